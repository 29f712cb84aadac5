/*
 * JAXB bean for an Update element whose children are written in the order id, t, e; it holds a
 * reference, a required TypeU value and a list of Element items.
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
@XmlType(name = "Update", propOrder = {
    "id",
    "t",
    "e"
})
public class Update
    implements Serializable
{

    // Declared as an IDREF in the schema, so the value is expected to equal the n of some @XmlID
    // object in the same document; the text passes through Adapter1 when read and written.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "IDREF")
    protected String id;
    @XmlElement(required = true)
    protected TypeU t;
    // One entry per repeated e element; the field stays null until getE is called or the
    // unmarshaller fills it.
    protected List<Element> e;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public TypeU getT() {
        return t;
    }

    public void setT(TypeU value) {
        this.t = value;
    }

    // Creates the list lazily, so this never returns null; with no setter, callers change the
    // contents through the returned list.
    public List<Element> getE() {
        if (e == null) {
            e = new ArrayList<Element>();
        }
        return this.e;
    }

}
