/*
 * Dispatches an extraction request to one per-manufacturer strategy chosen by an integer code. The
 * constructor fills a fixed map from code to extractor instance, and both extract overloads look
 * the code up and delegate, so each instance is reused across all calls.
 */
package com.valsadex.livephoto.sdk.extract;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Live Photo 拆分提取器。
 * 从输入文件提取图片和视频数据。
 */
public class LivePhotoExtractor {

    /**
     * Keys are written here by hand rather than read from getSupportedManufacturer, so a new
     * extractor needs its own put; code 0 goes to the embedded-video extractor.
     */
    private final Map<Integer, ILivePhotoExtractor> extractorMap = new HashMap<>();

    public LivePhotoExtractor() {
        extractorMap.put(1, new GoogleMotionPhotoExtractor());
        extractorMap.put(2, new XiaomiMicroVideoExtractor());
        extractorMap.put(3, new OppoMotionPhotoExtractor());
        extractorMap.put(4, new SamsungMotionPhotoExtractor());
        extractorMap.put(5, new HuaweiMotionPhotoExtractor());
        extractorMap.put(6, new VivoMotionPhotoExtractor());
        extractorMap.put(7, new IosLivePhotoExtractor());
        extractorMap.put(0, new EmbeddedVideoExtractor());
    }

    /**
     * 从单一文件提取图片和视频数据。
     *
     * @param inputPath    输入文件路径
     * @param manufacturer 制造商类型（0-7）
     * @return 拆分提取结果
     */
    public LivePhotoExtractResult extract(String inputPath, int manufacturer) throws IOException {
        ILivePhotoExtractor extractor = extractorMap.get(manufacturer);
        // Codes without an entry fail as an IOException, so callers handle them in the same catch
        // as read errors.
        if (extractor == null) {
            throw new IOException("Unsupported manufacturer: " + manufacturer);
        }
        return extractor.extract(inputPath);
    }

    /**
     * 从配对文件（图片 + 视频）提取。
     *
     * @param imagePath    图片路径
     * @param videoPath    视频路径
     * @param manufacturer 制造商类型
     * @return 拆分提取结果
     */
    public LivePhotoExtractResult extract(String imagePath, String videoPath, int manufacturer) throws IOException {
        ILivePhotoExtractor extractor = extractorMap.get(manufacturer);
        if (extractor == null) {
            throw new IOException("Unsupported manufacturer: " + manufacturer);
        }
        // Whether videoPath is used depends on the extractor; several extractors here ignore it
        // and read only imagePath.
        return extractor.extract(imagePath, videoPath);
    }
}
