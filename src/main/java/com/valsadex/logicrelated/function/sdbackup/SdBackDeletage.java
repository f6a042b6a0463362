/*
 * Callbacks for SD card backup: the environment check result, the start with the list of files,
 * per-file progress, per-file completion with a type and running finish count, and the end of the
 * whole backup.
 */
package com.valsadex.logicrelated.function.sdbackup;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;

import java.util.List;

/**
 * SD卡备份回调
 */
public interface SdBackDeletage {

    void checkEnvironmentResult(boolean isDevAvilable);

    void sdBackupStart(List<FileNode> backupFileList);

    void sdBackupProgress(int progress, CopyTaskInfoBean copyInfo);

    void sdBackupSingleFinsih(int type, int finishCount, CopyTaskInfoBean copyInfo);

    void sdBackupFinsih();
}
