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

/**
 * <p>Classe Java de TtsType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TtsType", propOrder = {
        "n",
        "t",
        "a",
        "r",
        "vl",
        "vc"
})
public class TtsType implements Serializable {

    // An XML ID shared with every other ID in the document, so the name must not clash with names
    // of other elements.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "ID")
    @XmlID
    protected String n;

    // Required by the schema, though the setter accepts null.
    @XmlElement(required = true)
    protected TypeTts t;
    // The four optional strings below use default element mapping and are null when absent.
    protected String a;
    protected String r;
    protected String vl;
    protected String vc;
    /**
     * Obtém o valor da propriedade n.
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getN() {
        return n;
    }

    /**
     * Define o valor da propriedade n.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setN(String value) {
        this.n = value;
    }

    /**
     * Obtém o valor da propriedade t.
     *
     * @return
     *     possible object is
     *     {@link TypeTts }
     */
    public TypeTts getT() {
        return t;
    }

    /**
     * Define o valor da propriedade t.
     *
     * @param value
     *     allowed object is
     *     {@link TypeTts }
     */
    public void setT(TypeTts value) {
        this.t = value;
    }

    // Has no javadoc like the others, but is mapped the same way through field access.
    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getVl() {
        return vl;
    }

    public void setVl(String vl) {
        this.vl = vl;
    }

    public String getVc() {
        return vc;
    }

    public void setVc(String vc) {
        this.vc = vc;
    }
}
