/*
 * Turns vCard text into VNodes in two passes. The first pass unfolds physical lines: whitespace
 * continuations and quoted-printable soft breaks are joined onto the previous logical line. The
 * second pass splits each logical line at its first colon into parameters and value, opens a VNode
 * on BEGIN:VCARD, adds properties while one is open, and hands the node to the builder on END.
 * property() decides the encoding and charset from the parameters, then fills a PropertyNode
 * through split, unescape or decodeQuotedPrintable.
 */
package com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.syncml.pim.vcard;

import com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.syncml.pim.PropertyNode;
import com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.syncml.pim.VDataBuilder;
import com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.syncml.pim.VNode;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads vCard 2.1 / 3.0 text into VNodes: unfolds lines, splits name, parameters and value,
 * decodes QUOTED-PRINTABLE (in its CHARSET) and backslash escapes, and splits structured values
 * on ';'. Base64 values are kept as text without whitespace.
 */
public class VCardParser {

    /** Adds every complete vCard in text to builder; false when none was found. */
    public boolean parse(String text, String charset, VDataBuilder builder) throws VCardException {
        // Null text throws; empty text just yields no vCards and returns false.
        if (text == null) {
            throw new VCardException("No vCard text");
        }
        List<String> lines = new ArrayList<String>();
        // Splitting on CRLF, CR or LF handles all three line-ending styles. The continuation check
        // runs before the quoted-printable check, so a line starting with a space is always
        // treated as a fold.
        for (String raw : text.split("\r\n|\r|\n")) {
            int last = lines.size() - 1;
            // Folding rule: the one leading space or tab is dropped and the rest is appended. For
            // example, "NOTE:ab" followed by " cd" becomes "NOTE:abcd". A leading space on the
            // very first line is not treated as a fold.
            if (last >= 0 && (raw.startsWith(" ") || raw.startsWith("\t"))) {
                lines.set(last, lines.get(last) + raw.substring(1));
            } else if (last >= 0 && lines.get(last).endsWith("=") && isQuotedPrintable(lines.get(last))) {
                String prev = lines.get(last);
                lines.set(last, prev.substring(0, prev.length() - 1) + raw);
            } else if (raw.length() > 0) {
                lines.add(raw);
            }
        }
        // Counts nodes already in the builder, so the return value only reflects vCards added by
        // this call.
        int found = builder.vNodeList.size();
        VNode node = null;
        for (String line : lines) {
            // Lines without a colon are ignored entirely.
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String[] params = line.substring(0, colon).split(";");
            // Drops any group prefix before the last '.' and upper-cases the rest. For example,
            // "item1.tel" becomes "TEL".
            String name = params[0].substring(params[0].lastIndexOf('.') + 1).trim().toUpperCase();
            String value = line.substring(colon + 1);
            // A new BEGIN:VCARD while a node is still open discards that unfinished node.
            if (name.equals("BEGIN") && value.trim().equalsIgnoreCase("VCARD")) {
                node = new VNode();
                node.VName = "VCARD";
            } else if (name.equals("END") && node != null) {
                builder.vNodeList.add(node);
                node = null;
            } else if (node != null) {
                node.propList.add(property(name, params, value, charset));
            }
        }
        return builder.vNodeList.size() > found;
    }

    /**
     * Looks for QUOTED-PRINTABLE only in the part before the first colon, so the word appearing in
     * the value does not trigger joining.
     */
    private static boolean isQuotedPrintable(String line) {
        int colon = line.indexOf(':');
        return colon > 0 && line.substring(0, colon).toUpperCase().contains("QUOTED-PRINTABLE");
    }

    private static PropertyNode property(String name, String[] params, String value, String defaultCharset) {
        PropertyNode prop = new PropertyNode();
        prop.propName = name;
        String encoding = "";
        // A null charset argument falls back to UTF-8. A CHARSET parameter on the line overrides
        // either one.
        String charset = defaultCharset == null ? "UTF-8" : defaultCharset;
        for (int i = 1; i < params.length; i++) {
            int eq = params[i].indexOf('=');
            // Bare parameters, those without '=', get an empty key and have the whole text as
            // their value.
            String key = eq < 0 ? "" : params[i].substring(0, eq).trim().toUpperCase();
            String val = params[i].substring(eq + 1).replace("\"", "").trim();
            // A bare encoding word such as QUOTED-PRINTABLE counts the same as ENCODING=. Any
            // other bare word is treated as a TYPE value.
            if (key.equals("ENCODING") || (eq < 0 && val.toUpperCase().matches("QUOTED-PRINTABLE|BASE64|B|7BIT|8BIT"))) {
                encoding = val.toUpperCase();
            } else if (key.equals("CHARSET")) {
                charset = val;
            } else if (key.equals("TYPE") || eq < 0) {
                for (String type : val.split(",")) {
                    if (type.trim().length() > 0) {
                        prop.paramMap_TYPE.add(type.trim());
                    }
                }
            }
        }
        // Base64 values stay one undecoded component with the whitespace removed. They are not
        // split on ';'.
        if (encoding.equals("B") || encoding.equals("BASE64")) {
            prop.propValue_vector.add(value.replaceAll("\\s", ""));
        } else {
            for (String part : split(value)) {
                // Each ';'-separated component is decoded separately, so an escaped \; stays
                // inside its component.
                prop.propValue_vector.add(encoding.equals("QUOTED-PRINTABLE") ? decodeQuotedPrintable(part, charset) : unescape(part));
            }
        }
        // split always returns at least one element, so get(0) cannot fail. The join puts raw ';'
        // back between decoded components.
        StringBuilder joined = new StringBuilder(prop.propValue_vector.get(0));
        for (int i = 1; i < prop.propValue_vector.size(); i++) {
            joined.append(';').append(prop.propValue_vector.get(i));
        }
        prop.propValue = joined.toString();
        return prop;
    }

    /** Splits on ';' not preceded by a backslash; escapes stay for unescape. */
    private static List<String> split(String value) {
        // Keeps a backslash together with the char after it. For example, "a\;b;c" gives ["a\;b",
        // "c"], and an empty value gives [""].
        List<String> parts = new ArrayList<String>();
        StringBuilder part = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' && i + 1 < value.length()) {
                part.append(c).append(value.charAt(++i));
            } else if (c == ';') {
                parts.add(part.toString());
                part.setLength(0);
            } else {
                part.append(c);
            }
        }
        parts.add(part.toString());
        return parts;
    }

    /**
     * \n or \N becomes a newline; any other escaped char is kept without its backslash. For
     * example, "a\,b" gives "a,b". A lone trailing backslash is kept.
     */
    private static String unescape(String value) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' && i + 1 < value.length()) {
                char next = value.charAt(++i);
                sb.append(next == 'n' || next == 'N' ? '\n' : next);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Hex escapes become raw bytes; every other char, including a '=' without two hex digits after
     * it, is stored as its UTF-8 bytes. The bytes are then decoded in the given charset. For
     * example, "=41b" gives "Ab".
     */
    private static String decodeQuotedPrintable(String value, String charset) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '=' && i + 2 < value.length() && isHex(value.charAt(i + 1)) && isHex(value.charAt(i + 2))) {
                bytes.write(Integer.parseInt(value.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] raw = String.valueOf(c).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                bytes.write(raw, 0, raw.length);
            }
        }
        // An unknown or invalid charset name does not fail; the bytes are decoded as UTF-8
        // instead.
        try {
            return new String(bytes.toByteArray(), charset);
        } catch (Exception e) {
            return new String(bytes.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }
}
