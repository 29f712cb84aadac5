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
 * Defines a choise type
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChType", propOrder = {
		"n",
		"c",
		"d"
})
public class ChType
	implements Serializable
{

	// The channel name is an XML ID and must be unique in the document.
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlID
	@XmlSchemaType(name = "ID")
	protected String n;
	@XmlElement(required = true)
	protected TypeC c;
	// Optional extra data; null when absent.
	protected TypeChD d;

	/**
	 * required - defines the channel name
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
	 * required - Defines the channel choice
	 * 
	 * @return
     *     possible object is
     *     {@link TypeC }
     *     
	 */
	public TypeC getC() {
		return c;
	}

	/**
	 * Sets the value of the c property.
	 * @param value
     *     allowed object is
     *     {@link TypeC }
     *     
	 */
	public void setC(TypeC value) {
		this.c = value;
	}

	/**
	 * optional - Additional channel data
	 * 
	 * @return
     *     possible object is
     *     {@link TypeChD }
     *     
	 */
	public TypeChD getD() {
		return d;
	}

	/**
	 * Sets the value of the d property.
	 * 
	 * @param value
     *     allowed object is
     *     {@link TypeChD }
     *     
	 */
	public void setD(TypeChD value) {
		this.d = value;
	}


}
