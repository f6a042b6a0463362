package com.wd.jnibean.sendstruct.sendwebdavstruct;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class PropFindPageFile {
    private String path;
    private String ip;
    private int start;
    private int count;
    private int sortField;
    private int sortDesc;
    private int port;

    public PropFindPageFile(String path, String ip, int start, int count, int sortField, int sortDesc, int port) {
        this.path = path;
        this.ip = ip;
        this.start = start;
        this.count = count;
        this.sortField = sortField;
        this.sortDesc = sortDesc;
        this.port = port;
    }
}
