package com.valsadex.logicrelated.system.transfer.foldertransferhandle;

import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.logicrelated.conversionutil.LocalConversionUtil;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.transfer.ISingleTaskTransferDelegate;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传手机文件夹到设备: 在设备上创建文件夹, 列出本地子文件并作为子任务逐个上传
 * (DownLoadFolderTaskTransferHandle 的反方向)
 */
public class UploadFolderTaskTransferHandle extends FolderCopyTaskTransferHandle {

    protected boolean isCancel = false;

    public UploadFolderTaskTransferHandle(CopyTaskInfoBean mCurTransferFile, ISingleTaskTransferDelegate delegate) {
        super(mCurTransferFile, delegate);
    }

    @Override
    public void startCopyTaskCommand() {
        LogWD.writeMsg(this, 256, "startCopyTaskCommand() 开始传输_文件夹判断完成开始传输_上传");
        createFolder();
    }

    /**
     * 设备上的文件夹已存在也算成功; WiFi 设备的文件夹由子任务上传时创建
     */
    @Override
    public void createFolder() {
        isCancelFolder = false;
        String destinationPath = UtilTools.getUTF8CodeInfoFromURL(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName());
        LogWD.writeMsg(this, 256, "createFolder() " + destinationPath);
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 1
                || UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(destinationPath)
                || UStorageDeviceCommandAPI.getInstance().createFile(destinationPath, true, System.currentTimeMillis()) == 0) {
            createFolderSuccessHandle();
        } else {
            createFolderFauilHandle();
        }
    }

    @Override
    public void sendCancelTaskCommand() {
        LogWD.writeMsg(this, 256, "sendCancelTaskCommand()");
        isCancel = true;
        sendDeleteOriginFileFinishHandle(2);
        cancelFolderTransfer();
    }

    @Override
    public void acceptFileNodeListForFolderPath(String folderPath) {
        LogWD.writeMsg(this, 256, "acceptFileNodeListForFolderPath() folderPath = " + folderPath);
        File[] files = new File(UtilTools.getUTF8CodeInfoFromURL(folderPath)).listFiles();
        if (files == null) {
            delegate.finishCopyTaskCommandHandle(1, mCurTransferFile);
            return;
        }
        List<FileNode> fileNodes = new ArrayList<>();
        for (File file : files) {
            FileNode fileNode = new FileNode();
            LocalConversionUtil.file2FileNode(file, fileNode);
            fileNodes.add(fileNode);
        }
        saveChildTransferTaskInfo(fileNodes);
        beginCopyTaskHandle();
    }

    /**
     * 转移任务: 上传完成后删除手机上的文件夹
     */
    @Override
    public void sendDeleteOriginFileCommand() {
        if (isCancel) {
            return;
        }
        String sourcePath = UtilTools.getUTF8CodeInfoFromURL(mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName());
        sendDeleteOriginFileFinishHandle(deleteLocal(new File(sourcePath)) ? 0 : 2);
    }

    private static boolean deleteLocal(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteLocal(child);
            }
        }
        return file.delete();
    }
}
