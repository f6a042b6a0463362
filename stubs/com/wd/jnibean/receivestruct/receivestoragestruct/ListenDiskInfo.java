/*
 * Holds one disk's type string.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class ListenDiskInfo {
    private String mDiskType;

    public String getmDiskType() { return mDiskType; }
}
