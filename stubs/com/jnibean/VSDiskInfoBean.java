package com.jnibean;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class VSDiskInfoBean {
    private long mAvailSize;
    private int mPartNumb;
    private long mTotalSize;
    private long mUsedSize;

    public long getmAvailSize() { return mAvailSize; }
    public int getmPartNumb() { return mPartNumb; }
    public long getmTotalSize() { return mTotalSize; }
    public long getmUsedSize() { return mUsedSize; }
}
