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
 * <p>Classe Java de SwType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SwType", propOrder = {
    "n"
})
public class SwType implements Serializable {

    // The single member is an XML ID: whitespace is collapsed, and the value must be unique across
    // the document since references resolve by it.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "ID")
    @XmlID
    protected String n;

    /**
     * Obtém o valor da propriedade n.
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getN() {
        return n;
    }

    /**
     * Define o valor da propriedade n.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setN(String value) {
        // No check here; duplicates or blanks only fail when JAXB resolves IDs.
        this.n = value;
    }

}
