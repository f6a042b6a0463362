/*
 * Decides whether an image is a Live Photo by running a fixed, ordered list of format-specific
 * detectors and returning the first positive result. The path methods ask each detector supports
 * before detect, and the byte-array method pairs supportsData with detectFromData the same way. A
 * negative answer from one detector does not stop the search; only a positive result ends it.
 */
package com.valsadex.livephoto.sdk.detect;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Live Photo 检测器门面，负责遍历各个具体检测器。
 */
public class LivePhotoDetector {

    /**
     * Order matters: when several detectors would match the same image, the earlier entry's result
     * is the one returned.
     */
    private final List<ILivePhotoDetector> detectors = Arrays.asList(
            new GoogleMotionPhotoDetector(),
            new XiaomiMicroVideoDetector(),
            new OppoMotionPhotoDetector(),
            new SamsungMotionPhotoDetector(),
            new HuaweiMotionPhotoDetector(),
            new IosLivePhotoDetector(),
            new VivoMotionPhotoDetector(),
            new EmbeddedVideoDetector()
    );

    /**
     * 检测文件路径对应图片是否为 Live Photo。
     *
     * @param path 图片绝对路径
     * @return 检测结果
     * @throws IOException 读写异常
     */
    public LivePhotoDetectResult detect(String path) throws IOException {
        // An IOException from any supports or detect call ends the loop and reaches the caller, so
        // the remaining detectors are not tried.
        for (ILivePhotoDetector detector : detectors) {
            if (!detector.supports(path)) {
                continue;
            }
            LivePhotoDetectResult result = detector.detect(path);
            if (result.isLivePhoto()) {
                return result;
            }
        }
        return LivePhotoDetectResult.notLivePhoto(path);
    }

    /**
     * 文件重载。
     */
    public LivePhotoDetectResult detect(File file) throws IOException {
        return detect(file.getAbsolutePath());
    }

    /**
     * 从字节数组检测是否为 Live Photo。
     * 依次调用各检测器的 supportsData / detectFromData。
     *
     * @param data 完整 JPEG 字节数组
     * @return 检测结果
     */
    public LivePhotoDetectResult detectFromData(byte[] data) {
        for (ILivePhotoDetector detector : detectors) {
            if (!detector.supportsData(data)) {
                continue;
            }
            LivePhotoDetectResult result = detector.detectFromData(data);
            if (result.isLivePhoto()) {
                return result;
            }
        }
        return LivePhotoDetectResult.notLivePhotoFromData();
    }
}
