/*
 * Turns a .lph file into a JPEG plus MP4 pair inside an output directory. restore reads the
 * header, checks its CRC32, then reads the metadata, image and video through LphFileReader. MOV
 * video is remuxed to MP4 through temporary files, and MultiMetadataWriter builds the final JPEG.
 * The output base name comes from the original filename in the metadata, or else from the .lph
 * name. CRC and remux failures come back as fail results, while I/O and JSON errors propagate as
 * exceptions.
 */
package com.valsadex.livephoto.sdk.restore;

import com.valsadex.livephoto.sdk.format.LphFileReader;
import com.valsadex.livephoto.sdk.format.LphHeader;
import com.valsadex.livephoto.sdk.format.LphMetadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;

/**
 * .lph 文件还原器
 * <p>
 * 将 .lph 自定义格式文件解析还原为兼容的 JPEG + MP4 文件对。
 * </p>
 *
 * <p>流程：读取.lph → 解析元数据 → remux视频(仅MOV) → 嵌入三品牌XMP → 输出JPEG+MP4</p>
 */
public class LivePhotoRestorer {

    /**
     * 还原 .lph 文件
     *
     * @param lphFile   .lph 文件
     * @param outputDir 输出目录
     * @return 还原结果
     * @throws IOException   IO 异常
     * @throws JSONException JSON 解析异常
     */
    public LivePhotoRestoreResult restore(File lphFile, File outputDir)
            throws IOException, JSONException {
        // 1. 读取 header
        LphHeader header = LphFileReader.readHeader(lphFile);

        // 2. 验证 header CRC32
        if (!header.verifyHeaderCrc32()) {
            // The header is checked before metadata, image or video is read, so a corrupt header
            // costs no further reads and writes no files.
            return LivePhotoRestoreResult.fail("Header CRC32 verification failed");
        }

        // 3. 读取元数据
        LphMetadata metadata = LphFileReader.readMetadata(lphFile, header);

        // 4. 读取 JPEG 图片数据
        byte[] jpegData = LphFileReader.readImage(lphFile, header);

        // 5. 读取视频数据
        byte[] videoData = LphFileReader.readVideo(lphFile, header);

        // 6. 如果原始视频格式是 MOV，remux 为 MP4
        if (MovMp4Remuxer.needsRemux(header.getVideoFormat())) {
            // 临时文件创建在输出目录中，需先确保目录存在
            if (!outputDir.exists()) {
                // The temporary files are created inside outputDir, so the directory has to exist
                // before createTempFile runs.
                outputDir.mkdirs();
            }
            // Both are declared outside the try so the finally block can delete whichever ones
            // were actually created.
            File tempMovFile = null;
            File tempMp4File = null;
            try {
                // 将 MOV 数据写入临时文件
                tempMovFile = File.createTempFile("lph_video_", ".mov", outputDir);
                // The remuxer works on file paths, not byte arrays, so the MOV bytes must be on
                // disk first.
                writeBytesToFile(videoData, tempMovFile);

                // remux MOV → MP4
                tempMp4File = File.createTempFile("lph_video_", ".mp4", outputDir);
                boolean remuxSuccess = MovMp4Remuxer.remuxMovToMp4(tempMovFile, tempMp4File);
                if (!remuxSuccess) {
                    // Returning here still runs the finally block, so both temporary files are
                    // removed and no output file is written.
                    return LivePhotoRestoreResult.fail("Failed to remux MOV to MP4");
                }

                // 读取转换后的 MP4 数据
                videoData = readFileToBytes(tempMp4File);
            } finally {
                if (tempMovFile != null) {
                    tempMovFile.delete();
                }
                if (tempMp4File != null) {
                    tempMp4File.delete();
                }
            }
        }

        // 7. 嵌入三品牌 XMP 元数据到 JPEG
        byte[] finalJpegData = MultiMetadataWriter.writeAllMetadata(jpegData, videoData);

        // 8. 从元数据中提取原始文件名
        String baseName = generateOutputFilename(metadata, lphFile);

        // 9. 写入输出文件
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }

        // The .jpg holds the image with XMP, the two trailers and the whole video appended. An
        // existing file with the same name is overwritten.
        File outputJpegFile = new File(outputDir, baseName + ".jpg");
        writeBytesToFile(finalJpegData, outputJpegFile);

        File outputMp4File = new File(outputDir, baseName + ".mp4");
        writeBytesToFile(videoData, outputMp4File);

        // The reported image size counts the XMP, the trailers and the embedded video. For
        // example, a 3,000,000-byte video makes the JPEG size exceed 3,000,000.
        return LivePhotoRestoreResult.success(
                outputJpegFile.getAbsolutePath(),
                outputMp4File.getAbsolutePath(),
                finalJpegData.length,
                videoData.length);
    }

    /**
     * 便捷方法：通过路径字符串还原
     *
     * @param lphFilePath .lph 文件路径
     * @param outputDir  输出目录路径
     * @return 还原结果
     * @throws IOException   IO 异常
     * @throws JSONException JSON 解析异常
     */
    public LivePhotoRestoreResult restore(String lphFilePath, String outputDir)
            throws IOException, JSONException {
        return restore(new File(lphFilePath), new File(outputDir));
    }

    /**
     * 从元数据中生成输出文件名（不含扩展名）
     */
    private String generateOutputFilename(LphMetadata metadata, File lphFile) {
        // If metadata, its source or the original filename is null, the .lph name is used instead.
        if (metadata != null && metadata.getSource() != null) {
            String originalFilename = metadata.getSource().getOriginalFilename();
            if (originalFilename != null) {
                // 只保留文件名部分，去掉其中的目录路径
                int separatorIndex = Math.max(originalFilename.lastIndexOf('/'),
                        originalFilename.lastIndexOf('\\'));
                originalFilename = originalFilename.substring(separatorIndex + 1);
            }
            // A name ending in a separator becomes empty and falls through to the .lph name.
            if (originalFilename != null && !originalFilename.isEmpty()) {
                // 去掉原始文件名中的扩展名
                int dotIndex = originalFilename.lastIndexOf('.');
                // The check is > 0, so ".hidden" keeps its leading dot, and "a.b.jpg" becomes
                // "a.b".
                if (dotIndex > 0) {
                    return originalFilename.substring(0, dotIndex);
                }
                return originalFilename;
            }
        }

        // 降级：使用 .lph 文件名去掉 .lph 后缀
        String lphName = lphFile.getName();
        // The suffix check ignores case, so "clip.LPH" gives "clip". Any other name, extension
        // included, is used unchanged.
        if (lphName.toLowerCase().endsWith(".lph")) {
            return lphName.substring(0, lphName.length() - 4);
        }
        return lphName;
    }

    /**
     * 将字节数组写入文件
     */
    private void writeBytesToFile(byte[] data, File file) throws IOException {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(data);
        } finally {
            if (fos != null) {
                try {
                    // Only close errors are swallowed. An exception from write still reaches the
                    // caller.
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 将文件内容读取为字节数组
     */
    private byte[] readFileToBytes(File file) throws IOException {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // The size is taken once up front. The loop is needed because a single read may return
            // fewer bytes than asked for.
            int length = (int) file.length();
            byte[] data = new byte[length];
            int totalRead = 0;
            while (totalRead < length) {
                int read = fis.read(data, totalRead, length - totalRead);
                // If the file ends before the expected length, read returns -1 and this throws
                // instead of returning a partly filled array.
                if (read < 0) {
                    throw new IOException("Unexpected end of file while reading " + file.getName());
                }
                totalRead += read;
            }
            return data;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
