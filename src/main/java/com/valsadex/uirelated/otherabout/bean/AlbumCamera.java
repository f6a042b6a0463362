/*
 * Plain getter and setter holder for one phone album's name, folder path and cover image path. All
 * three are Strings that start null until set and are never checked.
 */
package com.valsadex.uirelated.otherabout.bean;

/**
 * 手机相册: 名称, 路径, 封面图片路径
 */
public class AlbumCamera {

    private String mAlbumName;
    private String mAlbumPath;
    private String mFilePath;

    public String getmAlbumName() {
        return mAlbumName;
    }

    public void setmAlbumName(String mAlbumName) {
        this.mAlbumName = mAlbumName;
    }

    public String getmAlbumPath() {
        return mAlbumPath;
    }

    public void setmAlbumPath(String mAlbumPath) {
        this.mAlbumPath = mAlbumPath;
    }

    public String getmFilePath() {
        return mFilePath;
    }

    public void setmFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }
}
