package com.wd.jnibean.sendstruct.sendwebdavstruct;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class MoveFile {
    private String path;
    private String ip;
    private int port;
    private String savePath;

    public MoveFile(String path, String ip, int port) {
        this.path = path;
        this.ip = ip;
        this.port = port;
    }

    public void setSavePath(String savePath) { this.savePath = savePath; }
}
