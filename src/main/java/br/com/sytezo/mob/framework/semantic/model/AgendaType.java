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
 * Defines an agenda with a date type and a value type
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AgendaType", propOrder = {
		"n",
		"dt",
		"vt"
})
public class AgendaType
	implements Serializable
{

	// The name is an XML ID and must be unique in the document; surrounding whitespace is
	// collapsed on read.
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlID
	@XmlSchemaType(name = "ID")
	protected String n;
	// Both the date type and the value type are optional and stay null when absent.
	protected TypeStr dt;
	protected TypeStr vt;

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
	 * Gets the value of the dt property.
	 * 
	 * @return
     *     possible object is
     *     {@link TypeStr }
     *     
	 */
	public TypeStr getDt() {
		return dt;
	}

	/**
	 * Sets the value of the dt property.
	 * 
	 * @param value
     *     allowed object is
     *     {@link TypeStr }
     *     
	 */
	public void setDt(TypeStr value) {
		this.dt = value;
	}

	/**
	 * Gets the value of the vt property.
	 * 
	 * @return
     *     possible object is
     *     {@link TypeStr }
     *     
	 */
	public TypeStr getVt() {
		return vt;
	}

	/**
	 * Sets the value of the vt property.
	 * 
	 * @param value
     *     allowed object is
     *     {@link TypeStr }
     *     
	 */
	public void setVt(TypeStr value) {
		this.vt = value;
	}


}
