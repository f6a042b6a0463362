/*
 * Restores a Live Photo from a source JPEG into an output directory. restore reads the XMP, and if
 * it carries the LphContainer namespace, restoreFromLphContainer slices image and video out of the
 * one file using metadata offsets and verifies their CRC32 values. Otherwise LivePhotoDetector
 * identifies a manufacturer format and LivePhotoExtractor supplies the bytes. Both paths end in
 * doRestore, which may remux MOV to MP4, has MultiMetadataWriter build the output JPEG, and writes
 * either one combined JPEG or a JPEG plus a video file named after the source. IOExceptions become
 * a failed LivePhotoRestoreResult.
 */
package com.valsadex.livephoto.jpeg.restore;

import com.valsadex.livephoto.jpeg.LivePhotoDetectResult;
import com.valsadex.livephoto.jpeg.LivePhotoExtractResult;
import com.valsadex.livephoto.jpeg.LivePhotoRestoreResult;
import com.valsadex.livephoto.jpeg.detect.LivePhotoDetector;
import com.valsadex.livephoto.jpeg.extract.LivePhotoExtractor;
import com.valsadex.livephoto.jpeg.xmp.JpegXmpReader;
import com.valsadex.livephoto.jpeg.xmp.JpegXmpWriter;
import com.valsadex.livephoto.jpeg.xmp.LphContainerMeta;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Live Photo 恢复器
 *
 * 支持从以下格式恢复 Live Photo：
 * 1. LphContainer 单文件格式（优先检测）
 * 2. 厂商格式（由 LivePhotoDetector 识别，LivePhotoExtractor 提取）
 */
public class LivePhotoRestorer {

    /**
     * 恢复模式枚举
     */
    public enum RestoreMode {
        /** 合并模式：JPEG + 内嵌视频 */
        COMBINED,
        /** 分离模式：分别输出 JPEG 和视频文件 */
        SEPARATE
    }

    /**
     * The detector and extractor are used only on the manufacturer-format path.
     */
    private final LivePhotoDetector detector;
    private final LivePhotoExtractor extractor;

    public LivePhotoRestorer() {
        this.detector = new LivePhotoDetector();
        this.extractor = new LivePhotoExtractor();
    }

    /**
     * 恢复 Live Photo（便捷方法，默认使用 COMBINED 模式）
     */
    public LivePhotoRestoreResult restore(File sourceJpeg, File outputDir) {
        // The default here is COMBINED, although LivePhotoDeviceCompat recommends SEPARATE.
        return restore(sourceJpeg, outputDir, RestoreMode.COMBINED);
    }

    /**
     * 恢复 Live Photo
     *
     * @param sourceJpeg 源 JPEG 文件（可能包含内嵌视频）
     * @param outputDir 输出目录
     * @param mode 恢复模式：COMBINED（合并文件）或 SEPARATE（分离文件）
     * @return 恢复结果
     */
    public LivePhotoRestoreResult restore(File sourceJpeg, File outputDir, RestoreMode mode) {
        try {
            // Only IOException is converted into a failed result; runtime exceptions from the
            // callees propagate to the caller.
            String xmp = JpegXmpReader.readXmp(sourceJpeg.getAbsolutePath());
            // 优先检测 LphContainer 格式
            if (xmp != null && xmp.contains("http://ns.valsadex.com/lph/1.0/")) {
                return restoreFromLphContainer(sourceJpeg, outputDir, xmp, mode);
            }
            // 回退到厂商格式
            return restoreFromManufacturerFormat(sourceJpeg, outputDir, mode);
        } catch (IOException e) {
            return LivePhotoRestoreResult.fail("IOException: " + e.toString());
        }
    }

    /**
     * 恢复 Live Photo（便捷方法，使用路径字符串，默认使用 COMBINED 模式）
     */
    public LivePhotoRestoreResult restore(String sourcePath, String outputPath) {
        return restore(new File(sourcePath), new File(outputPath), RestoreMode.COMBINED);
    }

    /**
     * 恢复 Live Photo（便捷方法，使用路径字符串）
     */
    public LivePhotoRestoreResult restore(String sourcePath, String outputPath, RestoreMode mode) {
        return restore(new File(sourcePath), new File(outputPath), mode);
    }

    // ==================== LphContainer 恢复 ====================

    private LivePhotoRestoreResult restoreFromLphContainer(File sourceJpeg, File outputDir,
                                                          String xmpString, RestoreMode mode)
            throws IOException {
        // A null result from parsing means the XMP named the namespace but did not yield usable
        // metadata.
        LphContainerMeta meta = LphContainerMeta.fromXmpString(xmpString);
        if (meta == null) {
            return LivePhotoRestoreResult.fail("Invalid LphContainer metadata");
        }

        long videoOffset = meta.getVideoOffset();
        long videoSize = meta.getVideoSize();

        // 读取整个文件
        byte[] allData = readFileBytes(sourceJpeg);

        // The offset must lie strictly inside the file; an offset equal to the file length would
        // leave no video bytes.
        if (videoOffset <= 0 || videoOffset >= allData.length) {
            return LivePhotoRestoreResult.fail("Invalid video offset in metadata");
        }
        // A size of zero passes this check and later means the rest of the file.
        if (videoSize < 0 || videoSize > allData.length - videoOffset) {
            return LivePhotoRestoreResult.fail("Invalid video size in metadata");
        }

        // 优先使用 originalImage 的 offset 切片图片
        int imageLength;
        // When originalImage metadata has a positive offset, imageData runs from byte 0 up to that
        // offset rather than up to videoOffset.
        if (meta.isHasOriginalImage() && meta.getOriginalImageOffset() > 0) {
            long oiOffset = meta.getOriginalImageOffset();
            // The offset may not pass the video start, so the image slice never overlaps the
            // video.
            if (oiOffset > allData.length || oiOffset > videoOffset) {
                return LivePhotoRestoreResult.fail("Invalid originalImage offset in metadata");
            }
            imageLength = (int) oiOffset;
        } else {
            imageLength = (int) videoOffset;
        }
        byte[] imageData = new byte[imageLength];
        System.arraycopy(allData, 0, imageData, 0, imageLength);

        // A zero size means the tail from videoOffset, e.g. a 300000-byte file with offset 120000
        // gives 180000.
        int actualVideoSize = (videoSize > 0) ?
                (int) videoSize : (allData.length - (int) videoOffset);
        byte[] videoData = new byte[actualVideoSize];
        System.arraycopy(allData, (int) videoOffset, videoData, 0, actualVideoSize);

        // CRC32 校验图片：使用 originalImage 的 offset/size
        if (meta.getImageChecksum() != 0) {
            // This block runs only when the stored image checksum is non-zero; a zero value skips
            // image verification entirely.
            long actualImageChecksum;
            // With both originalImage offset and size present, the CRC covers that exact range
            // without stripping; otherwise XMP APP1 segments are stripped to match how
            // LivePhotoMerger computed it.
            if (meta.isHasOriginalImage() && meta.getOriginalImageOffset() > 0
                    && meta.getOriginalImageSize() > 0) {
                // This keeps offset plus size within the file before the copy.
                if (meta.getOriginalImageSize() > allData.length - meta.getOriginalImageOffset()) {
                    return LivePhotoRestoreResult.fail("Invalid originalImage size in metadata");
                }
                byte[] imgBytes = new byte[(int) meta.getOriginalImageSize()];
                System.arraycopy(allData, (int) meta.getOriginalImageOffset(),
                        imgBytes, 0, (int) meta.getOriginalImageSize());
                actualImageChecksum = LphContainerMeta.computeCrc32(imgBytes);
            } else {
                byte[] cleanImageData = JpegXmpWriter.stripAllXmpApp1Segments(imageData);
                actualImageChecksum = LphContainerMeta.computeCrc32(cleanImageData);
            }
            if (actualImageChecksum != meta.getImageChecksum()) {
                return LivePhotoRestoreResult.fail("Image data CRC32 mismatch");
            }
        }

        // CRC32 校验视频
        if (meta.getVideoChecksum() != 0) {
            // The video CRC covers exactly the sliced bytes; a stored value of zero skips this
            // check.
            long actualVideoChecksum = LphContainerMeta.computeCrc32(videoData);
            if (actualVideoChecksum != meta.getVideoChecksum()) {
                return LivePhotoRestoreResult.fail("Video data CRC32 mismatch");
            }
        }

        // 还原图片和视频
        return doRestore(imageData, videoData, meta.getVideoFormat(), sourceJpeg, outputDir, mode);
    }

    // ==================== 厂商格式恢复 ====================

    /**
     * 从厂商格式恢复：检测后提取图片与视频数据
     */
    private LivePhotoRestoreResult restoreFromManufacturerFormat(File sourceJpeg, File outputDir,
                                                               RestoreMode mode) throws IOException {
        // The detector decides whether the file is a Live Photo and which manufacturer format and
        // paired file apply.
        LivePhotoDetectResult detectResult = detector.detect(sourceJpeg);

        if (!detectResult.isLivePhoto()) {
            return LivePhotoRestoreResult.fail("Not a live photo: " + sourceJpeg.getAbsolutePath());
        }

        // The paired path lets the extractor read video from a separate file for formats that
        // store it apart.
        LivePhotoExtractResult extractResult = extractor.extract(
                sourceJpeg.getAbsolutePath(),
                detectResult.getPairedFilePath(),
                detectResult.getManufacturer());

        // The extractor's video format code drives the MOV remux decision in doRestore.
        return doRestore(extractResult.getImageData(), extractResult.getVideoData(),
                extractResult.getVideoFormat(), sourceJpeg, outputDir, mode);
    }

    // ==================== 公共恢复逻辑 ====================

    /**
     * 统一恢复逻辑：根据 RestoreMode 构建并写入文件
     * <p>
     * 支持 MOV → MP4 remux：当 videoFormat == 2 (MOV) 时，使用 MediaMuxer 转换为 MP4 格式。
     */
    private LivePhotoRestoreResult doRestore(byte[] cleanImageData, byte[] videoData,
                                           int videoFormat, File sourceJpeg, File outputDir,
                                           RestoreMode mode) throws IOException {
        String outputExtension;
        String mimeType;
        File tmpInput = null;
        File tmpOutput = null;

        try {
            // MP4 is assumed unless a MOV remux is attempted and fails.
            outputExtension = ".mp4";
            mimeType = "video/mp4";

            // 临时文件也创建在输出目录中，需先确保目录存在
            if (!outputDir.exists()) {
                // The temporary files are created in outputDir, so the directory must exist before
                // createTempFile.
                outputDir.mkdirs();
            }

            // MOV → MP4 remux
            if (MovMp4Remuxer.needsRemux(videoFormat)) {
                // MOV bytes go to a temporary file because the remuxer works on file paths.
                tmpInput = File.createTempFile("lph_video_", ".mov", outputDir);
                writeBytesToFile(videoData, tmpInput);

                tmpOutput = File.createTempFile("lph_video_", ".mp4", outputDir);
                boolean remuxOk = MovMp4Remuxer.remuxMovToMp4(tmpInput, tmpOutput);
                if (remuxOk) {
                    // On success, the MP4 output replaces videoData for every later step.
                    videoData = readFileBytes(tmpOutput);
                } else {
                    // confirmed MOV 但 remux 失败 → 回退 video/quicktime
                    mimeType = "video/quicktime";
                    // On failure, the original MOV bytes are kept and labeled as QuickTime.
                    outputExtension = ".mov";
                }
            }

            // The base name is shared by every output file, so a second restore of the same source
            // overwrites earlier outputs.
            String baseName = generateOutputFilename(sourceJpeg);

            if (mode == RestoreMode.COMBINED) {
                // COMBINED mode embeds the video in the JPEG and passes the device's
                // embedded-format flag, so the result has no video path and a video size of 0.
                byte[] finalJpeg = MultiMetadataWriter.writeAllMetadata(
                        cleanImageData, videoData, mimeType,
                        LivePhotoDeviceCompat.isEmbeddedFormatDevice());
                File jpegFile = new File(outputDir, baseName + ".jpg");
                writeBytesToFile(finalJpeg, jpegFile);

                return LivePhotoRestoreResult.success(
                        jpegFile.getAbsolutePath(),
                        null,
                        finalJpeg.length,
                        0L);
            } else {
                // SEPARATE 模式：独立 JPG + 独立 MP4/MOV
                byte[] separateJpeg = MultiMetadataWriter.writeAllMetadata(
                        cleanImageData, videoData, mimeType);
                // SEPARATE mode writes the JPEG and the video under the same base name; the video
                // extension is .mp4 or .mov, depending on the remux outcome.
                File jpegFile = new File(outputDir, baseName + ".jpg");
                writeBytesToFile(separateJpeg, jpegFile);

                File videoFile = new File(outputDir, baseName + outputExtension);
                writeBytesToFile(videoData, videoFile);

                return LivePhotoRestoreResult.success(
                        jpegFile.getAbsolutePath(),
                        videoFile.getAbsolutePath(),
                        separateJpeg.length,
                        videoData.length);
            }
        } finally {
            // 清理临时文件
            if (tmpInput != null) tmpInput.delete();
            // Cleanup runs in finally, so temporary files are deleted on both success and
            // exception.
            if (tmpOutput != null) tmpOutput.delete();
        }
    }

    // ==================== 工具方法 ====================

    /**
     * 生成输出文件名（去除后缀）
     */
    private String generateOutputFilename(File sourceJpeg) {
        // Strips the last extension only when the dot is not the first character, e.g. "IMG_1.jpg"
        // gives "IMG_1" while ".hidden" stays whole.
        String filename = sourceJpeg.getName();
        int dotIndex = filename.lastIndexOf('.');
        if (dotIndex > 0) {
            filename = filename.substring(0, dotIndex);
        }
        return filename;
    }

    /**
     * An existing file is truncated; close failures are swallowed after the write.
     */
    private void writeBytesToFile(byte[] data, File outputFile) throws IOException {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outputFile);
            fos.write(data);
        } finally {
            if (fos != null) try { fos.close(); } catch (IOException e) { /* ignore */ }
        }
    }

    /**
     * The whole file is loaded into one array whose size is the file length cast to int.
     */
    private byte[] readFileBytes(File file) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            byte[] data = new byte[(int) raf.length()];
            raf.readFully(data);
            return data;
        }
    }

}
