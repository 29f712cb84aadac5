package br.com.sytezo.mob.framework.semantic.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ImSource.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="ImSource">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="c"/>
 *     &lt;enumeration value="g"/>
 *     &lt;enumeration value="b"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ImSource")
@XmlEnum
public enum ImSource {

    /**
     * The XML form is the lowercase letter, while the constant name is uppercase; value() and
     * fromValue use the lowercase form.
     */
    @XmlEnumValue("c")
    C("c"),
    @XmlEnumValue("g")
    G("g"),
    @XmlEnumValue("b")
    B("b");
    private final String value;

    ImSource(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches exactly and is case sensitive: "C" or null finds no constant and ends in
     * IllegalArgumentException.
     */
    public static ImSource fromValue(String v) {
        for (ImSource c : ImSource.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
