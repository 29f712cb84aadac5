/*
 * Two-constant JAXB enum for the XML tokens "cn" and "cg"; value() gives the token and fromValue
 * turns a token back into its constant.
 */
package br.com.sytezo.mob.framework.semantic.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "TypeStr")
@XmlEnum
public enum TypeStr {

    @XmlEnumValue("cn")
    CN("cn"),
    @XmlEnumValue("cg")
    CG("cg");
    private final String value;

    TypeStr(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive lookup; any other string, or null, throws IllegalArgumentException
     * with the input as its message.
     */
    public static TypeStr fromValue(String v) {
        for (TypeStr c: TypeStr.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
