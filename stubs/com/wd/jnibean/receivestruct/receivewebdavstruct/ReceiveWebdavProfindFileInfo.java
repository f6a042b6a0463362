/*
 * Holds one entry's name, path, size, time and permission as strings.
 */
package com.wd.jnibean.receivestruct.receivewebdavstruct;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class ReceiveWebdavProfindFileInfo {
    private String fileName;
    private String filePath;
    private String fileSize;
    private String fileTime;
    private String fileUserPerm;

    public String getFileName() { return fileName; }
    public String getFilePath() { return filePath; }
    public String getFileSize() { return fileSize; }
    public String getFileTime() { return fileTime; }
    public String getFileUserPerm() { return fileUserPerm; }
}
