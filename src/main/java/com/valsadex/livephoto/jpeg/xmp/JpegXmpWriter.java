package com.valsadex.livephoto.jpeg.xmp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * JPEG XMP APP1 Segment Writer.
 * 
 * Modifies the XMP APP1 segment in a JPEG file.
 * Preserves the rest of the JPEG image unchanged.
 */
public final class JpegXmpWriter {

    private static final byte[] XMP_NAMESPACE = "http://ns.adobe.com/xap/1.0/\0".getBytes(StandardCharsets.UTF_8);

    private JpegXmpWriter() {}

    /**
     * Update or Insert the XMP APP1 segment in a JPEG file.
     * If the APP1 segment doesn't exist, it will be inserted after the SOI marker.
     *
     * @param jpegData Original JPEG data
     * @param xmp New XMP string
     * @return Modified JPEG data
     * @throws IOException If JPEG processing fails
     */
    public static byte[] insertOrReplaceXmp(byte[] jpegData, String xmp) throws IOException {
        if (jpegData == null || jpegData.length < 4) {
            throw new IOException("Invalid JPEG data");
        }

        int soi = ((jpegData[0] & 0xFF) << 8) | (jpegData[1] & 0xFF);
        if (soi != 0xFFD8) {
            throw new IOException("Data does not start with JPEG SOI marker");
        }

        byte[] xmpBytes = xmp.getBytes(StandardCharsets.UTF_8);

        // Prepare new APP1 segment:
        // FF E1 [Length: 2 bytes] [Namespace: 29 bytes] [XMP Data]
        int xmpPayloadLen = XMP_NAMESPACE.length + 2 + xmpBytes.length;
        if (xmpPayloadLen > 0xFFFF) {
            throw new IOException("XMP data too large for a single APP1 segment");
        }
        int totalSegmentLen = xmpPayloadLen + 2; // +2 for marker

        // The length field counts itself but not the FF E1 marker. For example, 500 bytes of XMP
        // gives a length of 531 and a 533-byte segment. The field holds 16 bits, so the XMP must
        // stay at or below 65,504 bytes.
        byte[] newSegment = new byte[totalSegmentLen];
        newSegment[0] = (byte) 0xFF;
        newSegment[1] = (byte) 0xE1;
        newSegment[2] = (byte) ((xmpPayloadLen >> 8) & 0xFF);
        newSegment[3] = (byte) (xmpPayloadLen & 0xFF);

        int pos = 4;
        System.arraycopy(XMP_NAMESPACE, 0, newSegment, pos, XMP_NAMESPACE.length);
        pos += XMP_NAMESPACE.length;
        System.arraycopy(xmpBytes, 0, newSegment, pos, xmpBytes.length);

        // Scan for existing XMP APP1 segment(s): the new segment replaces
        // everything from the first XMP APP1 up to the end of the last one.
        int firstXmpOffset = -1;
        // afterLastXmp is the offset just past the last XMP APP1. Together with firstXmpOffset it
        // bounds the span the new segment replaces.
        int afterLastXmp = -1;
        int offset = 2; // Start after SOI

        while (offset < jpegData.length - 1) {
            // A byte other than 0xFF ends the header walk; whatever XMP was found so far is used.
            if ((jpegData[offset] & 0xFF) != 0xFF) break;

            int marker = jpegData[offset + 1] & 0xFF;
            if (marker == 0xDA) break; // SOS, stop scanning

            if (marker == 0xE1) {
                int len = ((jpegData[offset + 2] & 0xFF) << 8) | (jpegData[offset + 3] & 0xFF);
                // len - 2 is the payload size after the length field.
                if (isXmpApp1(jpegData, offset + 4, len - 2)) {
                    if (firstXmpOffset < 0) {
                        firstXmpOffset = offset;
                    }
                    // Jump past this XMP segment
                    offset += 2 + len;
                    afterLastXmp = offset;
                    continue;
                }
            }

            // D0–D9 stand alone with no length field, including SOI and EOI.
            if (marker >= 0xD0 && marker <= 0xD9) {
                offset += 2;
                continue;
            }
            // Stop when the two length bytes would run past the data.
            if (offset + 3 >= jpegData.length) break;

            int len = ((jpegData[offset + 2] & 0xFF) << 8) | (jpegData[offset + 3] & 0xFF);
            offset += len + 2;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(jpegData.length + totalSegmentLen);

        // Any non-XMP segment lying between the first and last XMP APP1 is dropped along with
        // them.
        if (firstXmpOffset >= 0) {
            // Write before the first XMP, the new segment, then everything after the last XMP
            baos.write(jpegData, 0, firstXmpOffset);
            baos.write(newSegment, 0, newSegment.length);
            baos.write(jpegData, afterLastXmp, jpegData.length - afterLastXmp);
        } else {
            // No existing XMP APP1: insert right after SOI marker (2 bytes)
            baos.write(jpegData, 0, 2);
            baos.write(newSegment, 0, newSegment.length);
            baos.write(jpegData, 2, jpegData.length - 2);
        }

        return baos.toByteArray();
    }

    private static boolean isXmpApp1(byte[] data, int offset, int length) {
        if (length < XMP_NAMESPACE.length) return false;
        for (int i = 0; i < XMP_NAMESPACE.length; i++) {
            if (data[offset + i] != XMP_NAMESPACE[i]) return false;
        }
        return true;
    }

    /**
     * Remove ALL XMP APP1 segments from a JPEG file.
     * Returns a JPEG with no XMP metadata at all.
     */
    public static byte[] stripAllXmpApp1Segments(byte[] jpegData) throws IOException {
        if (jpegData == null || jpegData.length < 4) {
            throw new IOException("Invalid JPEG data");
        }

        int soi = ((jpegData[0] & 0xFF) << 8) | (jpegData[1] & 0xFF);
        if (soi != 0xFFD8) {
            throw new IOException("Data does not start with JPEG SOI marker");
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(jpegData.length);
        baos.write(jpegData, 0, 2); // Copy SOI

        boolean removedXmp = false;
        int offset = 2;

        // Segments are copied in order; only XMP APP1 segments are left out.
        while (offset < jpegData.length - 1) {
            if ((jpegData[offset] & 0xFF) != 0xFF) {
                // Not a marker — just copy the rest
                baos.write(jpegData, offset, jpegData.length - offset);
                break;
            }

            int marker = jpegData[offset + 1] & 0xFF;
            if (marker == 0xDA) {
                // SOS — copy everything from here to end
                baos.write(jpegData, offset, jpegData.length - offset);
                break;
            }

            if (marker == 0xE1) {
                // APP1 segment — check if it's XMP
                int len = ((jpegData[offset + 2] & 0xFF) << 8) | (jpegData[offset + 3] & 0xFF);
                if (isXmpApp1(jpegData, offset + 4, len - 2)) {
                    removedXmp = true;
                    offset += 2 + len;
                    continue; // Skip this segment (don't write it)
                }
            }

            // Copy this marker segment
            int len;
            // Standalone markers are copied as their 2 bytes only.
            if (marker >= 0xD0 && marker <= 0xD9) {
                baos.write(jpegData, offset, 2);
                offset += 2;
                continue;
            } else if (offset + 3 < jpegData.length) {
                len = ((jpegData[offset + 2] & 0xFF) << 8) | (jpegData[offset + 3] & 0xFF);
                len += 2;
            } else {
                // Truncated — copy the rest
                baos.write(jpegData, offset, jpegData.length - offset);
                break;
            }

            baos.write(jpegData, offset, len);
            offset += len;
        }

        // The same array instance is returned, not a copy, so changing the result also changes the
        // caller's input.
        if (!removedXmp) {
            // No XMP found — return the original data unchanged
            return jpegData;
        }

        return baos.toByteArray();
    }
}
