/*
 * Runs the simple home screen for a storage device: capacity for up to two storage cards, a count
 * of deletable phone backups, and entry points to backup, restore, browse, file manager and
 * settings. Background work reports back through the one main-thread handler mHandler, keyed by
 * message what codes, and the handler updates the views. That work is reading backup records from
 * the database, checking whether the app is in the foreground and reading disk info. onCreate must
 * find the views before initData and initListener use them. A receiver registered in onCreate and
 * removed in onDestroy reacts to device-offline, card insert/removal and language broadcasts.
 */
package com.valsadex.uirelated.maincontrolpage.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.UsbDiskInfo;
import com.renvenix.utils.Constants;
import com.valsadex.logicrelated.conversionutil.DataContants;
import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.backupandrestore.dialog.AutoBackupDialog;
import com.valsadex.uirelated.functionview.camerabackup.backupsetting.DeleteBackupDataDialog;
import com.valsadex.uirelated.functionview.camerabackup.backupshow.bean.PhoneBackupInfo;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.AppExitDialog;
import com.valsadex.uirelated.otherabout.dialog.GeneralDialog;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AcceptDeviceStorageHandler;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.valsadexUtil.ThreadManager;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

import java.util.List;

/**
 * Listens for clicks on its own views and for the dismissal of the delete-backup dialog, which
 * triggers a reload of the backup count.
 */
public class EasyHomepageActivity extends AppCompatActivity implements View.OnClickListener ,DialogInterface.OnDismissListener{


    private TextView mHomePageTitle;//主页 标题
    protected ImageView mSetting;//设置
    private RelativeLayout mStorageCard;//存储空间卡片
    private ImageView mStroageIcon;
    private TextView mStroageTitle;
    private ProgressBar mStorageProgressBar;
    private TextView mStroageContent;
    private RelativeLayout mStorageCard2;//存储空间卡片2
    private ImageView mStroageIcon2;
    private TextView mStroageTitle2;
    private ProgressBar mStorageProgressBar2;
    private TextView mStroageContent2;
    private ImageView mPlateCard;//拟态卡
    private ImageView mShowFile;//显示 文件管理器

    private ImageView mBackupDeleteImage;//备份删除
    private TextView mBackupDeleteText;

    private ImageView mBackupIcon;//手机备份图标
    private TextView mBackupTitle;//手机标题
    private TextView mBackupPoint;//手机备份
    private RelativeLayout mBackupRl;
    private ImageView mRestoreIcon;//手机恢复图标
    private TextView mRestoreTitle;//手机恢复标题
    private TextView mRestorePoint;
    private RelativeLayout mRestoreRl;
    private ImageView mBrowseIcon;//手机浏览图标
    private TextView mBrowseTitle;
    private TextView mBrowsePoint;
    private RelativeLayout mBrowseRl;

    private RelativeLayout mHomepageExchange;

    /**
     * Stays false until the first onPause, so onResume skips the refresh the first time, when
     * initData has just started the same loads, and refreshes on every later return.
     */
    private boolean mIsAcceptStorage = false;

    /**
     * Kept so finish() and the device-offline broadcast can close the auto-backup prompt if it is
     * still open.
     */
    private AutoBackupDialog mAutoBackupDialog;

    /**
     * Written by the worker thread in acceptEnableDeleteFile and read on the main thread after
     * GET_BACKUP_DATA_FINISH arrives; it stays null until the first load finishes.
     */
    private List<PhoneBackupInfo> mPhoneBackupInfos;

    /**
     * Message what codes handled by mHandler; 200 and 201 are also handled there but have no named
     * constant.
     */
    public static final int  GET_BACKUP_DATA_FINISH = 211;
    public static final int  CHECK_APP_FORGROUND_FINISH = 212;
    public static final int  CARD_INSEART_NNOTICE = 213;
    public static final int  CARD_PULLOUT_NNOTICE = 214;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_hompage);
        SystemUtil.setStatusBarColor(this);
        initView();
        initData();
        initListener();
        registerBoadcastReceiverHandle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check means a refresh only runs once initView has found the views.
        if(mIsAcceptStorage && mStorageProgressBar != null){
            acceptDeviceStroage();
            acceptEnableDeleteFile();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsAcceptStorage = true;
    }

    @Override
    public void finish() {
        // Closing the dialog before the activity ends keeps it from outliving its window.
        if (mAutoBackupDialog != null && mAutoBackupDialog.isShowing()){
            mAutoBackupDialog.dismiss();
        }
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never closes this screen directly; returning true consumes the key and lets the
        // exit dialog decide.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppExitDialog dialog = new AppExitDialog(this, R.style.wdDialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in onCreate; a second unregister of the same receiver
        // would throw.
        unregisterReceiver(mRegisterBoadcastReceiver);
    }

    private void initView(){
        mHomePageTitle = findViewById(R.id.app_topbar_center_text);
        mSetting =  findViewById(R.id.app_topbar_right_image);
        mStorageCard = findViewById(R.id.storage_space);
        mStroageIcon = findViewById(R.id.storage_space_icon);
        mStroageTitle = findViewById(R.id.storage_space_title);
        mStorageProgressBar = findViewById(R.id.storage_space_progress);
        mStroageContent = findViewById(R.id.storage_space_content);
        mStorageCard2 = findViewById(R.id.storage_card2);
        mStroageIcon2 = findViewById(R.id.storage_space_icon2);
        mStroageTitle2 = findViewById(R.id.storage_space_title2);
        mStorageProgressBar2 = findViewById(R.id.storage_space_progress2);
        mStroageContent2 = findViewById(R.id.storage_space_content2);
        mPlateCard = findViewById(R.id.complex_homepage_filelist2);
        mShowFile = findViewById(R.id.easy_homepage_filelist);
        mBackupDeleteImage = findViewById(R.id.easy_homepage_delete_backup_image);
        mBackupDeleteText = findViewById(R.id.easy_homepage_delete_backup_text);
        mBackupIcon = findViewById(R.id.phone_backup_icon);
        mBackupTitle = findViewById(R.id.phone_backup_title);
        mBackupPoint = findViewById(R.id.phone_backup_point);
        mBackupRl = findViewById(R.id.phone_backup);
        mRestoreIcon = findViewById(R.id.phone_restore_icon);
        mRestoreTitle = findViewById(R.id.phone_restore_title);
        mRestorePoint = findViewById(R.id.phone_restore_point);
        mRestoreRl = findViewById(R.id.phone_restore);
        mBrowseIcon =findViewById(R.id.phone_browse_icon);
        mBrowseTitle = findViewById(R.id.phone_browse_title);
        mBrowsePoint = findViewById(R.id.phone_browse_point);
        mBrowseRl = findViewById(R.id.phone_browse);
        mHomepageExchange = findViewById(R.id.homepage_exchange_easy_complex);
    }

    /**
     * Sets the static texts, then starts the two async loads and the auto-backup check; each load
     * ends in a message to mHandler.
     */
    private void initData(){
        mHomePageTitle.setText(Strings.getString(R.string.app_name,this));
        mSetting.setImageResource(R.drawable.ic_app_setting);
        mSetting.setVisibility(View.VISIBLE);

        mStroageTitle.setText(Strings.getString(R.string.App_Storage_Internal,this));
        mStroageTitle2.setText(Strings.getString(R.string.App_Storage_Extraposition,this));
        // Shows a count of zero until the backup records have been read.
        mBackupDeleteText.setText(Strings.getString(R.string.MainPage_Delete_System_Text,this)+"(0)");
        mBackupTitle.setText(Strings.getString(R.string.MainPage_Backup_Title,this));
        mBackupPoint.setText(Strings.getString(R.string.MainPage_Backup_Tip_Message,this));
        mRestoreTitle.setText(Strings.getString(R.string.MainPage_Recover_Title,this));
        mRestorePoint.setText(Strings.getString(R.string.MainPage_Recover_Tip_Message,this));
        mBrowseTitle.setText(Strings.getString(R.string.MainPage_View_Title,this));
        mBrowsePoint.setText(Strings.getString(R.string.MainPage_View_Tip_Message,this));
        acceptEnableDeleteFile();
        acceptDeviceStroage();
        checkStartAotoBackup();
    }


    /**
     * Decides whether to offer auto-backup at startup; the setting defaults to on when it has
     * never been saved.
     */
    private void checkStartAotoBackup() {
        SpUtils sp = new SpUtils(this);
        boolean autoBackup = sp.getBoolean(Constant.AUTO_BACKUP,true);
        LogWD.writeMsg(this,512,"autoBackup："+autoBackup);
        if (!autoBackup){// OFF
            return;
        }
        // On device type 2 with no card (Constants.CARD zero or less) there is nowhere to back up
        // to, so nothing is offered.
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2 && Constants.CARD <= 0){
            return;
        }
        // The foreground check runs off the main thread, and its Boolean result goes back as the
        // obj of a CHECK_APP_FORGROUND_FINISH message.
        ThreadManager.getThreadPollProxy().execute(new Runnable() {
            @Override
            public void run() {
                boolean foreground = UtilTools.isAppForeground(EasyHomepageActivity.this);
                Message obtain = Message.obtain();
                obtain.obj = foreground;
                obtain.what = CHECK_APP_FORGROUND_FINISH;
                mHandler.sendMessage(obtain);
            }
        });
    }

    //CHECK_APP_FORGROUND_FINISH
    private void autoBackupHandler(boolean isForeground) {
        // In the foreground the user gets a dialog that can talk back through mHandler. Otherwise
        // the auto-backup screen is opened in automatic mode and a notification is posted that
        // points back to this activity.
        if (isForeground){
            mAutoBackupDialog = new AutoBackupDialog(this,mHandler);
            mAutoBackupDialog.setCanceledOnTouchOutside(false);
            mAutoBackupDialog.show();
        }else {

            MainFrameHandleInstance.getInstance().showAutoBackupActivity(this,true);
            UtilTools.sendNotification(this, EasyHomepageActivity.class,Strings.getString(R.string.Backup_Setting_Lable_AutoBackup,this),Strings.getString(R.string.App_AutoBackup_Tip_Message_First,this));
        }
    }

    private void initListener(){
        mBackupRl.setOnClickListener(this);
        mRestoreRl.setOnClickListener(this);
        mBrowseRl.setOnClickListener(this);
        mHomepageExchange.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mShowFile.setOnClickListener(this);
        mPlateCard.setOnClickListener(this);
        mBackupDeleteImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // The backup, restore and browse entries share one rule: on device type 2 with no card
        // they show the no-card dialog instead of opening.
        if(i == R.id.app_topbar_right_image){
            MainFrameHandleInstance.getInstance().showEasySettingActivity(this);
        }else if(i == R.id.phone_backup){
            if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2 && Constants.CARD <= 0){
                showNoCardDialog();
                return;
            }
            MainFrameHandleInstance.getInstance().showAutoBackupActivity(this,false);
        }else if(i == R.id.phone_restore){
            if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2 && Constants.CARD <= 0){
                showNoCardDialog();
                return;
            }
            MainFrameHandleInstance.getInstance().showRestoreActivity(this);
        }else if(i == R.id.phone_browse){
            if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2 && Constants.CARD <= 0){
                showNoCardDialog();
                return;
            }
            MainFrameHandleInstance.getInstance().showBrowseBackupDataActivity(this);
        }else if(i == R.id.homepage_exchange_easy_complex){
            // Switches to the other home page layout and closes this one, so the two home pages do
            // not stack.
            MainFrameHandleInstance.getInstance().showHomePageActivity(this);
            finish();
        }else if(i == R.id.easy_homepage_filelist){
            // The file manager reads this shared mode to pick its root: 0 for the first storage
            // card and 1 for the second card, set just before it opens.
            DataContants.ACCEPT_ROOTDIR_CURRENT_MODE = 0;
            MainFrameHandleInstance.getInstance().showEasyFileManagerActivity(this);
        }else if(i == R.id.complex_homepage_filelist2){
            DataContants.ACCEPT_ROOTDIR_CURRENT_MODE = 1;
            MainFrameHandleInstance.getInstance().showEasyFileManagerActivity(this);
        }else if(i == R.id.easy_homepage_delete_backup_image){
            showDeleteLocalBackupData();
        }
    }

    private void showNoCardDialog() {
        // The dialog gets mHandler, so anything it reports comes back through the same dispatch
        // switch.
        GeneralDialog dialog = new GeneralDialog(this, R.style.wdDialog, mHandler, R.string.App_Device_Disk_None);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showDeleteLocalBackupData() {
        // The list handed over is whatever the last load produced and may still be null if no load
        // has finished.
        DeleteBackupDataDialog dialog = new DeleteBackupDataDialog(this, R.style.wdDialog,true);
        dialog.setmPhoneBackupInfos(mPhoneBackupInfos);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Set after show(); dismissal reloads the records through onDismiss so the count reflects
        // any deletions.
        dialog.setOnDismissListener(this);
    }

    /**
     * Loads the recent backup records for the current device on a new plain thread. Type 2 devices
     * read the serial number from the USB command API, other types use the stored FunctionSwitch
     * serial. A failure is logged and no message is sent, so the label keeps its previous count.
     */
    private void acceptEnableDeleteFile(){
        new Thread(){
            @Override
            public void run() {
                try {
                    String deviceSN;
                    if(FunctionSwitch.CURRENT_DEVICE_TYPE == 2){
                        deviceSN = UStorageDeviceCommandAPI.getInstance().getDeviceSN();
                    } else {
                        deviceSN = FunctionSwitch.CURRENT_DEVICE_SN;
                    }
                    mPhoneBackupInfos = DataBaseManager.getInstance().getmBackupDataBaseManager().acceptRecentBeanFromSn(deviceSN);
                    LogWD.writeMsg(this,32,"acceptBackupDataFromSn() = "+mPhoneBackupInfos.size());
                    // Only a signal is sent; the handler reads the list from the shared field.
                    mHandler.sendEmptyMessage(GET_BACKUP_DATA_FINISH);
                }catch (Exception e){
                    e.printStackTrace();
                    LogWD.writeMsg(e);
                }
            }
        }.start();
    }


    // GET_BACKUP_DATA_FINISH
    private void reflashEnableDeleteData(){
        // Builds the label as text plus count in brackets, e.g. three records give "...(3)". The
        // delete button is enabled only when there is at least one record; null and empty both
        // show (0).
        if (mPhoneBackupInfos != null && mPhoneBackupInfos.size() > 0){
            mBackupDeleteText.setText(Strings.getString(R.string.MainPage_Delete_System_Text,this)+
                    "("+mPhoneBackupInfos.size()+")");
            mBackupDeleteImage.setEnabled(true);
        }else{
            mBackupDeleteText.setText(Strings.getString(R.string.MainPage_Delete_System_Text,this)+"(0)");
            mBackupDeleteImage.setEnabled(false);
        }
    }


    /**
     * The helper is given mHandler to reply to; on this handler, what 201 is the case that carries
     * disk results.
     */
    private void acceptDeviceStroage(){
        AcceptDeviceStorageHandler acceptDeviceStorageHandler = new AcceptDeviceStorageHandler(mHandler);
        acceptDeviceStorageHandler.acceptDeviceStroage();
    }

    /**
     * arg2 is the card index and arg1 the error code, with the UsbDiskInfo in obj. Index 0 fills
     * the first card, and any other value fills the second.
     */
    private void reflashDecviceDisk(Message msg){
        int card = msg.arg2;
        int errorCode = msg.arg1;
        UsbDiskInfo usbInfo = (UsbDiskInfo)msg.obj;
        if(card == 0){
            setStorageDiskValue(errorCode,usbInfo);
        }else{
            setStorageDiskValue2(errorCode,usbInfo);
        }
    }

    /**
     * The card is made visible whether or not the read succeeded; only errorCode 0 counts as
     * success.
     */
    private void setStorageDiskValue(int errorCode,UsbDiskInfo usbInfo){
        try{
            mStorageCard.setVisibility(View.VISIBLE);
            if(errorCode == 0){
                String ususesSize =UtilTools.FormetFileSize(String.valueOf(usbInfo.getDiskUsedSize()));
                String total =UtilTools.FormetFileSize(String.valueOf(usbInfo.getDiskAllSize()));
                String available =UtilTools.FormetFileSize(String.valueOf(usbInfo.getDiskAvailSize()));
                String availableStoraged = Strings.getString(R.string.MainPage_Device_TotalCapcity_Enable,this)+available;
                String totolStoraged = Strings.getString(R.string.MainPage_Device_TotalCapcity_Total,this)+total;
                // The progress bar shows the used share while the text shows the available share.
                // After multiplying by 100 the cast to int truncates, so a ratio of 0.456 shows as
                // 45.
                double a = UtilTools.getRoundDecimal(usbInfo.getDiskAvailSize(),usbInfo.getDiskAllSize(),3);
                double b = UtilTools.getRoundDecimal(usbInfo.getDiskUsedSize(),usbInfo.getDiskAllSize(),3);
                a = a * 100 ;
                b = b * 100;
                mStorageProgressBar.setProgress((int) b);

                mStroageContent.setText(availableStoraged+" "+totolStoraged+"  "+((int)a)+"%");

                LogWD.writeMsg(this, 2, "设置磁盘容量, 计算后的进度值为: " + a);
                mStorageProgressBar.setVisibility(View.VISIBLE);
                mShowFile.setVisibility(View.VISIBLE);
                mStorageCard.setEnabled(true);
                mStroageContent.setTextColor(getResources().getColor(R.color.apptextblack));
            }else{
                mStorageProgressBar.setProgress(0);
                mStorageProgressBar.setVisibility(View.GONE);
                mShowFile.setVisibility(View.GONE);
                mStorageCard.setEnabled(false);
                mStroageContent.setTextColor(getResources().getColor(R.color.apptopbgcolor));
                mStroageContent.setText(Strings.getString(R.string.Storage_Disk_Init_Error,this) + " (" + errorCode + ")");

            }
        }catch(Exception e){
            e.printStackTrace();
            LogWD.writeMsg(e);
        }

    }

    /**
     * Mirrors setStorageDiskValue for the second card, but toggles the second file-manager entry
     * instead of the first.
     */
    private void setStorageDiskValue2(int errorCode, UsbDiskInfo usbInfo){
        try{

            mStorageCard2.setVisibility(View.VISIBLE);

            if(errorCode == 0){
                String ususesSize =UtilTools.FormetFileSize(String.valueOf(usbInfo.getDiskUsedSize()));
                String total =UtilTools.FormetFileSize(String.valueOf(usbInfo.getDiskAllSize()));
                String available =UtilTools.FormetFileSize(String.valueOf(usbInfo.getDiskAvailSize()));
                String availableStoraged = Strings.getString(R.string.MainPage_Device_TotalCapcity_Enable,this)+available;
                String totolStoraged = Strings.getString(R.string.MainPage_Device_TotalCapcity_Total,this)+total;
                double a = UtilTools.getRoundDecimal(usbInfo.getDiskAvailSize(),usbInfo.getDiskAllSize(),3);
                double b = UtilTools.getRoundDecimal(usbInfo.getDiskUsedSize(),usbInfo.getDiskAllSize(),3);
                a = a * 100 ;
                b = b * 100;
                mStorageProgressBar2.setProgress((int) b);

                mStroageContent2.setText(availableStoraged+" "+totolStoraged+"  "+((int)a)+"%");


                LogWD.writeMsg(this, 2, "设置磁盘容量, 计算后的进度值为: " + a);
                mStorageProgressBar2.setVisibility(View.VISIBLE);
                mPlateCard.setVisibility(View.VISIBLE);
                mStorageCard2.setEnabled(true);
                mStroageContent2.setTextColor(getResources().getColor(R.color.apptextblack));
            }else{
                mStroageContent2.setText("0 / 0");
                mStorageProgressBar2.setProgress(0);
                mStorageProgressBar2.setVisibility(View.GONE);
                mPlateCard.setVisibility(View.GONE);
                mStorageCard2.setEnabled(false);
                mStroageContent2.setTextColor(getResources().getColor(R.color.apptopbgcolor));
                mStroageContent2.setText(Strings.getString(R.string.Storage_Disk_Init_Error,this) + " (" + errorCode + ")");
            }
        }catch(Exception e){
            e.printStackTrace();
            LogWD.writeMsg(e);
        }
    }


    /**
     * Created on the main thread with the activity, so every branch below may touch views. Because
     * dispatchMessage itself is overridden and super is never called, only msg.what picks the
     * action, and Runnables posted to this handler are not run.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what){
                case 201:
                    reflashDecviceDisk(msg);
                    break;
                case GET_BACKUP_DATA_FINISH:
                    reflashEnableDeleteData();
                    break;
                case CHECK_APP_FORGROUND_FINISH:
                    // The obj must be a Boolean, as set by checkStartAotoBackup; unboxing a null
                    // obj would throw.
                    autoBackupHandler((Boolean) msg.obj);
                    break;
                case CARD_INSEART_NNOTICE:
                    // Card insert and removal toasts appear only when Constant.SHOW_CARD_STATUS is
                    // on; the storage refresh runs either way, from the receiver.
                    if (Constant.SHOW_CARD_STATUS){
                        LogWD.writeMsg(this,4,"卡显示状态显示");
                        UtilTools.showToast(EasyHomepageActivity.this,Strings.getString(R.string.Camera_Card_Notify_Status_Add,EasyHomepageActivity.this));
                    }
                    break;
                case CARD_PULLOUT_NNOTICE:
                    if (Constant.SHOW_CARD_STATUS){
                        LogWD.writeMsg(this,4,"卡显示状态显示");
                        UtilTools.showToast(EasyHomepageActivity.this,Strings.getString(R.string.Camera_Card_Notify_Status_Remove,EasyHomepageActivity.this));
                    }
                    break;

                case 200:
                    // Opens the auto-backup screen in automatic mode, the same call used when the
                    // app is in the background.
                    MainFrameHandleInstance.getInstance().showAutoBackupActivity(EasyHomepageActivity.this,true);
                    break;
                default:break;
            }
        }
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dialog dismissal that reaches here re-reads the backup records, not only a dismissal
        // after a deletion.
        acceptEnableDeleteFile();
    }


    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;

    /**
     * Called once from onCreate; calling it again would replace the field and leave the earlier
     * receiver registered.
     */
    public void registerBoadcastReceiverHandle() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("LANGUAGE_CHANGE_NOTIFY");
        filter.addAction("DEVICE_OFFLINE_NOTIFY");
        filter.addAction("CARD_INSEART_NOTIFY");
        filter.addAction("CARD_PULLOUT_NOTIFY");
        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        // From API 34 the platform call with an export flag is used directly, and below that
        // ContextCompat applies the same not-exported setting, so only broadcasts from this app
        // arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(mRegisterBoadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }
    /**
     * Runs on the main thread, so it can update views and finish the activity directly.
     */
    private class OfflineRegisterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {

            String str = paramIntent.getAction();
            LogWD.writeMsg(this,8,"HomePageRegisterReceiver onReceive() action = " + str);
            // A switch on a null action string would throw, so every intent delivered here must
            // carry an action; the filter only matches the four names it lists.
            switch (str){
                case "DEVICE_OFFLINE_NOTIFY":
                    // The dialog's timer is cancelled before dismissal so it cannot act after the
                    // screen is gone; finish() then dismisses it again only if it is still
                    // showing.
                    if (mAutoBackupDialog != null){
                        mAutoBackupDialog.cancelTimer();
                        mAutoBackupDialog.dismiss();
                    }
                    finish();
                    break;
                case "CARD_INSEART_NOTIFY":
                    reflashStorage2Inseart();
                    // The toast is queued rather than shown inline, so it runs after this
                    // broadcast has been handled.
                    mHandler.sendEmptyMessageDelayed(CARD_INSEART_NNOTICE, 0);
                    break;
                case "CARD_PULLOUT_NOTIFY":
                    reflashStorage2Pulout();
                    mHandler.sendEmptyMessageDelayed(CARD_PULLOUT_NNOTICE, 0);
                    break;
                case "LANGUAGE_CHANGE_NOTIFY":
                    changeLanguage();
                    break;
                default:break;
            }

        }

    }

    /**
     * Re-reads each label with the current language. The delete label is rebuilt through
     * reflashEnableDeleteData so it keeps the current count.
     */
    private void changeLanguage(){
        mStroageTitle.setText(Strings.getString(R.string.App_Storage_Internal,this));
        mStroageTitle2.setText(Strings.getString(R.string.App_Storage_Extraposition,this));
        reflashEnableDeleteData();
        mBackupTitle.setText(Strings.getString(R.string.MainPage_Backup_Title,this));
        mBackupPoint.setText(Strings.getString(R.string.MainPage_Backup_Tip_Message,this));
        mRestoreTitle.setText(Strings.getString(R.string.MainPage_Recover_Title,this));
        mRestorePoint.setText(Strings.getString(R.string.MainPage_Recover_Tip_Message,this));
        mBrowseTitle.setText(Strings.getString(R.string.MainPage_View_Title,this));
        mBrowsePoint.setText(Strings.getString(R.string.MainPage_View_Tip_Message,this));
    }

    /**
     * A new card triggers a full disk re-read, and the results come back through what 201.
     */
    private void reflashStorage2Inseart() {
        LogWD.writeMsg(this, 8, "reflashStorage2Inseart");
        acceptDeviceStroage();
    }

    private void reflashStorage2Pulout() {
        LogWD.writeMsg(this, 8, "reflashStorage2Pulout");
        // When card 0 is still online the second card's view is hidden, and when card 1 is online
        // the first card's view is hidden. If both flags are false, neither view changes.
        if (Constants.CARD0_IS_ONLINE) {
            if(mStorageCard2 != null){
                mStorageCard2.setVisibility(View.GONE);
            }
        }
        if (Constants.CARD1_IS_ONLINE) {
            if(mStorageCard != null){
                mStorageCard.setVisibility(View.GONE);
            }
        }
    }


}
