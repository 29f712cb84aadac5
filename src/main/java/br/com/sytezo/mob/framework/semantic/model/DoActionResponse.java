package br.com.sytezo.mob.framework.semantic.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "out",
    "sem"
})
@XmlRootElement(name = "doActionResponse")
public class DoActionResponse implements Serializable {

    // Marked required, so the schema expects an out element whenever a response is written;
    // nothing here stops this field from staying null.
    @XmlElement(required = true)
    protected Message out;
    // Kept null until getSem is first called, so a response read with no sem elements allocates no
    // list.
    protected List<SemanticPatch> sem;

    /**
     * Gets the value of the out property.
     * 
     * @return possible object is {@link Message }
     * 
     */
    public Message getOut() {
        return out;
    }

    /**
     * Sets the value of the out property.
     * 
     * @param value allowed object is {@link Message }
     * 
     */
    public void setOut(Message value) {
        this.out = value;
    }

    /**
     * Gets the value of the sem property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the sem property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getSem().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link SemanticPatch }
     * 
     */
    public List<SemanticPatch> getSem() {
        // Lazy creation means getSem never returns null, and that a call on an empty response
        // leaves an empty list behind.
        if (sem == null) {
            sem = new ArrayList<SemanticPatch>();
        }
        return this.sem;
    }

}
