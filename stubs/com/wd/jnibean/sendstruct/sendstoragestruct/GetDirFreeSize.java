/*
 * Stores ip, port and path, with no getters.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class GetDirFreeSize {
    private String ip;
    private int port;
    private String path;

    public GetDirFreeSize(String ip, int port, String path) {
        this.ip = ip;
        this.port = port;
        this.path = path;
    }
}
