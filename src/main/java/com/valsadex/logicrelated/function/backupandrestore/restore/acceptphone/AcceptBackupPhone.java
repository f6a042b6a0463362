/*
 * Lists one backup category folder and records each restorable entry, keyed by phone name, in a
 * map owned by the caller. startAcceptPhoneData picks a listing route by device type: a WebDAV
 * PROPFIND sent through the JNI layer, whose reply arrives later in recallHandleSuccess or
 * recallHandleError; the storage command API; or a plain java.io.File listing. For contacts (type
 * 4) the entries kept are .vcf files, and for every other type they are subfolders. Each kept
 * entry goes through reflashRestoreData into mRestoreData, and acceptPhoneDataFinish is then
 * called with mDataType so the caller can start the next category.
 */
package com.valsadex.logicrelated.function.backupandrestore.restore.acceptphone;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;
import com.renvenix.httpserver.HttpserverInstanse;
import com.renvenix.utils.Constants;
import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.conversionutil.WiFiConversionUtil;
import com.valsadex.logicrelated.function.backupandrestore.restore.bean.RestoreDataBean;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindPageFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//原理： 通讯录（contacts） 取目录下的 .vcf 文件, 相册 视频 音乐 文档（其他） 取目录下的文件夹
public class AcceptBackupPhone implements IRecallHandle {

    /**
     * Captured once at construction; only the WiFi route uses it, for the IP and port of the
     * PROPFIND request.
     */
    private DeviceInfoBean mDeviceInfoBean;

    private int mDataType;
    private String mCheckPath;
    /**
     * The caller's map, filled in place rather than copied, so entries from several instances
     * build up in one map.
     */
    private HashMap<String, List<RestoreDataBean>> mRestoreData;
    private IAcceptPhoneDataDelegate iAcceptPhoneDataDelegate;

    public AcceptBackupPhone(int dataType, String checkPath,
                             HashMap<String, List<RestoreDataBean>> restoreData,
                             IAcceptPhoneDataDelegate iDataDelegate) {
        mDataType = dataType;
        mCheckPath = checkPath;
        mRestoreData = restoreData;
        iAcceptPhoneDataDelegate = iDataDelegate;

        // Reads the registered device info once here, so a later change to the registration is not
        // seen by this instance.
        mDeviceInfoBean = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();
    }

    //设备类型 2: storage, 4: hid, 其他: wifi
    public void startAcceptPhoneData() {
        LogWD.writeMsg(this, 16384, "startAcceptPhoneData mCheckPath: " + mCheckPath);
        // The storage and HID routes list and report finish before this call returns, while the
        // WiFi route returns right after sending its request.
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
            startAcceptPhoneData2Storage(mCheckPath);
        } else if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {
            startAcceptPhoneData2HidDisk(mCheckPath);
        } else {
            startAcceptPhoneData2WifiDisk(mCheckPath);
        }
    }

    private void startAcceptPhoneData2WifiDisk(String checkPath) {
        // The path is URL-encoded for the request, and fillPhoneData decodes the names that come
        // back.
        checkPath = UtilTools.getURLCodeInfoFromUTF8(checkPath);
        PropFindPageFile propFindPageFile = new PropFindPageFile(checkPath, mDeviceInfoBean.getmDeviceIP(), 0, 1000, 0, 1, mDeviceInfoBean.getmDevicePort());
        // Registers this object as the callback, with task type 2101, which is the only type the
        // callbacks below act on.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2101,
                1, propFindPageFile);
    }

    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        // Replies for any other task type are ignored.
        if (taskSend.getTaskSendInfo().getTaskTypeID() != 2101) {
            return;
        }
        acceptPhoneDataFinishHandler((ReceiveWebdavProfindFileList) taskReceive.getReceiveData());
    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        if (taskSend.getTaskSendInfo().getTaskTypeID() != 2101) {
            return;
        }
        // On error the category is reported as finished with nothing added, so the caller's chain
        // still moves on.
        iAcceptPhoneDataDelegate.acceptPhoneDataFinish(mDataType);
    }

    //2101
    private void acceptPhoneDataFinishHandler(ReceiveWebdavProfindFileList fileList) {
        List<ReceiveWebdavProfindFileInfo> listLocalFileInfo;
        // Contacts come from the reply's file entries (getListAppInfo), and other types come from
        // its folder entries.
        if (mDataType == 4) { //通讯录
            LogWD.writeMsg(this, 16384, "通讯录 文件 ");
            listLocalFileInfo = fileList.getListAppInfo(); //contect文件
        } else {
            LogWD.writeMsg(this, 16384, "非通讯录 文件夹 ");
            listLocalFileInfo = fileList.getListFolderInfo();
        }
        fillPhoneData(listLocalFileInfo);
    }

    //2101
    private void fillPhoneData(List<ReceiveWebdavProfindFileInfo> listFilePath) {
        for (ReceiveWebdavProfindFileInfo applicationInfo : listFilePath) {
            // Names in the reply are URL-encoded and are decoded before the extension check and
            // before use as a map key.
            String fileName = UtilTools.getUTF8CodeInfoFromURL(applicationInfo.getFileName());
            // This check is case-sensitive, while the storage and HID routes also accept an
            // upper-case extension.
            if (mDataType == 4 && !fileName.endsWith(".vcf")) {
                LogWD.writeMsg(this, 16384, "非必要文件");
                continue;
            }
            if (mDataType == 4) { //通讯录
                LogWD.writeMsg(this, 16384, "联系人");
                // The .vcf name is passed through getFilePrefixLength before it becomes the
                // phone-name key.
                fileName = UtilTools.getFilePrefixLength(fileName);
            }
            String restorePath = applicationInfo.getFilePath();
            // restorePath keeps the path from the reply, while retoreDevPath is that path
            // converted to a device path and decoded.
            String retoreDevPath = UtilTools.getUTF8CodeInfoFromURL(WiFiConversionUtil.converToDevicePath(restorePath, false));
            LogWD.writeMsg(this, 16384, "手机名 fileName " + fileName + "    filePath: " + restorePath + "    devicePath: " + retoreDevPath);
            reflashRestoreData(fileName, restorePath, retoreDevPath);
        }

        // Reached after the loop, so an empty listing still reports finish.
        iAcceptPhoneDataDelegate.acceptPhoneDataFinish(mDataType);
    }

    private void startAcceptPhoneData2Storage(String checkPath) {
        // The folder is listed sorted by time, newest first.
        List<FileInfo> files = UStorageDeviceCommandAPI.getInstance().getFileListForPath(checkPath, 0, 1000, Constants.FileListSortType.FileListSortTypeWithTimeDescending.getSortType(), false);
        for (FileInfo fileInfo : files) {
            String fileName = fileInfo.getFileName();
            int serverPort = HttpserverInstanse.getInstance().getPort();
            String restorePath = "http://127.0.0.1:" + serverPort + UtilTools.getURLCodeInfoFromUTF8(fileInfo.getFilePath());
            // The second test lowercases the name, so both "a.vcf" and "a.VCF" are accepted as
            // contact files.
            if (mDataType == 4 && (fileName.endsWith(".vcf") || fileName.toLowerCase().endsWith(".vcf"))) {
                LogWD.writeMsg(this, 16384, "通讯录 文件 ");
                fileName = UtilTools.getFilePrefixLength(fileName);
                reflashRestoreData(fileName, restorePath, fileInfo.getFilePath());
            } else if (mDataType != 4 && fileInfo.isFolder()) {
                LogWD.writeMsg(this, 16384, "非通讯录 文件夹 ");
                reflashRestoreData(fileName, restorePath, fileInfo.getFilePath());
            }
        }
        iAcceptPhoneDataDelegate.acceptPhoneDataFinish(mDataType);
    }

    private void startAcceptPhoneData2HidDisk(String checkPath) {
        File file = new File(checkPath);
        File[] files = file.listFiles();
        // listFiles returns null when the path is not a readable directory, and then nothing is
        // added but finish is still reported.
        if (files != null && files.length > 0) {
            for (File f : files) {
                String fileName = f.getName();
                if (mDataType == 4 && (fileName.endsWith(".vcf") || fileName.toLowerCase().endsWith(".vcf"))) {
                    LogWD.writeMsg(this, 16384, "通讯录 文件 ");
                    fileName = UtilTools.getFilePrefixLength(fileName);
                    // On HID the same local path serves as both the restore path and the device
                    // path.
                    reflashRestoreData(fileName, f.getPath(), f.getPath());
                } else if (mDataType != 4 && f.isDirectory()) {
                    LogWD.writeMsg(this, 16384, "非通讯录 文件夹 ");
                    reflashRestoreData(fileName, f.getPath(), f.getPath());
                }
            }
        }
        iAcceptPhoneDataDelegate.acceptPhoneDataFinish(mDataType);
    }

    /**
     * 按手机名把可还原数据加入列表
     * @param fileName 手机名
     * @param restorePath 还原用路径
     * @param restoreDevPath 设备上的路径
     */
    private void reflashRestoreData(String fileName, String restorePath, String restoreDevPath) {
        // Groups entries by phone name; for example, two calls with fileName "PhoneA" give one key
        // whose list holds two beans.
        if (mRestoreData.containsKey(fileName)) { //HashMap<手机名, 可还原数据列表> mRestoreData
            LogWD.writeMsg(this, 16384, "已包含此手机手机名 ");
            mRestoreData.get(fileName).add(conversionRestoreBean(restorePath, restoreDevPath));
        } else {
            List<RestoreDataBean> list = new ArrayList<>();
            list.add(conversionRestoreBean(restorePath, restoreDevPath));
            mRestoreData.put(fileName, list);
        }
    }

    /**
     * Each bean is tagged with this instance's data type, so one phone's list can mix categories,
     * and it starts out selected.
     */
    private RestoreDataBean conversionRestoreBean(String restorePath, String restoreDevPath) {
        RestoreDataBean restoreDataBean = new RestoreDataBean();

        restoreDataBean.setmDataType(mDataType);
        restoreDataBean.setmIsSelect(true);

        restoreDataBean.setmRetorePath(restorePath);
        restoreDataBean.setmRetoreDevPath(restoreDevPath);
        return restoreDataBean;
    }

    /**
     * Exceptions are ignored here, so acceptPhoneDataFinish is not called for that task.
     */
    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
    }

    /**
     * Callback that reports one category listing as done, passing back the data type that just
     * finished.
     */
    public interface IAcceptPhoneDataDelegate { //CheckBackupDirEnvironment(implement)
        void acceptPhoneDataFinish(int dataType);
    }
}
