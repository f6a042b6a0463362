package com.yanzhenjie.nohttp.download;

import java.io.File;

/** Stand-in for NoHttp's DownloadRequest: url into fileFolder/fileName. */
public class DownloadRequest {
    final String mUrl;
    final File mFile;
    final boolean mDeleteOld;
    private Object mCancelSign;

    public DownloadRequest(String url, String fileFolder, String fileName, boolean isDeleteOld) {
        mUrl = url;
        mFile = new File(fileFolder, fileName);
        mDeleteOld = isDeleteOld;
    }

    public void setCancelSign(Object sign) {
        mCancelSign = sign;
    }

    public Object getCancelSign() {
        return mCancelSign;
    }
}
