/*
 * Holds a status integer.
 */
package com.wd.jnibean.registerinfo;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class RegisterDeviceStatus {
    private int status;     // 2 = offline

    public int getStatus() { return status; }
}
