/*
 * Walks JPEG marker segments from just after SOI and returns the payload of the first APP1 segment
 * that begins with the XMP namespace prefix, decoded as UTF-8. Both overloads follow the same
 * rules: scanning ends at SOS or EOI, and RSTn and TEM markers are skipped without a length. Every
 * other marker is followed by a 2-byte big-endian length that counts itself. A null result means
 * there is no SOI, no XMP before the scan ended, or a negative length.
 */
package com.valsadex.livephoto.sdk.detect;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * 从 JPEG 流中读取 APP1 段 XMP（供 Google / Huawei 检测器共用）。
 */
public final class JpegXmpReader {

    /**
     * 29 bytes including the terminating NUL; the XMP text starts right after it.
     */
    private static final byte[] XMP_NAMESPACE = "http://ns.adobe.com/xap/1.0/\0".getBytes(StandardCharsets.US_ASCII);

    private JpegXmpReader() {}

    public static String readXmp(String filePath) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(filePath, "r")) {
            if (raf.length() < 2) return null;
            if (raf.readUnsignedShort() != 0xFFD8) {
                return null;
            }

            // Two bytes must remain for a marker. Each pair read is treated as a marker even if
            // its first byte is not 0xFF.
            while (raf.getFilePointer() < raf.length() - 1) {
                int marker = raf.readUnsignedShort();
                if (marker == 0xFFDA
                        || marker == 0xFFD9) {
                    break;
                }
                if ((marker & 0xFF00) == 0xFF00) {
                    int id = marker & 0xFF;
                    // 无长度字段的独立标记
                    if (id >= 0xD0 && id <= 0xD7) continue;
                    if (id == 0x01) continue;
                }
                if (raf.getFilePointer() + 2 > raf.length()) break;
                // The length counts its own two bytes: a field of 0x0100 (256) leaves 254 bytes of
                // body.
                int segLen = raf.readUnsignedShort() - 2;
                if (segLen < 0) break;
                if (marker == 0xFFE1
                        && segLen > XMP_NAMESPACE.length) {
                    byte[] ns = new byte[XMP_NAMESPACE.length];
                    // readFully throws EOFException if the declared length runs past the end of
                    // the file.
                    raf.readFully(ns);
                    boolean match = true;
                    for (int i = 0; i < XMP_NAMESPACE.length; i++) {
                        if (ns[i] != XMP_NAMESPACE[i]) {
                            match = false;
                            break;
                        }
                    }
                    if (match) {
                        // With segLen 254, the payload is 254 - 29 = 225 bytes.
                        byte[] xmpData = new byte[segLen - XMP_NAMESPACE.length];
                        raf.readFully(xmpData);
                        return new String(xmpData, StandardCharsets.UTF_8);
                    } else {
                        // Skips only the remainder, because the prefix bytes were already consumed
                        // by the comparison.
                        raf.skipBytes(segLen - XMP_NAMESPACE.length);
                    }
                } else {
                    raf.skipBytes(segLen);
                }
            }
            return null;
        }
    }

    /**
     * 从内存中读取 XMP（解析方式同 {@link #readXmp(String)}）。
     */
    public static String readXmp(byte[] data) {
        if (data == null || data.length < 2) return null;
        if ((data[0] & 0xFF) != 0xFF
                || (data[1] & 0xFF) != 0xD8) {
            return null;
        }

        int pos = 2;
        while (pos < data.length - 1) {
            int marker = ((data[pos] & 0xFF) << 8) | (data[pos + 1] & 0xFF);
            pos += 2;
            if (marker == 0xFFDA || marker == 0xFFD9) {
                break;
            }
            if ((marker & 0xFF00) == 0xFF00) {
                int id = marker & 0xFF;
                // 无长度字段的独立标记
                if (id >= 0xD0 && id <= 0xD7) continue;
                if (id == 0x01) continue;
            }
            // A length needs two bytes; without them the data is truncated and no XMP is returned.
            if (pos + 2 > data.length) break;
            int segLen = ((data[pos] & 0xFF) << 8) | (data[pos + 1] & 0xFF);
            pos += 2;
            int xmpLen = segLen - 2;
            if (xmpLen < 0) break;
            if (marker == 0xFFE1
                    && xmpLen > XMP_NAMESPACE.length && pos + xmpLen <= data.length) {
                boolean match = true;
                for (int i = 0; i < XMP_NAMESPACE.length; i++) {
                    if (data[pos + i] != XMP_NAMESPACE[i]) {
                        match = false;
                        break;
                    }
                }
                if (match) {
                    int dataLen = xmpLen - XMP_NAMESPACE.length;
                    int dataStart = pos + XMP_NAMESPACE.length;
                    return new String(data, dataStart, dataLen, StandardCharsets.UTF_8);
                }
                pos += xmpLen;
            } else {
                pos += xmpLen;
            }
        }
        return null;
    }
}
