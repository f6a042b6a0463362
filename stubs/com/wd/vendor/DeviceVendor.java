package com.wd.vendor;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class DeviceVendor {
    public static String DEVICEVENDOR = "";
}
