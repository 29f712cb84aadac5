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
 * Defines an input button
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BtnType", propOrder = {
		"n",
		"d"
})
public class BtnType
	implements Serializable
{

	// The button name is an XML ID, so two buttons may not share it.
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlID
	@XmlSchemaType(name = "ID")
	protected String n;
	// A Boolean rather than a boolean, so an absent flag is null, not false; callers of isD must
	// handle null.
	protected Boolean d;

	/**
	 * required - Defines the button name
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
	 * optional - defines the buton as disabled or not.
	 * @return
     *     possible object is
     *     {@link Boolean }
     *     
	 */
	public Boolean isD() {
		return d;
	}

	/**
	 * Sets the value of the d property.
	 * 
	 * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
	 */
	public void setD(Boolean value) {
		this.d = value;
	}


}
