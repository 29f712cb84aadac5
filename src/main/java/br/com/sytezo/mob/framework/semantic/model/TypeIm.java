/*
 * Binds the XML tokens "e", "u" and "c" to enum constants for JAXB; value() and fromValue convert
 * between a constant and its token.
 */
package br.com.sytezo.mob.framework.semantic.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "TypeIm")
@XmlEnum
public enum TypeIm {

    @XmlEnumValue("e")
    E("e"),
    @XmlEnumValue("u")
    U("u"),
    @XmlEnumValue("c")
    C("c");
    private final String value;

    TypeIm(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear, case-sensitive scan over the three constants; an unknown token such as "E", or null,
     * throws IllegalArgumentException.
     */
    public static TypeIm fromValue(String v) {
        for (TypeIm c: TypeIm.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
