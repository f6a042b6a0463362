/*
 * Plain holder that VCardParser.property fills. propValue starts empty and is replaced by the
 * ';'-join of propValue_vector.
 */
package com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.syncml.pim;

import java.util.ArrayList;
import java.util.List;

/** One vCard property: its name, value (components joined by ';'), components and TYPE values. */
public class PropertyNode {
    public String propName;
    public String propValue = "";
    public List<String> propValue_vector = new ArrayList<String>();
    /**
     * Collects values from explicit TYPE= parameters and from bare parameters, split on commas
     * with blanks dropped.
     */
    public List<String> paramMap_TYPE = new ArrayList<String>();
}
