/*
 * Holds tmpRange as a long.
 */
package com.wd.jnibean.receivestruct.receivewebdavstruct;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class ReceiveUploadFileRangeGet {
    private long tmpRange;

    public long getTmpRange() { return tmpRange; }
}
