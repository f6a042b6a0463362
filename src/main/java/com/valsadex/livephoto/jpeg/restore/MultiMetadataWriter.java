package com.valsadex.livephoto.jpeg.restore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Multi-metadata Motion Photo writer.
 *
 * Writes all 4 metadata formats simultaneously into a JPEG file:
 * - Google XMP (GCamera + GContainer + MotionPhoto namespaces)
 * - OPPO XMP (OpCamera namespace)
 * - Samsung SEFH (tail footer)
 * - Huawei tail marker
 */
public final class MultiMetadataWriter {

    /**
     * Samsung tail size: ":SEFh" (5) + four 4-byte ints (16) + ":SEFe" (5) = 26 bytes.
     */
    private static final int SEFH_SIZE = 26;
    /**
     * Huawei tail size: "HwMotionPhoto" (13) + two 4-byte ints (8) = 21 bytes.
     */
    private static final int HUAWEI_MARKER_SIZE = 21;
    /**
     * The 28-character namespace URI plus its NUL terminator is 29 bytes. An APP1 counts as XMP
     * only when its payload starts with all 29.
     */
    private static final byte[] XMP_NAMESPACE = "http://ns.adobe.com/xap/1.0/\0".getBytes(StandardCharsets.UTF_8);

    private MultiMetadataWriter() {}

    /**
     * Write all metadata with the "video/mp4" MIME type and return the multi-metadata JPEG bytes.
     *
     * @param clippedJpegData Original JPEG data (template for XMP insertion)
     * @param mp4Data MP4 video data to append
     * @return Multi-metadata JPEG + MP4 combined bytes
     */
    public static byte[] writeAllMetadata(byte[] clippedJpegData, byte[] mp4Data) throws IOException {
        return writeAllMetadata(clippedJpegData, mp4Data, "video/mp4");
    }

    /**
     * Write all metadata and return the multi-metadata JPEG bytes.
     *
     * @param clippedJpegData Original JPEG data (template for XMP insertion)
     * @param mp4Data MP4 video data to append
     * @param xmpMime MIME type for the Google XMP MotionPhoto entry (e.g. "video/mp4")
     * @return Multi-metadata JPEG + MP4 combined bytes
     */
    public static byte[] writeAllMetadata(byte[] clippedJpegData, byte[] mp4Data, String xmpMime) throws IOException {
        return writeAllMetadata(clippedJpegData, mp4Data, xmpMime, false);
    }

    /**
     * Write all metadata and return the multi-metadata JPEG bytes.
     *
     * @param clippedJpegData Original JPEG data (template for XMP insertion)
     * @param mp4Data MP4 video data to append
     * @param xmpMime MIME type for the Google XMP MotionPhoto entry (e.g. "video/mp4")
     * @param xmpOnly If true, write only XMP metadata and append the embedded video.
     * @return Multi-metadata JPEG + MP4 combined bytes, or XMP-only JPEG + MP4 bytes
     */
    public static byte[] writeAllMetadata(byte[] clippedJpegData, byte[] mp4Data, String xmpMime, boolean xmpOnly) throws IOException {
        // At least four bytes are required, so the SOI check and the segment scan have a marker
        // and a length to read.
        if (clippedJpegData == null || clippedJpegData.length < 4) {
            throw new IOException("Invalid JPEG data");
        }
        if (((clippedJpegData[0] & 0xFF) << 8 | (clippedJpegData[1] & 0xFF)) != 0xFFD8) {
            throw new IOException("Data does not start with JPEG SOI marker");
        }

        // mp4Data must not be null. A null array throws NullPointerException here, after the JPEG
        // checks have passed.
        int mp4Size = mp4Data.length;

        // The video follows the JPEG and, unless xmpOnly, the SEFH and Huawei tail blocks.
        long tailSize = xmpOnly ? 0L : SEFH_SIZE + HUAWEI_MARKER_SIZE;

        long jpegLength = clippedJpegData.length;
        // The video offset is the count of bytes before the video: the image plus both tails. This
        // first guess uses the template length, before the new XMP is inserted.
        long estimatedOffset = jpegLength + tailSize;
        byte[] multiJpeg = clippedJpegData;

        // The offset written into the XMP changes the JPEG length, so repeat
        // until the length and the offset stop changing (at most 5 passes).
        for (int pass = 0; pass < 5; pass++) {
            // Only the digit count of the offset changes the packet size. The offset appears three
            // times (MicroVideoOffset, Primary Length, OpCamera offset), so going from 99,999 to
            // 100,047 grows the XMP by 3 bytes.
            byte[] googleXmp = buildGoogleXmp(jpegLength, mp4Size, estimatedOffset, xmpMime);
            byte[] oppoXmp = buildOppoXmp(estimatedOffset, mp4Size);

            String combinedXmp = combineXmp(googleXmp, oppoXmp);
            // Each pass starts from the untouched template, never from the previous pass's output.
            // Otherwise each pass would rewrite its own earlier segment instead of the template's.
            multiJpeg = insertXmpIntoJpeg(clippedJpegData, combinedXmp);

            long actualMultiJpegSize = multiJpeg.length;
            // For example, an 80,000-byte result with both tails puts the video at 80,047. With
            // xmpOnly it starts at 80,000.
            long actualOffset = actualMultiJpegSize + tailSize;

            // Converged when updating the XMP offset does not change either
            // the image length or the embedded-video offset.
            if (actualMultiJpegSize == jpegLength && actualOffset == estimatedOffset) {
                break;
            }
            // Adjust for next pass
            jpegLength = actualMultiJpegSize;
            estimatedOffset = actualOffset;
        }

        // --- Build output: MultiJPEG + (Optional Tail) + MP4 ---
        ByteArrayOutputStream baos = new ByteArrayOutputStream(multiJpeg.length + (int) tailSize + mp4Data.length);
        baos.write(multiJpeg);

        if (!xmpOnly) {
            // Both tails carry the same offset as the final XMP, so every reader finds the video
            // at one position.
            byte[] sefh = buildSamsungSefh(estimatedOffset, mp4Size);
            byte[] mctaMarker = buildHuaweiTailMarker(estimatedOffset, mp4Size);
            // SEFH goes first, then the Huawei marker, then the video. The video therefore starts
            // exactly the 47 bytes of tailSize after the image.
            baos.write(sefh);
            baos.write(mctaMarker);
        }

        baos.write(mp4Data);

        return baos.toByteArray();
    }

    static byte[] buildGoogleXmp(long jpegLength, long mp4Size, long mp4Offset) {
        return buildGoogleXmp(jpegLength, mp4Size, mp4Offset, "video/mp4");
    }

    /**
     * Build Google-format XMP with combined GCamera/GContainer/MotionPhoto properties.
     * This is a single valid RDF document with a single rdf:Description.
     * GContainer declares both the image/jpeg (Primary) and the video (MotionPhoto) item.
     */
    static byte[] buildGoogleXmp(long jpegLength, long mp4Size, long mp4Offset, String mime) {
        // The offset is written twice here: as MicroVideoOffset and as the Primary item's Length.
        // The image item spans every byte before the video.
        String xmp = "<?xpacket begin=\"\uFEFF\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>" +
                "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\">" +
                "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">" +
                "<rdf:Description rdf:about=\"\" " +
                "xmlns:GContainer=\"http://ns.google.com/photos/1.0/container/\" " +
                "xmlns:Item=\"http://ns.google.com/photos/1.0/container/item/\" " +
                "xmlns:GCamera=\"http://ns.google.com/photos/1.0/camera/\" " +
                "xmlns:MotionPhoto=\"http://ns.samsung.com/photo/1.0/motionphoto/\">" +
                "<GCamera:MotionPhoto>1</GCamera:MotionPhoto>" +
                "<GCamera:MicroVideo>1</GCamera:MicroVideo>" +
                "<GCamera:MicroVideoVersion>1</GCamera:MicroVideoVersion>" +
                "<GCamera:MicroVideoOffset>" + mp4Offset + "</GCamera:MicroVideoOffset>" +
                "<GCamera:MicroVideoPresentationTimestampUs>-1</GCamera:MicroVideoPresentationTimestampUs>" +
                "<MotionPhoto:MotionPhoto>1</MotionPhoto:MotionPhoto>" +
                "<MotionPhoto:MotionPhotoVersion>4</MotionPhoto:MotionPhotoVersion>" +
                "<MotionPhoto:EmbeddedVideoType>MotionPhoto_Data</MotionPhoto:EmbeddedVideoType>" +
                // GContainer with BOTH Primary and MotionPhoto items
                // Primary: The JPEG image itself (Length = offset to video)
                // MotionPhoto: The video data (Length = mp4Size)
                "<GContainer:Container>" +
                "<GContainer:Item Item:Mime=\"image/jpeg\" Item:Semantic=\"Primary\" " +
                "Item:Length=\"" + mp4Offset + "\" Item:Padding=\"0\"/>" +
                "<GContainer:Item Item:Mime=\"" + mime + "\" Item:Semantic=\"MotionPhoto\" " +
                "Item:Length=\"" + mp4Size + "\" Item:Padding=\"0\"/>" +
                "</GContainer:Container>" +
                "</rdf:Description>" +
                "</rdf:RDF>" +
                "</x:xmpmeta>" +
                "<?xpacket end=\"w\"?>";

        return xmp.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Build OPPO-format XMP.
     */
    static byte[] buildOppoXmp(long mp4Offset, long mp4Size) {
        // Only the properties inside this Description survive; combineXmp drops the wrapper and
        // rebuilds it.
        String xmp = "<?xpacket begin=\"\uFEFF\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>" +
                "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\">" +
                "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">" +
                "<rdf:Description rdf:about=\"\" xmlns:OpCamera=\"http://ns.oppo.com/photos/1.0/camera/\">" +
                "<OpCamera:MotionPhoto>1</OpCamera:MotionPhoto>" +
                "<OpCamera:MotionPhotoOffset>" + mp4Offset + "</OpCamera:MotionPhotoOffset>" +
                "<OpCamera:MotionPhotoSize>" + mp4Size + "</OpCamera:MotionPhotoSize>" +
                "<OpCamera:MotionPhotoVersion>1</OpCamera:MotionPhotoVersion>" +
                "</rdf:Description>" +
                "</rdf:RDF>" +
                "</x:xmpmeta>" +
                "<?xpacket end=\"w\"?>";

        return xmp.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Build Samsung SEFH tail metadata (26 bytes).
     * Wire format: ":SEFh" + version(4) + total_entries(4) + off(4) + len(4) + ":SEFe"
     */
    static byte[] buildSamsungSefh(long mp4Offset, long mp4Size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(SEFH_SIZE);
        try {
            baos.write(":SEFh".getBytes(StandardCharsets.UTF_8));     // [0-4]
            baos.write(intToBigEndian(1));                              // [5-8]  version
            baos.write(intToBigEndian(1));                              // [9-12] total_entries
            // The fields are 32-bit big-endian, so only the low 32 bits of the offset and size are
            // stored.
            baos.write(intToBigEndian((int) mp4Offset));                // [13-16] off
            baos.write(intToBigEndian((int) mp4Size));                  // [17-20] len
            baos.write(":SEFe".getBytes(StandardCharsets.UTF_8));     // [21-25]
        } catch (IOException e) {
            // ByteArrayOutputStream should not throw
            throw new RuntimeException(e);
        }
        byte[] result = baos.toByteArray();

        return result;
    }

    /**
     * Build Huawei tail marker (21 bytes).
     * Wire format: "HwMotionPhoto" + off(4 bytes) + len(4 bytes)
     */
    static byte[] buildHuaweiTailMarker(long mp4Offset, long mp4Size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(HUAWEI_MARKER_SIZE);
        try {
            // These 13 ASCII bytes put the offset at bytes 13–16 and the size at 17–20.
            baos.write("HwMotionPhoto".getBytes(StandardCharsets.UTF_8));  // 13 bytes
            baos.write(intToBigEndian((int) mp4Offset));                   // 4 bytes off
            baos.write(intToBigEndian((int) mp4Size));                     // 4 bytes len
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return baos.toByteArray();
    }

    /**
     * Merge two XMP strings by combining their rdf:Description blocks.
     */
    private static String combineXmp(byte[] googleXmpBytes, byte[] oppoXmpBytes) {
        // Only the text between each Description's opening and closing tags is kept. The namespace
        // declarations are therefore repeated on the rebuilt opening tags below.
        String google = new String(googleXmpBytes, StandardCharsets.UTF_8);
        String oppo = new String(oppoXmpBytes, StandardCharsets.UTF_8);

        // Extract the inner <rdf:Description ...>...</rdf:Description> from each
        // Then combine them into a single RDF with multiple Descriptions

        String googleDesc = extractRdfDescription(google);
        String oppoDesc = extractRdfDescription(oppo);

        // The result holds two rdf:Description blocks about the same resource, one per vendor's
        // namespaces.
        String combined = "<?xpacket begin=\"\uFEFF\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>" +
                "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\">" +
                "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">" +
                "<rdf:Description rdf:about=\"\" " +
                "xmlns:GContainer=\"http://ns.google.com/photos/1.0/container/\" " +
                "xmlns:Item=\"http://ns.google.com/photos/1.0/container/item/\" " +
                "xmlns:GCamera=\"http://ns.google.com/photos/1.0/camera/\" " +
                "xmlns:MotionPhoto=\"http://ns.samsung.com/photo/1.0/motionphoto/\">" +
                googleDesc +
                "</rdf:Description>" +
                "<rdf:Description rdf:about=\"\" xmlns:OpCamera=\"http://ns.oppo.com/photos/1.0/camera/\">" +
                oppoDesc +
                "</rdf:Description>" +
                "</rdf:RDF>" +
                "</x:xmpmeta>" +
                "<?xpacket end=\"w\"?>";

        return combined;
    }

    /**
     * Extract the inner content of the first rdf:Description.
     */
    private static String extractRdfDescription(String xmp) {
        // Returns "" when there is no Description or no closing tag, which leaves that vendor's
        // block empty in the combined packet.
        int start = xmp.indexOf("<rdf:Description");
        if (start < 0) return "";

        // Content begins after the '>' of the opening tag, so that tag's attributes are not part
        // of the result.
        int contentStart = xmp.indexOf('>', start) + 1;
        int contentEnd = xmp.indexOf("</rdf:Description>", contentStart);
        if (contentEnd < 0) return "";

        return xmp.substring(contentStart, contentEnd);
    }

    /**
     * Insert XMP APP1 segment into a JPEG, replacing the first existing XMP APP1
     * or inserting right after SOI.
     */
    private static byte[] insertXmpIntoJpeg(byte[] jpegData, String xmp) {
        byte[] xmpBytes = xmp.getBytes(StandardCharsets.UTF_8);

        // The length field counts the 29-byte namespace, its own 2 bytes and the XMP. For example,
        // 1,000 bytes of XMP gives 1,031, or 1,033 with the marker. The field holds 16 bits, so
        // the XMP must stay at or below 65,504 bytes.
        int xmpPayloadLen = XMP_NAMESPACE.length + 2 + xmpBytes.length;
        int totalSegmentLen = xmpPayloadLen + 2;

        byte[] xmpSegment = new byte[totalSegmentLen];
        xmpSegment[0] = (byte) 0xFF;
        xmpSegment[1] = (byte) 0xE1;
        xmpSegment[2] = (byte) ((xmpPayloadLen >> 8) & 0xFF);
        xmpSegment[3] = (byte) (xmpPayloadLen & 0xFF);

        int offset = 4;
        System.arraycopy(XMP_NAMESPACE, 0, xmpSegment, offset, XMP_NAMESPACE.length);
        offset += XMP_NAMESPACE.length;
        System.arraycopy(xmpBytes, 0, xmpSegment, offset, xmpBytes.length);

        int existingXmpStart = -1;
        int existingXmpEnd = -1;
        int pos = 2;
        // Walk the header segments until SOS or a byte that is not a marker. Only the first XMP
        // APP1 found is replaced; any later ones stay.
        while (pos < jpegData.length - 1) {
            if ((jpegData[pos] & 0xFF) != 0xFF) break;
            int marker = jpegData[pos + 1] & 0xFF;
            if (marker == 0xDA) break;

            if (marker == 0xE1) {
                int segLen = ((jpegData[pos + 2] & 0xFF) << 8) | (jpegData[pos + 3] & 0xFF);
                if (isXmpApp1(jpegData, pos + 4, segLen - 2)) {
                    existingXmpStart = pos;
                    // A segment ends 2 marker bytes plus its length-field value past its start.
                    existingXmpEnd = pos + 2 + segLen;
                    break;
                }
            }
            int length = 2;
            // Markers D0–D9 (RSTn, SOI, EOI) have no length field and occupy just their 2 bytes.
            if (marker < 0xD0 || marker > 0xD9) {
                if (pos + 3 < jpegData.length) {
                    length = ((jpegData[pos + 2] & 0xFF) << 8) | (jpegData[pos + 3] & 0xFF);
                    length += 2;
                } else break;
            }
            pos += length;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(jpegData.length + totalSegmentLen);
        if (existingXmpStart >= 0) {
            baos.write(jpegData, 0, existingXmpStart);
            baos.write(xmpSegment, 0, totalSegmentLen);
            baos.write(jpegData, existingXmpEnd, jpegData.length - existingXmpEnd);
        } else {
            // With no XMP to replace, the new segment goes directly after SOI, ahead of every
            // existing segment.
            baos.write(jpegData, 0, 2);
            baos.write(xmpSegment, 0, totalSegmentLen);
            baos.write(jpegData, 2, jpegData.length - 2);
        }
        return baos.toByteArray();
    }

    private static boolean isXmpApp1(byte[] data, int start, int length) {
        // length is the payload after the length field, so a shorter payload cannot hold the
        // namespace.
        if (length < XMP_NAMESPACE.length) return false;
        for (int i = 0; i < XMP_NAMESPACE.length; i++) {
            if (data[start + i] != XMP_NAMESPACE[i]) return false;
        }
        return true;
    }

    /**
     * For example, 100,000 (0x000186A0) becomes 00 01 86 A0.
     */
    private static byte[] intToBigEndian(int value) {
        return new byte[]{
                (byte) ((value >> 24) & 0xFF),
                (byte) ((value >> 16) & 0xFF),
                (byte) ((value >> 8) & 0xFF),
                (byte) (value & 0xFF)
        };
    }
}
