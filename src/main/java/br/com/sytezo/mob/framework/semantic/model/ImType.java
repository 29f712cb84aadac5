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
 * Java class for ImType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ImType", propOrder = {
    "n",
    "t",
    "q",
    "s"
})
public class ImType implements Serializable {

    // n is the XmlID key, with whitespace collapsed, and must be unique across the document.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "ID")
    @XmlID
    protected String n;
    // Only t is required besides n; q and s may be absent and stay null.
    @XmlElement(required = true)
    protected TypeIm t;
    protected QualityIm q;
    // Holds one of the ImSource constants; unmarshalling maps the letters c, g or b onto them.
    protected ImSource s;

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
     * Gets the value of the t property.
     * 
     * @return possible object is {@link TypeIm }
     * 
     */
    public TypeIm getT() {
        return t;
    }

    /**
     * Sets the value of the t property.
     * 
     * @param value allowed object is {@link TypeIm }
     * 
     */
    public void setT(TypeIm value) {
        this.t = value;
    }

    /**
     * Gets the value of the q property.
     * 
     * @return possible object is {@link QualityIm }
     * 
     */
    public QualityIm getQ() {
        return q;
    }

    /**
     * Sets the value of the q property.
     * 
     * @param value allowed object is {@link QualityIm }
     * 
     */
    public void setQ(QualityIm value) {
        this.q = value;
    }

    /**
     * Gets the value of the s property.
     * 
     * @return possible object is {@link ImSource }
     * 
     */
    public ImSource getS() {
        return s;
    }

    /**
     * Sets the value of the s property.
     * 
     * @param value allowed object is {@link ImSource }
     * 
     */
    public void setS(ImSource value) {
        this.s = value;
    }

}
