/*
 * Flags a JPEG as a Live Photo when its XMP text contains the substring OpCamera, reading the XMP
 * from a file path or from a byte array through JpegXmpReader, and returns result type 3 on a
 * match.
 */
package com.valsadex.livephoto.sdk.detect;

import java.io.IOException;
import java.util.Locale;

/**
 * OPPO Motion Photo 检测器。
 * <p>
 * 检测方式：在 XMP 中查找 OpCamera 关键字。
 * </p>
 */
public class OppoMotionPhotoDetector implements ILivePhotoDetector {

    @Override
    public LivePhotoDetectResult detect(String path) throws IOException {
        String xmp = JpegXmpReader.readXmp(path);
        if (xmp != null && xmp.contains("OpCamera")) {
            return LivePhotoDetectResult.livePhoto(path, 3);
        }
        return LivePhotoDetectResult.notLivePhoto(path);
    }

    @Override
    public boolean supports(String path) throws IOException {
        if (path == null) return false;
        // Locale.ROOT keeps the lowercase mapping independent of the device locale, so the
        // extension check behaves the same everywhere.
        String lowerPath = path.toLowerCase(Locale.ROOT);
        return lowerPath.endsWith(".jpg") || lowerPath.endsWith(".jpeg");
    }

    @Override
    public boolean supportsData(byte[] data) {
        // Accepts only data that begins with the JPEG start-of-image bytes FF D8; arrays shorter
        // than two bytes are rejected.
        return data != null && data.length >= 2
                && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8;
    }

    @Override
    public LivePhotoDetectResult detectFromData(byte[] data) {
        String xmp = JpegXmpReader.readXmp(data);
        if (xmp != null && xmp.contains("OpCamera")) {
            return LivePhotoDetectResult.livePhotoFromData(3);
        }
        return LivePhotoDetectResult.notLivePhotoFromData();
    }
}
