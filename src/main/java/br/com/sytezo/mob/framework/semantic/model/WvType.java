/*
 * JAXB bean for WvType: a required identifier n followed by an optional TypeWv t.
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
@XmlType(name = "WvType", propOrder = {
    "n",
    "t"
})
public class WvType
    implements Serializable
{

    // Serves as the @XmlID that IDREF fields can reference; CollapsedStringAdapter normalizes its
    // whitespace, for example " x  y " becomes "x y".
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String n;
    // Unlike VideoType.t this is not marked required, so it may stay null when the element is
    // missing.
    protected TypeWv t;

    public String getN() {
        return n;
    }

    public void setN(String value) {
        this.n = value;
    }

    public TypeWv getT() {
        return t;
    }

    public void setT(TypeWv value) {
        this.t = value;
    }

}
