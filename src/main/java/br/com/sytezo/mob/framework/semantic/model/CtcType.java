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
 * Defines a contact controll
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CtcType", propOrder = {
		"n",
		"ph"
})
public class CtcType
	implements Serializable
{

	// The contact name is an XML ID and must be unique.
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlID
	@XmlSchemaType(name = "ID")
	protected String n;
	// A Boolean, so isPh returns null when the flag is absent; unboxing it directly would throw.
	protected Boolean ph;

	/**
	 * required -  Defines the contact controller name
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
	 * optional - defines if the contact is a phone or not
	 * @return
     *     possible object is
     *     {@link Boolean }
     *     
	 */
	public Boolean isPh() {
		return ph;
	}

	/**
	 * Sets the value of the ph property.
	 * 
	 * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
	 */
	public void setPh(Boolean value) {
		this.ph = value;
	}


}
