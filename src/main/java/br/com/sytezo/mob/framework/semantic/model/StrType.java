package br.com.sytezo.mob.framework.semantic.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Classe Java de StrType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso(AutoCType.class)
@XmlType(name = "StrType", propOrder = {
    "n",
    "re",
    "m",
    "p",
    "l",
    "ml",
    "s"
})
public class StrType implements Serializable {

    // Used as an XML ID: whitespace is collapsed on read, and the value must be unique among all
    // IDs in the document and be a valid NCName for references to resolve.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "ID")
    @XmlID
    protected String n;
    // Optional; null when absent.
    protected String re;
    protected String m;
    protected String p;
    // Integer wrappers so absence (null) stays distinct from 0.
    protected Integer l;
    protected Integer ml;
    // Optional Boolean; null when absent, so unboxing needs a null check.
    protected Boolean s;

    /**
     * Obtém o valor da propriedade n.
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getN() {
        // Returns the collapsed ID string, or null if never set.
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
     * Obtém o valor da propriedade re.
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getRe() {
        return re;
    }

    /**
     * Define o valor da propriedade re.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setRe(String value) {
        this.re = value;
    }

    /**
     * Obtém o valor da propriedade m.
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getM() {
        return m;
    }

    /**
     * Define o valor da propriedade m.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setM(String value) {
        this.m = value;
    }

    /**
     * Obtém o valor da propriedade p.
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getP() {
        return p;
    }

    /**
     * Define o valor da propriedade p.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setP(String value) {
        this.p = value;
    }

    /**
     * Obtém o valor da propriedade l.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     */
    public Integer getL() {
        return l;
    }

    /**
     * Define o valor da propriedade l.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     */
    public void setL(Integer value) {
        this.l = value;
    }

    /**
     * Obtém o valor da propriedade ml.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     */
    public Integer getMl() {
        return ml;
    }

    /**
     * Define o valor da propriedade ml.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     */
    public void setMl(Integer value) {
        this.ml = value;
    }

    /**
     * Obtém o valor da propriedade s.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public Boolean isS() {
        return s;
    }

    /**
     * Define o valor da propriedade s.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     */
    public void setS(Boolean value) {
        this.s = value;
    }

}
