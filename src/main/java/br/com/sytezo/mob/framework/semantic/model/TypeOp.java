/*
 * Binds the XML tokens "dm", "url" and "tel" to enum constants for JAXB; value() gives a
 * constant's token and fromValue maps a token back.
 */
package br.com.sytezo.mob.framework.semantic.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "TypeOp")
@XmlEnum
public enum TypeOp {

    @XmlEnumValue("dm")
    DM("dm"),
    @XmlEnumValue("url")
    URL("url"),
    @XmlEnumValue("tel")
    TEL("tel");
    private final String value;

    TypeOp(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive, so "URL" or null finds nothing and throws
     * IllegalArgumentException carrying the input.
     */
    public static TypeOp fromValue(String v) {
        for (TypeOp c: TypeOp.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
