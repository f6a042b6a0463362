/*
 * Runs an automatic backup as a chain of asynchronous stages on one shared singleton: media files
 * first, then phone photo albums, then contacts, each stage started by the callback that ends the
 * one before. autoBackupDataBegin must be called first, since it sets the context, delegate and
 * SpUtils that later callbacks read. Stage begin (3 for albums, 4 for contacts), progress and
 * stage finish are all reported to that one IBackupOrRestoreDelegate. Settings read through
 * SpUtils can skip the photo or contact stage, and the shared mIsCancel flag, set by cancelBackup,
 * makes most callbacks return instead of starting the next step.
 */
package com.valsadex.logicrelated.function.backupandrestore.backup;

import android.content.Context;
import android.os.Build;

import com.valsadex.logicrelated.function.backupandrestore.IBackupOrRestoreDelegate;
import com.valsadex.logicrelated.function.backupandrestore.backup.mediabackup.IMediaFileUpload;
import com.valsadex.logicrelated.function.backupandrestore.backup.mediabackup.MediaFileBackupInstance;
import com.valsadex.logicrelated.function.contactsbackup.ContactHelperInstance;
import com.valsadex.logicrelated.function.contactsbackup.ContactsBackupPathInstance;
import com.valsadex.logicrelated.function.contactsbackup.IReadOrWritePhoneContactsDelegate;
import com.valsadex.logicrelated.function.contactsbackup.IUploadOrDownloadDelegate;
import com.valsadex.logicrelated.function.contactsbackup.VCardHelperInstance;
import com.valsadex.logicrelated.function.contactsbackup.bean.UserBean;
import com.valsadex.logicrelated.function.phonebackup.datahandler.PhoneBackupDataInstance;
import com.valsadex.logicrelated.function.phonebackup.datahandler.PhoneBackupDeviceAlbumDataHandler;
import com.valsadex.logicrelated.function.phonebackup.transfer.PhoneBackupUploadInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.orico.R;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.functionview.backupandrestore.BaseBackupOrRestoreActivity;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.CheckAndRequestPermissionsInstance;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.GetPhoneMac;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.valsadexUtil.ThreadManager;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * <p>
 * 描述：自动备份管理
 * </p>
 */
public class AutoBackupInstance implements IMediaFileUpload, PhoneBackupDeviceAlbumDataHandler.IAcceptAlbumListFinish,
        IUploadOrDownloadDelegate, IReadOrWritePhoneContactsDelegate, PhoneBackupUploadInstance.IAlbumBackupFinish,
        CheckAndRequestPermissionsInstance.ICheckPermissionsDelegate {

    /**
     * Created lazily by getInstance and shared by all callers, so every field below carries over
     * from one backup run to the next.
     */
    public static AutoBackupInstance transFHInStance;          //单例实例
    private static Lock reentantLock = new ReentrantLock();     //排它锁 实现单例
    private Context mContext;
    private IBackupOrRestoreDelegate iAutoBackupDelegate;             //自动备份出口
    private SpUtils mSpUtils;
    private String mPhoneBackupDir;
    /**
     * Set false when the album stage starts and true in albumBackupFinish; while false,
     * updataBackupProcess forwards album progress, afterwards it drops late updates.
     */
    private boolean mAlbumIsFinish;                 //相册备份是否完成
    /**
     * Cleared by autoBackupDataBegin and set by cancelBackup; callbacks check it on entry so a
     * cancelled run does not start its next step.
     */
    private boolean mIsCancel = false;
    /**
     * Filled by comparePhoneAndFileConacts and written to the vCard file; its size is also the
     * total used in writeContacts2FileProcess.
     */
    protected List<UserBean> mNoBackContacts = new ArrayList<>();       //未备份数据集合
    protected List<UserBean> mPhoneContacts;             //手机联系人
    /**
     * Set only by acceptContacts2FileFinish after a successful download; nothing in this class
     * clears it, so it keeps its value between runs.
     */
    protected List<UserBean> mFileContacts;              //保存在文件中的历史备份联系人

    public static AutoBackupInstance getInstance()
    {
        // The outer check skips the lock entirely once the instance exists.
        if (transFHInStance == null) {
            try {
                reentantLock.lock();
                //两个以上的线程可能已通过第一个实例检查并正在等待锁。
                //必须验证另一个没有创建实例，否则另一个线程可能会创建第二个实例。
                if (transFHInStance == null) {
                    transFHInStance = new AutoBackupInstance();
                }
            } finally {
                // Unlocking in finally frees the lock even if the constructor throws.
                reentantLock.unlock();
            }
        }

        return transFHInStance;
    }

    /**
     * 开始自动备份
     */
    public void autoBackupDataBegin(Context context,IBackupOrRestoreDelegate iAutoBackupDelegate){
        // These must be set before any stage starts, because the callbacks below report to
        // iAutoBackupDelegate and read mSpUtils; resetting mIsCancel lets a new run follow a
        // cancelled one.
        this.mContext = context;
        this.iAutoBackupDelegate = iAutoBackupDelegate;
        mSpUtils = new SpUtils(mContext);
        mIsCancel = false;
        // Video is the first stage; the media uploader reports back through mediaBackupFinish,
        // which moves the chain on.
        videoBackupBegin();
    }

    /**
     * 取消备份
     *
     */
    public void cancelBackup() {
        // The flag is set before the sub-instances are cancelled, so callbacks that check it and
        // fire while they stop return early instead of starting the next stage.
        mIsCancel = true;
        MediaFileBackupInstance.getInstance().cancelBackup();
        PhoneBackupUploadInstance.getInstance().cancelBackup();
        PhoneBackupDataInstance.getInstance().cancelBackup();
    }

    /**
     * 视频备份开始
     */
    private void videoBackupBegin() {
        //视频备份
        MediaFileBackupInstance.getInstance().backupVideoBegin(this,mSpUtils);
    }

    /**
     * 音频视频备份完成
     *
     */
    @Override
    public void mediaBackupFinish(int successfulNum, int errorNum, int backupOrRestoreType, LinkedList<CopyTaskInfoBean> mErrorTasks) {
        // Logging comes before the cancel check, so a cancelled run still logs the counts.
        LogWD.writeMsg(this, 512, "typeBackupOrRestoreFinish  successfulNum: "+successfulNum+"  errorNum: "+errorNum);
        if (mIsCancel) {
            return;
        }
        iAutoBackupDelegate.typeBackupOrRestoreFinish(backupOrRestoreType,mErrorTasks);
        // Only a finish of type 2 moves the chain on to photos or contacts; any other type is only
        // reported to the delegate.
        if (backupOrRestoreType == 2){
            mediaBackupFinishHandler();
        }
    }

    /**
     * 容量不足
     *
     */
    @Override
    public void disketteCapacity() {
        LogWD.writeMsg(this, 512, "容量不足");
        // Forwarded without checking mIsCancel, like the media progress below.
        iAutoBackupDelegate.disketteCapacity();
    }

    /**
     * 更新备份或恢复进度
     *
     */
    @Override
    public void updataMediaBackupProcess(int currentFileIndex,int allFileNum, int allBackupOrRestoreProcess, int singleFileFrocess, FileNode currentFile, int backupOrRestoreType) {
        LogWD.writeMsg(this, 512, "updataBackupOrRestoreProcess  allBackupProcess: "+allBackupOrRestoreProcess+"  singleFileFrocess: "+singleFileFrocess);
        iAutoBackupDelegate.updataBackupOrRestoreProcess(currentFileIndex,allFileNum,allBackupOrRestoreProcess,singleFileFrocess,currentFile,backupOrRestoreType);
    }

    /**
     * 备份后续处理方法
     *
     */
    private void mediaBackupFinishHandler() {
        //照片设置项 是否打开
        if (mSpUtils.getBoolean(Constant.BACKUP_PHOTO, true)) {
            // Reset here so album progress is forwarded again in a run after an earlier one set it
            // true.
            mAlbumIsFinish = false;
            albumBackupBegin();
        } else {
            LogWD.writeMsg(this, 512, "图片设置项设置项未打开");
            // With photos turned off (the setting defaults to on) the album stage is skipped and
            // contacts start at once.
            contactBackupBegin();
        }
    }

    /**
     * 相册备份开始
     *
     */
    private void albumBackupBegin() {

        // The album work runs on a pool thread because the picture scan and classification happen
        // inside these calls before the next lines read their results; the stage goes on through
        // acceptAlbumListFinish or acceptAlbumListError.
        ThreadManager.getThreadPollProxy().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    iAutoBackupDelegate.typeBackupOrRestoreBegin(3);
                    LogWD.writeMsg(this, 512, "获取本机图片数据");
                    PhoneBackupDataInstance.getInstance().getAllPicData(mContext);
                    // Cancel is checked only here in this block, after the picture scan.
                    if (mIsCancel) {return;}
                    LogWD.writeMsg(this, 512, "区分是否已备份");
                    // The saved default backup path is passed with a null first argument to split
                    // the scanned pictures into backed-up and not yet backed-up.
                    String path = mSpUtils.getString(Constant.DEFAULT_BACKUP_PATH, "");
                    PhoneBackupDataInstance.getInstance().distinguishBetweenIsBackup(null,path);
                    List<FileNode> noBackupData = PhoneBackupDataInstance.getInstance().getmNoBackupData();
                    // The notification text is two resource strings with the count of pictures not
                    // yet backed up between them.
                    UtilTools.sendNotification(WDApplication.getInstance().getApplicationContext(), BaseBackupOrRestoreActivity.class, Strings.getString(R.string.Backup_Setting_Lable_AutoBackup, WDApplication.getInstance().getApplicationContext()),
                            Strings.getString(R.string.App_AutoBackup_Tip_Message_First,WDApplication.getInstance().getApplicationContext())+noBackupData.size()+Strings.getString(R.string.App_AutoBackup_Tip_Message_End,WDApplication.getInstance().getApplicationContext()));
                    LogWD.writeMsg(this, 512, "相册分类");
                    PhoneBackupDataInstance.getInstance().acceptAlbumBackupData();
                    LogWD.writeMsg(this, 512, "获取设备相册数据");
                    // The handler reports back to this instance with a backup directory in
                    // acceptAlbumListFinish, or through acceptAlbumListError.
                    new PhoneBackupDeviceAlbumDataHandler(mContext, AutoBackupInstance.this).startAcceptAlbumData();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    @Override
    public void acceptAlbumListFinish(String backupDir) {
        mPhoneBackupDir = backupDir;
        if (mIsCancel) {return;}
        // The uploader calls back with updataBackupProcess during the upload and albumBackupFinish
        // at the end.
        PhoneBackupUploadInstance.getInstance().startBackupAction(this,backupDir,mSpUtils);
    }

    @Override
    public void acceptAlbumListError() {
        if (mIsCancel) {return;}
        // A failure to read device albums skips the photo upload but still goes on to contacts.
        contactBackupBegin();
    }

    /**
     * 备份成功回调
     */
    @Override
    public void albumBackupFinish() {
        if (mIsCancel) {return;}
        // Set before reporting so later progress calls from the uploader are ignored from here on.
        mAlbumIsFinish = true;
        LinkedList<CopyTaskInfoBean> mErrorTasks = PhoneBackupUploadInstance.getInstance().getmErrorTasks();
        // Errors collected by the uploader are reported with stage 3 before contacts begin.
        iAutoBackupDelegate.typeBackupOrRestoreFinish(3,mErrorTasks);
        contactBackupBegin();
    }

    /**
     * 更新备份进度
     *
     */
    @Override
    public void updataBackupProcess(int currentFileIndex, int mediaType, int allBackupProcess, int singleFileFrocess, FileNode singleFilePath) {
        if (!mAlbumIsFinish) {
            List<FileNode> allData = PhoneBackupDataInstance.getInstance().getmAllBackupData();
            // The overall percent is recomputed here from the backed-up and total picture counts:
            // the value from UtilTools.getRoundDecimal is multiplied by 100 and cast to int, so
            // 0.257 becomes 25.
            int backupProcess = (int) (UtilTools.getRoundDecimal(PhoneBackupDataInstance.getInstance().getmHasBackupData().size(),allData.size(),3)*100);
            // mediaType fills the second argument and the uploader's allBackupProcess goes in the
            // single-file slot, beside the recomputed overall percent, tagged as stage 3.
            iAutoBackupDelegate.updataBackupOrRestoreProcess(currentFileIndex,mediaType,backupProcess,allBackupProcess,singleFilePath,3);
        }
    }

    /**
     * 联系人备份开始
     *
     */
    private void contactBackupBegin() {
        // Stage 4 is announced before the setting is read, so the delegate sees a begin and a
        // finish even when contacts are turned off.
        iAutoBackupDelegate.typeBackupOrRestoreBegin(4);
        boolean b = mSpUtils.getBoolean(Constant.BACKUP_CONTACTS, true);
        if (b) {
            LogWD.writeMsg(this, 512, "检查通讯录权限");
            // Request code 120 is matched in checkPermissionsFinish; any other code there ends the
            // stage.
            CheckAndRequestPermissionsInstance.getInstance().requestPermisssion(mContext,120,this);
        } else {
            LogWD.writeMsg(this, 512, "联系人设置项设置项未打开");
            iAutoBackupDelegate.typeBackupOrRestoreFinish(4,null);
        }
    }

    /**
     * 检测通讯录权限完毕
     *
     */
    @Override
    public void checkPermissionsFinish(boolean granted, int requestCodeSign) {
        LogWD.writeMsg(AutoBackupInstance.this, 512, "检查通讯录权限回来 isSuccessful: "+granted);
        if (mIsCancel) {return;}
        // A denied permission or another request code ends stage 4 with no error list.
        if (granted && requestCodeSign == 120) {
            ContactsBackupPathInstance.getInstance().checkContactsBackupEnvironment(mContext, AutoBackupInstance.this);
        } else {
            iAutoBackupDelegate.typeBackupOrRestoreFinish(4,null);
        }
    }

    /**
     * 检测设备环境
     *
     */
    @Override
    public void checkContactsBackupEnvironment(boolean isSuccessful) {
        LogWD.writeMsg(this, 512, "设备路径环境 isSuccessful: "+isSuccessful);
        if (mIsCancel) {return;}
        // When the backup location checks out, the earlier contact file is downloaded so it can be
        // merged with the phone contacts; otherwise only phone contacts are read and mFileContacts
        // keeps its old value.
        if (isSuccessful) {
            LogWD.writeMsg(this, 512, "环境检测成功 开始下载");
            ContactsBackupPathInstance.getInstance().downLoadBackupContacts(mContext, this);
        } else {
            ContactHelperInstance.getInstance().acceptPhoneContacts(mContext, this);
        }
    }

    /**
     * 文件上传和下载 成功回调
     */
    @Override
    public void uploadOrDownloadSuccessful(int action, String filePath, FileNode singleFile) {
        if (mIsCancel) {return;}
        // Action 1 is a download: the vCard file at filePath is parsed and comes back in
        // acceptContacts2FileFinish; any other action is the finished upload and ends stage 4.
        if (action == 1) {
            LogWD.writeMsg(this, 512, "下载成功 开始读取备份信息");
            VCardHelperInstance.getInstance().acceptContacts2File(filePath,this);
        } else {
            LogWD.writeMsg(this, 512, "上传成功");
            iAutoBackupDelegate.typeBackupOrRestoreFinish(4,null);
        }
    }

    /**
     * 文件上传和下载 失败回调
     *
     */
    @Override
    public void uploadOrDownloadError(int action) {
        if (mIsCancel) {return;}
        // A failed download is treated as no earlier backup, so phone contacts are read on their
        // own; a failed upload just ends stage 4.
        if (action == 1) {
            LogWD.writeMsg(this, 512, "下载失败 不存在");
            ContactHelperInstance.getInstance().acceptPhoneContacts(mContext, this);
        } else {
            LogWD.writeMsg(this, 512, "上传失败");
            iAutoBackupDelegate.typeBackupOrRestoreFinish(4,null);
        }
    }

    /**
     * 读取联系人成功
     *
     */
    @Override
    public void acceptPhoneContactsFinish(List<UserBean> contacts) {
        LogWD.writeMsg(this, 512, "读取手机联系人数据成功");
        // Contacts are stored before the cancel check, so a cancelled run still keeps them.
        mPhoneContacts = contacts;
        if (mIsCancel) {return;}
        comparePhoneAndFileConacts();
    }

    /**
     * 读取备份文件成功
     *
     */
    @Override
    public void acceptContacts2FileFinish(List<UserBean> contacts) {
        LogWD.writeMsg(this, 512, "读取文件联系人数据成功");
        if (mIsCancel) {return;}
        mFileContacts = contacts;
        // Phone contacts are read only after the file list is stored, so
        // comparePhoneAndFileConacts sees both lists.
        ContactHelperInstance.getInstance().acceptPhoneContacts(mContext,this);
    }

    /**
     * 写入本地成功
     *
     */
    @Override
    public void writeContacts2FileFinish(boolean isSuccessful) {
        LogWD.writeMsg(this, 512, "联系人写入本地结束 isSuccessful："+isSuccessful);
        if (mIsCancel) {return;}
        if (isSuccessful) {
            // The written temp vCard file is uploaded next; its result returns through the upload
            // callbacks above.
            ContactsBackupPathInstance.getInstance().uploadBackupContacts(mContext, this);
        } else {
            LogWD.writeMsg(this, 512, "写入失败");
            iAutoBackupDelegate.typeBackupOrRestoreFinish(4,null);
        }
    }

    /**
     * 写入本地进度
     *
     */
    @Override
    public void writeContacts2FileProcess(int hasWriteCount) {
        if (mIsCancel) {return;}
        // mNoBackContacts is created with the instance and only cleared, so the total here is its
        // size.
        int allCount = mNoBackContacts==null?hasWriteCount:mNoBackContacts.size();
        // Written count over total goes through UtilTools.getRoundDecimal, times 100, cast to int,
        // so 0.257 becomes 25.
        int backupProcess = (int) (UtilTools.getRoundDecimal(hasWriteCount,allCount,3)*100);
        LogWD.writeMsg(this, 512, "updataAlbumBackupProcess  allBackupProcess: "+backupProcess+"  singleFileFrocess: "+backupProcess);
        // Written count and total fill the index and count slots, the same percent fills both
        // progress slots, and no file is passed.
        iAutoBackupDelegate.updataBackupOrRestoreProcess(hasWriteCount,allCount,backupProcess,backupProcess,null,4);
    }

    /**
     * 删除成功
     *
     */
    @Override
    public void deleteContactsFinsish(boolean isSuccessful) {
    }

    /**
     * 写入手机成功
     *
     */
    @Override
    public void writePhoneContactsFinish(boolean isSuccessful) {}

    /**
     * 比较本地和备份文件
     *
     */
    private void comparePhoneAndFileConacts() {
        // Cleared first because the list is a field reused by every run.
        mNoBackContacts.clear();
        // Worked case: phone {A, B} and file {B, C}; the list starts as {A, B} and fileList as {B,
        // C}, B matches a phone contact and is removed, C does not, so {A, B, C} is written. The
        // result is every phone contact plus file contacts no longer on the phone.
        if (mFileContacts!= null && mFileContacts.size() != 0) {
            LogWD.writeMsg(this, 512, "有备份过");
            mNoBackContacts.addAll(mPhoneContacts);
            List<UserBean> fileList = new ArrayList<>();
            fileList.addAll(mFileContacts);
            for (int j = 0; j < mFileContacts.size(); j++) {
                for (int i = 0; i < mPhoneContacts.size(); i++) {
                    // A cancel during the nested scan leaves mNoBackContacts partly built and
                    // sends no notification.
                    if (mIsCancel) {return;}
                    UserBean phoneBean = mPhoneContacts.get(i);
                    if (mFileContacts.get(j).compare(phoneBean)) {
                        // Matching uses UserBean.compare, but remove(Object) drops the first
                        // element that equals this contact by equals.
                        fileList.remove(mFileContacts.get(j));
                        //已经备份过了
                        break;
                    }
                }
            }
            mNoBackContacts.addAll(fileList);
        } else {
            LogWD.writeMsg(this, 512, "未备份记录");
            // With no earlier file, or an empty one, every phone contact is backed up.
            mNoBackContacts.addAll(mPhoneContacts);
        }
        LogWD.writeMsg(this, 512, "未备份数量 mContacts.size():"+mNoBackContacts.size());
        // Same notification as the album stage, now with the count of contacts to write.
        UtilTools.sendNotification(WDApplication.getInstance().getApplicationContext(), BaseBackupOrRestoreActivity.class, Strings.getString(R.string.Backup_Setting_Lable_AutoBackup, WDApplication.getInstance().getApplicationContext()),
                Strings.getString(R.string.App_AutoBackup_Tip_Message_First,WDApplication.getInstance().getApplicationContext())+mNoBackContacts.size()+Strings.getString(R.string.App_AutoBackup_Tip_Message_End,WDApplication.getInstance().getApplicationContext()));
        startUploadAction();
    }

    /**
     * 开始上传联系人
     */
    private void startUploadAction() {
        try {
            LogWD.writeMsg(this, 512, "备份联系人");
            // An empty list ends stage 4 without writing or uploading.
            if (mNoBackContacts != null && mNoBackContacts.size() > 0) {
                // The file name is the device model followed by the phone MAC, colons removed, in
                // brackets, so each device writes its own .vcf file.
                String localFileName = Build.MODEL + "(" + GetPhoneMac.recupAdresseMAC(WDApplication.getInstance()).replace(":", "") + ").vcf";
                String tempPath = AppPathInfo.getTempTransferDownloadPath() + localFileName;
                File file = new File(tempPath);
                // Any old temp file is deleted and recreated so the writer starts from an empty
                // file.
                if (file.exists()) {file.delete();}
                file.createNewFile();
                // The writer reports back through writeContacts2FileProcess and
                // writeContacts2FileFinish.
                VCardHelperInstance.getInstance().writeContacts2File(tempPath,mNoBackContacts,this);
            } else {
                LogWD.writeMsg(this, 512, "无可备份联系人");
                iAutoBackupDelegate.typeBackupOrRestoreFinish(4,null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
