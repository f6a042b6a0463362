package com.jnibean;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class DevTypeInfo {
    public int ftype;
    public boolean havefinger;
    public int maxlun;
    public boolean supportpasswd;
}
