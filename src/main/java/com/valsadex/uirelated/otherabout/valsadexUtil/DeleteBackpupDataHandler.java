/*
 * Deletes this phone's backup data from the configured backup location, one category at a time:
 * video, audio, documents, phone, then the contacts .vcf file (types 0 to 4).
 * deleteBackupDataBegin builds the root path and a per-phone name. checkDeleteBackupDataExist then
 * picks a transport by the current device type, and finishDelete chains each success to the next
 * type. The storage-API and local-file transports finish synchronously. The WiFi transport sends a
 * depth-0 PROPFIND and then a delete as asynchronous JNI tasks, whose results return through the
 * IRecallHandle callbacks; mCurrrentType and mCurrrentPath carry the step between request and
 * callback.
 */
package com.valsadex.uirelated.otherabout.valsadexUtil;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.text.TextUtils;
import com.valsadex.logicrelated.hid.LocalDlnaClassfyInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.function.filenodehandler.AdapterType;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DeleteFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.io.File;

/**
 * Implements IRecallHandle so the JNI layer reports WiFi command results back to this same object,
 * which tells the steps apart by task type ID.
 */
public class DeleteBackpupDataHandler implements IRecallHandle {

    /**
     * Set at the start of every run and used by finishDelete, so deleteBackupDataBegin must run
     * before any step.
     */
    private IDeleteBackupDataDelegate iDeleteBackupDataDelegate;

    /**
     * Category in progress, 0 to 4. checkDeleteBackupDataExist writes it, and finishDelete and the
     * WiFi callbacks read it back, so one instance can run only one deletion at a time.
     */
    private int mCurrrentType = 5;
    /**
     * Holds the configured path plus "/Backup" and is set in deleteBackupDataBegin.
     */
    private String mBanckupRootPath;
    private String mPhoneName;
    /**
     * URL-encoded target of the current WiFi step, kept so the success callback of the existence
     * query can delete the same path.
     */
    private String mCurrrentPath;

    /**
     * Advances the chain. A failure ends the run with false at once, while a success on type n
     * starts type n+1 until type 4, after which the delegate gets true. For example, a success for
     * type 2 starts type 3 (Phone Backup).
     */
    private void finishDelete(int deleteType, boolean isSuccessful){
        LogWD.writeMsg(this, 2, "finishDelete deleteType: " + deleteType + "   isSuccessful: " + isSuccessful);
        if (!isSuccessful){
            iDeleteBackupDataDelegate.deleteBackupDataFinish(false);
            return;
        }
        if (deleteType == 0){
            LogWD.writeMsg(this, 2, "删除视频结束");
            checkDeleteBackupDataExist(1);
        } else if (deleteType == 1){
            LogWD.writeMsg(this, 2, "删除音乐结束");
            checkDeleteBackupDataExist(2);
        } else if (deleteType == 2){
            LogWD.writeMsg(this, 2, "删除相册结束");
            checkDeleteBackupDataExist(3);
        } else if (deleteType == 3){
            LogWD.writeMsg(this, 2, "删除联系人结束");
            checkDeleteBackupDataExist(4);
        } else if (deleteType == 4) {
            LogWD.writeMsg(this, 2, "删除结束");
            iDeleteBackupDataDelegate.deleteBackupDataFinish(true);
        }
    }

    /**
     * Builds the target and picks the transport from FunctionSwitch.CURRENT_DEVICE_TYPE: 2 uses
     * the storage command API, 4 deletes through java.io.File, and any other value queries the
     * device over WiFi. With root R and phone name N, type 0 targets R/Video Backup/N and type 4
     * the single file R/Contacts Backup/N.vcf.
     */
    private void checkDeleteBackupDataExist(int deleteType){
        int currentDeviceType = FunctionSwitch.CURRENT_DEVICE_TYPE;
        // Stored before branching because the storage and WiFi paths read it back instead of
        // receiving deleteType.
        mCurrrentType = deleteType;
        LogWD.writeMsg(this, 2, "deleteType: " + deleteType);
        String backupData = "";
        if (deleteType == 0){
            backupData = mBanckupRootPath + "/Video Backup"+ File.separator + mPhoneName;
        } else if (deleteType == 1){
            backupData = mBanckupRootPath + "/Audio Backup"+File.separator + mPhoneName;
        } else if (deleteType == 2){
            backupData = mBanckupRootPath + "/Doc Backup"+File.separator + mPhoneName;
        } else if (deleteType == 3){
            backupData = mBanckupRootPath + "/Phone Backup"+File.separator + mPhoneName;
        } else if (deleteType == 4 ){
            backupData = mBanckupRootPath + "/Contacts Backup"+File.separator + mPhoneName + ".vcf";
        }
        LogWD.writeMsg(this, 2, "删除路径 backupData:  " + backupData);
        if (currentDeviceType == 2){
            //走本地逻辑
            LogWD.writeMsg(this, 2, "Storage");
            checkDeleteBackupDataExist2Storage(backupData);
        } else if (currentDeviceType == 4){
            LogWD.writeMsg(this, 2, "Hid delete");
            boolean deleteResult = deleteFileAndFolderCommand(backupData);
            LogWD.writeMsg(this, 2, "Hid delete: " + "删除结果  " + deleteResult);
            // The delete result is only logged. The chain moves on as a success even for a missing
            // path, for which deleteFileAndFolderCommand returns false.
            finishDelete(this.mCurrrentType, true);
        } else {
            //wifi
            LogWD.writeMsg(this, 2, "WIFI");
            checkDeleteBackupDataExist2Wifi(backupData);
        }

    }

    /**
     * A path that does not exist counts as already deleted, so the chain still moves on with
     * success.
     */
    private void checkDeleteBackupDataExist2Storage(String backupData){
        LogWD.writeMsg(this, 2, "checkDeleteBackupDataExist2Storage backupData: " + backupData);
        boolean isExist = UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(backupData);
        if (isExist){
            LogWD.writeMsg(this, 2, "checkDeleteBackupDataExist2Storage 存在: ");
            // deleteFile reports success as 0. Its second argument is true for the folder
            // categories 0 to 3 and false for type 4, whose target is a .vcf file.
            boolean isSuccess = UStorageDeviceCommandAPI.getInstance().deleteFile(backupData, !(mCurrrentType == 4)) == 0; //删除成功
            if (isSuccess){
                finishDelete(this.mCurrrentType, true);
            } else {
                finishDelete(this.mCurrrentType, false);
            }
        } else {
            LogWD.writeMsg(this, 2, "checkDeleteBackupDataExist2Storage 不存在: ");
            finishDelete(this.mCurrrentType, true);
        }

    }

    //Hid
    //删除某文件或文件夹(包含文件夹中内容)
    public boolean deleteFileAndFolderCommand(String folderPath) {
        // Returns false when the path is missing. A directory is emptied first because File.delete
        // removes only an empty directory, and the return value reflects only the final delete of
        // the path itself.
        File file = new File(folderPath);
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            // 如果是目录，递归删除目录中的文件，最后删除自己
            deleteFolderAllFilesCommand(folderPath);
        }
        return deleteFileCommand(folderPath);
    }

    /**
     * Returns false when the path is missing or File.delete fails, for example on a directory that
     * still has entries.
     */
    private boolean deleteFileCommand(String filePath) {
        File file = new File(filePath);
        if (file.exists()) { // 判断文件是否存在
            return file.delete(); // 删除文件
        }
        return false;
    }

    /**
     * Handles one level of the folder per call: subfolders are emptied recursively and then
     * removed, and files are deleted one by one. File.list returns null for an unreadable
     * directory, which leaves that folder untouched.
     */
    private void deleteFolderAllFilesCommand(String folderPath) {
        File file = new File(folderPath);
        if (file.exists() && file.isDirectory()) {
            String[] fileArr = file.list();
            if (fileArr != null) {
                for (int i = 0; i < fileArr.length; i++) {
                    File childFile = null;
                    // Avoids a doubled separator when the path already ends with one.
                    if (folderPath.endsWith(File.separator)) {
                        childFile = new File(folderPath + fileArr[i]);
                    } else {
                        childFile = new File(folderPath + File.separator + fileArr[i]);
                    }

                    if (childFile.isDirectory()) {
                        deleteFolderAllFilesCommand(folderPath + "/" + fileArr[i]);
                        deleteFileCommand(folderPath + "/" + fileArr[i]);
                    } else {
                        if (childFile.exists()) {
                            String filePath = childFile.getAbsolutePath();
                            if (childFile.delete()) { //如果删除本地文件夹或者文件成功，则数据库须根据当前路径删除
                                // Only a file that was actually deleted is dropped from the local
                                // DLNA classification, and only when the device type is 4.
                                if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4){
                                    LocalDlnaClassfyInstance.getInstance().removeData(filePath);
                                }
                            }
                        }
                        // Runs for every file, whether or not its delete succeeded.
                        updateDeleteLocalMediaLib(WDApplication.getInstance().getApplicationContext(),childFile.toString());
                    }
                }
            }
        }
    }

    /**
     * 删除本地文件同时也要删除数据库中的媒体文件记录
     * @param myContext
     * @param filePath
     */
    private void updateDeleteLocalMediaLib(Context myContext,String filePath) {
        // The extension is mapped through AdapterType: type 1 targets the Images table, 2 Video
        // and 3 Audio. Any other type leaves uri null, and nothing is deleted.
        final String extention = UtilTools.getFileTypeFromName(filePath);
        String decodePath = UtilTools.getUTF8CodeInfoFromURL(filePath);
        String where="";
        Uri uri=null;
        int fileType=AdapterType.getFileTypeMarked(extention);
        switch(fileType){
            case 1:
                where = "_data=?";
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                break;
            case 2:
                where = "_data=?";
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                break;
            case 3:
                where = "_data=?";
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                break;
            default :
                break;
        }
        if(uri!=null){
            // Removes the rows whose _data column equals the decoded path, which is bound to the
            // single ? placeholder.
            myContext.getContentResolver().delete(uri, where, new String[]{decodePath});
        }
    }
    //Wifi
    private void checkDeleteBackupDataExist2Wifi(String backupData) {
        mCurrrentPath = backupData;
        // Stored URL-encoded, and that encoded form is what both the query and the later delete
        // send.
        mCurrrentPath = UtilTools.getURLCodeInfoFromUTF8(mCurrrentPath);
        DeviceInfoBean deviceInfoBean = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();
        PropFindFile propFindFile = new PropFindFile(mCurrrentPath, deviceInfoBean.getmDeviceIP(), deviceInfoBean.getmDevicePort());
        // Depth 0 asks the WebDAV server about the target itself, not its children, so the reply
        // only tells whether it exists.
        propFindFile.setDepth(0);
        // Asynchronous: the answer arrives in recallHandleSuccess or recallHandleError under task
        // type 2101.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2101, 11, propFindFile);

    }

    private void deleteBackupData2Wifi(String backupData) {
        DeviceInfoBean deviceInfoBean = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();
        DeleteFile deleteFile = new DeleteFile(backupData, deviceInfoBean.getmDeviceIP(), deviceInfoBean.getmDevicePort());
        // Task type 2114, whose outcome also returns through the callbacks below.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2114, 1, deleteFile);
    }

    /**
     * With no stored DEFAULT_BACKUP_PATH the delegate gets true immediately. Otherwise type 0
     * starts, and the storage and local-file steps run synchronously on the calling thread.
     */
    public void deleteBackupDataBegin(Context context, IDeleteBackupDataDelegate delegate){
        iDeleteBackupDataDelegate = delegate;
        SpUtils spUtils = new SpUtils(context);
        String defaultBackupPath = spUtils.getString(Constant.DEFAULT_BACKUP_PATH, "");
        if (!TextUtils.isEmpty(defaultBackupPath)){
            mBanckupRootPath = defaultBackupPath + "/Backup";
            LogWD.writeMsg(this, 2, "deleteBackupDataBegin: " + mBanckupRootPath);
            String macAddress = GetPhoneMac.recupAdresseMAC(WDApplication.getInstance()).replace(":", "");
            // The phone name is the device model followed, in parentheses, by the MAC without
            // colons. The same name marks the per-phone folder and .vcf file under each category.
            mPhoneName = android.os.Build.MODEL + "(" + macAddress +")";
            LogWD.writeMsg(this, 2, "phoneName: " + mPhoneName);
            checkDeleteBackupDataExist(0);
        } else {
            iDeleteBackupDataDelegate.deleteBackupDataFinish(true);
        }
    }

    /**
     * Receives false at the first failed step, or true after type 4 or when no backup path is set.
     * After a WiFi reply it is called from a newly started thread, not the caller's.
     */
    public interface IDeleteBackupDataDelegate{
        void deleteBackupDataFinish(boolean isSuccessful);
    }

    /**
     * 当调用成功
     */
    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        // The task type ID tells which WiFi step answered: 2114 is the delete and 2101 the
        // existence query.
        final int successTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, 2, "recallHandleSuccess() successTypeID = " + successTypeID);
        switch (successTypeID) {
            case 2114: // 删除文件
                LogWD.writeMsg(this, 2, "删除成功");
                // The next step runs on a new thread, so it does not execute inside this callback.
                new Thread() {
                    @Override
                    public void run() {
                        finishDelete(mCurrrentType, true);
                    }
                }.start();
                break;
            case 2101: // 获得当前文件夹
                LogWD.writeMsg(this, 2, "checkDeleteBackupDataExist2wifi 存在: ");
                new Thread(){
                    @Override
                    public void run() {
                        // The query succeeded, so the target exists, and the same encoded path is
                        // deleted next.
                        deleteBackupData2Wifi(mCurrrentPath);
                    }
                }.start();
                break;
        }
    }

    /**
     * 当调用失败
     */
    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        final int errorTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, 2, "recallHandleError() errorTypeID = " + errorTypeID + "---errorCode: "
                + taskReceive.getErrorinfo().getErrCode());
        switch (errorTypeID) {
            // A failed delete ends the whole run with false.
            case 2114: // 删除失败
                LogWD.writeMsg(this, 2, "删除失败");
                new Thread(){
                    @Override
                    public void run() {
                        finishDelete(mCurrrentType,false);
                    }
                }.start();
                break;
            case 2101:
                // An error on the existence query is read as the target being absent, so the
                // category counts as done and the chain continues with success.
                LogWD.writeMsg(this, 2, "checkDeleteBackupDataExist2wifi 不存在: ");
                //直接认为已经删除完毕
                new Thread() {
                    @Override
                    public void run() {
                        finishDelete(mCurrrentType, true);
                    }
                }.start();
                break;
        }
    }

    /**
     * 当发生异常
     *
     */
    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
    }

    /**
     * 当正在加载
     */
    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
    }

}
