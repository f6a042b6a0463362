/*
 * Lets the user pick files to copy from phone storage or from the device disk, and hands the
 * selection back to the screen that opened it. The `DEVICE_OR_LOCAL` extra decides which one
 * browser view is built, `LocalFileManagerView` or `DeviceFileShowView`. `getSelectFile` and both
 * back paths branch on `isLocal` to reach that view. Confirm stores a non-empty selection in
 * `FunctionSwitch.selectCopyFile` and returns result 13. A `DEVICE_OFFLINE_NOTIFY` broadcast
 * closes the screen.
 */
package com.valsadex.uirelated.functionview.filemanager.selectpath;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.orico.databinding.ActivitySelectFileBinding;
import com.valsadex.uirelated.functionview.filemanager.fileshow.DeviceFileShowView;
import com.valsadex.uirelated.functionview.localmanager.LocalFileManagerView;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;

import java.util.List;

public class SelectFileActivity extends AppCompatActivity {
    private ActivitySelectFileBinding binding;
    TextView mTitle;
    private DeviceFileShowView fileShowView;
    /**
     * Set only when `isLocal` is true; otherwise `fileShowView` is the one in use.
     */
    private LocalFileManagerView mLocalFileManagerView;
    /**
     * Defaults to false, so a caller that omits `DEVICE_OR_LOCAL` gets the device disk browser.
     */
    private boolean isLocal;
    /**
     * Read only in local mode: 8 titles the screen as the phone album, and any other value as the
     * download folder.
     */
    private int localType;
    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySelectFileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SystemUtil.setStatusBarColor(this);
        // `initView` must run first because `initData` writes to `mTitle`, which `initView` finds.
        initView();
        initData();
        initListener();
        registerBoadcastReceiverHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRegisterBoadcastReceiver);
    }

    private void  initView(){
        mTitle = binding.getRoot().findViewById(R.id.app_topbar_center_text);
        ImageView leftImage = binding.getRoot().findViewById(R.id.app_topbar_left_image);
        leftImage.setImageResource(R.drawable.ic_app_back);
        ImageView rightIma = binding.getRoot().findViewById(R.id.app_topbar_right_image);
        rightIma.setVisibility(View.GONE);

        // Top-bar back steps up one folder in the active browser and closes the screen only at its
        // root.
        leftImage.setOnClickListener(v -> {
            if (isLocal) {
                if (mLocalFileManagerView.canBackContentView()) {
                    mLocalFileManagerView.back();
                } else {
                    finish();
                }
            } else {
                if (fileShowView.canBackContentView()) {
                    fileShowView.popShowContentView();
                } else {
                    finish();
                }
            }
        });
    }

    private void  initData(){
        binding.cancel.setText(Strings.getString(R.string.App_Button_Cancel, this));
        binding.comfirm.setText(Strings.getString(R.string.App_Go_To_Paste, this));
        if (getIntent().hasExtra(Constant.DEVICE_OR_LOCAL)) {
            isLocal = getIntent().getBooleanExtra(Constant.DEVICE_OR_LOCAL, false);
        }
        // A local type sent without local mode is ignored.
        if (isLocal && getIntent().hasExtra(Constant.LOCAL_TYPE)) {
            localType = getIntent().getIntExtra(Constant.LOCAL_TYPE, 0);
        }
        if (isLocal) {
            // The local type from the caller is passed through to the view, which browses that
            // storage area.
            mLocalFileManagerView = new LocalFileManagerView(this, binding.getRoot(), null, 5, localType, true);
            mLocalFileManagerView.edit();
            // 8: phone album, otherwise the download folder
            if (localType == 8) {
                mTitle.setText(Strings.getString(R.string.App_Phone_Album, this));
            } else {
                mTitle.setText(Strings.getString(R.string.App_Phone_Download_Folder, this));
            }
        } else {
            mTitle.setText(Strings.getString(R.string.App_Device_Hard_Disk, this));
            // Device mode builds only the disk view, so `mLocalFileManagerView` stays null here.
            fileShowView = new DeviceFileShowView(this, binding.getRoot(), true);
        }

    }

    /**
     * Delegates to whichever view `initData` built; confirm handles both a null and an empty
     * result.
     */
    private List<FileNode> getSelectFile(){
        if (isLocal) {
            return mLocalFileManagerView.getSelectFile();
        } else {
           return fileShowView.getSelectFile();
        }
    }

    private void  initListener() {
        binding.comfirm.setOnClickListener(v -> {
            List<FileNode> selectFileList = getSelectFile();
            // An empty selection shows a toast and keeps the screen open, so the caller never gets
            // 13 without files.
            if(selectFileList == null || selectFileList.isEmpty()){
                UtilTools.showToast(this, Strings.getString(R.string.App_Please_Select_File, this));
                return;
            }
            // The list goes through a shared static field, not the result intent.
            // `CopyFileActivity` sees code 13 and switches to destination mode.
            FunctionSwitch.selectCopyFile = selectFileList;
            setResult(13);
            finish();
        });

        // Cancel sets no result, so the caller gets the default cancelled code, and neither branch
        // in `CopyFileActivity.onActivityResult` runs.
        binding.cancel.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back mirrors the top-bar button. At the root it falls through to the default
        // handling, which closes the screen.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isLocal) {
                    if (mLocalFileManagerView.canBackContentView()) {
                        mLocalFileManagerView.back();
                        return true;
                    }
                } else {
                    if (fileShowView.canBackContentView()) {
                        fileShowView.popShowContentView();
                        return true;
                    }
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same registration as in `CopyFileActivity`: not exported, with the platform call on API 34
     * and up and `ContextCompat` below.
     */
    public void registerBoadcastReceiverHandle() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DEVICE_OFFLINE_NOTIFY");
        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        if (Build.VERSION.SDK_INT >= 34) {
            this.registerReceiver(mRegisterBoadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }else{
            ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Closes the picker on `DEVICE_OFFLINE_NOTIFY`, so it doesn't stay on a disk that is gone.
     */
    private class OfflineRegisterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "DEVICE_OFFLINE_NOTIFY": {
                    finish();
                    break;
                }
            }
        }
    }
}
