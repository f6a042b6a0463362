/*
 * Stores path, ip and port.
 */
package com.wd.jnibean.sendstruct.sendwebdavstruct;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class DeleteFile {
    private String path;
    private String ip;
    private int port;

    public DeleteFile(String path, String ip, int port) {
        this.path = path;
        this.ip = ip;
        this.port = port;
    }
}
