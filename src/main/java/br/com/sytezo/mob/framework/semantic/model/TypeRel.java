/*
 * Binds the XML tokens "h", "f" and "m" to enum constants for JAXB; value() and fromValue convert
 * in both directions between a constant and its token.
 */
package br.com.sytezo.mob.framework.semantic.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "TypeRel")
@XmlEnum
public enum TypeRel {

    @XmlEnumValue("h")
    H("h"),
    @XmlEnumValue("f")
    F("f"),
    @XmlEnumValue("m")
    M("m");
    private final String value;

    TypeRel(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive scan over the three constants; "H", an empty string or null throws
     * IllegalArgumentException.
     */
    public static TypeRel fromValue(String v) {
        for (TypeRel c: TypeRel.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
