/*
 * JAXB enum for the one-letter size codes s, m and l. fromValue compares each constant's code with
 * equals, so "M" or null throws IllegalArgumentException with the input as its message.
 */
package br.com.sytezo.mob.framework.semantic.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "FontSize")
@XmlEnum
public enum FontSize {

    @XmlEnumValue("s")
    S("s"),
    @XmlEnumValue("m")
    M("m"),
    @XmlEnumValue("l")
    L("l");
    private final String value;

    FontSize(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static FontSize fromValue(String v) {
        for (FontSize c: FontSize.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
