/*
 * Detects Huawei/Honor motion photos in two stages. detect first reads at most the first 256 KiB
 * and searches it for the hw_motion, HwMotion, MotionPhoto or HuaweiCamera byte markers; a hit
 * returns manufacturer code 5 without a pair. Failing that, it opens the file again through
 * JpegXmpReader. When the XMP mentions one of the motion or Huawei keywords, the photo is accepted
 * only if a sibling .mp4 built by deriveMp4Path exists. detectFromData performs only the
 * byte-marker stage and never returns a pair.
 */
package com.valsadex.livephoto.sdk.detect;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * 华为/荣耀 Motion Photo
 * <p>
 * 特征：文件开头 256KB 内含 hw_motion / HwMotion / MotionPhoto / HuaweiCamera 标记；
 * 或 XMP 中含相关标记且存在同名 .mp4 文件。
 * </p>
 */
public class HuaweiMotionPhotoDetector implements ILivePhotoDetector {

    private static final int SCAN_LIMIT = 256 * 1024;

    private static final byte[] HW_MARKER_LOWER = "hw_motion".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] HW_MARKER_CAMEL = "HwMotion".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] MOTION_PHOTO_MARKER = "MotionPhoto".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] GCONTAINER_MARKER = "GContainer".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] GCAMERA_MARKER = "GCamera".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] HUAWEI_CAMERA_MARKER = "HuaweiCamera".getBytes(StandardCharsets.US_ASCII);

    @Override
    public LivePhotoDetectResult detect(String filePath) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(filePath, "r")) {
            // The int cast is bounded by SCAN_LIMIT. An empty file gives a zero-length buffer, on
            // which every marker search returns false.
            byte[] head = new byte[(int) Math.min(raf.length(), SCAN_LIMIT)];
            raf.readFully(head);

            // Every byte-marker hit maps to the same code 5, so the order of these checks changes
            // only which search ends the scan first.
            if (containsMarker(head, HW_MARKER_LOWER)
                    || containsMarker(head, HW_MARKER_CAMEL)) {
                return LivePhotoDetectResult.livePhoto(filePath, 5);
            }
            if (containsMarker(head, MOTION_PHOTO_MARKER)) {
                return LivePhotoDetectResult.livePhoto(filePath, 5);
            }
            if (containsMarker(head, HUAWEI_CAMERA_MARKER)) {
                return LivePhotoDetectResult.livePhoto(filePath, 5);
            }
        }

        String xmp = JpegXmpReader.readXmp(filePath);
        if (xmp != null) {
            // Keywords are case-sensitive: lowercase huawei matches, Huawei does not. XMP alone is
            // not enough, because the derived .mp4 must also exist.
            if (xmp.contains("MotionPhoto")
                    || xmp.contains("HwMotion")
                    || xmp.contains("GContainer")
                    || xmp.contains("huawei")) {
                // 尝试查找配对的 MP4
                String mp4Path = deriveMp4Path(filePath);
                if (new File(mp4Path).exists()) {
                    return LivePhotoDetectResult.livePhotoWithPair(filePath, mp4Path, 5);
                }
            }
        }

        return LivePhotoDetectResult.notLivePhoto(filePath);
    }

    @Override
    public boolean supports(String filePath) throws IOException {
        if (filePath == null) return false;
        String lower = filePath.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg");
    }

    @Override
    public boolean supportsData(byte[] data) {
        return data != null && data.length >= 2
                && (data[0] & 0xFF) == 0xFF
                && (data[1] & 0xFF) == 0xD8;
    }

    @Override
    public LivePhotoDetectResult detectFromData(byte[] data) {
        if (data == null) return LivePhotoDetectResult.notLivePhotoFromData();
        Math.min(data.length, SCAN_LIMIT);
        // Searches the entire array rather than a 256 KiB prefix, so a marker anywhere in the data
        // counts.
        if (containsMarker(data, HW_MARKER_LOWER) || containsMarker(data, HW_MARKER_CAMEL)) {
            return LivePhotoDetectResult.livePhotoFromData(5);
        }
        if (containsMarker(data, MOTION_PHOTO_MARKER)) {
            return LivePhotoDetectResult.livePhotoFromData(5);
        }
        if (containsMarker(data, HUAWEI_CAMERA_MARKER)) {
            return LivePhotoDetectResult.livePhotoFromData(5);
        }
        return LivePhotoDetectResult.notLivePhotoFromData();
    }

    /**
     * Straightforward search that returns true on the first full match. A pattern longer than data
     * never enters the loop and gives false.
     */
    private static boolean containsMarker(byte[] data, byte[] pattern) {
        for (int i = 0; i <= data.length - pattern.length; i++) {
            boolean match = true;
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    match = false;
                    break;
                }
            }
            if (match) return true;
        }
        return false;
    }

    /**
     * Replaces a .jpg or .jpeg suffix, matched case-insensitively, while keeping the base name's
     * case: /d/IMG.JPG becomes /d/IMG.mp4. Any other name gets .mp4 appended, e.g. x.png becomes
     * x.png.mp4.
     */
    private static String deriveMp4Path(String jpgPath) {
        String lower = jpgPath.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".jpg")) {
            return jpgPath.substring(0, jpgPath.length() - 4) + ".mp4";
        } else if (lower.endsWith(".jpeg")) {
            return jpgPath.substring(0, jpgPath.length() - 5) + ".mp4";
        }
        return jpgPath + ".mp4";
    }
}
