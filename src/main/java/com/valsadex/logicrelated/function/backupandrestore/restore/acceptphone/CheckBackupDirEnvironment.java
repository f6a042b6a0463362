/*
 * Finds the device root directory, checks that a Backup folder exists under it, then gathers
 * restorable data per phone by running AcceptBackupPhone over five category folders one after
 * another. On HID the root comes from HidOtgDeviceInstance; otherwise a user-directory request
 * (task 410) is sent, and its reply picks the root: the only partition, the saved default backup
 * path if it is listed, or the first partition. The Backup check uses a local File, the storage
 * API, or a depth-0 WebDAV PROPFIND (task 2101), and only a success continues to the category
 * scan. Every category adds to one shared mRestoreData map, which checkBackupDirFinish hands to
 * the delegate after the last category or earlier on the failure paths shown.
 */
package com.valsadex.logicrelated.function.backupandrestore.restore.acceptphone;

import android.text.TextUtils;

import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.function.backupandrestore.restore.IAcceptPhoneDelegate;
import com.valsadex.logicrelated.function.backupandrestore.restore.bean.RestoreDataBean;
import com.valsadex.logicrelated.hid.HidOtgDeviceInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.valsadexUtil.ThreadManager;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.io.File;
import java.util.HashMap;
import java.util.List;

//AcceptRootDir->mDeviceRootDir->JudgeBackupPathExist->acceptPhoneData
//核心：备份路径
public class CheckBackupDirEnvironment implements IRecallHandle, AcceptBackupPhone.IAcceptPhoneDataDelegate {

    /**
     * Set by acceptRootDir on HID or by acceptRootDirFinish otherwise; every Backup and category
     * path is built from it.
     */
    private String mDeviceRootDir;
    //手机名 -> 可还原数据列表
    private HashMap<String, List<RestoreDataBean>> mRestoreData = new HashMap<>();
    /**
     * Used only to read the saved default backup path when there is more than one partition.
     */
    private SpUtils mSpUtils;
    private IAcceptPhoneDelegate iAcceptPhoneDelegate;
    private DeviceInfoBean mDeviceInfoBean;

    public CheckBackupDirEnvironment(SpUtils spUtils, IAcceptPhoneDelegate iAcceptPhoneDelegate) {
        mSpUtils = spUtils;
        this.iAcceptPhoneDelegate = iAcceptPhoneDelegate;
        mDeviceInfoBean = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();
    }

    /////acceptRootDir->recallHandleSuccess->judgeBackupPathExist(cover to storage|hid|wifi)->acceptPhoneData
    public void acceptRootDir() {
        LogWD.writeMsg(this, 16384, "acceptRootDir ");
        // The HID route is synchronous; an empty root reports the still-empty map at once.
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {
            String rootDir = HidOtgDeviceInstance.getInstance().getRootDirectory();
            if (!TextUtils.isEmpty(rootDir)) {
                mDeviceRootDir = rootDir;
                judgeBackupPathExist();
            } else {
                iAcceptPhoneDelegate.checkBackupDirFinish(mRestoreData);
            }
        } else {
            try {
                // The request carries the registered user name and the device IP and port, and any
                // exception while building or sending it reports the map so the delegate still
                // gets an answer.
                GetUserDirList getUserDirList = new GetUserDirList(SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getUserInfo().getUserName(), mDeviceInfoBean.getmDeviceIP(), mDeviceInfoBean.getmDevicePort());
                DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 410, getUserDirList);
            } catch (Exception e) {
                e.printStackTrace();
                iAcceptPhoneDelegate.checkBackupDirFinish(mRestoreData);
            }
        }
    }

    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        switch (taskSend.getTaskSendInfo().getTaskTypeID()) {
            case 410:
                LogWD.writeMsg(this, 16384, "acceptRootFileList successful()");
                final AclDirList adlist = (AclDirList) taskReceive.getReceiveData();
                // The reply is handled on a thread-pool thread, so root selection and the HID or
                // storage checks run there rather than on the callback thread.
                ThreadManager.getThreadPollProxy().execute(new Runnable() {
                    @Override
                    public void run() {
                        //备份路径取默认第一个盘 或者上次设置路径
                        if (acceptRootDirFinish(adlist)) {
                            judgeBackupPathExist();
                        }
                    }
                });

                break;
            // Success of the depth-0 PROPFIND means the Backup folder exists; AcceptBackupPhone's
            // own 2101 requests go to that object, not to this one.
            case 2101:
                acceptPhoneData();
                break;
            default:
                break;
        }
    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        switch (taskSend.getTaskSendInfo().getTaskTypeID()) {
            case 410:
            // If either the root listing or the Backup check fails, the map is reported as it is.
            case 2101:
                iAcceptPhoneDelegate.checkBackupDirFinish(mRestoreData);
                break;
            default:
                break;
        }
    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
    }

    //recallHandleSuccess
    //没有磁盘分区时返回 false
    private boolean acceptRootDirFinish(AclDirList aclDirList) {
        List<AclPathInfo> listAclPathInfo = aclDirList.getListAclInfo();
        // With no partitions the delegate is told right away, and false stops the caller from
        // checking the Backup folder.
        if (listAclPathInfo == null || listAclPathInfo.size() <= 0) {
            LogWD.writeMsg(this, 16384, "获取磁盘分区为0");
            iAcceptPhoneDelegate.checkBackupDirFinish(mRestoreData);
            return false;
        } else if (listAclPathInfo.size() == 1) {
            mDeviceRootDir = listAclPathInfo.get(0).getPath();
            LogWD.writeMsg(this, 16384, "wifi设备或者只有一个盘设置备份路径第一个盘 mDeviceRootDir： " + mDeviceRootDir);
        } else {
            // The saved path must equal a listed path exactly to be chosen.
            String lastPath = mSpUtils.getString(Constant.DEFAULT_BACKUP_PATH, "");
            if (!TextUtils.isEmpty(lastPath)) {
                for (AclPathInfo aclPathInfo : listAclPathInfo) {
                    if (lastPath.equals(aclPathInfo.getPath())) {
                        LogWD.writeMsg(this, 16384, "找到之前保存的备份路径");
                        mDeviceRootDir = aclPathInfo.getPath();
                        break;
                    }

                }
                // Falls back only when the loop set nothing; for example, with partitions [/a, /b]
                // and saved path /c the root becomes /a.
                if (TextUtils.isEmpty(mDeviceRootDir)) {
                    LogWD.writeMsg(this, 16384, "未找到之前保存的备份路径 默认设置第一个");
                    mDeviceRootDir = listAclPathInfo.get(0).getPath();
                }
            } else {
                mDeviceRootDir = listAclPathInfo.get(0).getPath();
                LogWD.writeMsg(this, 16384, "没有备份过 默认第一个盘");
            }

        }
        return true;
    }

    //设备类型 2: storage, 4: hid, 其他: wifi
    private void judgeBackupPathExist() {
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
            judgeBackupPathExist2Storage();
        } else if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {
            judgeBackupPathExist2HidDisk();
        } else {
            judgeBackupPathExist2WiFiDisk();
        }
    }

    private void judgeBackupPathExist2HidDisk() {
        // For example, a root of /mnt/sda1 gives /mnt/sda1/Backup.
        String path = mDeviceRootDir + "/" + "Backup";
        File file = new File(path);
        if (file.exists()) {
            acceptPhoneData();
        } else {
            iAcceptPhoneDelegate.checkBackupDirFinish(mRestoreData);
        }
    }

    private void judgeBackupPathExist2Storage() {
        String path = mDeviceRootDir + "/" + "Backup";
        boolean bExist = isFolderExist2Storage(path);
        LogWD.writeMsg(this, 16384, path + " 是否存在 " + bExist);
        if (bExist) {
            acceptPhoneData();
        } else {
            iAcceptPhoneDelegate.checkBackupDirFinish(mRestoreData);
        }
    }

    private boolean isFolderExist2Storage(String path) {
        return UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(path);
    }

    private void judgeBackupPathExist2WiFiDisk() {
        String backupPath = mDeviceRootDir + "/" + "Backup";
        // Encoded because the WebDAV request takes URL-encoded paths.
        backupPath = UtilTools.getURLCodeInfoFromUTF8(backupPath);
        LogWD.writeMsg(this, 16384, "检测备份路径是否存在 backupPath = " + backupPath);
        isExistFolder2WifiDisk(backupPath);
    }

    //judgeBackupPathExist2WifiDisk
    private void isExistFolder2WifiDisk(String filePah) {
        PropFindFile propFindFile = new PropFindFile(filePah, mDeviceInfoBean.getmDeviceIP(), mDeviceInfoBean.getmDevicePort());
        // Depth 0 asks about the folder itself, not its children, and the answer comes back
        // through the 2101 callbacks.
        propFindFile.setDepth(0);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                2101, 11, propFindFile);
    }

    //工作流程1 acceptPhoneData->startAcceptPhoneData
    //备份 -> Phone Backup -> 手机名
    private void acceptPhoneData() {
        // The chain starts with photos (type 3), and acceptPhoneDataFinish then moves through the
        // other categories.
        String checkPath = mDeviceRootDir + "/Backup/Phone Backup";
        LogWD.writeMsg(this, 16384, "获取可还原手机数据 相册 backupPath = " + checkPath);
        new AcceptBackupPhone(3, checkPath, mRestoreData, this).startAcceptPhoneData();
    }

    /**
     * 依次获取相册 -》 通讯录 -》 视频 -》 音乐 -》 文档 的可还原数据，全部结束后回调 checkBackupDirFinish
     *
     * @param dataType 刚结束的数据类型（3 相册, 4 通讯录, 0 视频, 1 音乐, 2 文档）
     */
    @Override
    public void acceptPhoneDataFinish(int dataType) {
        // On the storage and HID routes each finish arrives inside the previous
        // startAcceptPhoneData call, so the five steps nest on one call stack, and a data type
        // outside 0 to 4 does nothing.
        if (dataType == 3) {
            String checkPath = mDeviceRootDir + "/Backup/Contacts Backup";
            LogWD.writeMsg(this, 16384, "获取可还原手机数据 相册结束  开始通讯录 backupPath：" + checkPath);
            new AcceptBackupPhone(4, checkPath, mRestoreData, this).startAcceptPhoneData();
        } else if (dataType == 4) {
            String checkPath = mDeviceRootDir + "/Backup/Video Backup";
            LogWD.writeMsg(this, 16384, "获取可还原手机数据 通讯录结束  开始视频 backupPath：" + checkPath);
            new AcceptBackupPhone(0, checkPath, mRestoreData, this).startAcceptPhoneData();
        } else if (dataType == 0) {
            String checkPath = mDeviceRootDir + "/Backup/Audio Backup";
            LogWD.writeMsg(this, 16384, "获取可还原手机数据 视频结束  开始音乐 backupPath：" + checkPath);
            new AcceptBackupPhone(1, checkPath, mRestoreData, this).startAcceptPhoneData();
        } else if (dataType == 1) {
            String checkPath = mDeviceRootDir + "/Backup/Doc Backup";
            LogWD.writeMsg(this, 16384, "获取可还原手机数据 音乐结束  开始文档 backupPath：" + checkPath);
            new AcceptBackupPhone(2, checkPath, mRestoreData, this).startAcceptPhoneData();
        } else if (dataType == 2) {
            // Documents is the last step, so the map with all collected phones goes to the
            // delegate here.
            iAcceptPhoneDelegate.checkBackupDirFinish(mRestoreData);
        }
    }
}
