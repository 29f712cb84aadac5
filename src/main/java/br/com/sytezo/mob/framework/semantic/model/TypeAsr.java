package br.com.sytezo.mob.framework.semantic.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de TypeAsr.
 *
 * <p>O seguinte fragmento do schema especifica o conteúdo esperado contido dentro
 * desta classe.
 * <pre>
 * &lt;simpleType name="TypeAsr">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="g"/>
 *     &lt;enumeration value="f"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "TypeAsr")
@XmlEnum
public enum TypeAsr {

    /**
     * Maps XML text "g" and "f"; the names match the text in upper case.
     */
    @XmlEnumValue("g")
    G("g"),
    @XmlEnumValue("f")
    F("f");
    private final String value;

    TypeAsr(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * An exact, case-sensitive match, so "G" is rejected; unknown or null input throws
     * IllegalArgumentException.
     */
    public static TypeAsr fromValue(String v) {
        for (TypeAsr c: TypeAsr.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
