/*
 * Mutable snapshot of backup or restore progress: the backup type, the completed and total counts,
 * the overall and current-file progress, and the file being handled. The fields mirror the
 * parameters of IBackupOrRestoreDelegate's progress callback. The setters store values as given,
 * with no range checks or cross-checks between the counts.
 */
package com.valsadex.logicrelated.function.backupandrestore;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;

/**
 * 备份/恢复进度快照
 */
public class BackupOrRestoreProcess {

    /**
     * Stores the type value unchanged; this class gives it no meaning.
     */
    private int backupType;
    private int backupSize;         // 已完成数
    private int totalSize;          // 总数
    private int allBackupProcess;   // 总进度
    private int singleFileFrocess;  // 当前文件进度
    /**
     * Held by reference, so changes made elsewhere to the same FileNode show up here.
     */
    private FileNode fileNode;      // 当前文件

    public int getBackupType() {
        return backupType;
    }

    public void setBackupType(int backupType) {
        this.backupType = backupType;
    }

    public int getBackupSize() {
        return backupSize;
    }

    public void setBackupSize(int backupSize) {
        this.backupSize = backupSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getAllBackupProcess() {
        return allBackupProcess;
    }

    public void setAllBackupProcess(int allBackupProcess) {
        this.allBackupProcess = allBackupProcess;
    }

    public int getSingleFileFrocess() {
        return singleFileFrocess;
    }

    public void setSingleFileFrocess(int singleFileFrocess) {
        this.singleFileFrocess = singleFileFrocess;
    }

    public FileNode getFileNode() {
        return fileNode;
    }

    public void setFileNode(FileNode fileNode) {
        this.fileNode = fileNode;
    }
}
