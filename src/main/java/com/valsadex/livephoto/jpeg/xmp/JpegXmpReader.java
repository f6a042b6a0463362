/*
 * Finds the first XMP packet in a JPEG, read either from a file path or from a byte array, by
 * walking the marker segments after SOI until SOS or EOI. An APP1 segment whose payload starts
 * with the null-terminated XMP namespace yields the rest of that payload, decoded as UTF-8. Any
 * other segment is skipped using its length field. Both methods return null when the data lacks an
 * SOI or no such segment comes before the scan data.
 */
package com.valsadex.livephoto.jpeg.xmp;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * JPEG XMP reader - Only reads XMP content.
 */
public final class JpegXmpReader {

    /**
     * The 29 bytes include the trailing NUL, and each APP1 payload is compared against them byte
     * by byte.
     */
    private static final byte[] XMP_NAMESPACE = "http://ns.adobe.com/xap/1.0/\0".getBytes(StandardCharsets.US_ASCII);

    private JpegXmpReader() {}

    public static String readXmp(String filePath) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(filePath, "r")) {
            if (raf.length() < 2) return null;
            if (raf.readUnsignedShort() != 0xFFD8) return null;

            while (raf.getFilePointer() < raf.length() - 1) {
                int marker = raf.readUnsignedShort();

                if (marker == 0xFFDA || marker == 0xFFD9) break;
                if ((marker & 0xFF00) == 0xFF00 && (marker & 0xFF) != 0x00 && (marker & 0xFF) != 0xFF) {
                    int type = marker & 0xFF;
                    // RST0–RST7 and TEM are standalone markers with no length field, so the loop
                    // reads the next marker without reading a size.
                    if (type >= 0xD0 && type <= 0xD7 || type == 0x01) continue;
                }

                if (raf.getFilePointer() + 2 > raf.length()) break;
                int segmentSize = raf.readUnsignedShort();
                // A size below 2 cannot even cover its own length bytes, so the scan stops instead
                // of stepping backwards.
                if (segmentSize < 2) break;
                int dataSize = segmentSize - 2;

                if (marker == 0xFFE1 && dataSize > XMP_NAMESPACE.length) {
                    byte[] header = new byte[XMP_NAMESPACE.length];
                    raf.readFully(header);
                    boolean isXmp = true;
                    for (int i = 0; i < XMP_NAMESPACE.length; i++) {
                        if (header[i] != XMP_NAMESPACE[i]) { isXmp = false; break; }
                    }
                    if (isXmp) {
                        // For example, a segment size of 1000 gives a dataSize of 998, and
                        // removing the 29 namespace bytes leaves 969 bytes of packet.
                        byte[] xmpBytes = new byte[dataSize - XMP_NAMESPACE.length];
                        raf.readFully(xmpBytes);
                        return new String(xmpBytes, StandardCharsets.UTF_8);
                    }
                    // The header has already been read, so only the rest of the segment is
                    // skipped.
                    raf.skipBytes(dataSize - XMP_NAMESPACE.length);
                } else {
                    raf.skipBytes(dataSize);
                }
            }
        }
        return null;
    }

    public static String readXmp(byte[] data) {
        if (data == null || data.length < 2) return null;
        if ((data[0] & 0xFF) != 0xFF || (data[1] & 0xFF) != 0xD8) return null;

        int offset = 2;
        while (offset < data.length - 1) {
            int marker = ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
            offset += 2;
            if (marker == 0xFFDA || marker == 0xFFD9) break;
            if ((marker & 0xFF00) == 0xFF00 && (marker & 0xFF) != 0x00 && (marker & 0xFF) != 0xFF) {
                int type = marker & 0xFF;
                if (type >= 0xD0 && type <= 0xD7 || type == 0x01) continue;
            }
            if (offset + 2 > data.length) break;
            int segmentSize = ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
            offset += 2;
            if (segmentSize < 2) break;
            int dataSize = segmentSize - 2;

            // This check also requires the whole segment to fit inside the array, so a truncated
            // APP1 is stepped over rather than read past its end.
            if (marker == 0xFFE1 && dataSize > XMP_NAMESPACE.length && offset + dataSize <= data.length) {
                int ns;
                for (ns = 0; ns < XMP_NAMESPACE.length; ns++) {
                    if (data[offset + ns] != XMP_NAMESPACE[ns]) break;
                }
                if (ns == XMP_NAMESPACE.length) {
                    int xmpOffset = offset + XMP_NAMESPACE.length;
                    int xmpLen = dataSize - XMP_NAMESPACE.length;
                    return new String(data, xmpOffset, xmpLen, StandardCharsets.UTF_8);
                }
                offset += dataSize;
            } else {
                offset += dataSize;
            }
        }
        return null;
    }
}
