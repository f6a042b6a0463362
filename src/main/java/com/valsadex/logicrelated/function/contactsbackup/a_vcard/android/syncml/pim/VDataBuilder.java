/*
 * Accumulator for parsed vCards. VCardParser.parse appends to vNodeList and never clears it, so
 * one builder can gather several parses.
 */
package com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.syncml.pim;

import java.util.ArrayList;
import java.util.List;

/** Collects the vCards VCardParser reads. */
public class VDataBuilder {
    public List<VNode> vNodeList = new ArrayList<VNode>();
}
