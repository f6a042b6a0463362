/*
 * Drives the device lock settings screen: adding, updating and closing a lock password, an
 * app-level fingerprint switch kept under USE_FINGERPRINT, and a biometric-identification switch
 * stored per device under mSpecialCode. onCreate sets up views, state and listeners, then
 * registers an offline receiver and EventBus; onDestroy releases both. onResume rebuilds row
 * visibility from FingerprintIdentify.checkHasPd(), and vendor 7 gets its own layout and branches.
 * A biometric toggle only takes effect after BiometricPromptManager reports success in
 * onIdentifySuccess. EventBus message 13 runs closePassword on a worker thread.
 */
package com.valsadex.uirelated.functionview.fingerprintmanage.activity;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import com.valsadex.logicrelated.function.biometric_bluetooth.BiometricBluetoothManager;
import com.valsadex.logicrelated.function.biometric_bluetooth.biometric.BiometricPromptManager;
import com.valsadex.logicrelated.function.biometric_bluetooth.biometric.OnBiometricPromptListener;
import com.valsadex.logicrelated.system.fingerprint.FingerprintIdentify;
import com.valsadex.orico.R;
import com.valsadex.uirelated.BaseActivity;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.bean.CopyFileEvent;
import com.valsadex.uirelated.otherabout.dialog.GeneralDialog;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加密Activity
 *
 */

public class EncryptionManageActivity extends BaseActivity implements View.OnClickListener ,CompoundButton.OnCheckedChangeListener,OnBiometricPromptListener {

    private ImageView mBack;
    private TextView mTitleText;
    private LinearLayout mTopBarView;
    private RelativeLayout mAddLockRl,mUpadateLockRl,mCloseLockRl;
    private TextView mAddLock,mUpadateLock,mCloseLock;
    private TextView mIm005Tv,mUseFingerprintTv;
    private RelativeLayout mPdManageRl,mFingerprintSwitchRl,biometricRl;
    private Switch mSwitch,mIm005Switch,mFingerprintSwitch;
    private TextView mBiometricIdentificationPdTv;
    private Switch mBiometricIdentificationPdSwitch;
    /**
     * Message code for mHandler. onActivityResult posts it with a delay so that the biometric
     * prompt opens afterward.
     */
    public static  final int START_CHECK_BIOMETRIC_MSG =1111 ;
    /**
     * Per-device key taken from FingerprintIdentify in initData. The cached password is stored
     * under this key, and the biometric flag under this key plus "BIOMETRIC_IDENTIFICATION".
     */
    private String mSpecialCode;
    /**
     * Fully qualified because the biometric_bluetooth BiometricPromptManager is imported under the
     * same simple name. It is used only by canUseFingerprint.
     */
    private com.valsadex.uirelated.biometric.BiometricPromptManager mManager;
    /**
     * Created on the first onIdentifyNotRegister and shown again on later calls.
     */
    private GeneralDialog mVdenifyRegistDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encryption_manage);
        // initView must run first, because initData and initListener dereference the view fields
        // it assigns.
        initView();
        initData();
        initListener();
        //监听离线广播
        registerBoadcastReceiverHandle();
        // Subscribes onResultEvent; onDestroy unregisters it, together with the offline receiver.
        EventBus.getDefault().register(this);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRegisterBoadcastReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so rows reflect a password that was added or removed
        // by the activities this screen launches.
        if(FingerprintIdentify.checkHasPd() > 0){
            mIm005Switch.setChecked(true);
            mUpadateLock.setText(Strings.getString(R.string.App_Is_Update_Lock_Title,this));
            mUpadateLockRl.setVisibility(View.VISIBLE);
            biometricRl.setVisibility(View.VISIBLE);
            // Vendors other than 7 only need the update and close rows. The early return skips the
            // fingerprint switch logic, which applies to vendor 7 alone.
            if ((FingerprintIdentify.getInstance().getFingerprintDiskVendor()!=7)){
                mAddLockRl.setVisibility(View.GONE);
                mUpadateLockRl.setVisibility(View.VISIBLE);
                mCloseLockRl.setVisibility(View.VISIBLE);
                mUpadateLock.setText(Strings.getString(R.string.App_Update_Lock,this));
                mCloseLock.setText(Strings.getString(R.string.App_Close_Lock,this));
                return;
            }
            if(canUseFingerprint()){
                mFingerprintSwitchRl.setVisibility(View.VISIBLE);
                if(spUtils.getBoolean("USE_FINGERPRINT",false)){
                    mFingerprintSwitch.setChecked(true);
                }else{
                    mFingerprintSwitch.setChecked(false);
                }
            }else{
                // When the device cannot use fingerprint, the stored preference is forced to
                // false, so a stale true does not survive.
                mFingerprintSwitchRl.setVisibility(View.GONE);
                spUtils.putBoolean("USE_FINGERPRINT",false);
            }
        }else{
            mFingerprintSwitchRl.setVisibility(View.GONE);
            mUpadateLockRl.setVisibility(View.GONE);
            biometricRl.setVisibility(View.GONE);
            // A programmatic setChecked; onCheckedChanged ignores it because the switch is not
            // pressed.
            mIm005Switch.setChecked(false);
        }
    }

    private void initView() {
        mTopBarView = findViewById(R.id.app_top_bar);
        mBack = mTopBarView.findViewById(R.id.app_topbar_left_image);
        mTitleText = mTopBarView.findViewById(R.id.app_topbar_center_text);

        mAddLock = findViewById(R.id.encryption_manage_add_lock);
        mUpadateLock = findViewById(R.id.encryption_manage_updata_lock);
        mCloseLock = findViewById(R.id.encryption_manage_close_lock);
        mAddLockRl = findViewById(R.id.encryption_manage_add_lock_rl);
        mUpadateLockRl = findViewById(R.id.encryption_manage_updata_lock_rl);
        mCloseLockRl = findViewById(R.id.encryption_manage_close_lock_rl);
        mPdManageRl = findViewById(R.id.encryption_manage_pd);
        mFingerprintSwitchRl = findViewById(R.id.fingerprint_switch_rl);
        mSwitch = findViewById(R.id.encryption_manage_switch);
        mIm005Switch = findViewById(R.id.encryption_manage_pd_switch);
        mIm005Tv = findViewById(R.id.encryption_manage_pd_tv);

        mUseFingerprintTv = findViewById(R.id.fingerprint_switch_tv);
        mFingerprintSwitch = findViewById(R.id.fingerprint_switch);

        mBiometricIdentificationPdTv = findViewById(R.id.biometric_identification_tv);
        mBiometricIdentificationPdSwitch = findViewById(R.id.biometric_identification_switch);
        biometricRl = findViewById(R.id.biometric_identification_rl);
    }

    private void initData() {
        mManager = com.valsadex.uirelated.biometric.BiometricPromptManager.from(this);
        mBack.setImageResource(R.drawable.ic_app_back);
        mBack.setVisibility(View.VISIBLE);
        // Vendor 7 uses the privacy title and the password switch row (mPdManageRl). Other vendors
        // hide that row and use the add, update and close rows instead.
        if(FingerprintIdentify.getInstance().getFingerprintDiskVendor() == 7){
            mTitleText.setText(Strings.getString(R.string.Settings_Label_Privacy,this));
            mUseFingerprintTv.setText(Strings.getString(R.string.App_Fingerprint_Verification_Title,this));

            mIm005Tv.setText(Strings.getString(R.string.App_Device_Add_Lock,this));
            mAddLockRl.setVisibility(View.GONE);
            mCloseLockRl.setVisibility(View.GONE);
            mIm005Switch.setFocusable(false);
            mBack.setFocusable(false);
        }else{
            mTitleText.setText(Strings.getString(R.string.Fingerprint_Manage_Title,this));
            mPdManageRl.setVisibility(View.GONE);
            // A positive checkHasPd() is treated as a password being set: update and close are
            // offered, add is hidden.
            if(FingerprintIdentify.checkHasPd() > 0){
                mAddLockRl.setVisibility(View.GONE);
                mUpadateLockRl.setVisibility(View.VISIBLE);
                mCloseLockRl.setVisibility(View.VISIBLE);
                biometricRl.setVisibility(View.VISIBLE);
                mUpadateLock.setText(Strings.getString(R.string.App_Update_Lock,this));
                mCloseLock.setText(Strings.getString(R.string.App_Close_Lock,this));
            }else {
                mAddLockRl.setVisibility(View.VISIBLE);
                mUpadateLockRl.setVisibility(View.GONE);
                mCloseLockRl.setVisibility(View.GONE);
                biometricRl.setVisibility(View.GONE);
                mAddLock.setText(Strings.getString(R.string.App_Add_Lock,this));
            }
        }
        // Registers this activity as the OnBiometricPromptListener, so the identify and register
        // callbacks below come back here.
        BiometricPromptManager.getInstance().init(this, this);
        mBiometricIdentificationPdTv.setText(Strings.getString(R.string.App_Lable_Biometric_Identification,this));
        mSpecialCode = FingerprintIdentify.getInstance().getmSpecialCode();
        // The biometric flag is stored per device key, so each device has its own on or off state.
        boolean biometricFlag = spUtils.getBoolean(mSpecialCode + "BIOMETRIC_IDENTIFICATION", false);
        mBiometricIdentificationPdSwitch.setChecked(biometricFlag);
    }



    private void initListener() {
        mAddLockRl.setOnClickListener(this);
        mUpadateLockRl.setOnClickListener(this);
        mCloseLockRl.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mSwitch.setOnCheckedChangeListener(this);
        mIm005Switch.setOnCheckedChangeListener(this);
        mFingerprintSwitch.setOnCheckedChangeListener(this);
        // This switch uses a click listener instead of a checked-change listener, so its toggles
        // go through onClick, where they are reverted until biometric success.
        mBiometricIdentificationPdSwitch.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Filled and started only in the update branch; the other branches ignore it.
        Intent intent = new Intent();
        int id = view.getId();
        if (id == R.id.encryption_manage_add_lock_rl) {
                // AOA disks enter the password through the encrypted-password input screen in mode
                // 1, for both add and update.
                if(FingerprintIdentify.getInstance().isIsAoaDisk()){
                    MainFrameHandleInstance.getInstance().showInputEncrptyPwdActivity(EncryptionManageActivity.this,1);
                }else{
                    MainFrameHandleInstance.getInstance().showSettingAdminPwActivity(EncryptionManageActivity.this,false,false);
                }
        } else if (id == R.id.encryption_manage_updata_lock_rl) {
                if(FingerprintIdentify.getInstance().isIsAoaDisk()){
                    MainFrameHandleInstance.getInstance().showInputEncrptyPwdActivity(EncryptionManageActivity.this,1);
                }else{
                    // Vendor 7 opens EncryptionPdMange with action UPDATA_LOCK; other vendors open
                    // ModifyPdActivity with ModifyPd set to 2.
                    if(FingerprintIdentify.getInstance().getFingerprintDiskVendor() == 7){
                        intent.setClass(this, EncryptionPdMange.class);
                        intent.putExtra("INTENT_ACTION","UPDATA_LOCK");
                    }else {
                        intent.setClass(this,ModifyPdActivity.class);
                        intent.putExtra("ModifyPd",2);
                    }
                    startActivity(intent);
                }
        } else if (id == R.id.encryption_manage_close_lock_rl) {
                // Closing the lock asks for the password first; its success posts event 13, which runs closePassword.
                MainFrameHandleInstance.getInstance().showFingerPrintValidationActivity(EncryptionManageActivity.this,3);
        } else if (id == R.id.app_topbar_left_image) {
                finish();
        } else if (id == R.id.biometric_identification_switch) {
                    // The switch has already toggled when onClick runs, so true means the user is
                    // turning biometrics on.
                    if (mBiometricIdentificationPdSwitch.isChecked()){
                        if (FingerprintIdentify.getInstance().isIsAoaDisk()){
                            // The result comes back through onActivityResult, which acts on
                            // resultCode 10086.
                            MainFrameHandleInstance.getInstance().showDecryptionActivityForResult(this,4,1005);
                        }else if (FingerprintIdentify.getInstance().isIsHidDisk() && FingerprintIdentify.getInstance().isIsEncryptionDisk()){
                            String password = spUtils.getString(mSpecialCode, "");
                            if (!TextUtils.isEmpty(password)){
                                BiometricPromptManager.getInstance().openBiometric(this);
                            }else {
                                LogWD.writeMsg(EncryptionManageActivity.this,8, " 密码已被清空 ");
                                String pass = FingerprintIdentify.getPassword();
                                LogWD.writeMsg(EncryptionManageActivity.this,8, " 获取到密码 ：  "+(TextUtils.isEmpty(pass) ? "empty" : "***"));
                                if (!TextUtils.isEmpty(pass)){
                                    spUtils.putString(mSpecialCode,pass);
                                    BiometricPromptManager.getInstance().openBiometric(this);
                                }
                            }
                        }else {
                            // Other disks always fetch the password fresh and cache it before the
                            // prompt; an empty password opens no prompt.
                            String password = FingerprintIdentify.getPassword();
                            if (!TextUtils.isEmpty(password)){
                                //存取密码
                                spUtils.putString(mSpecialCode,password);
                                BiometricPromptManager.getInstance().openBiometric(this);
                            }
                        }
                    }else {
                        // Turning the switch off also requires a successful biometric check.
                        BiometricPromptManager.getInstance().openBiometric(this);
                    }
                    // Undoes the toggle so the switch shows its old state until onIdentifySuccess
                    // flips it. Example: tapping an off switch makes it checked, the prompt opens,
                    // this line sets it back to off, and success then sets it on and saves true.
                    mBiometricIdentificationPdSwitch.setChecked(!mBiometricIdentificationPdSwitch.isChecked());
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed() separates user touches from setChecked calls made in code, such as those in
        // onResume.
        if(buttonView.isPressed()){
            int id = buttonView.getId();
            if (id == R.id.encryption_manage_switch) {
                    if(!isChecked){
                        // Only switching off acts: it asks for validation, and a successful
                        // validation leads to closePassword through event 13.
                        MainFrameHandleInstance.getInstance().showFingerPrintValidationActivity(EncryptionManageActivity.this,3);
                    }
            } else if (id == R.id.encryption_manage_pd_switch) {//开启/关闭密码
                    // For vendor 7, turning the password switch on or off hands off to
                    // EncryptionPdMange with ADD_LOCK or CLOSE_LOCK. The new state is read back
                    // from checkHasPd in onResume.
                    Intent intent = new Intent();
                    intent.setClass(EncryptionManageActivity.this, EncryptionPdMange.class);
                    if(isChecked){
                        intent.putExtra("INTENT_ACTION","ADD_LOCK");
                    }else{
                        intent.putExtra("INTENT_ACTION","CLOSE_LOCK");
                    }
                    startActivity(intent);
            } else if (id == R.id.fingerprint_switch) {
                    // Saved directly, with no verification step.
                    spUtils.putBoolean("USE_FINGERPRINT",isChecked);
            }
        }
    }

    /**
     * Runs FingerprintIdentify.closePassword off the main thread and posts the outcome to the UI
     * thread. A return of 0 counts as success: the per-device biometric flag and cached password
     * are cleared, then the screen closes. Any other value shows an error toast and leaves the
     * screen open.
     */
    private void closePassword(){
        new Thread(()->{
            final int ret = FingerprintIdentify.closePassword();
            runOnUiThread(()->{
                if(ret == 0){
                    UtilTools.showToast(EncryptionManageActivity.this, Strings.getString(R.string.App_Close_Lock_Suss,EncryptionManageActivity.this));
                    spUtils.putBoolean(mSpecialCode + "BIOMETRIC_IDENTIFICATION", false);
                    spUtils.putString(mSpecialCode,"");
                    finish();
                }else{
                    UtilTools.showToast(EncryptionManageActivity.this, Strings.getString(R.string.App_Close_Lock_Err,EncryptionManageActivity.this));
                }
            });
        }).start();
    }

    private OfflineRegisterReceiver mRegisterBoadcastReceiver=null;
    /**
     * 监听离线广播
     */
    public void registerBoadcastReceiverHandle() {
        // 设备离线广播接收处理
        IntentFilter filter = new IntentFilter();
        filter.addAction("DEVICE_OFFLINE_NOTIFY");
        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();

        // From API 34, runtime receivers must declare an export flag. NOT_EXPORTED limits delivery
        // to broadcasts from this app; ContextCompat supplies the same flag on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(mRegisterBoadcastReceiver, filter,RECEIVER_NOT_EXPORTED);
        }else{
            ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }




    /**
     * dispatchMessage is overridden, so every message is handled here directly. BUTTON_CLICK_OK
     * comes from mVdenifyRegistDialog, which was given this handler.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what){
                case GeneralDialog.BUTTON_CLICK_OK:
                    //注册生物识别
                    BiometricBluetoothManager.getInstance().startRegisterBiometric(EncryptionManageActivity.this);
                    break;
                case START_CHECK_BIOMETRIC_MSG://开始验证生物识别
                    BiometricPromptManager.getInstance().openBiometric(EncryptionManageActivity.this);
                    break;

            }
        }
    };
    /**
     * 监听设备离线内部类
     *
     */
    private class OfflineRegisterReceiver extends
            BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // The device going offline closes this screen.
                case "DEVICE_OFFLINE_NOTIFY": // 设备离线
                    finish();
                    break;
            }
        }

    }
    /**
     * Runs on the main thread. Only message id 13 is handled; other ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultEvent(CopyFileEvent event){
        switch (event.getMessageId()){
            case 13:
                closePassword();
                break;
        }

    }


    /**
     * 判断生物支持的方式
     */
    private boolean canUseFingerprint(){
        // Fingerprint is offered only when the device has a secure lock screen and mManager
        // reports the biometric prompt as available; both must be true.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        boolean isKeyguardSecure = keyguardManager.isKeyguardSecure();
        return  isKeyguardSecure && mManager.isBiometricPromptEnable();
    }

    @Override
    public void onRegisterBiometricSuccess() {
        // After registration succeeds, the prompt opens straight away so the new biometric can be
        // verified and the switch toggled.
        BiometricPromptManager.getInstance().openBiometric(this);
    }

    @Override
    public void onCheckBiometricSuccess() {

    }

    @Override
    public void onIdentifyFailure(int errorCode) {
        // Posted with runOnUiThread so the toast runs on the main thread whichever thread calls
        // back. Only error code 101 shows a message; other codes change nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (errorCode == 101){
                    Toast.makeText(EncryptionManageActivity.this, "设备不支持生物识别", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onIdentifySuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UtilTools.showResultToast(EncryptionManageActivity.this,true);
                //获取控件状态
                mBiometricIdentificationPdSwitch.setChecked(!mBiometricIdentificationPdSwitch.isChecked());
                boolean flag = mBiometricIdentificationPdSwitch.isChecked();
                spUtils.putBoolean(mSpecialCode + "BIOMETRIC_IDENTIFICATION", flag);
                if (!flag){
                    //清空缓存密码
                    spUtils.putString(mSpecialCode,"");
                }
            }
        });
    }

    @Override
    public void onIdentifyNotRegister() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is not cancelable. Pressing OK sends BUTTON_CLICK_OK to mHandler,
                // which starts biometric registration.
                if (mVdenifyRegistDialog == null) {
                    mVdenifyRegistDialog = new GeneralDialog(EncryptionManageActivity.this, R.style.wdDialog, mHandler,
                            R.string.Register_Biometric_Tps, 1010);
                    mVdenifyRegistDialog.setCancelable(false);
                    mVdenifyRegistDialog.show();
                } else {
                    mVdenifyRegistDialog.show();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts on result code 10086 whatever the request code. If a cached password now exists,
        // the biometric prompt is scheduled 1000 ms later through mHandler. With no cached
        // password, nothing happens and the switch keeps the state onClick restored.
        if (resultCode == 10086){
            String password = spUtils.getString(mSpecialCode,"");
            if (!TextUtils.isEmpty(password)){
                //发送延时任务
                LogWD.writeMsg(EncryptionManageActivity.this,8, " 发送延时校验生物识别 任务 ");
                mHandler.sendEmptyMessageDelayed(START_CHECK_BIOMETRIC_MSG,1000);
            }
        }

    }
}
