/*
 * Builds one file made of a JPEG carrying LphContainer XMP metadata, followed directly by the raw
 * video bytes. merge does this from separate image and video buffers, and markAsBackup re-stamps
 * the metadata on a buffer that already holds both. Both paths fill an LphContainerMeta with
 * format codes, sizes and CRC32 values. They then call JpegXmpWriter.insertOrReplaceXmp repeatedly
 * until the videoOffset written into the XMP equals the JPEG length that the insertion produces,
 * because the offset text itself changes that length. The *ToFile variants write the byte result
 * to a file and report failures only as IOException.
 */
package com.valsadex.livephoto.jpeg.merge;

import com.valsadex.livephoto.jpeg.xmp.JpegXmpWriter;
import com.valsadex.livephoto.jpeg.xmp.LphContainerMeta;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Live Photo对合合成器 (LphContainer)
 *
 * 将JPEG图片和视频文件按LphContainer格式合并为单个文件。
 */
public class LivePhotoMerger {

    /**
     * 合并图片和视频为LphContainer单文件
     */
    public static byte[] merge(byte[] jpegData, byte[] videoData,
                                int sourceManufacturer, int sourcePlatform,
                                int videoFormat, int imageFormat,
                                String manufacturerMeta) throws IOException {
        // Requiring at least 4 bytes guarantees that bytes 0 and 1 exist for the SOI check below.
        if (jpegData == null || jpegData.length < 4) {
            throw new IOException("Invalid JPEG data");
        }
        // Combines the first two bytes big-endian; the 0xFF masks stop sign extension, so bytes FF
        // D8 give 0xFFD8 and not a negative int.
        int soi = ((jpegData[0] & 0xFF) << 8) | (jpegData[1] & 0xFF);
        if (soi != 0xFFD8) {
            throw new IOException("Data does not start with JPEG SOI marker");
        }
        // A null or zero-length video is rejected before any metadata is built.
        if (videoData == null || videoData.length == 0) {
            throw new IOException("Invalid video data");
        }

        // 构建LphContainer元数据
        LphContainerMeta meta = new LphContainerMeta();
        meta.setVersion(1);
        meta.setVideoSize(videoData.length);
        meta.setSourceManufacturer(sourceManufacturer);
        meta.setSourcePlatform(sourcePlatform);
        meta.setVideoFormat(videoFormat);
        meta.setImageFormat(imageFormat);

        // ---- CRC32 校验: 基于纯净JPEG数据（不含任何XMP APP1段） ----
        byte[] cleanJpegData = JpegXmpWriter.stripAllXmpApp1Segments(jpegData);
        // The image CRC covers the JPEG with every XMP APP1 segment removed, so it does not depend
        // on the XMP inserted later; LivePhotoRestorer strips the same segments before comparing.
        meta.setImageChecksum(LphContainerMeta.computeCrc32(cleanJpegData));
        // The video CRC covers the entire video buffer, exactly as it is appended after the JPEG.
        meta.setVideoChecksum(LphContainerMeta.computeCrc32(videoData));

        meta.setManufacturerMeta(manufacturerMeta);

        // 迭代收敛videoOffset：XMP内容会影响JPEG大小，进而影响offset
        int attempt = 0;
        // The first guess is the input length, which matches only if inserting the XMP leaves the
        // size unchanged.
        long estimatedJpegSize = jpegData.length;

        // Example: a 100000-byte JPEG whose XMP adds 1200 bytes yields 101200 on pass one; pass
        // two writes 101200 as the offset and, if the XMP length does not change, produces 101200
        // and breaks with attempt 1.
        while (attempt < 5) {
            meta.setVideoOffset(estimatedJpegSize);
            // Each pass inserts into the unchanged input jpegData, so earlier passes never
            // accumulate; the result is used only for its length.
            byte[] testResult = JpegXmpWriter.insertOrReplaceXmp(jpegData, meta.toXmpString());
            long actualJpegSize = testResult.length;

            if (actualJpegSize == estimatedJpegSize && actualJpegSize == estimatedJpegSize) {
                break;
            }
            estimatedJpegSize = actualJpegSize;
            attempt++;
        }

        // attempt reaches 5 only when all five passes ended without the sizes matching.
        if (attempt >= 5) {
            throw new IOException("LphContainer merge failed: videoOffset did not converge after 5 iterations (last estimatedJpegSize=" + estimatedJpegSize + ", videoOffset=" + estimatedJpegSize + ")");
        }

        // 使用最终收敛的videoOffset重新生成结果
        meta.setVideoOffset(estimatedJpegSize);
        // Rebuilt with the converged offset, so the videoOffset in the XMP equals
        // jpegWithMeta.length, where the video begins below.
        byte[] jpegWithMeta = JpegXmpWriter.insertOrReplaceXmp(jpegData, meta.toXmpString());

        // 拼接: JPEG + VIDEO
        ByteArrayOutputStream out = new ByteArrayOutputStream(
                jpegWithMeta.length + videoData.length);
        out.write(jpegWithMeta);
        out.write(videoData);

        return out.toByteArray();
    }

    /**
     * 从已合并文件标记为备份
     */
    public static byte[] markAsBackup(byte[] sourceData,
                                       long videoOffset, long videoSize,
                                       int sourceManufacturer, int sourcePlatform,
                                       int videoFormat, int imageFormat,
                                       String manufacturerMeta) throws IOException {
        if (sourceData == null || sourceData.length < 4) {
            throw new IOException("Invalid JPEG data");
        }
        int soi = ((sourceData[0] & 0xFF) << 8) | (sourceData[1] & 0xFF);
        if (soi != 0xFFD8) {
            throw new IOException("Data does not start with JPEG SOI marker");
        }

        // 提取纯JPEG部分（不含视频数据）
        int jpegLen = (int) videoOffset;
        // videoOffset is taken as the end of the JPEG part and bytes from 0 up to it are copied; a
        // negative or too-large offset makes the allocation or arraycopy throw.
        byte[] jpegOnly = new byte[jpegLen];
        System.arraycopy(sourceData, 0, jpegOnly, 0, jpegLen);

        // 构建元数据
        LphContainerMeta meta = new LphContainerMeta();
        meta.setVersion(1);
        meta.setVideoOffset(videoOffset);
        // A videoSize of zero or less means everything after the JPEG, e.g. a 500000-byte source
        // with offset 120000 gives 380000.
        meta.setVideoSize(videoSize > 0 ? videoSize : sourceData.length - jpegLen);
        meta.setSourceManufacturer(sourceManufacturer);
        meta.setSourcePlatform(sourcePlatform);
        meta.setVideoFormat(videoFormat);
        meta.setImageFormat(imageFormat);

        // CRC32 — 基于纯净JPEG数据（不含任何XMP APP1段）
        byte[] cleanJpegOnly = JpegXmpWriter.stripAllXmpApp1Segments(jpegOnly);
        // The image CRC uses the same stripped form as merge, so any XMP already present in the
        // source is excluded.
        meta.setImageChecksum(LphContainerMeta.computeCrc32(cleanJpegOnly));
        // The CRC covers videoSize bytes from jpegLen when a size is given, otherwise the whole
        // tail.
        byte[] videoData = (videoSize > 0) ?
                extractSubArray(sourceData, jpegLen, (int) videoSize) :
                extractSubArray(sourceData, jpegLen, sourceData.length - jpegLen);
        meta.setVideoChecksum(LphContainerMeta.computeCrc32(videoData));

        meta.setManufacturerMeta(manufacturerMeta);

        // 迭代收敛videoOffset
        int attempt = 0;
        long estimatedJpegSize = jpegLen;

        while (attempt < 5) {
            meta.setVideoOffset(estimatedJpegSize);
            // Each pass reinserts into the unchanged jpegOnly, mirroring the convergence loop in
            // merge.
            byte[] testResult = JpegXmpWriter.insertOrReplaceXmp(jpegOnly, meta.toXmpString());
            long actualJpegSize = testResult.length;

            if (actualJpegSize == estimatedJpegSize && actualJpegSize == estimatedJpegSize) {
                break;
            }
            estimatedJpegSize = actualJpegSize;
            attempt++;
        }

        if (attempt >= 5) {
            throw new IOException("LphContainer markAsBackup failed: videoOffset did not converge after 5 iterations (last estimatedJpegSize=" + estimatedJpegSize + ", adjustedVideoOffset=" + estimatedJpegSize + ")");
        }

        meta.setVideoOffset(estimatedJpegSize);
        byte[] jpegWithMeta = JpegXmpWriter.insertOrReplaceXmp(jpegOnly, meta.toXmpString());

        // 拼接: 更新后的JPEG + 原始视频数据
        ByteArrayOutputStream out = new ByteArrayOutputStream(
                jpegWithMeta.length + (sourceData.length - jpegLen));
        out.write(jpegWithMeta);
        // The whole tail after jpegLen is copied unchanged, even when videoSize is shorter than
        // that tail.
        out.write(sourceData, jpegLen, sourceData.length - jpegLen);

        return out.toByteArray();
    }

    /**
     * 从已合并文件标记为备份，直接输出到文件
     */
    public static boolean markAsBackupToFile(byte[] sourceData,
                                              long videoOffset, long videoSize,
                                              int sourceManufacturer, int sourcePlatform,
                                              int videoFormat, int imageFormat,
                                              String manufacturerMeta,
                                              File outputFile) throws IOException {
        // The result is built fully in memory before the file is opened, so a failure in
        // markAsBackup never creates the output file.
        byte[] result = markAsBackup(sourceData, videoOffset, videoSize,
                sourceManufacturer, sourcePlatform, videoFormat, imageFormat,
                manufacturerMeta);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outputFile);
            fos.write(result);
            fos.flush();
        } finally {
            // Only close failures are swallowed; write and flush failures propagate as
            // IOException.
            if (fos != null) try { fos.close(); } catch (IOException e) { /* ignore */ }
        }

        // The method returns only true; every failure surfaces as an exception.
        return true;
    }

    /**
     * Bounds are not checked here; System.arraycopy throws if offset plus length exceeds data.
     */
    private static byte[] extractSubArray(byte[] data, int offset, int length) {
        byte[] result = new byte[length];
        System.arraycopy(data, offset, result, 0, length);
        return result;
    }

    /**
     * 合并图片和视频为LphContainer单文件，直接输出到文件
     */
    public static boolean mergeToFile(byte[] jpegData, byte[] videoData,
                                       int sourceManufacturer, int sourcePlatform,
                                       int videoFormat, int imageFormat,
                                       String manufacturerMeta,
                                       File outputFile) throws IOException {
        // Validation and offset convergence happen inside merge before any file is touched.
        byte[] merged = merge(jpegData, videoData, sourceManufacturer,
                sourcePlatform, videoFormat, imageFormat, manufacturerMeta);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outputFile);
            fos.write(merged);
            fos.flush();
        } finally {
            if (fos != null) try { fos.close(); } catch (IOException e) { /* ignore */ }
        }

        // The method returns only true; any failure surfaces as IOException.
        return true;
    }
}
