package br.com.sytezo.mob.framework.semantic.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Instance that identify one type of bio (voice recognition).
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BioVoiceType")
public class BioVoiceType
	extends BioType
	implements Serializable
{

}
