/*
 * Callbacks for a backup or restore run. Each call carries the type value it concerns. The
 * progress method takes the same counters that BackupOrRestoreProcess holds, and the finish method
 * hands back the copy tasks that failed.
 */
package com.valsadex.logicrelated.function.backupandrestore;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;

import java.util.LinkedList;

/**
 * 备份/恢复过程回调
 */
public interface IBackupOrRestoreDelegate {

    void typeBackupOrRestoreBegin(int backupType);

    void updataBackupOrRestoreProcess(int backupSize, int totalSize, int allBackupProcess, int singleFileFrocess, FileNode fileNode, int backupType);

    void typeBackupOrRestoreFinish(int backupType, LinkedList<CopyTaskInfoBean> errorTasks);

    // 目标磁盘空间不足
    void disketteCapacity();
}
