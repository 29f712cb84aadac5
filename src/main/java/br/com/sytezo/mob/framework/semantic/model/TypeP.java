/*
 * Two-constant JAXB enum for the XML tokens "d" and "a"; value() returns the token, and fromValue
 * converts a token back into its constant.
 */
package br.com.sytezo.mob.framework.semantic.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "TypeP")
@XmlEnum
public enum TypeP {

    @XmlEnumValue("d")
    D("d"),
    @XmlEnumValue("a")
    A("a");
    private final String value;

    TypeP(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Only the exact lowercase tokens match; anything else, null included, throws
     * IllegalArgumentException.
     */
    public static TypeP fromValue(String v) {
        for (TypeP c: TypeP.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
