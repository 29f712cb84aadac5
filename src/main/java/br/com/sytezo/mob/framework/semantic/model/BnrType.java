package br.com.sytezo.mob.framework.semantic.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 
 * Defines an image content origin
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BnrType", propOrder = {
		"n",
		"i"
})
public class BnrType
	implements Serializable
{

	// The name is an XML ID; it must be unique and is whitespace-collapsed.
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlID
	@XmlSchemaType(name = "ID")
	protected String n;
	// The image is optional and stays null when absent.
	protected String i;

	/**
	 * Gets the value of the n property.
	 * 
	 * @return
     *     possible object is
     *     {@link String }
     *     
	 */
	public String getN() {
		return n;
	}

	/**
	 * Sets the value of the n property.
	 * 
	 * @param value
     *     allowed object is
     *     {@link String }
     *     
	 */
	public void setN(String value) {
		this.n = value;
	}

	/**
	 * optional - Defines image
	 * @return
     *     possible object is
     *     {@link String }
     *     
	 */
	public String getI() {
		return i;
	}

	/**
	 * Sets the i property.
	 * @param value
     *     allowed object is
     *     {@link String }
     *     
	 */
	public void setI(String value) {
		this.i = value;
	}


}
