package com.jni.AOADeviceHandle;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class AOADevicePartInfo {
    public long mAvailSize;
    public String mountDir;
    public int readonly;
}
