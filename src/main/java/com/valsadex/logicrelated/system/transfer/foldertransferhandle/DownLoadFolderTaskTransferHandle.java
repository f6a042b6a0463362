/*
 * Copies a folder from the device to local storage as one task. createFolder makes the local
 * destination folder and passes the outcome to the inherited success or failure handler.
 * acceptFileNodeListForFolderPath lists a device folder in one of two ways: an asynchronous
 * WiFi-disk query whose type-2101 reply arrives in recallHandleSuccess, or a direct UStorage call.
 * Either way the nodes are saved with saveChildTransferTaskInfo before beginCopyTaskHandle runs.
 * sendDeleteOriginFileCommand removes the device source, type-2114 results go to
 * sendDeleteOriginFileFinishHandle, and the isCancel flag set on cancel suppresses any later
 * delete request.
 */
package com.valsadex.logicrelated.system.transfer.foldertransferhandle;

import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;
import com.renvenix.logmanage.LogWD;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.conversionutil.StorageConversionUtil;
import com.valsadex.logicrelated.conversionutil.WiFiConversionUtil;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.ApplySdcardPermission;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.logicrelated.system.transfer.ISingleTaskTransferDelegate;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownLoadFolderTaskTransferHandle extends FolderCopyTaskTransferHandle implements IRecallHandle {
    /**
     * Set only by sendCancelTaskCommand. Once it is true, sendDeleteOriginFileCommand sends
     * nothing.
     */
    protected boolean isCancel = false;

    public DownLoadFolderTaskTransferHandle(CopyTaskInfoBean mCurTransferFile, ISingleTaskTransferDelegate delegate) {
        super(mCurTransferFile, delegate);
    }

    @Override
    public void startCopyTaskCommand() {
        LogWD.writeMsg(this, 256, "startCopyTaskCommand() 开始传输_文件夹判断完成开始传输_下载");
        createFolder();
    }

    @Override
    public void createFolder() {
        // Reset on every call, so each start begins with isDeleteFile true and isCancelFolder
        // false.
        isDeleteFile = true;
        LogWD.writeMsg(this, 256, "createFolder()");
        isCancelFolder = false;
        boolean isSuccess = false;
        String destinationPath = mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName();
        // The destination is the save folder plus the save name, passed through
        // getUTF8CodeInfoFromURL before it is used as a java.io.File path.
        destinationPath = UtilTools.getUTF8CodeInfoFromURL(destinationPath);
        File file = new File(destinationPath);
        // An existing folder counts as success. On the DocumentFile path, empty segments are
        // skipped, and isSuccess stays true unless a segment fails. A missing DocumentFile root
        // leaves it false, which fails the task.
        if (!file.exists()) {
            if (!destinationPath.contains(AppPathInfo.app_sdcard) && SystemUtil.isAndroid5()) {
                DocumentFile parentDir = ApplySdcardPermission.getInstance().getRootDocumentFile();
                if (parentDir != null) {
                    isSuccess = true;
                    // Existing segments are reused and missing ones are created in turn. For
                    // example, a remainder of /Movies/trip skips the empty first segment, finds
                    // Movies, then creates trip if it is absent.
                    destinationPath = destinationPath.substring(AppPathInfo.EXTENDSD_PATH.length());
                    String[] filePathList = destinationPath.split("/");
                    for (String name : filePathList) {
                        if (name.isEmpty()) {
                            continue;
                        }
                        DocumentFile tmp = parentDir.findFile(name);
                        if (tmp == null) {
                            DocumentFile folder = parentDir.createDirectory(name);
                            if (folder == null) {
                                isSuccess = false;
                                break;
                            }
                            parentDir = folder;
                        } else {
                            parentDir = tmp;
                        }
                    }
                }
            } else {
                // mkdirs also creates any missing parent folders, and returns false if the folder
                // could not be made.
                isSuccess = file.mkdirs();
            }

            if (isSuccess) {
                createFolderSuccessHandle();
            } else {
                createFolderFauilHandle();
            }
        } else {
            createFolderSuccessHandle();
        }
    }

    @Override
    public void sendCancelTaskCommand() {
        LogWD.writeMsg(this, 256, "CopyTaskTransferHandle sendCancelTaskCommand()");
        isCancel = true;//防止回调删除多余文件
        // Reports the delete step as code 2, the same code used when a device delete fails, then
        // stops the folder transfer with the inherited cancelFolderTransfer.
        sendDeleteOriginFileFinishHandle(2);
        cancelFolderTransfer();
    }

    @Override
    public void acceptFileNodeListForFolderPath(String folderPath) {
        LogWD.writeMsg(this, 256, "acceptFileNodeListForFolderPath() folderPath = " + folderPath);
        // Device type 1 lists through the WiFi disk with depth 1, and the result arrives later by
        // callback. Any other type lists through UStorage and continues on this thread.
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 1) {
            getWiFiDiskFileListForPath(folderPath, 1);
        } else {
            getStorageFileListFoePath(folderPath);
        }
    }

    @Override
    public void sendDeleteOriginFileCommand() {
        LogWD.writeMsg(this, 256, "sendDeleteOriginFileCommand()");
        String fileFolder = mCurTransferFile.getFileFolder();
        String fileName = mCurTransferFile.getFileName();
        String sourcePath = fileFolder + "/" + fileName;
        sourcePath = Uri.parse(sourcePath).toString();
        // The device delete is requested only if the task has not been cancelled.
        if (!isCancel) {
            wifiDJniDaoImpl.deleteFile(sourcePath, DownLoadFolderTaskTransferHandle.this);
        }

    }

    private void getWiFiDiskFileListForPath(String path, int enumType) {
        LogWD.writeMsg(this, 256, "getWiFiDiskFileListForPath() path = " + path + " depth = " + enumType);
        path = UtilTools.getUTF8CodeInfoFromURL(path);
        path = UtilTools.getURLCodeInfoFromUTF8(path);
        wifiDJniDaoImpl.getFileListWithDepth(path, this,
                enumType, 0);
    }

    private void getStorageFileListFoePath(String path) {
        LogWD.writeMsg(this, 256, "getStorageFileListFoePath() folderPath = " + path);
        path = UtilTools.getUTF8CodeInfoFromURL(path);
        List<FileInfo> fileList =
                UStorageDeviceCommandAPI.getInstance()
                        .getFileListForPath(path, 0, -1, 0, true);
        // A null listing fails the task with code 1 and starts no copy. An empty listing still
        // reaches saveChildTransferTaskInfo and beginCopyTaskHandle.
        if (fileList == null) {
            delegate.finishCopyTaskCommandHandle(1, mCurTransferFile);
            return;
        }
        List<FileNode> fileNodes = new ArrayList<FileNode>();
        for (FileInfo fileInfo : fileList) {
            FileNode fileNode = new FileNode();
            StorageConversionUtil.fileInfo2FileNode(fileInfo, fileNode);
            // Nodes come from the device, so each is marked as not local before it is saved as a
            // child task.
            fileNode.setLocal(false);
            fileNodes.add(fileNode);
        }
        saveChildTransferTaskInfo(fileNodes);
        beginCopyTaskHandle();
    }

    private void alterDataFromDevice(ReceiveWebdavProfindFileList fileInfoList) {
        LogWD.writeMsg(this, 256, "alterDataFromDevice()");
        List<FileNode> fileNodes = new ArrayList<FileNode>();
        List<ReceiveWebdavProfindFileInfo> fileInfos = fileInfoList.getListAppInfo();
        List<ReceiveWebdavProfindFileInfo> fileFolderInfos = fileInfoList.getListFolderInfo();
        // File nodes are added before folder nodes. The list is cleared once saved, so
        // saveChildTransferTaskInfo must not keep a reference to it.
        WiFiConversionUtil.addFileListNodeInfoToArray(fileInfos, false, fileNodes, null);
        WiFiConversionUtil.addFileListNodeInfoToArray(fileFolderInfos, true, fileNodes, null);
        saveChildTransferTaskInfo(fileNodes);
        fileNodes.clear();
    }

    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        int successTypeId = taskSend.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, 256, "recallHandleSuccess() successTypeId = " + successTypeId);
        if (successTypeId == 2101) {//设备回调：文件夹里的文件列表获取完成
            // Children are saved before copying starts, in the same order as on the UStorage
            // listing route.
            alterDataFromDevice((ReceiveWebdavProfindFileList) taskReceive.getReceiveData());
            beginCopyTaskHandle();
        } else if (successTypeId == 2114) {
            sendDeleteOriginFileFinishHandle(0);
        }
    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        int errorTypeId = taskSend.getTaskSendInfo().getTaskTypeID();
        long errorCode = taskReceive.getErrorinfo().getErrCode();
        LogWD.writeMsg(this, 256, "recallHandleError() errorTypeId = " + errorTypeId + " errorCode = " + errorCode);
        // A listing failure stores the device error code, narrowed to int, and fails the task with
        // 1. A delete failure reports 2 to the delete-finish handler.
        if (errorTypeId == 2101) {
            mCurTransferFile.setErrorCode((int) errorCode);
            delegate.finishCopyTaskCommandHandle(1, mCurTransferFile);
        } else if (errorTypeId == 2114) {
            sendDeleteOriginFileFinishHandle(2);
        }
    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
        // Exceptions are handled exactly like errors.
        recallHandleError(taskSend, taskReceive);
    }

    /**
     * Progress callbacks are ignored for this folder task.
     */
    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {

    }
}
