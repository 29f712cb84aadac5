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
 * <p>map type</p>
 * 
 * 
 * <p> This is the Java class that represents the complex type <code>MapType</code>, through which this class is represented in the Java programming language.
 * 
 * <pre>
 * &lt;complexType name="MapType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="n" type="{http://www.w3.org/2001/XMLSchema}ID"/&gt;
 *         &lt;element name="fs" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MapType", propOrder = {
    "n",
    "fs"
})
public class MapType
    implements Serializable
{

    // A Boolean rather than a boolean, so null means the element was absent. Callers that unbox
    // isFs() without a null check will throw.
    protected Boolean fs;
    // The @XmlID makes n an ID that must be unique in the document. Its whitespace is collapsed on
    // unmarshal.
    @XmlElement(required = true)
    @XmlID
    @XmlSchemaType(name = "ID")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String n;

    public String getN() {
        return n;
    }

    public void setN(String value) {
        this.n = value;
    }

    public Boolean isFs() {
        return fs;
    }

    public void setFs(Boolean value) {
        this.fs = value;
    }

}
