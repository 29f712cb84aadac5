package br.com.sytezo.mob.framework.semantic.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Element complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Element", propOrder = {
    "n",
    "d",
    "v",
    "k",
    "mm",
    "mr",
    "ld",
    "lv"
})
public class Element implements java.io.Serializable {

    // No field here carries a required flag, so every one of them may be absent from the XML and
    // stay null.
    protected String n;
    protected String d;
    protected String v;
    protected String k;
    protected String mm;
    protected String mr;
    // ld and lv hold whole Layout objects nested inline, unlike MElement, where the same names are
    // IDREF strings pointing at a Layout by its n.
    protected Layout ld;
    protected Layout lv;

    /**
     * Gets the value of the n property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getN() {
        return n;
    }

    /**
     * Sets the value of the n property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setN(String value) {
        this.n = value;
    }

    /**
     * Gets the value of the d property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getD() {
        return d;
    }

    /**
     * Sets the value of the d property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setD(String value) {
        this.d = value;
    }

    /**
     * Gets the value of the v property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getV() {
        return v;
    }

    /**
     * Sets the value of the v property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setV(String value) {
        this.v = value;
    }

    /**
     * Gets the value of the k property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getK() {
        return k;
    }

    /**
     * Sets the value of the k property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setK(String value) {
        this.k = value;
    }

    /**
     * Gets the value of the mm property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getMm() {
        return mm;
    }

    /**
     * Sets the value of the mm property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setMm(String value) {
        this.mm = value;
    }

    /**
     * Gets the value of the mr property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getMr() {
        return mr;
    }

    /**
     * Sets the value of the mr property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setMr(String value) {
        this.mr = value;
    }

    /**
     * Gets the value of the ld property.
     * 
     * @return possible object is {@link Layout }
     * 
     */
    public Layout getLd() {
        return ld;
    }

    /**
     * Sets the value of the ld property.
     * 
     * @param value allowed object is {@link Layout }
     * 
     */
    public void setLd(Layout value) {
        this.ld = value;
    }

    /**
     * Gets the value of the lv property.
     * 
     * @return possible object is {@link Layout }
     * 
     */
    public Layout getLv() {
        return lv;
    }

    /**
     * Sets the value of the lv property.
     * 
     * @param value allowed object is {@link Layout }
     * 
     */
    public void setLv(Layout value) {
        this.lv = value;
    }

}
