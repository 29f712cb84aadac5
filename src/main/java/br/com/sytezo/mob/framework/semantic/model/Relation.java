package br.com.sytezo.mob.framework.semantic.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>animation relation</p>
 * 
 * 
 * <p> This is the Java class that represents the complex type <code>Relation</code>, through which this class is represented in the Java programming language.
 * 
 * <pre>
 * &lt;complexType name="Relation"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="fob" type="{http://www.w3.org/2001/XMLSchema}IDREF"/&gt;
 *         &lt;element name="tob" type="{http://www.w3.org/2001/XMLSchema}IDREF" maxOccurs="unbounded"/&gt;
 *         &lt;element name="tag" type="{http://www.w3.org/2001/XMLSchema}IDREF"/&gt;
 *         &lt;element name="opBinder" type="ValuedOperationBinder" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="t" type="typeRel" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Relation", propOrder = {
    "fob",
    "tob",
    "tag",
    "opBinder",
    "t"
})
public class Relation
    implements Serializable
{

    // fob, tag and each tob entry are IDREF strings kept as text through Adapter1. They must name
    // an xs:ID declared in the same document.
    @XmlSchemaType(name = "IDREF")
    @XmlJavaTypeAdapter(Adapter1 .class)
    protected String fob;
    protected List<ValuedOperationBinder> opBinder;
    protected TypeRel t;
    @XmlSchemaType(name = "IDREF")
    @XmlJavaTypeAdapter(Adapter1 .class)
    protected String tag;
    // tob is a repeated IDREF. The schema needs at least one, but an empty list marshals with no
    // tob element.
    @XmlSchemaType(name = "IDREF")
    @XmlJavaTypeAdapter(Adapter1 .class)
    protected java.util.List<String> tob;

    public String getFob() {
        return fob;
    }

    public void setFob(String value) {
        this.fob = value;
    }

    // The list is lazily created and returned live, and it never returns null.
    public java.util.List<String> getTob() {
        if (tob == null) {
            tob = new ArrayList<String>();
        }
        return tob;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String value) {
        this.tag = value;
    }

    // The list is lazily created and returned live. An empty list writes no opBinder elements.
    public java.util.List<ValuedOperationBinder> getOpBinder() {
        if (opBinder == null) {
            opBinder = new ArrayList<ValuedOperationBinder>();
        }
        return opBinder;
    }

    public TypeRel getT() {
        return t;
    }

    public void setT(TypeRel value) {
        this.t = value;
    }

}
