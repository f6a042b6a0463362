/*
 * Restores one category of backed-up files by listing a backup folder on the device and queueing
 * copy tasks into a local restore directory chosen by data type. How the listing is made depends
 * on FunctionSwitch.CURRENT_DEVICE_TYPE: USB storage (2) and a local file tree (4) are read at
 * once, while any other type sends task 2101 and waits for recallHandleSuccess or
 * recallHandleError. Each listing path feeds startDownloadData, which gives the queue to a
 * TransferFileParseHandler. That handler's callbacks count finished tasks for progress and, at the
 * end, mark the RestoreDataBean restored and notify both delegates.
 */
package com.valsadex.logicrelated.function.backupandrestore.restore.restoretransfer;

import android.text.TextUtils;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;
import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.conversionutil.LocalConversionUtil;
import com.valsadex.logicrelated.conversionutil.StorageConversionUtil;
import com.valsadex.logicrelated.conversionutil.TransferConversionUtil;
import com.valsadex.logicrelated.conversionutil.WiFiConversionUtil;
import com.valsadex.logicrelated.function.backupandrestore.IBackupOrRestoreDelegate;
import com.valsadex.logicrelated.function.backupandrestore.restore.bean.RestoreDataBean;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.transfer.ITransferTaskDelegate;
import com.valsadex.logicrelated.system.transfer.TransferFileParseHandler;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindPageFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 还原传输中转类
 *
 */

public class MediaRestoreTransfer implements IRecallHandle, ITransferTaskDelegate {

    private RestoreDataBean mRestoreDataBean;

    private int mDataType;

    /**
     * Told when this type's restore ends, after all copies or after a failed listing.
     */
    private IMediaRestoreTransferDelegate iMediaRestoreTransferDelegate;

    private IBackupOrRestoreDelegate iBackupOrRestoreDelegate;

    /**
     * Created only in startDownloadData, so it is null while listing and when there is nothing to
     * copy.
     */
    private TransferFileParseHandler mTransferFileParseHandler;

    private DeviceInfoBean mDeviceInfoBean;

    /**
     * Number of queued copy tasks; the denominator of progress.
     */
    private int mTotalSize;

    /**
     * Counts every finished task, failed or not; the numerator of progress.
     */
    private int mFinishSize;

    public MediaRestoreTransfer(RestoreDataBean restoreDataBean, int dataType,
                                IMediaRestoreTransferDelegate iMediaRestoreTransferDelegate,
                                IBackupOrRestoreDelegate iBackupOrRestoreDelegate) {
        this.mRestoreDataBean = restoreDataBean;
        this.mDataType = dataType;
        this.iMediaRestoreTransferDelegate = iMediaRestoreTransferDelegate;
        this.iBackupOrRestoreDelegate = iBackupOrRestoreDelegate;
        mDeviceInfoBean = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();
    }

    public void cancelRestore(){
        // Before startDownloadData has created the handler there is nothing to stop, and a running
        // listing carries on.
        if(mTransferFileParseHandler != null){
            mTransferFileParseHandler.cancelAllTansferTaskHandler();
        }
    }

    public void acceptChildFolder() {
        // Reports the start with this instance's data type before any listing.
        iBackupOrRestoreDelegate.typeBackupOrRestoreBegin(mDataType);
        String devPath = mRestoreDataBean.getmRetoreDevPath();
        LogWD.writeMsg(this, 16384, "获取子数据 devPath： " + devPath);
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
            acceptChildFolder2Storage(devPath);
        } else if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {
            acceptChildFolder2HidDisk(devPath);
        } else {
            acceptChildFolder2WifiDisk(devPath);
        }
    }

    private void acceptChildFolder2Storage(String devPath) {
        List<FileNode> restoreList = new ArrayList<>();
        List<FileInfo> fileList = UStorageDeviceCommandAPI.getInstance().getFileDirListForPath(devPath);
        for (FileInfo fileInfo : fileList) {
            // Entries whose names start with a dot are skipped here and in the local listing.
            if(fileInfo.getFileName().startsWith(".")){
                continue;
            }
            // Data type 3 keeps only the folders of the backup path as nodes; every other type
            // keeps only its plain files.
            if (mDataType == 3) {
                if (fileInfo.isFolder()) {
                    FileNode fileNode = new FileNode();
                    StorageConversionUtil.fileInfo2FileNode(fileInfo, fileNode);
                    restoreList.add(fileNode);
                }
            } else {
                if(!fileInfo.isFolder()){
                    FileNode fileNode = new FileNode();
                    StorageConversionUtil.fileInfo2FileNode(fileInfo, fileNode);
                    restoreList.add(fileNode);
                }
            }
        }
        LogWD.writeMsg(this, 16384, "获取子数据结束 devPath： " + devPath + "   fileDirListForPath: " + fileList.size());
        LogWD.writeMsg(this, 16384, "获取子数据结束 devPath： " + devPath + "   restoreList: " + restoreList.size());
        startDownloadData(restoreList);
    }

    private void acceptChildFolder2HidDisk(String devPath){
        List<FileNode> restoreList = new ArrayList<>();
        // listFiles gives null for a path that is not a readable directory; the list then stays
        // empty and startDownloadData ends the restore at once.
        File[] fileArray = new File(devPath).listFiles();
        if(fileArray != null && fileArray.length > 0){
            for (File file: fileArray){
                if(file.getName().startsWith(".")){
                    continue;
                }
                // Unlike the storage branch, type 3 here goes one level down and queues the plain,
                // non-hidden files inside each subfolder instead of the folders.
                if (mDataType == 3) {
                    if (file.isDirectory()) {
                        File[] subFileArray = new File(file.getPath()).listFiles();
                        if(subFileArray != null && subFileArray.length > 0){
                            for (File subFile: subFileArray){
                                if(subFile.getName().startsWith(".") || !subFile.isFile()){
                                    continue;
                                }
                                FileNode fileNode = new FileNode();
                                LocalConversionUtil.file2FileNode(subFile, fileNode);
                                restoreList.add(fileNode);
                            }
                        }
                    }
                } else {
                    if(file.isFile()){
                        FileNode fileNode = new FileNode();
                        LocalConversionUtil.file2FileNode(file, fileNode);
                        restoreList.add(fileNode);
                    }
                }
            }
        }
        startDownloadData(restoreList);
    }

    private void acceptChildFolder2WifiDisk(String devPath) {
        String strFolderPath = UtilTools.getURLCodeInfoFromUTF8(devPath);
        PropFindPageFile pageFile = new PropFindPageFile(strFolderPath, mDeviceInfoBean.getmDeviceIP(),
                0, 100000, 0, 1, mDeviceInfoBean.getmDevicePort());
        // The answer arrives later as task type 2101 in recallHandleSuccess or recallHandleError.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                2101, 1, pageFile);
    }

    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive receiveInfo) {
        if (taskSend.getTaskSendInfo().getTaskTypeID() != 2101)
            return;
        acceptFileListForFolderPathEnd((ReceiveWebdavProfindFileList) receiveInfo.getReceiveData());
    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive receiveInfo) {
        if (taskSend.getTaskSendInfo().getTaskTypeID() != 2101)
            return;
        // A failed listing ends the type through restoreTansferFinish alone, without the steps in
        // finishAllCopyTaskCommandHandle.
        iMediaRestoreTransferDelegate.restoreTansferFinish(mDataType);
    }

    private void acceptFileListForFolderPathEnd(ReceiveWebdavProfindFileList fileListObject) {
        List<FileNode> restoreList = new ArrayList<>();
        List<ReceiveWebdavProfindFileInfo> listFolderInfo = fileListObject.getListFolderInfo();
        List<ReceiveWebdavProfindFileInfo> listAppInfo = fileListObject.getListAppInfo();
        // Type 3 takes the folder entries with the flag true; other types take the app entries
        // with false.
        if (mDataType == 3) {
            WiFiConversionUtil.addFileListNodeInfoToArray(listFolderInfo, true, restoreList, null);
        } else {
            WiFiConversionUtil.addFileListNodeInfoToArray(listAppInfo, false, restoreList, null);
        }
        LogWD.writeMsg(this, 16384, "组装文件列表子目录 restoreList.size()： " + restoreList.size());
        startDownloadData(restoreList);
    }

    private void startDownloadData(List<FileNode> restoreList) {
        LogWD.writeMsg(this, 16384, "开始还原下载 restoreList.size()： " + restoreList.size());
        // An empty list skips the transfer and finishes at once; the handler then stays null, so
        // the error-task list sent is null.
        if (restoreList.size() > 0) {
            String savePath = creatLocalSavePath();
            LinkedList<CopyTaskInfoBean> queueList = TransferConversionUtil.
                    fileNode2TaskInfo(restoreList, savePath, true);
            // Taken from the converted queue so progress counts copy tasks, not list entries.
            mTotalSize = queueList.size();
            // The handler keeps this instance as its delegate, so the finish and progress
            // callbacks below come from it.
            mTransferFileParseHandler = new TransferFileParseHandler(4, this);
            mTransferFileParseHandler.addNewTansferTaskHandler(queueList);
            mTransferFileParseHandler.startTransferTaskHandler();
        } else {
            finishAllCopyTaskCommandHandle();
        }
    }

    private String creatLocalSavePath() {
        String restorePath = AppPathInfo.getRestoreDataPath();
        // Data types outside 0 to 3 leave the path empty; mkdirs is then skipped and the empty
        // path goes to the conversion.
        String savePath = "";
        if (mDataType == 3) {
            savePath = restorePath + "/Phone Backup";
        } else if (mDataType == 0) {
            savePath = restorePath + "/Video Backup";
        } else if (mDataType == 1) {
            savePath = restorePath + "/Audio Backup";
        } else if (mDataType == 2) {
            savePath = restorePath + "/Doc Backup";
        }
        if (!TextUtils.isEmpty(savePath)) {
            LogWD.writeMsg(this, 16384, "开始还原下载 mkdirs： " + new File(savePath).mkdirs());
        }
        return savePath;
    }

    //传输任务结束
    @Override
    public void finishAllCopyTaskCommandHandle() {
        // The bean is marked restored before either delegate is told; the error tasks come from
        // the handler, or null when no transfer ran.
        mRestoreDataBean.setmIsRestore(true);
        iMediaRestoreTransferDelegate.restoreTansferFinish(mDataType);
        iBackupOrRestoreDelegate.typeBackupOrRestoreFinish(mDataType, mTransferFileParseHandler!= null?
                                            mTransferFileParseHandler.getmCopyErrorTasks():null);
    }

    //一个传输任务结束
    @Override
    public void finishSngleCopyTaskCommandHandle(int taskFeature, CopyTaskInfoBean feedBack) {
        // The count rises before the filter, so every finished task moves progress, whether it
        // succeeded or not.
        mFinishSize ++;
        // Only a task with a non-zero taskFeature and error code 60 is reported to the delegate as
        // disketteCapacity.
        if(taskFeature == 0 || feedBack.getErrorCode() != 60){
            return;
        }
        LogWD.writeMsg(this, 512, "容量不足");
        iBackupOrRestoreDelegate.disketteCapacity();
    }

    @Override
    public void updataTransferProgress(int taskFeature, CopyTaskInfoBean feedBack) {
        FileNode fileNode = feedBack.getFileNode();
        // Percentage of finished tasks: if UtilTools.getRoundDecimal gives 0.3 for 3 of 10,
        // backupProgress is 30. taskFeature goes on unchanged as the fourth argument.
        int backupProgress = (int) (UtilTools.getRoundDecimal(mFinishSize, mTotalSize, 3) * 100);
        LogWD.writeMsg(this, 512, "backupProcess: " + backupProgress + "---porgress: " +
                taskFeature + "---porgress: " + "fileName" + fileNode.getmFileName());
        iBackupOrRestoreDelegate.updataBackupOrRestoreProcess(mFinishSize, mTotalSize, backupProgress,
                taskFeature, fileNode, mDataType);
    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive receiveInfo) {

    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive receiveInfo) {

    }

    /**
     * ContactRestoreTransfer reports through this interface too; dataType tells the listener which
     * restore ended.
     */
    public interface IMediaRestoreTransferDelegate {
        void restoreTansferFinish(int dataType);
    }
}
