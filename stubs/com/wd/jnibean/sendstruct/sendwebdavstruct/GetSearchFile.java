/*
 * Stores path, ip, key, start, count and port.
 */
package com.wd.jnibean.sendstruct.sendwebdavstruct;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class GetSearchFile {
    private String path;
    private String ip;
    private String key;
    private int start;
    private int count;
    private int port;

    public GetSearchFile(String path, String ip, String key, int start, int count, int port) {
        this.path = path;
        this.ip = ip;
        this.key = key;
        this.start = start;
        this.count = count;
        this.port = port;
    }
}
