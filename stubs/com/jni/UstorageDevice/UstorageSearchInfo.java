package com.jni.UstorageDevice;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class UstorageSearchInfo {
}
