/*
 * Builds vCard text for one ContactStruct. It writes BEGIN and VERSION, then FN and N from the
 * name, then TEL lines, then one line per known contact-method kind, then UID and END. Every line
 * passes through line(), which folds it at 75 chars with CRLF, and text values pass through
 * escape(). Version codes 1 and 2 select 2.1 or 3.0; any other value throws before anything is
 * built.
 */
package com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.syncml.pim.vcard;

/**
 * Writes one ContactStruct as a vCard. Type codes follow the ones VCardHelperInstance reads back:
 * phone 1 home, 2 cell, 3 work, 6 pager; email 1 home, 2 work, 3 none; address 1 home, 2 work.
 */
public class VCardComposer {
    public static final int VERSION_VCARD21_INT = 1;
    public static final int VERSION_VCARD30_INT = 2;

    public String createVCard(ContactStruct struct, int vcardversion) throws VCardException {
        // Rejects any version other than 1 or 2 before building, so no partial output is ever
        // produced.
        if (vcardversion != VERSION_VCARD21_INT && vcardversion != VERSION_VCARD30_INT) {
            throw new VCardException("version not match 2.1 or 3.0.");
        }
        StringBuilder sb = new StringBuilder();
        line(sb, "BEGIN:VCARD");
        line(sb, vcardversion == VERSION_VCARD30_INT ? "VERSION:3.0" : "VERSION:2.1");
        // A null name becomes an empty string, so FN: and N: are still written.
        String name = escape(struct.name);
        line(sb, "FN:" + name);
        // Puts the whole escaped name in the first N component and leaves the other four
        // components empty.
        line(sb, "N:" + name + ";;;;");
        for (ContactStruct.PhoneData phone : struct.phoneList) {
            if (phone.data != null) {
                String type = phone.type == 1 ? "HOME" : phone.type == 2 ? "CELL" : phone.type == 3 ? "WORK"
                        : phone.type == 4 ? "WORK,FAX" : phone.type == 5 ? "HOME,FAX" : phone.type == 6 ? "PAGER" : "VOICE";
                line(sb, "TEL;TYPE=" + type + ":" + escape(phone.data));
            }
        }
        for (ContactStruct.ContactMethod method : struct.contactmethodList) {
            if (method.data == null) {
                continue;
            }
            String data = escape(method.data);
            switch (method.kind) {
                case 1:
                    // Email type 1 becomes HOME, 2 becomes WORK, 3 adds no TYPE parameter, and any
                    // other code becomes INTERNET.
                    String type = method.type == 1 ? ";TYPE=HOME" : method.type == 2 ? ";TYPE=WORK" : method.type == 3 ? "" : ";TYPE=INTERNET";
                    line(sb, "EMAIL" + type + ":" + data);
                    break;
                case 2:
                    // Places the escaped data in the third of seven ADR components. For example,
                    // data "Main St" gives "ADR;TYPE=HOME:;;Main St;;;;".
                    line(sb, "ADR;TYPE=" + (method.type == 1 ? "HOME" : method.type == 2 ? "WORK" : "X-OTHER") + ":;;" + data + ";;;;");
                    break;
                case 3:
                    line(sb, "X-IM:" + data);
                    break;
                case 4:
                    line(sb, "ORG:" + data);
                    break;
                case 6:
                    // Photo data is written without escape(); only its whitespace is removed. The
                    // encoding parameter is "b" for 3.0 and "BASE64" for 2.1.
                    line(sb, (vcardversion == VERSION_VCARD30_INT ? "PHOTO;ENCODING=b:" : "PHOTO;ENCODING=BASE64:")
                            + method.data.replaceAll("\\s", ""));
                    break;
                case 9:
                    line(sb, "NOTE:" + data);
                    break;
                case 10:
                    line(sb, "URL:" + data);
                    break;
                default:
                    break;
            }
        }
        // contactId is written as a decimal number, so an id that was never set is written as
        // UID:0.
        line(sb, "UID:" + struct.contactId);
        line(sb, "END:VCARD");
        return sb.toString();
    }

    /**
     * Order matters: backslashes are doubled first, so the escapes added afterwards are not
     * doubled again. For example, a;b\c becomes a\;b\\c, and each of CRLF, LF and CR becomes a
     * literal \n.
     */
    private static String escape(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,")
                .replace("\r\n", "\\n").replace("\n", "\\n").replace("\r", "\\n");
    }

    /** Appends one content line, folded at 75 chars (continuations start with a space). */
    private static void line(StringBuilder sb, String line) {
        int start = 0;
        // A 160-char line becomes chunks of 75, 75 and 10 chars. Every break is followed by CRLF
        // and a space, and only the last chunk ends with a bare CRLF.
        while (line.length() - start > 75) {
            int end = start + 75;
            // Moves the break back by one char when it would split a surrogate pair, so that chunk
            // holds 74 chars.
            if (Character.isHighSurrogate(line.charAt(end - 1))) {
                end--;
            }
            sb.append(line, start, end).append("\r\n ");
            start = end;
        }
        sb.append(line, start, line.length()).append("\r\n");
    }
}
