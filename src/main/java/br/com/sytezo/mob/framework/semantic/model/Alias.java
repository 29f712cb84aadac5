package br.com.sytezo.mob.framework.semantic.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Used in tag alias, defines a service name to be used in another fia
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Alias", propOrder = {
		"n",
		"service"
})
public class Alias
	implements Serializable
{

	// Unlike the ID-typed names in other types, this name is a plain required string, so XML ID
	// uniqueness is not checked for it.
	@XmlElement(required = true)
	protected String n;
	// Required; it holds the name of an existing service that n stands for.
	@XmlElement(required = true)
	protected String service;

	/**
	 * required - Defines the new service name, used locally in the FIA.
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
	 * required - Name of the service to be used locally with name refered above.
	 * @return
     *     possible object is
     *     {@link String }
     *     
	 */
	public String getService() {
		return service;
	}

	/**
	 * Sets the value of the service property.
	 * @param value
     *     allowed object is
     *     {@link String }
     *     
	 */
	public void setService(String value) {
		this.service = value;
	}


}
