package br.com.sytezo.mob.framework.semantic.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>semantic server type patch</p>
 * 
 * <p> This is the Java class that represents the simple type <code>SemPatchType</code>, through which this class is represented in the Java programming language.
 * 
 * <pre>
 * &lt;simpleType name="SemPatchType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="c"/&gt;
 *     &lt;enumeration value="u"/&gt;
 *     &lt;enumeration value="d"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "SemPatchType")
@XmlEnum
public enum SemPatchType {


    /**
     * create new
     * 
     */
    @XmlEnumValue("c")
    C("c"),

    /**
     * update
     * 
     */
    @XmlEnumValue("u")
    U("u"),

    /**
     * delete
     * 
     */
    @XmlEnumValue("d")
    D("d");
    private final String value;

    SemPatchType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Only "c", "u" and "d" are accepted, and they are case-sensitive. Null throws
     * IllegalArgumentException, like any other value.
     */
    public static SemPatchType fromValue(String v) {
        for (SemPatchType c: SemPatchType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
