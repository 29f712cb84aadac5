/*
 * Binds the XML complex type Operation to a serializable Java bean for JAXB. Field access is used,
 * so JAXB reads and writes the fields directly, and propOrder fixes the element order on output,
 * from n through pob. n is the element's XML ID. pib and pob carry IDREF text, converted through
 * Adapter1. The accessors only get and set values, so the fields can be filled in any order.
 */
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
 * <p>operacao agregada</p>
 * 
 * 
 * <p> This is the Java class that represents the complex type <code>Operation</code>, through which this class is represented in the Java programming language.
 * 
 * <pre>
 * &lt;complexType name="Operation"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="n" type="{http://www.w3.org/2001/XMLSchema}ID"/&gt;
 *         &lt;element name="d" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="service" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="operation" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="icon" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="offline" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="local" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="begin" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="final" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="u" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="t" type="typeOp" minOccurs="0"/&gt;
 *         &lt;element name="pib" type="{http://www.w3.org/2001/XMLSchema}IDREF" minOccurs="0"/&gt;
 *         &lt;element name="pob" type="{http://www.w3.org/2001/XMLSchema}IDREF" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Operation", propOrder = {
    "n",
    "d",
    "service",
    "operation",
    "icon",
    "offline",
    "local",
    "begin",
    "_final",
    "u",
    "t",
    "pib",
    "pob"
})
public class Operation
    implements Serializable
{

    // The Java field can't be named final because that is a reserved word. The annotation maps it
    // back to the element name final, while propOrder lists the field name _final.
    @XmlElement(name = "final")
    protected Boolean _final;
    // Optional flags like this one are Boolean, not boolean, so a missing element reads as null
    // rather than false.
    protected Boolean begin;
    @XmlElement(required = true)
    protected String d;
    protected String icon;
    protected Boolean local;
    // With CollapsedStringAdapter, unmarshalled text has its whitespace trimmed and its runs
    // collapsed, so "  op   main " becomes "op main". As an XmlID, the value also has to be unique
    // among IDs in the document.
    @XmlElement(required = true)
    @XmlID
    @XmlSchemaType(name = "ID")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String n;
    protected Boolean offline;
    @XmlElement(required = true)
    protected String operation;
    // This is typed as a schema IDREF but held as a plain String, so in a valid document its text
    // equals the n of another identified element.
    @XmlSchemaType(name = "IDREF")
    @XmlJavaTypeAdapter(Adapter1 .class)
    protected String pib;
    @XmlSchemaType(name = "IDREF")
    @XmlJavaTypeAdapter(Adapter1 .class)
    protected String pob;
    @XmlElement(required = true)
    protected String service;
    // The t element is optional, so it stays null when absent.
    protected TypeOp t;
    protected Boolean u;

    public String getN() {
        return n;
    }

    public void setN(String value) {
        this.n = value;
    }

    public String getD() {
        return d;
    }

    public void setD(String value) {
        this.d = value;
    }

    public String getService() {
        return service;
    }

    public void setService(String value) {
        this.service = value;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String value) {
        this.operation = value;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String value) {
        this.icon = value;
    }

    // This returns the boxed value as is. Unboxing it directly, as in if (op.isOffline()), throws
    // NullPointerException when the element was absent.
    public Boolean isOffline() {
        return offline;
    }

    public void setOffline(Boolean value) {
        this.offline = value;
    }

    public Boolean isLocal() {
        return local;
    }

    public void setLocal(Boolean value) {
        this.local = value;
    }

    public Boolean isBegin() {
        return begin;
    }

    public void setBegin(Boolean value) {
        this.begin = value;
    }

    // This reads _final, the field bound to the element named final.
    public Boolean isFinal() {
        return _final;
    }

    public void setFinal(Boolean value) {
        this._final = value;
    }

    public Boolean isU() {
        return u;
    }

    public void setU(Boolean value) {
        this.u = value;
    }

    public TypeOp getT() {
        return t;
    }

    public void setT(TypeOp value) {
        this.t = value;
    }

    // This returns the String as stored after Adapter1, with no lookup of the referenced element.
    public String getPib() {
        return pib;
    }

    public void setPib(String value) {
        this.pib = value;
    }

    public String getPob() {
        return pob;
    }

    // This only stores the String. Nothing checks that it matches an existing ID before
    // marshalling.
    public void setPob(String value) {
        this.pob = value;
    }

}
