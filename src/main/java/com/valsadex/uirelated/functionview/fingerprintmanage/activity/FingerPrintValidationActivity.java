/*
 * Shows a verification screen that accepts a fingerprint on the attached disk, an admin password,
 * or the system biometric prompt. Any success ends in decryptSuss, which routes by showType (the
 * "DECRYPT_TAG" extra) and finishes the activity. onStart builds and starts a polling thread,
 * choosing one of two loop variants by disk vendor. onStop clears the static IsWhile flag that
 * both loops test, then leaves fingerprint mode on a separate thread. Passwords are checked on
 * worker threads, guarded by isPdValidation. A receiver registered in onCreate and unregistered in
 * onDestroy closes the screen when the device goes offline or a card is inserted, and relabels the
 * screen on language change.
 */
package com.valsadex.uirelated.functionview.fingerprintmanage.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.valsadex.logicrelated.function.biometric_bluetooth.biometric.BiometricPromptManager;
import com.valsadex.logicrelated.function.biometric_bluetooth.biometric.OnBiometricPromptListener;
import com.valsadex.logicrelated.function.phonebackup.datahandler.PhoneBackupDataInstance;
import com.valsadex.logicrelated.system.fingerprint.FingerprintIdentify;
import com.valsadex.orico.R;
import com.valsadex.orico.databinding.ActivityFingerprintValidationBinding;
import com.valsadex.uirelated.BaseActivity;
import com.valsadex.uirelated.maincontrolpage.homepage.ComplexHomepageActivity;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.bean.CopyFileEvent;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.jni.UStorageDeviceModule;
import com.jnibean.fpstatus;

import org.greenrobot.eventbus.EventBus;

/**
 * 指纹验证 界面
 */
public class FingerPrintValidationActivity extends BaseActivity implements View.OnClickListener, OnBiometricPromptListener {

    /**
     * Stays true while a password check runs on a worker thread, so further confirm taps are
     * dropped; PdValidation resets it at its end.
     */
    private boolean isPdValidation = false;

    private ImageView mFingerPrintImg;
    private TextView mPromptTv, mPdPromptTv;

    private LinearLayout fingerVg, passwordVg;//指纹/密码区 容器

    private EditText pdEdit;
    private TextView confirm; //确定按钮（验证密码使用）

    /**
     * A new Thread object is built by initRunnable or initRunnable2 on each onStart, and onStop
     * sets it back to null.
     */
    private Thread FingerPrintUnlockThred;
    /**
     * The loop condition shared by both polling loops; because it is static, every instance of
     * this activity sees the same flag.
     */
    private static boolean IsWhile = false;
    /**
     * 1:app解锁 2: 加密文件操作 3: 关闭磁盘锁
     */
    private int showType;
    /**
     * Prefix for the preference keys that hold the biometric switch and the stored admin password.
     */
    private String mSpecialCode;

    ActivityFingerprintValidationBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityFingerprintValidationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Defaults to 0 when the extra is absent; with 0, changeLanguage sets no titles and
        // decryptSuss only finishes.
        showType = getIntent().getIntExtra("DECRYPT_TAG", 0);
        initView();
        initData();
        initListener();
        // Registered last; onDestroy unregisters it without a check, so this call must have run
        // first.
        registerBoadcastReceiverHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(mRegisterBoadcastReceiver);
        BiometricPromptManager.getInstance().closeBiometric();
    }

    @Override
    protected void onStart() {
        super.onStart();

        //判断磁盘是否注册了指纹
        if (FingerprintIdentify.getInstance().isIsFingerprintDisk() && !FingerprintIdentify.getInstance().getfList().isEmpty()) {
            // 进入指纹模式  启动线程，
            if (FingerprintIdentify.getInstance().getFingerprintDiskVendor() == 10) {
                // Vendor 10 polls a status structure through the storage command handle; other
                // vendors use checkFingerprint and isLoginSuss.
                initRunnable2();
            } else {
                initRunnable();
            }

            // The thread was just created, so it is not yet alive and is started on every onStart;
            // IsWhile is set first so the loop's first test passes.
            if (!FingerPrintUnlockThred.isAlive()) {
                IsWhile = true;
                FingerPrintUnlockThred.start();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Uses the same test as onStart, so the thread is stopped under the same condition that
        // started it.
        if (FingerprintIdentify.getInstance().isIsFingerprintDisk() && !FingerprintIdentify.getInstance().getfList().isEmpty()) {
            // Clearing the flag is what ends the loop, at its next test; SystemClock.sleep does
            // not return early on interrupt, so the loop can run up to one more sleep (100 ms, or
            // 550 ms after a failure in the vendor-10 loop) before it stops.
            IsWhile = false;  // 使线程停止
            FingerPrintUnlockThred.interrupt();
            FingerPrintUnlockThred = null;

            // Leaving fingerprint mode is a device call, so it runs on its own thread instead of
            // the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FingerprintIdentify.exitFingerprintModel();
                }
            }).start();
        }
    }

    private void initView() {
        mFingerPrintImg = findViewById(R.id.fingerprint_validation_img);
        mPromptTv = findViewById(R.id.fingerprint_validation_title);
        fingerVg = findViewById(R.id.finger_vg);
        passwordVg = findViewById(R.id.password_vg);
        confirm = findViewById(R.id.fingerprint_pd_validation_confirm);
        pdEdit = findViewById(R.id.fingerprint_pd_validation_edit);
        mPdPromptTv = findViewById(R.id.fingerprint_pd_prompt);
    }

    private void initData() {
        // Uses the same test as onStart, so the fingerprint area is visible only when a polling
        // thread will run.
        if (!FingerprintIdentify.getInstance().isIsFingerprintDisk() || FingerprintIdentify.getInstance().getfList().isEmpty()) {
            fingerVg.setVisibility(View.GONE);
        }

        // App unlock (type 1) hides the back button, and onKeyDown also consumes the back key for
        // this type, so the user cannot leave without verifying.
        if ( showType == 1 ) {
            binding.back.setVisibility(View.GONE);
        }else {
            binding.back.setVisibility(View.VISIBLE);
        }

        changeLanguage();

        mSpecialCode = FingerprintIdentify.getInstance().getmSpecialCode();
        // The biometric prompt is opened only when the switch stored under mSpecialCode +
        // "BIOMETRIC_IDENTIFICATION" is true and a password is stored under mSpecialCode, because
        // onIdentifySuccess verifies that stored password.
        boolean biometricIdentification = spUtils.getBoolean(mSpecialCode + "BIOMETRIC_IDENTIFICATION", false);
        String password = spUtils.getString(mSpecialCode,"");

        if( biometricIdentification && !TextUtils.isEmpty(password)) {
            BiometricPromptManager.getInstance().init(this, this);
            BiometricPromptManager.getInstance().openBiometric( this);
        }
    }

    private void initListener() {
        confirm.setOnClickListener(this);
        binding.back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewid = v.getId();
        if (viewid == R.id.back) {
            finish();
        } else if (viewid == R.id.fingerprint_pd_validation_confirm) {
            // Drops taps while an earlier check is still running.
            if (isPdValidation) {
                LogWD.writeMsg(this, 8,"isPdValidation:"+isPdValidation);
                return;
            }
            String password = pdEdit.getText().toString();
            if (TextUtils.isEmpty(password)) {
                //隐藏输入法
                InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(pdEdit.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                UtilTools.showToast(this, Strings.getString(R.string.Guide_Setting_Pd, this));
                return;
            }

            // For example, "123" is rejected with the Guide_Setting_Pd_Err2 toast, while "1234"
            // goes on to verification.
            if (password.length() < 4) {
                // 隐藏输入法
                InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(pdEdit.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                UtilTools.showToast(this, Strings.getString(R.string.Guide_Setting_Pd_Err2, this));
                return;
            }
            // Set on the main thread before the worker starts, so a second tap returns at the
            // check above.
            isPdValidation = true;

            // 验证管理员密码
            new Thread(() -> PdValidation(password, false)).start();
        }
    }

    // 指纹模式  线程接收模块
    private void initRunnable() {
        // 进入指纹识别模式
        FingerPrintUnlockThred = new Thread(new Runnable() {
            @Override
            public void run() {
                // A non-zero result ends the thread at once with no retry; the user can still
                // unlock with the password.
                int mode = FingerprintIdentify.insertFingerprintModel(0);

                int nStatus = 0;
                if (mode != 0) {
                    LogWD.writeMsg(this, 8, "进入指纹模式失败");
                    return;
                }

                LogWD.writeMsg(this, 8, "进入指纹模式成功");
                // The loop ends when IsWhile is cleared (after a success or in onStop) or when the
                // activity is finishing or destroyed.
                while (IsWhile && !isFinishing() && !isDestroyed()) {

                    nStatus = FingerprintIdentify.checkFingerprint();
                    // The login result is read only when checkFingerprint returns 1; any other
                    // status shows the prompt image.
                    if (nStatus == 1) {
                        int code = FingerprintIdentify.isLoginSuss();
                        if (code == 0) {
                            LogWD.writeMsg(this, 8, "指纹解锁成功");
                            chanImg(2);
                            // Cleared before decryptSuss so that this pass is the last.
                            IsWhile = false;
                            decryptSuss();
                        } else {
                            chanImg(3);
                            LogWD.writeMsg(this, 8, "指纹解锁失败 ");
                        }
                    } else {
                        chanImg(1);
                    }
                    SystemClock.sleep(100);

                }
            }
        });
    }

    // 指纹模式  线程接收模块
    private void initRunnable2() {
        // 进入指纹识别模式
        FingerPrintUnlockThred = new Thread(new Runnable() {
            @Override
            public void run() {
                int mode = FingerprintIdentify.insertFingerprintModel(0);

                if (mode == 0) {
                    LogWD.writeMsg(this, 8, "进入指纹模式成功");
                } else {
                    LogWD.writeMsg(this, 8, "进入指纹模式失败");
                    return;
                }

                // One status object is reused, and fpStatusGet fills it on each pass.
                fpstatus fpstatus = new fpstatus();
                while (IsWhile && !isFinishing() && !isDestroyed()) {
                    //读取指纹状态
                    if (UStorageDeviceModule.getInstance().gStorageCommandHandle.fpStatusGet(fpstatus) == 0) {
                        // When a finger is pressed: check 1 means success, 0 means still checking,
                        // and any other value means failure, with an extra 450 ms sleep so the
                        // failure image shows for about 550 ms.
                        if (fpstatus.ispress == 1) {
                            if (fpstatus.check == 1) {
                                LogWD.writeMsg(this, 8, "指纹解锁成功");
                                chanImg(2);
                                IsWhile = false;
                                decryptSuss();
                            } else if (fpstatus.check == 0) {
                                chanImg(1);
                                LogWD.writeMsg(this, 8, "指纹校验中 ");
                            } else {
                                chanImg(3);
                                LogWD.writeMsg(this, 8, "指纹解锁失败 ");
                                SystemClock.sleep(450);
                            }

                        } else {
                            chanImg(1);
                        }
                        SystemClock.sleep(100);

                    }
                }

            }
        });
    }

    // 修改提示文字
    private void runUi(final String msg) {
        runOnUiThread(() -> mPromptTv.setText(msg));
    }

    // 修改指纹图片
    private void chanImg(final int state) {
        // Posted to the UI thread because the polling threads call this; 1 shows the prompt image,
        // 2 success, 3 failure, and other values change nothing.
        runOnUiThread(() -> {
            switch (state) {
                case 1:
                    mFingerPrintImg.setImageResource(R.drawable.ic_finger_prompt);
                    break;
                case 2:
                    mFingerPrintImg.setImageResource(R.drawable.ic_finger_suss);
                    break;
                case 3:
                    mFingerPrintImg.setImageResource(R.drawable.ic_finger_faild);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Created in registerBoadcastReceiverHandle and unregistered in onDestroy.
     */
    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;

    public void registerBoadcastReceiverHandle() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("LANGUAGE_CHANGE_NOTIFY");
        filter.addAction("DEVICE_OFFLINE_NOTIFY");
        filter.addAction("CARD_INSEART_NOTIFY");
        filter.addAction("CARD_PULLOUT_NOTIFY");
        filter.addAction("ALBUM_NOBACKUP_NUMBER_NOTIFY");
        filter.addAction("ALBUM_REFLASH_NOTIFY"); // 刷新相册列表
        filter.addAction("DEVICE_DISK_ERROR_NOTIFY"); // 磁盘信息错误

        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        // Both branches register the receiver as not exported; API 34 and above call the framework
        // method directly, and older versions go through ContextCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            //Android 14 及以上需声明该广播是否被其他应用接收  RECEIVER_NOT_EXPORTED 不导出
            registerReceiver( mRegisterBoadcastReceiver,filter,Context.RECEIVER_NOT_EXPORTED);
        }else {
            ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Of the seven filtered actions, only three have cases; the rest are just logged.
     */
    private class OfflineRegisterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            LogWD.writeMsg(this, 64, "HomePageRegisterReceiver onReceive() action = " + action);
            switch (action) {
                case "DEVICE_OFFLINE_NOTIFY": {
                    // Cancels the pending phone-backup accept before closing, since the device is
                    // gone.
                    PhoneBackupDataInstance.getInstance().cancelAccept();
                    if (!isDestroyed() && !isFinishing()) {
                        finish();
                    }
                    break;
                }
                //卡插入广播
                case "CARD_INSEART_NOTIFY": {
                    if (!isDestroyed() && !isFinishing()) {
                        finish();
                    }
                    break;
                }
                case "LANGUAGE_CHANGE_NOTIFY": {
                    changeLanguage();
                    break;
                }
            }
        }
    }

    /**
     * 修改语言相关
     */
    private void changeLanguage() {
        pdEdit.setHint(Strings.getString(R.string.Guide_Setting_Pd, this));
        // Only types 1 and 3 get titles here; for type 2 only the hint is set, and the other texts
        // keep their layout values.
        if (showType == 1) {
            confirm.setText(Strings.getString(R.string.App_UnLock, this));
            binding.title1.setText(Strings.getString(R.string.App_Disk_Locked, this));
            binding.title2.setText(Strings.getString(R.string.App_Enter_Password_Unlock_Prompt, this));
            mPromptTv.setText(Strings.getString(R.string.App_Finger_prompt, this));
        } else if (showType == 3) {
            confirm.setText(Strings.getString(R.string.App_Button_OK, this));
            binding.title1.setText(Strings.getString(R.string.App_Disable_Password, this));
            // The close-lock prompt is shown only for a fingerprint disk; otherwise the subtitle
            // is cleared.
            if (FingerprintIdentify.getInstance().isIsFingerprintDisk()){
                binding.title2.setText(Strings.getString(R.string.App_Close_Password_Prompt, this));
            }else {
                binding.title2.setText("");
            }

            mPromptTv.setText(Strings.getString(R.string.App_Press_Fingerprint_Verification, this));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 当解锁磁盘的时候，禁止物理键返回
        if (keyCode == KeyEvent.KEYCODE_BACK && showType == 1) {
            // Returning true consumes the back key during app unlock.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCheckBiometricSuccess() {

    }

    @Override
    public void onIdentifySuccess() {
        UtilTools.showResultToast(this, true);

        // initData opened the prompt only when this value was non-empty, so a passed biometric
        // check is turned into a password verification.
        String password = spUtils.getString(mSpecialCode,"");
        // 认证成功 验证管理员密码
        new Thread(() -> PdValidation(password,true)).start();
    }

    @Override
    public void onIdentifyFailure(int errorCode) {

    }

    @Override
    public void onIdentifyNotRegister() {

    }

    @Override
    public void onRegisterBiometricSuccess() {

    }

    /**
     * 验证管理员密码
     *
     * @param password 待验证的密码
     * @param single   是否由生物识别触发
     */
    private void PdValidation(String password,boolean single) {
        LogWD.writeMsg(this, 8, "验证管理员密码");
        // Runs on a worker thread; a result of 0 counts as success, and any other value as
        // failure.
        int code = FingerprintIdentify.verifyPassword(password);
        LogWD.writeMsg(this, 8, "验证管理员密码 code: " + code);
        if (code == 0) {
            decryptSuss();
        } else {
            // No feedback is shown once the activity is finishing or destroyed.
            if (!isFinishing() && !isDestroyed() ) {
                runOnUiThread(() -> {
                    //隐藏输入法
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(pdEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // The biometric path (single true) shows a fingerprint-verification toast; the
                    // typed-password path shows an error toast and the password hint returned by
                    // getPasswordPrompt.
                    if (single){
                        UtilTools.showToast(FingerPrintValidationActivity.this, Strings.getString(R.string.App_Fingerprint_Verification_Prompt, this));
                    }else {
                        String promptContent = FingerprintIdentify.getPasswordPrompt();
                        LogWD.writeMsg(this, 8, "密码提示: " + promptContent);
                        UtilTools.showToast(FingerPrintValidationActivity.this, Strings.getString(R.string.Fingerprint_Pd_Err, this));
                        mPdPromptTv.setText(Strings.getString(R.string.Guide_Setting_Pd_Prompt, this) + " : " + promptContent);
                    }

                });
            }
        }
        // Reset after both outcomes, also on the worker thread, so the confirm button works again
        // after a failure.
        isPdValidation = false;
    }

    /**
     * 验证 和 解锁 成功后操作
     */
    private void decryptSuss() {
        // Type 1 opens the home page; type 2 opens encryption management for an encrypted disk and
        // fingerprint management otherwise; type 3 posts CopyFileEvent(13, "") to EventBus
        // subscribers; any other type only finishes.
        if (showType == 1) {
            startActivity(new Intent(this, ComplexHomepageActivity.class));
        } else if (showType == 2) {

            if (FingerprintIdentify.getInstance().isIsEncryptionDisk()) {
                startActivity(new Intent(this, EncryptionManageActivity.class));
            } else {
                startActivity(new Intent(this, FingerPrintManageActivity.class));
            }
        } else if (showType == 3) {
            EventBus.getDefault().post(new CopyFileEvent(13, ""));
        }
        // Runs in every case so that the verification screen leaves the back stack.
        finish();
    }

}
