/*
 * Plain record for a file or folder, shared by the listing, search, database and HTTP code.
 * Folders built from java.io.File carry size 0, and a null name marks a path that was not found.
 */
package com.renvenix.bean;

import com.renvenix.filesclassify.DLNAFileDBInfo;

/**
 * 文件信息
 */
public class FileInfo {

    private String fileName;
    private String filePath;
    private long fileSize;
    private long fileMotifyTime;    // 毫秒
    private boolean isFolder;
    private int hasThumb;
    private int fileAtrr;

    // 由DLNA分类数据库记录填充: 名称取路径最后一段
    public void setFileInfoValueForDBFileInfo(DLNAFileDBInfo dbInfo) {
        filePath = dbInfo.filePath;
        fileName = filePath.substring(filePath.lastIndexOf('/') + 1);
        fileSize = dbInfo.fileSize;
        fileMotifyTime = dbInfo.fileTime;
        isFolder = false;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileMotifyTime() {
        return fileMotifyTime;
    }

    public void setFileMotifyTime(long fileMotifyTime) {
        this.fileMotifyTime = fileMotifyTime;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public void setFolder(boolean folder) {
        isFolder = folder;
    }

    public int getHasThumb() {
        return hasThumb;
    }

    public void setHasThumb(int hasThumb) {
        this.hasThumb = hasThumb;
    }

    public int getFileAtrr() {
        return fileAtrr;
    }

    public void setFileAtrr(int fileAtrr) {
        this.fileAtrr = fileAtrr;
    }
}
