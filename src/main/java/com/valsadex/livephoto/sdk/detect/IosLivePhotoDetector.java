/*
 * Recognises Apple Live Photos, choosing the check by the .heic extension for files and by the
 * JPEG SOI for byte arrays. The JPEG checks look in the first 64 KiB for the Content Identifier
 * text and require a UUID-shaped string within the 256 bytes starting there. The HEIC checks
 * require a heic, heif or mif1 brand near the start of the ftyp box. They then need either moov
 * bytes in the first 256 KiB or, for files only, a sibling .mov. Positives use code 7, and only
 * the file checks can attach a paired .mov, looked up by base name in the photo's directory.
 */
package com.valsadex.livephoto.sdk.detect;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * iOS Live Photo 检测器 (.heic / .jpg/.jpeg)
 * <p>
 * 检测特征：
 * </p>
 * <ul>
 *   <li>HEIC 容器：文件头附近有 'heic'/'heif'/'mif1' brand，且前 256KB 内含 moov 或同目录下有同名 .mov</li>
 *   <li>JPEG：前 64KB 内包含 "Content Identifier"，其后 256 字节内有 UUID</li>
 * </ul>
 * <p>
 * 同目录下存在同名 .mov 文件时，将其作为配对文件返回。
 * </p>
 */
public class IosLivePhotoDetector implements ILivePhotoDetector {

    /**
     * Matches the 8-4-4-4-12 hex layout in either case. It has no anchors, so the UUID may sit
     * anywhere in the section.
     */
    private static final Pattern UUID_PATTERN =
        Pattern.compile("[0-9A-Fa-f]{8}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{12}");

    /**
     * 18 ASCII bytes; a match plus a 36-character UUID needs at least 54 bytes of window from the
     * match onward.
     */
    private static final byte[] CONTENT_IDENTIFIER_MARKER =
        "Content Identifier".getBytes(StandardCharsets.US_ASCII);
    
    private static final byte[] HEIC_FTYP = "heic".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] HEIF_FTYP = "heif".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] MIF1_FTYP = "mif1".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] MOOV_MARKER = "moov".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] MDAT_MARKER = "mdat".getBytes(StandardCharsets.US_ASCII);

    @Override
    public LivePhotoDetectResult detect(String path) throws IOException {
        // 根据文件扩展名选择不同的检测方法
        if (path.toLowerCase(java.util.Locale.ROOT).endsWith(".heic")) {
            return detectHeic(path);
        } else {
            return detectJpeg(path);
        }
    }

    @Override
    public boolean supports(String path) throws IOException {
        if (path == null) return false;
        String lower = path.toLowerCase(java.util.Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".heic");
    }

    @Override
    public boolean supportsData(byte[] data) {
        // Eight bytes are the minimum needed to test for ftyp at offsets 4 to 7.
        if (data == null || data.length < 8) return false;
        // JPEG 或 HEIC ftyp
        if ((data[0] & 0xFF) == (0xFF & 0xFF) && (data[1] & 0xFF) == (0xD8 & 0xFF)) {
            return true;
        }
        // HEIC：偏移 4-8 处为 ftyp 标记
        return containsAt(data, "ftyp".getBytes(StandardCharsets.US_ASCII), 4, 8);
    }

    @Override
    public LivePhotoDetectResult detectFromData(byte[] data) {
        if (data == null || data.length < 2) {
            return LivePhotoDetectResult.notLivePhotoFromData();
        }
        // Anything that is not JPEG goes to the HEIC check, which then applies its own brand test.
        if ((data[0] & 0xFF) == (0xFF & 0xFF) && (data[1] & 0xFF) == (0xD8 & 0xFF)) {
            return detectJpegFromData(data);
        } else {
            return detectHeicFromData(data);
        }
    }

    private LivePhotoDetectResult detectJpegFromData(byte[] data) {
        // Limits the search to 64 KiB, like the file path. A match near the end leaves a short
        // section: a match at 65500 leaves only 36 bytes, too few for the marker plus a UUID.
        int scanLen = Math.min(data.length, 65536);
        byte[] window = new byte[scanLen];
        System.arraycopy(data, 0, window, 0, scanLen);
        int idx = indexOf(window, CONTENT_IDENTIFIER_MARKER);
        if (idx >= 0) {
            // US-ASCII decoding yields one char per byte, so positions in the section line up with
            // bytes in the window.
            String section = new String(window, idx, Math.min(scanLen - idx, 256), StandardCharsets.US_ASCII);
            Matcher m = UUID_PATTERN.matcher(section);
            if (m.find()) {
                return LivePhotoDetectResult.livePhotoFromData(7);
            }
        }
        return LivePhotoDetectResult.notLivePhotoFromData();
    }

    private LivePhotoDetectResult detectHeicFromData(byte[] data) {
        int scan = Math.min(data.length, 256 * 1024);
        byte[] window = new byte[scan];
        System.arraycopy(data, 0, window, 0, scan);
        // Offsets 4 to 12, end exclusive, let the 4-byte brand start anywhere from 4 to 8; in an
        // ftyp box the major brand sits at 8, right after the type. The scan > 12 test rejects
        // data too short for that.
        if (scan > 12
                && (containsAt(window, HEIC_FTYP, 4, 12)
                    || containsAt(window, HEIF_FTYP, 4, 12)
                    || containsAt(window, MIF1_FTYP, 4, 12))) {
            // moov may be anywhere in the first 256 KB. No box structure is parsed, so the
            // bytes may sit inside other data.
            if (indexOf(window, MOOV_MARKER) >= 0) {
                return LivePhotoDetectResult.livePhotoFromData(7);
            }
        }
        return LivePhotoDetectResult.notLivePhotoFromData();
    }

    private LivePhotoDetectResult detectJpeg(String path) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(path, "r")) {
            // At most 64 KiB is read; shorter files are read whole.
            int scanLen = (int) Math.min(raf.length(), 65536);
            byte[] window = new byte[scanLen];
            raf.readFully(window);

            // Apple Live Photo 标识符，格式: "Content Identifier" + UUID
            int idx = indexOf(window, CONTENT_IDENTIFIER_MARKER);

            if (idx >= 0) {
                String section = new String(window, idx, Math.min(scanLen - idx, 256), StandardCharsets.US_ASCII);
                Matcher m = UUID_PATTERN.matcher(section);
                if (m.find()) {
                    m.group();
                    // 检查同一目录下是否存在对应的 .mov 文件（文件名相同，扩展名不同）
                    File photoFile = new File(path);
                    String parentDir = photoFile.getParent();
                    String fileName = photoFile.getName();
                    
                    // 移除文件扩展名，获取基础文件名
                    int lastDotIndex = fileName.lastIndexOf('.');
                    // The lastDotIndex > 0 test keeps dot-leading names such as .hidden whole.
                    // IMG_1.JPG gives IMG_1, so the pair looked for is IMG_1.mov.
                    String baseName = lastDotIndex > 0 ? fileName.substring(0, lastDotIndex) : fileName;
                    
                    // 在同一目录下查找同名但扩展名为 .mov 的文件
                    if (parentDir != null) {
                        File movFile = new File(parentDir, baseName + ".mov");
                        if (movFile.exists() && movFile.isFile()) {
                            // 找到对应的 mov 文件，设置配对文件路径
                            return LivePhotoDetectResult.livePhotoWithPair(path, movFile.getAbsolutePath(), 7);
                        }
                    }
                    
                    // 没有找到对应的 mov 文件，但检测到 UUID，仍然判定为 Live Photo
                    return LivePhotoDetectResult.livePhoto(path, 7);
                }
            }

            return LivePhotoDetectResult.notLivePhoto(path);
        }
    }

    private LivePhotoDetectResult detectHeic(String path) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(path, "r")) {
            int scanLen = (int) Math.min(raf.length(), 256 * 1024);
            byte[] window = new byte[scanLen];
            raf.readFully(window);

            // 检查 ftyp box 的 brand
            // HEIC 文件的 ftyp box 结构：大小(4字节) + 'ftyp' + brand(4字节) + minor_version(4字节) + compatible_brands...
            boolean hasHeicBrand = false;
            if (scanLen > 12) {
                // 在偏移量 4-12 范围内查找 brand
                hasHeicBrand = containsAt(window, HEIC_FTYP, 4, 12) ||
                              containsAt(window, HEIF_FTYP, 4, 12) ||
                              containsAt(window, MIF1_FTYP, 4, 12);
            }

            // A sibling .mov is enough on its own. The moov search below runs only when no pair is
            // found.
            if (hasHeicBrand) {
                // 检查是否有对应的 .mov 文件（文件名相同，扩展名不同）
                File photoFile = new File(path);
                String parentDir = photoFile.getParent();
                String fileName = photoFile.getName();
                
                // 移除文件扩展名，获取基础文件名
                int lastDotIndex = fileName.lastIndexOf('.');
                String baseName = lastDotIndex > 0 ? fileName.substring(0, lastDotIndex) : fileName;
                
                // 在同一目录下查找同名但扩展名为 .mov 的文件
                if (parentDir != null) {
                    File movFile = new File(parentDir, baseName + ".mov");
                    if (movFile.exists() && movFile.isFile()) {
                        // 找到对应的 mov 文件，设置配对文件路径
                        return LivePhotoDetectResult.livePhotoWithPair(path, movFile.getAbsolutePath(), 7);
                    }
                }
                
                // 没有找到对应的 mov 文件，但存在 moov，仍然判定为 Live Photo
                if (indexOf(window, MOOV_MARKER) >= 0) {
                    return LivePhotoDetectResult.livePhoto(path, 7);
                }
            }

            // Reached when the brand is missing, or when there is neither a sibling .mov nor moov
            // bytes in the window.
            return LivePhotoDetectResult.notLivePhoto(path);
        }
    }

    /**
     * 在 buffer 中查找模式
     */
    private static int indexOf(byte[] buffer, byte[] pattern) {
        // Returns the offset of the first match, or -1 when the pattern is absent or longer than
        // the buffer.
        for (int i = 0; i <= buffer.length - pattern.length; i++) {
            boolean match = true;
            for (int j = 0; j < pattern.length; j++) {
                if (buffer[i + j] != pattern[j]) {
                    match = false;
                    break;
                }
            }
            if (match) return i;
        }
        return -1;
    }

    /**
     * 检查 pattern 是否在 buffer 的指定范围内出现
     * @param buffer 要搜索的缓冲区
     * @param pattern 要查找的模式
     * @param startOffset 搜索起始偏移量
     * @param maxEndOffset 搜索结束偏移量（不包含）
     * @return true 如果在指定范围内找到 pattern
     */
    private static boolean containsAt(byte[] buffer, byte[] pattern, int startOffset, int maxEndOffset) {
        // The end is exclusive and clipped to the buffer length, and the whole pattern must fit
        // before it. With start 4, end 12 and a 4-byte pattern, i runs from 4 to 8.
        int endOffset = Math.min(maxEndOffset, buffer.length);
        for (int i = startOffset; i <= endOffset - pattern.length; i++) {
            boolean match = true;
            for (int j = 0; j < pattern.length; j++) {
                if (buffer[i + j] != pattern[j]) {
                    match = false;
                    break;
                }
            }
            if (match) return true;
        }
        return false;
    }
}
