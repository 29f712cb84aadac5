/*
 * JAXB bean for VideoType: a required identifier n followed by a required TypeVideo t, written in
 * that order.
 */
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VideoType", propOrder = {
        "n",
        "t"
})
public class VideoType
        implements Serializable {

    // The @XmlID makes n the target for IDREF references; CollapsedStringAdapter trims it and
    // reduces internal whitespace runs to single spaces.
    @XmlElement(required = true)
    @XmlID
    @XmlSchemaType(name = "ID")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String n;
    // Converted through TypeVideo's XML tokens, so an unknown token read from XML does not become
    // a valid constant.
    @XmlElement(required = true)
    protected TypeVideo t;

    public String getN() {
        return n;
    }

    public void setN(String value) {
        this.n = value;
    }

    public TypeVideo getT() {
        return t;
    }

    public void setT(TypeVideo value) {
        this.t = value;
    }

}
