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
 * <p>
 * Java class for Layout complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Layout", propOrder = {
    "n",
    "c",
    "f",
    "s",
    "a",
    "bc",
    "w",
    "h",
    "b",
    "u",
    "i",
    "fit"
})
public class Layout implements Serializable {

    // n is the XmlID that MElement's ld and lv IDREF strings point at, so renaming a Layout's n
    // breaks those links.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "ID")
    @XmlID
    protected String n;
    protected String c;
    protected String f;
    // s and a are enums, so text outside their declared values cannot map onto a constant.
    protected FontSize s;
    protected Alignment a;
    protected String bc;
    // Width and height are kept as strings, so units or number formats are never checked here.
    protected String w;
    protected String h;
    // These flags are boxed Boolean, so null means the element was absent, as distinct from an
    // explicit false.
    protected Boolean b;
    protected Boolean u;
    protected Boolean i;
    protected Boolean fit;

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
     * Gets the value of the c property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getC() {
        return c;
    }

    /**
     * Sets the value of the c property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setC(String value) {
        this.c = value;
    }

    /**
     * Gets the value of the f property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getF() {
        return f;
    }

    /**
     * Sets the value of the f property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setF(String value) {
        this.f = value;
    }

    /**
     * Gets the value of the s property.
     * 
     * @return possible object is {@link FontSize }
     * 
     */
    public FontSize getS() {
        return s;
    }

    /**
     * Sets the value of the s property.
     * 
     * @param value allowed object is {@link FontSize }
     * 
     */
    public void setS(FontSize value) {
        this.s = value;
    }

    /**
     * Gets the value of the a property.
     * 
     * @return possible object is {@link Alignment }
     * 
     */
    public Alignment getA() {
        return a;
    }

    /**
     * Sets the value of the a property.
     * 
     * @param value allowed object is {@link Alignment }
     * 
     */
    public void setA(Alignment value) {
        this.a = value;
    }

    /**
     * Gets the value of the bc property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getBc() {
        return bc;
    }

    /**
     * Sets the value of the bc property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setBc(String value) {
        this.bc = value;
    }

    /**
     * Gets the value of the w property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getW() {
        return w;
    }

    /**
     * Sets the value of the w property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setW(String value) {
        this.w = value;
    }

    /**
     * Gets the value of the h property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getH() {
        return h;
    }

    /**
     * Sets the value of the h property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setH(String value) {
        this.h = value;
    }

    /**
     * Gets the value of the b property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isB() {
        // Returns the boxed value; unboxing it straight into a boolean throws NullPointerException
        // when b was never set.
        return b;
    }

    /**
     * Sets the value of the b property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    public void setB(Boolean value) {
        this.b = value;
    }

    /**
     * Gets the value of the u property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isU() {
        return u;
    }

    /**
     * Sets the value of the u property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    public void setU(Boolean value) {
        this.u = value;
    }

    /**
     * Gets the value of the i property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isI() {
        return i;
    }

    /**
     * Sets the value of the i property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    public void setI(Boolean value) {
        this.i = value;
    }

    /**
     * Gets the value of the fit property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isFit() {
        return fit;
    }

    /**
     * Sets the value of the fit property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    public void setFit(Boolean value) {
        this.fit = value;
    }

}
