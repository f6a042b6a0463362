/*
 * One parsed vCard. VCardParser sets VName to "VCARD" and appends each property line found between
 * BEGIN and END.
 */
package com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.syncml.pim;

import java.util.ArrayList;

/** One vCard (BEGIN:VCARD ... END:VCARD) with its properties in file order. */
public class VNode {
    public String VName;
    public ArrayList<PropertyNode> propList = new ArrayList<PropertyNode>();
}
