/*
 * Decides whether a JPEG carries an ISO BMFF video appended after the image by searching for a
 * plausible 'ftyp' box. The file path reads only the last 10 MiB into memory and scans it, while
 * the byte-array path scans the whole array. Both paths first require a JPEG SOI prefix and at
 * least 2048 bytes. A candidate passes when its 4-byte big-endian size is at least 8, fits before
 * the end, and at least MIN_VIDEO_SIZE bytes follow its start. The first passing candidate gives a
 * positive result with manufacturer code 0, which LivePhotoDetectResult labels Unknown(0).
 */
package com.valsadex.livephoto.sdk.detect;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * 检测 JPEG 中是否嵌入了 ISO BMFF（mp4/mov）视频容器。
 * <p>
 * 在文件末尾最多 10MB 的范围内查找 {@code "ftyp"}，回退 4 字节读取 box 大小；
 * box 大小合理且从 box 起始到文件末尾的数据不少于 {@link #MIN_VIDEO_SIZE} 时判为 Live Photo。
 * </p>
 */
public class EmbeddedVideoDetector implements ILivePhotoDetector {
    /** 嵌入的视频容器至少要有这么大 */
    private static final int MIN_VIDEO_SIZE = 1024;

    /**
     * Matched at offsets i+4 to i+7, because a box header puts its 4-byte size before the 4-byte
     * type.
     */
    private static final byte[] FTYP_MARKER = "ftyp".getBytes(StandardCharsets.US_ASCII);

    @Override
    public LivePhotoDetectResult detect(String filePath) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(filePath, "r")) {
            long fileSize = raf.length();
            if (fileSize < 2048L) {
                return LivePhotoDetectResult.notLivePhoto(filePath);
            }

            // JPEG 本体须从 SOI 开始
            byte[] head = new byte[2];
            raf.readFully(head);
            if ((head[0] & 0xFF) != 0xFF
                    || (head[1] & 0xFF) != 0xD8) {
                return LivePhotoDetectResult.notLivePhoto(filePath);
            }

            // 末尾只读一段（最多 10MB），在内存里搜索
            long searchStart = Math.max(0, fileSize - 10485760L);
            int scanLen = (int) (fileSize - searchStart);
            byte[] tail = new byte[scanLen];
            raf.seek(searchStart);
            raf.readFully(tail);

            // Stops at scanLen - 8 so that i+7 stays in bounds; each i is a candidate box start
            // with its size at i and its type at i+4.
            for (int i = 0; i <= scanLen - 8; i++) {
                if (tail[i + 4] != FTYP_MARKER[0] || tail[i + 5] != FTYP_MARKER[1]
                        || tail[i + 6] != FTYP_MARKER[2] || tail[i + 7] != FTYP_MARKER[3]) {
                    continue;
                }
                // Big-endian size: bytes 00 00 10 00 give 4096. The int is signed, so a size with
                // the top bit set becomes negative and fails the < 8 test below.
                int boxSize = ((tail[i] & 0xFF) << 24) | ((tail[i + 1] & 0xFF) << 16)
                        | ((tail[i + 2] & 0xFF) << 8) | (tail[i + 3] & 0xFF);
                long videoStart = searchStart + i;
                // A box at file offset 0 would leave no room for the image, and a size below 8
                // cannot even cover the box header.
                if (videoStart <= 0 || boxSize < 8) {
                    continue;
                }
                long remaining = fileSize - videoStart;
                // Example: a box starting 100 bytes before the end has remaining 100, below 1024,
                // so it is skipped even if its declared size fits.
                if (boxSize > remaining || remaining < MIN_VIDEO_SIZE) {
                    continue;
                }
                return LivePhotoDetectResult.livePhoto(filePath, 0);
            }
            return LivePhotoDetectResult.notLivePhoto(filePath);
        }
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
        if (data == null || data.length < 2048) {
            return LivePhotoDetectResult.notLivePhotoFromData();
        }
        if ((data[0] & 0xFF) != 0xFF
                || (data[1] & 0xFF) != 0xD8) {
            return LivePhotoDetectResult.notLivePhotoFromData();
        }
        // Unlike the file path, the whole array is scanned, so i is already the absolute offset
        // and no tail window or base offset is needed.
        for (int i = 0; i <= data.length - 8; i++) {
            if (data[i + 4] != FTYP_MARKER[0] || data[i + 5] != FTYP_MARKER[1]
                    || data[i + 6] != FTYP_MARKER[2] || data[i + 7] != FTYP_MARKER[3]) {
                continue;
            }
            int boxSize = ((data[i] & 0xFF) << 24) | ((data[i + 1] & 0xFF) << 16)
                    | ((data[i + 2] & 0xFF) << 8) | (data[i + 3] & 0xFF);
            if (i <= 0 || boxSize < 8 || boxSize > data.length - i) {
                continue;
            }
            if (data.length - i < MIN_VIDEO_SIZE) {
                continue;
            }
            return LivePhotoDetectResult.livePhotoFromData(0);
        }
        return LivePhotoDetectResult.notLivePhotoFromData();
    }

}
