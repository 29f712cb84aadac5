/*
 * JAXB bean for UrlType, holding a required identifier n that is written first and an optional
 * flag wv.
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
@XmlType(name = "UrlType", propOrder = {
    "n",
    "wv"
})
public class UrlType
    implements Serializable
{

    // As the @XmlID, n is the value that IDREF fields elsewhere can point to;
    // CollapsedStringAdapter trims and collapses whitespace, so "  a  b " is read as "a b".
    @XmlElement(required = true)
    @XmlID
    @XmlSchemaType(name = "ID")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String n;
    // Boxed Boolean, so null means the wv element was absent, which is distinct from false.
    protected Boolean wv;

    public String getN() {
        return n;
    }

    public void setN(String value) {
        this.n = value;
    }

    public Boolean isWv() {
        return wv;
    }

    public void setWv(Boolean value) {
        this.wv = value;
    }

}
