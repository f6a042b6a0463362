/*
 * setDlnaStandardParam builds a new SendDlnaStandardParam holding count and start, and it replaces
 * any param set before.
 */
package com.wd.jnibean.sendstruct.senddlnastruct;

import com.jni.StandIn;
import com.wd.jnibean.sendstruct.standardstruct.SendDlnaStandardParam;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class DlnaGetFileList {
    private int dlnaType;
    private String ip;
    private int port;
    private int userType;
    private SendDlnaStandardParam sendDlnaStandardParam;

    public DlnaGetFileList(int dlnaType, String ip, int port) {
        this.dlnaType = dlnaType;
        this.ip = ip;
        this.port = port;
    }

    public SendDlnaStandardParam getSendDlnaStandardParam() { return sendDlnaStandardParam; }

    public void setDlnaStandardParam(int count, int start) {
        sendDlnaStandardParam = new SendDlnaStandardParam();
        StandIn.set(sendDlnaStandardParam, "count", count);
        StandIn.set(sendDlnaStandardParam, "start", start);
    }

    public void setSendDlnaStandardParam(SendDlnaStandardParam p) { sendDlnaStandardParam = p; }
    public void setUserType(int t) { userType = t; }
}
