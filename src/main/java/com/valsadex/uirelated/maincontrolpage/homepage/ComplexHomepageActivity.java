/*
 * Runs the app's home screen: four pages sit in a pager that does not swipe, and a bottom bar of
 * four tabs switches between them. Broadcasts sent inside the app about device discovery,
 * registration, going offline, card insertion and removal, and language changes drive the UI.
 * After registration, a worker thread runs the disk unlock flow and then polls the shared card
 * count; once a card is counted it switches the UI online, refreshes the storage views and checks
 * firmware. Several pending-dialog flags let onResume show dialogs that could not be shown while
 * the app was in the background. mHandler brings dialog button results and deferred notices back
 * to the main thread.
 */
package com.valsadex.uirelated.maincontrolpage.homepage;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.utils.Constants;
import com.valsadex.logicrelated.conversionutil.DataContants;
import com.valsadex.logicrelated.function.phonebackup.datahandler.PhoneBackupDataInstance;
import com.valsadex.logicrelated.hid.LocalDlnaClassfyInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.logicrelated.system.fingerprint.FingerprintIdentify;
import com.valsadex.logicrelated.system.fwup.FiramwareUpgradeInstance;
import com.valsadex.logicrelated.system.fwup.IFiramwareUpgradeDelegate;
import com.valsadex.orico.R;
import com.valsadex.orico.databinding.ActivityComplexHompageBinding;
import com.valsadex.uirelated.PermissionInstans;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.biometric.BiometricPromptManager;
import com.valsadex.uirelated.functionview.backupandrestore.dialog.AutoBackupDialog;
import com.valsadex.uirelated.functionview.camerabackup.backupshow.CameraBackupView;
import com.valsadex.uirelated.functionview.camerabackup.backupshow.view.AlbumListShowView;
import com.valsadex.uirelated.functionview.filemanager.complexmainpage.ComplexMainView;
import com.valsadex.uirelated.functionview.filemanager.fileshow.DeviceFileShowView;
import com.valsadex.uirelated.functionview.filemanager.fileshow.FileManagerView;
import com.valsadex.uirelated.functionview.filemanager.fileshow.dialog.DeviceCopyAndCutDialog;
import com.valsadex.uirelated.functionview.filemanager.fileshow.dialog.FindDeviceDialog;
import com.valsadex.uirelated.functionview.fingerprintmanage.activity.EncryptionPdMange;
import com.valsadex.uirelated.functionview.localmanager.LocalFileManagerView;
import com.valsadex.uirelated.functionview.localmanager.LocalShowView;
import com.valsadex.uirelated.functionview.nfc.NfcManager;
import com.valsadex.uirelated.functionview.nfc.activity.NfcDeviceDetectedActivity;
import com.valsadex.uirelated.functionview.nfc.activity.NfcDeviceManagerActivity;
import com.valsadex.uirelated.functionview.nfc.dialog.NfcFindDeviceDialog;
import com.valsadex.uirelated.maincontrolpage.homepage.adapter.ViewPagerAdapter;
import com.valsadex.uirelated.maincontrolpage.homepage.fragment.HomePageFragment;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.bean.CopyFileEvent;
import com.valsadex.uirelated.otherabout.dialog.AppExitDialog;
import com.valsadex.uirelated.otherabout.dialog.FwLodingDialog;
import com.valsadex.uirelated.otherabout.dialog.FwUpDialog;
import com.valsadex.uirelated.otherabout.dialog.GeneralContentDialog;
import com.valsadex.uirelated.otherabout.dialog.GeneralDialog;
import com.valsadex.uirelated.otherabout.dialog.RequestPermissionDialog;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.CheckAndRequestPermissionsInstance;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.ListenerWiFiDeviceDisk;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.valsadexUtil.ThreadManager;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;
import com.valsadex.uirelated.otherabout.view.NoScrollViewPager;
import com.jni.AOADeviceHandle.AOADevicePartInfo;
import com.jni.UStorageDeviceModule;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also receives firmware-upgrade callbacks as the upgrade delegate; those callbacks wrap their UI
 * work in runOnUiThread, so they can be called from any thread.
 */
public class ComplexHomepageActivity extends AppCompatActivity implements View.OnClickListener, IFiramwareUpgradeDelegate {
    private ActivityComplexHompageBinding binding;
    private NoScrollViewPager mViewPager;
    /**
     * Each fragment's constructor argument is its pager index: 0 holds the main view, 1 the device
     * file views, 2 the local and album views, 3 the settings page. The index checks throughout
     * the class depend on this order.
     */
    private HomePageFragment mFirstFragment, mSecondFragment, mThirdFragment, mFourthFragment;
    private List<Fragment> mFragments = new ArrayList<>();
    private ViewPagerAdapter mViewPagerAdapter;

    private LinearLayout mRadioGroup;
    private LinearLayout mRadioFirst;
    private TextView mRadioFirstText;
    private LinearLayout mRadioSecond;
    private TextView mRadioSecondText;
    private LinearLayout mRadioThird;
    private TextView mRadioThirdText;
    /**
     * Badge beside the third tab, driven by ALBUM_NOBACKUP_NUMBER_NOTIFY.
     */
    private TextView mRadioThirdNumText;
    private LinearLayout mRadioFourth;
    private TextView mRadioFourthText;

    /**
     * A single flag shared by the device file page (1) and the local page (2). While it is true
     * the bottom bar is hidden and the back key leaves edit mode instead of navigating.
     */
    private boolean mIsEditMode;
    /**
     * Set by every onPause and consumed by the next onResume, which asks the main view to fetch
     * storage again. It is false on the very first resume after onCreate.
     */
    private boolean mIsAcceptStorage = false;

    private GeneralDialog generalDialog;
    /**
     * This and the other is-show flags record a dialog or screen that was wanted while the app was
     * not in the foreground; onResume clears each flag and shows the item.
     */
    private boolean isShowDeviceConfirmDialog = false;
    private FindDeviceDialog mFindDeviceDialog;
    private boolean inShowFindDeviceDialog = false;
    private AutoBackupDialog mAutoBackupDialog;
    private boolean isShowAutoBackupDialog = false;
    private BiometricPromptManager mManager;
    /**
     * True after showUnlock(true). onResume then re-runs passwordAuthentication if the disk is
     * still not logged in; showUnlock(false), going offline or DISK_OFFLINE_NOTIFY clears it.
     */
    private boolean isShowUnlockActivity = false;

    private GeneralContentDialog mUsbErrorDialog;
    private FwUpDialog fwUpDialog;
    private FwLodingDialog fwLodingDialog;
    private NfcFindDeviceDialog dialog;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;

    /**
     * These what-codes share one switch in mHandler with 200, 20000 and the dialog button
     * constants, so every value in that switch must be distinct.
     */
    public static final int CHECK_APP_FORGROUND_FINISH = 212;
    public static final int CARD_INSEART_NNOTICE = 213;
    public static final int CARD_PULLOUT_NNOTICE = 214;
    public static final int SET_UI_MODEL = 215;

    /**
     * Launch extra "model", refreshed by onNewIntent. onResume acts on PARTITION_ADMIN_TYPE once
     * and then blanks this field so the card count is not raised again on later resumes.
     */
    private String model;


    /**
     * Created as a field, so it binds to the main thread's looper. Overriding dispatchMessage
     * sends every message into this switch; callers only send what-codes, never posted Runnables.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Dialogs built here receive mHandler and report their buttons through these
                // codes.
                case 200:
                    MainFrameHandleInstance.getInstance().showAutoBackupActivity(ComplexHomepageActivity.this, true);
                    break;
                case GeneralDialog.BUTTON_CLICK_OK:
                    // The only GeneralDialog built in this class is the OTG confirm dialog, so OK
                    // here confirms registration as an OTG device.
                    SearchAndRegistHandlerInstance.getInstance().deviceRegistSuccfulIsOtg();
                    break;
                case GeneralDialog.BUTTON_CLICK_CANCEL:
                    // Cancelling the OTG prompt drops any deferred find-device dialog and shows
                    // the offline view.
                    inShowFindDeviceDialog = false;
                    offlineOrLineView(false);
                    break;
                case 20000:
                    upFwBegin();
                    break;
                // The USB error dialog, the disk error dialog and the backup prompt all receive
                // mHandler, so OK on any of them ends up here.
                case GeneralContentDialog.BUTTON_CLICK_OK:
                    resetDevice();
                    break;
                case CHECK_APP_FORGROUND_FINISH:
                    // Sent from the pool thread in checkContactPermission; obj holds a boxed
                    // Boolean that is unboxed here.
                    boolean isBack = (boolean) msg.obj;
                    autoBackupHandler(isBack);
                    break;
                // 卡插入
                case CARD_INSEART_NNOTICE:
                    if (Constant.SHOW_CARD_STATUS) {
                        LogWD.writeMsg(this, 4, "卡显示状态显示");
                        UtilTools.showToast(ComplexHomepageActivity.this, Strings.getString(R.string.Camera_Card_Notify_Status_Add, ComplexHomepageActivity.this));
                    }
                    break;
                // 卡拔出
                case CARD_PULLOUT_NNOTICE:
                    if (Constant.SHOW_CARD_STATUS) {
                        LogWD.writeMsg(this, 4, "卡显示状态显示");
                        UtilTools.showToast(ComplexHomepageActivity.this, Strings.getString(R.string.Camera_Card_Notify_Status_Remove, ComplexHomepageActivity.this));
                    }
                    break;

                case SET_UI_MODEL:
                    // Sent by offlineOrLineView one second after the first online state that has a
                    // card.
                    checkStartAotoBackup();
                    thirdButtonModify();
                    break;
            }
        }
    };
    GeneralContentDialog generalContentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before initData sets their text and builds the fragments,
        // and the fragments must exist before the insets listener below can call them.
        super.onCreate(savedInstanceState);
        binding = ActivityComplexHompageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SystemUtil.setTransparent(this, true);
        initView();
        initData();
        initListener();
        registerBoadcastReceiverHandle();
        // Subscribes onResultEvent; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Read after initData; onResume uses it.
        model = getIntent().getStringExtra("model");
        // An NFC launch opens the NFC screens right away; later NFC launches arrive through
        // onNewIntent.
        if (getIntent().hasExtra("NfcIntent")) {
            showNfcDeviceDialog();
        }
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        // Pads the bottom bar by the navigation bar height and passes the same height to pages 1
        // and 2. For example, a 48 px bar sets a bottom padding of 48 on the tab group and on both
        // fragments.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                mRadioGroup.setPadding(mRadioGroup.getPaddingLeft(), mRadioGroup.getPaddingTop(), mRadioGroup.getPaddingRight(), systemBars.bottom);
                mSecondFragment.setPaddingHight(systemBars.bottom);
                mThirdFragment.setPaddingHight(systemBars.bottom);
                return insets;
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, including the NfcIntent check below, see this
        // intent instead of the first one.
        setIntent(intent);
        model = intent.getStringExtra("model");
        LogWD.writeMsg(this, 8,"ComplexHomepageActivity  onNewIntent:" + intent.getAction());
        if (intent.hasExtra("searchDevice")) {
            boolean searchDevice = intent.getBooleanExtra("searchDevice", false);
            // Searches again only when asked and when the device is not already online.
            if (searchDevice && !SearchAndRegistHandlerInstance.getInstance().ismIsOnline()) {
                SearchAndRegistHandlerInstance.getInstance().startSearhDeviceListAgin(this);
            }
        }
        if (getIntent().hasExtra("NfcIntent") || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
            showNfcDeviceDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Constant.EXISTS = true;
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
        if (inShowFindDeviceDialog) {
            inShowFindDeviceDialog = false;
            showFindDeviceDialog();
        }
        if (isShowDeviceConfirmDialog) {
            isShowDeviceConfirmDialog = false;
            showDeviceConfirmDialog();
        }
        if (isShowAutoBackupDialog) {
            isShowAutoBackupDialog = false;
            mAutoBackupDialog = new AutoBackupDialog(this, mHandler);
            mAutoBackupDialog.setCanceledOnTouchOutside(false);
            mAutoBackupDialog.show();
        }
        if (isShowUnlockActivity) {
            if (!FingerprintIdentify.getInstance().isLogin()) {
                isShowUnlockActivity = false;
                passwordAuthentication();
            }
        }
        if (Constant.PARTITION_ADMIN_TYPE.equals(model)) {
            // For a partition-admin launch with more than one disk, one card is counted. Vendor
            // code 8 marks card 0 online and any other vendor marks card 1. For example, vendor 8
            // with max disk number 2 raises CARD by one and sets CARD0_IS_ONLINE.
            boolean isMultiDisk = FingerprintIdentify.getInstance().getFingerprintMaxDiskNumber() > 1;
            if (isMultiDisk) {
                // 有分区或者双盘
                Constants.CARD++;
                boolean card0Ot8 = FingerprintIdentify.getInstance().getFingerprintDiskVendor() == 8 &&
                        FingerprintIdentify.getInstance().getFingerprintMaxDiskNumber() > 1;
                if (card0Ot8) {
                    Constants.CARD0_IS_ONLINE = true;
                } else {
                    Constants.CARD1_IS_ONLINE = true;
                }
            }
            boolean isFingerprintDisk = FingerprintIdentify.getInstance().isIsFingerprintDisk();
            if (isFingerprintDisk) {
                // 加密设备
                boolean isRaidon = FingerprintIdentify.getInstance().getFingerprintDiskVendor() == 10;
                // Only vendor code 10 among fingerprint disks turns the fingerprint switch on
                // here.
                if (isRaidon) {
                    FingerprintIdentify.openOrCloseFingerprintSwitch(true);
                }
            }
            model = "";
        }
        if (mIsAcceptStorage) {
            mIsAcceptStorage = false;
            ComplexMainView mComplexMainView = mFirstFragment.getmComplexMainView();
            if (mComplexMainView != null) {
                mComplexMainView.acceptDeviceStroage();
            }
        }
        // A one-shot flag set elsewhere; it is cleared before the refresh so the refresh runs
        // once.
        if (Constant.isReflashHomepageStorage) {
            Constant.isReflashHomepageStorage = false;
            reflashStorage2Inseart();
        }
        boolean isWXBackupSwitch = WDApplication.getInstance().getSpUtils().getBoolean("WX_BACKUP_SWITCH", false);
        if (isWXBackupSwitch) {
            // The prompt dialog is built once and shown again on every resume while
            // WX_BACKUP_SWITCH stays true; the isShowing check avoids stacking it.
            if (generalContentDialog == null) {
                generalContentDialog = new GeneralContentDialog(this, mHandler, R.string.App_Dialog_Prompt_Label, R.string.App_Dialog_WxBackup_Prompt, 0);
                generalContentDialog.setCanceledOnTouchOutside(false);
            }
            if (!generalContentDialog.isShowing()) {
                generalContentDialog.show();
            }
        }

        if (mFirstFragment.getmComplexMainView() != null && SearchAndRegistHandlerInstance.getInstance().ismIsOnline()) {
            mFirstFragment.getmComplexMainView().changeDiskState(true);
        }
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
        // Enabled here and disabled in onPause, so NFC intents come to this activity only while it
        // is in the foreground.
        NfcManager.getInstance(this).enableForegroundDispatch(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Makes the next onResume fetch main-page storage again.
        mIsAcceptStorage = true;
        NfcManager.getInstance(this).disableForegroundDispatch(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mIsEditMode) {
                    int homeViewIndex = mViewPager.getCurrentItem();
                    if (homeViewIndex == 1) {
                        cancelEditMode(false);
                    } else if (homeViewIndex == 2) {
                        cancelEditMode(true);
                    }
                } else {
                    int homeViewIndex = mViewPager.getCurrentItem();
                    DeviceFileShowView mDeviceFileShowView = mSecondFragment.getDeviceFileShowView();
                    LocalShowView mLocalShowView = mThirdFragment.getmLocalShowView();
                    if (homeViewIndex == 1 && mDeviceFileShowView != null && mDeviceFileShowView.canBackContentView()) {
                        mDeviceFileShowView.popShowContentView();
                    } else if (homeViewIndex == 2 && mLocalShowView != null && mLocalShowView.canBackContentView()) {
                        mLocalShowView.back();
                    } else {
                        AppExitDialog mExitDialog = new AppExitDialog(this, R.style.wdDialog);
                        mExitDialog.setCanceledOnTouchOutside(false);
                        mExitDialog.show();
                    }
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mRegisterBoadcastReceiver);
        ListenerWiFiDeviceDisk.getInstance().setmIsContinue(false);
        whileSwitch = false;
        Constant.EXISTS = false;
        SearchAndRegistHandlerInstance.getInstance().stopSearhDeviceList(this);
    }

    private void showNfcDeviceDialog() {
        // Launching activities from a finishing or destroyed activity is skipped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        String deviceName = WDApplication.getInstance().getSpUtils().getString("NFC_DEVICE_NAME", "");
        // With no stored NFC_DEVICE_NAME the detection screen opens; otherwise the manager screen
        // opens.
        if (TextUtils.isEmpty(deviceName)) {
            startActivity(new Intent(this, NfcDeviceDetectedActivity.class));
        } else {
            startActivity(new Intent(this, NfcDeviceManagerActivity.class));
        }
    }

    private void initView() {
        mRadioGroup = findViewById(R.id.app_homepage_bottombar);
        mRadioFirst = findViewById(R.id.app_homepage_Main);
        mRadioFirstText = findViewById(R.id.app_homepage_Main_text);
        mRadioSecond = findViewById(R.id.app_homepage_file);
        mRadioSecondText = findViewById(R.id.app_homepage_file_text);
        mRadioThird = findViewById(R.id.app_homepage_camera_album);
        mRadioThirdText = findViewById(R.id.app_homepage_camera_album_text);
        mRadioThirdNumText = findViewById(R.id.app_homepage_camera_album_num);
        mRadioFourth = findViewById(R.id.app_homepage_setting);
        mRadioFourthText = findViewById(R.id.app_homepage_setting_text);
        mViewPager = findViewById(R.id.app_homepage_viewpager);
    }

    /**
     * Fills the tab labels, marks the first tab, builds the pages and starts device search unless
     * a restart is already in progress. Device type 1 also starts the Wi-Fi disk listener, which
     * onDestroy stops.
     */
    private void initData() {
        mRadioFirstText.setText(Strings.getString(R.string.App_Homepage_Label_Main, this));
        mRadioSecondText.setText(Strings.getString(R.string.App_Disk_Lable, this));
        mRadioThirdText.setText(Strings.getString(R.string.My_Local_Disk, this));
        mRadioFourthText.setText(Strings.getString(R.string.Settings_Label, this));
        mManager = BiometricPromptManager.from(this);
        mRadioFirst.setSelected(true);
        setContentViewData();
        if (!SearchAndRegistHandlerInstance.getInstance().ismSearchRestart()) {
            SearchAndRegistHandlerInstance.getInstance().startSearhDeviceList(this);
        }
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 1) {
            ListenerWiFiDeviceDisk.getInstance().setmIsContinue(true);
            ListenerWiFiDeviceDisk.getInstance().sendGetListenDiskInfoDiskAndPlugCountInfo();
        }
    }

    /**
     * Runs from SET_UI_MODEL. It does nothing in read-only mode or when AUTO_BACKUP is off, and
     * for device type 2 it needs at least one card. With storage permission it goes straight to
     * the contacts check; without it, request 136 resumes the chain in the permission result
     * handlers.
     */
    private void checkStartAotoBackup() {
        if (FunctionSwitch.isReadOnly) {
            return;
        }
        SpUtils spUtils = new SpUtils(this);
        boolean isAutoBackup = spUtils.getBoolean(Constant.AUTO_BACKUP, false);
        LogWD.writeMsg(this, 512, "autoBackup：" + isAutoBackup);
        if (isAutoBackup) {
           if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
                if (Constants.CARD <= 0) {
                    return;
                }
            }
            if (PermissionInstans.getInstance().hasStoragePermission(this)) {
                checkContactPermission();
            } else {
                requestStoragePermission(136);
            }
        }
    }

    private void checkContactPermission() {
        // Request 120 goes through the shared helper, and its result comes back through
        // onRequestPermissionsResult. On success, the foreground check runs on a pool thread and
        // returns through CHECK_APP_FORGROUND_FINISH.
        CheckAndRequestPermissionsInstance.getInstance().requestPermisssion(this, 120, (isSuccess, requestCode) -> {
            if (isSuccess) {
                ThreadManager.getThreadPollProxy().execute(() -> {
                    boolean isBack = UtilTools.isAppForeground(ComplexHomepageActivity.this);
                    Message message = Message.obtain();
                    message.obj = isBack;
                    message.what = CHECK_APP_FORGROUND_FINISH;
                    mHandler.sendMessage(message);
                });
            }
        });
    }

    /**
     * When the app is in the foreground and this activity is on top, the auto-backup dialog shows
     * at once. When the app is in the foreground but another activity is on top, the dialog waits
     * for onResume. When the app is in the background, the backup screen opens and a notification
     * is posted.
     */
    private void autoBackupHandler(boolean isBack) {
        if (isBack) {
            if (UtilTools.activityIsForeground(this, this.getClass().getName())) {
                mAutoBackupDialog = new AutoBackupDialog(this, mHandler);
                mAutoBackupDialog.setCanceledOnTouchOutside(false);
                mAutoBackupDialog.show();
            } else {
                isShowAutoBackupDialog = true;
            }
        } else {
            MainFrameHandleInstance.getInstance().showAutoBackupActivity(this, true);
            UtilTools.sendNotification(this, ComplexHomepageActivity.class, Strings.getString(R.string.Backup_Setting_Lable_AutoBackup, this),
                    Strings.getString(R.string.Backup_Step_Transfer, this));
        }
    }

    /**
     * The order of the add calls sets the pager index of each page. Fragments the manager kept
     * from an earlier instance are removed before the new adapter is attached.
     */
    private void setContentViewData() {
        mFirstFragment = new HomePageFragment(0);
        mSecondFragment = new HomePageFragment(1);
        mThirdFragment = new HomePageFragment(2);
        mFourthFragment = new HomePageFragment(3);
        mFragments.add(mFirstFragment);
        mFragments.add(mSecondFragment);
        mFragments.add(mThirdFragment);
        mFragments.add(mFourthFragment);
        clearFragment();
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mViewPagerAdapter);
    }

    private void clearFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments.size() > 0) {
            for (Fragment fra : fragments) {
                // Each removal is its own transaction; commit() schedules it rather than running
                // it at once.
                getSupportFragmentManager().beginTransaction().remove(fra).commit();
            }
        }
    }

    private void initListener() {
        mRadioFirst.setOnClickListener(this);
        mRadioSecond.setOnClickListener(this);
        mRadioThird.setOnClickListener(this);
        mRadioFourth.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tab taps are ignored while an album backup is in progress.
        if (AlbumListShowView.mIsBackupAlbum) {
            return;
        }
        int id = v.getId();
        if (id == R.id.app_homepage_Main) {
            mViewPager.setCurrentItem(0, false);
            mFirstFragment.reflashPage2Do();
            setButtonIsSelect(true, false, false, false);

        } else if (id == R.id.app_homepage_file) {
            // Device type 2 with no card counted keeps the user on the current tab and shows a
            // toast.
            if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
                if (Constants.CARD <= 0) {
                    Toast toast = Toast.makeText(this, Strings.getString(R.string.Init_Frame_NoDevice_Tip_Message2, this), Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                }
            }
            gotoSecondFragment(4);
        } else if (id == R.id.app_homepage_camera_album) {
            gotoThirdFragment();
        } else if (id == R.id.app_homepage_setting) {
            mViewPager.setCurrentItem(3, false);
            setButtonIsSelect(false, false, false, true);
        }
    }

    public void gotoThirdFragment() {
        mViewPager.setCurrentItem(2, false);
        setButtonIsSelect(false, false, true, false);
    }

    /**
     * Without storage permission the page does not change; request 133 is issued instead. Mode 4
     * first leaves edit mode and reloads the device list from root mode 2 before switching to page
     * 1; any other mode only switches.
     */
    public void gotoSecondFragment(int mode) {
        boolean isAuth = PermissionInstans.getInstance().hasStoragePermission(this);
        if (!isAuth) {
            requestStoragePermission(133);
        } else {
            if (mode == 4) {
                DeviceFileShowView mDeviceFileShowView = mSecondFragment.getDeviceFileShowView();
                if (mDeviceFileShowView != null) {
                    if (mDeviceFileShowView.isEditMode()) {
                        cancelEditMode(false);
                    }
                    DataContants.ACCEPT_ROOTDIR_CURRENT_MODE = 2;
                    mDeviceFileShowView.reflashFilelist2CardInsertOrPullout();
                }
            }
            mViewPager.setCurrentItem(1, false);
            setButtonIsSelect(false, true, false, false);
        }
    }

    /**
     * Asks the file manager view to open the node before showing page 1.
     */
    public void gotoSecondFragmentItem(FileNode mFileNode) {
        FileManagerView mFileManagerView = mSecondFragment.getmFileManagerView();
        if (mFileManagerView != null) {
            mFileManagerView.itemPositionHandler(mFileNode, true);
        }
        mViewPager.setCurrentItem(1, false);
        setButtonIsSelect(false, true, false, false);
    }

    /**
     * Callers pass exactly one true, so exactly one tab looks selected.
     */
    private void setButtonIsSelect(boolean isMain, boolean isFile, boolean isCamera, boolean isSettings) {
        mRadioFirst.setSelected(isMain);
        mRadioSecond.setSelected(isFile);
        mRadioThird.setSelected(isCamera);
        mRadioFourth.setSelected(isSettings);
    }

    /**
     * isThird picks the local page (2) instead of the device page (1). The bottom bar is hidden
     * during edit mode. mIsEditMode changes only when the target view exists, so a page that has
     * not been built leaves the flag as it was.
     */
    public void editModeChange(boolean isEdit, boolean isThird) {
        if (!isThird) {
            DeviceFileShowView mDeviceFileShowView = mSecondFragment.getDeviceFileShowView();
            if (mDeviceFileShowView != null) {
                if (isEdit) {
                    mDeviceFileShowView.topBarTextVisibilityOrGone(true);
                    mRadioGroup.setVisibility(View.GONE);
                } else {
                    mDeviceFileShowView.topBarTextVisibilityOrGone(false);
                    mRadioGroup.setVisibility(View.VISIBLE);
                }
                mIsEditMode = isEdit;
            }
        } else {
            LocalShowView mLocalShowView = mThirdFragment.getmLocalShowView();
            if (mLocalShowView != null) {
                LocalFileManagerView mLocalFileManagerView = mLocalShowView.getLocalFileManagerView();
                if (mLocalFileManagerView != null) {
                    if (isEdit) {
                        mLocalFileManagerView.topBarTextVisibilityOrGone(true);
                        mRadioGroup.setVisibility(View.GONE);
                    } else {
                        mLocalFileManagerView.topBarTextVisibilityOrGone(false);
                        mRadioGroup.setVisibility(View.VISIBLE);
                    }
                    mIsEditMode = isEdit;
                }
            }
        }
    }

    public void cancelEditMode(boolean isThird) {
        // Passes the negation of the current flag. From the back key the flag is true, so this
        // hands false to editModeChange, which shows the bar again; then the view itself leaves
        // edit mode.
        editModeChange(!mIsEditMode, isThird);
        if (isThird) {
            LocalShowView mLocalShowView = mThirdFragment.getmLocalShowView();
            if (mLocalShowView != null) {
                LocalFileManagerView mLocalFileManagerView = mLocalShowView.getLocalFileManagerView();
                if (mLocalFileManagerView != null) {
                    mLocalFileManagerView.backEditMode();
                }
            }
        } else {
            DeviceFileShowView mDeviceFileShowView = mSecondFragment.getDeviceFileShowView();
            if (mDeviceFileShowView != null) {
                mDeviceFileShowView.changeEditMode(false);
            }
        }
    }

    public boolean ismIsEditMode() {
        return mIsEditMode;
    }

    /**
     * EventBus方式获取返回数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultEvent(CopyFileEvent event) {
        LogWD.writeMsg(this, 256, "Homepage onResultEvent：" +
                " result: " + event.getMessageId());
        if (event.getMessageId() == 10) {
            String selectPath = event.getMessaga();
            if (FunctionSwitch.selectCopyFile != null) {
                startCopy(selectPath, FunctionSwitch.selectCopyFile);
                return;
            }
            int homeViewIndex = mViewPager.getCurrentItem();
            DeviceFileShowView mDeviceFileShowView = mSecondFragment.getDeviceFileShowView();
            LocalShowView mLocalShowView = mThirdFragment.getmLocalShowView();
            if (homeViewIndex == 1 && mDeviceFileShowView != null) {
                mDeviceFileShowView.startCopyAction(selectPath);
            } else if (homeViewIndex == 2 && mLocalShowView != null) {
                LocalFileManagerView mLocalFileManagerView = mLocalShowView.getLocalFileManagerView();
                if (mLocalFileManagerView != null) {
                    mLocalFileManagerView.startCopyAction(selectPath);
                }
            }

        } else if (event.getMessageId() == 12) {
            if (FunctionSwitch.selectCopyFile != null) {
                startCopy(AppPathInfo.getTransferDownloadPath(), FunctionSwitch.selectCopyFile);
                return;
            }
            int homeViewIndex = mViewPager.getCurrentItem();
            DeviceFileShowView mDeviceFileShowView = mSecondFragment.getDeviceFileShowView();
            if (homeViewIndex == 1 && mDeviceFileShowView != null) {
                mDeviceFileShowView.startDownload();
            }

        } else if (event.getMessageId() == 13) {
            int homeViewIndex = mViewPager.getCurrentItem();
            if (homeViewIndex == 0) {
                ComplexMainView mComplexMainView = mFirstFragment.getmComplexMainView();
                if (mComplexMainView != null) {
                    mComplexMainView.closePassword();
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogWD.writeMsg(this, 256, "Homepage onActivityResult：" +
                " resultCode: " + resultCode);
        if (resultCode == 10) {
            // Result code 10 carries the chosen path in the SELECT_PATH extra.
            String type = data.getExtras().getString("SELECT_PATH");
            if (FunctionSwitch.selectCopyFile != null) {
                startCopy(type, FunctionSwitch.selectCopyFile);
                return;
            }
            int homeViewIndex = mViewPager.getCurrentItem();
            DeviceFileShowView mDeviceFileShowView = mSecondFragment.getDeviceFileShowView();
            LocalShowView mLocalShowView = mThirdFragment.getmLocalShowView();
            if (homeViewIndex == 1 && mDeviceFileShowView != null) {
                mDeviceFileShowView.startCopyAction(type);
            } else if (homeViewIndex == 2 && mLocalShowView != null) {
                LocalFileManagerView mLocalFileManagerView = mLocalShowView.getLocalFileManagerView();
                if (mLocalFileManagerView != null) {
                    mLocalFileManagerView.startCopyAction(type);
                }
            }

        } else if (resultCode == 12) {
            if (FunctionSwitch.selectCopyFile != null) {
                startCopy(AppPathInfo.getTransferDownloadPath(), FunctionSwitch.selectCopyFile);
                return;
            }
            int homeViewIndex = mViewPager.getCurrentItem();
            DeviceFileShowView mDeviceFileShowView = mSecondFragment.getDeviceFileShowView();
            if (homeViewIndex == 1 && mDeviceFileShowView != null) {
                mDeviceFileShowView.startDownload();
            }
        } else if (requestCode == 135) {
            boolean isAuth = PermissionInstans.getInstance().hasStoragePermission(this);
            if (isAuth) {
                WDApplication.getInstance().createTempCacheDir();
                // Request 135 comes from the REQUEST_STORAGE_PERMISSION broadcast, so the search
                // handler is told the request has ended.
                SearchAndRegistHandlerInstance.getInstance().requestStoragePermissionEnd();
            }
        } else if (requestCode == 133) {
            boolean isAuth = PermissionInstans.getInstance().hasStoragePermission(this);
            if (isAuth) {
                WDApplication.getInstance().createTempCacheDir();
            }
        } else if (requestCode == 136) {
            boolean isAuth = PermissionInstans.getInstance().hasStoragePermission(this);
            if (isAuth) {
                WDApplication.getInstance().createTempCacheDir();
                // Request 136 comes from checkStartAotoBackup, so the auto-backup chain continues
                // with the contacts check.
                checkContactPermission();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 120) {
            CheckAndRequestPermissionsInstance.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        } else if (requestCode == 135) {
            boolean isAuth = PermissionInstans.getInstance().hasStoragePermission(this);
            if (isAuth) {
                WDApplication.getInstance().createTempCacheDir();
                SearchAndRegistHandlerInstance.getInstance().requestStoragePermissionEnd();
            }
        } else if (requestCode == 133) {
            boolean isAuth = PermissionInstans.getInstance().hasStoragePermission(this);
            if (isAuth) {
                WDApplication.getInstance().createTempCacheDir();
            }
        } else if (requestCode == 136) {
            boolean isAuth = PermissionInstans.getInstance().hasStoragePermission(this);
            if (isAuth) {
                WDApplication.getInstance().createTempCacheDir();
                checkContactPermission();
            }
        }
    }

    /**
     * 注册
     */
    public void registerBoadcastReceiverHandle() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("LANGUAGE_CHANGE_NOTIFY");
        mIntentFilter.addAction("DEVICE_OFFLINE_NOTIFY");
        mIntentFilter.addAction("CARD_INSEART_NOTIFY");
        mIntentFilter.addAction("CARD_PULLOUT_NOTIFY");
        mIntentFilter.addAction("ALBUM_NOBACKUP_NUMBER_NOTIFY");
        mIntentFilter.addAction("ALBUM_REFLASH_NOTIFY");
        mIntentFilter.addAction("DEVICE_DISK_ERROR_NOTIFY");
        mIntentFilter.addAction("DEVICE_INIT_ERROR_NOTIFY");
        mIntentFilter.addAction("DEVICE_USBDISK_ERROR_NOTIFY");
        mIntentFilter.addAction("DEVICE_USBDISK_ENCRYPT_NOTIFY");
        mIntentFilter.addAction("MUSIC_PLAY_STATUS");
        mIntentFilter.addAction("DEVICE_FIND_NOTIFY");
        mIntentFilter.addAction("DEVICE_REGIST_SUCCFUL_NOTIFY");
        mIntentFilter.addAction("DEVICE_REGIST_ERROR_NOTIFY");
        mIntentFilter.addAction("DEVICE_CHANGE_NOTIFY");
        mIntentFilter.addAction("DISK_NONE_NOTIFY");
        mIntentFilter.addAction("OTG_DEVICE_PROMPT_NOTIFY");
        mIntentFilter.addAction("OTG_DEVICE_REMOVE_NOTIFY");
        mIntentFilter.addAction("REQUEST_STORAGE_PERMISSION");
        mIntentFilter.addAction("PHOTO_PREVIEW_DELETE_NOTIFY");
        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mRegisterBoadcastReceiver, mIntentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, mIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    private void showUsbDiskErrorDialog() {
        // Built on first use and reused afterwards.
        if (mUsbErrorDialog == null) {
            mUsbErrorDialog = new GeneralContentDialog(this, mHandler, R.string.App_Notice_Warning,
                    R.string.App_USBDisk_Error_Info, 1);
            mUsbErrorDialog.setCanceledOnTouchOutside(false);
        }
        mUsbErrorDialog.show();
    }

    private void showFindDeviceDialog() {
        // Built lazily and reused. changeLanguage drops the instance so the next show builds it
        // with the new strings.
        if (mFindDeviceDialog == null) {
            mFindDeviceDialog = new FindDeviceDialog(this);
        }
        if (!mFindDeviceDialog.isShowing()) {
            mFindDeviceDialog.show();
        }
    }

    private void showDeviceConfirmDialog() {
        if (generalDialog == null) {
            generalDialog = new GeneralDialog(this, R.style.wdDialog, mHandler, R.string.App_Otg_Device_Prompt);
            // The confirm dialog cannot be dismissed with back; only its buttons, reported through
            // mHandler, close it.
            generalDialog.setCancelable(false);
        }
        if (!generalDialog.isShowing()) {
            generalDialog.show();
        }
    }

    private void showDiskErrorDialog() {
        // A new dialog is built each time, so repeated disk errors can stack dialogs.
        GeneralContentDialog mError = new GeneralContentDialog(this, mHandler, R.string.App_Notice_Warning,
                R.string.App_Disk_Error_Info, 1);
        mError.setCanceledOnTouchOutside(false);
        mError.show();
        mError.getmDialogTitle().setTextColor(getResources().getColor(R.color.apptopbgcolor));
    }

    private void reflashAlbumPage() {
        LogWD.writeMsg(this, 8,"刷新相册界面");
        CameraBackupView mCameraBackupView = mThirdFragment.getmCameraBackupView();
        if (mCameraBackupView != null) {
            mCameraBackupView.reflsahView();
        }
    }

    private void thirdButtonModify() {

    }

    /**
     * Relabels the tabs, forwards the change to all four pages and drops the cached dialogs so
     * they are rebuilt in the new language.
     */
    private void changeLanguage() {
        mRadioFirstText.setText(Strings.getString(R.string.App_Homepage_Label_Main, this));
        mRadioSecondText.setText(Strings.getString(R.string.App_Disk_Lable, this));
        mRadioThirdText.setText(Strings.getString(R.string.My_Local_Disk, this));
        mRadioFourthText.setText(Strings.getString(R.string.Settings_Label, this));
        mFirstFragment.changeLanguage();
        mSecondFragment.changeLanguage();
        mThirdFragment.changeLanguage();
        mFourthFragment.changeLanguage();
        generalDialog = null;
        mFindDeviceDialog = null;
    }

    private void cardStatusChange() {
        if (mFourthFragment != null) {
            mFourthFragment.cardStatusChange();
        }
    }

    /**
     * Runs after a card is counted: the main view fetches storage, the device list leaves edit
     * mode and reloads from root mode 2, and the settings page updates its card status.
     */
    private void reflashStorage2Inseart() {
        LogWD.writeMsg(this, 8,"reflashStorage2Inseart");
        ComplexMainView mComplexMainView = mFirstFragment.getmComplexMainView();
        if (mComplexMainView != null) {
            mComplexMainView.acceptDeviceStroage();
        }
        DeviceFileShowView mDeviceFileShowView = mSecondFragment.getDeviceFileShowView();
        if (mDeviceFileShowView != null) {
            if (mDeviceFileShowView.isEditMode()) {
                cancelEditMode(false);
            }
            DataContants.ACCEPT_ROOTDIR_CURRENT_MODE = 2;
            mDeviceFileShowView.reflashFilelist2CardInsertOrPullout();
        }
        cardStatusChange();
    }

    /**
     * Same steps as the insertion path, except that the main view is told the card was removed.
     */
    private void reflashStorage2Pulout() {
        LogWD.writeMsg(this, 8,"reflashStorage2Pulout");
        ComplexMainView mComplexMainView = mFirstFragment.getmComplexMainView();
        if (mComplexMainView != null) {
            mComplexMainView.cardPullput();
        }
        DeviceFileShowView mDeviceFileShowView = mSecondFragment.getDeviceFileShowView();
        if (mDeviceFileShowView != null) {
            if (mDeviceFileShowView.isEditMode()) {
                cancelEditMode(false);
            }
            DataContants.ACCEPT_ROOTDIR_CURRENT_MODE = 2;
            mDeviceFileShowView.reflashFilelist2CardInsertOrPullout();
        }
        cardStatusChange();
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread and can touch views
     * directly.
     */
    private class OfflineRegisterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogWD.writeMsg(this, 8, "HomePageRegisterReceiver onReceive() action = " + action);
            switch (action) {
                case "REQUEST_STORAGE_PERMISSION":
                    requestStoragePermission(135);
                    break;
                case "LANGUAGE_CHANGE_NOTIFY":
                    changeLanguage();
                    break;
                case "DEVICE_OFFLINE_NOTIFY":
                    LogWD.writeMsg(this,8,"  DEVICE_OFFLINE_NOTIFY  掉线");
                    // Going offline cancels the pending accept, closes the auto-backup dialog and
                    // its timer, and cancels the biometric prompt. Clearing whileSwitch stops any
                    // card-wait loop.
                    PhoneBackupDataInstance.getInstance().cancelAccept();
                    if (mAutoBackupDialog != null) {
                        mAutoBackupDialog.cancelTimer();
                        mAutoBackupDialog.dismiss();
                    }
                    if (mManager != null) {
                        mManager.cancle();
                    }
                    isShowUnlockActivity = false;
                    whileSwitch = false;
                    offlineOrLineView(false);
                    cardStatusChange();
                    break;
                case "CARD_INSEART_NOTIFY":
                    thirdButtonModify();
                    offlineOrLineView(true);
                    reflashStorage2Inseart();
                    // A zero delay still queues the toast behind the work of this broadcast.
                    mHandler.sendEmptyMessageDelayed(CARD_INSEART_NNOTICE, 0);
                    break;
                case "DEVICE_REGIST_SUCCFUL_NOTIFY":
                    // The unlock checks, password verification and card polling block, so they run
                    // on a new thread; UI steps inside them are posted back with runOnUiThread.
                    new Thread(()->{
                        if (FingerprintIdentify.getInstance().isIsFingerprintDisk()) {
                            fingerprintDiskLogin();
                            if (FingerprintIdentify.getInstance().getFingerprintDiskVendor() == 10) {
                                // 加密设备
                                UStorageDeviceModule.getInstance().enablekeepScsi();
                            }
                        } else if (FingerprintIdentify.getInstance().isIsEncryptionDisk()) {
                            encryptionDiskLogin();
                            if (FingerprintIdentify.getInstance().getFingerprintDiskVendor() == 10) {
                                // 加密设备
                                UStorageDeviceModule.getInstance().enablekeepScsi();
                            }
                        } else {
                            waitCardInsert();
                        }
                    }).start();
                    // 获取dlna音乐缓存
                    if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {
                        LocalDlnaClassfyInstance.getInstance().walkFileTree();
                    }
                    break;
                case "DEVICE_REGIST_ERROR_NOTIFY":
                    LogWD.writeMsg(this,8,"登录失败");
                    offlineOrLineView(false);
                    break;
                case "DEVICE_FIND_NOTIFY":
                    // When the app is in the background, the dialog is deferred to onResume; the
                    // main view is told about the device either way.
                    if (UtilTools.isAppForeground(ComplexHomepageActivity.this)) {
                        showFindDeviceDialog();
                    } else {
                        inShowFindDeviceDialog = true;
                    }
                    ComplexMainView mComplexMainView = mFirstFragment.getmComplexMainView();
                    if (mComplexMainView != null) {
                        mComplexMainView.findDevice();
                    }
                    break;
                case "ALBUM_NOBACKUP_NUMBER_NOTIFY":
                    // A missing extra reads as 0 and takes the second branch.
                    int number = intent.getIntExtra("ALBUM_NOBACKUP_NUMBER", 0);
                    if (number > 0) {
                        mRadioThirdNumText.setVisibility(View.GONE);
                        mRadioThirdNumText.setText(number + "");
                    } else {
                        mRadioThirdNumText.setVisibility(View.GONE);
                    }
                    break;
                case "DEVICE_DISK_ERROR_NOTIFY":
                    showDiskErrorDialog();
                    break;
                case "DEVICE_USBDISK_ERROR_NOTIFY":
                    showUsbDiskErrorDialog();
                    break;
                case "DEVICE_USBDISK_ENCRYPT_NOTIFY":
                    MainFrameHandleInstance.getInstance().showInputEncrptyPwdActivity(ComplexHomepageActivity.this, 2);
                    break;
                case "CARD_PULLOUT_NOTIFY":
                    thirdButtonModify();
                    reflashStorage2Pulout();
                    mHandler.sendEmptyMessageDelayed(CARD_PULLOUT_NNOTICE, 0);
                    break;
                case "MUSIC_PLAY_STATUS":
                    int status = intent.getIntExtra("MUSIC_PLAY_STATUS_INFO", 0);
                    ComplexMainView mMusicMainView = mFirstFragment.getmComplexMainView();
                    if (mMusicMainView != null) {
                        mMusicMainView.musicStatusChange(status);
                    }
                    break;
                case "OTG_DEVICE_PROMPT_NOTIFY":
                    // When the app is in the background, the confirm dialog is deferred to
                    // onResume.
                    if (UtilTools.isAppForeground(ComplexHomepageActivity.this)) {
                        showDeviceConfirmDialog();
                    } else {
                        isShowDeviceConfirmDialog = true;
                    }
                    break;
                case "DISK_OFFLINE_NOTIFY":
                    if (FingerprintIdentify.getInstance().isIsEncryptionDisk()) {
                        cardStatusChange();
                    }
                    isShowUnlockActivity = false;
                    break;
                case "OTG_DEVICE_REMOVE_NOTIFY":
                    if (mFindDeviceDialog != null) {
                        mFindDeviceDialog.dismiss();
                    }
                    if (generalDialog != null) {
                        generalDialog.dismiss();
                    }
                    break;
                case "PHOTO_PREVIEW_DELETE_NOTIFY":
                    // A node deleted from the photo preview is removed from whichever list is
                    // showing, device (page 1) or local (page 2).
                    if (intent.hasExtra("PHOTO_PREVIEW_DELETE_INFO")) {
                        FileNode mFileNode = (FileNode) intent.getSerializableExtra("PHOTO_PREVIEW_DELETE_INFO");
                        int homeViewIndex = mViewPager.getCurrentItem();
                        if (homeViewIndex == 1) {
                            DeviceFileShowView mDeviceFileShowView = mSecondFragment.getDeviceFileShowView();
                            if (mDeviceFileShowView != null) {
                                mDeviceFileShowView.refreshList(mFileNode);
                            }
                        } else if (homeViewIndex == 2) {
                            LocalShowView mLocalShowView = mThirdFragment.getmLocalShowView();
                            if (mLocalShowView != null) {
                                LocalFileManagerView mLocalFileManagerView = mLocalShowView.getLocalFileManagerView();
                                if (mLocalFileManagerView != null) {
                                    mLocalFileManagerView.refreshList(mFileNode);
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    private boolean getDiskInfo() {
        if (Constants.CARD == 1) {
            if (Constants.CARD0_IS_ONLINE) {
                return getDiskIsReadonly(0);
            } else if (Constants.CARD1_IS_ONLINE) {
                return getDiskIsReadonly(1);
            }
        } else if (Constants.CARD > 1) {
            boolean disk0 = getDiskIsReadonly(0);
            boolean disk1 = getDiskIsReadonly(1);
            if (disk0 && disk1) {
                return true;
            }
        }
        return false;
    }

    private boolean getDiskIsReadonly(int card) {
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {
            return false;
        }
        ArrayList<AOADevicePartInfo> diskPartInfoList = new ArrayList<AOADevicePartInfo>();
        int diskStatus = UStorageDeviceCommandAPI.getInstance().getPartInfoList(card, diskPartInfoList, 0);
        if (diskStatus == 0) {
            for (AOADevicePartInfo info : diskPartInfoList) {
                if (info.readonly == 0) {
                    LogWD.writeMsg(this,64,"获取磁盘信息成功 当前磁盘可读写 ");
                    return false;
                } else if (info.readonly == 1) {
                    LogWD.writeMsg(this,64,"获取磁盘信息成功 当前磁盘只读 ");
                    return true;
                }
            }
        } else {
            LogWD.writeMsg(this,64,"获取磁盘信息失败 errcode: " + diskStatus);
            return true;
        }
        return true;
    }

    /**
     * Loop flag for waitCardInsert. The loop clears it once a card is counted; going offline or
     * destroying the activity clears it as well.
     */
    private volatile boolean whileSwitch;

    /**
     * Must run on the main thread. Going online with a card schedules SET_UI_MODEL once per
     * process, because Is_First_AotoBackup is static and is cleared here. Going offline while page
     * 1 is showing moves back to page 0.
     */
    private void offlineOrLineView(boolean isLine) {
        if (mFindDeviceDialog != null) {
            mFindDeviceDialog.dismiss();
        }
        if (isLine) {
            if (Constants.CARD > 0) {
                if (FunctionSwitch.Is_First_AotoBackup) {
                    FunctionSwitch.Is_First_AotoBackup = false;
                    mHandler.sendEmptyMessageDelayed(SET_UI_MODEL, 1000L);
                }
            }
        }
        ComplexMainView mComplexMainView = mFirstFragment.getmComplexMainView();
        if (mComplexMainView != null) {
            mComplexMainView.offlineView(isLine);
        }
        if (!isLine) {
            int homeViewIndex = mViewPager.getCurrentItem();
            if (homeViewIndex == 1) {
                // 掉线，跳转到第一个界面
                mViewPager.setCurrentItem(0, false);
                setButtonIsSelect(true, false, false, false);
            }
        }
    }

    /**
     * Runs on the registration thread. checkHasPd above 0 means a password is set and 0 means
     * none; a negative value takes neither branch, so no unlock screen appears and no wait loop
     * starts.
     */
    private void encryptionDiskLogin() {
        int hasPd = FingerprintIdentify.checkHasPd();
        if (hasPd > 0) {
            LogWD.writeMsg(this, 8,"加密盘  有密码");
            if (!FingerprintIdentify.isLogin()) {
                // 未解密
                if (FingerprintIdentify.getInstance().getFingerprintDiskVendor() == 7) {
                    SpUtils spUtils = new SpUtils(this);
                    boolean isFingerPrint = spUtils.getBoolean("USE_FINGERPRINT", false);
                    if (isFingerPrint) {
                        passwordAuthentication();
                    } else {
                        showUnlock(false);
                    }
                } else {
                    MainFrameHandleInstance.getInstance().showFingerPrintValidationActivity(this, 1);
                }
                runOnUiThread(() -> {
                    if (mFindDeviceDialog != null) {
                        mFindDeviceDialog.dismiss();
                    }
                });
            } else {
                // 已解密
                waitCardInsert();
            }
        } else if (hasPd == 0) {
            LogWD.writeMsg(this, 8,"加密盘  无密码");
            waitCardInsert();
        }
    }

    /**
     * Runs on the registration thread. With a password and more than one disk, forced unlock is
     * skipped. Without a password, the guide screen is shown only on the first run and only for
     * single-disk devices; FIRST is written before the guide opens, so it appears at most once.
     */
    private void fingerprintDiskLogin() {
        int hasPd = FingerprintIdentify.checkHasPd();
        LogWD.writeMsg(this, 8,"检测是否有密码  code: " + hasPd);
        if (hasPd > 0) {
            LogWD.writeMsg(this, 8,"指纹设备  有密码");
            // 有密码
            if (!FingerprintIdentify.isLogin()) {
                // 未解密
                if (FingerprintIdentify.getInstance().getFingerprintMaxDiskNumber() > 1) {
                    LogWD.writeMsg(this, 8,"指纹u盘双盘  有公共盘 不做强制解密");
                    // 公共盘
                    waitCardInsert();
                } else {
                    LogWD.writeMsg(this, 8,"指纹设备单盘  未解密");
                    MainFrameHandleInstance.getInstance().showFingerPrintValidationActivity(this, 1);
                }
            } else {
                LogWD.writeMsg(this, 8,"指纹设备  已解密");
                // 已解密
                waitCardInsert();
            }
        } else if (hasPd == 0) {
            LogWD.writeMsg(this, 8,"指纹设备  无密码");
            // 无密码
            SpUtils spUtils = new SpUtils(this);
            boolean isFirst = spUtils.getBoolean("FIRST", true);
            if (isFirst) {
                spUtils.putBoolean("FIRST", false);
                if (FingerprintIdentify.getInstance().getFingerprintMaxDiskNumber() <= 1) {
                    // 双盘不显示
                    MainFrameHandleInstance.getInstance().showFingerprintGuideActivity(this, true);
                }
            }
            waitCardInsert();
        }
    }

    /**
     * Blocks the calling worker thread, polling every 50 ms until CARD rises above 0 or another
     * path clears whileSwitch. The flag is cleared before the UI work is posted, so that work runs
     * once. For example, if a card is counted about 300 ms in, the loop runs about six times and
     * then performs one UI update.
     */
    private void waitCardInsert() {
        whileSwitch = true;
        while (whileSwitch) {
            LogWD.writeMsg(this, 8,"等待卡插入");
            if (Constants.CARD > 0) {
                whileSwitch = false;
                runOnUiThread(()->{
                    thirdButtonModify();
                    offlineOrLineView(true);
                    reflashStorage2Inseart();
                    checkFiramwareUpgrade();
                    // Storage permission is requested here only when auto-backup is off; with
                    // auto-backup on, checkStartAotoBackup makes the request.
                    boolean autoBackup = WDApplication.getInstance().getSpUtils().getBoolean(Constant.AUTO_BACKUP, false);
                    if (!autoBackup) {
                        if (!PermissionInstans.getInstance().hasStoragePermission(this)) {
                            requestStoragePermission(133);
                        }
                    }
                });
            }
            SystemClock.sleep(50);
        }
    }

    /**
     * Only device type 2 checks firmware; results come back through checkFwVersion and
     * checkOrUpError.
     */
    private void checkFiramwareUpgrade() {
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
            FiramwareUpgradeInstance.getInstance().checkFwUpBegin(this);
        }

    }

    /**
     * Without a secure lock screen, or with the biometric prompt unavailable, it goes straight to
     * the unlock screen. After biometric success it loads the password stored under SAVA_PD and
     * verifies it with the device on a new thread: 0 moves on to the card wait, and any other
     * result shows the online view and the unlock screen.
     */
    private void passwordAuthentication() {
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        boolean isPd = km.isKeyguardSecure();
        if (isPd) {
            if (mManager.isBiometricPromptEnable()) {
                mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    @Override
                    public void onShow() {
                        LogWD.writeMsg(this, 8,"dialog显示");
                    }

                    @Override
                    public void onUsePassword() {
                        LogWD.writeMsg(this, 8,"使用密码解锁");
                        showUnlock(true);
                    }

                    @Override
                    public void onSucceeded() {
                        LogWD.writeMsg(this, 8,"指纹验证成功");
                        SpUtils spUtils = new SpUtils(ComplexHomepageActivity.this);
                        String password = spUtils.getString("SAVA_PD", "");
                        LogWD.writeMsg(this, 8,"获取im005设备解密密码");
                        showFindDeviceDialog();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                int ret = FingerprintIdentify.verifyPassword(password);
                                if (ret == 0) {
                                    waitCardInsert();
                                } else {
                                    LogWD.writeMsg(this, 8,"指纹校验通过  设备解锁失败  弹出密码解锁");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            offlineOrLineView(true);
                                            showUnlock(true);
                                        }
                                    });
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void onFailed() {
                        LogWD.writeMsg(this, 8,"指纹验证失败 请重新验证");
                    }

                    @Override
                    public void onError(int code, String reason) {
                        LogWD.writeMsg(this, 8,"指纹验证错误");
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                LogWD.writeMsg(this, 8,"跳转解锁页面");
                showUnlock(true);
            }
        } else {
            LogWD.writeMsg(this, 8,"未设置密码 直接进入");
            showUnlock(true);
        }
    }


    /**
     * The flag tells onResume whether to run passwordAuthentication again when the user returns
     * and the disk is still not logged in.
     */
    private void showUnlock(boolean isShow) {
        isShowUnlockActivity = isShow;
        Intent intent = new Intent();
        intent.setClass(this, EncryptionPdMange.class);
        intent.putExtra("INTENT_ACTION", "UNLOCK");
        startActivity(intent);
    }

    @Override
    public void checkOrUpError(int code, int action) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fwUpDialog != null && fwUpDialog.isShowing()) {
                    fwUpDialog.dismiss();
                }
                if (fwLodingDialog == null) {
                    fwLodingDialog = new FwLodingDialog(ComplexHomepageActivity.this);
                    fwLodingDialog.isShowing();
                }
                fwLodingDialog.setCancelable(true);
                fwLodingDialog.fwUpErr();
            }
        });
    }


    @Override
    public void checkFwVersion(boolean upg, final String deviceFw, final String newFw) {
        if (upg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (fwUpDialog == null) {
                        fwUpDialog = new FwUpDialog(ComplexHomepageActivity.this, deviceFw,
                                newFw, mHandler);
                    }
                    fwUpDialog.show();
                }
            });
        }
    }

    @Override
    public void fwUpgradeFinish() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fwLodingDialog == null) {
                    fwLodingDialog = new FwLodingDialog(ComplexHomepageActivity.this);
                }
                fwLodingDialog.fwUpSuss();
                fwLodingDialog.setCancelable(true);
            }
        });
    }

    /**
     * Shows progress before starting and passes this activity as the delegate for the result
     * callbacks.
     */
    private void upFwBegin() {
        if (fwLodingDialog == null) {
            fwLodingDialog = new FwLodingDialog(this);
        }
        fwLodingDialog.show();
        FiramwareUpgradeInstance.getInstance().fwUpgradeBegin(this, this);
    }


    private RequestPermissionDialog requestPermissionDialog;

    /**
     * Does nothing when NOT_PROMPT is stored or permission is already held. Confirming opens the
     * all-files-access settings screen on newer Android versions, with the result going to
     * onActivityResult; older versions use the runtime read/write request, with the result going
     * to onRequestPermissionsResult. Both carry the caller's requestCode.
     */
    public void requestStoragePermission(int requestCode) {
        boolean isNoPrompt = WDApplication.getInstance().getSpUtils().getBoolean("NOT_PROMPT", false);
        if (!isNoPrompt) {
            boolean isAuth = PermissionInstans.getInstance().hasStoragePermission(this);
            if (!isAuth) {
                requestPermissionDialog = new RequestPermissionDialog(this,
                        Strings.getString(R.string.App_Request_External_Permission, this),
                        new RequestPermissionDialog.OnComfirmInterface() {
                            @Override
                            public void onComfirm() {
                                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    startActivityForResult(intent, requestCode);
                                } else {
                                    String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                                    requestPermissions(permission, requestCode);
                                }
                            }
                        });
                if (!requestPermissionDialog.isShowing()) {
                    requestPermissionDialog.show();
                }
            }

        }
    }

    private void resetDevice() {
    }

    private void startCopy(String selectPath, List<FileNode> fileNodes) {
        // A substring test on the phone's external storage root decides the copy direction. For
        // example, with a root of /storage/emulated/0, a destination of
        // /storage/emulated/0/Download gives true.
        boolean isDownLoad = selectPath.contains(Environment.getExternalStorageDirectory().getPath());
        DeviceCopyAndCutDialog mCopyDialog = new DeviceCopyAndCutDialog(this, R.style.wdDialog, false,
                selectPath, fileNodes, isDownLoad);
        mCopyDialog.setCanceledOnTouchOutside(false);
        mCopyDialog.show();

    }
}
