/*
 * Starts this app's screens, broadcasts app-wide device and media events, and holds a few objects
 * that one screen hands to the next, all through one lazily created shared instance. Each show
 * method builds an explicit Intent for a target screen, fills in extras, and starts it from the
 * Context the caller passes; many cast that Context to Activity, so callers must pass an Activity
 * there. Each send method posts an action-only or one-extra broadcast through the application
 * object, so callers need no Context of their own. The instance also keeps state that spans calls:
 * a progress dialog that can be rebuilt on a new Context, the InitFrameActivity and settings
 * screens to close later, a low-battery flag, a restore handler and a contacts list. Three vs
 * methods forward search and sleep commands to the native storage module, but only when the
 * current device type is 2.
 */
package com.valsadex.uirelated.otherabout.mainframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valsadex.logicrelated.function.backupandrestore.restore.RestoreBackupDataHandler;
import com.valsadex.logicrelated.function.contactsbackup.bean.UserBean;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.ErrorInfo;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.filenodeopen.audioplay.AudioPlayerActivity;
import com.valsadex.uirelated.filenodeopen.photoplay.PhotoPreviewActivity;
import com.valsadex.uirelated.filenodeopen.videoplay.VideoPlayerActivity;
import com.valsadex.uirelated.functionview.appsystem.activity.WSLanguageCVActivity;
import com.valsadex.uirelated.functionview.appsystem.activity.WsAboutCVActivity;
import com.valsadex.uirelated.functionview.appsystem.activity.WsClearCacheCVActivity;
import com.valsadex.uirelated.functionview.appsystem.activity.WsFormatActivity;
import com.valsadex.uirelated.functionview.appsystem.activity.WsLoadWebActivity;
import com.valsadex.uirelated.functionview.appsystem.activity.WsPrivacyActivity;
import com.valsadex.uirelated.functionview.backupandrestore.TransferErrorShowActivity;
import com.valsadex.uirelated.functionview.backupandrestore.backup.AutoBackupActivity;
import com.valsadex.uirelated.functionview.backupandrestore.restore.ResoreDetailProgressActivity;
import com.valsadex.uirelated.functionview.backupandrestore.restore.RestoreActivity;
import com.valsadex.uirelated.functionview.camerabackup.backupsetting.BackupDataSettingActivity;
import com.valsadex.uirelated.functionview.camerabackup.backupsetting.BackupSettingActivity;
import com.valsadex.uirelated.functionview.camerabackup.backupsetting.ChangeDefaultBackupPathActivity;
import com.valsadex.uirelated.functionview.camerabackup.backupshow.CameraBackupActivity;
import com.valsadex.uirelated.functionview.camerabackup.backupshow.view.BackupAlbumShowActivity;
import com.valsadex.uirelated.functionview.contactsbackup.BackupContactBrowseActivity;
import com.valsadex.uirelated.functionview.contactsbackup.ContactsBackupActivity;
import com.valsadex.uirelated.functionview.contactsbackup.ContactsRestoreActivity;
import com.valsadex.uirelated.functionview.filemanager.addupload.AddFileListActivity;
import com.valsadex.uirelated.functionview.filemanager.addupload.UploadSelectTypeActivity;
import com.valsadex.uirelated.functionview.filemanager.browse.BrowseBackupDataActivity;
import com.valsadex.uirelated.functionview.filemanager.fileshow.DlnaFileManagerAvtivity;
import com.valsadex.uirelated.functionview.filemanager.fileshow.EasyFileManagerActivity;
import com.valsadex.uirelated.functionview.filemanager.searchfile.SearchFileActivity;
import com.valsadex.uirelated.functionview.filemanager.selectpath.SelectPathActivity;
import com.valsadex.uirelated.functionview.filemanager.transfer.ShowCopyFileActivity;
import com.valsadex.uirelated.functionview.fingerprintmanage.activity.EncryptionPdMange;
import com.valsadex.uirelated.functionview.fingerprintmanage.activity.FingerPrintValidationActivity;
import com.valsadex.uirelated.functionview.fingerprintmanage.activity.FingerprintGuideActivity;
import com.valsadex.uirelated.functionview.fingerprintmanage.activity.InputEncrptyPwdActivity;
import com.valsadex.uirelated.functionview.fingerprintmanage.activity.PdValidationActivity;
import com.valsadex.uirelated.functionview.functionlist.AlbumBackupActivity;
import com.valsadex.uirelated.functionview.functionlist.FileManageActivity;
import com.valsadex.uirelated.functionview.guide.GuideActivity;
import com.valsadex.uirelated.functionview.guide.SettingAdminPwActivity;
import com.valsadex.uirelated.functionview.sdbackup.SdBackupActivity;
import com.valsadex.uirelated.maincontrolpage.guidepage.GuidePermissionActivity;
import com.valsadex.uirelated.maincontrolpage.homepage.ComplexHomepageActivity;
import com.valsadex.uirelated.maincontrolpage.homepage.EasyHomepageActivity;
import com.valsadex.uirelated.maincontrolpage.homepage.FingerprintHomepageActivity;
import com.valsadex.uirelated.maincontrolpage.homepage.HomepageActivity;
import com.valsadex.uirelated.maincontrolpage.maininitframe.InitFrameActivity;
import com.valsadex.uirelated.otherabout.dialog.CenterProgressDialog;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.jni.UStorageDeviceModule;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 主框架UI跳转控制类
 */
public class MainFrameHandleInstance {

    /**
     * The single shared instance, null until the first getInstance call creates it; every caller
     * then works on the same dialog, contexts and handed-over objects.
     */
    private static MainFrameHandleInstance instance;

    /**
     * Guards instance creation in getInstance so that threads racing on the very first call do not
     * each construct their own copy.
     */
    private static Lock reentantLock = new ReentrantLock();

    //当前Context
    private static Context mCurrentContext;

    //进度框控件
    private CenterProgressDialog mCenterProgressWin;
    //初始化框架上下文
    private Context mInitFrameContext;

    //设置页面上下文
    private Context mSettingContext;

    /**
     * Starts false and changes only through setmIsLowBattery; it is kept here so any screen can
     * read the last value set elsewhere.
     */
    private boolean mIsLowBattery=false;
    
    //还原备份
    protected RestoreBackupDataHandler mRestoreBackupDataHandler;
    
    //通讯录list
    protected List<UserBean> mContactsList;
    
    /**
     * Returns the shared instance, creating it on first use with a check, lock, check sequence.
     */
    public static MainFrameHandleInstance getInstance() {
        // Fast path: once the instance exists, later calls return it without touching the lock.
        if (instance == null) {
            try {
                reentantLock.lock();
                // Checked again under the lock because another thread may have created the
                // instance while this one waited; without it a second instance would replace the
                // first.
                if (instance == null) {
                    instance = new MainFrameHandleInstance();
                }
            } finally {
                // Unlocking in finally releases the lock even if construction throws, so later
                // callers are not blocked forever.
                reentantLock.unlock();
            } 
        }
        return instance;
    }

    
    
    /**
     * 设置当前Context
     * @param context
     */
    public void setCurrentContext(Context context)
    {
        // Records the context that showCenterProgressDialog falls back to when no dialog has been
        // built yet; pass an Activity that is still alive, since the dialog is created on it.
        LogWD.writeMsg(this,8,"setCurrentContext()");
        // The field is static, so it keeps the last context set until another call overwrites it.
        mCurrentContext=context;
    }

    /**
     * 发送切换设备广播通知
     */
    public void sendAsedSwitchDeviceChangeNotify(){
        // Every send method below follows the same pattern: build an Intent with only an action
        // string, optionally add one extra, and broadcast it through the application object, so it
        // can be called from non-UI code that holds no Context.
        LogWD.writeMsg(this, 64, "设备切换通知");
        Intent intent = new Intent();
        intent.setAction("DEVICE_CHANGE_NOTIFY");
        // No package is set on this Intent, so delivery goes to any registered receiver for
        // DEVICE_CHANGE_NOTIFY, not only this app's.
        WDApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * 发送掉线广播通知
     */
    public void sendDeviceOfflineBoradcastNotify(){
        LogWD.writeMsg(this, 64, "掉线通知");
        Intent intent = new Intent();;
        intent.setAction("DEVICE_OFFLINE_NOTIFY");
        // Receivers listen for DEVICE_OFFLINE_NOTIFY; the broadcast carries no extras, so they
        // only learn that the event happened.
        WDApplication.getInstance().sendBroadcast(intent);
    }
    
    /**
     * 发送全盘掉线广播通知
     */
    public void sendDiskOfflineBoradcastNotify(){
        LogWD.writeMsg(this, 64, "盘全掉通知");
        Intent intent = new Intent();
        intent.setAction("DISK_OFFLINE_NOTIFY");
        // Action-only broadcast on DISK_OFFLINE_NOTIFY; no disk identity is attached.
        WDApplication.getInstance().sendBroadcast(intent);
    }
    
    /**
     * 发送无卡广播通知
     */
    public void sendDiskNoneBoradcastNotify(){
        LogWD.writeMsg(this, 64, "无卡通知");
        Intent intent = new Intent();
        intent.setAction("DISK_NONE_NOTIFY");
        // Action-only broadcast on DISK_NONE_NOTIFY.
        WDApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * 发送扫描到设备广播通知
     */
    public void sendFindDeivceBoradcastNotify(){
        LogWD.writeMsg(this, 64, "扫描到设备通知");
        Intent intent = new Intent();
        intent.setAction("DEVICE_FIND_NOTIFY");
        // Action-only broadcast on DEVICE_FIND_NOTIFY; receivers must query elsewhere for which
        // device was found.
        WDApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * 发送登录成功广播通知
     */
    public void sendRegistSuccfulBoradcastNotify(){
        LogWD.writeMsg(this, 64, "登录成功通知");
        Intent intent = new Intent();
        intent.setAction("DEVICE_REGIST_SUCCFUL_NOTIFY");
        // Action-only broadcast on DEVICE_REGIST_SUCCFUL_NOTIFY.
        WDApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * 发送登录失败广播通知
     */
    public void sendRegistErrorBoradcastNotify(ErrorInfo errorInfo){
        LogWD.writeMsg(this, 64, "登录失败通知");
        Intent intent = new Intent();
        // The ErrorInfo object rides along under DEVICE_REGIST_ERROR_INFO; receivers read it back
        // with the same key, and a null argument still sends the broadcast with a null extra.
        intent.putExtra("DEVICE_REGIST_ERROR_INFO", errorInfo);
        intent.setAction("DEVICE_REGIST_ERROR_NOTIFY");
        WDApplication.getInstance().sendBroadcast(intent);
    }
    
    
    /**
     * 发送未备份相册数量广播通知
     */
    public void sendAlbumNoBackupNumberBoradcastNotify(int value){
        LogWD.writeMsg(this, 64, "相册数量通知");
        Intent intent = new Intent();
        // The count is stored as an int under ALBUM_NOBACKUP_NUMBER, so a receiver reading it with
        // getIntExtra must supply a default for the case where the extra is absent.
        intent.putExtra("ALBUM_NOBACKUP_NUMBER", value);
        intent.setAction("ALBUM_NOBACKUP_NUMBER_NOTIFY");
        WDApplication.getInstance().sendBroadcast(intent);
    }
    
    /**
     * 发送相册刷新广播通知
     */
    public void sendAlbumReflashBoradcastNotify(){
        LogWD.writeMsg(this, 64, "相册刷新通知");
        Intent intent = new Intent();
        intent.setAction("ALBUM_REFLASH_NOTIFY");
        // Action-only broadcast on ALBUM_REFLASH_NOTIFY.
        WDApplication.getInstance().sendBroadcast(intent);
    }
    
    /**
     * 发送卡插入广播通知
     */
    public void sendCardInseatBoradcastNotify(){
        LogWD.writeMsg(this, 64, "卡插入通知");
        Intent intent = new Intent();
        intent.setAction("CARD_INSEART_NOTIFY");
        // Action-only broadcast on CARD_INSEART_NOTIFY.
        WDApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * 发送卡拔出广播通知
     */
    public void sendCardPulloutBoradcastNotify(){
        LogWD.writeMsg(this, 64, "卡拔出通知");
        Intent intent = new Intent();
        intent.setAction("CARD_PULLOUT_NOTIFY");
        // Action-only broadcast on CARD_PULLOUT_NOTIFY.
        WDApplication.getInstance().sendBroadcast(intent);
    }
    
    /**
     * 发送磁盘出错广播通知
     */
    public void sendDiskErrorBoradcastNotify(){
        // Logs through the jni package's LogWD rather than the LogWD imported at the top, with a
        // different level argument than the neighbouring methods.
        com.jni.logmanage.LogWD.writeMsg(this, 2, "磁盘出错通知");
        Intent intent = new Intent();
        intent.setAction("DEVICE_USBDISK_ERROR_NOTIFY");
        // Action-only broadcast on DEVICE_USBDISK_ERROR_NOTIFY.
        WDApplication.getInstance().sendBroadcast(intent);
    }
    
    /**
     * 发送加密广播通知
     */
    public void sendDiskEncryptBoradcastNotify(){
        // Logs through the jni package's LogWD, like sendDiskErrorBoradcastNotify.
        com.jni.logmanage.LogWD.writeMsg(this, 2, "磁盘出错通知");
        Intent intent = new Intent();
        intent.setAction("DEVICE_USBDISK_ENCRYPT_NOTIFY");
        // Action-only broadcast on DEVICE_USBDISK_ENCRYPT_NOTIFY.
        WDApplication.getInstance().sendBroadcast(intent);
    }
    
    /**
     * 发送音乐状态广播通知
     */
    public void sendMusticStatusBoradcastNotify(int value){
        LogWD.writeMsg(this, 64, "音乐状态通知");
        Intent intent = new Intent();
        // The play status is sent as an int extra under MUSIC_PLAY_STATUS_INFO on action
        // MUSIC_PLAY_STATUS.
        intent.putExtra("MUSIC_PLAY_STATUS_INFO", value);
        intent.setAction("MUSIC_PLAY_STATUS");
        WDApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * 发送OTG设备通知弹窗通知
     */
    public void sendOtgPromptBoradcastNotify(){
        LogWD.writeMsg(this, 64, "otg设备通知弹窗");
        Intent intent = new Intent();
        intent.setAction("OTG_DEVICE_PROMPT_NOTIFY");
        // Action-only broadcast on OTG_DEVICE_PROMPT_NOTIFY.
        WDApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * 发送OTG移除设备通知
     */
    public void sendOtgDeviceRemoveBoradcastNotify(){
        LogWD.writeMsg(this, 64, "otg设备移除通知");
        Intent intent = new Intent();
        // Setting the package limits delivery to receivers inside this app; it is the only send
        // method here that does so.
        intent.setPackage(WDApplication.getInstance().getPackageName());
        intent.setAction("OTG_DEVICE_REMOVE_NOTIFY");
        WDApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * 发送图片删除广播通知
     */
    public void sendPhotoDeleteBoradcastNotify(FileNode value){
        LogWD.writeMsg(this, 64, "图片删除通知");
        Intent intent = new Intent();
        // The deleted FileNode is attached under PHOTO_PREVIEW_DELETE_INFO so receivers can tell
        // which item to drop from their lists.
        intent.putExtra("PHOTO_PREVIEW_DELETE_INFO", value);
        intent.setAction("PHOTO_PREVIEW_DELETE_NOTIFY");
        WDApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * 发送hid设备申请权限广播通知
     */
    public void sendRequestStoragePermissionNotify(){
        LogWD.writeMsg(this, 64, "hid设备申请存储权限");
        Intent intent = new Intent();
        intent.setAction("REQUEST_STORAGE_PERMISSION");
        // Action-only broadcast on REQUEST_STORAGE_PERMISSION.
        WDApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * 发送NFC流程结束广播
     */
    public void sendNFCProcessEndNotify(){
        LogWD.writeMsg(this, 64, "nfc流程结束");
        Intent intent = new Intent();
        intent.setAction("NFC_PROCESS_END");
        // Action-only broadcast on NFC_PROCESS_END.
        WDApplication.getInstance().sendBroadcast(intent);
    }
    
    /**
     * Rebuilds the shared progress dialog on a new context while keeping its visibility. For
     * example, if the dialog is showing on activity A and this is called with activity B, A's
     * dialog is dismissed, a new one is created on B and shown at once. Any exception is printed
     * and swallowed; if construction fails after the old reference was cleared, the field stays
     * null and a later show falls back to mCurrentContext.
     */
    public void initCenterProgressDialog(Context context){
        LogWD.writeMsg(this,8,"initCenterProgressDialog()");
        try
        {
            if(mCenterProgressWin!=null){
                boolean isShow = mCenterProgressWin.isShowing();
                if(isShow){
                    // The old dialog is dismissed before its reference is dropped; otherwise it
                    // would stay on screen with nothing left able to close it.
                    mCenterProgressWin.dismiss();
                }
                mCenterProgressWin=null;
                mCenterProgressWin=new CenterProgressDialog(context);
                if(isShow){
                    mCenterProgressWin.show();
                }
            }else{
                // With no previous dialog, one is only created here, not shown;
                // showCenterProgressDialog(true) displays it.
                mCenterProgressWin=new CenterProgressDialog(context);
            }
        }catch (Exception  e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Same rebuild-and-restore-visibility logic as the one-argument overload, with a message
     * passed to the dialog, but without a try/catch, so constructor or show failures reach the
     * caller.
     */
    public void initCenterProgressDialog(Context context, String msg){
        if(mCenterProgressWin!=null){
            boolean isShow = mCenterProgressWin.isShowing();
            if(isShow){
                mCenterProgressWin.dismiss();
            }
            mCenterProgressWin=null;
            mCenterProgressWin=new CenterProgressDialog(context,msg);
            if(isShow){
                mCenterProgressWin.show();
            }
        }else{
            mCenterProgressWin=new CenterProgressDialog(context,msg);
        }
    }

    /**
     * Public switch for the shared dialog: true shows it, false hides it; failures from either
     * path are logged and not rethrown, so callers never see an exception here.
     */
    public void showCenterProgressDialog(boolean isShow){
        LogWD.writeMsg(this,8,"showCenterProgressDialog() isShow = "+isShow);
        try {
        if (isShow){
            showCenterProgressDialog();
        }else{
            closeCenterProgressDialog();
        }
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
        
    }

    /**
     * Reuses the existing dialog when there is one, showing it only if hidden so repeated calls do
     * not show it twice. With no dialog it builds one on mCurrentContext with a null message; if
     * mCurrentContext was never set, nothing is shown and no error is raised.
     */
    private void showCenterProgressDialog(){
        if(mCenterProgressWin!=null){
            if(!mCenterProgressWin.isShowing()){
                mCenterProgressWin.show();
            }
        }else{
            if(mCurrentContext!=null){
                // This goes through the two-argument overload, whose exceptions are caught by the
                // try in showCenterProgressDialog(boolean).
                initCenterProgressDialog(mCurrentContext,null);
                mCenterProgressWin.show();
            }
        }

    }
    
    /**
     * Only hides the dialog and keeps the instance, so the next show reuses it on the same context
     * instead of creating another.
     */
    private void closeCenterProgressDialog(){
        if(mCenterProgressWin!=null){
            if(mCenterProgressWin.isShowing()){
                mCenterProgressWin.dismiss();
            }
        }

    }
    
    /**
     * 显示初始化Activity<BR>
     */
    public void showInitActivity(Context context){
        LogWD.writeMsg(this,8,"showLoginActivity()");
        Intent intent = new Intent(context, InitFrameActivity.class);
        // The initialisation screen is started before the caller is finished, so the caller is
        // gone from the back stack once the new screen is up; the caller must be an Activity or
        // the cast below throws ClassCastException.
        context.startActivity(intent);
        ((Activity)context).finish();
    }
    
    
    
    /**
     * 显示权限引导Activity<BR>
     */
    public void showGuidePermissionActivity(Context context){
        LogWD.writeMsg(this,8,"showGuidePermissionActivity()");
        Intent intent = new Intent(context, GuidePermissionActivity.class);
        context.startActivity(intent);
        // Only when called from InitFrameActivity is that screen remembered, so
        // finishInitFramePage can close it once the next step is done; calls from other screens
        // leave any earlier value in place.
        if(context instanceof InitFrameActivity){
            mInitFrameContext=context;
        }
    }
    /**
     * 显示密码管理Activity<BR>
     */
    public void showEncryptionPdMangeActivity(Context context,String action){
        LogWD.writeMsg(this,8,"showEncryptionPdMangeActivity()");
        Intent intent = new Intent(context, EncryptionPdMange.class);
        // The action string is passed through unchanged under INTENT_ACTION for EncryptionPdMange
        // to read.
        intent.putExtra("INTENT_ACTION",action);
        context.startActivity(intent);
        if(context instanceof InitFrameActivity){
            mInitFrameContext=context;
        }
    }

    /**
     * 显示简约主页Activity<BR>
     */
    public void showEasyHomepageActivity(Context context){
        LogWD.writeMsg(this,8,"showEasyHomepageActivity()");
        Intent intent = new Intent(context, EasyHomepageActivity.class);
        // Unlike the complex, fingerprint and plain homepages, this one does not record an
        // InitFrameActivity caller, so finishInitFramePage will not close it in this path.
        context.startActivity(intent);
    }
    
    /**
     * 显示复杂主页Activity<BR>
     */
    public void showComplexHomepageActivity(Context context){
        LogWD.writeMsg(this,8,"showComplexHomepageActivity()");
        Intent intent = new Intent(context, ComplexHomepageActivity.class);
        context.startActivity(intent);
        // Remembers the InitFrameActivity caller for finishInitFramePage, as in
        // showGuidePermissionActivity.
        if(context instanceof InitFrameActivity){
            mInitFrameContext=context;
        }
    }
    
    /**
     * 显示简约设置Activity<BR>
     */
    public void showEasySettingActivity(Context context){
        LogWD.writeMsg(this,8,"showEasySettingActivity()");
    }
    
    
    /**
     * 显示首页Activity<BR>
     */
    public void showHomePageActivity(Context context){
        LogWD.writeMsg(this,8,"showHomePageActivity()");
        Intent intent = new Intent(context, HomepageActivity.class);
        context.startActivity(intent);
        // Remembers the InitFrameActivity caller for finishInitFramePage.
        if(context instanceof InitFrameActivity){
            mInitFrameContext=context;
        }
    }

    /**
     * 显示文件管理器Activity<BR>
     */
    public void showFileManagerActivity(Context context){
        LogWD.writeMsg(this,8,"showFileManagerActivity()");
        // The start below casts the context to Activity, so an application or service context
        // throws ClassCastException here.
        Intent intent=new Intent(context, FileManageActivity.class);
        ((Activity)context).startActivity(intent);
    }

    /**
     * 显示指纹主页
     */
    public void showFingerprintHomepage(Context context){
        LogWD.writeMsg(this,8,"showHomePageActivity()");
        Intent intent = new Intent(context, FingerprintHomepageActivity.class);
        context.startActivity(intent);
        // Remembers the InitFrameActivity caller for finishInitFramePage.
        if(context instanceof InitFrameActivity){
            mInitFrameContext=context;
        }
    }

    /**
     * 显示密码验证Activity<BR>
     */
    public void showDecryptionActivity(Context context,int decryptTag){
        LogWD.writeMsg(this,8,"showDecryptionActivity()");
        Intent intent=new Intent(context, PdValidationActivity.class);
        // The tag is forwarded as-is under DECRYPT_TAG for PdValidationActivity to read.
        intent.putExtra("DECRYPT_TAG",decryptTag);
        context.startActivity(intent);
    }

    /**
     * Same screen and DECRYPT_TAG extra as showDecryptionActivity, but the result comes back to
     * the given activity's onActivityResult with the caller's requestCode.
     */
    public void showDecryptionActivityForResult(Activity activity, int decryptTag, int requestCode){
        LogWD.writeMsg(this,8,"showDecryptionActivity()");
        Intent intent=new Intent(activity, PdValidationActivity.class);
        intent.putExtra("DECRYPT_TAG",decryptTag);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * 显示指纹验证Activity<BR>
     */
    public void showFingerPrintValidationActivity(Context context,int decryptTag){
        LogWD.writeMsg(this,8,"showFingerPrintValidationActivity()");
        Intent intent=new Intent(context, FingerPrintValidationActivity.class);
        // Forwards the tag under DECRYPT_TAG, the same key the password validation screen uses.
        intent.putExtra("DECRYPT_TAG",decryptTag);
        context.startActivity(intent);
    }
    
    /**
     * 显示相册备份Activity<BR>
     */
    public void showAlbumBackupActivity(Context context){
        LogWD.writeMsg(this,8,"showAlbumBackupActivity()");
        Intent intent=new Intent(context, AlbumBackupActivity.class);
        ((Activity)context).startActivity(intent);
    }

    /**
     * 显示简约文件管理器Activity<BR>
     */
    public void showEasyFileManagerActivity(Context context){
        LogWD.writeMsg(this,8,"showEasyFileManagerActivity()");
        Intent intent=new Intent(context, EasyFileManagerActivity.class);
        ((Activity)context).startActivity(intent);
    }
    
    /**
     * 显示指导Activity<BR>
     */
    public void showGuideActivity(Context context,boolean isFirst){
        LogWD.writeMsg(this,8,"showGuideActivity()");
        Intent intent=new Intent(context, GuideActivity.class);
        // The isFirst flag is handed to GuideActivity under the key isFirst.
        intent.putExtra("isFirst",isFirst);
        context.startActivity(intent);
    }
    
    /**
     * 设置管理员密码<BR>
     */
    public void showSettingAdminPwActivity(Context context,boolean isFirst ,boolean isFinish){
        LogWD.writeMsg(this,8,"showSettingAdminPwActivity()");
        Intent intent=new Intent(context, SettingAdminPwActivity.class);
        intent.putExtra("isFirst",isFirst);
        context.startActivity(intent);
        // When isFinish is true the caller is closed after the new screen starts, which requires
        // it to be an Activity.
        if(isFinish){
            ((Activity)context).finish();
        }
    }
    
    /**
     * 显示dlna文件管理界面<BR>
     */
    public void showDlnaFileManagerAvtivity(Context context,int dlnaType){
        LogWD.writeMsg(this,8,"showSettingAdminPwActivity()");
        Intent intent=new Intent(context, DlnaFileManagerAvtivity.class);
        // The type is stored as an int under DLNA_TYPE for DlnaFileManagerAvtivity.
        intent.putExtra("DLNA_TYPE",dlnaType);
        context.startActivity(intent);
    }
    
    /**
     * Closes the InitFrameActivity recorded by the show methods above; does nothing if none was
     * recorded. The field is not cleared afterwards, so it keeps pointing at the same activity.
     */
    public void finishInitFramePage(){
        if(mInitFrameContext!=null){
            ((Activity)mInitFrameContext).finish();
        }
    }

    /**
     * 设置设置页面上下文<BR>
     * @param context
     */
    public void setSettingContext(Context context)
    {
       // Stored only so finishSetting can close this screen later; the context must be an Activity
       // for that cast to work.
       mSettingContext=context;
    }
    
    /**
     * Closes the stored settings screen if one was set; like finishInitFramePage it leaves the
     * field set.
     */
    public void finishSetting(){
        if(mSettingContext!=null){
            ((Activity)mSettingContext).finish();
        }
    }
    
    /**
     * 显示语言选择界面<BR>
     */
    public void showLanguageActivity(Context context){
        LogWD.writeMsg(this,8,"showLanguageActivity()");
        Intent intent = new Intent(context, WSLanguageCVActivity.class);
        // Plain start with no extras.
        context.startActivity(intent);
    }
    
    /**
     * 显示备份设置界面<BR>
     */
    public void showBackupSettingActivity(Context context){
        LogWD.writeMsg(this,8,"showLanguageActivity()");
        Intent intent = new Intent(context, BackupSettingActivity.class);
        context.startActivity(intent);
    }
    
    
    /**
     * 显示备份数据设置界面<BR>
     */
    public void showBackupDataSettingActivity(Context context){
        LogWD.writeMsg(this,8,"showBackupDataSettingActivity()");
        Intent intent = new Intent(context, BackupDataSettingActivity.class);
        // Plain start with no extras.
        context.startActivity(intent);
    }

    
    /**
     * 显示默认路径选择页面<BR>
     */
    public void showChangeDefaultBackupPathActivity(Context context){
        LogWD.writeMsg(this,8,"showLanguageActivity()");
        Intent intent = new Intent(context, ChangeDefaultBackupPathActivity.class);
        context.startActivity(intent);
    }
    
    
    
    /**
     * 显示dlna文件列表界面<BR>
     */
    public void showDlnaFileListActivity(Context context,int dlanType){
        LogWD.writeMsg(this,8,"showLanguageActivity()");
        Intent intent = new Intent(context, AddFileListActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable autoboxes the int to an Integer, stored under Constant.DLNA_TYPE for
        // AddFileListActivity.
        bundle.putSerializable(Constant.DLNA_TYPE, dlanType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    
    
    /**
     * 显示路径选择界面<BR>
     */
    public void showSelectPathActivity(Context context,boolean deviceOrLocal,boolean isUpload){
        
        Intent intent = new Intent(context, SelectPathActivity.class);
        Bundle bundle = new Bundle();
        // Both flags go to SelectPathActivity; the result returns to the caller's onActivityResult
        // with request code 0, which showInputEncrptyPwdActivity also uses, so a screen starting
        // both has to tell the results apart by other means.
        bundle.putBoolean(Constant.DEVICE_OR_LOCAL, deviceOrLocal);
        bundle.putBoolean(Constant.TRANSFER_IS_UPLOAD, isUpload);
        intent.putExtras(bundle);
        ((Activity)context).startActivityForResult(intent, 0);
    }
    
    
    /**
     * 显示路径选择界面<BR>
     */
    public void showSelectPathActivity(Context context,boolean deviceOrLocal,boolean isUpload,int localType){
        
        Intent intent = new Intent(context, SelectPathActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(Constant.DEVICE_OR_LOCAL, deviceOrLocal);
        bundle.putBoolean(Constant.TRANSFER_IS_UPLOAD, isUpload);
        // Adds the local type under Constant.LOCAL_TYPE on top of the two flags the shorter
        // overload sends.
        bundle.putInt(Constant.LOCAL_TYPE, localType);
        intent.putExtras(bundle);
        ((Activity)context).startActivityForResult(intent, 0);
    }
    
    /**
     * 显示文件搜索界面<BR>
     */
    public void showSearchFileActivity(Context context,int dlanType,String path){
        LogWD.writeMsg(this,8,"SearchFileActivity()");
        Intent intent = new Intent(context, SearchFileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constant.DLNA_TYPE, dlanType);
        // The starting path goes under Constant.CURRENT_PATH next to the DLNA type.
        bundle.putString(Constant.CURRENT_PATH, path);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    
    
    /**
     * 显示相册文件列表界面<BR>
     */
    public void showBackupAlbumShowActivity(Context context,String path,String name){
        LogWD.writeMsg(this,8,"BackupAlbumShowActivity()");
        Intent intent = new Intent(context, BackupAlbumShowActivity.class);
        Bundle bundle = new Bundle();
        // Path and name are Strings, so putSerializable stores them as is; the receiving screen
        // reads OPEN_ALBUM_PATH and OPEN_ALBUM_NAME.
        bundle.putSerializable("OPEN_ALBUM_PATH",path);
        bundle.putSerializable("OPEN_ALBUM_NAME", name);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    
    
    /**
     * 显示关于界面<BR>
     */
    public void showWsAboutCVActivity(Context context){
        LogWD.writeMsg(this,8,"WsAboutCVActivity()");
        Intent intent = new Intent(context, WsAboutCVActivity.class);
        context.startActivity(intent);
    }
    
    /**
     * 显示隐私界面<BR>
     */
    public void showWsPrivacyActivity(Context context){
        LogWD.writeMsg(this,8,"WsPrivacyActivity()");
        Intent intent = new Intent(context, WsPrivacyActivity.class);
        context.startActivity(intent);
    }
    
    
    
    /**
     * 显示格式化界面<BR>
     */
    public void showWsFormatActivity(Context context){
        LogWD.writeMsg(this,8,"showWsFormatActivity()");
        Intent intent = new Intent(context, WsFormatActivity.class);
        // Plain start with no extras.
        context.startActivity(intent);

    }
    
    /**
     * 显示视频播放界面<BR>
     */
    public void showVideoPlayerActivity(Context context){
        LogWD.writeMsg(this,8,"showVideoPlayerActivity()");
        Intent intent=new Intent(context, VideoPlayerActivity.class);
        ((Activity)context).startActivity(intent);
    }
    
    /**
     * 显示图片预览界面<BR>
     */
    public void showPhotoPreviewActivity(Context context){
        LogWD.writeMsg(this,8,"showPhotoPreviewActivity()");
        Intent intent=new Intent(context, PhotoPreviewActivity.class);
        ((Activity)context).startActivity(intent);
    }
    
    /**
     * 显示音乐播放界面<BR>
     */
    public void showAudioPlayActivity(Context context,boolean ifNext){
        LogWD.writeMsg(this,8,"showAudioPlayActivity()");
        Intent intent=new Intent(context, AudioPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("MUSIC_PLAY_REFLASH", ifNext);
        // The ifNext flag is passed under MUSIC_PLAY_REFLASH for the player to read.
        intent.putExtras(bundle);
        ((Activity)context).startActivity(intent);
    }
    
    /**
     * 显示ContactsBackupActivity<BR>
     */
    public void showContactsBackupActivity(Context context){
        LogWD.writeMsg(this,8,"showContactsBackupActivity()");
        Intent intent=new Intent(context, ContactsBackupActivity.class);
        ((Activity)context).startActivity(intent);
    }
    
    
    
    /**
     * 显示showAutoBackupActivity<BR>
     */
    public void showAutoBackupActivity(Context context,boolean isAutoBackup){
        LogWD.writeMsg(this,8,"showAutoBackupActivity()");
        Intent intent=new Intent(context, AutoBackupActivity.class);
        Bundle bundle = new Bundle();
        // The auto-backup flag goes under Constant.AUTO_BACKUP.
        bundle.putBoolean(Constant.AUTO_BACKUP, isAutoBackup);
        intent.putExtras(bundle);
        ((Activity)context).startActivity(intent);
    }
    
    
    
    /**
     * 显示还原界面<BR>
     */
    public void showRestoreActivity(Context context){
        LogWD.writeMsg(this,8,"showRestoreActivity()");
        Intent intent=new Intent(context, RestoreActivity.class);
        ((Activity)context).startActivity(intent);
    }
    
    
    
    /**
     * 显示还原进度界面<BR>
     */
    public void showResoreDetailProgressActivity(Context context,RestoreBackupDataHandler handler,String phoneName){
        LogWD.writeMsg(this,8,"showResoreDetailProgressActivity()");
        Intent intent=new Intent(context, ResoreDetailProgressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("RSTORE_PHONE_NAME", phoneName);
        // The handler is kept on this shared instance, not in the Bundle, and set before the new
        // screen starts so it is already there when the progress screen calls
        // getmRestoreBackupDataHandler.
        mRestoreBackupDataHandler=handler;
        intent.putExtras(bundle);
        ((Activity)context).startActivity(intent);
    }
    
    
    /**
     * 显示BrowseBackupDataActivity<BR>
     */
    public void showBrowseBackupDataActivity(Context context){
        LogWD.writeMsg(this,8,"showBrowseBackupDataActivity()");
        Intent intent=new Intent(context, BrowseBackupDataActivity.class);
        ((Activity)context).startActivity(intent);
    }
    
    
    
    /**
     * 显示BackupContactBrowseActivity<BR>
     */
    public void showBackupContactBrowseActivity(Context context){
        LogWD.writeMsg(this,8,"showBackupContactBrowseActivity()");
        Intent intent=new Intent(context, BackupContactBrowseActivity.class);
        ((Activity)context).startActivity(intent);
    }
    
    

    
    /**
     * 显示ContactsRestoreActivity<BR>
     */
    public void showRestoreBackupActivity(Context context){
        LogWD.writeMsg(this,8,"showRestoreBackupActivity()");
        Intent intent=new Intent(context, ContactsRestoreActivity.class);
        ((Activity)context).startActivity(intent);
    }
    
    
    /**
     * 显示showUploadSelectTypeActivity<BR>
     */
    public void showUploadSelectTypeActivity(Context context){
        LogWD.writeMsg(this,8,"showUploadSelectTypeActivity()");
        Intent intent=new Intent(context, UploadSelectTypeActivity.class);
        ((Activity)context).startActivity(intent);
    }
    
    /**
     * 显示showCameraBackupActivity<BR>
     */
    public void showCameraBackupActivity(Context context){
        LogWD.writeMsg(this,8,"showCameraBackupActivity()");
        Intent intent=new Intent(context, CameraBackupActivity.class);
        ((Activity)context).startActivity(intent);
    }
    
    /**
     * 显示showWsClearCacheCVActivity<BR>
     */
    public void showWsClearCacheCVActivity(Context context){
        LogWD.writeMsg(this,8,"showWsClearCacheCVActivity()");
        Intent intent=new Intent(context, WsClearCacheCVActivity.class);
        ((Activity)context).startActivity(intent);
    }
    
    
    /**
     * 显示ShowCopyFileActivity<BR>
     */
    public void showShowCopyFileActivity(Context context,String path,boolean deviceType,boolean result){
        LogWD.writeMsg(this,8,"showShowCopyFileActivity()");
        Intent intent=new Intent(context, ShowCopyFileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("COPY_PATH", path);
        bundle.putBoolean("COPY_DEVICE_TYPE", deviceType);
        // Path, device type and result flag are passed under COPY_PATH, COPY_DEVICE_TYPE and
        // COPY_RESULT.
        bundle.putBoolean("COPY_RESULT", result);
        intent.putExtras(bundle);
        ((Activity)context).startActivity(intent);
    }
    
    
    /**
     * 显示TransferErrorShowActivity<BR>
     */
    public void showTransferErrorShowActivity(Context context){
        LogWD.writeMsg(this,64,"showOpenRemoteActivity()");
        Intent intent=new Intent(context, TransferErrorShowActivity.class);
        ((Activity)context).startActivity(intent);
    }
    
    
    /**
     * 初始化休眠时间<BR>
     */
    public void vsInitSleep(){
        // Only device type 2 forwards to the native command handle; for any other type the call
        // does nothing.
        if(FunctionSwitch.CURRENT_DEVICE_TYPE==2){
            UStorageDeviceModule.getInstance().gStorageCommandHandle.vsInitSleep(5000, 10);
        }
    };
    
    /**
     * 关闭搜索<BR>
     */
    public void vsCloseSearch(){
        // Forwards only for device type 2; otherwise a no-op.
        if(FunctionSwitch.CURRENT_DEVICE_TYPE==2){
            UStorageDeviceModule.getInstance().gStorageCommandHandle.vsCloseSearch();
        }
    }
    
    /**
     * 打开搜索<BR>
     */
    public void vsOpenSearch(){
        // Forwards only for device type 2; otherwise a no-op.
        if(FunctionSwitch.CURRENT_DEVICE_TYPE==2){
            UStorageDeviceModule.getInstance().gStorageCommandHandle.vsOpenSearch();
        }
    }

    /**
     * 显示指纹引导Activity<BR>
     */
    public void showFingerprintGuideActivity(Context context,boolean isFirst){
        LogWD.writeMsg(this,8,"showFingerprintGuideActivity()");
        Intent intent=new Intent(context, FingerprintGuideActivity.class);
        // Same isFirst key as showGuideActivity.
        intent.putExtra("isFirst",isFirst);
        context.startActivity(intent);
    }
    
    
    
    /**
     * 显示SdBackupActivity<BR>
     */
    public void showSdBackupActivity(Context context){
        LogWD.writeMsg(this,8,"showRestoreActivity()");
        Intent intent=new Intent(context, SdBackupActivity.class);
        ((Activity)context).startActivity(intent);
    }
    
    

    /**
     * 显示网页加载界面<BR>
     */
    public void showWsLoadWebActivity(Context context, boolean isFinish, String url, boolean localHtml){
        
        // The Intent is built on the application context while the caller's context starts it; an
        // explicit component only needs this app's package, so either context resolves the same
        // screen.
        Intent intent = new Intent(WDApplication.getInstance().getApplicationContext(), WsLoadWebActivity.class);
        Bundle bundle = new Bundle();
        // The URL and the local-or-remote flag go under Constant.WEB_HTML and Constant.WEB_TYPE.
        bundle.putString(Constant.WEB_HTML, url);
        bundle.putBoolean(Constant.WEB_TYPE, localHtml);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // With isFinish true the caller is closed after the start, which requires it to be an
        // Activity.
        if(isFinish){
            ((Activity)context).finish();
        }
    }
    
    /**
     * 显示输入密码界面<BR>
     */
    public void showInputEncrptyPwdActivity(Context context,int type){
        LogWD.writeMsg(this,8,"showInputEncrptyPwdActivity()");
        Intent intent=new Intent(context, InputEncrptyPwdActivity.class);
        // The type goes under the key ENCRYPT_TYEP, and the result returns to the caller with
        // request code 0.
        intent.putExtra("ENCRYPT_TYEP",type);
        ((Activity)context).startActivityForResult(intent,0);
    }
    
    
    /**
     * Returns the last value given to setmIsLowBattery, or false if it was never set.
     */
    public boolean ismIsLowBattery() {
        return mIsLowBattery;
    }
    
    
    public void setmIsLowBattery(boolean mIsLowBattery) {
        this.mIsLowBattery = mIsLowBattery;
    }


    /**
     * Returns the handler last stored by showResoreDetailProgressActivity or
     * setmRestoreBackupDataHandler, or null if neither ran.
     */
    public RestoreBackupDataHandler getmRestoreBackupDataHandler() {
        return mRestoreBackupDataHandler;
    }


    public void setmRestoreBackupDataHandler(RestoreBackupDataHandler mRestoreBackupDataHandler) {
        this.mRestoreBackupDataHandler = mRestoreBackupDataHandler;
    }


    /**
     * Returns whatever list the last setmContactsList call stored, or null until one has been set.
     */
    public List<UserBean> getmContactsList() {
        return mContactsList;
    }


    /**
     * Replaces the shared contacts list that other screens fetch with getmContactsList.
     */
    public void setmContactsList(List<UserBean> mContactsList) {
        this.mContactsList = mContactsList;
    }
    
}
