/*
 * Maps the XML tokens "dt", "tm" and "bt" to enum constants for JAXB binding; value() returns a
 * constant's token, and fromValue turns a token back into its constant.
 */
package br.com.sytezo.mob.framework.semantic.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "TypeD")
@XmlEnum
public enum TypeD {

    @XmlEnumValue("dt")
    DT("dt"),
    @XmlEnumValue("tm")
    TM("tm"),
    @XmlEnumValue("bt")
    BT("bt");
    private final String value;

    TypeD(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans the constants for an exact, case-sensitive match, so "DT" or null ends in
     * IllegalArgumentException.
     */
    public static TypeD fromValue(String v) {
        for (TypeD c: TypeD.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
