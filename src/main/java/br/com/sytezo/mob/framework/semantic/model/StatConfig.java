package br.com.sytezo.mob.framework.semantic.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de StatConfig complex type.
 *
 * <p>O seguinte fragmento do schema especifica o conteúdo esperado contido dentro
 * desta classe.
 *
 * <pre>
 * &lt;complexType name="StatConfig">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="get" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="add" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="freq" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="clk" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="scv" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="sst" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="col" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *                   &lt;element name="idt" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="st" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="vst" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="err" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StatConfig", propOrder = {
    "get",
    "add",
    "freq",
    "clk",
    "scv",
    "sst",
    "st",
    "vst",
    "err"
})
public class StatConfig implements Serializable {
    // Every field is a wrapper type or a nested object, so null means the element was absent and
    // is distinct from false or zero.
    protected Boolean get;
    protected String add;
    // Long wrapper: the schema long range fits, and null marks the element as missing.
    protected Long freq;
    protected Boolean clk;
    protected Boolean scv;
    // Nested optional block; when null, its col and idt values are unset as a whole.
    protected Sst sst;
    protected Boolean st;
    protected Boolean vst;
    protected Boolean err;

    /**
     * Obtém o valor da propriedade get.
     */
    public Boolean isGet() {
        // Boolean wrapper, so a caller that unboxes the result will get a NullPointerException
        // when the element is absent.
        return get;
    }

    /**
     * Define o valor da propriedade get.
     */
    public void setGet(Boolean value) {
        this.get = value;
    }

    /**
     * Obtém o valor da propriedade add.
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getAdd() {
        return add;
    }

    /**
     * Define o valor da propriedade add.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setAdd(String value) {
        this.add = value;
    }

    /**
     * Obtém o valor da propriedade freq.
     *
     * @return
     *     possible object is
     *     {@link Long }
     */
    public Long getFreq() {
        // May be null; unboxing without a check throws.
        return freq;
    }

    /**
     * Define o valor da propriedade freq.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     */
    public void setFreq(Long value) {
        this.freq = value;
    }

    /**
     * Obtém o valor da propriedade clk.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     */
    public Boolean isClk() {
        return clk;
    }

    /**
     * Define o valor da propriedade clk.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     */
    public void setClk(Boolean value) {
        this.clk = value;
    }

    /**
     * Obtém o valor da propriedade scv.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     */
    public Boolean isScv() {
        return scv;
    }

    /**
     * Define o valor da propriedade scv.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     */
    public void setScv(Boolean value) {
        this.scv = value;
    }

    /**
     * Obtém o valor da propriedade sst.
     *
     * @return
     *     possible object is
     *     {@link Sst }
     */
    public Sst getSst() {
        // Null when the sst element was absent; create an Sst and set it before setting col or
        // idt.
        return sst;
    }

    /**
     * Define o valor da propriedade sst.
     *
     * @param value
     *     allowed object is
     *     {@link Sst }
     */
    public void setSst(Sst value) {
        this.sst = value;
    }

    /**
     * Obtém o valor da propriedade st.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     */
    public Boolean isSt() {
        return st;
    }

    /**
     * Define o valor da propriedade st.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     */
    public void setSt(Boolean value) {
        this.st = value;
    }

    /**
     * Obtém o valor da propriedade vst.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     */
    public Boolean isVst() {
        return vst;
    }

    /**
     * Define o valor da propriedade vst.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     */
    public void setVst(Boolean value) {
        this.vst = value;
    }

    /**
     * Obtém o valor da propriedade err.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     */
    public Boolean isErr() {
        return err;
    }

    /**
     * Define o valor da propriedade err.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     */
    public void setErr(Boolean value) {
        this.err = value;
    }


    /**
     * <p>Classe Java de anonymous complex type.
     *
     * <p>O seguinte fragmento do schema especifica o conteúdo esperado contido dentro
     * desta classe.
     *
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="col" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
     *         &lt;element name="idt" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "col",
        "idt"
    })
    public static class Sst implements Serializable {
        // Both fields are optional wrappers, so either may be null on its own.
        protected Boolean col;
        protected Long idt;
        public Boolean isCol() {
            return col;
        }
        public void setCol(Boolean value) {
            this.col = value;
        }
        // May be null; the value is a schema long and fits in Long without truncation.
        public Long getIdt() {
            return idt;
        }
        public void setIdt(Long value) {
            this.idt = value;
        }
    }
}
