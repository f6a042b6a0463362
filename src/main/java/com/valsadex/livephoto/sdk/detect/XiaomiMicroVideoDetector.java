/*
 * Flags a JPEG as a Live Photo when any of the ASCII markers MicroVideo, MotionPhoto or GCamera
 * occurs in its first 64 KB, from either a file path or a byte array. Both entry points copy at
 * most SCAN_LIMIT leading bytes into a buffer and test the markers one after another with
 * containsMarker, returning result type 2 on the first hit. A marker matches anywhere in that
 * prefix, not only inside a particular JPEG segment.
 */
package com.valsadex.livephoto.sdk.detect;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * 小米 Micro Video 检测器。
 * <p>
 * 实现要点：</p>
 * <ol>
 *   <li>扫描 JPEG 的前 64KB 头部；</li>
 *   <li>若发现 "MicroVideo"、"MotionPhoto" 或 "GCamera" 关键字，则判定为 Live Photo。</li>
 * </ol>
 */
public class XiaomiMicroVideoDetector implements ILivePhotoDetector {

    /**
     * 65536 bytes; a marker that starts before this limit but runs past it is not seen.
     */
    private static final int SCAN_LIMIT = 65536;
    private static final byte[] MICRO_VIDEO_MARKER = "MicroVideo".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] MOTION_PHOTO_MARKER = "MotionPhoto".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] GCAMERA_MARKER = "GCamera".getBytes(StandardCharsets.US_ASCII);

    @Override
    public LivePhotoDetectResult detect(String path) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            // An empty file gives a zero-length buffer, readFully returns at once, and no marker
            // is found; containsMarker already handles buffers shorter than a marker, so no
            // separate length test is needed.
            byte[] scanBuffer = new byte[(int) Math.min(file.length(), SCAN_LIMIT)];
            file.readFully(scanBuffer);

            if (containsMarker(scanBuffer, MICRO_VIDEO_MARKER)) {
                return LivePhotoDetectResult.livePhoto(path, 2);
            }
            if (containsMarker(scanBuffer, MOTION_PHOTO_MARKER)) {
                return LivePhotoDetectResult.livePhoto(path, 2);
            }
            if (containsMarker(scanBuffer, GCAMERA_MARKER)) {
                return LivePhotoDetectResult.livePhoto(path, 2);
            }
        }
        return LivePhotoDetectResult.notLivePhoto(path);
    }

    @Override
    public boolean supports(String path) throws IOException {
        if (path == null) {
            return false;
        }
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
        // This public method rejects null itself instead of relying on supportsData having been
        // called first.
        if (data == null) {
            return LivePhotoDetectResult.notLivePhotoFromData();
        }
        // 仅读取前 64KB 进行扫描
        int scanLen = Math.min(data.length, SCAN_LIMIT);
        byte[] scanBuffer = new byte[scanLen];
        // The copy holds at most 64 KB, so the three marker searches below stay within that window
        // for arrays of any size.
        System.arraycopy(data, 0, scanBuffer, 0, scanLen);

        if (containsMarker(scanBuffer, MICRO_VIDEO_MARKER)) {
            return LivePhotoDetectResult.livePhotoFromData(2);
        }
        if (containsMarker(scanBuffer, MOTION_PHOTO_MARKER)) {
            return LivePhotoDetectResult.livePhotoFromData(2);
        }
        if (containsMarker(scanBuffer, GCAMERA_MARKER)) {
            return LivePhotoDetectResult.livePhotoFromData(2);
        }
        return LivePhotoDetectResult.notLivePhotoFromData();
    }

    /**
     * Byte-by-byte search: the outer bound stops when fewer bytes than the needle remain, so a
     * haystack shorter than the needle returns false without any comparison.
     */
    private static boolean containsMarker(byte[] haystack, byte[] needle) {
        for (int i = 0; i <= haystack.length - needle.length; i++) {
            boolean match = true;
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    match = false;
                    break;
                }
            }
            if (match) {
                return true;
            }
        }
        return false;
    }

}
