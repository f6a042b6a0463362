/*
 * Runs a copy or move task between two locations on the same device. startCopyTaskCommand picks a
 * request by task type, and the request layer's callbacks drive everything after that. After a
 * copy or move request succeeds, a background thread waits 700 ms and asks for progress. Each
 * progress reply then finishes the task, routes a cancel through cancelTranslateFinishHandle, or
 * stores the reported progress in mCopyTaskTransferSpeed and mCurTransferFile and schedules
 * another poll. A move can instead go straight through the storage API's moveFile on its own
 * thread, with no request or polling. Outcomes reach the delegate as finishCopyTaskCommandHandle
 * codes: 0 success, 1 failure, 3 pause, 4 cancel.
 */
package com.valsadex.logicrelated.system.transfer.filetransferhandle;

import android.net.Uri;
import android.os.SystemClock;

import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.system.transfer.CopyTaskTransferHandle;
import com.valsadex.logicrelated.system.transfer.ISingleTaskTransferDelegate;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.jni.AOADeviceHandle.AOADevicePartInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveCopyFileSpeed;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

/**
 * 同一设备设备与设备中拷贝和剪切命令
 */
public class DeviceCopyTaskTransferHandle extends CopyTaskTransferHandle implements IRecallHandle {
    //Constant
    private static final int REQUEST_COPYSPEED_TIMER = 700;

    /**
     * 初始化
     */
    public DeviceCopyTaskTransferHandle(CopyTaskInfoBean curTransferFile, ISingleTaskTransferDelegate delegate) {
        super(curTransferFile, delegate);
    }

    /**
     * 各个传输命令子类实现
     */
    @Override
    public void startCopyTaskCommand() {//开始传输 文件判断完成开始传输_设备到设备
        LogWD.writeMsg(this, 256,
                "startCopyTaskCommand() " +
                        "开始传输" +
                        "_文件判断完成开始传输_设备到设备");
        // Type 5 sends a copy and type 6 a move; any other task type sends nothing, so no callback
        // ever arrives for it.
        if (mCurTransferFile.getTaskType() == 5) {
            sendDeviceCopyFileCommand();
        } else if (mCurTransferFile.getTaskType() == 6) {
            // When CURRENT_DEVICE_TYPE is 1, a move always goes through the request path, whatever
            // the folders are.
            if (FunctionSwitch.CURRENT_DEVICE_TYPE == 1) {
                sendDeviceMoveFileCommand();
            } else {
                String srcFolder = mCurTransferFile.getFileFolder();
                String saveFolder = mCurTransferFile.getSaveFolder();
                LogWD.writeMsg(this, 256, "srcFolder-----move:  " + srcFolder);
                LogWD.writeMsg(this, 256, "saveFolder-----move:  " + saveFolder);
                //源路径在/card下且保存路径在同一分区时直接移动，否则发送剪切命令
                if (srcFolder.contains("/card")) {
                    AOADevicePartInfo partInfo = new AOADevicePartInfo();
                    // vsGetPartInfo fills partInfo for the source folder, and its mountDir is then
                    // used as the partition root.
                    UStorageDeviceCommandAPI.getInstance().vsGetPartInfo(srcFolder, partInfo);
                    String rootPath = partInfo.mountDir;
                    LogWD.writeMsg(this, 256, "rootPath-----move:  " + rootPath);
                    // This is a plain substring test. With source "/card/a", mountDir "/card" and
                    // save folder "/card/b", the file moves directly through storage. With save
                    // folder "/sdcard/b", the substring test also matches "/card", so that case
                    // takes the storage path too.
                    if (saveFolder.contains(rootPath)) {
                        LogWD.writeMsg(this, 256, "rootPath-----move:  " + "同");
                        sendDeviceMoveFileCommandForStorage();
                    } else {
                        LogWD.writeMsg(this, 256, "rootPath-----move:  " + "不同");
                        sendDeviceMoveFileCommand();
                    }
                } else {
                    sendDeviceMoveFileCommand();
                }

            }

        }
    }

    @Override
    public void sendCancelTaskCommand() {
        LogWD.writeMsg(this, 256, "sendCancelTaskCommand()");
        // Source and destination are joined as folder + "/" + name, like the other requests, but
        // they are passed through Uri.parse rather than getURLCodeInfoFromUTF8.
        String src = Uri.parse(mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName()).toString();
        String dst = Uri.parse(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName()).toString();
        wifiDJniDaoImpl.sendCancelTranslateCommand(
                this,
                src,
                dst,
                18);
    }

    @Override
    public void acceptCopySpeedForTimer() {
        LogWD.writeMsg(this, 256, "acceptCopySpeedForTimer()");
        //休眠一定时间发送 在收到重新发送 达到轮询目的
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogWD.writeMsg(this, 256, "acceptCopySpeedForTimer() run() ");
                try {
                    Thread.sleep(REQUEST_COPYSPEED_TIMER);
                    sendGetDeviceCopyFileSpeedCommand();
                } catch (InterruptedException e) {
                    LogWD.writeMsg(e);
                }
            }
        }).start();
    }

    /**
     * 发送拷贝文件命令 webdav
     */
    public void sendDeviceCopyFileCommand() {
        LogWD.writeMsg(this, 256, "sendDeviceCopyFileCommand()");
        LogWD.writeMsg(this, 256, "mCurTransferFile.getFileFolder():  " + mCurTransferFile.getFileFolder() + "---mCurTransferFile.getFileName():  " + mCurTransferFile.getFileName());
        LogWD.writeMsg(this, 256, "mCurTransferFile.getFileFolder():  " + mCurTransferFile.getSaveFolder() + "---mCurTransferFile.getFileName():  " + mCurTransferFile.getSaveName());
        String strFilePath = mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName();
        // The destination uses getSaveName, so the copied file can carry a different name from the
        // source.
        String strSavePath = mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName();

        // Both paths are encoded before sending. sendGetDeviceCopyFileSpeedCommand builds the same
        // pair in the same way to name this transfer.
        strFilePath = UtilTools.getURLCodeInfoFromUTF8(strFilePath);
        strSavePath = UtilTools.getURLCodeInfoFromUTF8(strSavePath);

        LogWD.writeMsg(this, 256, "strFilePath:  " + strFilePath + "---strSavePath:  " + strSavePath);
        wifiDJniDaoImpl.sendCopyFileCommand(this, strFilePath, strSavePath, 10);
    }

    /**
     * 发送移动文件命令 webdav
     */
    public void sendDeviceMoveFileCommand() {
        LogWD.writeMsg(this, 256, "sendDeviceMoveFileCommand()");
        String strFilePath = mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName();
        String strSavePath = mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName();
        strFilePath = UtilTools.getURLCodeInfoFromUTF8(strFilePath);
        strSavePath = UtilTools.getURLCodeInfoFromUTF8(strSavePath);
        // A successful reply (type 2117 or 2116) starts progress polling exactly as a copy does.
        wifiDJniDaoImpl.sendMoveFileCommand(this, strFilePath, strSavePath, 15);
    }


    /**
     * rootPath一样的情况下，直接通过存储接口移动文件代替剪切命令
     */
    private void sendDeviceMoveFileCommandForStorage() {
        new Thread() {
            @Override
            public void run() {
                // The whole move runs off the calling thread after an 800 ms pause, so
                // startCopyTaskCommand returns before the move happens.
                SystemClock.sleep(800);
                LogWD.writeMsg(this, 256, "sendDeviceMoveFileCommand()");
                String strFilePath = mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName();
                // Only the destination folder is passed to moveFile, so getSaveName plays no part
                // in this path.
                String strSavePath = mCurTransferFile.getSaveFolder();
                int result = UStorageDeviceCommandAPI.getInstance().moveFile(strFilePath, strSavePath);
                // A result of 0 counts as success and sets progress to 100 before the delegate is
                // told. Any other result is stored as the task's error code and reported as
                // failure (1).
                if (result == 0) {
                    mCopyTaskTransferSpeed = 100;
                    mCurTransferFile.setProgerss(mCopyTaskTransferSpeed);
                    setTaskProgress(mCopyTaskTransferSpeed);
                    delegate.finishCopyTaskCommandHandle(0,
                            mCurTransferFile);
                } else {
                    mCurTransferFile.setErrorCode(result);
                    delegate.finishCopyTaskCommandHandle(
                            1, mCurTransferFile);
                }
            }
        }.start();

    }


    /**
     * 发送获取拷贝进度命令 webdav
     */
    public void sendGetDeviceCopyFileSpeedCommand() {
        LogWD.writeMsg(this, 256, "sendGetDeviceCopyFileSpeedCommand()");
        String strFilePath = mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName();
        // The source and destination must match, byte for byte, the paths sent with the copy or
        // move request, because that pair is how this progress request refers to the transfer.
        String strSavePath = mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName();

        strFilePath = UtilTools.getURLCodeInfoFromUTF8(strFilePath);
        strSavePath = UtilTools.getURLCodeInfoFromUTF8(strSavePath);
        wifiDJniDaoImpl.sendCopyFileSpeed(this, strFilePath, strSavePath);
    }

    /*
     * 接受取消处理完成
     * */
    private void cancelTranslateFinishHandle() {
        LogWD.writeMsg(this, 256, "cancelTranslateFinishHandle() mIsPauseTask = " + mIsPauseTask + " mIsCancelTask = " + mIsCancelTask + " taskType = " + mCurTransferFile.getTaskType());

        // A move always reports cancel (4), even when mIsPauseTask is set. For a copy, pause is
        // checked first, so if both flags are set the outcome is pause (3).
        if (mCurTransferFile.getTaskType() == 6) {//剪切操作 前端逻辑当做取消处理
            LogWD.writeMsg(this, 256, "剪切取消处理");
            delegate.finishCopyTaskCommandHandle(4, mCurTransferFile);
        } else if (mIsPauseTask) {//如果是暂停执行暂停回调
            delegate.finishCopyTaskCommandHandle(3, mCurTransferFile);
        } else if (mIsCancelTask) {//如果是取消执行取消回调
            delegate.finishCopyTaskCommandHandle(4, mCurTransferFile);
        } else {//执行失败回调
            // If a cancel status arrives while neither flag is set, it is treated as a failure.
            delegate.finishCopyTaskCommandHandle(1, mCurTransferFile);
        }
    }

    /*
     * 接口实现
     * */
    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive receiveData) {
        //回调处理
        if (delegate != null) {
            // When delegate is null, the whole reply is ignored and the polling chain ends here.
            int successTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
            LogWD.writeMsg(this, 256, "recallHandleSuccess() successTypeID = " + successTypeID);
            if (successTypeID == 2116 || successTypeID == 2117) {//拷贝执行成功 获取最后进度 剪切返回成功
                acceptCopySpeedForTimer();
            } else if (successTypeID == 2121) {//轮询获取文件进度
                LogWD.writeMsg(this, 256, "COMMAND_SEND_WEBDAV_COPY_FILE_SPEED");
                ReceiveCopyFileSpeed data = (ReceiveCopyFileSpeed) receiveData.getReceiveData();//类型转换
                // Status 0 leads to cancel handling and status 1 to completion. Every other value
                // is treated as still running: the reported process becomes the task's progress
                // and another poll is scheduled.
                int speedStatus = data.getStatus();
                LogWD.writeMsg(this, 256, "recallHandleSuccess() speedStatus = " + speedStatus);
                LogWD.writeMsg(this, 256, "recallHandleSuccess() speedStatus = " + speedStatus);

                if (speedStatus == 0) {//取消成功
                    cancelTranslateFinishHandle();
                } else if (speedStatus == 1) {//传输成功
                    LogWD.writeMsg(this, 256, "TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS");
                    // Completion sets the task progress to 100 but leaves mCopyTaskTransferSpeed
                    // and mCurTransferFile's progress at the last polled value.
                    setTaskProgress(100);
                    delegate.finishCopyTaskCommandHandle(0, mCurTransferFile);
                } else {//runing 和error
                    mCopyTaskTransferSpeed = data.getProcess();
                    mCurTransferFile.setProgerss(mCopyTaskTransferSpeed);
                    LogWD.writeMsg(this, 256, "mCopyTaskTransferSpeed：" + mCopyTaskTransferSpeed);
                    setTaskProgress(mCopyTaskTransferSpeed);
                    acceptCopySpeedForTimer();
                }

            } else if (successTypeID == 2123) {//处理取消返回
                // The cancel reply goes through the same pause, cancel and failure selection as a
                // progress status of 0.
                cancelTranslateFinishHandle();
            }
        }
    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive receiveData) {
        int errorTypeId = taskSend.getTaskSendInfo().getTaskTypeID();
        // Any other type ID, including the cancel reply 2123, reaches neither branch below, so the
        // delegate gets no callback for it.
        LogWD.writeMsg(this, 256, "recallHandleError() errorTypeID = " + errorTypeId + " errorCode = " + receiveData.getErrorinfo().getErrCode());
        // An error on the copy or move request fails the task; an error on the progress request
        // schedules another progress poll 700 ms later, so the task keeps polling.
        if (errorTypeId == 2117 || errorTypeId == 2116) {
            if (delegate != null) {
                delegate.finishCopyTaskCommandHandle(1, mCurTransferFile);
            }
        } else if (errorTypeId == 2121) {
            LogWD.writeMsg(this, 256, "recallHandleError() 设备到设备_获取进度失败");
            acceptCopySpeedForTimer();
        }
    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive receiveData) {
        // Exceptions are treated the same as errors.
        recallHandleError(taskSend, receiveData);
    }

    /**
     * Progress never comes through this callback; it arrives only through the polled type 2121
     * replies handled in recallHandleSuccess.
     */
    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive receiveData) {

    }


}
