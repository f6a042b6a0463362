/*
 * Callback that shows a downloaded original image, read from its cache path, in the given
 * ImageView.
 */
package com.valsadex.uirelated.filenodeopen.photoplay.originaldownload;

import android.widget.ImageView;

/**
 * 原图下载完成后刷新显示
 */
public interface IOriginalDownloadReflashDelegate {

    void reflashImageShow(ImageView imageView, String cachePath);
}
