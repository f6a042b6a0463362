/*
 * Lets the user choose where files to copy come from, or where they should go: the phone album,
 * the phone download folder or the device disk. The `model` field picks which of the two. In
 * source mode each row opens `SelectFileActivity`. A result of 13 switches this same screen to
 * destination mode, and a result of 10 posts the chosen path over EventBus and closes the screen.
 * Phone capacity is read at once from the data partition. Device capacity comes back later as
 * handler message 201. A receiver for `DEVICE_OFFLINE_NOTIFY` is registered in `onCreate`,
 * unregistered in `onDestroy`, and closes the screen.
 */
package com.valsadex.uirelated.functionview.filemanager.selectpath;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.renvenix.bean.UsbDiskInfo;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.orico.databinding.ActivityCopyfileBinding;
import com.valsadex.uirelated.functionview.filemanager.complexmainpage.DiskCapacityBean;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.bean.CopyFileEvent;
import com.valsadex.uirelated.otherabout.dialog.GeneralDialog;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AcceptDeviceStorageHandler;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class CopyFileActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityCopyfileBinding binding;

    /**
     * Source mode: the default, titled "copy from where", in which each row opens
     * `SelectFileActivity` to pick files.
     */
    public static final int SELECT_COPY_FILE = 1;

    /**
     * Destination mode: set from the intent or after `SelectFileActivity` returns 13, in which
     * each row picks a target instead.
     */
    public static final int SELECT_COPY_PAHT = 2;

    /**
     * Intent extra key that holds the starting mode; when it is absent the screen starts in
     * `SELECT_COPY_FILE`.
     */
    public static final String SELECT_MODEL = "SELECT_MODEL";
    /**
     * Read by `initData` for the title and by `onClick` for each row's action, so changing it must
     * be followed by `initData` to keep the title in step.
     */
    private int model = SELECT_COPY_FILE;
    private TextView mTitle;
    /**
     * Built during activity construction on the main thread, so replies sent to it run on the UI
     * thread and may touch `binding`. `dispatchMessage` is overridden, so every message lands
     * here, and only `what == 201` is acted on.
     */
    private Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {

            // 201: device storage info reply
            if (msg.what == 201) {

                int option = msg.arg2;
                int reqId = msg.arg1;
                UsbDiskInfo args = (UsbDiskInfo) msg.obj;
                // Only request id 0 updates the device disk label; replies with other ids are
                // ignored.
                if (reqId == 0) {
                    // The byte count is turned into a decimal string before formatting, the same
                    // way `getCapacity` does for the phone.
                    String UsedSize = UtilTools.FormetFileSize(String.valueOf(args.getDiskUsedSize())); // 已用容量
                    String AllSize = UtilTools.FormetFileSize(String.valueOf(args.getDiskAllSize())); // 全部容量

                    // Label reads used label, used size, a comma, then total label and total size,
                    // matching the phone rows.
                    binding.deviceDiskCacpcity.setText(Strings.getString(R.string.App_Used_Lable, CopyFileActivity.this)
                            + UsedSize + "," +
                            Strings.getString(R.string.App_Total_Lable, CopyFileActivity.this) + AllSize);
                }
            }
        }
    };
    /**
     * Created in `registerBoadcastReceiverHandle` and passed to `unregisterReceiver` in
     * `onDestroy`.
     */
    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCopyfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SystemUtil.setStatusBarColor(this);

        mTitle = binding.getRoot().findViewById(R.id.app_topbar_center_text);
        ImageView leftImage = binding.getRoot().findViewById(R.id.app_topbar_left_image);
        leftImage.setImageResource(R.drawable.ic_app_back);
        leftImage.setVisibility(View.VISIBLE);
        binding.phoneAlbumTv.setText(Strings.getString(R.string.App_Phone_Album, this));
        binding.phoneDownloadTv.setText(Strings.getString(R.string.App_Phone_Download_Folder, this));
        binding.deviceDiskTv.setText(Strings.getString(R.string.App_Device_Hard_Disk, this));
        binding.phoneStorage.setText(Strings.getString(R.string.App_Phone_Storage_Lable, this));
        binding.diskStorage.setText(Strings.getString(R.string.App_External_Hard_Drive, this));
        leftImage.setOnClickListener(this);

        binding.phoneAlbum.setOnClickListener(this);

        binding.phoneDownload.setOnClickListener(this);

        binding.deviceDisk.setOnClickListener(this);

        // Keeps the default source mode when the caller sends no mode.
        if (getIntent().hasExtra(SELECT_MODEL)) {
            model = getIntent().getIntExtra(SELECT_MODEL, SELECT_COPY_FILE);
        }
        // `initData` needs `mTitle`, found above. `getCapacity` needs `binding` and `handler`,
        // both ready by now.
        initData();
        getCapacity();
        registerBoadcastReceiverHandle();
    }

    private void initData() {
        // Called again from `onActivityResult` when the mode flips, so the title always matches
        // `model`.
        if (model == SELECT_COPY_FILE) {
            mTitle.setText(Strings.getString(R.string.App_Copy_From_Where, this));
        } else {
            mTitle.setText(Strings.getString(R.string.App_Where_To_Copy_To, this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRegisterBoadcastReceiver);
    }

    /**
     * Both phone rows show the same figure because both read the one data partition. The device
     * figure arrives later, through `handler`.
     */
    private void getCapacity() {
        DiskCapacityBean phoneCap = getPhoneCapacity();
        String UsedSize = UtilTools.FormetFileSize(String.valueOf(phoneCap.getDiskUsedSize())); // 已用容量
        String AllSize = UtilTools.FormetFileSize(String.valueOf(phoneCap.getDiskAllSize())); // 全部容量
        binding.phoneAlbumCacpcity.setText(Strings.getString(R.string.App_Used_Lable, CopyFileActivity.this) + UsedSize +"," +
                Strings.getString(R.string.App_Total_Lable, CopyFileActivity.this) + AllSize);
        binding.phoneDownloadCacpcity.setText(Strings.getString(R.string.App_Used_Lable, CopyFileActivity.this) + UsedSize +"," +
                Strings.getString(R.string.App_Total_Lable, CopyFileActivity.this) + AllSize);

        // The handler is passed so the device storage reply comes back as message 201 and fills
        // `deviceDiskCacpcity`.
        AcceptDeviceStorageHandler storage = new AcceptDeviceStorageHandler(handler);
        storage.acceptDeviceStroage();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.app_topbar_left_image) {
            finish();
        } else if (v.getId() == R.id.phone_album) {
            // Album in source mode opens the local file picker with local type 8, which
            // `SelectFileActivity` shows as the phone album.
            if (model == SELECT_COPY_FILE) {
                Intent selectFileActivity = new Intent(this, SelectFileActivity.class);
                selectFileActivity.putExtra(Constant.DEVICE_OR_LOCAL, true);
                selectFileActivity.putExtra(Constant.LOCAL_TYPE, 8);
                startActivityForResult(selectFileActivity, 0);
            } else {
                MainFrameHandleInstance.getInstance().showSelectPathActivity(this, true, false, 1);
            }
        } else if (v.getId() == R.id.phone_download) {
            // Download folder in source mode uses local type 7, which `SelectFileActivity` treats
            // as the download folder.
            if (model == SELECT_COPY_FILE) {
                Intent selectFileActivity = new Intent(this, SelectFileActivity.class);
                selectFileActivity.putExtra(Constant.DEVICE_OR_LOCAL, true);
                selectFileActivity.putExtra(Constant.LOCAL_TYPE, 7);
                startActivityForResult(selectFileActivity, 0);
            } else {
                // As a destination the download folder needs no picker: event code 12 carries the
                // transfer download path, and the screen closes.
                CopyFileEvent copyFileEvent = new CopyFileEvent(12, AppPathInfo.getTransferDownloadPath());
                EventBus.getDefault().post(copyFileEvent);
                this.finish();

            }
        } else if (v.getId() == R.id.device_disk) {
            if (model == SELECT_COPY_FILE) {
                Intent selectFileActivity = new Intent(this, SelectFileActivity.class);
                // `DEVICE_OR_LOCAL` false makes `SelectFileActivity` browse the device disk; no
                // local type is needed.
                selectFileActivity.putExtra(Constant.DEVICE_OR_LOCAL, false);
                startActivityForResult(selectFileActivity, 0);
            } else {
                // While read-only is on, the device disk can't be chosen as a destination. A
                // dialog shows and the screen stays open. Picking source files from it is still
                // allowed.
                if (FunctionSwitch.isReadOnly) {
                    GeneralDialog mGeneralDialog = new GeneralDialog(this,
                            R.style.wdDialog, null, R.string.Func_Readonly_Alert);
                    mGeneralDialog.show();
                    return;
                }
                MainFrameHandleInstance.getInstance().showSelectPathActivity(this, false, false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogWD.writeMsg(this, 256, "CopyFileActivity onActivityResult： resultCode: " + resultCode);
        // Code 10 reads the path from the `SELECT_PATH` extra, posts it as event code 10 and
        // closes this screen. `data` is used without a null check in this branch.
        if (resultCode == 10) {
            Bundle extras = data.getExtras();
            String path = extras.getString("SELECT_PATH");

            CopyFileEvent copyFileEvent = new CopyFileEvent(10, path);
            EventBus.getDefault().post(copyFileEvent);
            this.finish();
        } else if (resultCode == 13){
            // files were selected, now ask for the destination
            model = SELECT_COPY_PAHT;
            // Only the title changes here; the chosen files travel in
            // `FunctionSwitch.selectCopyFile`, which `SelectFileActivity` sets before returning
            // 13.
            initData();
        }
    }

    /**
     * Listens for `DEVICE_OFFLINE_NOTIFY` as a non-exported receiver, so other apps' broadcasts
     * are not delivered. API 34 and up use the platform call, and older versions go through
     * `ContextCompat`.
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
     * Closes the screen when the device goes offline; other actions fall through the switch with
     * no effect.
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

    /**
     * Uses `StatFs` on the data directory: total is block count times block size, available is
     * available blocks times block size, and used is their difference. Example: 4096-byte blocks,
     * 1,000,000 blocks and 250,000 available give 4,096,000,000 total, 1,024,000,000 available and
     * 3,072,000,000 used.
     */
    private DiskCapacityBean getPhoneCapacity() {
        DiskCapacityBean bean = new DiskCapacityBean();
        File dataDir = Environment.getDataDirectory();
        StatFs stat = new StatFs(dataDir.getPath());
        long blockSize = stat.getBlockSize();
        // `blockSize` is a long, so the product is computed in long arithmetic.
        long total = stat.getBlockCount() * blockSize;
        long available = stat.getAvailableBlocks() * blockSize;
        bean.setDiskAllSize(total);
        bean.setDiskAvailSize(available);
        bean.setDiskUsedSize(total - available);
        bean.setType(1);
        return bean;

    }
}
