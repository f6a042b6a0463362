/*
 * Lists the .vcf files in a contacts backup directory and returns them as FileNode objects through
 * IAcceptContactsFile. The branch depends on FunctionSwitch.CURRENT_DEVICE_TYPE. Two branches list
 * synchronously, one through the storage device API and one through java.io.File, and call the
 * callback before returning. The remaining branch sends a WebDAV PROPFIND task (type 2101) to the
 * registered device and answers later from the IRecallHandle methods. Every path ends with one
 * acceptContactsFileFinish call carrying a list, which is empty on failure.
 */
package com.valsadex.logicrelated.function.contactsbackup;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;
import com.renvenix.utils.Constants;
import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.conversionutil.LocalConversionUtil;
import com.valsadex.logicrelated.conversionutil.StorageConversionUtil;
import com.valsadex.logicrelated.conversionutil.WiFiConversionUtil;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindPageFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 列出设备通讯录备份目录下的 .vcf 文件
 * 设备类型 2: storage, 4: hid, 其他: wifi
 */
public class AcceptContactsFileHandler implements IRecallHandle {

    /**
     * Receives every result, whether produced synchronously or from the network callbacks.
     */
    private IAcceptContactsFile iAcceptContactsFile;

    public AcceptContactsFileHandler(IAcceptContactsFile iAcceptContactsFile) {
        this.iAcceptContactsFile = iAcceptContactsFile;
    }

    public void acceptAllContactsFile(String contactsPath) {
        LogWD.writeMsg(this, 2048, "acceptAllContactsFile " + contactsPath);
        List<FileNode> contactsFiles = new ArrayList<>();
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
            // Only entries in the returned page are considered.
            List<FileInfo> files = UStorageDeviceCommandAPI.getInstance().getFileListForPath(contactsPath, 0, 1000,
                    Constants.FileListSortType.FileListSortTypeWithTimeDescending.getSortType(), false);
            // Folders are skipped, and so are files whose names do not end in .vcf, ignoring case.
            for (FileInfo fileInfo : files) {
                if (!fileInfo.isFolder() && isVcf(fileInfo.getFileName())) {
                    FileNode node = new FileNode();
                    StorageConversionUtil.fileInfo2FileNode(fileInfo, node);
                    contactsFiles.add(node);
                }
            }
        } else if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {
            File[] files = new File(contactsPath).listFiles();
            // listFiles gives null when the path is not a readable directory; that case falls
            // through and reports an empty list.
            if (files != null) {
                for (File f : files) {
                    if (f.isFile() && isVcf(f.getName())) {
                        FileNode node = new FileNode();
                        LocalConversionUtil.file2FileNode(f, node);
                        contactsFiles.add(node);
                    }
                }
            }
        } else {
            // wifi: 结果在 recallHandleSuccess(2101) 返回
            DeviceInfoBean deviceInfoBean = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();
            // The path is URL-encoded for WebDAV. The IP and port come from the currently
            // registered device, so a device must be registered before this runs.
            PropFindPageFile propFindPageFile = new PropFindPageFile(UtilTools.getURLCodeInfoFromUTF8(contactsPath),
                    deviceInfoBean.getmDeviceIP(), 0, 1000, 0, 1, deviceInfoBean.getmDevicePort());
            // This object is the recall handler, so the reply arrives in recallHandleSuccess or
            // recallHandleError.
            DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2101, 1, propFindPageFile);
            // Returns early so the list is reported only from the callback, not also as an empty
            // list here.
            return;
        }
        // For both synchronous branches the callback runs on the caller's thread before this
        // method returns.
        iAcceptContactsFile.acceptContactsFileFinish(contactsFiles);
    }

    private boolean isVcf(String fileName) {
        // Null-safe and case-insensitive, so "Contacts.VCF" matches and a null name is rejected.
        return fileName != null && fileName.toLowerCase().endsWith(".vcf");
    }

    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        // Replies to any other task type are ignored.
        if (taskSend.getTaskSendInfo().getTaskTypeID() != 2101) {
            return;
        }
        List<FileNode> contactsFiles = new ArrayList<>();
        ReceiveWebdavProfindFileList fileList = (ReceiveWebdavProfindFileList) taskReceive.getReceiveData();
        for (ReceiveWebdavProfindFileInfo info : fileList.getListAppInfo()) {
            // WebDAV file names arrive URL-encoded and are decoded before the extension check.
            if (isVcf(UtilTools.getUTF8CodeInfoFromURL(info.getFileName()))) {
                // The false and null arguments go to the shared WebDAV conversion helper
                // unchanged.
                WiFiConversionUtil.addProfindFileToArray(info, false, contactsFiles, null);
            }
        }
        iAcceptContactsFile.acceptContactsFileFinish(contactsFiles);
    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        // A failed PROPFIND still ends with a finish callback, carrying an empty list.
        if (taskSend.getTaskSendInfo().getTaskTypeID() == 2101) {
            iAcceptContactsFile.acceptContactsFileFinish(new ArrayList<FileNode>());
        }
    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
        // Exceptions are handled exactly like errors, so the caller gets an empty list.
        recallHandleError(taskSend, taskReceive);
    }

    /**
     * Progress reports are ignored; only the final reply matters.
     */
    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
    }

    /**
     * The single callback this handler uses to return its result.
     */
    public interface IAcceptContactsFile {
        void acceptContactsFileFinish(List<FileNode> contactsList);
    }
}
