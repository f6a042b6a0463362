package com.jnibean;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class fpstatus {
    public int check;
    public int fpswitch;
    public int ispress;
}
