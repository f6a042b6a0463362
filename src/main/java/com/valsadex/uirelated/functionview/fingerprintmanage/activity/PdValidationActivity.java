/*
 * Checks an admin password typed by the user, or replayed after a biometric prompt, by calling
 * FingerprintIdentify.verifyPassword on a worker thread, then acts on the "DECRYPT_TAG" mode read
 * in onCreate. On success the text is saved in spUtils under the special code. Mode 1 then opens
 * ComplexHomepageActivity, mode 3 posts a CopyFileEvent and mode 4 sets a result code, and every
 * mode finishes the screen. On failure a toast and a password prompt string are shown on the UI
 * thread. A receiver registered in onCreate and removed in onDestroy reloads texts on language
 * change and closes the screen when the device goes offline.
 */
package com.valsadex.uirelated.functionview.fingerprintmanage.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.valsadex.logicrelated.function.biometric_bluetooth.biometric.BiometricPromptManager;
import com.valsadex.logicrelated.function.biometric_bluetooth.biometric.OnBiometricPromptListener;
import com.valsadex.logicrelated.function.phonebackup.datahandler.PhoneBackupDataInstance;
import com.valsadex.logicrelated.system.fingerprint.FingerprintIdentify;
import com.valsadex.orico.R;
import com.valsadex.uirelated.BaseActivity;
import com.valsadex.uirelated.functionview.fingerprintmanage.dialog.PartitionProgressDialog;
import com.valsadex.uirelated.maincontrolpage.homepage.ComplexHomepageActivity;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.bean.CopyFileEvent;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

import org.greenrobot.eventbus.EventBus;

/**
 * @brief 文件功能描述:密码验证页面Activity
 **/
public class PdValidationActivity extends BaseActivity implements View.OnClickListener, OnBiometricPromptListener {

    private RelativeLayout topBarView;
    private ImageView mTopBarImg;
    private TextView mTopBarTitle;
    private EditText mAdminPd;
    private TextView mConfirm, mForgotPd, mPdPromptTv;
    /**
     * Mode from the "DECRYPT_TAG" extra; 1, 3 and 4 change the UI or the success action, and any
     * other value only finishes the screen after a correct password.
     */
    private int showType;
    private Boolean whileTure = true;
    private String mSpecialCode;
    private PartitionProgressDialog mProgressDialog;
    /**
     * Set before the verify thread starts and cleared at the end of PdValidation, so confirm taps
     * made while a check runs are ignored.
     */
    private boolean isPdValidation = false;

    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fingerprint_pd_validation);
        super.onCreate(savedInstanceState);
        // With no extra the mode is 0: the back arrow shows, the title stays localized, and
        // success just finishes.
        showType = getIntent().getIntExtra("DECRYPT_TAG", 0);
        initView();
        initData();
        initListener();
        // Registered after the views are bound, because a language broadcast calls initData, which
        // writes to them.
        registerBoadcastReceiverHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in onCreate.
        unregisterReceiver(mRegisterBoadcastReceiver);
        BiometricPromptManager.getInstance().closeBiometric();
    }

    private void initView() {
        topBarView = findViewById(R.id.app_top_bar);
        mTopBarImg = topBarView.findViewById(R.id.top_bar_left_img);
        mTopBarTitle = topBarView.findViewById(R.id.top_bar_title);
        mAdminPd = findViewById(R.id.fingerprint_pd_validation_edit);
        mConfirm = findViewById(R.id.fingerprint_pd_validation_confirm);
        mForgotPd = findViewById(R.id.fingerprint_pd_forgot_password);
        mPdPromptTv = findViewById(R.id.fingerprint_pd_prompt);
    }

    private void initData() {
        mTopBarTitle.setText(Strings.getString(R.string.Fingerprint_Pd_Unlock, this));
        mAdminPd.setHint(Strings.getString(R.string.Fingerprint_Manage_Modify_Admin_Pd, this));
        mForgotPd.setText(Strings.getString(R.string.Fingerprint_Manage_Modify_Forgot_Password, this));
        mConfirm.setText(Strings.getString(R.string.Fingerprint_Manage_Delete_Determine, this));
        mTopBarImg.setImageResource(R.drawable.ic_app_back);
        mTopBarImg.setVisibility(View.VISIBLE);
        // Mode 1 hides the back arrow, and onKeyDown also swallows the back key, so the screen can
        // only be left by verifying or by an offline broadcast.
        if (showType == 1) {
            mTopBarImg.setVisibility(View.GONE);
        } else if (showType == 3 || showType == 4) {
            // Modes 3 and 4 replace the localized title with a fixed Chinese one.
            mTopBarTitle.setText("校验密码");
        }
        mSpecialCode = FingerprintIdentify.getInstance().getmSpecialCode();
        // The keys are built from the special code: for code "A1" the flag is read from
        // "A1BIOMETRIC_IDENTIFICATION" and the saved password from "A1". The prompt opens only
        // when the flag is true and an earlier success stored a password.
        boolean isOpenBiometric = spUtils.getBoolean(mSpecialCode + "BIOMETRIC_IDENTIFICATION", false);
        String ss = spUtils.getString(mSpecialCode, "");
        // Because changeLanguage reruns initData, a language broadcast repeats this check and can
        // open the prompt again.
        if (isOpenBiometric && !TextUtils.isEmpty(ss)) {
            //初始化生物识别
            BiometricPromptManager.getInstance().init(this, this);
            //打开生物识别弹框
            BiometricPromptManager.getInstance().openBiometric(this);
        }
    }

    private void initListener() {
        mTopBarImg.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        mForgotPd.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key in mode 1 only; other keys and modes use the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (showType == 1)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.top_bar_left_img) {
            finish();
        } else if (id == R.id.fingerprint_pd_validation_confirm) {
            if (isPdValidation) {
                return;
            }
            // Empty input and input shorter than four characters both hide the keyboard, show a
            // toast and return without verifying. For example "123" is rejected and "1234" goes on
            // to the check.
            final String pd = mAdminPd.getText().toString();
            if (TextUtils.isEmpty(pd)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(mAdminPd.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                UtilTools.showToast(PdValidationActivity.this, Strings.getString(R.string.Guide_Setting_Pd, this));
                return;
            } else if (pd.length() < 4) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(mAdminPd.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                UtilTools.showToast(PdValidationActivity.this, Strings.getString(R.string.Guide_Setting_Pd_Err2, this));
                return;
            }
            // The flag is set on the UI thread before the worker starts, which closes the window
            // for a second tap.
            isPdValidation = true;
            //验证密码
            new Thread(() -> PdValidation(pd)).start();
        } else if (id == R.id.fingerprint_pd_forgot_password) {
            //忘记密码
            Intent intent = new Intent();
            intent.setClass(PdValidationActivity.this, ModifyPdActivity.class);
            // Opens ModifyPdActivity with "ModifyPd" set to 1 and leaves this screen on the back
            // stack.
            intent.putExtra("ModifyPd", 1);
            startActivity(intent);
        }
    }

    /**
     * 验证密码
     */
    private void PdValidation(String pd) {
        LogWD.writeMsg(this, 8, "验证管理员密码");
        // Runs on a worker thread; a code of 0 is success and any other value is treated as a
        // failed check.
        int code = FingerprintIdentify.verifyPassword(pd);
        LogWD.writeMsg(this, 8, "验证管理员密码 code: " + code);
        if (code == 0) {
            // Saving the entered text lets onIdentifySuccess replay it later through this same
            // method.
            spUtils.putString(mSpecialCode, pd);
            //密码验证成功
            if (showType == 1) {
                //若该磁盘为隐藏磁盘，则发送广播刷新设备
                if (FingerprintIdentify.getInstance().isIsHidDisk() && FingerprintIdentify.getInstance().hidNeedReflashDevice()) {
                    MainFrameHandleInstance.getInstance().sendRegistSuccfulBoradcastNotify();
                }
                Intent intent = new Intent(this, ComplexHomepageActivity.class);
                startActivity(intent);
            } else if (showType == 3) {
                EventBus.getDefault().post(new CopyFileEvent(13, ""));
            } else if (showType == 4) {
                setResult(10086);
            }
            // Reached by every success mode, including mode 0.
            finish();
        } else if (!isFinishing() && !isDestroyed()) {
            runOnUiThread(() -> {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(mAdminPd.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                String str = FingerprintIdentify.getPasswordPrompt();
                LogWD.writeMsg(PdValidationActivity.this, 8, "密码提示: " + str);
                //校验失败，并显示密码提示
                mPdPromptTv.setText(Strings.getString(R.string.Guide_Setting_Pd_Prompt, this) + " : " + str);
                UtilTools.showToast(PdValidationActivity.this, Strings.getString(R.string.Fingerprint_Pd_Err, this));
            });
        }
        // Cleared after either branch so the next confirm tap is accepted.
        isPdValidation = false;
    }

    /**
     * 注册广播接收者
     */
    public void registerBoadcastReceiverHandle() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LANGUAGE_CHANGE_NOTIFY");
        intentFilter.addAction("DEVICE_OFFLINE_NOTIFY");
        intentFilter.addAction("CARD_INSEART_NOTIFY");
        intentFilter.addAction("CARD_PULLOUT_NOTIFY");
        intentFilter.addAction("ALBUM_NOBACKUP_NUMBER_NOTIFY");
        intentFilter.addAction("ALBUM_REFLASH_NOTIFY");
        intentFilter.addAction("DEVICE_DISK_ERROR_NOTIFY");

        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        // From API 34 the platform overload takes RECEIVER_NOT_EXPORTED directly; earlier levels
        // go through ContextCompat with the same not-exported flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(mRegisterBoadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    private class OfflineRegisterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            LogWD.writeMsg(this, 64, "HomePageRegisterReceiver onReceive() action = " + action);
            // Only the language and offline actions have cases; any other action in the filter is
            // logged and passes through the switch.
            switch (action) {
                case "LANGUAGE_CHANGE_NOTIFY":
                    //语言切换通知
                    changeLanguage();
                    break;
                case "DEVICE_OFFLINE_NOTIFY":
                    // The pending accept is cancelled even when the activity is already closing;
                    // finish is called only if it is still alive.
                    PhoneBackupDataInstance.getInstance().cancelAccept();
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    finish();
                    break;
            }
        }
    }

    private void changeLanguage() {
        initData();
    }

    /**
     * Empty bodies for interface callbacks this screen does not act on.
     */
    @Override
    public void onCheckBiometricSuccess() {

    }

    @Override
    public void onRegisterBiometricSuccess() {

    }

    @Override
    public void onIdentifySuccess() {
        // After a success toast, the password saved by an earlier correct entry goes through
        // PdValidation, so verifyPassword still decides the outcome.
        UtilTools.showResultToast(PdValidationActivity.this, true);
        String pd = spUtils.getString(mSpecialCode, "");
        new Thread(() -> PdValidation(pd)).start();
    }

    @Override
    public void onIdentifyFailure(int failType) {

    }

    @Override
    public void onIdentifyNotRegister() {

    }
}
