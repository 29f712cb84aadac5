package br.com.sytezo.mob.framework.semantic.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for HandlerList complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HandlerList", propOrder = {
    "item"
})
public class HandlerList implements Serializable {

    // Null until getItem is first called; the list keeps the document order of the item elements.
    protected List<Handler> item;

    /**
     * Gets the value of the item property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the item property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getItem().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Handler }
     * 
     */
    public List<Handler> getItem() {
        // Creates the list on first access, so callers never get null and can add directly.
        if (item == null) {
            item = new ArrayList<Handler>();
        }
        return this.item;
    }

}
