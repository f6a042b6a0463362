package com.wd.jnibean.sendstruct.sendwebdavstruct;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class PropFindFile {
    private String path;
    private String ip;
    private int port;
    private int depth;

    public PropFindFile(String path, String ip, int port) {
        this.path = path;
        this.ip = ip;
        this.port = port;
    }

    public void setDepth(int depth) { this.depth = depth; }
}
