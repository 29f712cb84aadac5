package br.com.sytezo.mob.framework.semantic.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 
 * Defines a bio content origin (voice and face recognition)
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({
	// Lets JAXB pick the voice, multi or face subclass on read; a new subclass must be listed
	// here.
	BioVoiceType.class,
	BioMultiType.class,
	BioFaceType.class
})
@XmlType(name = "BioType", propOrder = {
		"n"
})
public class BioType
	implements Serializable
{

	// Subclasses add no fields, so this ID-typed name is the only data; it must be unique in the
	// document.
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlID
	@XmlSchemaType(name = "ID")
	protected String n;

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

}
