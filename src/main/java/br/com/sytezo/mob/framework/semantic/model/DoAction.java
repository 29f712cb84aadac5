package br.com.sytezo.mob.framework.semantic.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * This class defines the elements in the doAction tag.
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "doAction")
@XmlType(name = "", propOrder = {
		"in"
})
public class DoAction
	implements Serializable
{

    // Root element doAction with an unnamed type; its one required child is the input message.
    @XmlElement(required = true)
    protected Message in;

    /**
     * required - The input message of the action
     * 
     * @return
     *     possible object is
     *     {@link Message }
     *     
     */
    public Message getIn() {
        return in;
    }

    /**
     * Sets do action in message
     * 
     * @param value
     *     allowed object is
     *     {@link Message }
     *     
     */
    public void setIn(Message value) {
        this.in = value;
    }

}
