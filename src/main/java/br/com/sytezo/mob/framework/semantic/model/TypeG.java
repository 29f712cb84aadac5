/*
 * Single-constant JAXB enum whose only accepted XML token is "t"; value() returns the token, and
 * fromValue returns the constant for it.
 */
package br.com.sytezo.mob.framework.semantic.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "TypeG")
@XmlEnum
public enum TypeG {

    @XmlEnumValue("t")
    T("t");
    private final String value;

    TypeG(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Any other string, including null or "T", finds no match and throws IllegalArgumentException.
     */
    public static TypeG fromValue(String v) {
        for (TypeG c: TypeG.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
