package com.valsadex.livephoto.sdk.detect;

import java.io.IOException;

/**
 * Live Photo 检测器接口（检测链中的单个策略）。
 */
public interface ILivePhotoDetector {

    /**
     * 执行检测。
     *
     * @param filePath 文件绝对路径
     * @return 检测结果
     * @throws IOException 读取失败
     */
    LivePhotoDetectResult detect(String filePath) throws IOException;

    /**
     * 当前检测器是否支持该文件类型。
     *
     * @param filePath 文件绝对路径
     * @return true 表示应该由此检测器处理
     */
    boolean supports(String filePath) throws IOException;

    /**
     * 从内存数据检测（可选实现）。
     * <p>
     * 默认返回"非 Live Photo"，需要内存检测的检测器应覆盖此方法。
     * </p>
     *
     * @param data 文件数据
     * @return 检测结果
     */
    default LivePhotoDetectResult detectFromData(byte[] data) {
        // Detectors that only work on files inherit this, so their data input always reads as not
        // a Live Photo.
        return LivePhotoDetectResult.notLivePhotoFromData();
    }

    /**
     * 当前检测器是否支持处理内存数据（默认：以 JPEG SOI 开头）。
     *
     * @param data 数据
     * @return 支持时返回 true
     */
    default boolean supportsData(byte[] data) {
        // Only the two SOI bytes are checked. Nothing after them is validated.
        return data != null && data.length >= 2
                && (data[0] & 0xFF) == 0xFF
                && (data[1] & 0xFF) == 0xD8;
    }
}
