/*
 * Restores contacts from a backup file into the phone, adding only backup entries that the phone
 * does not already hold. After a permission request with code 120, the file is copied from USB
 * storage at once, fetched by download task 2111 (answered in recallHandleSuccess or
 * recallHandleError), or read in place when the device type is 4. VCardHelperInstance then
 * delivers the file contacts, ContactHelperInstance reads the phone contacts, and the difference
 * is written back. Denied permission, a failed copy or download, an empty difference and the end
 * of the write all reach contactsRestoreFinish.
 */
package com.valsadex.logicrelated.function.backupandrestore.restore.restoretransfer;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.ProccessPointInfo;
import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.function.backupandrestore.IBackupOrRestoreDelegate;
import com.valsadex.logicrelated.function.backupandrestore.restore.bean.RestoreDataBean;
import com.valsadex.logicrelated.function.contactsbackup.ContactHelperInstance;
import com.valsadex.logicrelated.function.contactsbackup.IReadOrWritePhoneContactsDelegate;
import com.valsadex.logicrelated.function.contactsbackup.VCardHelperInstance;
import com.valsadex.logicrelated.function.contactsbackup.bean.UserBean;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.CheckAndRequestPermissionsInstance;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 还原传输中转类
 *
 */

public class ContactRestoreTransfer implements IRecallHandle, IReadOrWritePhoneContactsDelegate, CheckAndRequestPermissionsInstance.ICheckPermissionsDelegate {

    /**
     * Needed for the permission request and for reading and writing phone contacts.
     */
    private Context mContext;

    private RestoreDataBean mRestoreDataBean;

    /**
     * Handed back unchanged to restoreTansferFinish so the caller knows which restore ended; the
     * begin and progress calls in this class use the literal 4 instead.
     */
    private int mDataType;

    /**
     * Receives the end of this restore; the interface lives in MediaRestoreTransfer so both
     * transfers report through one callback.
     */
    private MediaRestoreTransfer.IMediaRestoreTransferDelegate iMediaRestoreTransferDelegate;

    private IBackupOrRestoreDelegate iBackupOrRestoreDelegate;

    /**
     * Read from the registered device at construction; only the WiFi download uses its IP and
     * port.
     */
    private DeviceInfoBean mDeviceInfoBean;

    /**
     * Sent as the command id together with task type 2111; the recall handlers filter on the task
     * type, not on this id.
     */
    private final int DOWNLOAD_TASK_COMMANDID = 221;

    /**
     * Set by cancelRestore but never stops a copy, download or parse already running; it is
     * checked only in the comparison loop and before writing contacts.
     */
    private boolean mISCancel = false;

    /**
     * Filled by acceptPhoneContactsFinish, which only runs after acceptContacts2FileFinish has
     * filled mFileContacts, so both lists are set when the comparison runs.
     */
    protected List<UserBean> mPhoneContacts;

    protected List<UserBean> mFileContacts;

    /**
     * Count of contacts handed to writePhoneContacts and the denominator of write progress; it is
     * above zero whenever a write starts.
     */
    private int mTotalRetoreSize;

    public ContactRestoreTransfer(Context context, RestoreDataBean restoreDataBean, int dataType,
                                  MediaRestoreTransfer.IMediaRestoreTransferDelegate iMediaRestoreTransferDelegate,
                                  IBackupOrRestoreDelegate iBackupOrRestoreDelegate) {
        this.mContext = context;
        this.mRestoreDataBean = restoreDataBean;
        this.mDataType = dataType;
        this.iMediaRestoreTransferDelegate = iMediaRestoreTransferDelegate;
        this.iBackupOrRestoreDelegate = iBackupOrRestoreDelegate;
        mDeviceInfoBean = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();
    }

    public void cancelRestore() {
        mISCancel = true;
    }

    public void checkContactPermissions() {
        // Announces the start with type 4 before asking; the request code 120 is checked again in
        // checkPermissionsFinish.
        iBackupOrRestoreDelegate.typeBackupOrRestoreBegin(4);
        LogWD.writeMsg(this, 16384, "检查通讯录权限");
        CheckAndRequestPermissionsInstance.getInstance().requestPermisssion(mContext,
                120, this);
    }

    @Override
    public void checkPermissionsFinish(boolean resoult, int reqCode) {
        LogWD.writeMsg(this, 16384, "检查通讯录权限回来 isSuccessful: " + resoult);
        // Both a grant and the matching request code are needed to go on; any other answer ends
        // the restore without touching contacts.
        if (resoult && reqCode == 120) {
            downloadContactFile();
        } else {
            contactsRestoreFinish(false);
        }
    }

    public void downloadContactFile() {
        String devPath = mRestoreDataBean.getmRetoreDevPath();
        LogWD.writeMsg(this, 16384, "下载通讯录 devPath： " + devPath);
        // The local folder is created on every branch, even for device type 4, which reads devPath
        // directly and ignores localSavePath.
        String localSaveDir = creatLocalSavePath();
        String fileName = UtilTools.getFileName(devPath);
        String localSavePath = localSaveDir + File.separator + fileName;
        // Type 2 copies and continues within this call; the last branch returns at once and
        // continues later in recallHandleSuccess or recallHandleError.
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
            downloadContactFile2Storage(devPath, localSavePath);
        } else if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {
            VCardHelperInstance.getInstance().acceptContacts2File(devPath, this);
        } else {
            downloadContactFile2WifiDisk(devPath, localSavePath);
        }
    }

    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive receiveInfo) {
        // Only the download task type 2111 sent by downloadContactFile2WifiDisk continues the
        // restore here.
        if (taskSend.getTaskSendInfo().getTaskTypeID() != 2111)
            return;
        startCompareContactHandler();
    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive receiveInfo) {
        if (taskSend.getTaskSendInfo().getTaskTypeID() != 2111)
            return;
        contactsRestoreFinish(false);
    }

    private void downloadContactFile2WifiDisk(String devPath, String localSavePath) {
        // Both paths are encoded through UtilTools.getURLCodeInfoFromUTF8 before they go into the
        // DownloadFile.
        String strFilePath = UtilTools.getURLCodeInfoFromUTF8(devPath);
        String strSavePath = UtilTools.getURLCodeInfoFromUTF8(localSavePath);
        LogWD.writeMsg(this, 256, "sendDownloadCommand() strFilePath = " + strFilePath + " strSavePath = " + strSavePath);
        DownloadFile downloadFile = new DownloadFile(strFilePath, mDeviceInfoBean.getmDeviceIP(), mDeviceInfoBean.getmDevicePort());
        downloadFile.setSavePath(strSavePath);
        DeviceCommunicateJniLibInstance.getInstance().
                sendTaskSendcommand(this, 2111, DOWNLOAD_TASK_COMMANDID, downloadFile);
    }

    private void downloadContactFile2Storage(String devPath, String localSavePath) {
        ProccessPointInfo mInfo = new ProccessPointInfo();
        // Only a return of 0 continues to the comparison; any other code ends the restore, and the
        // ProccessPointInfo is not read afterwards.
        int ret = UStorageDeviceCommandAPI.getInstance().readFileFromPath(devPath, localSavePath, 0, 0, mInfo);
        LogWD.writeMsg(this, 16384, "下载通讯录 devPath： " + devPath + " localSavePath: " + localSavePath + "  errCode: " + ret);
        if (ret == 0) {
            startCompareContactHandler();
        } else {
            contactsRestoreFinish(false);
        }
    }

    private String creatLocalSavePath() {
        String restorePath = AppPathInfo.getRestoreDataPath();
        String savePath = restorePath + "/Contacts Backup";
        // The literal suffix keeps savePath non-empty, so mkdirs is always attempted; its result
        // is only logged and the path is returned either way.
        if (!TextUtils.isEmpty(savePath)) {
            LogWD.writeMsg(this, 16384, "开始还原下载 mkdirs： " + new File(savePath).mkdirs());
        }
        return savePath;
    }

    private void startCompareContactHandler() {
        // Rebuilds the path from the same restore directory, folder name and file name as
        // downloadContactFile; if one side changes, the parse reads a file the download did not
        // write.
        String fileName = UtilTools.getFileName(mRestoreDataBean.getmRetoreDevPath());
        String restorePath = AppPathInfo.getRestoreDataPath();
        String savePath = restorePath + "/Contacts Backup" + File.separator + fileName;
        // The parse answers through acceptContacts2FileFinish, the continuation shared by all
        // three device branches.
        VCardHelperInstance.getInstance().acceptContacts2File(savePath, this);
    }

    @Override
    public void acceptPhoneContactsFinish(List<UserBean> userBeans) {
        LogWD.writeMsg(this, 16384, "读取手机联系人数据成功");
        mPhoneContacts = userBeans;
        List<UserBean> contactList = comparePhoneAndFileConacts();
        // An empty difference or a cancel ends without writing; since contactsRestoreFinish
        // ignores its flag, the caller sees the same end as after a write.
        if (contactList.size() > 0 && !mISCancel) {
            mTotalRetoreSize = contactList.size();
            ContactHelperInstance.getInstance().writePhoneContacts(mContext, contactList, this);
        } else {
            contactsRestoreFinish(true);
        }
    }

    @Override
    public void writePhoneContactsFinish(boolean resoult) {
        LogWD.writeMsg(this, 16384, "writePhoneContactsFinish isSuccessful: " + resoult);
        contactsRestoreFinish(resoult);
    }

    @Override
    public void acceptContacts2FileFinish(List<UserBean> userBeans) {
        LogWD.writeMsg(this, 16384, "读取文件联系人数据成功");
        mFileContacts = userBeans;
        // Phone contacts are read second; their callback runs the comparison.
        ContactHelperInstance.getInstance().acceptPhoneContacts(mContext, this);
    }

    /**
     * This class never requests a delete or a write to file, so these callbacks have nothing to
     * do.
     */
    @Override
    public void deleteContactsFinsish(boolean resoult) {

    }

    @Override
    public void writeContacts2FileFinish(boolean resoult) {

    }

    @Override
    public void writeContacts2FileProcess(int process) {
        // Percentage of contacts written: the ratio from UtilTools.getRoundDecimal is scaled by
        // 100 and truncated, so if it gives 0.25 for 5 of 20 the value is 25. The same value goes
        // out as both overall and single progress, with type 4.
        int backupProcess = (int) (UtilTools.getRoundDecimal(process, mTotalRetoreSize, 3) * 100);
        LogWD.writeMsg(this, 512, "writeContacts2FileProcess  allBackupProcess: " +
                backupProcess + "  singleFileFrocess: " + backupProcess);
        iBackupOrRestoreDelegate.updataBackupOrRestoreProcess(process, mTotalRetoreSize, backupProcess,
                backupProcess, null, 4);
    }

    /**
     * Starts from a copy of the file contacts. For each phone contact that compare() matches with
     * some file contact, that file contact is removed from the copy. A missing or empty file list
     * gives an empty result. A cancel
     * returns the list as trimmed so far.
     */
    private List<UserBean> comparePhoneAndFileConacts() {
        List<UserBean> mFileDiffContacts = new ArrayList<UserBean>();

        // Null and empty both mean no backed-up contacts, so the result stays empty and nothing is
        // written.
        if (mFileContacts == null || mFileContacts.size() == 0) {
            LogWD.writeMsg(this, 16384, "未备份记录");
        } else {
            LogWD.writeMsg(this, 16384, "有备份过");
            mFileDiffContacts.addAll(mFileContacts);

            //把与手机相同的数据去掉剩下的就是用来在写到联系人中的数据
            for (int a = 0; a < mPhoneContacts.size(); a++) {
                if (mISCancel)
                    return mFileDiffContacts;
                // The scan runs over mFileContacts, not the copy, so a file contact already
                // removed can match a later phone contact again; break stops each phone contact at
                // its first match.
                for (int b = 0; b < mFileContacts.size(); b++) {
                    if (mISCancel)
                        return mFileDiffContacts;
                    if (mPhoneContacts.get(a).compare(mFileContacts.get(b))) {
                        // Example: phone [A] and file [A2, B] with A.compare(A2) true give [B],
                        // and only B is written to the phone.
                        mFileDiffContacts.remove(mFileContacts.get(b));
                        break;
                    }
                }
            }
        }
        LogWD.writeMsg(this, 16384, "差异联系人 mFileDiffContacts.size():" + mFileDiffContacts.size());

        return mFileDiffContacts;
    }

    /**
     * resoult is not read: every call marks the bean restored and passes mDataType to the
     * delegate, and this class sends no typeBackupOrRestoreFinish.
     */
    private void contactsRestoreFinish(boolean resoult) {
        mRestoreDataBean.setmIsRestore(true);
        iMediaRestoreTransferDelegate.restoreTansferFinish(mDataType);
    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive receiveInfo) {

    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive receiveInfo) {

    }
}
