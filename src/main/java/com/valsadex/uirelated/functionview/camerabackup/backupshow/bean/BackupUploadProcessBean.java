/*
 * Holds the progress of one photo upload row: the FileNode being sent and the row's View, two
 * progress values, and completed and total file counts. It only stores values; no method checks
 * that the counts agree or that the progress values lie in any range. Ints start at 0 and
 * references at null until they are set.
 */
package com.valsadex.uirelated.functionview.camerabackup.backupshow.bean;

import android.view.View;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;

/**
 * 相册上传进度(一行)
 */
public class BackupUploadProcessBean {

    private FileNode fileNode;
    /**
     * A View is held here, so the bean should not be kept after the screen that owns the view is
     * gone.
     */
    private View itemView;
    private int allBackupProcess;
    private int singleFileFrocess;
    private int backupSize;         // 已完成文件数
    private int totalSize;          // 文件总数

    public FileNode getFileNode() {
        return fileNode;
    }

    public void setFileNode(FileNode fileNode) {
        this.fileNode = fileNode;
    }

    public View getItemView() {
        return itemView;
    }

    public void setItemView(View itemView) {
        this.itemView = itemView;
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
}
