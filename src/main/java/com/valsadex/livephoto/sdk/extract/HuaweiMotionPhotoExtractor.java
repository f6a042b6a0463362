/*
 * Splits a Huawei motion photo into image and video, either from one file or from an image plus a
 * separate video file. For one file, the whole content is read and a private marker is looked for;
 * the first size-checked ftyp box after the marker becomes the split. If there is no marker or no
 * such box, the first size-checked ftyp box past offset 0 is used. buildResult cuts the bytes,
 * Base64-encodes the segment from the marker to the split as metadata and fills the builder.
 * Paired mode copies both files whole and records the video path.
 */
package com.valsadex.livephoto.sdk.extract;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 华为 Motion Photo Extractor
 *
 * 华为 Motion Photo 将视频嵌入到 JPEG 文件末尾，通过私有 marker 分隔。
 * 文件结构：[JPEG Image][私有 marker/padding][MP4 Video]
 *
 * 提取策略：
 * 1. 通过 "HwMotion" 或 "hw_motion" 私有 marker 确定分割点
 * 2. 如找不到 marker 或其后没有合法的 ftyp box，则通过 ftyp 标记线性搜索
 * 3. 支持 paired_video_path（伴侣视频文件）
 */
public class HuaweiMotionPhotoExtractor implements ILivePhotoExtractor {

    private static final byte[] FTYP_MARKER = "ftyp".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] HW_MARKER_LOWER = "hw_motion".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] HW_MARKER_CAMEL = "HwMotion".getBytes(StandardCharsets.US_ASCII);

    @Override
    public LivePhotoExtractResult extract(String filePath) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(filePath, "r")) {
            byte[] data = new byte[(int) raf.length()];
            raf.readFully(data);

            // 策略 1: 通过 "HwMotion" marker 查找，找不到时改用 "hw_motion" marker
            int markerIndex = indexOf(data, HW_MARKER_CAMEL);
            if (markerIndex < 0) {
                markerIndex = indexOf(data, HW_MARKER_LOWER);
            }
            if (markerIndex >= 0) {
                // The scan starts just past the marker, using the camel form's length for either
                // marker. Example: HwMotion at 3,000,000 starts the scan at 3,000,008, and an ftyp
                // type at 3,000,020 gives a split at 3,000,016.
                int splitIndex = findFtypAfter(data, markerIndex + HW_MARKER_CAMEL.length);
                // A marker with no valid ftyp after it falls through to the whole-file scan rather
                // than failing.
                if (splitIndex >= 0) {
                    return buildResult(data, splitIndex, filePath);
                }
            }

            // 策略 2: 备用 — 查找第一个合法的 ftyp box
            int splitIndex = findFirstValidFtyp(data);
            if (splitIndex < 0) {
                throw new IOException("Cannot find video data in Huawei Motion Photo: " + filePath);
            }

            return buildResult(data, splitIndex, filePath);
        }
    }

    @Override
    public LivePhotoExtractResult extract(String imagePath, String videoPath) throws IOException {
        // Paired mode needs a non-null video path naming an existing file; otherwise the image is
        // handled as a single file with embedded video.
        if (videoPath != null && new File(videoPath).exists()) {
            // 外部伴侣视频文件模式
            return extractFromPairedFile(imagePath, videoPath);
        }
        return extract(imagePath);
    }

    private LivePhotoExtractResult extractFromPairedFile(String imagePath, String videoPath)
            throws IOException {
        byte[] imageData;
        // Both files are copied whole into separate arrays, and the image is not scanned for
        // markers or ftyp boxes.
        try (FileInputStream fis = new FileInputStream(imagePath)) {
            imageData = new byte[(int) new File(imagePath).length()];
            fis.read(imageData);
        }
        byte[] videoData;
        try (FileInputStream fis = new FileInputStream(videoPath)) {
            videoData = new byte[(int) new File(videoPath).length()];
            fis.read(videoData);
        }

        String metadataJson = "{}";
        try {
            JSONObject json = new JSONObject();
            // Paired results carry a flag and the video path instead of a tail marker.
            json.put("huawei_paired_video", true);
            json.put("paired_video_path", videoPath);
            metadataJson = json.toString();
        } catch (JSONException ignored) {
        }

        return new LivePhotoExtractResult.Builder()
                .imageData(imageData)
                .videoData(videoData)
                .imageFormat(1)
                .videoFormat(1)
                .sourcePlatform(1)
                .sourceManufacturer(5)
                .originalFilenameFromFile(imagePath)
                .manufacturerMetadataJson(metadataJson)
                .build();
    }

    /**
     * 查找第一个合法的 ftyp box，用于备用检测。
     * 一个合法的 ftyp box 应满足：box 大小 >= 8 且不超出文件末尾，且不位于文件起始处。
     */
    private int findFirstValidFtyp(byte[] data) {
        // The bound keeps i + 7 inside the array. The size is the big-endian 32-bit value in the 4
        // bytes before the type, and a value with the top bit set turns negative and fails the
        // check.
        for (int i = 0; i <= data.length - 8; i++) {
            if (data[i + 4] == FTYP_MARKER[0]
                    && data[i + 5] == FTYP_MARKER[1]
                    && data[i + 6] == FTYP_MARKER[2]
                    && data[i + 7] == FTYP_MARKER[3]) {
                int sizeCandidate = ((data[i] & 0xFF) << 24)
                        | ((data[i + 1] & 0xFF) << 16)
                        | ((data[i + 2] & 0xFF) << 8)
                        | (data[i + 3] & 0xFF);
                if (sizeCandidate >= 8 && sizeCandidate <= data.length - i && i > 0) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 从指定偏移开始查找 ftyp 标记前 4 字节的起始位置（也就是 box size 的位置）。
     */
    private int findFtypAfter(byte[] data, int startOffset) {
        for (int i = startOffset; i <= data.length - 8; i++) {
            if (data[i + 4] == FTYP_MARKER[0]
                    && data[i + 5] == FTYP_MARKER[1]
                    && data[i + 6] == FTYP_MARKER[2]
                    && data[i + 7] == FTYP_MARKER[3]) {
                int sizeCandidate = ((data[i] & 0xFF) << 24)
                        | ((data[i + 1] & 0xFF) << 16)
                        | ((data[i + 2] & 0xFF) << 8)
                        | (data[i + 3] & 0xFF);
                // The start offset alone keeps the match past the marker, and the size test is the
                // same as in findFirstValidFtyp.
                if (sizeCandidate >= 8 && sizeCandidate <= data.length - i) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The image is data[0, splitIndex) and the video is the rest, both as fresh copies.
     */
    private LivePhotoExtractResult buildResult(byte[] data, int splitIndex, String filePath) {
        byte[] imageData = new byte[splitIndex];
        System.arraycopy(data, 0, imageData, 0, splitIndex);
        byte[] videoData = new byte[data.length - splitIndex];
        System.arraycopy(data, splitIndex, videoData, 0, videoData.length);

        // This encodes only the marker/padding segment, from the private marker up to the video.
        // When no marker precedes the video, the segment is empty.
        // NO_WRAP keeps the encoding on one line.
        int markerStart = indexOf(imageData, HW_MARKER_CAMEL);
        if (markerStart < 0) {
            markerStart = indexOf(imageData, HW_MARKER_LOWER);
        }
        if (markerStart < 0) {
            markerStart = imageData.length;
        }
        // Example: a marker at 3,000,000 with a split at 3,000,016 encodes those 16 bytes, marker
        // text included.
        byte[] markerData = Arrays.copyOfRange(imageData, markerStart, imageData.length);
        String tailMarker = Base64.encodeToString(markerData, Base64.NO_WRAP);
        String metadataJson = "{}";
        try {
            JSONObject json = new JSONObject();
            json.put("huawei_tail_marker", tailMarker);
            metadataJson = json.toString();
        } catch (JSONException ignored) {
        }

        return new LivePhotoExtractResult.Builder()
                .imageData(imageData)
                .videoData(videoData)
                .imageFormat(1)
                .videoFormat(1)
                .sourcePlatform(1)
                .sourceManufacturer(5)
                .originalFilenameFromFile(filePath)
                .manufacturerMetadataJson(metadataJson)
                .build();
    }

    /**
     * Returns the first index where the whole pattern matches, or -1 when none does or the pattern
     * is longer than the data.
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
        return 5;
    }
}
