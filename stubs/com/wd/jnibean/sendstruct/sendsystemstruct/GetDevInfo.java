/*
 * Stores ip and port only.
 */
package com.wd.jnibean.sendstruct.sendsystemstruct;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class GetDevInfo {
    private String ip;
    private int port;

    public GetDevInfo(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }
}
