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
 * Java class for MPart complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MPart", propOrder = {
    "n",
    "d",
    "eb"
})
public class MPart implements Serializable {

    // Collapsed on read and marked XmlID, so n must be unique across the document.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "ID")
    @XmlID
    protected String n;
    protected String d;
    // Each eb entry goes through IdRefAdapter as a separate reference; only n is required, so eb
    // may be empty and d may be null.
    @XmlJavaTypeAdapter(IdRefAdapter .class)
    @XmlSchemaType(name = "IDREF")
    protected List<String> eb;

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
     * Gets the value of the eb property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the eb property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getEb().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     * 
     */
    public List<String> getEb() {
        // Returns the live list and creates it when absent, so getEb never returns null.
        if (eb == null) {
            eb = new ArrayList<String>();
        }
        return this.eb;
    }

}
