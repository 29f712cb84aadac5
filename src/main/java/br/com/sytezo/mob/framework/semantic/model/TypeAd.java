package br.com.sytezo.mob.framework.semantic.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de TypeAd.
 *
 * <p>O seguinte fragmento do schema especifica o conteúdo esperado contido dentro
 * desta classe.
 * <pre>
 * &lt;simpleType name="TypeAd">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="u"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "TypeAd")
@XmlEnum
public enum TypeAd {

    /**
     * The XML text "u" is the only accepted value; any other string fails in fromValue.
     */
    @XmlEnumValue("u")
    U("u");
    private final String value;

    TypeAd(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear match on the exact, case-sensitive XML text; null or unknown input throws
     * IllegalArgumentException carrying the input.
     */
    public static TypeAd fromValue(String v) {
        for (TypeAd c: TypeAd.values()) {
            // Calling equals on the constant's value means a null argument does not throw here and
            // falls through to the exception.
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
