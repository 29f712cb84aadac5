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
 * Defines an advertising module
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdType", propOrder = {
		"n",
		"t",
		"p"
})
public class AdType
	implements Serializable
{

	// n is an XML ID, so it must be unique in the document and is whitespace-collapsed on read.
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlID
	@XmlSchemaType(name = "ID")
	protected String n;
	@XmlElement(required = true)
	protected TypeAd t;
	// p has no required flag, so it may be absent and stay null.
	protected PlayAd p;

	/**
	 *  required - Unique name 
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
	 * @param value
     *     allowed object is
     *     {@link String }
     *     
	 */
	public void setN(String value) {
		this.n = value;
	}

	/**
	 * required - Advertising type 
	 * @return
     *     possible object is
     *     {@link TypeAd }
     *     
	 */
	public TypeAd getT() {
		return t;
	}

	/**
	 * Sets the value of the t property.
	 * 
	 * @param value
     *     allowed object is
     *     {@link TypeAd }
     *     
	 */
	public void setT(TypeAd value) {
		this.t = value;
	}

	/**
	 * optional - Action to control the audio/video 
	 * @return
     *     possible object is
     *     {@link PlayAd }
     *     
	 */
	public PlayAd getP() {
		return p;
	}

	/**
	 * Sets the value of the p property.
	 * 
	 * @param value
     *     allowed object is
     *     {@link PlayAd }
     *     
	 */
	public void setP(PlayAd value) {
		this.p = value;
	}


}
