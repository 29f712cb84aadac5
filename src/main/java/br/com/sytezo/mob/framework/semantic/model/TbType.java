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
 * <p>Classe Java de TbType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TbType", propOrder = {
    "n"
})
public class TbType implements Serializable {
    // Same ID rules as in SwType: collapsed whitespace and a value that must be unique in the
    // document.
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
        // Not checked here; a bad ID only shows up when the document is processed.
        this.n = value;
    }
}
