/*
 * JAXB string adapter that passes text through DatatypeConverter in both directions.
 */
package br.com.sytezo.mob.framework.semantic.model;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter1
    extends XmlAdapter<String, String>
{


    @Override
    public String unmarshal(String value) {
        return (DatatypeConverter.parseString(value));
    }

    @Override
    public String marshal(String value) {
        // A null field stays null instead of being printed.
        return (value == null) ? null : (DatatypeConverter.printString(value));
    }

}
