package com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.text;

public class TextUtils {
    private TextUtils() {
    }

    /**
     * Copies the specified range of the specified character sequence into a destination character array.
     */
    public static void getChars(CharSequence src, int start, int end, char[] dest, int destoff) {
        // Exact class checks pick a bulk copy for String, StringBuffer and StringBuilder. Copies
        // the range [start, end) to dest starting at destoff.
        Class<? extends CharSequence> srcClass = src.getClass();

        if (srcClass == String.class)
            ((String) src).getChars(start, end, dest, destoff);
        else if (srcClass == StringBuffer.class)
            ((StringBuffer) src).getChars(start, end, dest, destoff);
        else if (srcClass == StringBuilder.class)
            ((StringBuilder) src).getChars(start, end, dest, destoff);
        else if (src instanceof GetChars)
            ((GetChars) src).getChars(start, end, dest, destoff);
        else {
            // Fallback copies one char at a time, advancing destoff for each.
            for (int i = start; i < end; i++)
                dest[destoff++] = src.charAt(i);
        }
    }

    /**
     * Returns true if the string is null or 0-length.
     */
    public static boolean isEmpty(CharSequence str) {
        // A null sequence counts as empty.
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }
}
