package br.com.sytezo.mob.framework.semantic.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de TypeChD.
 *
 * <p>O seguinte fragmento do schema especifica o conteúdo esperado contido dentro
 * desta classe.
 * <pre>
 * &lt;simpleType name="TypeChD">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="i"/>
 *     &lt;enumeration value="o"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "TypeChD")
@XmlEnum
public enum TypeChD {

    /**
     * Only "i" and "o" are valid in the XML text.
     */
    @XmlEnumValue("i")
    I("i"),
    @XmlEnumValue("o")
    O("o");
    private final String value;

    TypeChD(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive lookup; anything else, or null, throws IllegalArgumentException.
     */
    public static TypeChD fromValue(String v) {
        for (TypeChD c: TypeChD.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
