/*
 * Holds a copy's process and status integers.
 */
package com.wd.jnibean.receivestruct.receivewebdavstruct;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class ReceiveCopyFileSpeed {
    private int process;
    private int status;

    public int getProcess() { return process; }
    public int getStatus() { return status; }
}
