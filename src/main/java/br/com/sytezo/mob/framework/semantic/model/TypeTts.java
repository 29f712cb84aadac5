/*
 * Binds the XML tokens "e" and "c" to enum constants for JAXB; value() returns the token and
 * fromValue converts a token back into its constant.
 */
package br.com.sytezo.mob.framework.semantic.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "TypeTts")
@XmlEnum
public enum TypeTts {

    @XmlEnumValue("e")
    E("e"),
    @XmlEnumValue("c")
    C("c");
    private final String value;

    TypeTts(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Only "e" and "c" match; "E", null or anything else throws IllegalArgumentException.
     */
    public static TypeTts fromValue(String v) {
        for (TypeTts c: TypeTts.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
