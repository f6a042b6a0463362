/*
 * Shows the backup settings screen. On creation it binds the views, labels them with localized
 * strings, and sets each switch from a SpUtils preference. When the device is offline it also
 * hides the change-backup-path row. A single click handler writes each switch's new state straight
 * back to its preference key and logs it. The other rows open a delete-device-data dialog, a
 * clear-record dialog, or the change-path screen. A receiver registered in onCreate and removed in
 * onDestroy closes the screen when a DEVICE_OFFLINE_NOTIFY broadcast arrives.
 */
package com.valsadex.uirelated.functionview.camerabackup.backupsetting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

public class BackupDataSettingActivity extends AppCompatActivity implements View.OnClickListener {

    protected TextView mTitle, mDeleteDeviceBackup; //顶部布局标题;
    protected ImageView mBack;                          //返回
    protected RelativeLayout mAutoBackupRl, mChangeSavePathRl, mClearSaveRecordRl, mDeleteDeviceBackupRl;
    protected TextView  mAutoBackupText, mChangeSavePath,         //自动备份
                        mBackupHint, mBackupPhotoText,      //设置备份类型

                        mBackupVideoText, mBackupAudioText, mBackupDocText, mBackupContactsText,
                        mDeleteHint, mDeleteLocalFile,      //备份完成自动删除本地上传过的内容
                        mClearSaveRecord;                   //清除备份记录

    protected Switch mAutoBackupSwitch, mBackupPhotoSwitch, mBackupVideoSwitch        //开关 备份视频
                    , mBackupAudioSwitch, mBackupDocSwitch, mBackupContactsSwitch     //备份音频，备份文档，备份通讯
                    , mDeleteLocalFileSwitch;           //开关 备份完删除本地

    protected LinearLayout mBackupLinearLayout;          //备份设置的开关布局，用于显示影藏备份类型

    /**
     * Created in initData; onClick writes through it, so clicks before initData would fail.
     */
    private SpUtils spUtils;
    /**
     * Set only in registerBoadcastReceiverHandle; onDestroy unregisters this same instance, so it
     * must not be replaced while registered.
     */
    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;
    /*****************************
     * 生命周期
     *****************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_data_setting);

        // Keeps the screen awake only while this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                ,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        SystemUtil.setStatusBarColor(this);
        //初始化
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);

        // The order matters: initData fills the views that initView found, and initListener
        // attaches handlers only after the switches hold their stored states. As a result, setting
        // those states cannot reach onClick.
        initView();
        initData();
        initListener();
        registerBoadcastReceiverHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(mRegisterBoadcastReceiver);
    }

    /**
     * Looks up every view by id and caches it in a field. Later steps use these fields without
     * null checks, so each id must exist in activity_backup_data_setting.
     */
    private void initView() {

        mTitle = (TextView) this.findViewById(R.id.app_topbar_center_text);
        mBack = (ImageView) this.findViewById(R.id.app_topbar_left_image);

        //自动备份
        mAutoBackupRl = (RelativeLayout) this.findViewById(R.id.auto_backup);
        mAutoBackupText = (TextView) this.findViewById(R.id.auto_backup_text);
        mAutoBackupSwitch = (Switch) this.findViewById(R.id.auto_backup_switch);

        //备份布局
        mBackupLinearLayout = (LinearLayout) this.findViewById(R.id.backup_type_ll);
        mBackupHint = (TextView) this.findViewById(R.id.backup_hint);
        mBackupPhotoText = (TextView) this.findViewById(R.id.backup_type_photo_text);
        mBackupPhotoSwitch = (Switch) this.findViewById(R.id.backup_type_photo_switch);
        mBackupVideoText = (TextView) this.findViewById(R.id.backup_type_video_text);
        mBackupVideoSwitch = (Switch) this.findViewById(R.id.backup_type_video_switch);
        mBackupAudioText = (TextView) this.findViewById(R.id.backup_type_audio_text);
        mBackupAudioSwitch = (Switch) this.findViewById(R.id.backup_type_audio_switch);
        mBackupDocText = (TextView) this.findViewById(R.id.backup_type_doc_text);
        mBackupDocSwitch = (Switch) this.findViewById(R.id.backup_type_doc_switch);
        mBackupContactsText = (TextView) this.findViewById(R.id.backup_type_contacts_text);
        mBackupContactsSwitch = (Switch) this.findViewById(R.id.backup_type_contacts_switch);

        //完成后开关
        mDeleteHint = (TextView) this.findViewById(R.id.backup_release_memory);
        mDeleteLocalFile = (TextView) this.findViewById(R.id.backup_finiah_delete_local_text);
        mDeleteLocalFileSwitch = (Switch) this.findViewById(R.id.backup_finiah_delete_local_switch);

        //清除备份记录
        mClearSaveRecordRl = (RelativeLayout) this.findViewById(R.id.bacup_setting_clearrecord);
        mClearSaveRecord = (TextView) this.findViewById(R.id.bacup_setting_clearrecord_text);

        //删除设备备份数据
        mDeleteDeviceBackupRl = (RelativeLayout) this.findViewById(R.id.setting_delete_backup_data);
        mDeleteDeviceBackup = (TextView) this.findViewById(R.id.setting_delete_backup_data_text);

        //修改备份目录
        mChangeSavePathRl = (RelativeLayout)this.findViewById(R.id.backup_setting_change_path);
        mChangeSavePath = (TextView)this.findViewById(R.id.backup_setting_change_path_text);

    }

    private void initData() {
        // SpUtils is built on this activity. The same instance both reads the initial switch
        // states here and stores changes in onClick.
        spUtils = new SpUtils(this);
        //顶部数据
        mTitle.setText(Strings.getString(R.string.Settings_Label_Backup, this));
        mBack.setImageResource(R.drawable.ic_app_back);
        mBack.setVisibility(View.VISIBLE);
        //自动备份
        mAutoBackupText.setText(Strings.getString(R.string.Backup_Setting_Lable_AutoBackup, this));
        mChangeSavePath.setText(Strings.getString(R.string.Backup_Setting_Lable_Change_BackupPath, this));

        //备份类型
        mBackupHint.setText(Strings.getString(R.string.Settings_Label_Backup_Type_Message, this));
        mBackupPhotoText.setText(Strings.getString(R.string.Settings_Label_Backup_Type_Photo, this));
        mBackupVideoText.setText(Strings.getString(R.string.Settings_Label_Backup_Type_Video, this));
        mBackupAudioText.setText(Strings.getString(R.string.Settings_Label_Backup_Type_Audio, this));
        mBackupDocText.setText(Strings.getString(R.string.Settings_Label_Backup_Type_Doc, this));
        mBackupContactsText.setText(Strings.getString(R.string.Settings_Label_Backup_Type_Contact, this));

        mDeleteHint.setText(Strings.getString(R.string.Settings_Label_Release_Memory, this));
        mDeleteLocalFile.setText(Strings.getString(R.string.Settings_Label_Backup_Delete_Local_Data, this));

        mClearSaveRecord.setText(Strings.getString(R.string.Settings_Label_Backup_Delete_Record, this));

        mDeleteDeviceBackup.setText(Strings.getString(R.string.Settings_Label_Backup_Delete_Device, this));

        // Auto backup falls back to the easy-mode switch when never set, so it starts on or off
        // with that mode.
        boolean autoBackup = spUtils.getBoolean(Constant.AUTO_BACKUP, FunctionSwitch.APP_EASY_MODE);
        mAutoBackupSwitch.setChecked(autoBackup);

        //备份类型
        boolean backupPhoto = spUtils.getBoolean(Constant.BACKUP_PHOTO, true);
        mBackupPhotoSwitch.setChecked(backupPhoto);

        boolean backupVideo = spUtils.getBoolean(Constant.BACKUP_VIDEO, true);
        mBackupVideoSwitch.setChecked(backupVideo);

        boolean backupAudio = spUtils.getBoolean(Constant.BACKUP_AUDIO, true);
        mBackupAudioSwitch.setChecked(backupAudio);

        boolean backupDoc = spUtils.getBoolean(Constant.BACKUP_DOC, true);
        mBackupDocSwitch.setChecked(backupDoc);

        boolean backupContacts = spUtils.getBoolean(Constant.BACKUP_CONTACTS, true);
        mBackupContactsSwitch.setChecked(backupContacts);

        //备份完成删除本地文件
        boolean deleteLocal = spUtils.getBoolean(Constant.DELETE_LOCAL, false);
        mDeleteLocalFileSwitch.setChecked(deleteLocal);

        //离线模式时，隐藏修改备份目录功能
        boolean bOnline = SearchAndRegistHandlerInstance.getInstance().ismIsOnline();
        if(!bOnline){
            mChangeSavePathRl.setVisibility(View.GONE);
        }
    }

    /**显示或隐藏备份类型设置的布局*/

    private void hideOrShowBackupRl(boolean isShow){

        // Shows the backup-type block when true and removes it from layout with GONE when false.
        if(isShow){
            mBackupLinearLayout.setVisibility(View.VISIBLE);
        }else{
            mBackupLinearLayout.setVisibility(View.GONE);
        }

    }

    private void checkBackupType(){
    }

    private void initListener() {
        // One listener serves all rows and switches. onClick tells them apart by view id, so a new
        // control needs both a line here and a branch there.
        mBack.setOnClickListener(this);
        mAutoBackupSwitch.setOnClickListener(this);
        mClearSaveRecordRl.setOnClickListener(this);
        mBackupPhotoSwitch.setOnClickListener(this);
        mBackupVideoSwitch.setOnClickListener(this);
        mBackupAudioSwitch.setOnClickListener(this);
        mBackupDocSwitch.setOnClickListener(this);
        mBackupContactsSwitch.setOnClickListener(this);
        mDeleteLocalFileSwitch.setOnClickListener(this);
        mDeleteDeviceBackupRl.setOnClickListener(this);
        mChangeSavePathRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each switch branch runs after the tap has already toggled the switch. isChecked
        // therefore returns the new state, and that state is saved at once, with no separate save
        // step.
        int id = v.getId();
        if (id == R.id.app_topbar_left_image) {
            finish();
        } else if (id == R.id.auto_backup_switch) {
            boolean autoBackup = mAutoBackupSwitch.isChecked();
            spUtils.putBoolean(Constant.AUTO_BACKUP, autoBackup);

            // Logs the new value together with the fixed numeric level passed to LogWD.
            LogWD.writeMsg(this, 512, "设置自动备份 autoBackup：" + autoBackup);
        } else if (id == R.id.backup_type_photo_switch) {
            boolean backupPhoto = mBackupPhotoSwitch.isChecked();
            spUtils.putBoolean(Constant.BACKUP_PHOTO, backupPhoto);

            LogWD.writeMsg(this, 512, "设置备份图片 backupPhoto：" + backupPhoto);
        } else if (id == R.id.backup_type_video_switch) {
            boolean backupVideo = mBackupVideoSwitch.isChecked();
            spUtils.putBoolean(Constant.BACKUP_VIDEO, backupVideo);

            LogWD.writeMsg(this, 512, "设置备份视频 backupVideo：" + backupVideo);
        } else if (id == R.id.backup_type_audio_switch) {
            boolean backupAudio = mBackupAudioSwitch.isChecked();
            spUtils.putBoolean(Constant.BACKUP_AUDIO, backupAudio);

            LogWD.writeMsg(this, 512, "设置备份视频 backupAudio：" + backupAudio);
        } else if (id == R.id.backup_type_doc_switch) {
            boolean backupDoc = mBackupDocSwitch.isChecked();
            spUtils.putBoolean(Constant.BACKUP_DOC, backupDoc);

            LogWD.writeMsg(this, 512, "设置备份视频 backupDoc：" + backupDoc);
        } else if (id == R.id.backup_type_contacts_switch) {
            boolean backupContacts = mBackupContactsSwitch.isChecked();
            spUtils.putBoolean(Constant.BACKUP_CONTACTS, backupContacts);

            LogWD.writeMsg(this, 2048, "设置备份视频 backupContacts：" + backupContacts);
        } else if (id == R.id.backup_finiah_delete_local_switch) {
            boolean deleteLocal = mDeleteLocalFileSwitch.isChecked();
            spUtils.putBoolean(Constant.DELETE_LOCAL, deleteLocal);

            LogWD.writeMsg(this, 2048, "设置备份视频 backupContacts：" + deleteLocal);
        } else if (id == R.id.bacup_setting_clearrecord) {
            showClearBackupCache();
        } else if (id == R.id.setting_delete_backup_data) {
            showDeleteBackupData();
        } else if (id == R.id.backup_setting_change_path){
            // Opens the default backup path screen through the shared main-frame handler, with
            // this activity as context.
            MainFrameHandleInstance.getInstance().showChangeDefaultBackupPathActivity(this);
        }
    }

    /*****************************
     * 删除设备备份数据
     *****************************/
    private void showDeleteBackupData(){
        // The dialog gets the app's dialog style and false as its third argument. A touch outside
        // it does not close it, so it ends only through its own controls.
        DeleteBackupDataDialog deleteBackupDataDialog = new DeleteBackupDataDialog(this, R.style.wdDialog,false);
        deleteBackupDataDialog.setCanceledOnTouchOutside(false);
        deleteBackupDataDialog.show();
    }

    /**
     * 清空备份缓存
     */
    private void showClearBackupCache() {

        // Like the delete dialog, a touch outside does not dismiss it.
        ClearBackupCacheDialog clearBackupCacheDialog = new ClearBackupCacheDialog(this, R.style.wdDialog);
        clearBackupCacheDialog.setCanceledOnTouchOutside(false);
        clearBackupCacheDialog.show();
    }


    /**
     * 设备下线通知接收
     */
    public void registerBoadcastReceiverHandle() {
        // Listens only for the DEVICE_OFFLINE_NOTIFY action; other broadcasts never reach the
        // receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("DEVICE_OFFLINE_NOTIFY");
        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        // On API 34 and later, registering for a non-system broadcast needs an export flag.
        // RECEIVER_NOT_EXPORTED accepts this action from this app only.
        if (Build.VERSION.SDK_INT >= 34) {
            this.registerReceiver(mRegisterBoadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }


    /**
     * An inner class, so finish() in onReceive closes this activity.
     */
    private class OfflineRegisterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Every received action is logged before it is handled.
            LogWD.writeMsg(this, 8, "HomePageRegisterReceiver onReceive() action = " + action);
            // Only DEVICE_OFFLINE_NOTIFY acts, by closing the settings screen, since its controls
            // depend on the device. Any other action is ignored.
            switch (action) {
                case "DEVICE_OFFLINE_NOTIFY":
                    finish();
                    break;
                default:
                    break;
            }

        }
    }
}
