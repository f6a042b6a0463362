/*
 * Plain holder for the playing audio file's name, title, path, size, type, singer, album, album
 * id, year and duration, filled through setters and read by the player screens.
 */
package com.valsadex.uirelated.filenodeopen.audioplay.bean;

/**
 * 正在播放的音频信息
 */
public class AudioInfoBean {

    private String mFileName;
    private String mFileTitle;
    private String mFilePath;
    /**
     * Kept as text, not as a number.
     */
    private String mFileSize;
    private String mFileType;
    private String mSinger = "";    // 界面直接trim, 不能为null
    /**
     * Also starts empty rather than null; the other strings stay null until set.
     */
    private String mAlbum = "";
    private String mAlbumID;
    private String mYear;
    /**
     * Zero until set; the unit is whatever the caller stores.
     */
    private int mDuration;

    public String getmFileName() {
        return mFileName;
    }

    public void setmFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public String getmFileTitle() {
        return mFileTitle;
    }

    public void setmFileTitle(String mFileTitle) {
        this.mFileTitle = mFileTitle;
    }

    public String getmFilePath() {
        return mFilePath;
    }

    public void setmFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public String getmFileSize() {
        return mFileSize;
    }

    public void setmFileSize(String mFileSize) {
        this.mFileSize = mFileSize;
    }

    public String getmFileType() {
        return mFileType;
    }

    public void setmFileType(String mFileType) {
        this.mFileType = mFileType;
    }

    public String getmSinger() {
        return mSinger;
    }

    public void setmSinger(String mSinger) {
        this.mSinger = mSinger;
    }

    public String getmAlbum() {
        return mAlbum;
    }

    public void setmAlbum(String mAlbum) {
        this.mAlbum = mAlbum;
    }

    public String getmAlbumID() {
        return mAlbumID;
    }

    public void setmAlbumID(String mAlbumID) {
        this.mAlbumID = mAlbumID;
    }

    public String getmYear() {
        return mYear;
    }

    public void setmYear(String mYear) {
        this.mYear = mYear;
    }

    public int getmDuration() {
        return mDuration;
    }

    public void setmDuration(int mDuration) {
        this.mDuration = mDuration;
    }
}
