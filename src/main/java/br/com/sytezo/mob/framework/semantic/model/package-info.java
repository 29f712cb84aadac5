/**
 * Puts every JAXB-bound type of this package into a single XML namespace.
 */
@XmlSchema(namespace = "http://www.sytezo.com.br/mobile")
package br.com.sytezo.mob.framework.semantic.model;

import javax.xml.bind.annotation.XmlSchema;
