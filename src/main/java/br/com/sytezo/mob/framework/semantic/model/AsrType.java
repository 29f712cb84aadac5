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
 * Defines an ASR origin
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AsrType", propOrder = {
		"n",
		"t",
		"a",
		"sr",
		"end",
		"lang",
		"u",
		"p"
})
public class AsrType
	implements Serializable
{

	// The origin name is an XML ID, so duplicates in one document break ID resolution.
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlID
	@XmlSchemaType(name = "ID")
	protected String n;
	@XmlElement(required = true)
	protected TypeAsr t;
	// Optional fields a, u and p stay null when absent from the XML.
	protected String a;
	@XmlElement(required = true)
	protected TypeSampleRate sr;
	// A primitive boolean; an absent element reads as false, never null.
	protected boolean end;
	// The language is required, unlike the agent, url and prompt.
	@XmlElement(required = true)
	protected String lang;
	protected String u;
	protected String p;

	/**
	 * required - Unique name for the origin.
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
	 * required - Origin type 
	 * @return
     *     possible object is
     *     {@link TypeAsr }
     *     
	 */
	public TypeAsr getT() {
		return t;
	}

	/**
	 * Sets the t property.
	 * @param value
     *     allowed object is
     *     {@link TypeAsr }
     *     
	 */
	public void setT(TypeAsr value) {
		this.t = value;
	}

	/**
	 * optional - Asr agent
	 * @return
     *     possible object is
     *     {@link String }
     *     
	 */
	public String getA() {
		return a;
	}

	/**
	 * Sets the value of the a property.
	 * 
	 * @param value
     *     allowed object is
     *     {@link String }
     *     
	 */
	public void setA(String value) {
		this.a = value;
	}

	/**
	 * required - Sample rate of the audio
	 * @return
     *     possible object is
     *     {@link TypeSampleRate }
     *     
	 */
	public TypeSampleRate getSr() {
		return sr;
	}

	/**
	 * Sets the value of the sr property.
	 * 
	 * @param value
     *     allowed object is
     *     {@link TypeSampleRate }
     *     
	 */
	public void setSr(TypeSampleRate value) {
		this.sr = value;
	}

	/**
	 * optional - Defines if input audio will be encoded or not in silence
	 * @return
     *     possible object is
     *     {@link Boolean }
     *     
	 */
	public boolean isEnd() {
		return end;
	}

	/**
	 * Sets the value of the end property.
	 * 
	 * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
	 */
	public void setEnd(boolean value) {
		this.end = value;
	}

	/**
	 * required - Specifies the language
	 * @return
     *     possible object is
     *     {@link String }
     *     
	 */
	public String getLang() {
		return lang;
	}

	/**
	 * Sets the value of the lang property.
	 * 
	 * @param value
     *     allowed object is
     *     {@link String }
     *     
	 */
	public void setLang(String value) {
		this.lang = value;
	}

	/**
	 * optional - Specifies a url to get data
	 * @return
     *     possible object is
     *     {@link String }
     *     
	 */
	public String getU() {
		return u;
	}

	/**
	 * Sets the value of the u property.
	 * 
	 * @param value
     *     allowed object is
     *     {@link String }
     *     
	 */
	public void setU(String value) {
		this.u = value;
	}

	/**
	 * optional - Specifies a prompt within the agent 
	 * @return
     *     possible object is
     *     {@link String }
     *     
	 */
	public String getP() {
		return p;
	}

	/**
	 * Sets the value of the p property.
	 * @param value
     *     allowed object is
     *     {@link String }
     *     
	 */
	public void setP(String value) {
		this.p = value;
	}


}
