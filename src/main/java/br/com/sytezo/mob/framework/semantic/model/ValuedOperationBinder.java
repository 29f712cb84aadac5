/*
 * JAXB bean pairing a required string v with a list opb of IDREF strings, each expected to match
 * an @XmlID value elsewhere in the same document.
 */
package br.com.sytezo.mob.framework.semantic.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValuedOperationBinder", propOrder = {
    "v",
    "opb"
})
public class ValuedOperationBinder
    implements Serializable
{

    @XmlElement(required = true)
    protected String v;
    // Each list entry is written as its own opb element, and every entry passes through Adapter1.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "IDREF")
    protected List<String> opb;

    public String getV() {
        return v;
    }

    public void setV(String value) {
        this.v = value;
    }

    // Lazily created live list with no setter; it is never null, but it can still be empty when
    // the object is built in code.
    public List<String> getOpb() {
        if (opb == null) {
            opb = new ArrayList<String>();
        }
        return this.opb;
    }

}
