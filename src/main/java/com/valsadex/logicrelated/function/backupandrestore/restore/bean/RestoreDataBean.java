/*
 * One category of restorable backup data: a type value, the backup path on the device, the local
 * restore path, and flags for selected and already restored. All fields are plain state with no
 * checks.
 */
package com.valsadex.logicrelated.function.backupandrestore.restore.bean;

/**
 * 一类可恢复的备份数据
 */
public class RestoreDataBean {

    private int mDataType;
    private String mRetoreDevPath;      // 设备上的备份路径
    private String mRetorePath;         // 本地恢复路径
    /**
     * False by default; only set through setmIsSelect.
     */
    private boolean mIsSelect;
    private boolean mIsRestore;         // 已恢复

    public int getmDataType() {
        return mDataType;
    }

    public void setmDataType(int mDataType) {
        this.mDataType = mDataType;
    }

    public String getmRetoreDevPath() {
        return mRetoreDevPath;
    }

    public void setmRetoreDevPath(String mRetoreDevPath) {
        this.mRetoreDevPath = mRetoreDevPath;
    }

    public String getmRetorePath() {
        return mRetorePath;
    }

    public void setmRetorePath(String mRetorePath) {
        this.mRetorePath = mRetorePath;
    }

    public boolean ismIsSelect() {
        return mIsSelect;
    }

    public void setmIsSelect(boolean mIsSelect) {
        this.mIsSelect = mIsSelect;
    }

    public boolean ismIsRestore() {
        return mIsRestore;
    }

    public void setmIsRestore(boolean mIsRestore) {
        this.mIsRestore = mIsRestore;
    }
}
