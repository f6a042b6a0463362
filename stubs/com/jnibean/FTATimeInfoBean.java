package com.jnibean;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class FTATimeInfoBean {
    private long mCreateTime;   // seconds
    private long mModifyTime;   // seconds

    public long getmModifyTime() { return mModifyTime; }
    public void setmCreateTime(long sec) { mCreateTime = sec; }
    public void setmModifyTime(long sec) { mModifyTime = sec; }
}
