package br.com.sytezo.mob.framework.semantic.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>parte de uma mensagem</p>
 * 
 * 
 * <p> This is the Java class that represents the complex type <code>Part</code>, through which this class is represented in the Java programming language.
 * 
 * <pre>
 * &lt;complexType name="Part"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="d" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="t" type="typeP"/&gt;
 *         &lt;element name="u" type="update" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="e" type="Element" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="bc" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="tbc" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="ttc" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Part", propOrder = {
    "d",
    "t",
    "u",
    "e",
    "bc",
    "tbc",
    "ttc"
})
public class Part
    implements Serializable
{

    // Here d and t are not marked required, although the schema gives them no minOccurs="0". So a
    // null value is simply omitted on marshal.
    protected String bc;
    protected String d;
    protected List<Element> e;
    protected TypeP t;
    protected String tbc;
    protected String ttc;
    protected List<Update> u;

    public String getD() {
        return d;
    }

    public void setD(String value) {
        this.d = value;
    }

    public TypeP getT() {
        return t;
    }

    public void setT(TypeP value) {
        this.t = value;
    }

    // The update and element lists are created lazily and returned live. They never return null.
    public java.util.List<Update> getU() {
        if (u == null) {
            u = new ArrayList<Update>();
        }
        return u;
    }

    public java.util.List<Element> getE() {
        if (e == null) {
            e = new ArrayList<Element>();
        }
        return e;
    }

    public String getBc() {
        return bc;
    }

    public void setBc(String value) {
        this.bc = value;
    }

    public String getTbc() {
        return tbc;
    }

    public void setTbc(String value) {
        this.tbc = value;
    }

    public String getTtc() {
        return ttc;
    }

    public void setTtc(String value) {
        this.ttc = value;
    }

}
