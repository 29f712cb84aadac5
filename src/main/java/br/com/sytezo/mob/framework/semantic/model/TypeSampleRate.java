/*
 * Binds the XML tokens "k_8" and "k_16" to enum constants for JAXB; value() returns a constant's
 * token and fromValue maps a token back to its constant.
 */
package br.com.sytezo.mob.framework.semantic.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "TypeSampleRate")
@XmlEnum
public enum TypeSampleRate {

    @XmlEnumValue("k_8")
    K_8("k_8"),
    @XmlEnumValue("k_16")
    K_16("k_16");
    private final String value;

    TypeSampleRate(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The input must match the full token exactly, so "8", "K_8" or null each throws
     * IllegalArgumentException.
     */
    public static TypeSampleRate fromValue(String v) {
        for (TypeSampleRate c: TypeSampleRate.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
