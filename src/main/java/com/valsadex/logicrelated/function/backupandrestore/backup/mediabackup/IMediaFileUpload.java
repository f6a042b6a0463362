/*
 * Callbacks from media file backup: progress by file index with overall and per-file figures, a
 * finish report with success and error counts plus the failed copy tasks, and a low-space signal.
 */
package com.valsadex.logicrelated.function.backupandrestore.backup.mediabackup;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;

import java.util.LinkedList;

/**
 * 媒体文件备份回调
 */
public interface IMediaFileUpload {

    void updataMediaBackupProcess(int currentFileIndex, int allFileNum, int allBackupOrRestoreProcess, int singleFileFrocess, FileNode currentFile, int backupOrRestoreType);

    void mediaBackupFinish(int successfulNum, int errorNum, int backupOrRestoreType, LinkedList<CopyTaskInfoBean> errorTasks);

    // 目标磁盘空间不足
    void disketteCapacity();
}
