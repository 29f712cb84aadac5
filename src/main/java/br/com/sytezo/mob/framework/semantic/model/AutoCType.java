/*
 * JAXB type that adds an optional integer count c to the fields inherited from StrType; c is
 * marshalled after the inherited elements.
 */
package br.com.sytezo.mob.framework.semantic.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * String type with an additional count value
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AutoCType", propOrder = {
		"c"
})
public class AutoCType
	extends StrType
	implements Serializable
{

	// Integer, not int, so the count can be left unset.
	protected Integer c;

	public Integer getC() {
		return c;
	}

	public void setC(Integer value) {
		this.c = value;
	}


}
