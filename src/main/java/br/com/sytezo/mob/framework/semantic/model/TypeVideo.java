/*
 * Binds the XML tokens "u" and "y" to enum constants for JAXB, used as VideoType.t; value()
 * returns the token and fromValue maps it back.
 */
package br.com.sytezo.mob.framework.semantic.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "TypeVideo")
@XmlEnum
public enum TypeVideo {

    @XmlEnumValue("u")
    U("u"),
    @XmlEnumValue("y")
    Y("y");
    private final String value;

    TypeVideo(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Only the exact lowercase tokens match; "U", null or any other input throws
     * IllegalArgumentException.
     */
    public static TypeVideo fromValue(String v) {
        for (TypeVideo c: TypeVideo.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
