package br.com.sytezo.mob.framework.semantic.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>message to handler</p>
 * 
 * 
 * <p> This is the Java class that represents the complex type <code>Message</code>, through which this class is represented in the Java programming language.
 * 
 * <pre>
 * &lt;complexType name="Message"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="service" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="operation" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="local" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="clean" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="kill" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="screen" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="success" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="plat" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="part" type="Part" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="osName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="osVersion" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="invalids" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Message", propOrder = {
    "service",
    "operation",
    "local",
    "clean",
    "kill",
    "screen",
    "success",
    "plat",
    "part",
    "osName",
    "osVersion",
    "invalids"
})
public class Message
    implements Serializable
{

    // The optional flags are Booleans, so null means absent, not false. Unboxing any is*() result
    // without a null check can throw.
    protected Boolean clean;
    protected List<String> invalids;
    protected Boolean kill;
    protected Boolean local;
    // Only operation and service are required by the schema. The required flag affects schema
    // generation and is not enforced when marshalling a null value.
    @XmlElement(required = true)
    protected String operation;
    protected String osName;
    protected String osVersion;
    protected List<Part> part;
    protected String plat;
    protected String screen;
    @XmlElement(required = true)
    protected String service;
    protected Boolean success;

    // This accessor is listed first because the propOrder in @XmlType fixes service as the first
    // element written, whatever the field order.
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

    public Boolean isLocal() {
        return local;
    }

    public void setLocal(Boolean value) {
        this.local = value;
    }

    public Boolean isClean() {
        return clean;
    }

    public void setClean(Boolean value) {
        this.clean = value;
    }

    public Boolean isKill() {
        return kill;
    }

    public void setKill(Boolean value) {
        this.kill = value;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String value) {
        this.screen = value;
    }

    public Boolean isSuccess() {
        return success;
    }

    public void setSuccess(Boolean value) {
        this.success = value;
    }

    public String getPlat() {
        return plat;
    }

    public void setPlat(String value) {
        this.plat = value;
    }

    // The list is lazily created and returned live, which is the only way to change parts. It
    // never returns null.
    public java.util.List<Part> getPart() {
        if (part == null) {
            part = new ArrayList<Part>();
        }
        return part;
    }

    public String getOsName() {
        return osName;
    }

    public void setOsName(String value) {
        this.osName = value;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String value) {
        this.osVersion = value;
    }

    // The list is lazily created and returned live. Each string becomes a repeated invalids
    // element, and an empty list writes none.
    public java.util.List<String> getInvalids() {
        if (invalids == null) {
            invalids = new ArrayList<String>();
        }
        return invalids;
    }

}
