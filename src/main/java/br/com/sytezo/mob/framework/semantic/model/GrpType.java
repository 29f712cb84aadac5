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
 * Java class for GrpType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GrpType", propOrder = {
    "n",
    "t"
})
public class GrpType implements Serializable {

    // Collapsed and marked XmlID, so n must be unique among all ID values in the same document for
    // IDREF lookups to resolve.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "ID")
    @XmlID
    protected String n;
    // Required alongside n; its allowed values come from TypeG.
    @XmlElement(required = true)
    protected TypeG t;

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
     * @return possible object is {@link TypeG }
     * 
     */
    public TypeG getT() {
        return t;
    }

    /**
     * Sets the value of the t property.
     * 
     * @param value allowed object is {@link TypeG }
     * 
     */
    public void setT(TypeG value) {
        this.t = value;
    }

}
