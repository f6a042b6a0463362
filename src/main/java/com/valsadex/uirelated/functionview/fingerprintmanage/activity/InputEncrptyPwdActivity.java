/*
 * Android screen that either verifies an existing password or sets a new one, chosen by an int
 * extra read at creation: 2 means verify, any other value means set. The confirm button sends
 * input to the check for the current mode. Each check runs on a worker thread through
 * FingerprintIdentify while a shared center progress dialog is shown, then returns to the main
 * thread to hide the dialog, toast the result and close on a zero result. In verify mode a
 * biometric prompt can replay a password cached in preferences. An offline broadcast closes the
 * screen at any time.
 */
package com.valsadex.uirelated.functionview.fingerprintmanage.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valsadex.logicrelated.function.biometric_bluetooth.biometric.BiometricPromptManager;
import com.valsadex.logicrelated.function.biometric_bluetooth.biometric.OnBiometricPromptListener;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.logicrelated.system.fingerprint.FingerprintIdentify;
import com.valsadex.orico.R;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

/**
 * 类描述：加密 进入和设置
 */
public class InputEncrptyPwdActivity extends AppCompatActivity implements View.OnClickListener, OnBiometricPromptListener {
    private SpUtils spUtils;
    protected TextView mEncryptTip, mTitle;
    protected ImageView mBack;
    private EditText mPassWordAgainEdit, mPassWordEdit;
    private LinearLayout mPassWordAgainEditRl;
    private TextView mConfirm;
    /**
     * Intent extra key holding the mode; when the extra is absent, initData reads -1, which
     * selects set mode.
     */
    public final static String ENCRYPT_TYEP = "ENCRYPT_TYEP";
    private int mType;// 2: 验证密码，其他: 设置密码
    /**
     * Set only in verify mode; it is the preference key of the cached password and the prefix of
     * the biometric flag key.
     */
    private String mSpecialCode;
    /**
     * Created in registerBoadcastReceiverHandle from onCreate and unregistered in onDestroy, so
     * the two calls must stay paired.
     */
    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be found before initData writes text and hints to them, and the progress
        // dialog must be initialised before any check shows it.
        setContentView(R.layout.activity_aoa_encrypt);
        SystemUtil.setStatusBarColor(this);
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
        initView();
        initData();
        initListener();
        registerBoadcastReceiverHandle();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In verify mode the back key is consumed, and the top-bar arrow is disabled too, so the
        // screen closes only on success or an offline broadcast.
        if (KeyEvent.KEYCODE_BACK == keyCode && mType == 2) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Every exit, whether success, back arrow or offline broadcast, reports result code 11
        // with an empty intent, so the caller cannot tell success from the code alone.
        Intent intent = new Intent();
        setResult(11, intent);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRegisterBoadcastReceiver);
        // Hides the shared dialog in case a worker thread was still running when the screen was
        // destroyed.
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.app_topbar_center_text);
        mBack = (ImageView) findViewById(R.id.app_topbar_left_image);
        mEncryptTip = (TextView) findViewById(R.id.eccrpty_tip);
        mConfirm = (TextView) findViewById(R.id.modify_pd_confirm);
        mPassWordEdit = (EditText) findViewById(R.id.modify_pd_edit);
        mPassWordAgainEdit = (EditText) findViewById(R.id.modify_pd_again_edit);
        mPassWordAgainEditRl = (LinearLayout) findViewById(R.id.modify_pd_again_ll);
    }

    private void initData() {
        spUtils = WDApplication.getInstance().getSpUtils();

        Intent intent = getIntent();
        mType = intent.getIntExtra(ENCRYPT_TYEP, -1);

        mTitle.setText(Strings.getString(R.string.Encryption_Backup_Folder_Valid_Place, this));
        mBack.setImageResource(R.drawable.ic_app_back);
        mBack.setVisibility(View.VISIBLE);

        mEncryptTip.setText(Strings.getString(R.string.Encryption_Backup_Folder_ValidTitle, this));
        mConfirm.setText(Strings.getString(R.string.App_Button_OK, this));

        if (mType == 2) {
            mPassWordEdit.setHint(Strings.getString(R.string.Encryption_Backup_Folder_ValidTitle, this));
        } else {
            mPassWordEdit.setHint(Strings.getString(R.string.Guide_Setting_Pd_Hint, this));
        }

        mPassWordAgainEdit.setHint(Strings.getString(R.string.Guide_Setting_Pd_Again_Hint, this));
        // Both fields get the same maximum length from FingerprintIdentify; minimum length is
        // checked only in set mode.
        int length = FingerprintIdentify.getInstance().getPdInputLength();
        InputFilter[] filters = {new InputFilter.LengthFilter(length)};
        mPassWordEdit.setFilters(filters);
        mPassWordAgainEdit.setFilters(filters);
        // Verify mode needs one field, so the confirmation row is hidden and the back arrow is
        // disabled.
        if (mType == 2) {
            mBack.setEnabled(false);
            mPassWordAgainEditRl.setVisibility(View.GONE);
            mSpecialCode = FingerprintIdentify.getInstance().getmSpecialCode();
            // The flag key is the special code followed by "BIOMETRIC_IDENTIFICATION", for example
            // code "A1" gives "A1BIOMETRIC_IDENTIFICATION". The prompt opens only when that flag
            // is true and a nonempty password is cached under the bare code.
            boolean aBoolean = spUtils.getBoolean(mSpecialCode + "BIOMETRIC_IDENTIFICATION", false);
            String stringCache = spUtils.getString(mSpecialCode, "");
            if (aBoolean && !TextUtils.isEmpty(stringCache)) {
                // 初始化相关
                BiometricPromptManager.getInstance().init(this, this);
                BiometricPromptManager.getInstance().openBiometric(this);
            }
        }
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.app_topbar_left_image) {
            finish();
        } else if (id == R.id.modify_pd_confirm) {
            // The mode read in initData decides which check the confirm button runs.
            if(mType == 2){
                encryptEnsure2Ec();
            }else{
                encryptEnsure2Set();
            }
        }
    }

    private void encryptEnsure2Ec() {
        final String newPd = mPassWordEdit.getText().toString();
        // An empty entry shows a prompt and never starts the worker thread or the dialog.
        if (TextUtils.isEmpty(newPd)) {
            UtilTools.showToast(this, Strings.getString(R.string.Guide_Setting_Pd, this));
            return;
        }

        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);

        new Thread(){
            public void run() {
                setEncrptyVerify(newPd);
            };
        }.start();
    }

    private void setEncrptyVerify(String pdString){
        // Runs on the worker thread; zero means the password was accepted, and the toast and close
        // happen on the main thread.
        final int verify = FingerprintIdentify.verifyPassword(pdString);
        LogWD.writeMsg(this,8,"设置密码: " + verify);
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                UtilTools.showResultToast(InputEncrptyPwdActivity.this, verify == 0);
                if(verify == 0){
                    InputEncrptyPwdActivity.this.finish();
                }
            }
        });
    }
    /**
     * Checks run in a fixed order and stop at the first failure: first field empty, second field
     * empty, either shorter than four, then mismatch. For example "123" twice fails on length,
     * while "1234" against "1235" fails on mismatch.
     */
    private void encryptEnsure2Set() {
        final String newPd = mPassWordEdit.getText().toString();
        String newPdAgin = mPassWordAgainEdit.getText().toString();
        if(TextUtils.isEmpty(newPd)){
            UtilTools.showToast(this, Strings.getString(R.string.Guide_Setting_Pd, this));
            return;
        }
        if(TextUtils.isEmpty(newPdAgin)){
            UtilTools.showToast(this, Strings.getString(R.string.Guide_Setting_Pd_Again_Hint, this));
            return;
        }

        if(newPd.length() < 4|| newPdAgin.length() < 4){
            UtilTools.showToast(this, Strings.getString(R.string.Guide_Setting_Pd_Err2, this));
            return;
        }

        if(!newPdAgin.equals(newPd)){
            UtilTools.showToast(this, Strings.getString(R.string.Guide_Setting_Pd_Err, this));
            return;
        }

        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);

        new Thread(){
            public void run() {
                setEncrptyPwd(newPd);
            };
        }.start();
    }

    private void setEncrptyPwd(String newPd){
        // The new password is passed with an empty string as the second argument; only a zero
        // result closes the screen, and any other value leaves both fields for another attempt.
        final int aoapwdSet = FingerprintIdentify.changePassword( newPd, "");
        LogWD.writeMsg(this,8,"设置密码: " + aoapwdSet);
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                UtilTools.showResultToast(InputEncrptyPwdActivity.this, aoapwdSet == 0);
                if(aoapwdSet == 0){
                    InputEncrptyPwdActivity.this.finish();
                }
            }
        });
    }

    public void registerBoadcastReceiverHandle() {
        IntentFilter register_intentFilter = new IntentFilter();
        register_intentFilter.addAction("DEVICE_OFFLINE_NOTIFY");
        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        // From SDK 34 the framework overload with the not-exported flag is called directly; older
        // versions go through ContextCompat with the same flag.
        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(mRegisterBoadcastReceiver, register_intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, register_intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    private class OfflineRegisterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            LogWD.writeMsg(this, 8, "HomePageRegisterReceiver onReceive() action = " + action);


            switch (action) {
                case "DEVICE_OFFLINE_NOTIFY":
                    LogWD.writeMsg(this, 8, "  DEVICE_OFFLINE_NOTIFY  掉线");
                    // Closes the screen even in verify mode, which is the only way out there
                    // besides a correct password.
                    InputEncrptyPwdActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Only onIdentifySuccess acts; the other biometric callbacks are empty, so a failure or an
     * unregistered biometric leaves the password field for manual entry.
     */
    @Override
    public void onCheckBiometricSuccess() {

    }

    @Override
    public void onIdentifySuccess() {
        // Replays the cached password from preferences. Verification runs on a background thread
        // and the result comes back on the main thread. A nonzero result shows no toast and leaves
        // the field open for manual entry.
        final String stringCache = spUtils.getString(mSpecialCode, "");
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
        new Thread(){
            public void run() {
                // Reads the value cached when the prompt was opened, so clearing that preference
                // later makes this check run with an empty string.
                final int verify = FingerprintIdentify.getInstance().verifyPassword(stringCache);
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                        if (verify == 0) {
                            InputEncrptyPwdActivity.this.finish();
                        }
                    }
                });
            };
        }.start();
    }

    /**
     * The error code is ignored and no message is shown.
     */
    @Override
    public void onIdentifyFailure(int errorCode) {

    }

    @Override
    public void onIdentifyNotRegister() {

    }

    @Override
    public void onRegisterBiometricSuccess() {

    }
}
