/*
 * Holds a file entry's name, path, size and time, all as strings.
 */
package com.wd.jnibean.receivestruct.receivedlnastruct;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class DlnaFileInfo {
    private String fileName;
    private String filePath;
    private String fileSize;
    private String fileTime;

    public String getFileName() { return fileName; }
    public String getFilePath() { return filePath; }
    public String getFileSize() { return fileSize; }
    public String getFileTime() { return fileTime; }
}
