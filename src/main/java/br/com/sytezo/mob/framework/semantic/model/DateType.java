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
 * Defines a date controll
 * 
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateType", propOrder = {
		"n",
		"fd",
		"ft",
		"min",
		"max",
		"t"
})
public class DateType
	implements Serializable
{

	// The date name is an XML ID and must be unique in the document.
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlID
	@XmlSchemaType(name = "ID")
	protected String n;
	// The format, min and max values are kept as raw strings; nothing here parses or checks them
	// against each other.
	protected String fd;
	protected String ft;
	protected String min;
	protected String max;
	// The date type is required, yet it is last in propOrder, so in XML it comes after the
	// optional fields.
	@XmlElement(required = true)
	protected TypeD t;

	/**
	 * required - Unique DATE name 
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
	 * optional - Date format
	 * @return
     *     possible object is
     *     {@link String }
     *     
	 */
	public String getFd() {
		return fd;
	}

	/**
	 * Sets the value of the fd property.
	 * @param value
     *     allowed object is
     *     {@link String }
     *     
	 */
	public void setFd(String value) {
		this.fd = value;
	}

	/**
	 * optional - Time format
	 * @return
     *     possible object is
     *     {@link String }
     *     
	 */
	public String getFt() {
		return ft;
	}

	/**
	 * Sets the value of the ft property.
	 * 
	 * @param value
     *     allowed object is
     *     {@link String }
     *     
	 */
	public void setFt(String value) {
		this.ft = value;
	}

	/**
	 * optional - Minimum date considered
	 * @return
     *     possible object is
     *     {@link String }
     *     
	 */
	public String getMin() {
		return min;
	}

	/**
	 * Sets the value of the min property.
	 * 
	 * @param value
     *     allowed object is
     *     {@link String }
     *     
	 */
	public void setMin(String value) {
		this.min = value;
	}

	/**
	 * optional - Maximum date considered
	 * @return
     *     possible object is
     *     {@link String }
     *     
	 */
	public String getMax() {
		return max;
	}

	/**
	 * Sets the value of the max property.
	 * 
	 * @param value
     *     allowed object is
     *     {@link String }
     *     
	 */
	public void setMax(String value) {
		this.max = value;
	}

	/**
	 * required - Type of date
	 * @return
     *     possible object is
     *     {@link TypeD }
     *     
	 */
	public TypeD getT() {
		return t;
	}

	/**
	 * Sets the value of the t property.
	 * 
	 * @param value
     *     allowed object is
     *     {@link TypeD }
     *     
	 */
	public void setT(TypeD value) {
		this.t = value;
	}


}
