/*
 * Carries a percent in porgress, readable only through its getter.
 */
package com.wd.jnibean.recallhandle;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class RecallProgressInfo {
    private int porgress;   // percent

    public int getPorgress() { return porgress; }
}
