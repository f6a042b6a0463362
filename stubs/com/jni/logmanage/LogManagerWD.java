package com.jni.logmanage;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class LogManagerWD {
    public static int LOG_SWITCH = 0;
}
