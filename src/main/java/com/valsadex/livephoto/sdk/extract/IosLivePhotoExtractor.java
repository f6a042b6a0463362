/*
 * Splits an Apple live photo into image and video, either from an image with a sibling .mov file
 * or from a HEIC-branded file that holds a video after its image data. Calls are routed by a
 * case-insensitive .heic suffix and by whether a same-named .mov exists. extractHeic checks the
 * brand and splits four bytes before the second ftyp, falling back to the .mov when no moov or
 * mdat follows. Every path also looks for a UUID as the content identifier and stores it in JSON
 * metadata, which becomes null when none is found.
 */
package com.valsadex.livephoto.sdk.extract;

import com.valsadex.livephoto.sdk.detect.JpegXmpReader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * iOS Live Photo Extractor
 *
 * 处理两种格式：
 * 1. JPEG/HEIC + 配对 MOV 模式
 * 2. HEIC 内嵌视频模式 —— 视频追加在 HEIC 文件末尾
 *
 * 同时提取 Content Identifier。
 */
public class IosLivePhotoExtractor implements ILivePhotoExtractor {

    private static final byte JPEG_EOI_0 = (byte) 0xFF;
    private static final byte JPEG_EOI_1 = (byte) 0xD9;

    /**
     * Matches the 8-4-4-4-12 hex form in either case, and the first match in the searched text is
     * taken as the content identifier.
     */
    private static final Pattern UUID_PATTERN = Pattern.compile(
            "[0-9A-Fa-f]{8}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{12}");

    private static final byte[] CONTENT_IDENTIFIER_MARKER =
            "Content Identifier".getBytes(StandardCharsets.US_ASCII);

    /**
     * Brand names looked for in the file header by extractHeic; any one of the three is enough.
     */
    private static final byte[] HEIC_FTYP =
            "heic".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] HEIF_FTYP =
            "heif".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] MIF1_FTYP =
            "mif1".getBytes(StandardCharsets.US_ASCII);

    private static final byte[] FTYP_MARKER = "ftyp".getBytes(StandardCharsets.US_ASCII);

    /**
     * Searched only after the embedded ftyp; finding either one is taken to mean a video follows.
     */
    private static final byte[] MOOV_MARKER = "moov".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] MDAT_MARKER = "mdat".getBytes(StandardCharsets.US_ASCII);

    @Override
    public LivePhotoExtractResult extract(String imagePath) throws IOException {
        // 检查是否为 HEIC 格式
        String lowerPath = imagePath.toLowerCase(Locale.ROOT);
        // Because the test is case-insensitive, .HEIC and .heic are tried as embedded first, and a
        // sibling .mov is only used there when no embedded video is found.
        if (lowerPath.endsWith(".heic")) {
            return extractHeic(imagePath);
        }

        // JPEG 文件：查找配对的 MOV 文件（同名 .mov）
        String pairedVideoPath = deriveMovPath(imagePath);
        File movFile = new File(pairedVideoPath);
        // Only an existing regular file counts. Otherwise a JPEG falls through to extractHeic,
        // which throws unless its bytes 4 to 11 hold one of the HEIC brands.
        if (movFile.exists() && movFile.isFile()) {
            return extract(imagePath, pairedVideoPath);
        }

        // 未找到配对文件时按 HEIC 内嵌视频处理
        return extractHeic(imagePath);
    }

    @Override
    public LivePhotoExtractResult extract(String imagePath, String videoPath) throws IOException {
        // 检查是否为 HEIC 格式
        String lowerPath = imagePath.toLowerCase(Locale.ROOT);
        // videoPath is not checked here, so a missing file makes readFileBytes throw
        // FileNotFoundException.
        if (lowerPath.endsWith(".heic")) {
            return extractHeicWithPair(imagePath, videoPath);
        }

        return extractJpegWithMov(imagePath, videoPath);
    }

    /**
     * JPEG + MOV 配对模式
     */
    private LivePhotoExtractResult extractJpegWithMov(String imagePath, String movPath)
            throws IOException {
        // Both files are copied whole. Unlike the HEIC paths, the JPEG's identifier is found next
        // to its marker text rather than as the first UUID anywhere.
        byte[] imageData = readFileBytes(imagePath);
        byte[] videoData = readFileBytes(movPath);

        // JPEG 中查找 Content Identifier
        String contentId = extractContentIdentifier(imagePath);

        String metadataJson = "{}";
        try {
            JSONObject json = new JSONObject();
            if (contentId != null) {
                json.put("ios_content_identifier", contentId);
            }
            // With no identifier, the metadata passed to the builder is null rather than "{}";
            // "{}" only remains if put throws.
            metadataJson = json.length() > 0 ? json.toString() : null;
        } catch (JSONException ignored) {
        }

        return new LivePhotoExtractResult.Builder()
                .imageData(imageData)
                .videoData(videoData)
                .imageFormat(1)
                .videoFormat(2)
                .sourcePlatform(2)
                .sourceManufacturer(7)
                .originalFilenameFromFile(imagePath)
                .manufacturerMetadataJson(metadataJson)
                .build();
    }

    /**
     * HEIC + MOV 配对模式
     */
    private LivePhotoExtractResult extractHeicWithPair(String heicPath, String pairedVideoPath)
            throws IOException {
        byte[] imageData = readFileBytes(heicPath);
        byte[] videoData = readFileBytes(pairedVideoPath);

        // HEIC 中查找 Content Identifier（XMP 或文件头部数据）
        String contentId = extractContentIdentifierFromHeic(heicPath);

        String metadataJson = "{}";
        try {
            JSONObject json = new JSONObject();
            if (contentId != null) {
                json.put("ios_content_identifier", contentId);
            }
            metadataJson = json.length() > 0 ? json.toString() : null;
        } catch (JSONException ignored) {
        }

        return new LivePhotoExtractResult.Builder()
                .imageData(imageData)
                .videoData(videoData)
                .imageFormat(2)
                .videoFormat(2)
                .sourcePlatform(2)
                .sourceManufacturer(7)
                .originalFilenameFromFile(heicPath)
                .manufacturerMetadataJson(metadataJson)
                .build();
    }

    /**
     * HEIC 内嵌视频模式
     * 检查 ftyp 标记以确认为 HEIC/HEIF 文件，
     * 然后查找 moov/mdat box 作为嵌入视频。
     */
    private LivePhotoExtractResult extractHeic(String imagePath) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(imagePath, "r")) {
            int fileSize = (int) raf.length();
            byte[] data = new byte[fileSize];
            raf.readFully(data);

            // 验证文件类型
            if (fileSize <= 12) {
                throw new IOException("File too small to be HEIC: " + imagePath);
            }

            // Bytes 4 to 11 cover the box type and major brand of a leading ftyp box, and a brand
            // starting anywhere from 4 to 8 counts. Example: a header of 00 00 00 18, "ftyp",
            // "heic" matches at 8.
            boolean isHeic = containsAt(data, HEIC_FTYP, 4, 12)
                    || containsAt(data, HEIF_FTYP, 4, 12)
                    || containsAt(data, MIF1_FTYP, 4, 12);

            if (!isHeic) {
                throw new IOException("Not a valid HEIC file: " + imagePath);
            }

            // 查找嵌入的视频 box（moov/mdat）
            // An embedded video starts with its own ftyp box after the HEIC's leading one. Both
            // markers are searched as raw bytes from there, and only the first occurrence of each
            // is used.
            int embeddedFtyp = indexOf(data, FTYP_MARKER, 8);
            // moov and mdat are only searched from the embedded ftyp onward, and only their first
            // occurrences are used.
            int moovIndex = embeddedFtyp < 0 ? -1 : indexOf(data, MOOV_MARKER, embeddedFtyp);
            int mdatIndex = embeddedFtyp < 0 ? -1 : indexOf(data, MDAT_MARKER, embeddedFtyp);

            // A file with no second ftyp, or none followed by moov or mdat, ends up here and tries
            // the .mov sibling before throwing.
            if (moovIndex < 0 && mdatIndex < 0) {
                // 没有嵌入视频 —— 查找配对的 MOV 文件
                String movPath = deriveMovPath(imagePath);
                File movFile = new File(movPath);
                if (movFile.exists() && movFile.isFile()) {
                    return extractHeicWithPair(imagePath, movPath);
                }
                throw new IOException("Cannot find video data in iOS Live Photo: " + imagePath);
            }

            // 找到最早的视频数据位置
            int videoStart = findVideoStart(data, embeddedFtyp, mdatIndex);
            if (videoStart <= 0) {
                String movPath = deriveMovPath(imagePath);
                File movFile = new File(movPath);
                if (movFile.exists() && movFile.isFile()) {
                    return extractHeicWithPair(imagePath, movPath);
                }
                throw new IOException("Cannot extract video from HEIC Live Photo: " + imagePath);
            }

            // findVideoStart receives embeddedFtyp in its moovIndex slot, and any mdat found lies
            // at or after it, so videoStart is the embedded ftyp index minus 4. Example: a second
            // ftyp at 1,500,004 gives a 1,500,000-byte image and a video from there to the end.
            byte[] imageData = new byte[videoStart];
            System.arraycopy(data, 0, imageData, 0, videoStart);
            byte[] videoData = new byte[data.length - videoStart];
            System.arraycopy(data, videoStart, videoData, 0, videoData.length);

            // The identifier is read again from the path, not from the array already in memory.
            String contentId = extractContentIdentifierFromHeic(imagePath);

            String metadataJson = "{}";
            try {
                JSONObject json = new JSONObject();
                if (contentId != null) {
                    json.put("ios_content_identifier", contentId);
                }
                metadataJson = json.length() > 0 ? json.toString() : null;
            } catch (JSONException ignored) {
            }

            return new LivePhotoExtractResult.Builder()
                    .imageData(imageData)
                    .videoData(videoData)
                    .imageFormat(2)
                    .videoFormat(2)
                    .sourcePlatform(2)
                    .sourceManufacturer(7)
                    .originalFilenameFromFile(imagePath)
                    .manufacturerMetadataJson(metadataJson)
                    .build();
        }
    }

    /**
     * 从 JPEG 文件中提取 Content Identifier（UUID）。
     */
    private String extractContentIdentifier(String filePath) throws IOException {
        // Only the first 64 KiB is read, so a marker further into the file is not found and null
        // is returned.
        try (RandomAccessFile raf = new RandomAccessFile(filePath, "r")) {
            int readSize = (int) Math.min(raf.length(), 65536);
            byte[] data = new byte[readSize];
            raf.readFully(data);

            int markerIndex = indexOf(data, CONTENT_IDENTIFIER_MARKER);
            if (markerIndex < 0) {
                return null;
            }

            // 在 marker 后面提取 UUID
            String markerContext = new String(data, markerIndex,
                    Math.min(data.length - markerIndex, 256), StandardCharsets.US_ASCII);
            // The searched text starts at the marker and spans at most 256 bytes, fewer near the
            // buffer end. Example: a marker at 30,000 limits the UUID to bytes 30,000 through
            // 30,255.
            Matcher m = UUID_PATTERN.matcher(markerContext);
            if (m.find()) {
                return m.group();
            }
            return null;
        }
    }

    /**
     * 从 HEIC 文件（XMP 或文件头部数据）中提取 Content Identifier。
     */
    private String extractContentIdentifierFromHeic(String filePath) throws IOException {
        // 先通过 JpegXmpReader 尝试 XMP
        String xmp = JpegXmpReader.readXmp(filePath);
        if (xmp != null) {
            // The first UUID anywhere in the XMP is accepted, without checking which field holds
            // it.
            Matcher m = UUID_PATTERN.matcher(xmp);
            if (m.find()) {
                return m.group();
            }
        }

        // 否则在文件前 64KB 中查找 UUID
        try (RandomAccessFile raf = new RandomAccessFile(filePath, "r")) {
            byte[] data = new byte[(int) Math.min(raf.length(), 65536)];
            raf.readFully(data);
            // The fallback takes the first UUID in the first 64 KiB; non-ASCII bytes decode to
            // replacement characters and cannot match.
            String content = new String(data, StandardCharsets.US_ASCII);
            Matcher m = UUID_PATTERN.matcher(content);
            if (m.find()) {
                return m.group();
            }
            return null;
        }
    }

    /**
     * 查找视频数据在 HEIC 数据中实际开始的位置。
     */
    private int findVideoStart(byte[] data, int moovIndex, int mdatIndex) {
        int videoStart;
        // The earlier of the two indices is used as the video's first box.
        if (moovIndex >= 0 && mdatIndex >= 0) {
            videoStart = Math.min(moovIndex, mdatIndex);
        } else if (moovIndex >= 0) {
            videoStart = moovIndex;
        } else if (mdatIndex >= 0) {
            videoStart = mdatIndex;
        } else {
            return -1;
        }

        // 回到 box 头部（size 字段比 marker 早 4 字节）
        videoStart -= 4;
        // An index below 4 has no room for a size field, so -1 reports failure.
        if (videoStart < 0) return -1;

        // 读取 box size 字段；无论大小是否合理都返回 box 头部位置
        if (videoStart + 4 <= data.length) {
            int boxSize = ((data[videoStart] & 0xFF) << 24)
                    | ((data[videoStart + 1] & 0xFF) << 16)
                    | ((data[videoStart + 2] & 0xFF) << 8)
                    | (data[videoStart + 3] & 0xFF);
            if (boxSize > 0 && boxSize <= data.length - videoStart) {
                return videoStart;
            }
        }

        return videoStart;
    }

    /**
     * 从图片文件路径推导配对的 MOV 文件路径。
     */
    private static String deriveMovPath(String jpegPath) {
        // Only the last extension is dropped, and only when the dot is not the first character,
        // and a lower-case .mov is always appended. Example: /a/IMG_1.HEIC gives /a/IMG_1.mov,
        // .hidden gives .hidden.mov, and a bare photo.jpg with no parent gives the relative
        // photo.mov.
        File file = new File(jpegPath);
        String parent = file.getParent();
        String name = file.getName();
        int dotIndex = name.lastIndexOf('.');
        if (dotIndex > 0) {
            name = name.substring(0, dotIndex);
        }
        return parent != null ? new File(parent, name + ".mov").getAbsolutePath()
                : name + ".mov";
    }

    /**
     * Reads the whole file into one array sized by its length cast to int.
     */
    private static byte[] readFileBytes(String path) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(path, "r")) {
            byte[] data = new byte[(int) raf.length()];
            raf.readFully(data);
            return data;
        }
    }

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

    /**
     * Works like indexOf above but starts at from, with negative values clamped to 0; returns -1
     * when nothing matches from there on.
     */
    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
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

    /**
     * 检查 data[start..end) 中是否包含 pattern。
     */
    private static boolean containsAt(byte[] data, byte[] pattern, int start, int end) {
        // The end is clamped to the data length, and a match must fit entirely before it. Example:
        // start 4, end 12 and a 4-byte pattern try i = 4 through 8.
        int limit = Math.min(end, data.length);
        for (int i = start; i <= limit - pattern.length; i++) {
            boolean found = true;
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    found = false;
                    break;
                }
            }
            if (found) return true;
        }
        return false;
    }

    @Override
    public int getSupportedManufacturer() {
        return 7;
    }
}
