/*
 * Stores mode, a and b, with no getters.
 */
package com.wd.jnibean.registerinfo;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class ConnectMode {
    private int mode, a, b;

    public ConnectMode(int mode, int a, int b) {
        this.mode = mode;
        this.a = a;
        this.b = b;
    }
}
