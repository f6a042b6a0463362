package com.jnibean;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class VSFileInfoObject {
    private Object mFileObjectArr;  // the open file

    public Object getmFileObjectArr() { return mFileObjectArr; }
}
