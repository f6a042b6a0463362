/*
 * Holds a free size as a string.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class DirFreeSize {
    private String size;

    public String getSize() { return size; }
}
