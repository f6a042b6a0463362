/*
 * Uploads one local file to the connected device as a single transfer task, choosing a route by
 * FunctionSwitch.CURRENT_DEVICE_TYPE. When it is 1, commands go through wifiDJniDaoImpl and the
 * IRecallHandle callbacks drive each next step: a range query (type 2119) leads to a resumed
 * upload, and the upload (type 2120) reports progress and completion. Otherwise the UStorage API
 * writes the file while a background thread polls a shared ProccessPointInfo every 700 ms for
 * progress. Both routes end in uploadTaskFinishHandle. For task type 2 it deletes the local source
 * after a successful copy; otherwise it reports straight to the delegate.
 */
package com.valsadex.logicrelated.system.transfer.filetransferhandle;

import android.net.Uri;
import android.os.SystemClock;

import androidx.documentfile.provider.DocumentFile;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.ProccessPointInfo;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.ApplySdcardPermission;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.logicrelated.system.transfer.CopyTaskTransferHandle;
import com.valsadex.logicrelated.system.transfer.ISingleTaskTransferDelegate;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.valsadexUtil.media.OperateLocalMedia;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveUploadFileRangeGet;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.io.File;

public class UploadTaskTransferHandle extends CopyTaskTransferHandle implements IRecallHandle {

    /**
     * Passed as the last argument to both the upload command and the WiFi-disk cancel command.
     */
    private static final int TRANSFER_TASK_UPLOAD_TASK_COMMANDID = 211;

    public UploadTaskTransferHandle(CopyTaskInfoBean mCurTransferFile, ISingleTaskTransferDelegate delegate) {
        super(mCurTransferFile, delegate);
    }

    @Override
    public void startCopyTaskCommand() {
        // On the WiFi-disk route, operate type 2 first asks the device for the stored range and
        // resumes from it. Any other type uploads from offset 0 with option 1.
        int uploadType = mCurTransferFile.getOperateType();
        UStorageDeviceCommandAPI.getInstance().setmCurrentFileName(UtilTools.getUTF8CodeInfoFromURL(mCurTransferFile.getSaveName()));
        LogWD.writeMsg(this, 256, "startCopyTaskCommand() 开始传输_文件判断完成开始传输_本地到设备 uploadType = " + uploadType);
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 1) {
            if (uploadType == 2) {
                sendGetUploadRangeCommand();
            } else {
                sendUploadFileCommand(1, 0);
            }
        } else {
            if (uploadType == 2) {
                sendGetUploadRangeCommandForUStorage();
            } else {
                sendGetUploadRangeCommandForUStorage();
            }
        }
    }

    @Override
    public void sendCancelTaskCommand() {
        LogWD.writeMsg(this, 256, "sendCancelTaskCommand()");
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 1) {
            sendCancelTaskCommandForWiFiDisk();
        } else {
            sendCancelTaskCommandForUStorage();
        }
    }

    /**
     * Does nothing until a UStorage write has begun, because proccessPointInfo is created only in
     * sendGetUploadRangeCommandForUStorage. After that it sets the cancel flag and reports the
     * task through setTransferHandlerStatus, which gives 3 or 4 for a pause or cancel. Clearing
     * isGetProcess then ends the polling loop at its next check.
     */
    private void sendCancelTaskCommandForUStorage() {
        LogWD.writeMsg(this, 256, "sendCancelTaskCommandForUStorage()");
        if (proccessPointInfo != null) {
            proccessPointInfo.setIsCancel(true);
            setTransferHandlerStatus();
            isGetProcess = false;
        }
    }

    private void sendCancelTaskCommandForWiFiDisk() {
        LogWD.writeMsg(this, 256, "sendCancelTaskCommandForWiFiDisk()");
        mCurTransferFile.getOperateType();
        // Cancels the type-2120 upload. If the device then reports an error for 2120,
        // recallHandleError routes it through setTransferHandlerStatus, so a pause or cancel is
        // reported as 3 or 4 rather than 1.
        wifiDJniDaoImpl.cancelTask(UploadTaskTransferHandle.this, 2120, TRANSFER_TASK_UPLOAD_TASK_COMMANDID);
    }

    /**
     * Code 0 means success. Only a successful task of type 2 goes on to delete its local source,
     * and in that case sendDeleteOriginFileCommand tells the delegate. Every other code, including
     * 1, 3 and 4, goes to the delegate unchanged.
     */
    private void uploadTaskFinishHandle(int isSuccess) {
        LogWD.writeMsg(this, 256, "uploadTaskFinishHandle() isSuccess = " + isSuccess);
        if (isSuccess == 0
                && mCurTransferFile.getTaskType() == 2) {
            sendDeleteOriginFileCommand();
        } else {
            delegate.finishCopyTaskCommandHandle(isSuccess, mCurTransferFile);
        }
    }

    private String getSourcePathByWholePath() {
        // For example, folder /sdcard/DCIM and name a.jpg give /sdcard/DCIM/a.jpg, which is then
        // encoded for the WiFi-disk command.
        String sourcePath = mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName();
        sourcePath = UtilTools.getURLCodeInfoFromUTF8(sourcePath);
        return sourcePath;
    }

    /**
     * Only the save folder forms the destination. The save name is encoded on its own and passed
     * as a separate argument to sendUploadRangeFile.
     */
    private String getDestinationPathByWholePath() {
        String fileFolder = mCurTransferFile.getSaveFolder();
        String sourcePath = fileFolder;
        sourcePath = UtilTools.getURLCodeInfoFromUTF8(sourcePath);
        return sourcePath;
    }

    // 上传文件分为两种：覆盖文件、续传文件
    private void sendUploadFileCommand(int updateOpt, long range) {
        // startCopyTaskCommand calls this with (1, 0). The type-2119 success callback calls it
        // with (2, range), using the range the device returned.
        LogWD.writeMsg(this, 256, "sendUploadFileCommand() updateOpt = " + updateOpt + " range = " + range);
        String fileName = getSourcePathByWholePath();
        String desPaht = getDestinationPathByWholePath();
        String saveName = mCurTransferFile.getSaveName();
        saveName = UtilTools.getURLCodeInfoFromUTF8(saveName);
        String createTime = mCurTransferFile.getCreateTime();
        wifiDJniDaoImpl.sendUploadRangeFile(UploadTaskTransferHandle.this, fileName, desPaht, saveName, createTime, range, updateOpt, TRANSFER_TASK_UPLOAD_TASK_COMMANDID);
    }

    //注：目前只有续传才调用这个方法
    private void sendGetUploadRangeCommand() {
        LogWD.writeMsg(this, 256, "sendGetUploadRangeCommand()");
        // The query uses the device-side path (save folder plus save name), not the local source
        // path, because it asks about the partly uploaded copy.
        String fileNameSavedByDevice = mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName();
        fileNameSavedByDevice = UtilTools.getURLCodeInfoFromUTF8(fileNameSavedByDevice);
        wifiDJniDaoImpl.sendUploadFileRangeGet(UploadTaskTransferHandle.this, fileNameSavedByDevice, 12);
    }

    private void sendGetUploadRangeCommandForUStorage() {
        LogWD.writeMsg(this, 256, "sendGetUploadRangeCommandForUStorage()");
        String srcPath = mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName();
        String desPath = mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName();
        srcPath = Uri.parse(srcPath).toString();
        desPath = Uri.parse(desPath).toString();
        srcPath = UtilTools.getUTF8CodeInfoFromURL(srcPath);
        desPath = UtilTools.getUTF8CodeInfoFromURL(desPath);
        // Each write gets a fresh ProccessPointInfo. It must be assigned before
        // startThread2GetProcess, because the polling thread reads it without a null check.
        proccessPointInfo = new ProccessPointInfo();
        startThread2GetProcess();

        // Source and destination are passed with offsets 0 and 0, so this route never resumes. The
        // result is examined only after the call returns, while the polling thread reports
        // progress from proccessPointInfo in the meantime.
        int isSuccess = UStorageDeviceCommandAPI.getInstance().writeFileFromPath(srcPath, desPath, 0, 0, proccessPointInfo);
        // A nonzero result stops the polling and fails the task, unless a cancel already reported
        // it. Only -9 is recorded, as error code 50.
        if (isSuccess != 0 && !proccessPointInfo.getIsCancel()) {
            isGetProcess = false;
            if (isSuccess == -9) {
                mCurTransferFile.setErrorCode(50);
            }
            uploadTaskFinishHandle(1);
        }
    }

    private void sendDeleteOriginFileCommand() {//转移任务删除原文件
        LogWD.writeMsg(this, 256, "sendDeleteOriginFileCommand()");
        boolean isSuc = false;
        String sourcePath = mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName();
        sourcePath = UtilTools.getUTF8CodeInfoFromURL(sourcePath);
        LogWD.writeMsg(this, 256, "sendDeleteOriginFileCommand() sourcePath = " + sourcePath);
        File file = new File(sourcePath);
        // When SystemUtil.isAndroid5() holds and the path lies outside AppPathInfo.app_sdcard, the
        // file is reached through the granted DocumentFile root instead of java.io.File.
        if (!sourcePath.contains(AppPathInfo.app_sdcard) && SystemUtil.isAndroid5()) {
            DocumentFile parentDir = ApplySdcardPermission.getInstance().getRootDocumentFile();
            if (parentDir != null) {
                // Strips the AppPathInfo.EXTENDSD_PATH prefix and walks the remaining segments
                // with findFile. For example, a remainder of /a/b.txt splits into "", "a" and
                // "b.txt"; the empty first segment is skipped. Any segment that is not found
                // leaves parentDir null, so the delete fails.
                sourcePath = sourcePath.substring(AppPathInfo.EXTENDSD_PATH.length());
                String[] filePathList = sourcePath.split("/");
                for (String name : filePathList) {
                    if (name.isEmpty()) {
                        continue;
                    }
                    DocumentFile tmp = parentDir.findFile(name);
                    if (tmp == null) {
                        parentDir = null;
                        break;
                    }
                    parentDir = tmp;
                }
                // A missing DocumentFile root leaves isSuc false, which is reported as code 2.
                isSuc = parentDir != null && parentDir.delete();
            }
        } else {
            isSuc = file.delete();
        }
        // The media database is updated only after a real delete. The delegate receives 0 in that
        // case and 2 when the delete failed, even though the copy itself succeeded.
        if (isSuc) {
            OperateLocalMedia.getInstance().updateDeleteMediaSqlite(WDApplication.getInstance().getApplicationContext(), sourcePath);
            delegate.finishCopyTaskCommandHandle(0, mCurTransferFile);
        } else {
            //删除源文件失败
            delegate.finishCopyTaskCommandHandle(2, mCurTransferFile);
        }
    }

    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        int successTypeId = taskSend.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, 256, "recallHandleSuccess() successTypeId = " + successTypeId);
        if (successTypeId == 2119) {
            ReceiveUploadFileRangeGet receive = (ReceiveUploadFileRangeGet) taskReceive.getReceiveData();
            // Resumes with option 2 from the offset the device reported, instead of restarting at
            // 0.
            sendUploadFileCommand(2,
                    receive.getTmpRange());
        } else if (successTypeId == 2120) {
            uploadTaskFinishHandle(0);
        }
    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        int errorTypeId = taskSend.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, 256, "recallHandleError() errorTypeId = " + errorTypeId + " errorCode = " + taskReceive.getErrorinfo().getErrCode());
        // A failed range query fails the task with code 1. A failed upload goes through
        // setTransferHandlerStatus, so a pause or cancel in progress reports 3 or 4.
        if (errorTypeId == 2119) {
            uploadTaskFinishHandle(1);
        } else if (errorTypeId == 2120) {
            setTransferHandlerStatus();
        }
    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
        // Exceptions take the same path as errors, so they finish the task the same way.
        recallHandleError(taskSend, taskReceive);
    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
        int processTypeId = taskSend.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, 256, "recallHandleProcess() processTypeId = " + processTypeId);
        if (processTypeId == 2120) {//上传任务汇报任务进度
            RecallProgressInfo recallProgressInfo = (RecallProgressInfo) taskReceive.getReceiveData();
            // The reported percentage is stored in three places: mCopyTaskTransferSpeed, the task
            // bean and setTaskProgress.
            mCopyTaskTransferSpeed = recallProgressInfo.getPorgress();
            mCurTransferFile.setProgerss(mCopyTaskTransferSpeed);
            setTaskProgress(mCopyTaskTransferSpeed);
        }
    }

    /**
     * Shared by the UStorage write, the polling thread and the UStorage cancel. isGetProcess keeps
     * the polling loop running and is cleared on cancel or on a failed write.
     */
    private ProccessPointInfo proccessPointInfo = null;
    private boolean isGetProcess = true;

    //开线程循环获取进度情况
    private void startThread2GetProcess() {
        LogWD.writeMsg(this, 256, "startThread2GetProcess()");
        new Thread() {
            @Override
            public void run() {
                LogWD.writeMsg(this, 256, "startThread2GetProcess() run()");
                // Each pass sleeps 700 ms before reading, so the first progress appears after 700
                // ms. Reaching 100 reports success once, calling uploadTaskFinishHandle from this
                // background thread, and ends the thread. Below 100 the loop continues until
                // isGetProcess is cleared.
                while (isGetProcess) {
                    SystemClock.sleep(700);
                    mCopyTaskTransferSpeed = proccessPointInfo.getProcess();
                    if (mCopyTaskTransferSpeed >= 100) {
                        mCurTransferFile.setProgerss(100);
                        setTaskProgress(100);
                        uploadTaskFinishHandle(0);
                        return;
                    }
                    mCurTransferFile.setProgerss(mCopyTaskTransferSpeed);
                    setTaskProgress(mCopyTaskTransferSpeed);
                }
            }
        }.start();
    }

    /**
     * Pause is checked before cancel, so if both flags are set the task reports 3. Neither flag
     * means a genuine failure, reported as 1.
     */
    private void setTransferHandlerStatus() {
        LogWD.writeMsg(this, 256, "setTransferHandlerStatus() mIsPauseTask = " + mIsPauseTask + " mIsCancelTask = " + mIsCancelTask);
        if (mIsPauseTask) {//是否是暂停任务
            uploadTaskFinishHandle(3);
        } else if (mIsCancelTask) {//是否是取消任务
            uploadTaskFinishHandle(4);
        } else {
            uploadTaskFinishHandle(1);
        }
    }
}
