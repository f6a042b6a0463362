/*
 * Runs the app's launch screen: on first launch it shows a user notice dialog, and on later
 * launches it initialises the app and opens a home page. Control passes through mHandler messages.
 * Message 125, sent from onCreate when the first-launch flag is already cleared, initialises the
 * application and calls initData, which posts GOTO_HOMEPAGE after 200 ms. The OK branch with arg1
 * 2 and the photo-permission launcher callback instead clear the flag and enter checkPermission,
 * whose path ends in showGuidePermission. A broadcast receiver, once registered, updates the
 * device status texts and icon from device events.
 */
package com.valsadex.uirelated.maincontrolpage.maininitframe;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valsadex.logicrelated.function.wifimanager.IWifiManager;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.ErrorInfo;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.biometric.BiometricPromptManager;
import com.valsadex.uirelated.maincontrolpage.guidepage.PhotoPermissionActivity;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.AppExitDialog;
import com.valsadex.uirelated.otherabout.dialog.GeneralContentDialog;
import com.valsadex.uirelated.otherabout.dialog.GeneralDialog;
import com.valsadex.uirelated.otherabout.dialog.UserNoticeDialog;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

import java.util.ArrayList;

/**
 *
 * @brief 程序的初始化框架
 */
public class InitFrameActivity extends AppCompatActivity implements OnClickListener {
    /**
     * What code for the handler's go-to-home-page case; initData posts it after a 200 ms delay.
     */
    private static final int GOTO_HOMEPAGE = 0;

    /**
     * Title and status lines for the device search state; findDeviceHandler, registErrorHandler,
     * offlineHandler and onNewIntent each rewrite them.
     */
    private TextView mSacanDevice, mSacanDeviceStatus;// 搜索设备
    private ImageView mFindDevice, mAbout;

    private boolean mShowInputPwdIsFirst = true;

    /**
     * Preference store holding the LAUNCHER_FIRST flag; iniView creates it, so anything that reads
     * it must run after iniView.
     */
    private SpUtils spUtils;

    /**
     * Default list only; checkAllPermissions replaces it on every call, choosing the entries by
     * API level.
     */
    private String[] needRequestPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Permissions found missing by the last checkAllPermissions call; onRequestPermissionsResult
     * matches grant results against it, so it must be set before requestPermissions is called.
     */
    private ArrayList<String> needRPDatas;
    /**
     * Request code for runtime permission requests, matched in onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    /**
     * OTG prompt dialog, built lazily by the receiver and then reused; changeLanguage replaces it.
     */
    private GeneralDialog generalDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_frame);
        SystemUtil.setStatusBarColor(this);
        // The launcher is registered here in onCreate because the Activity Result API only accepts
        // registration before the activity reaches STARTED. Its callback runs whenever
        // PhotoPermissionActivity returns, whatever the result code: it clears the first-launch
        // flag, initialises the app and re-enters checkPermission.
        mPhotoPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                //当从PhotoPermissionActivity中返回时
                spUtils.putBoolean(Constant.LAUNCHER_FIRST, false);
                WDApplication.getInstance().init();
                checkPermission();
            }
        });

        // iniView must run before the LAUNCHER_FIRST check below because it is what creates
        // spUtils.
        iniView();
        initListener();

        // A missing flag reads as true, so a first launch shows the user notice dialog, which is
        // handed mHandler; later launches go straight to message 125.
        if (spUtils.getBoolean(Constant.LAUNCHER_FIRST, true)) {
            if (userNoticeDialog == null) {
                userNoticeDialog = new UserNoticeDialog(this, mHandler);
            }
            if (!userNoticeDialog.isShowing()) {
                userNoticeDialog.show();
            }
        } else {
            mHandler.sendEmptyMessage(125);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An exit extra of 1 puts the screen into the safely-removed state; any other value,
        // including a missing extra (default 0), only logs.
        if (intent.getIntExtra("exit", 0) == 1) {
            //安全退出
            mFindDevice.setImageResource(R.drawable.ic_search_device);
            mSacanDevice.setTextColor(getResources().getColor(R.color.apptextblack));
            mSacanDeviceStatus.setTextColor(getResources().getColor(R.color.apptextblack2));
            mSacanDevice.setText(Strings.getString(R.string.App_Title_Safely_Remove, this));
            mSacanDeviceStatus.setText(Strings.getString(R.string.App_Title_Safely_Remove2, this));
            LogWD.writeMsg(this, 8, "安全退出");
        } else {
            LogWD.writeMsg(this, 8, "onNewIntent");
        }
    }

    private IWifiManager iWifiManager;

    /**
     * 初始化布局
     */
    private void iniView() {
        mSacanDevice = (TextView) findViewById(R.id.app_scan_device);
        mSacanDeviceStatus = (TextView) findViewById(R.id.app_scan_device_status);
        mFindDevice = (ImageView) findViewById(R.id.app_find_device);
        mAbout = (ImageView) findViewById(R.id.app_init_about);
        // The screen starts in the no-device state; offlineHandler restores these same texts.
        mSacanDevice.setText(Strings.getString(R.string.Init_Frame_NoDevice_Message, this));
        mSacanDeviceStatus.setText(Strings.getString(R.string.Init_Frame_NoDevice_Tip_Message, this));
        spUtils = new SpUtils(this);
        mManager = BiometricPromptManager.from(this);
    }

    /**
     * Creates the temp cache directory and caches the localised copy label in Constant.EXIST_COPY,
     * then schedules GOTO_HOMEPAGE 200 ms later rather than switching pages at once.
     */
    private void initData() {
        // 生成相关必要目录
        WDApplication.getInstance().createTempCacheDir();
        Constant.EXIST_COPY = Strings.getString(R.string.Transfer_File_Operation_Copy_Field, this);
        mHandler.sendEmptyMessageDelayed(GOTO_HOMEPAGE, 200);
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // Only the about icon gets a listener, so onClick needs no check of which view was tapped.
        mAbout.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        MainFrameHandleInstance.getInstance().showWsAboutCVActivity(this);
    }

    /**
     * Built during construction on the main thread; because it overrides dispatchMessage, every
     * message for this handler goes through this switch.
     */
    private Handler mHandler = new Handler() {
        public void dispatchMessage(@NonNull Message msg) {
            switch (msg.what) {
                case GOTO_HOMEPAGE:
                    //跳转首页
                    if (FunctionSwitch.APP_EASY_MODE) {
                        MainFrameHandleInstance.getInstance().showEasyHomepageActivity(InitFrameActivity.this);
                    } else {
                        MainFrameHandleInstance.getInstance().showComplexHomepageActivity(InitFrameActivity.this);
                    }
                    finish();
                    break;
                // Dialog OK: arg1 1 tells the registration handler that the device is OTG; arg1 2
                // clears the first-launch flag, initialises the app and starts the permission
                // flow; other arg1 values do nothing.
                case GeneralDialog.BUTTON_CLICK_OK:
                    if (msg.arg1 == 1) {
                        SearchAndRegistHandlerInstance.getInstance().deviceRegistSuccfulIsOtg();
                    } else if (msg.arg1 == 2) {
                        spUtils.putBoolean(Constant.LAUNCHER_FIRST, false);
                        WDApplication.getInstance().init();
                        checkPermission();
                    }
                    break;
                // Returning launch: clears the flag again, which does nothing when it is already
                // false, initialises the app and moves to initData without any permission check.
                case 125:
                    spUtils.putBoolean(Constant.LAUNCHER_FIRST, false);
                    WDApplication.getInstance().init();
                    initData();
                    break;
                // arg1 1 resets the screen to the no-device state; arg1 2 ends the whole process
                // through killProcess.
                case 2201:
                    if (msg.arg1 == 1) {
                        offlineHandler();
                    } else if (msg.arg1 == 2) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                    break;
                // OK from a GeneralContentDialog goes to resetDevice.
                case GeneralContentDialog.BUTTON_CLICK_OK:
                    resetDevice();
                    break;
                default:
                    break;
            }
        }
    };

    private ActivityResultLauncher<Intent> mPhotoPermissionLauncher;

    /**
     * 检测权限
     */
    private void showCheckPermissionDialog() {
        // On Android 11 (R) and later the deciding test is all-files access; below R it is whether
        // checkAllPermissions finds anything missing. A missing grant launches
        // PhotoPermissionActivity through the launcher, whose callback re-enters checkPermission;
        // otherwise checkPermission runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(this, PhotoPermissionActivity.class);
                mPhotoPermissionLauncher.launch(intent);
            } else {
                //如果有授权则不会弹出dialog，直接进行权限校验
                checkPermission();
            }
        } else {
            needRPDatas = checkAllPermissions();
            // 列表不为空说明还有权限未获取，需要请求权限
            if (needRPDatas.size() > 0) {
                Intent intent = new Intent(this, PhotoPermissionActivity.class);
                mPhotoPermissionLauncher.launch(intent);
            } else {
                //如果有授权则不会弹出dialog，直接进行权限校验
                checkPermission();
            }
        }
    }

    //权限管理
    private void checkPermission() {
        // 检测是否支持Android 10以上版本, 支持的话再向系统申请读写外部存储权限, 适配分区存储做准备
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //判断是否有管理所有文件的权限
            if (Environment.isExternalStorageManager()) {
                //有授权的话就先检查所有权限，再判断甚么该去引导界面
                needRPDatas = checkAllPermissions();
                // 列表为空说明已经获得所有权限，否则需要请求权限
                if (needRPDatas.size() == 0) {
                    // All-files access is granted and no runtime permission is missing, so the
                    // flow moves on to the contacts check.
                    showGuidePermission();
                } else {
                    //检测哪些权限还没有授权
                    String[] permissionArrays = needRPDatas.toArray(new String[needRPDatas.size()]);
                    //主动获取对应权限, 结果在onRequestPermissionsResult中处理
                    requestPermissions(permissionArrays, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                }
            } else {//没有授权
                // 请求所有文件权限, 通过URI传递包名
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                // The package URI points the settings screen at this app; the result comes back to
                // onActivityResult under REQUEST_CODE 120.
                intent.setData(Uri.parse("package:" + getPackageName()));
                // 结果在onActivityResult中处理
                startActivityForResult(intent,REQUEST_CODE);
            }
        } else {
            // Below Android 11 there is no all-files step, so only the runtime storage list
            // decides between showGuidePermission and a permission request.
            needRPDatas = checkAllPermissions();
            // 列表为空说明已经获得所有权限，否则需要申请权限
            if (needRPDatas.size() == 0) {
                showGuidePermission();
            } else {
                String[] permissionArrays = needRPDatas.toArray(new String[needRPDatas.size()]);
                //主动获取对应权限, 结果在onRequestPermissionsResult中处理
                requestPermissions(permissionArrays, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }
        }
    }

    /**
     * 显示访问权限引导
     */
    private void showGuidePermission() {
        // Calls initData only when both READ_CONTACTS and WRITE_CONTACTS are granted; otherwise it
        // opens the guide permission screen and finishes this activity.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            initData();
        } else {
            MainFrameHandleInstance.getInstance().showGuidePermissionActivity(this);
            finish();
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     *
     * @return 尚未授予的权限列表
     */
    public ArrayList<String> checkAllPermissions() {
        // From Android 12 (S) the list is empty, so the result is always empty and callers go
        // straight on; below S it holds the two legacy storage permissions. Example: on API 30
        // with read granted and write denied, the result is [WRITE_EXTERNAL_STORAGE].
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            needRequestPermissions = new String[]{};
        } else {
            needRequestPermissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        ArrayList<String> needRequestPermissionList = new ArrayList<String>();
        for (String permission : needRequestPermissions) {
            // checkPermission(String) returns true for a denied permission, so only denied ones
            // are collected.
            if (checkPermission(permission)) {
                needRequestPermissionList.add(permission);
            }
        }
        return needRequestPermissionList;
    }

    /**
     * 检测权限是否未被授予
     *
     * @param permission
     * @return 未授予返回true
     */
    private boolean checkPermission(String permission) {
        // Despite the name, the result is true when the permission is denied and false when it is
        // granted.
        return checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                // Starts true and turns false at the first denied result for a permission listed
                // in needRPDatas, and the outer loop then stops; results for permissions not in
                // that list are ignored.
                boolean hasPermissionDismiss = true;
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (!hasPermissionDismiss) { // 如果有没有被允许的权限
                        break;
                    }
                    for (String rpData : needRPDatas) {
                        if (permission.equals(rpData)) {
                            // 已经申请的权限中有没有允许的
                            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                                hasPermissionDismiss = false;
                                break;
                            }
                        }
                    }
                }
                //如果有未授权的,不做提示,直接进入
                if (hasPermissionDismiss) {
                    // Both outcomes continue to showGuidePermission, so a denial does not stop the
                    // launch.
                    showGuidePermission();
                } else {
                    showGuidePermission();
                }
            }
            default:
                break;
        }
    }

    //处理其他结果的返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the all-files settings request is handled here. If access is now granted, it
        // repeats the runtime-list step of checkPermission; if it is still not granted, nothing
        // more runs here.
        if (requestCode == REQUEST_CODE) {
            // 检测是否获取所有文件访问权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) { //已经获取文件访问权限
                    needRPDatas = checkAllPermissions();
                    // 列表为空说明已经获得所有权限，否则需要请求权限
                    if (needRPDatas.size() == 0) {
                        showGuidePermission();
                    } else {
                        //检测哪些权限还没有授权
                        String[] permissionArrays = needRPDatas.toArray(new String[needRPDatas.size()]);
                        //主动获取对应权限, 结果在onRequestPermissionsResult中处理
                        requestPermissions(permissionArrays, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                    }
                }
            }
        }
    }

    /**
     * Request code for the all-files access settings screen.
     */
    private final int REQUEST_CODE = 120;

    private BiometricPromptManager mManager;

    /**
     * Set by registerBoadcastReceiverHandle; each call replaces this reference with a new receiver
     * instance.
     */
    private InitFrameRegisterReceiver mRegisterBoadcastReceiver = null;

    /**
     * @brief 注册系统广播接受类
     */
    public void registerBoadcastReceiverHandle() {
        //广播接收器接收与通知栏交互的action
        IntentFilter filter = new IntentFilter();
        //语言变更广播
        filter.addAction("LANGUAGE_CHANGE_NOTIFY");
        //设备查找广播
        filter.addAction("DEVICE_FIND_NOTIFY");
        //设备注册成功广播
        filter.addAction("DEVICE_REGIST_SUCCFUL_NOTIFY");
        //设备注册异常广播
        filter.addAction("DEVICE_REGIST_ERROR_NOTIFY");
        //设备离线广播
        filter.addAction("DEVICE_OFFLINE_NOTIFY");
        //设备切换广播
        filter.addAction("DEVICE_CHANGE_NOTIFY");
        //设备异常广播
        filter.addAction("DEVICE_DISK_ERROR_NOTIFY");
        //设备没有磁盘广播
        filter.addAction("DISK_NONE_NOTIFY");
        //OTG盘提示广播
        filter.addAction("OTG_DEVICE_PROMPT_NOTIFY");

        mRegisterBoadcastReceiver = new InitFrameRegisterReceiver();
        // RECEIVER_NOT_EXPORTED blocks broadcasts from other apps, so only broadcasts sent from
        // within this app reach the receiver.
        ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private class InitFrameRegisterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogWD.writeMsg(this, 8, "HomePageRegisterReceiver onReceive() action = " + action);
            // Actions not listed below fall to default and are ignored.
            switch (action) {
                // 切换语言
                case "LANGUAGE_CHANGE_NOTIFY":
                    changeLanguage();
                    break;
                // 设备离线
                case "DEVICE_OFFLINE_NOTIFY":
                    offlineHandler();
                    break;
                // 设备查找
                case "DEVICE_FIND_NOTIFY":
                    findDeviceHandler();
                    break;
                // 设备注册成功
                case "DEVICE_REGIST_SUCCFUL_NOTIFY":
                    registSuccfulHandler();
                    break;
                // 设备注册异常
                case "DEVICE_REGIST_ERROR_NOTIFY":
                    // The error extra may be absent; registErrorHandler checks for null before it
                    // reads the code.
                    ErrorInfo errorInfo = (ErrorInfo) intent.getSerializableExtra("DEVICE_REGIST_ERROR_INFO");
                    registErrorHandler(errorInfo);
                    break;
                // 磁盘异常
                case "DEVICE_DISK_ERROR_NOTIFY":
                    showDiskErrorDialog();
                    break;
                case "DISK_NONE_NOTIFY":
                    // No disk: posts a system notification that points back to this activity, then
                    // runs the registration-success step.
                    UtilTools.sendNotification(InitFrameActivity.this,
                            InitFrameActivity.class,
                            Strings.getString(R.string.app_name, InitFrameActivity.this),
                            Strings.getString(R.string.App_Device_Disk_None, InitFrameActivity.this));
                    registSuccfulHandler();
                    break;
                case "OTG_DEVICE_PROMPT_NOTIFY":
                    // The dialog is built once, made non-cancelable so the user must answer it,
                    // and shown only when it is not already visible, so repeated broadcasts do not
                    // stack dialogs.
                    if (generalDialog == null) {
                        generalDialog = new GeneralDialog(InitFrameActivity.this, R.style.wdDialog, mHandler, R.string.App_Otg_Device_Prompt, 1);
                        generalDialog.setCancelable(false);
                    }
                    if (!generalDialog.isShowing()) {
                        generalDialog.show();
                    }
                    break;
                case "DEVICE_CHANGE_NOTIFY":
                    UtilTools.showToast(InitFrameActivity.this, "设备切换");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 命令提示框
     * 切换语言广播
     */
    private void changeLanguage() {
        // Drops the cached OTG dialog and builds a new one, so the next OTG prompt uses a dialog
        // created after the language change; it is not shown here.
        generalDialog = null;
        generalDialog = new GeneralDialog(this, R.style.wdDialog, mHandler, R.string.App_Otg_Device_Prompt, 1);
    }

    /**
     * Disk Error对话框
     */
    private void showDiskErrorDialog() {
        GeneralContentDialog mGeneralContentDialog;
        // A new dialog is built on each broadcast, touches outside it do not close it, and the
        // title colour is applied after show().
        mGeneralContentDialog = new GeneralContentDialog(InitFrameActivity.this, mHandler, R.string.App_Notice_Warning, R.string.App_Disk_Error_Info, 1);
        mGeneralContentDialog.setCanceledOnTouchOutside(false);
        mGeneralContentDialog.show();
        mGeneralContentDialog.getmDialogTitle().setTextColor(getResources().getColor(R.color.apptopbgcolor));
    }

    /**
     * 设备查找
     */
    private void findDeviceHandler() {
        // Switches the status area to the device-initialising state, drawn in the action colour.
        mFindDevice.setImageResource(R.drawable.ic_device_insert);
        mSacanDevice.setText(Strings.getString(R.string.Init_Frame_Device_Init_Message, this));
        mSacanDevice.setTextColor(getResources().getColor(R.color.apptakeaction));
        mSacanDeviceStatus.setText(Strings.getString(R.string.Init_Frame_Device_Init_Tip_Message, this));
        mSacanDeviceStatus.setTextColor(getResources().getColor(R.color.apptakeaction));
    }

    private void registErrorHandler(ErrorInfo errorInfo) {
        mFindDevice.setImageResource(R.drawable.ic_search_device);
        mSacanDevice.setText(Strings.getString(R.string.Init_Frame_Device_Init_Error_Message, this));
        mSacanDeviceStatus.setText(Strings.getString(R.string.Init_Frame_NoDevice_Tip_Message, this));
        mSacanDevice.setTextColor(getResources().getColor(R.color.apptextblack));
        mSacanDeviceStatus.setTextColor(getResources().getColor(R.color.apptextblack2));
        // Only error code 20104030 leads to showInputAdminDialog; a null errorInfo just leaves the
        // error state on screen.
        if (errorInfo != null && errorInfo.getERRCODE() == 20104030) {
            showInputAdminDialog();
        }
    }

    /**
     * 输入获取访问权限系统账号对话框
     */
    private void showInputAdminDialog() {
        mShowInputPwdIsFirst = false;
    }

    /**
     * 注册成功处理
     */
    private void registSuccfulHandler() {
    }

    /**
     * 设备离线处理
     */
    private void offlineHandler() {
        // Restores the no-device state that iniView sets up, together with the default text
        // colours.
        mFindDevice.setImageResource(R.drawable.ic_search_device);
        mSacanDevice.setText(Strings.getString(R.string.Init_Frame_NoDevice_Message, this));
        mSacanDeviceStatus.setText(Strings.getString(R.string.Init_Frame_NoDevice_Tip_Message, this));
        mSacanDevice.setTextColor(getResources().getColor(R.color.apptextblack));
        mSacanDeviceStatus.setTextColor(getResources().getColor(R.color.apptextblack2));
    }

    private void gotoHomePage() {
    }

    /**
     * 返回键弹出退出对话框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true and replaced by an exit confirmation dialog, so
        // default back handling never finishes this activity; other keys get the default
        // behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppExitDialog appExitDialog = new AppExitDialog(this, R.style.wdDialog);
            appExitDialog.setCanceledOnTouchOutside(false);
            appExitDialog.show();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 重置设备提示框
     */
    private void resetDevice() {
    }

    private UserNoticeDialog userNoticeDialog;
}
