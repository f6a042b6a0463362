package com.valsadex.livephoto.sdk;

import com.valsadex.livephoto.sdk.detect.LivePhotoDetectResult;
import com.valsadex.livephoto.sdk.detect.LivePhotoDetector;
import com.valsadex.livephoto.sdk.extract.LivePhotoExtractResult;
import com.valsadex.livephoto.sdk.extract.LivePhotoExtractor;
import com.valsadex.livephoto.sdk.format.LphFileWriter;
import com.valsadex.livephoto.sdk.format.LphMetadata;
import com.valsadex.livephoto.sdk.restore.LivePhotoRestoreResult;
import com.valsadex.livephoto.sdk.restore.LivePhotoRestorer;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

/**
 * Live Photo SDK 的主要入口类
 * <p>
 * 提供检测、备份和恢复 live photo 的统一接口。
 *
 * <p>使用方式：
 * <pre>{@code
 * LivePhotoManager manager = LivePhotoManager.getInstance();
 *
 * // 检测是否为 live photo
 * if (manager.isLivePhoto(filePath)) {
 *     // 备份到 .lph 格式
 *     boolean success = manager.backup(filePath, outputFile);
 * }
 *
 * // 从 .lph 恢复
 * LivePhotoRestoreResult result = manager.restore(lphFile, outputDir);
 * }</pre>
 *
 * <p>单例类，getInstance() 是线程安全的。
 */
public class LivePhotoManager {

    /**
     * volatile is required for the double-checked locking in getInstance. Without it, another
     * thread could see a non-null reference before construction has finished.
     */
    private static volatile LivePhotoManager instance;

    private final LivePhotoDetector detector;
    private final LivePhotoExtractor extractor;
    private final LivePhotoRestorer restorer;

    private LivePhotoManager() {
        this.detector = new LivePhotoDetector();
        this.extractor = new LivePhotoExtractor();
        this.restorer = new LivePhotoRestorer();
    }

    /**
     * 获取 LivePhotoManager 单例实例
     *
     * @return LivePhotoManager 实例
     */
    public static LivePhotoManager getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (LivePhotoManager.class) {
                if (instance == null) {
                    instance = new LivePhotoManager();
                }
            }
        }
        return instance;
    }

    // ==================== 检测 ====================

    /**
     * 检查文件是否为 live photo
     *
     * @param filePath 要检查的文件路径
     * @return 如果文件是 live photo 返回 true，否则返回 false
     * @throws IOException 如果文件读取失败
     */
    public boolean isLivePhoto(String filePath) throws IOException {
        LivePhotoDetectResult result = detector.detect(filePath);
        return result.isLivePhoto();
    }

    /**
     * 检查数据是否为 live photo
     *
     * @param data 要检查的图片数据
     * @return 如果数据是 live photo 返回 true，否则返回 false
     */
    public boolean isLivePhoto(byte[] data) {
        LivePhotoDetectResult result = detector.detectFromData(data);
        return result.isLivePhoto();
    }

    /**
     * 获取 live photo 的详细检测结果
     *
     * @param filePath 要检查的文件路径
     * @return 检测结果，包含厂商信息
     * @throws IOException 如果文件读取失败
     */
    public LivePhotoDetectResult detect(String filePath) throws IOException {
        return detector.detect(filePath);
    }

    /**
     * 从内存数据中获取详细的 live photo 检测结果
     *
     * @param data 要检查的图片数据
     * @return 检测结果，包含厂商信息
     */
    public LivePhotoDetectResult detect(byte[] data) {
        return detector.detectFromData(data);
    }

    // ==================== 备份（文件路径） ====================

    /**
     * 将 live photo 备份到 .lph 格式
     *
     * @param inputPath  输入的 live photo 文件路径
     * @param outputFile 输出的 .lph 文件
     * @return 备份成功返回 true
     * @throws IOException 如果不是 live photo 或发生 I/O 错误
     */
    public boolean backup(String inputPath, File outputFile) throws IOException {
        // Detection must run first because the extractor needs the manufacturer it reports. A file
        // that is not a live photo is reported by exception here, unlike in backupWithResult.
        LivePhotoDetectResult detectResult = detector.detect(inputPath);
        if (!detectResult.isLivePhoto()) {
            throw new IOException("Not a live photo: " + inputPath);
        }

        LivePhotoExtractResult extractResult = extractor.extract(inputPath, detectResult.getManufacturer());
        LphMetadata metadata = buildMetadata(extractResult);

        LphFileWriter.write(outputFile, extractResult.getImageData(), extractResult.getVideoData(),
                metadata, extractResult.getImageFormat(), extractResult.getVideoFormat(),
                extractResult.getSourcePlatform(), extractResult.getSourceManufacturer(),
                extractResult.getCaptureTimestamp());

        // Reached only after the write completes. Every failure surfaces as an exception, so this
        // method never returns false.
        return true;
    }

    /**
     * 将 live photo 从输入文件备份到输出文件
     *
     * @param inputPath  输入的 live photo 文件路径
     * @param outputPath 传给提取器的第二个路径
     * @param outputFile 输出的 .lph 文件
     * @return 备份成功返回 true
     * @throws IOException 如果不是 live photo 或发生 I/O 错误
     */
    public boolean backup(String inputPath, String outputPath, File outputFile) throws IOException {
        LivePhotoDetectResult detectResult = detector.detect(inputPath);
        if (!detectResult.isLivePhoto()) {
            throw new IOException("Not a live photo: " + inputPath);
        }

        // outputPath is only handed to the extractor; the container is still written to
        // outputFile.
        LivePhotoExtractResult extractResult = extractor.extract(inputPath, outputPath, detectResult.getManufacturer());
        LphMetadata metadata = buildMetadata(extractResult);

        LphFileWriter.write(outputFile, extractResult.getImageData(), extractResult.getVideoData(),
                metadata, extractResult.getImageFormat(), extractResult.getVideoFormat(),
                extractResult.getSourcePlatform(), extractResult.getSourceManufacturer(),
                extractResult.getCaptureTimestamp());

        return true;
    }

    // ==================== 备份（返回结果） ====================

    /**
     * 将 live photo 备份到 .lph 格式并返回结果对象
     *
     * @param inputPath  输入的 live photo 文件路径
     * @param outputFile 输出的 .lph 文件
     * @return 包含图片和视频数据的备份结果
     * @throws IOException 如果发生 I/O 错误
     */
    public LivePhotoBackupResult backupWithResult(String inputPath, File outputFile) throws IOException {
        // Only the not-a-live-photo case becomes a failure result. I/O errors from detection,
        // extraction or writing still propagate as IOException.
        LivePhotoDetectResult detectResult = detector.detect(inputPath);
        if (!detectResult.isLivePhoto()) {
            return LivePhotoBackupResult.failure("Not a live photo: " + inputPath);
        }

        LivePhotoExtractResult extractResult = extractor.extract(inputPath, detectResult.getManufacturer());
        LphMetadata metadata = buildMetadata(extractResult);

        LphFileWriter.write(outputFile, extractResult.getImageData(), extractResult.getVideoData(),
                metadata, extractResult.getImageFormat(), extractResult.getVideoFormat(),
                extractResult.getSourcePlatform(), extractResult.getSourceManufacturer(),
                extractResult.getCaptureTimestamp());

        return LivePhotoBackupResult.success(
                extractResult.getImageData(),
                extractResult.getVideoData(),
                extractResult.getImageFormat(),
                extractResult.getVideoFormat(),
                extractResult.getSourcePlatform(),
                extractResult.getSourceManufacturer()
        );
    }

    /**
     * 将 live photo 从输入文件备份到输出文件并返回结果对象
     *
     * @param inputPath  输入的 live photo 文件路径
     * @param outputPath 传给提取器的第二个路径
     * @param outputFile 输出的 .lph 文件
     * @return 包含图片和视频数据的备份结果
     * @throws IOException 如果发生 I/O 错误
     */
    public LivePhotoBackupResult backupWithResult(String inputPath, String outputPath, File outputFile) throws IOException {
        LivePhotoDetectResult detectResult = detector.detect(inputPath);
        if (!detectResult.isLivePhoto()) {
            return LivePhotoBackupResult.failure("Not a live photo: " + inputPath);
        }

        LivePhotoExtractResult extractResult = extractor.extract(inputPath, outputPath, detectResult.getManufacturer());
        LphMetadata metadata = buildMetadata(extractResult);

        LphFileWriter.write(outputFile, extractResult.getImageData(), extractResult.getVideoData(),
                metadata, extractResult.getImageFormat(), extractResult.getVideoFormat(),
                extractResult.getSourcePlatform(), extractResult.getSourceManufacturer(),
                extractResult.getCaptureTimestamp());

        return LivePhotoBackupResult.success(
                extractResult.getImageData(),
                extractResult.getVideoData(),
                extractResult.getImageFormat(),
                extractResult.getVideoFormat(),
                extractResult.getSourcePlatform(),
                extractResult.getSourceManufacturer()
        );
    }

    // ==================== 恢复 ====================

    /**
     * 从 .lph 文件恢复 live photo
     *
     * @param lphFile   输入的 .lph 文件
     * @param outputDir 输出的目录
     * @return 恢复结果
     * @throws IOException   如果发生 I/O 错误
     * @throws JSONException 如果元数据 JSON 解析失败
     */
    public LivePhotoRestoreResult restore(File lphFile, File outputDir)
            throws IOException, JSONException {
        return restorer.restore(lphFile, outputDir);
    }

    /**
     * 从 .lph 文件恢复 live photo
     *
     * @param lphPath   输入的 .lph 文件路径
     * @param outputDir 输出的目录
     * @return 恢复结果
     * @throws IOException   如果发生 I/O 错误
     * @throws JSONException 如果元数据 JSON 解析失败
     */
    public LivePhotoRestoreResult restore(String lphPath, String outputDir)
            throws IOException, JSONException {
        return restorer.restore(lphPath, outputDir);
    }

    // ==================== 辅助方法 ====================

    private LphMetadata buildMetadata(LivePhotoExtractResult extractResult) {
        // Fills only the source info, the image and video formats and the optional manufacturer
        // entry. The data arrays and the capture timestamp reach LphFileWriter.write as separate
        // arguments.
        LphMetadata metadata = new LphMetadata();

        LphMetadata.SourceInfo source = new LphMetadata.SourceInfo();
        source.setPlatform(extractResult.getSourcePlatform());
        source.setManufacturer(extractResult.getSourceManufacturer());
        source.setOriginalFilename(extractResult.getOriginalFilename());
        metadata.setSource(source);

        LphMetadata.ImageInfo imageInfo = new LphMetadata.ImageInfo();
        imageInfo.setFormat(extractResult.getImageFormat());
        metadata.setImage(imageInfo);

        LphMetadata.VideoInfo videoInfo = new LphMetadata.VideoInfo();
        videoInfo.setFormat(extractResult.getVideoFormat());
        metadata.setVideo(videoInfo);

        if (extractResult.getManufacturerMetadataJson() != null) {
            LphMetadata.ManufacturerMetadata manufacturerMeta = new LphMetadata.ManufacturerMetadata();
            // 仅设置空的厂商元数据对象，JSON 内容未写入
            metadata.setManufacturerMetadata(manufacturerMeta);
        }

        return metadata;
    }
}
