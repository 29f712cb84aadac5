/*
 * Two-constant JAXB enum for the XML tokens "a" and "r", used as Update.t; value() and fromValue
 * convert between a constant and its token.
 */
package br.com.sytezo.mob.framework.semantic.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "TypeU")
@XmlEnum
public enum TypeU {

    @XmlEnumValue("a")
    A("a"),
    @XmlEnumValue("r")
    R("r");
    private final String value;

    TypeU(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive match over both constants; an unknown token or null throws
     * IllegalArgumentException.
     */
    public static TypeU fromValue(String v) {
        for (TypeU c: TypeU.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
