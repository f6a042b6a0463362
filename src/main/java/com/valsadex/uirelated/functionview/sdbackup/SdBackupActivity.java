/*
 * Shows and drives one SD-card backup run; SdBackupManager does the work and reports to this
 * activity through the SdBackDeletage callbacks. onCreate builds the views and then asks the
 * manager to check the environment: a positive result starts the backup, a negative one shows an
 * error dialog. Each callback packs its data into a Message for mHandler, which updates the
 * counters, progress ring, file name, paths and thumbnail. Leaving is blocked while the manager
 * reports a running backup, and the dialog buttons or a DEVICE_OFFLINE_NOTIFY broadcast close the
 * screen.
 */
package com.valsadex.uirelated.functionview.sdbackup;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valsadex.logicrelated.function.sdbackup.SdBackDeletage;
import com.valsadex.logicrelated.function.sdbackup.SdBackupManager;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.GeneralDialog;
import com.valsadex.uirelated.otherabout.function.filenodehandler.AdapterType;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;
import com.valsadex.uirelated.otherabout.view.CirclePercentBar;

import java.util.List;
import java.util.Locale;

public class SdBackupActivity extends AppCompatActivity implements View.OnClickListener, SdBackDeletage {

    /**
     * Message what codes for mHandler; each callback below sends one of them and dispatchMessage
     * maps it to a view update.
     */
    private static final int SD_BACKUP_ERROR = 0;
    private static final int SD_BACKUP_START = 1;
    private static final int SD_BACKUP_PROGRESS = 2;
    private static final int SD_BACKUP_SINGLE_FILISH = 3;
    private static final int SD_BACKUP_ALL_FILISH = 4;

    protected ImageView mBack;
    protected TextView mTitle;
    protected TextView mDirSrcTitle;
    protected TextView mDirSrcValue;
    protected TextView mDirDestTitle;
    protected TextView mDirDestValue;

    protected CirclePercentBar mBackupProgress;
    protected ImageView mFileImage;
    protected TextView mFileName;

    protected TextView mBackupNum;
    protected TextView mBackupNumValue;
    protected TextView mFinishNum;
    protected TextView mFinishNumValue;

    protected TextView mCancel;

    private SpUtils spUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sd_backup);
        // Keeps the display awake while this activity is in front, for as long as the backup
        // screen stays open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SystemUtil.setStatusBarColor(SdBackupActivity.this);
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(SdBackupActivity.this);
        // initView must run before initData, which writes to the views and then starts the
        // environment check whose callbacks update them.
        initView();
        initData();
        initListener();
        // Registered here and unregistered in onDestroy, so the offline broadcast is heard for the
        // activity's whole lifetime.
        registerBoadcastReceiverHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, which always sets mRegisterBoadcastReceiver.
        unregisterReceiver(mRegisterBoadcastReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true swallows the back key while the manager reports a running backup;
        // otherwise the default handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && SdBackupManager.getInstance().getBackupStatus()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case SD_BACKUP_ERROR:
                    showErrorBackup();
                    break;
                case SD_BACKUP_START:
                    // obj holds the Integer autoboxed in sdBackupStart; the cast unboxes it.
                    int total = (int) msg.obj;
                    showBackupStartInfo(total);
                    break;
                case SD_BACKUP_PROGRESS:
                    showBackupProgress(msg);
                    break;
                case SD_BACKUP_SINGLE_FILISH:
                    int fileCount = (int) msg.obj;
                    showBackupSingleInfo(fileCount);
                    break;
                case SD_BACKUP_ALL_FILISH:
                    showFinishDialog();
                    break;
                // The dialogs built below are given mHandler, and both the OK and CANCEL codes
                // received here close the activity.
                case GeneralDialog.BUTTON_CLICK_OK:
                    finish();
                    break;
                case GeneralDialog.BUTTON_CLICK_CANCEL:
                    finish();
                    break;
            }
        }
    };

    private void initView() {
        mBack = findViewById(R.id.app_topbar_left_image);
        mTitle = findViewById(R.id.app_topbar_center_text);
        mDirSrcTitle = findViewById(R.id.sdback_src_dir_title);
        mDirSrcValue = findViewById(R.id.sdback_src_dir_value);
        mDirDestTitle = findViewById(R.id.sdback_dest_dir_title);
        mDirDestValue = findViewById(R.id.sdback_dest_dir_value);

        mBackupProgress = findViewById(R.id.sdbackup_process);
        mFileImage = findViewById(R.id.sdbackup_file);
        mFileName = findViewById(R.id.sdback_file_status);

        mBackupNum = findViewById(R.id.sdback_dirnum_title);
        mBackupNumValue = findViewById(R.id.sdback_dirnum_value);
        mFinishNum = findViewById(R.id.sdback_finishnum_title);
        mFinishNumValue = findViewById(R.id.sdback_finishnum_value);
        mCancel = findViewById(R.id.sdbackup_cancel);
    }

    private void initData() {
        //返回键设置
        mBack.setVisibility(View.VISIBLE);
        mBack.setImageResource(R.drawable.ic_app_back);

        mTitle.setText(Strings.getString(R.string.MainPage_SD_Backup_Title, SdBackupActivity.this));
        mDirSrcTitle.setText(Strings.getString(R.string.MainPage_SD_Backup_Src, SdBackupActivity.this));
        mDirDestTitle.setText(Strings.getString(R.string.MainPage_SD_Backup_Dest, SdBackupActivity.this));
        mBackupNum.setText(Strings.getString(R.string.MainPage_SD_Backup_Num, SdBackupActivity.this));
        mFinishNum.setText(Strings.getString(R.string.MainPage_SD_Finish_Num, SdBackupActivity.this));
        mCancel.setText(Strings.getString(R.string.App_Button_Cancel, SdBackupActivity.this));

        spUtils = new SpUtils(SdBackupActivity.this);
        // This activity is passed as both context and callback; the answer arrives in
        // checkEnvironmentResult.
        SdBackupManager.getInstance().checkSdBackEnvironment(SdBackupActivity.this, SdBackupActivity.this);
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.app_topbar_left_image) {
            // The top-bar back arrow does nothing while a backup is running, matching onKeyDown.
            if (!SdBackupManager.getInstance().getBackupStatus()) {
                finish();
            }
        } else if (id == R.id.sdbackup_cancel) {
            // Cancel acts only during a running backup: it asks the manager to stop and shows the
            // finish dialog at once, on the click thread rather than through mHandler.
            if (SdBackupManager.getInstance().getBackupStatus()) {
                SdBackupManager.getInstance().sdBackupCancel();
                showFinishDialog();
            }
        }
    }

    @Override
    public void checkEnvironmentResult(boolean isDevAvilable) {
        if (isDevAvilable) {
            // Only a positive check starts the backup; the failure path goes through mHandler so
            // the dialog is built on the handler's thread.
            SdBackupManager.getInstance().sdBackupBegin();
        } else {
            mHandler.sendEmptyMessage(SD_BACKUP_ERROR);
        }
    }

    @Override
    public void sdBackupStart(List<FileNode> backupFileList) {
        Message msg = Message.obtain();
        msg.what = SD_BACKUP_START;
        // Only the file count is forwarded; the list itself is not kept.
        msg.obj = backupFileList.size();
        mHandler.sendMessage(msg);
    }

    @Override
    public void sdBackupFinsih() {
        mHandler.sendEmptyMessage(SD_BACKUP_ALL_FILISH);
    }

    @Override
    public void sdBackupSingleFinsih(int type, int finishCount, CopyTaskInfoBean copyInfo) {
        Message msg = Message.obtain();
        msg.what = SD_BACKUP_SINGLE_FILISH;
        // finishCount is written straight into the finished-count label; type and copyInfo are not
        // used.
        msg.obj = finishCount;
        mHandler.sendMessage(msg);
    }

    @Override
    public void sdBackupProgress(int progress, CopyTaskInfoBean copyInfo) {
        Message msg = Message.obtain();
        msg.what = SD_BACKUP_PROGRESS;
        // arg1 carries the progress value and obj the task info; showBackupProgress reads both
        // back.
        msg.obj = copyInfo;
        msg.arg1 = progress;
        mHandler.sendMessage(msg);
    }

    private void showErrorBackup() {
        // An outside touch cannot dismiss it; its buttons report back through mHandler.
        GeneralDialog errorDialog = new GeneralDialog(this, R.style.wdDialog, mHandler, R.string.MainPage_SD_Backup_Error);
        errorDialog.setCanceledOnTouchOutside(false);
        errorDialog.show();
    }

    private void showFinishDialog() {
        // Relabels the cancel button as finish before the dialog appears.
        mCancel.setText(Strings.getString(R.string.App_Lable_Finish, SdBackupActivity.this));
        GeneralDialog reasonDialog = new GeneralDialog(this, R.style.wdDialog, mHandler, R.string.MainPage_SD_Backup_Finish);
        reasonDialog.setCanceledOnTouchOutside(false);
        reasonDialog.show();
    }

    private void showBackupStartInfo(int total) {
        mBackupNumValue.setText(String.valueOf(total));
    }

    private void showBackupSingleInfo(int fileNum) {
        mFinishNumValue.setText(String.valueOf(fileNum));
    }

    /**
     * 显示备份进度
     */
    private void showBackupProgress(Message msg) {
        CopyTaskInfoBean copyInfo = (CopyTaskInfoBean) msg.obj;
        int progress = msg.arg1;
        mBackupProgress.setProcess(progress);
        mFileName.setText(copyInfo.getFileName());
        //源路径显示
        mDirSrcValue.setText(copyInfo.getFileNode().getmFileDevPath());
        //目的路径显示
        mDirDestValue.setText(copyInfo.getSaveFolder());
        // Each progress update also refreshes the thumbnail for the file being copied.
        setThumb(copyInfo.getFileNode(), mFileImage);
    }

    private void setThumb(FileNode fileNode, ImageView imageView) {
        // The type's default icon is set first and also serves as placeholder and error image for
        // every Glide load below, so the view shows something even when no load applies or a load
        // fails.
        int defPic = AdapterType.getPicID(fileNode.getmFileTypeMarked());
        imageView.setImageResource(defPic);
        // Local files load straight from the device path; thumbnail(0.2f) requests a copy at 20%
        // of the target size alongside the full image.
        if (fileNode.isLocal()) {
            RequestOptions options = new RequestOptions()
                    .placeholder(defPic)
                    .error(defPic)
                    .centerCrop();
            Glide.with(SdBackupActivity.this)
                    .load(fileNode.getmFileDevPath())
                    .apply(options)
                    .thumbnail(0.2f)
                    .into(imageView);
        } else {
            // For non-local files, marks 1 and 6 load GIFs from getmFilePath and anything else
            // from the thumbnail cache, marks 2 and 3 also use the cache, 5 shows the folder icon,
            // and any other mark keeps the default icon.
            if (fileNode.getmFileTypeMarked() == 1
                    || fileNode.getmFileTypeMarked() == 6) {
                if (fileNode.getmFileType().toUpperCase(Locale.getDefault()).equals("GIF")) {
                    RequestOptions options = new RequestOptions()
                            .placeholder(defPic)
                            .error(defPic)
                            .centerCrop();
                    Glide.with(SdBackupActivity.this)
                            .load(fileNode.getmFilePath())
                            .apply(options)
                            .thumbnail(0.2f)
                            .into(imageView);
                } else {
                    // The cache file name is the key cachePathMD5ValueForKey derives from the
                    // device path, joined to the thumbnail cache directory; when no file exists
                    // there, Glide shows the error image defPic.
                    String name = UtilTools.cachePathMD5ValueForKey(fileNode.getmFileDevPath());
                    String thumbCache = AppPathInfo.getThumbCachePath() + name;
                    RequestOptions options = new RequestOptions()
                            .placeholder(defPic)
                            .error(defPic)
                            .centerCrop();
                    Glide.with(SdBackupActivity.this)
                            .load(thumbCache)
                            .apply(options)
                            .into(imageView);
                }
            } else if (fileNode.getmFileTypeMarked() == 2
                    || fileNode.getmFileTypeMarked() == 3) {
                String name = UtilTools.cachePathMD5ValueForKey(fileNode.getmFileDevPath());
                String thumbCache = AppPathInfo.getThumbCachePath() + name;
                RequestOptions options = new RequestOptions()
                        .placeholder(defPic)
                        .error(defPic)
                        .centerCrop();
                Glide.with(SdBackupActivity.this)
                        .load(thumbCache)
                        .apply(options)
                        .into(imageView);
            } else if (fileNode.getmFileTypeMarked() == 5) {
                imageView.setImageResource(R.drawable.ic_file_folder);
            }
        }
    }

    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;

    public void registerBoadcastReceiverHandle() {
        IntentFilter homeFilter = new IntentFilter();
        // The filter matches this single app-defined action string.
        homeFilter.addAction("DEVICE_OFFLINE_NOTIFY");
        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        // From API 34, runtime receivers must declare an export flag or registration fails.
        // RECEIVER_NOT_EXPORTED accepts this action from this app only.
        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(mRegisterBoadcastReceiver, homeFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, homeFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * 接收注册广播
     */
    private class OfflineRegisterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            LogWD.writeMsg(this, 8, "HomePageRegisterReceiver onReceive() action = " + action);
            // Only DEVICE_OFFLINE_NOTIFY acts, closing the screen; any other action is ignored.
            switch (action) {
                //设备下线
                case "DEVICE_OFFLINE_NOTIFY":
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
