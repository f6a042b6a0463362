/*
 * Stores path, ip, key and port, with no getters.
 */
package com.wd.jnibean.sendstruct.sendwebdavstruct;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class BeginSearchFile {
    private String path;
    private String ip;
    private String key;
    private int port;

    public BeginSearchFile(String path, String ip, String key, int port) {
        this.path = path;
        this.ip = ip;
        this.key = key;
        this.port = port;
    }
}
