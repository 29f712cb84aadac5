/*
 * Two-constant JAXB enum for the XML tokens "e" and "g", used as WvType.t; value() and fromValue
 * convert between a constant and its token.
 */
package br.com.sytezo.mob.framework.semantic.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "TypeWv")
@XmlEnum
public enum TypeWv {

    @XmlEnumValue("e")
    E("e"),
    @XmlEnumValue("g")
    G("g");
    private final String value;

    TypeWv(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive scan; any unmatched input, null included, throws IllegalArgumentException.
     */
    public static TypeWv fromValue(String v) {
        for (TypeWv c: TypeWv.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
