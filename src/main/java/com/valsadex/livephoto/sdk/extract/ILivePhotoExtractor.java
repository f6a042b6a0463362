/*
 * Vendor extractors implement this to split one file, or an image and video pair, into image and
 * video bytes.
 */
package com.valsadex.livephoto.sdk.extract;

import java.io.IOException;

/**
 * 实况照片提取器接口
 *
 * 每个厂商格式实现此接口，将实况照片拆分为图片数据和视频数据。
 */
public interface ILivePhotoExtractor {

    LivePhotoExtractResult extract(String filePath) throws IOException;

    LivePhotoExtractResult extract(String imagePath, String videoPath) throws IOException;

    int getSupportedManufacturer();
}
