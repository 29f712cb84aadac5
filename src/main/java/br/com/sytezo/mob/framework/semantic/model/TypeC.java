package br.com.sytezo.mob.framework.semantic.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de TypeC.
 *
 * <p>O seguinte fragmento do schema especifica o conteúdo esperado contido dentro
 * desta classe.
 * <pre>
 * &lt;simpleType name="TypeC">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="ec"/>
 *     &lt;enumeration value="mc"/>
 *     &lt;enumeration value="s"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "TypeC")
@XmlEnum
public enum TypeC {

    /**
     * Multi-letter value "ec" maps to EC; an uppercase input does not match.
     */
    @XmlEnumValue("ec")
    EC("ec"),
    @XmlEnumValue("mc")
    MC("mc"),
    @XmlEnumValue("s")
    S("s");
    private final String value;

    TypeC(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans all three constants; no match, including null, throws IllegalArgumentException with
     * the input as message.
     */
    public static TypeC fromValue(String v) {
        for (TypeC c: TypeC.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
