package br.com.sytezo.mob.framework.semantic.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Instance that identify one type of bio (recognition multi modal).
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BioMultiType")
public class BioMultiType
	extends BioType
	implements Serializable
{

}
