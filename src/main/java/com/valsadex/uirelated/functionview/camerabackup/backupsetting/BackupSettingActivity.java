/*
 * Shows the backup settings screen: two switches stored through SpUtils under Constant.AUTO_BACKUP
 * and Constant.LOW_ELECTRIC, one row that opens the backup-path screen, one row that opens a
 * clear-record dialog, and a list of photo albums. onCreate runs initView, initData and
 * initListener in that order, because initData writes into the views that initView finds. initData
 * also starts the album load on a worker thread. That thread stores the result in allPhotoAlbum
 * and posts GET_ALL_ALBUM_FINISH, so the adapter is built on the main thread. The same spUtils
 * instance is shared by the switches, the worker and the adapter.
 */
package com.valsadex.uirelated.functionview.camerabackup.backupsetting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.dinus.com.loadingdrawable.LoadingView;

import com.valsadex.logicrelated.system.fileacceptandoperation.FileNodeArrayManager;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.bean.AlbumCamera;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

import java.util.LinkedList;

public class BackupSettingActivity extends AppCompatActivity implements View.OnClickListener {

    protected TextView mTitle;

    protected ImageView mBack;

    protected TextView mAutoBackupText;

    protected Switch mAutoBackupSwitch;

    protected TextView mLowElectricText;

    protected Switch mLowElectricSwitch;

    protected RelativeLayout mChangeSavePathRl;

    protected TextView mChangeSavePath;

    protected RelativeLayout mClearSaveRecordRl;

    protected TextView mClearSaveRecord;

    protected TextView mSelectAlbumText;

    protected ListView mListview;

    protected LoadingView mLoadingView;

    private SpUtils spUtils;

    /**
     * Written by the worker thread in getAllPhotoAlbum before it sends GET_ALL_ALBUM_FINISH. It is
     * read only in the handler after that message arrives.
     */
    private LinkedList<AlbumCamera> allPhotoAlbum;
    /**
     * Message code sent by the album worker and matched in mHandler.
     */
    private final int GET_ALL_ALBUM_FINISH = 0;

    /**
     * Created during activity construction on the main thread, so this no-argument Handler uses
     * the main looper. That lets the worker thread hand UI work back to the main thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void dispatchMessage(@NonNull Message msg) {

            switch (msg.what){
                case GET_ALL_ALBUM_FINISH:
                    // Hides the loading indicator only once the album list exists. Until then the
                    // list shows no rows.
                    mLoadingView.setVisibility(View.GONE);
                    // The adapter gets the same SpUtils instance that backs the switches on this
                    // screen.
                    AlbumSetectAdapter albumSetectAdapter = new AlbumSetectAdapter(BackupSettingActivity.this,allPhotoAlbum,spUtils);
                    mListview.setAdapter(albumSetectAdapter);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView calls findViewById, or every lookup returns null.
        setContentView(R.layout.activity_backup_setting);
        SystemUtil.setStatusBarColor(this);
        initView();
        initData();
        initListener();
    }

    private void initView(){
        mTitle = (TextView) findViewById(R.id.app_topbar_center_text);
        mBack = (ImageView) findViewById(R.id.app_topbar_left_image);

        mAutoBackupText = (TextView) findViewById(R.id.auto_backup_text);
        mAutoBackupSwitch = (Switch) findViewById(R.id.auto_backup_switch);

        mLowElectricText = (TextView) findViewById(R.id.low_electric_stop_backup_text);
        mLowElectricSwitch = (Switch) findViewById(R.id.low_electric_stop_backup_switch);

        mChangeSavePathRl = (RelativeLayout) findViewById(R.id.backup_setting_change_path);
        mChangeSavePath = (TextView) findViewById(R.id.backup_setting_change_path_text);

        mClearSaveRecordRl = (RelativeLayout) findViewById(R.id.bacup_setting_clearrecord);
        mClearSaveRecord = (TextView) findViewById(R.id.bacup_setting_clearrecord_text);

        mSelectAlbumText = (TextView) findViewById(R.id.backup_setting_select_album_text);

        mListview = (ListView) findViewById(R.id.backup_setting_listview);

        mLoadingView = (LoadingView) findViewById(R.id.backup_loading);

    }

    private void initData(){
        // Created first, because the switch states read below and the album worker both use it.
        spUtils = new SpUtils(this);
        mTitle.setText(Strings.getString(R.string.Settings_Label_Backup,this));
        mAutoBackupText.setText(Strings.getString(R.string.Backup_Setting_Lable_AutoBackup,this));
        mLowElectricText.setText(Strings.getString(R.string.Backup_Setting_Lable_Low_Battery,this));
        mChangeSavePath.setText(Strings.getString(R.string.Backup_Setting_Lable_Change_BackupPath,this));
        mClearSaveRecord.setText(Strings.getString(R.string.Settings_Label_Backup_Delete_Record,this));
        mSelectAlbumText.setText(Strings.getString(R.string.Backup_Setting_Lable_Select_BackupCamera,this));
        mBack.setImageResource(R.drawable.ic_app_back);
        mBack.setVisibility(View.VISIBLE);

        mLoadingView.setColorFilter(getResources().getColor(R.color.apptakeaction));

        // With no stored value the default is false, so both switches start off on first use.
        boolean autoBackupState = spUtils.getBoolean(Constant.AUTO_BACKUP,false);
        mAutoBackupSwitch.setChecked(autoBackupState);

        boolean electricState = spUtils.getBoolean(Constant.LOW_ELECTRIC, false);
        mLowElectricSwitch.setChecked(electricState);


        // Runs after spUtils is assigned, because the worker passes spUtils to getAllPhotoAlbum.
        getAllPhotoAlbum();

    }

    private void initListener(){
        mBack.setOnClickListener(this);
        // The switches use click listeners, not checked-change listeners. The setChecked calls in
        // initData therefore write nothing back, and isChecked inside onClick already gives the
        // state after the tap.
        mAutoBackupSwitch.setOnClickListener(this);
        mLowElectricSwitch.setOnClickListener(this);
        mChangeSavePathRl.setOnClickListener(this);
        mClearSaveRecordRl.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // Dispatches on the view id. Each handled id returns at once; any other id does nothing.
        int id = view.getId();
        if (id == R.id.app_topbar_left_image){
            finish();
            return;
        }
        if (id == R.id.auto_backup_switch){
            boolean auto = mAutoBackupSwitch.isChecked();
            // Stores the new switch state at once, with no confirmation step.
            spUtils.putBoolean(Constant.AUTO_BACKUP,auto);
            LogWD.writeMsg(this,512,"设置自动备份 autoBackup："+auto);
            return;
        }
        if (id == R.id.low_electric_stop_backup_switch){
            boolean auto = mLowElectricSwitch.isChecked();
            spUtils.putBoolean(Constant.LOW_ELECTRIC,auto);
            LogWD.writeMsg(this,512,"低电量自动备份 electric："+auto);
            return;
        }
        if (id == R.id.backup_setting_change_path){
            // Opens the default-backup-path screen through the shared MainFrameHandleInstance.
            MainFrameHandleInstance.getInstance().showChangeDefaultBackupPathActivity(this);
            return;
        }
        if (id == R.id.bacup_setting_clearrecord){
            showClearBackupCache();
            return;
        }

    }

    private void showClearBackupCache(){
        ClearBackupCacheDialog clearBackupCacheDialog = new ClearBackupCacheDialog(this,R.style.wdDialog);
        // The dialog cannot be dismissed by tapping outside it, so it closes only through its own
        // controls.
        clearBackupCacheDialog.setCanceledOnTouchOutside(false);
        clearBackupCacheDialog.show();
    }

    private void getAllPhotoAlbum(){
        //获取相册列表
        new Thread(){
            @Override
            public void run() {
                FileNodeArrayManager fileNodeArrayManager = new FileNodeArrayManager();
                allPhotoAlbum = fileNodeArrayManager.getAllPhotoAlbum(spUtils);
                mHandler.sendEmptyMessage(GET_ALL_ALBUM_FINISH);
            }
        }.start();

    }

}
