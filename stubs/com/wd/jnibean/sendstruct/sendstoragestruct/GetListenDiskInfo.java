/*
 * Stores ip and port only.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class GetListenDiskInfo {
    private String ip;
    private int port;

    public GetListenDiskInfo(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }
}
