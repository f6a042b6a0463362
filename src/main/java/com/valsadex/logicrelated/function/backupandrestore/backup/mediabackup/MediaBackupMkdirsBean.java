/*
 * Pairs a backup type value with the list of files it applies to. The list is stored by reference
 * and may be null until it is set.
 */
package com.valsadex.logicrelated.function.backupandrestore.backup.mediabackup;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;

import java.util.List;

/**
 * 备份前需在设备上创建目录的文件及其备份类型
 */
public class MediaBackupMkdirsBean {

    private int backupType;
    private List<FileNode> dataFile;

    public int getBackupType() {
        return backupType;
    }

    public void setBackupType(int backupType) {
        this.backupType = backupType;
    }

    public List<FileNode> getDataFile() {
        return dataFile;
    }

    public void setDataFile(List<FileNode> dataFile) {
        this.dataFile = dataFile;
    }
}
