package com.yanzhenjie.nohttp.download;

import okhttp3.Headers;

/** Stand-in for NoHttp's DownloadListener; called on the main thread. Headers are okhttp3's. */
public interface DownloadListener {
    void onDownloadError(int what, Exception exception);

    void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount);

    void onProgress(int what, int progress, long fileCount, long speed);

    void onFinish(int what, String filePath);

    void onCancel(int what);
}
