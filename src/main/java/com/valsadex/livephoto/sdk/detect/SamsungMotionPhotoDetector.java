/*
 * Flags a JPEG as a Live Photo when the ASCII bytes :SEFh appear within its first 256 KB, reading
 * either a file or a byte array. For a file, that prefix is read into memory and searched with
 * indexOf, while detectFromData runs the same byte search directly over the array. A match yields
 * result type 4, and input shorter than the marker is rejected without scanning.
 */
package com.valsadex.livephoto.sdk.detect;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Samsung Motion Photo 检测器。
 * <p>
 * 检测方式：在 JPEG 的前 256KB 中搜索 ":SEFh" 标记字符串。
 * </p>
 */
public class SamsungMotionPhotoDetector implements ILivePhotoDetector {

    private static final byte[] SEFH_MARKER = ":SEFh".getBytes(StandardCharsets.US_ASCII);

    @Override
    public LivePhotoDetectResult detect(String path) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            long fileLength = file.length();
            if (fileLength < SEFH_MARKER.length) {
                return LivePhotoDetectResult.notLivePhoto(path);
            }

            // 搜索前 256KB
            int scanLength = (int) Math.min(fileLength, 256 * 1024);
            byte[] scanBuffer = new byte[scanLength];
            // The file pointer starts at offset 0, so this fills the buffer with the head of the
            // file; scanLength is at most the file length.
            file.readFully(scanBuffer);

            if (indexOf(scanBuffer, SEFH_MARKER) >= 0) {
                return LivePhotoDetectResult.livePhoto(path, 4);
            }
        }
        return LivePhotoDetectResult.notLivePhoto(path);
    }

    @Override
    public boolean supports(String path) throws IOException {
        if (path == null) return false;
        String lowerPath = path.toLowerCase(Locale.ROOT);
        return lowerPath.endsWith(".jpg") || lowerPath.endsWith(".jpeg");
    }

    @Override
    public boolean supportsData(byte[] data) {
        return data != null && data.length >= 2
                && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8;
    }

    @Override
    public LivePhotoDetectResult detectFromData(byte[] data) {
        if (data == null || data.length < SEFH_MARKER.length) {
            return LivePhotoDetectResult.notLivePhotoFromData();
        }
        int scanLength = Math.min(data.length, 256 * 1024);
        boolean found = false;
        // scanLength is at most data.length, so i + j stays inside the array, and the same 256 KB
        // window applies as for files.
        for (int i = 0; i <= scanLength - SEFH_MARKER.length; i++) {
            boolean match = true;
            for (int j = 0; j < SEFH_MARKER.length; j++) {
                if (data[i + j] != SEFH_MARKER[j]) {
                    match = false;
                    break;
                }
            }
            if (match) {
                found = true;
                break;
            }
        }
        if (found) {
            return LivePhotoDetectResult.livePhotoFromData(4);
        }
        return LivePhotoDetectResult.notLivePhotoFromData();
    }

    /**
     * Returns the first offset where needle starts in haystack, or -1; when the needle is longer
     * than the haystack the loop body never runs.
     */
    private static int indexOf(byte[] haystack, byte[] needle) {
        for (int i = 0; i <= haystack.length - needle.length; i++) {
            boolean match = true;
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    match = false;
                    break;
                }
            }
            if (match) return i;
        }
        return -1;
    }
}
