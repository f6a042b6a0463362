/*
 * Callbacks for backing up a list of files: the start of each file, progress with the file index,
 * total count and overall and per-file progress, the finish with success and total counts plus the
 * failed tasks, and a target-disk-full signal.
 */
package com.valsadex.logicrelated.function.phonebackup.transfer;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;

import java.util.LinkedList;

/**
 * 相册备份回调
 */
public interface IFileNodeListUpload {

    void backupUploadBegin(boolean isAlbumBackup, FileNode fileNode);

    /**
     * currentFileIndex and totalCount place the file within the batch; the two progress values
     * report overall and single-file progress separately.
     */
    void updataBackupProcess(int currentFileIndex, int totalCount, int allBackupProcess, int singleFileFrocess, FileNode fileNode);

    void albumBackupFinish(int successNumber, int totalNumber, boolean isFinishAll, LinkedList<CopyTaskInfoBean> errorTasks);

    // 目标磁盘空间不足
    void disketteCapacity();
}
