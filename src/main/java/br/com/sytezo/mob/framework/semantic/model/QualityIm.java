package br.com.sytezo.mob.framework.semantic.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>quality</p>
 * 
 * <p> This is the Java class that represents the simple type <code>QualityIm</code>, through which this class is represented in the Java programming language.
 * 
 * <pre>
 * &lt;simpleType name="QualityIm"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="vga"/&gt;
 *     &lt;enumeration value="qvga"/&gt;
 *     &lt;enumeration value="hd"/&gt;
 *     &lt;enumeration value="fullhd"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "QualityIm")
@XmlEnum
public enum QualityIm {


    /**
     * vga
     * 
     */
    @XmlEnumValue("vga")
    VGA("vga"),

    /**
     * qvga
     * 
     */
    @XmlEnumValue("qvga")
    QVGA("qvga"),

    /**
     * Alta definição 720p
     * 
     */
    @XmlEnumValue("hd")
    HD("hd"),

    /**
     * 1080p
     * 
     */
    @XmlEnumValue("fullhd")
    FULLHD("fullhd");
    private final String value;

    QualityIm(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * This is an exact, case-sensitive lookup by XML literal, for example "fullhd" gives FULLHD.
     * Unknown input, null included, throws IllegalArgumentException.
     */
    public static QualityIm fromValue(String v) {
        for (QualityIm c: QualityIm.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
