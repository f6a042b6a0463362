/*
 * Checked exception carrying only a message. VCardComposer throws it for an unsupported version
 * and VCardParser for null text.
 */
package com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.syncml.pim.vcard;

public class VCardException extends Exception {
    public VCardException(String message) {
        super(message);
    }
}
