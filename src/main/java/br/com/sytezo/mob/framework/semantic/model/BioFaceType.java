package br.com.sytezo.mob.framework.semantic.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Instance that identify one type of bio (face recognition).
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BioFaceType")
public class BioFaceType
	extends BioType
	implements Serializable
{

}
