package com.jnibean;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class fpOldpasswd {
    public String oldpassword;
    public String oldremark;
}
