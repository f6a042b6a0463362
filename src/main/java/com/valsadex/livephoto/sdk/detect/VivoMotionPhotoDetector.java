/*
 * Recognises vivo Live Photos, which pair a JPEG with a same-named .mp4 file. For a path, detect
 * tries, in order, an XMP flag, a search of the last 64 KB for a vivo{...} block naming
 * com.android.camera.livephoto, and finally the presence of a sibling .mp4. The first two checks
 * count only when the derived .mp4 exists, and each positive result carries the video path with
 * result type 6. For a byte array there is no file system, so either of the first two checks alone
 * gives a positive result with no video path.
 */
package com.valsadex.livephoto.sdk.detect;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * vivo Motion Photo 检测器。
 * <p>
 * vivo 的 Live Photo 是双文件结构：同名 .jpg + .mp4。
 * </p>
 * <p>
 * 检测方式 1：解析 XMP 中 {@code vivo:LivePhoto="1"}，同名 .mp4 必须存在。
 * 检测方式 2：扫描 JPEG 末尾是否有 vivo 自定义元数据（{@code vivo{JSON}}），
 * 包含 {@code com.android.camera.livephoto} 标记，同名 .mp4 必须存在。
 * 检测方式 3：目录下存在同名 .mp4 文件。
 * </p>
 */
public class VivoMotionPhotoDetector implements ILivePhotoDetector {

    /** vivo XMP 中的 Live Photo 标识。 */
    private static final String XMP_VIVO_LIVE_PHOTO = "vivo:LivePhoto";

    /** vivo JPEG 尾部元数据标记 "vivo{"。 */
    private static final byte[] VIVO_TAIL_MARKER = "vivo{".getBytes(StandardCharsets.US_ASCII);

    /** vivo 尾部 JSON 中的 Live Photo 标记。 */
    private static final String VIVO_LIVEPHOTO_FIELD = "com.android.camera.livephoto";

    /** 扫描 JPEG 末尾的最大字节数。 */
    private static final int TAIL_SEARCH_SIZE = 64 * 1024;

    @Override
    public LivePhotoDetectResult detect(String path) throws IOException {
        // 方式 1：XMP 检测（双文件结构，同名 .mp4）
        String xmp = JpegXmpReader.readXmp(path);
        // A set XMP flag without its .mp4 does not return negative; control falls through to the
        // tail scan and then the sibling check.
        if (xmp != null && isVivoXmpLivePhoto(xmp)) {
            String mp4Path = deriveMp4Path(path);
            if (new File(mp4Path).exists()) {
                return LivePhotoDetectResult.livePhotoWithPair(
                        path, mp4Path, 6);
            }
        }

        // 方式 2：扫描 JPEG 末尾的 vivo 自定义元数据
        if (hasVivoTailMarker(path)) {
            String mp4Path = deriveMp4Path(path);
            if (new File(mp4Path).exists()) {
                return LivePhotoDetectResult.livePhotoWithPair(
                        path, mp4Path, 6);
            }
        }

        // 方式 3：检查目录下是否有同名 .mp4 文件
        java.io.File file = new java.io.File(path);
        // This branch needs no marker in the JPEG: any path with a regular file of the same base
        // name plus .mp4 is reported as a Live Photo. A bare file name has no parent, so this
        // check is then skipped.
        String parentDir = file.getParent();
        String fileName = file.getName();
        // Only the last extension is removed, and a name whose only dot is its first character
        // keeps its full name, so .jpg would look for .jpg.mp4.
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex > 0) {
            fileName = fileName.substring(0, dotIndex);
        }
        if (parentDir != null) {
            java.io.File mp4File = new java.io.File(parentDir, fileName + ".mp4");
            // isFile excludes a directory that happens to carry the video's name, which the exists
            // checks in the first two branches do not.
            if (mp4File.exists() && mp4File.isFile()) {
                return LivePhotoDetectResult.livePhotoWithPair(
                        path, mp4File.getAbsolutePath(), 6);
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
        // 方式 1：从 XMP 检测
        String xmp = JpegXmpReader.readXmp(data);
        // Without a path, no companion video can be looked up, so the flag alone decides.
        if (xmp != null && isVivoXmpLivePhoto(xmp)) {
            return LivePhotoDetectResult.livePhotoFromData(6);
        }
        // 方式 2：扫描 JPEG 末尾的 vivo JSON 元数据
        if (hasVivoTailMarker(data)) {
            return LivePhotoDetectResult.livePhotoFromData(6);
        }
        return LivePhotoDetectResult.notLivePhotoFromData();
    }

    /**
     * 判断 XMP 内容是否包含 {@code vivo:LivePhoto="1"}。
     */
    private static boolean isVivoXmpLivePhoto(String xmp) {
        if (xmp == null) return false;
        int markerIdx = xmp.indexOf(XMP_VIVO_LIVE_PHOTO);
        if (markerIdx < 0) return false;
        // 在标记后查找 = 然后匹配 "1"（带引号）
        int eqIdx = xmp.indexOf('=', markerIdx + XMP_VIVO_LIVE_PHOTO.length());
        if (eqIdx < 0) return false;
        // 跳过可能的引号和空格
        int i = eqIdx + 1;
        while (i < xmp.length() && (xmp.charAt(i) == '\"' || xmp.charAt(i) == ' ')) {
            i++;
        }
        return i < xmp.length() && xmp.charAt(i) == '1';
    }

    /**
     * 扫描 JPEG 文件尾部是否包含 vivo 自定义元数据 {@code vivo{...}}，
     * 且内部包含 {@code com.android.camera.livephoto} 标记。
     */
    private static boolean hasVivoTailMarker(String path) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            long fileLength = file.length();
            if (fileLength < VIVO_TAIL_MARKER.length) return false;

            // For a 204800-byte file this reads bytes 139264 through 204799, the last 65536; a
            // file under 64 KB is read whole.
            int scanLength = (int) Math.min(fileLength, TAIL_SEARCH_SIZE);
            long scanStart = fileLength - scanLength;
            file.seek(scanStart);
            byte[] tailBuffer = new byte[scanLength];
            file.readFully(tailBuffer);
            return findVivoTailMarker(tailBuffer);
        }
    }

    /**
     * 从字节数组尾部检测 vivo 元数据标记。
     */
    private static boolean hasVivoTailMarker(byte[] data) {
        if (data == null || data.length < VIVO_TAIL_MARKER.length) return false;
        int scanLength = Math.min(data.length, TAIL_SEARCH_SIZE);
        // scanLength never exceeds data.length, so scanStart is already at least 0; the copy holds
        // the last min(length, 65536) bytes.
        int scanStart = Math.max(0, data.length - scanLength);
        byte[] tailBuffer = new byte[data.length - scanStart];
        System.arraycopy(data, scanStart, tailBuffer, 0, tailBuffer.length);
        return findVivoTailMarker(tailBuffer);
    }

    /**
     * 在尾部字节数组中搜索 vivo 元数据标记。
     */
    private static boolean findVivoTailMarker(byte[] buf) {
        // Every occurrence of vivo{ is tried, so a block without the field does not end the
        // search.
        for (int i = 0; i <= buf.length - VIVO_TAIL_MARKER.length; i++) {
            boolean match = true;
            for (int j = 0; j < VIVO_TAIL_MARKER.length; j++) {
                if (buf[i + j] != VIVO_TAIL_MARKER[j]) {
                    match = false;
                    break;
                }
            }
            if (!match) continue;

            // 找到 "vivo{" 标记，检查后续 JSON 是否包含 com.android.camera.livephoto
            int jsonStart = i + VIVO_TAIL_MARKER.length - 1; // { 的位置
            int jsonEnd = findJsonObjectEnd(buf, jsonStart);
            // A block whose closing brace lies beyond the buffer yields -1 and is skipped.
            if (jsonEnd > jsonStart) {
                String json = new String(buf, jsonStart, jsonEnd - jsonStart + 1,
                        StandardCharsets.UTF_8);
                if (json.contains(VIVO_LIVEPHOTO_FIELD)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 从给定位置向后查找完整的 JSON 对象结束位置（匹配 {}）。
     */
    private static int findJsonObjectEnd(byte[] buf, int start) {
        // Counts every { and } byte from start and returns the index where depth first returns to
        // zero. For {"a":{"b":1}} depth runs 1, 2, 1, 0, and the final brace is returned.
        int depth = 0;
        for (int i = start; i < buf.length; i++) {
            if (buf[i] == '{') depth++;
            else if (buf[i] == '}') {
                depth--;
                if (depth == 0) return i;
            }
        }
        return -1;
    }

    /**
     * 从 .jpg/.jpeg 路径推导对应的 .mp4 路径。
     */
    private static String deriveMp4Path(String jpegPath) {
        // Only the extension is matched without regard to case; the base keeps its original case,
        // so /x/IMG.JPG becomes /x/IMG.mp4. Any other path simply has .mp4 appended.
        String lowerPath = jpegPath.toLowerCase(Locale.ROOT);
        if (lowerPath.endsWith(".jpg")) {
            return jpegPath.substring(0, jpegPath.length() - 4) + ".mp4";
        }
        if (lowerPath.endsWith(".jpeg")) {
            return jpegPath.substring(0, jpegPath.length() - 5) + ".mp4";
        }
        return jpegPath + ".mp4";
    }
}
