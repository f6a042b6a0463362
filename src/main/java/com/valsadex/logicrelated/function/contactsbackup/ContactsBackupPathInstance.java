/*
 * Finds a contacts backup folder on the connected device, creates it if needed, and then uploads
 * or downloads this phone's vCard file there. Each operation branches on
 * FunctionSwitch.CURRENT_DEVICE_TYPE: type 2 uses blocking UStorageDeviceCommandAPI calls, type 4
 * uses HidOtgDeviceInstance with local file paths, and any other type sends asynchronous JNI tasks
 * whose results return through the IRecallHandle callbacks. The shared singleton keeps the chosen
 * root, the save paths and a check-state flag that links one asynchronous step to the next.
 * checkContactsBackupEnvironment must run first, because it resolves mDeviceRootDir and creates
 * mSpUtils, which the later calls read.
 */
package com.valsadex.logicrelated.function.contactsbackup;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;
import com.renvenix.bean.ProccessPointInfo;
import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.hid.HidOtgDeviceInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.transfer.devicecommand.WifiDiskWebDavJNIDaoImpl;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.GetPhoneMac;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.io.File;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 *  <p>联系人路径实例类</p>
 *
 */
public class ContactsBackupPathInstance  implements IRecallHandle{

    /**
     * Guards only the first creation of the singleton in getInstance.
     */
    private static Lock reentantLock=new ReentrantLock();
    private static ContactsBackupPathInstance instance;

    /**
     * Sends the upload, download and folder-create commands for the asynchronous branch, passing
     * this object as the callback.
     */
    protected  WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl=new WifiDiskWebDavJNIDaoImpl();

    /**
     * Kept from the latest public call; within this class it is only used to build mSpUtils.
     */
    private Context mContext;

    /**
     * 结果代理
     */
    private IUploadOrDownloadDelegate iUploadOrDownloadDelegate;
    /**
     * Supplies the device IP and port for the root-list and property-query tasks; it is refreshed
     * by checkContactsBackupEnvironment and downLoadOtherBackupContacts.
     */
    private DeviceInfoBean mDeviceInfoBean;

    /**
     * Root partition that every backup path is built on; every path is mDeviceRootDir plus
     * "/Backup/Contacts Backup", so it stays null until a root-list reply or the HID root arrives.
     */
    private String mDeviceRootDir;
    /**
     * Alternate root, the second partition from the root list, used by uploadBackupContacts for
     * type 2 when the saved backup path differs from mDeviceRootDir.
     */
    private String mDeviceRootDir2;
    /**
     * Path reported on upload success: the folder plus file name for types 2 and 4, but only the
     * folder for the asynchronous branch.
     */
    private String mUploadSavePath;
    /**
     * Local path reported on download success, including the callbacks that arrive after the
     * asynchronous download.
     */
    private String mDownloadSavePath;

    /**
     * URL-encoded folder last sent for a property query; creatFolder2WiFiDisk creates exactly this
     * path when that query fails.
     */
    private String mCurrentCheckDirPath;
    /**
     * These three values are the states of mCurrentCheckDir and tell the task 2101 and 2115
     * callbacks which step a reply belongs to.
     */
    private final int CHECK_BACKUP_DIR=0;
    private final int CHECK_CONTACTS_BACKUP_DIR=1;
    private final int ACCEPT_CONTACTS_FILE=2;
    /**
     * Only the asynchronous branch reads it; it is set right before each property query, because
     * the reply carries no hint of which folder was queried.
     */
    private int mCurrentCheckDir=CHECK_BACKUP_DIR;

    private SpUtils mSpUtils;

    /**
     * Returns the one shared instance, creating it on first call; the second null check under the
     * lock stops two racing first callers from each building one.
     */
    public static ContactsBackupPathInstance getInstance(){
        if (instance==null){
            try{
                reentantLock.lock();
                if (instance==null){
                    instance=new ContactsBackupPathInstance();
                }
            }finally {
                reentantLock.unlock();
            }
        }
        return  instance;
    }

    /**
     * Starts the asynchronous environment check; its only result is
     * iUploadOrDownloadDelegate.checkContactsBackupEnvironment(true or false), and for the
     * one-partition root list no result is reported at all. It resets the check state so that a
     * leftover ACCEPT_CONTACTS_FILE from an earlier download cannot misroute replies.
     */
    public void checkContactsBackupEnvironment(Context context,IUploadOrDownloadDelegate iUploadOrDownloadDelegate){
        this.mContext=context;

        this.iUploadOrDownloadDelegate = iUploadOrDownloadDelegate;

        mCurrentCheckDir=CHECK_BACKUP_DIR;
        mSpUtils=new SpUtils(mContext);

        //需要发送指令获取磁盘根路径--针对 wifi盘
        LogWD.writeMsg(this,2,"获取根目录");
        // Read before acceptRootDir because the type 2 and asynchronous branches put this device's
        // IP and port into the root-list request.
        this.mDeviceInfoBean= SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();

        acceptRootDir();

    }


    /**
     * 获取备份的联系人文件
     */
    public void downLoadBackupContacts(Context context,IUploadOrDownloadDelegate iUploadOrDownloadDelegate){
        this.mContext=context;
        this.iUploadOrDownloadDelegate=iUploadOrDownloadDelegate;

        String macStr=GetPhoneMac.recupAdresseMAC(WDApplication.getInstance()).replace(":","");
        // The file name ties a backup to the phone: model "X1" with address "AA:BB:CC:DD:EE:FF"
        // gives "X1(AABBCCDDEEFF).vcf".
        String fileName= Build.MODEL+"("+macStr+").vcf";
        String downloadPath=mDeviceRootDir+"/Backup/Contacts Backup"+File.separator+fileName;
        String savePath= AppPathInfo.getTempTransferDownloadPath()+fileName;
        // Saved in the field because the asynchronous download reports its result later, from the
        // callbacks, where the local savePath is no longer in scope.
        mDownloadSavePath=savePath;

        if ( FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {

            downloadContacts2Storage(downloadPath,savePath);

        }else   if ( FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {

            downloadContactsHidOtg( downloadPath,  savePath);

        }else {

            downloadContacts2WifiDisk(downloadPath,savePath);

        }
    }


    /**
     * 获取其他手机的备份的联系人文件
     * 下载传入的路径
     */
    public void downLoadOtherBackupContacts(Context context,String downloadPath,IUploadOrDownloadDelegate iUploadOrDownloadDelegate){
        this.mContext=context;
        this.iUploadOrDownloadDelegate=iUploadOrDownloadDelegate;

        this.mDeviceInfoBean= SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();

        String macStr=GetPhoneMac.recupAdresseMAC(WDApplication.getInstance()).replace(":","");
        String fileName= Build.MODEL+"("+macStr+").vcf";
        String savePath= AppPathInfo.getTempTransferDownloadPath()+fileName;
        mDownloadSavePath=savePath;

        if ( FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {

            downloadContacts2Storage(downloadPath,savePath);

        }else   if ( FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {

            downloadContactsHidOtg( downloadPath,  savePath);

        } else {

            downloadContacts2WifiDisk(downloadPath,savePath);

        }
    }


    /**
     * 上传联系人文件
     */
    public void uploadBackupContacts(Context context,IUploadOrDownloadDelegate iUploadOrDownloadDelegate){

        this.mContext=context;
        this.iUploadOrDownloadDelegate=iUploadOrDownloadDelegate;

        String macStr= GetPhoneMac.recupAdresseMAC(WDApplication.getInstance()).replace(":","");
        String fileName=Build.MODEL+"("+macStr+").vcf";
        String uploadPath= AppPathInfo.getTempTransferDownloadPath()+fileName;
        String tempUploadSavePath=mDeviceRootDir+"/Backup/Contacts Backup";
        if ( FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {

            String resentBackupPath=mSpUtils.getString(Constant.DEFAULT_BACKUP_PATH,"");
            // When a backup path was saved and differs from the current root, the upload moves to
            // mDeviceRootDir2 if one is set. It rechecks that root's folders with firstCheck false, so no
            // environment callback fires. mSpUtils is created only in
            // checkContactsBackupEnvironment, which must have run first.
            if (!TextUtils.isEmpty(resentBackupPath) && (!resentBackupPath.equals(mDeviceRootDir)) && !TextUtils.isEmpty(mDeviceRootDir2)){

                mDeviceRootDir=mDeviceRootDir2;
                tempUploadSavePath = mDeviceRootDir + "/Backup/Contacts Backup";
                //需要重新判断备份文件夹是否存在
                judgeBackupPathExist(false);
            }
        }
        // The asynchronous branch keeps just the folder here, and task 2120 success reports that
        // folder; the two branches below append the file name.
        mUploadSavePath=tempUploadSavePath;
        if ( FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {

            mUploadSavePath = tempUploadSavePath + File.separator + fileName;
            uploadContacts2Stroage(uploadPath,mUploadSavePath);

        }else   if ( FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {

            mUploadSavePath = tempUploadSavePath + File.separator + fileName;
            uploadContactsHidOtg(uploadPath,mUploadSavePath);

        }else {

            uploadContacts2WifiDisk(uploadPath,tempUploadSavePath,fileName);

        }

    }

    /**
     * 备份联系人到hidOtg设备
     */
    public void uploadContactsHidOtg(String uploadPath,String savePath){
        LogWD.writeMsg(this, 2048, "uploadPath: "+uploadPath+"\nsavePath: "+savePath);
        boolean result = HidOtgDeviceInstance.getInstance().copyFile(uploadPath,savePath);
        LogWD.writeMsg(this, 2048, "upload file  value： "+result);
        if(result){
            iUploadOrDownloadDelegate.uploadOrDownloadSuccessful(0,mUploadSavePath,null);
        }else {
            iUploadOrDownloadDelegate.uploadOrDownloadError(0);
        }
    }

    /**
     * 备份联系人到设备tf
     */
    private void uploadContacts2Stroage(String uploadPath,String savePath){
        ProccessPointInfo itemInfo = new ProccessPointInfo();
        int uploadFileError= UStorageDeviceCommandAPI.getInstance().writeFileFromPath(uploadPath,savePath, 0, 0, itemInfo);
        if (uploadFileError == 0){
            iUploadOrDownloadDelegate.uploadOrDownloadSuccessful(0,mUploadSavePath,null);
        }else{
            iUploadOrDownloadDelegate.uploadOrDownloadError(0);
        }
    }


    /**
     * 备份联系人到wifi盘
     */
    private void uploadContacts2WifiDisk( String uploadPath,String uploadSavePath,String fileName){
        String uploadPathUtf8= UtilTools.getURLCodeInfoFromUTF8(uploadPath);
        String uploadSavePathUtf8= UtilTools.getURLCodeInfoFromUTF8(uploadSavePath);
        String fileNameUtf8= UtilTools.getURLCodeInfoFromUTF8(fileName);
        wifiDJniDaoImpl.sendUploadRangeFile(this,uploadPathUtf8,uploadSavePathUtf8,fileNameUtf8,0L,1,19);
    }

    /**
     * 下载联系人文件从设备hidOtg
     */
    private void downloadContactsHidOtg(String downloadPath,String savePath){
        File file=new File(downloadPath);
        if (file.exists()){
            LogWD.writeMsg(this, 2048, "downloadPath: "+downloadPath+"\nsavePath: "+savePath);
            boolean result = HidOtgDeviceInstance.getInstance().copyFile(downloadPath,savePath);
            LogWD.writeMsg(this, 2048, "upload file  value： "+result);
            if(result){
                iUploadOrDownloadDelegate.uploadOrDownloadSuccessful(1,savePath,null);
            }else {
                iUploadOrDownloadDelegate.uploadOrDownloadError(1);
            }
        }else {
            iUploadOrDownloadDelegate.uploadOrDownloadError(1);
        }
    }

    /**
     * 下载联系人文件从设备
     */
    private void downloadContacts2Storage(String downloadPath,String savePath){

        ProccessPointInfo itemInfo = new ProccessPointInfo();
        int downloadFileError=UStorageDeviceCommandAPI.getInstance().readFileFromPath(downloadPath, savePath, 0, 0, itemInfo);
        if (downloadFileError == 0){
            FileInfo fileInfo= UStorageDeviceCommandAPI.getInstance().getFileInfoForPath(downloadPath);
            FileNode fileNode = new FileNode();
            fileNode.setmFileTime(UtilTools.getTimeFromLong(fileInfo.getFileMotifyTime()));
            iUploadOrDownloadDelegate.uploadOrDownloadSuccessful(1,mDownloadSavePath,fileNode);
        }else{
            iUploadOrDownloadDelegate.uploadOrDownloadError(1);
        }
    }


    /**
     * 下载联系人文件从wifi盘
     */
    private void downloadContacts2WifiDisk(String downloadPath,String savePath){
        String downloadPathUtf8= UtilTools.getURLCodeInfoFromUTF8(downloadPath);
        String savePathtf8= UtilTools.getURLCodeInfoFromUTF8(savePath);
        LogWD.writeMsg(this,2,"下载通讯录 downloadPath："+downloadPathUtf8+"  savePath: "+savePathtf8);
        wifiDJniDaoImpl.sendDownloadCommand(this, downloadPathUtf8, savePathtf8,18);
    }

    /**************************下面是检测备份文件路径执行流程的相关函数*******************************************/
    private void acceptRootDir(){
        if ( FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {

            String rootDir=HidOtgDeviceInstance.getInstance().getRootDirectory();
            if (!TextUtils.isEmpty(rootDir)){

                mDeviceRootDir=rootDir;

                // firstCheck true makes the folder checks report the environment result to the
                // delegate.
                judgeBackupPathExist(true);
            }else {

                LogWD.writeMsg(ContactsBackupPathInstance.this, 2,"hid  获取根目录失败" );
                iUploadOrDownloadDelegate.checkContactsBackupEnvironment(false);
            }

            return;
        }

        GetUserDirList userDirList = new GetUserDirList(SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo()
                .getUserInfo().getUserName(),mDeviceInfoBean.getmDeviceIP(),mDeviceInfoBean.getmDevicePort());

        // 410：获取用户目录列表
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 410, userDirList);



    }


    /**
     * Picks the root partition from the task 410 reply. An empty or null list reports a failed
     * environment check. With one partition mDeviceRootDir is set and mDeviceRootDir2 cleared.
     * mDeviceRootDir2 is set, to the second entry, only in the branches that fall back to the
     * first entry.
     */
    private void acceptRootDirFinish(AclDirList aclDirList){
        List<AclPathInfo> acllInfoList=aclDirList.getListAclInfo();
        if (acllInfoList==null || acllInfoList.size()<=0){
            LogWD.writeMsg(ContactsBackupPathInstance.this, 2,"获取磁盘分区为0" );
            iUploadOrDownloadDelegate.checkContactsBackupEnvironment(false);
            return;
        }
        if (acllInfoList.size()==1){

            mDeviceRootDir= acllInfoList.get(0).getPath();
            mDeviceRootDir2=null;

            LogWD.writeMsg(ContactsBackupPathInstance.this, 2,"wifi设备或者只有一个盘设置备份路径第一个盘 mDeviceRootDir： "+mDeviceRootDir );

            return;
        }

        // Example: roots "/a" and "/b" with saved path "/b" pick "/b" and leave mDeviceRootDir2 as
        // it was; a saved "/c" matches nothing and falls back to "/a" with "/b" as
        // mDeviceRootDir2.
        String resentBackupPath=mSpUtils.getString(Constant.DEFAULT_BACKUP_PATH,"");
        if (TextUtils.isEmpty(resentBackupPath)){
            mDeviceRootDir=acllInfoList.get(0).getPath();
            mDeviceRootDir2=acllInfoList.get(1).getPath();
            LogWD.writeMsg(ContactsBackupPathInstance.this, 2,"没有备份过 默认第一个盘" );

        }else {
            //还是需要相应备份的路径
            mDeviceRootDir=null;
            for (AclPathInfo aclPathInfo:acllInfoList){
                if (resentBackupPath.equals(aclPathInfo.getPath())){
                    LogWD.writeMsg(ContactsBackupPathInstance.this, 2,"找到之前保存的备份路径" );
                    mDeviceRootDir=aclPathInfo.getPath();
                    break;
                }
            }

            if (TextUtils.isEmpty(mDeviceRootDir)){
                LogWD.writeMsg(ContactsBackupPathInstance.this, 2,"未找到之前保存的备份路径 默认设置第一个" );
                mDeviceRootDir=acllInfoList.get(0).getPath();
                mDeviceRootDir2=acllInfoList.get(1).getPath();
            }
        }
    }


    /**
     * 检测备份文件路径是否存在
     */
    private void judgeBackupPathExist(boolean firstCheck){

        if ( FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {

            judgeBackupPathExist2Storage(firstCheck);

        }else   if ( FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {

            checkjudgeBackupPathHidOtgDisk();

        }else {

            judgeBackupPathExist2WiFiDisk();

        }
    }


    /**********************检测联系人的通讯录备份路径是够存在***********************/
    /**
     *  检测联系人的通讯录备份路径是否存在
     */
    private void checkjudgeBackupPathHidOtgDisk(){
        boolean createResult=true;
        String contactsBackupPath=mDeviceRootDir+"/Backup/Contacts Backup";
        File file=new File(contactsBackupPath);
        if(!file.exists()){
            LogWD.writeMsg(this,2,contactsBackupPath+"   文件不存在，创建文件");
            createResult=file.mkdirs();
            LogWD.writeMsg(this,2,"创建结果： "+createResult);

        }

        if (createResult){
            iUploadOrDownloadDelegate.checkContactsBackupEnvironment(true);
        }else {
            iUploadOrDownloadDelegate.checkContactsBackupEnvironment(false);
        }
    }

    /**
     * Checks, then creates if needed, "/Backup" and then "Contacts Backup" under the root, one
     * level at a time. With firstCheck false nothing is reported to the delegate, either on
     * success or on failure.
     */
    private void judgeBackupPathExist2Storage(boolean firstCheck){
        String backupPath=mDeviceRootDir+"/Backup";

        boolean backupExist=isFolderExist2Storage(backupPath);
        LogWD.writeMsg(ContactsBackupPathInstance.this, 2,backupPath+" 是否存在 "+backupExist );

        if(backupExist){
            judgePhoneBackupPathExist2Stroage(backupPath,firstCheck);

        }else {
            boolean creatBackupExist=creatFolder2Storage(backupPath);

            LogWD.writeMsg(ContactsBackupPathInstance.this, 2,backupPath+" 创建 "+creatBackupExist );

            if (creatBackupExist){
                judgePhoneBackupPathExist2Stroage(backupPath,firstCheck);

            }else {
                LogWD.writeMsg(ContactsBackupPathInstance.this, 2," 获取失败 " );
                if (firstCheck){
                    //备份文件创建失败
                    iUploadOrDownloadDelegate.checkContactsBackupEnvironment(false);
                }

            }
        }
    }

    /**
     * 判断contacts Backup是否存在
     */
    private void judgePhoneBackupPathExist2Stroage(String backupPath,boolean firstCheck){
        // Second level of the type 2 check; it reports true when the folder exists or is created,
        // and false only when creation fails.
        String phoneBackupPath=backupPath+"/Contacts Backup";

        boolean contactsBackupExist=isFolderExist2Storage(phoneBackupPath);
        LogWD.writeMsg(ContactsBackupPathInstance.this, 2,phoneBackupPath+" 是否存在 "+contactsBackupExist );

        if(contactsBackupExist){
            if (firstCheck) {
                iUploadOrDownloadDelegate.checkContactsBackupEnvironment(true);
            }
        }else{
            boolean creatContactsBackupExist=creatFolder2Storage(phoneBackupPath);

            LogWD.writeMsg(ContactsBackupPathInstance.this, 2,phoneBackupPath+" 创建 "+creatContactsBackupExist );

            if (creatContactsBackupExist){
                if (firstCheck){
                    iUploadOrDownloadDelegate.checkContactsBackupEnvironment(true);
                }
            }else {
                LogWD.writeMsg(ContactsBackupPathInstance.this, 2," 获取失败 " );
                if (firstCheck) {
                    //备份文件创建失败
                    iUploadOrDownloadDelegate.checkContactsBackupEnvironment(false);
                }
            }
        }

    }

    /**
     * 判断文件是否存在
     */
    private boolean  isFolderExist2Storage(String folderPath){
        boolean result= UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(folderPath);
        return result;
    }


    /**
     * 创建文件夹
     */
    private boolean  creatFolder2Storage(String folderPath){
        // The current time is passed as the new folder's timestamp, and only error code 0 counts
        // as created.
        long timeStamp = System.currentTimeMillis();
        int errCode= UStorageDeviceCommandAPI.getInstance().createFile(folderPath,true,timeStamp);
        LogWD.writeMsg(ContactsBackupPathInstance.this, 2,"创建文件夹 errCode： "+errCode );

        return errCode==0;
    }




    /**
     * First step of the asynchronous check: it queries "/Backup", and the reply moves on to the
     * contacts folder, or a failed query creates "/Backup" first.
     */
    private void judgeBackupPathExist2WiFiDisk(){
        //需要请求备份Backup目录是否存在，如果不存在需要创建文件
        String backupPath=mDeviceRootDir+"/Backup";
        String backupPathUtf8= UtilTools.getURLCodeInfoFromUTF8(backupPath);
        mCurrentCheckDir=CHECK_BACKUP_DIR;
        mCurrentCheckDirPath=backupPathUtf8;
        LogWD.writeMsg(this,2,"检测备份路径是否存在 backupPath = "+backupPathUtf8);
        isExistFolder2WifiDisk(backupPathUtf8);
    }

    /**
     * Second step; a successful query or create of this folder ends the check with true.
     */
    private void judgeContactsBackupPathExist2WiFiDisk(){
        //需要请求Contacts Backup目录是否存在，如果不存在需要创建文件
        String contactsBackupPath=mDeviceRootDir+"/Backup/Contacts Backup";
        String contactsBackupPathUtf8=UtilTools.getURLCodeInfoFromUTF8(contactsBackupPath);
        mCurrentCheckDir=CHECK_CONTACTS_BACKUP_DIR;
        mCurrentCheckDirPath=contactsBackupPathUtf8;
        LogWD.writeMsg(this,2,"检测手机备份路径是否存在 phoneBackupPath = "+contactsBackupPathUtf8);
        isExistFolder2WifiDisk(contactsBackupPathUtf8);
    }

    /**
     * Runs after an asynchronous download. It queries this phone's file under mDeviceRootDir so
     * the 2101 reply can carry the file's time; unlike the two folder steps, it leaves
     * mCurrentCheckDirPath unchanged.
     */
    private void acceptContactsFile2WiFiDisk(){
        String macStr=GetPhoneMac.recupAdresseMAC(WDApplication.getInstance()).replace(":","");
        String fileName= Build.MODEL+"("+macStr+").vcf";
        String contactsBackupPath=mDeviceRootDir+"/Backup/Contacts Backup"+File.separator+fileName;
        String contactsBackupPathUtf8=UtilTools.getURLCodeInfoFromUTF8(contactsBackupPath);
        mCurrentCheckDir=ACCEPT_CONTACTS_FILE;
        LogWD.writeMsg(this,2,"检测手机备份路径是否存在 phoneBackupPath = "+contactsBackupPathUtf8);
        isExistFolder2WifiDisk(contactsBackupPathUtf8);
    }

    private void   isExistFolder2WifiDisk(String folderPath){
        PropFindFile propFindFile = new PropFindFile(folderPath,mDeviceInfoBean.getmDeviceIP(), mDeviceInfoBean.getmDevicePort());
        // Depth 0 asks about the path itself, not its children, so an error reply means the path
        // is absent or unreadable.
        propFindFile.setDepth(0);
        // 2101：webdav 属性查询
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,2101, 11, propFindFile);
    }

    /**
     * Creates the folder last queried; the task 2115 callbacks then continue the check or report
     * failure.
     */
    private void   creatFolder2WiFiDisk(){
        LogWD.writeMsg(this,2,"创建文件夹 filepath = "+mCurrentCheckDirPath);
        wifiDJniDaoImpl.sendMkcolFolderCommand(mCurrentCheckDirPath,this);
    }




    /**
     * 获取联系人存放的路径
     */
    public String getContactsPath(){
        return mDeviceRootDir+"/Backup/Contacts Backup";
    }

    @Override
    public void recallHandleSuccess(TaskSend data,TaskReceive receiveData) {


        // Task IDs, with the check state, decide the next step: 2101 is a property query, 2111 the
        // download follow-up, 2115 a folder create, 410 the root list and 2120 an upload.
        switch (data.getTaskSendInfo().getTaskTypeID()) {

            // 属性查询
            case 2101:
                FileNode fileNode = null;
                // In the file-time state, the reply ends the download: the first entry's time
                // fills the FileNode, and an empty list still reports success with a null node.
                if (mCurrentCheckDir == ACCEPT_CONTACTS_FILE){
                    ReceiveWebdavProfindFileList receiveWebdavProfindFileList = (ReceiveWebdavProfindFileList) receiveData.getReceiveData();
                    if ( receiveWebdavProfindFileList.getListAppInfo().size() != 0 ){
                        fileNode = new FileNode();
                        ReceiveWebdavProfindFileInfo receiveWebdavProfindFileInfo = (ReceiveWebdavProfindFileInfo) receiveWebdavProfindFileList.getListAppInfo().get(0);
                        fileNode.setmFileTime(UtilTools.formatGMTDate(receiveWebdavProfindFileInfo.getFileTime()));
                    }
                    iUploadOrDownloadDelegate.uploadOrDownloadSuccessful(1,mDownloadSavePath,fileNode);
                    return;
                }
                porpfindFileListSuccessfulHandler();
                break;

            // 下载完成，再查询文件时间
            case 2111:
                acceptContactsFile2WiFiDisk();
                break;

            // 创建文件夹
            case 2115:
                creatFolderSuccessfulhandler();
                break;

            // 获取根目录
            case 410:

                //硬盘根目录返回
                LogWD.writeMsg(this, 2, "acceptRootFileList successful()");
                AclDirList aclDirList= (AclDirList) receiveData.getReceiveData();

                // The root-list reply is handled on a new thread, so the type 2 folder checks,
                // which block, run there and not in the callback.
                new Thread() {
                    @Override
                    public void run() {
                        acceptRootDirFinish(aclDirList);
                        List<AclPathInfo> pathList=aclDirList.getListAclInfo();
                        // An empty list was already reported as failure by acceptRootDirFinish, so
                        // the folder check runs only when at least one root exists.
                        if (pathList!=null && pathList.size()>0){
                            judgeBackupPathExist(true);
                        }
                    }
                }.start();

                break;

            // 上传完成
            case 2120:
                iUploadOrDownloadDelegate.uploadOrDownloadSuccessful(0,mUploadSavePath,null);
                break;
        }

    }


    @Override
    public void recallHandleError(TaskSend data,TaskReceive receiveData) {

        switch (data.getTaskSendInfo().getTaskTypeID()) {
            case 2101:

                // Reaching ACCEPT_CONTACTS_FILE requires a successful 2111 first, so the file is
                // already saved; only its time is missing, and success is reported with a null
                // node.
                if (mCurrentCheckDir==ACCEPT_CONTACTS_FILE){

                    iUploadOrDownloadDelegate.uploadOrDownloadSuccessful(1,mDownloadSavePath,null);

                }else {
                    //备份路径不存在的情况下就自动创建一个
                    creatFolder2WiFiDisk();
                }
                break;

            case 2111:
                iUploadOrDownloadDelegate.uploadOrDownloadError(1);
                break;

            case 2115:
                iUploadOrDownloadDelegate.checkContactsBackupEnvironment(false);
                break;

            case 2120:
                iUploadOrDownloadDelegate.uploadOrDownloadError(0);
                break;

            case 410:
                iUploadOrDownloadDelegate.checkContactsBackupEnvironment(false);
                break;

        }


    }

    @Override
    public void recallHandleProcess(TaskSend data,TaskReceive receiveData) {

    }

    @Override
    public void recallHandleException(TaskSend data,TaskReceive receiveData) {

    }




    /**
     * Advances the asynchronous check after a folder query succeeds; any other state value does
     * nothing here.
     */
    private void porpfindFileListSuccessfulHandler(){

        if (mCurrentCheckDir==CHECK_BACKUP_DIR){
            LogWD.writeMsg(this,2,"检测 backup 目录存在");
            judgeContactsBackupPathExist2WiFiDisk();
        }else if (mCurrentCheckDir==CHECK_CONTACTS_BACKUP_DIR){
            LogWD.writeMsg(this,2,"检测 phone backup 目录存在");
            //如果手机联系人备份路径存在那么就可以进行判断
            iUploadOrDownloadDelegate.checkContactsBackupEnvironment(true);
        }

    }

    /**
     * Same progression as the query handler, used after a folder was created instead of found.
     */
    private void creatFolderSuccessfulhandler(){

        if (mCurrentCheckDir==CHECK_BACKUP_DIR){
            LogWD.writeMsg(this,2,"创建 backup 目录成功");
            judgeContactsBackupPathExist2WiFiDisk();
        }else if (mCurrentCheckDir==CHECK_CONTACTS_BACKUP_DIR){
            LogWD.writeMsg(this,2,"创建 contacts backup 目录成功");
            //如果手机联系人备份路径存在那么就可以进行判断
            iUploadOrDownloadDelegate.checkContactsBackupEnvironment(true);
        }
    }

}
