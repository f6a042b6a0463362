/*
 * Lets the user split the device's storage between two LUNs, a public disk (0) and an encrypted
 * disk (1), and then repartitions and formats them. onCreate builds the views, reads both LUN
 * sizes on a background thread and sets the seek bar to the current public share. Each seek bar
 * change recomputes the byte sizes in card0Capacity and card1Capacity. Confirm checks a 512 MB
 * minimum for each disk, then shows a dialog whose OK reaches startPartition through mHandler.
 * That method stops both file systems, partitions, formats and opens the home page, while isStart
 * and model decide whether the back key is swallowed.
 */
package com.valsadex.uirelated.functionview.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import com.renvenix.utils.Constants;
import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.logicrelated.function.phonebackup.datahandler.PhoneBackupDataInstance;
import com.valsadex.logicrelated.system.fingerprint.FingerprintIdentify;
import com.valsadex.orico.R;
import com.valsadex.uirelated.BaseActivity;
import com.valsadex.uirelated.functionview.fingerprintmanage.dialog.PartitionProgressDialog;
import com.valsadex.uirelated.maincontrolpage.homepage.ComplexHomepageActivity;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.GeneralDialog;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.jni.UStorageDeviceModule;

public class PartitionActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private RelativeLayout mTopBarView;
    private TextView mTitleText;
    private TextView mConfirm;
    private TextView mPartitionPrompt;
    private TextView mPublicPlateTv, mEncryptedDiskTv, mTopPromptTv;
    private TextView mMaxPartition, mPublicPlatePartition, mEncryptedDiskPartition;


    private ImageView mBack;
    private SeekBar mSeekBar;
    /**
     * Sizes in bytes: maxCapacity is the sum of both LUNs, card0Capacity is the public share and
     * card1Capacity is the encrypted share. The last two stay 0 until onProgressChanged runs, and
     * SeekBar only calls it when the progress value actually changes.
     */
    private long maxCapacity = 0, card0Capacity = 0, card1Capacity = 0;

    private Thread getCapacity = null;

    private PartitionProgressDialog mProgressDialog;
    private String model;
    /**
     * True from the moment partitioning starts until a failure path clears it; while true,
     * dispatchKeyEvent swallows the back key.
     */
    private boolean isStart = false;


    /**
     * The dialog's OK starts partitioning. This handler is passed to the confirmation dialog built
     * in onClick.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case GeneralDialog.BUTTON_CLICK_OK:
                    startPartition();
                    break;
            }
        }
    };

    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partition);
        initView();
        initData();
        initListener();
        registerBoadcastReceiverHandle();

        // In admin mode the back arrow is hidden and dispatchKeyEvent also swallows the back key,
        // so the page can only be left through a successful partition or a device-offline
        // broadcast.
        model = getIntent().getStringExtra("model");
        if (Constant.PARTITION_ADMIN_TYPE.equals(model)) {
            mBack.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRegisterBoadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mTopBarView = findViewById(R.id.app_top_bar);
        mBack = mTopBarView.findViewById(R.id.top_bar_left_img);
        mTitleText = mTopBarView.findViewById(R.id.top_bar_title);
        mConfirm = findViewById(R.id.partition_confirm);
        mPartitionPrompt = findViewById(R.id.partition_prompt);
        mPublicPlateTv = findViewById(R.id.partition_public_plate_tv);
        mEncryptedDiskTv = findViewById(R.id.partition_encrypted_disk_tv);
        mTopPromptTv = findViewById(R.id.partition_max_tv);
        mMaxPartition = findViewById(R.id.partition_max);
        mPublicPlatePartition = findViewById(R.id.partition_public_plate_capacity);
        mEncryptedDiskPartition = findViewById(R.id.partition_encrypted_disk_capacity);
        mBack.setImageResource(R.drawable.ic_app_back_white);
        mSeekBar = findViewById(R.id.partition_seekbar);
    }

    private void initData() {
        mTitleText.setText(Strings.getString(R.string.Slide_Menu_Partition_Manage, this));
        mConfirm.setText(Strings.getString(R.string.Fingerprint_Manage_Delete_Determine, this));
        mPartitionPrompt.setText(Strings.getString(R.string.Partition_Manage_Prompt, this));
        mPublicPlateTv.setText(Strings.getString(R.string.Homepage_Public_Plate, this));
        mEncryptedDiskTv.setText(Strings.getString(R.string.Homepage_Encrypted_Disk, this));
        mTopPromptTv.setText(Strings.getString(R.string.Partition_Manage_Allocable_Capacity, this));
        // scsiLunSize gives a count of 512-byte sectors. It is widened to long before multiplying
        // so large disks do not overflow int; for example 2,097,152 sectors * 512 = 1,073,741,824
        // bytes.
        new Thread(new Runnable() {

            @Override
            public void run() {
                final long publicCapacity = (long) UStorageDeviceModule.getInstance().gStorageCommandHandle.scsiLunSize(0) * 512L;
                final long encryptedCapacity = (long) UStorageDeviceModule.getInstance().gStorageCommandHandle.scsiLunSize(1) * 512L;
                // The views and seek bar must be touched on the UI thread, so the computed sizes
                // are posted back.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        String strPublicPlateCapacity = UtilTools.FormetFileSize(String.valueOf(publicCapacity));
                        mPublicPlatePartition.setText(strPublicPlateCapacity);
                        String strEncryptedDiskCapacity = UtilTools.FormetFileSize(String.valueOf(encryptedCapacity));
                        mEncryptedDiskPartition.setText(strEncryptedDiskCapacity);
                        maxCapacity = publicCapacity + encryptedCapacity;
                        String strMaxCapacity = UtilTools.FormetFileSize(String.valueOf(maxCapacity));
                        mMaxPartition.setText(strMaxCapacity);
                        // Public share as a whole percentage, truncated; 1 GiB public of 4 GiB
                        // total gives 25. If both LUNs report 0, maxCapacity is 0 and this long
                        // division throws ArithmeticException.
                        int progress = (int)(publicCapacity * 100 / maxCapacity);
                        mSeekBar.setProgress(progress );
                    }
                });
            }
        }).start();
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.partition_confirm:
                // each partition must be at least 512 MB
                if (card1Capacity < 536870912L) {
                    Toast.makeText(this, Strings.getString(R.string.App_Title_Partition_Limit_Encrypted, this), Toast.LENGTH_SHORT).show();

                }else if (card0Capacity  < 536870912L) {
                    Toast.makeText(this, Strings.getString(R.string.App_Title_Partition_Limit_Public, this), Toast.LENGTH_SHORT).show();

                }else{
                // The dialog gets mHandler, and its OK message is what calls startPartition.
                GeneralDialog dialog = new GeneralDialog(this, R.style.wdDialog, mHandler, R.string.App_Title_Partition);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();}

                break;
            case R.id.top_bar_left_img:
                this.finish();
                break;
            default:
                break;
        }
    }
    /**
     * 开始分区
     */
    private void startPartition() {
        // Set before the dialog is shown so the back key is ignored for the whole run; every
        // failure path below resets it.
        isStart = true;
        mProgressDialog = new PartitionProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        mProgressDialog.setText(Strings.getString(R.string.App_Title_Partition_Start, PartitionActivity.this));
        new Thread(new Runnable() {

            @Override
            public void run() {
                // partition takes an int sector count, so an encrypted share above
                // Integer.MAX_VALUE sectors (about 1.1e12 bytes) would overflow the cast; the run
                // stops with the error text instead.
                if (card1Capacity / 512 > Integer.MAX_VALUE) {
                    setTextOnUi(Strings.getString(R.string.App_Title_Partition_Err, PartitionActivity.this));
                    // On every failure the progress dialog becomes cancelable and isStart is
                    // cleared, so the user can dismiss it and leave the page.
                    mProgressDialog.setCancelable(true);
                    isStart = false;
                    return;
                }
                // Both file systems are stopped before the partition table changes underneath
                // them.
                UStorageDeviceModule.getInstance().gStorageCommandHandle.vsStopFileSystem(0);
                UStorageDeviceModule.getInstance().gStorageCommandHandle.vsStopFileSystem(1);
                // Only the encrypted size is passed, converted from bytes to 512-byte sectors; a
                // return code of 0 is treated as success.
                int code = FingerprintIdentify.getInstance().partition((int) (card1Capacity / 512));
                LogWD.writeMsg(this, 8, "开始分区  code:" + code);
                if (code == 0) {
                    // LUN 0 is formatted with the label "public" and LUN 1 with "secret". Both
                    // codes must be 0, otherwise the run is reported as failed.
                    int code1 = UStorageDeviceModule.getInstance().gStorageCommandHandle.vsFormatDisk(0, 1, "public");
                    int code2 = UStorageDeviceModule.getInstance().gStorageCommandHandle.vsFormatDisk(1, 1, "secret");
                    LogWD.writeMsg(this, 8, "公共盘格式化code1:" + code1 + "  加密盘格式化code2:" + code2);
                    if (code1 == 0 && code2 == 0) {
                        setTextOnUi(Strings.getString(R.string.App_Title_Partition_End, PartitionActivity.this));
                        // Stored transfer records are cleared once both disks have been freshly
                        // formatted.
                        DataBaseManager.getInstance().getmTransferDataBaseManager().clearTableData();

                        Intent intent = new Intent();
                        // When the page was opened without a model and Constants.CARD is 1, the
                        // home page is opened in admin mode.
                        if (TextUtils.isEmpty(model)) {
                            if (Constants.CARD == 1) {
                                model = Constant.PARTITION_ADMIN_TYPE;
                            }
                        }

                        intent.putExtra("model", model);
                        intent.setClass(PartitionActivity.this, ComplexHomepageActivity.class);
                        startActivity(intent);
                        // The activity finishes so the user cannot navigate back to a completed
                        // partition screen.
                        finish();
                    } else {
                        setTextOnUi(Strings.getString(R.string.App_Title_Partition_Err, PartitionActivity.this));
                        mProgressDialog.setCancelable(true);
                        isStart = false;
                    }
                } else {
                    setTextOnUi(Strings.getString(R.string.App_Title_Partition_Err, PartitionActivity.this));
                    mProgressDialog.setCancelable(true);
                    isStart = false;
                }
            }
        }).start();
    }

    /**
     * Can be called from the worker thread; the text is posted to the UI thread. It relies on
     * mProgressDialog having been created in startPartition before the worker starts.
     */
    private void setTextOnUi(final String str) {
        PartitionActivity.this.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                mProgressDialog.setText(str);
            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back key, either while partitioning runs or for the
                // whole admin session.
                if (isStart || Constant.PARTITION_ADMIN_TYPE.equals(model)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // The remainder of the integer division goes to the encrypted share, so the two always add
        // up to maxCapacity. For example, 4,294,967,296 bytes at progress 30 gives card0 =
        // 1,288,490,188 and card1 = 3,006,477,108.
        card0Capacity = maxCapacity * progress / 100;
        String strPublicPlateCapacity = UtilTools.FormetFileSize(String.valueOf(card0Capacity));
        mPublicPlatePartition.setText(strPublicPlateCapacity);
        card1Capacity = maxCapacity - card0Capacity;
        String strEncryptedDiskCapacity = UtilTools.FormetFileSize(String.valueOf(card1Capacity));
        mEncryptedDiskPartition.setText(strEncryptedDiskCapacity);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * <ul>
     * <li>handle the broadcast notify</li>
     * </ul>
     *
     */
    private class OfflineRegisterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogWD.writeMsg(this, 64, "HomePageRegisterReceiver onReceive() action = " + action);
            // Switching on a null action String throws NullPointerException; the registered filter
            // only lets through the three named actions.
            switch (action) {
                case "DEVICE_OFFLINE_NOTIFY":
                    // Any pending phone-backup accept is cancelled first. finish is skipped when
                    // the activity is already going away.
                    PhoneBackupDataInstance.getInstance().cancelAccept();
                    if (!PartitionActivity.this.isDestroyed() && !PartitionActivity.this.isFinishing()) {
                        finish();
                    }
                    break;
                case "LANGUAGE_CHANGE_NOTIFY":
                    // Re-running initData re-applies the localized labels, and it also re-reads
                    // both LUN sizes and resets the seek bar to the current split.
                    initData();
                    break;
                case "CARD_INSEART_NOTIFY":
                    break;
                default:
                    break;
            }
        }
    }

    public void registerBoadcastReceiverHandle() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("LANGUAGE_CHANGE_NOTIFY");
        mFilter.addAction("DEVICE_OFFLINE_NOTIFY");
        mFilter.addAction("CARD_INSEART_NOTIFY");
        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        // On API 34 and above the platform overload takes the not-exported flag directly; older
        // versions go through ContextCompat. Either way, broadcasts from other apps are not
        // delivered to this receiver.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
        {
            registerReceiver(mRegisterBoadcastReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, mFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }
}
