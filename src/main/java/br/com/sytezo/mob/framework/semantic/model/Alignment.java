/*
 * JAXB enum for the one-letter alignment codes l, r, c and j. fromValue scans values() for an
 * exact, case-sensitive match, so "R" or null matches no constant and throws
 * IllegalArgumentException carrying the input.
 */
package br.com.sytezo.mob.framework.semantic.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Alignment")
@XmlEnum
public enum Alignment {

    @XmlEnumValue("l")
    L("l"),
    @XmlEnumValue("r")
    R("r"),
    @XmlEnumValue("c")
    C("c"),
    @XmlEnumValue("j")
    J("j");
    private final String value;

    Alignment(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static Alignment fromValue(String v) {
        for (Alignment c: Alignment.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
