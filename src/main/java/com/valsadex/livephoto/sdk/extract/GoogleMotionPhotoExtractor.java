/*
 * Splits a Google motion photo into image and video bytes, preferring positions taken from the XMP
 * container directory and falling back to a raw ftyp search. When the XMP mentions GContainer,
 * extractFromXmp looks for the video item's offset and size, first per self-closing item element
 * and then by lining up regex matches by position. If no offset turns up, it hands over to
 * extractByFtypSearch. Either path reads the file again, cuts it at the split and stores the XMP,
 * or an empty string, as metadata.
 */
package com.valsadex.livephoto.sdk.extract;

import com.valsadex.livephoto.sdk.detect.JpegXmpReader;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Motion Photo Extractor
 *
 * 提取策略：
 * 1. 从 XMP 解析 GContainer 容器目录，定位 video item 的偏移和大小
 * 2. 也支持通过 ftyp 标记线性搜索作为备用方案
 */
public class GoogleMotionPhotoExtractor implements ILivePhotoExtractor {

    private static final byte[] FTYP_MARKER = "ftyp".getBytes(StandardCharsets.US_ASCII);

    /**
     * Each pattern stays inside one GContainer:Item tag, since no '>' is crossed, and captures the
     * first matching attribute; the offset and size patterns accept decimal digits only.
     */
    private static final Pattern ITEM_ROLE_PATTERN = Pattern.compile(
            "GContainer:Item[^>]*?role\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);
    private static final Pattern ITEM_OFFSET_PATTERN = Pattern.compile(
            "GContainer:Item[^>]*?GContainer:offset\\s*=\\s*\"(\\d+)\"", Pattern.DOTALL);
    private static final Pattern ITEM_SIZE_PATTERN = Pattern.compile(
            "GContainer:Item[^>]*?GContainer:size\\s*=\\s*\"(\\d+)\"", Pattern.DOTALL);
    /**
     * Only self-closing item elements match, so items written with a separate closing tag are left
     * to the positional fallback.
     */
    private static final Pattern GCONTAINER_ITEM_BLOCK = Pattern.compile(
            "<GContainer:Item[^>]*?/>", Pattern.DOTALL);

    @Override
    public LivePhotoExtractResult extract(String filePath) throws IOException {
        String xmp = JpegXmpReader.readXmp(filePath);
        if (xmp != null && xmp.contains("GContainer")) {
            return extractFromXmp(filePath, xmp);
        }
        return extractByFtypSearch(filePath);
    }

    @Override
    public LivePhotoExtractResult extract(String imagePath, String videoPath) throws IOException {
        return extract(imagePath);
    }

    private LivePhotoExtractResult extractFromXmp(String filePath, String xmp) throws IOException {
        Matcher blockMatcher = GCONTAINER_ITEM_BLOCK.matcher(xmp);

        long offset = -1;
        long size = -1;

        // Stops at the first item whose role is exactly "video". A missing offset or size
        // attribute leaves -1, and a non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        while (blockMatcher.find()) {
            String block = blockMatcher.group();
            String role = extractAttributeValue(block, "GContainer:role");
            if (role == null) {
                role = extractAttributeValue(block, "role");
            }
            if ("video".equals(role)) {
                String offsetStr = extractAttributeValue(block, "GContainer:offset");
                if (offsetStr == null) {
                    offsetStr = extractAttributeValue(block, "offset");
                }
                String sizeStr = extractAttributeValue(block, "GContainer:size");
                if (sizeStr == null) {
                    sizeStr = extractAttributeValue(block, "size");
                }
                offset = offsetStr != null ? Long.parseLong(offsetStr) : -1;
                size = sizeStr != null ? Long.parseLong(sizeStr) : -1;
                break;
            }
        }

        // Positional fallback: the video role's index among all role matches selects the
        // same-numbered offset and size match, each matcher keeping the last value it found.
        // Example: roles Primary then video give index 1, so both matchers advance twice and their
        // second values win.
        if (offset < 0) {
            Matcher roleMatcher = ITEM_ROLE_PATTERN.matcher(xmp);
            Matcher offsetMatcher = ITEM_OFFSET_PATTERN.matcher(xmp);
            Matcher sizeMatcher = ITEM_SIZE_PATTERN.matcher(xmp);

            int index = 0;
            while (roleMatcher.find()) {
                if ("video".equals(roleMatcher.group(1))) {
                    for (int i = 0; i <= index; i++) {
                        if (offsetMatcher.find()) offset = Long.parseLong(offsetMatcher.group(1));
                        if (sizeMatcher.find()) size = Long.parseLong(sizeMatcher.group(1));
                    }
                    break;
                }
                index++;
            }
        }

        // Even with GContainer XMP present, having no usable offset sends the file through the
        // ftyp search.
        if (offset < 0) {
            return extractByFtypSearch(filePath);
        }

        try (RandomAccessFile raf = new RandomAccessFile(filePath, "r")) {
            long fileSize = raf.length();
            // The offset is taken as an absolute position from the file start; an offset equal to
            // the file length passes with a missing or zero size and yields an empty video.
            if (offset > fileSize) {
                throw new IOException("Invalid video offset in Google Motion Photo: " + filePath);
            }
            // A missing size means the video runs to end of file. Example: a length of 5,000,000
            // and an offset of 4,000,000 give a size of 1,000,000.
            if (size < 0) {
                size = fileSize - offset;
            }
            if (size > fileSize - offset) {
                throw new IOException("Invalid video size in Google Motion Photo: " + filePath);
            }
            // The freshly opened file is positioned at 0, so this reads bytes [0, offset) as the
            // image before seeking to the video.
            byte[] imageData = new byte[(int) offset];
            raf.readFully(imageData);

            raf.seek(offset);
            byte[] videoData = new byte[(int) size];
            raf.readFully(videoData);

            String metadataJson = "{}";
            try {
                JSONObject json = new JSONObject();
                json.put("google_xmp", xmp);
                metadataJson = json.toString();
            } catch (JSONException ignored) {
            }

            return new LivePhotoExtractResult.Builder()
                    .imageData(imageData)
                    .videoData(videoData)
                    .imageFormat(1)
                    .videoFormat(1)
                    .sourcePlatform(1)
                    .sourceManufacturer(1)
                    .originalFilenameFromFile(filePath)
                    .manufacturerMetadataJson(metadataJson)
                    .build();
        }
    }

    /**
     * Unlike the size-checked scans in the other extractors, this accepts the first "ftyp" bytes
     * anywhere without reading a box size.
     */
    private LivePhotoExtractResult extractByFtypSearch(String filePath) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(filePath, "r")) {
            int fileSize = (int) raf.length();
            byte[] data = new byte[fileSize];
            raf.readFully(data);

            int splitIndex = indexOf(data, FTYP_MARKER);
            if (splitIndex < 0) {
                throw new IOException("Cannot find video data in Google Motion Photo: " + filePath);
            }
            // Steps back over the 4-byte size field to the box start; a marker within the first 4
            // bytes clamps to 0 and leaves an empty image.
            splitIndex = Math.max(0, splitIndex - 4);

            byte[] imageData = new byte[splitIndex];
            System.arraycopy(data, 0, imageData, 0, splitIndex);
            byte[] videoData = new byte[fileSize - splitIndex];
            System.arraycopy(data, splitIndex, videoData, 0, videoData.length);

            String metadataJson = "{}";
            try {
                // google_xmp is written as an empty string on this path.
                metadataJson = new JSONObject().put("google_xmp", "").toString();
            } catch (JSONException ignored) {
            }

            return new LivePhotoExtractResult.Builder()
                    .imageData(imageData)
                    .videoData(videoData)
                    .imageFormat(1)
                    .videoFormat(1)
                    .sourcePlatform(1)
                    .sourceManufacturer(1)
                    .originalFilenameFromFile(filePath)
                    .manufacturerMetadataJson(metadataJson)
                    .build();
        }
    }

    /**
     * Builds a regex from the attribute name, with each colon replaced by a fixed escape text,
     * then optional spaces, '=' and a double-quoted value. Returns the first captured value, which
     * may be empty, or null when nothing matches.
     */
    private static String extractAttributeValue(String xmlBlock, String attrName) {
        Pattern p = Pattern.compile(
                attrName.replace(":", "\\\\.") + "\\s*=\\s*\"([^\"]*)\"");
        Matcher m = p.matcher(xmlBlock);
        if (m.find()) {
            return m.group(1);
        }
        return null;
    }

    /**
     * Linear byte search returning the first index where the whole pattern matches, or -1,
     * including when the pattern is longer than the data.
     */
    private static int indexOf(byte[] data, byte[] pattern) {
        for (int i = 0; i <= data.length - pattern.length; i++) {
            boolean found = true;
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    found = false;
                    break;
                }
            }
            if (found) return i;
        }
        return -1;
    }

    @Override
    public int getSupportedManufacturer() {
        return 1;
    }
}
