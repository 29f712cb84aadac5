package br.com.sytezo.mob.framework.semantic.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for MElement complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MElement", propOrder = {
    "n",
    "d",
    "t",
    "ld",
    "lv",
    "m",
    "w",
    "a",
    "hd",
    "s",
    "v",
    "k",
    "b",
    "op",
    "pb",
    "mm",
    "mr"
})
public class MElement implements Serializable {

    // n is this element's XmlID key, with whitespace collapsed, so it must be unique among all ID
    // values in the document.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "ID")
    @XmlID
    protected String n;
    @XmlElement(required = true)
    protected String d;
    // t, ld, lv, b, op and pb are IDREF strings read through IdRefAdapter; each is meant to match
    // the n of an XmlID-bearing object in the same document.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(IdRefAdapter .class)
    @XmlSchemaType(name = "IDREF")
    protected String t;
    // Unlike Element, ld and lv here hold only the n key of a Layout, not the Layout object
    // itself.
    @XmlJavaTypeAdapter(IdRefAdapter .class)
    @XmlSchemaType(name = "IDREF")
    protected String ld;
    @XmlJavaTypeAdapter(IdRefAdapter .class)
    @XmlSchemaType(name = "IDREF")
    protected String lv;
    protected String m;
    // Boxed Booleans: null means the element was absent, which differs from an explicit false.
    protected Boolean w;
    protected List<Alias> a;
    protected Boolean hd;
    protected Boolean s;
    // v and k are repeating string elements, kept in document order in lists that are created on
    // demand.
    protected List<String> v;
    protected List<String> k;
    // Each entry of b goes through IdRefAdapter on its own, so every string in the list is one
    // reference.
    @XmlJavaTypeAdapter(IdRefAdapter .class)
    @XmlSchemaType(name = "IDREF")
    protected List<String> b;
    @XmlJavaTypeAdapter(IdRefAdapter .class)
    @XmlSchemaType(name = "IDREF")
    protected String op;
    @XmlJavaTypeAdapter(IdRefAdapter .class)
    @XmlSchemaType(name = "IDREF")
    protected String pb;
    protected String mm;
    protected String mr;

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
     * Gets the value of the t property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getT() {
        return t;
    }

    /**
     * Sets the value of the t property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setT(String value) {
        this.t = value;
    }

    /**
     * Gets the value of the ld property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLd() {
        return ld;
    }

    /**
     * Sets the value of the ld property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setLd(String value) {
        this.ld = value;
    }

    /**
     * Gets the value of the lv property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLv() {
        return lv;
    }

    /**
     * Sets the value of the lv property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setLv(String value) {
        this.lv = value;
    }

    /**
     * Gets the value of the m property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getM() {
        return m;
    }

    /**
     * Sets the value of the m property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setM(String value) {
        this.m = value;
    }

    /**
     * Gets the value of the w property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isW() {
        return w;
    }

    /**
     * Sets the value of the w property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    public void setW(Boolean value) {
        this.w = value;
    }

    /**
     * Gets the value of the a property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the a property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getA().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Alias }
     * 
     */
    public List<Alias> getA() {
        // Lazy creation means getA never returns null; a plain read leaves an empty list on the
        // object.
        if (a == null) {
            a = new ArrayList<Alias>();
        }
        return this.a;
    }

    /**
     * Gets the value of the hd property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isHd() {
        return hd;
    }

    /**
     * Sets the value of the hd property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    public void setHd(Boolean value) {
        this.hd = value;
    }

    /**
     * Gets the value of the s property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isS() {
        return s;
    }

    /**
     * Sets the value of the s property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    public void setS(Boolean value) {
        this.s = value;
    }

    /**
     * Gets the value of the v property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the v property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getV().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     * 
     */
    public List<String> getV() {
        if (v == null) {
            v = new ArrayList<String>();
        }
        return this.v;
    }

    /**
     * Gets the value of the k property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the k property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getK().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     * 
     */
    public List<String> getK() {
        if (k == null) {
            k = new ArrayList<String>();
        }
        return this.k;
    }

    /**
     * Gets the value of the b property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the b property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getB().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     * 
     */
    public List<String> getB() {
        // Strings added here should be existing ID keys, since they are written out as IDREF
        // references.
        if (b == null) {
            b = new ArrayList<String>();
        }
        return this.b;
    }

    /**
     * Gets the value of the op property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getOp() {
        return op;
    }

    /**
     * Sets the value of the op property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setOp(String value) {
        this.op = value;
    }

    /**
     * Gets the value of the pb property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPb() {
        return pb;
    }

    /**
     * Sets the value of the pb property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setPb(String value) {
        this.pb = value;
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

}
