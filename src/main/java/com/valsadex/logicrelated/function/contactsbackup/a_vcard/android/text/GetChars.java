/*
 * Extends CharSequence with getChars, which copies the chars from start to end into dest beginning
 * at index destoff.
 */
package com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.text;

/** A CharSequence that can copy a range of its chars in bulk (used by TextUtils.getChars). */
public interface GetChars extends CharSequence {
    void getChars(int start, int end, char[] dest, int destoff);
}
