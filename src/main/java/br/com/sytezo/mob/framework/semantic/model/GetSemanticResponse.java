package br.com.sytezo.mob.framework.semantic.model;

import java.io.Serializable;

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
    "out"
})
@XmlRootElement(name = "getSemanticResponse")
public class GetSemanticResponse implements Serializable {

    // Required by the schema, but a response built in code can still carry null here until setOut
    // is called.
    @XmlElement(required = true)
    protected Semantic out;

    /**
     * Gets the value of the out property.
     * 
     * @return possible object is {@link Semantic }
     * 
     */
    public Semantic getOut() {
        return out;
    }

    /**
     * Sets the value of the out property.
     * 
     * @param value allowed object is {@link Semantic }
     * 
     */
    public void setOut(Semantic value) {
        this.out = value;
    }

}
