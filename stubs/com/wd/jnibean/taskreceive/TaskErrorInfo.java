package com.wd.jnibean.taskreceive;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class TaskErrorInfo {
    private long errCode;

    public long getErrCode() { return errCode; }
}
