package br.com.sytezo.mob.framework.semantic.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>play advertising</p>
 * 
 * <p> This is the Java class that represents the simple type <code>PlayAd</code>, through which this class is represented in the Java programming language.
 * 
 * <pre>
 * &lt;simpleType name="PlayAd"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="a"/&gt;
 *     &lt;enumeration value="c"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "PlayAd")
@XmlEnum
public enum PlayAd {


    @XmlEnumValue("a")
    A("a"),

    @XmlEnumValue("c")
    C("c");
    private final String value;

    PlayAd(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive, so "A" throws. A null argument matches nothing and
     * throws IllegalArgumentException too.
     */
    public static PlayAd fromValue(String v) {
        for (PlayAd c: PlayAd.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // The exception message is the rejected input itself.
        throw new IllegalArgumentException(v);
    }

}
