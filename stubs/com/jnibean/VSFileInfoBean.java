package com.jnibean;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class VSFileInfoBean {
    private int mFileAttr;          // 0x10 folder, 0x01 read-only, 0x02 hidden
    private String mFileName;
    private String mFilePath;
    private long mFileSize;
    private int mFileThumb;
    private FTATimeInfoBean mFileTime;
    private boolean mIsFile;

    public int getmFileAttr() { return mFileAttr; }
    public String getmFileName() { return mFileName; }
    public String getmFilePath() { return mFilePath; }
    public long getmFileSize() { return mFileSize; }
    public int getmFileThumb() { return mFileThumb; }
    public FTATimeInfoBean getmFileTime() { return mFileTime; }
    public boolean ismIsFile() { return mIsFile; }
}
