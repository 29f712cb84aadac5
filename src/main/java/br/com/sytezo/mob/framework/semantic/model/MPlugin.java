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
 * <p>Plugin data</p>
 * 
 * 
 * <p> This is the Java class that represents the complex type <code>MPlugin</code>, through which this class is represented in the Java programming language.
 * 
 * <pre>
 * &lt;complexType name="MPlugin"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *         &lt;element name="n" type="{http://www.w3.org/2001/XMLSchema}ID"/&gt;
 *         &lt;element name="me" type="MElement" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MPlugin", propOrder = {
    "id",
    "n",
    "me"
})
public class MPlugin
    implements Serializable
{

    // With FIELD access, JAXB binds fields directly, and element order on the wire comes from
    // propOrder, not from field order. An int id cannot be absent: an unmarshalled plugin with no
    // id element reads as 0.
    protected int id;
    @XmlElement(required = true)
    protected List<MElement> me;
    // The @XmlID makes n the key that IDREF fields elsewhere in the document resolve against, so
    // it must be unique across the whole document. CollapsedStringAdapter trims the value and
    // folds inner whitespace when reading, so " a  b " is stored as "a b".
    @XmlElement(required = true)
    @XmlID
    @XmlSchemaType(name = "ID")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String n;

    public int getId() {
        return id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public String getN() {
        return n;
    }

    public void setN(String value) {
        this.n = value;
    }

    // There is no setter. Callers add to or clear the returned live list, and JAXB fills it the
    // same way. On first access a null field becomes an empty list, so this never returns null.
    public java.util.List<MElement> getMe() {
        if (me == null) {
            me = new ArrayList<MElement>();
        }
        return me;
    }

}
