/*
 * Stores user, ip and port, with no getters.
 */
package com.wd.jnibean.sendstruct.sendsecuritystruct;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class GetUserDirList {
    private String user;
    private String ip;
    private int port;

    public GetUserDirList(String user, String ip, int port) {
        this.user = user;
        this.ip = ip;
        this.port = port;
    }
}
