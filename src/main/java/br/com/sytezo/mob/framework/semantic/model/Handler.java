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
 * <p>
 * Java class for Handler complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Handler">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="n" type="{http://www.w3.org/2001/XMLSchema}ID"/>
 *         &lt;element name="d" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="l" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="service" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="version" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="saddress" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="aaddress" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="gaddress" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="image" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="isHead" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Handler", propOrder = {
    "n",
    "d",
    "l",
    "service",
    "version",
    "saddress",
    "aaddress",
    "gaddress",
    "image",
    "isHead"
})
public class Handler implements Serializable {

    // n is the XmlID key, with whitespace collapsed on read, so it must be unique across the
    // document.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "ID")
    @XmlID
    protected String n;
    // d and service are required by the schema; the other string fields may be absent and stay
    // null.
    @XmlElement(required = true)
    protected String d;
    protected String l;
    @XmlElement(required = true)
    protected String service;
    protected String version;
    protected String saddress;
    protected String aaddress;
    protected String gaddress;
    protected String image;
    // As a primitive, isHead reads as false when its element is missing, so an absent value cannot
    // be told apart from an explicit false.
    protected boolean isHead;

    /**
     * Gets the value of the n property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getN() {
        return n;
    }

    /**
     * Sets the value of the n property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setN(String value) {
        this.n = value;
    }

    /**
     * Gets the value of the d property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getD() {
        return d;
    }

    /**
     * Sets the value of the d property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setD(String value) {
        this.d = value;
    }

    /**
     * Gets the value of the l property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getL() {
        return l;
    }

    /**
     * Sets the value of the l property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setL(String value) {
        this.l = value;
    }

    /**
     * Gets the value of the service property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getService() {
        return service;
    }

    /**
     * Sets the value of the service property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setService(String value) {
        this.service = value;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the value of the saddress property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSaddress() {
        return saddress;
    }

    /**
     * Sets the value of the saddress property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setSaddress(String value) {
        this.saddress = value;
    }

    /**
     * Gets the value of the aaddress property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAaddress() {
        return aaddress;
    }

    /**
     * Sets the value of the aaddress property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setAaddress(String value) {
        this.aaddress = value;
    }

    /**
     * Gets the value of the gaddress property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getGaddress() {
        return gaddress;
    }

    /**
     * Sets the value of the gaddress property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setGaddress(String value) {
        this.gaddress = value;
    }

    /**
     * Gets the value of the image property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getImage() {
        return image;
    }

    /**
     * Sets the value of the image property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setImage(String value) {
        this.image = value;
    }

    /**
     * Gets the value of the isHead property.
     * 
     */
    public boolean isIsHead() {
        // Named with a doubled "is" because the field itself is isHead; renaming the accessor
        // changes the bean property name.
        return isHead;
    }

    /**
     * Sets the value of the isHead property.
     * 
     */
    public void setIsHead(boolean value) {
        this.isHead = value;
    }

}
