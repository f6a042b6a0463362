/*
 * Flags a JPEG as a Google-style motion photo when its XMP packet, read through JpegXmpReader,
 * contains the text GContainer anywhere. Positives use manufacturer code 1, which
 * LivePhotoDetectResult names Google, and never carry a paired path.
 */
package com.valsadex.livephoto.sdk.detect;

import java.io.IOException;
import java.util.Locale;

/**
 * Google Motion Photo 检测：读取 JPEG 内 APP1 段的 XMP，
 * XMP 中含 {@code GContainer} 即判为 Live Photo（不返回 paired path）。
 */
public class GoogleMotionPhotoDetector implements ILivePhotoDetector {

    /**
     * Plain case-sensitive substring test. A missing XMP segment comes back as null and counts as
     * no match.
     */
    private static final String GOOGLE_CONTAINER_MARKER = "GContainer";

    @Override
    public LivePhotoDetectResult detect(String filePath) throws IOException {
        // 只读 XMP 区域，不扫整文件
        String xmp = JpegXmpReader.readXmp(filePath);
        if (xmp != null && xmp.contains(GOOGLE_CONTAINER_MARKER)) {
            return LivePhotoDetectResult.livePhoto(filePath, 1);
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
        // Same check on in-memory bytes; data without a JPEG SOI gives null XMP and therefore a
        // negative result.
        String xmp = JpegXmpReader.readXmp(data);
        if (xmp != null && xmp.contains(GOOGLE_CONTAINER_MARKER)) {
            return LivePhotoDetectResult.livePhotoFromData(1);
        }
        return LivePhotoDetectResult.notLivePhotoFromData();
    }
}
