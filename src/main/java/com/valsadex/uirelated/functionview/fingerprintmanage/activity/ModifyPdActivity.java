/*
 * Password-change screen for a connected storage device, running in one of two modes chosen by the
 * launching intent. In fingerprint mode, while the user is not logged in, a background thread
 * polls the fingerprint reader. A successful match enables the confirm button through updateView.
 * Confirm validates the form on the main thread, then a worker thread sends the change to the
 * device and finishes the screen on success. The static IsWhile flag is shared between the
 * lifecycle callbacks and the polling thread; onResume raises it before starting the thread and
 * onPause lowers it to stop the loop. A broadcast receiver refreshes texts on language change and
 * closes the screen when the device goes offline.
 */
package com.valsadex.uirelated.functionview.fingerprintmanage.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.valsadex.logicrelated.function.phonebackup.datahandler.PhoneBackupDataInstance;
import com.valsadex.logicrelated.system.fingerprint.FingerprintIdentify;
import com.valsadex.uirelated.BaseActivity;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

//修改密码界面
public class ModifyPdActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout topBarView;
    private ImageView mTopBarImg;
    private TextView mTopBarTitle;
    private ImageView mFingerPrintImg;
    private TextView mConfirm;
    private EditText mPassWordEdit;
    private EditText mPassWordAgainEdit;
    private EditText oldPasswordEdit;
    private EditText mPdPromptEdit;
    private LinearLayout oldPasswordLl,mPdPromptLl;
    public static final String MODIFYPD_TITLE = "ModifyPd";
    public static final int FINGERPRINT_MODEL = 1;
    public static final int ENCRYPTION_MODEL = 2;
    /**
     * Static, so every instance of this screen shares it; the polling loop runs only while it is
     * true.
     */
    private static boolean IsWhile = false;
    /**
     * Holds FINGERPRINT_MODEL, ENCRYPTION_MODEL or 0; with 0, initData and the confirm worker take
     * no mode branch.
     */
    private int model = 0;
    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(com.valsadex.orico.R.layout.activity_modify_pd);
        super.onCreate(savedInstanceState);
        Intent mIntent = getIntent();
        // A missing extra yields 0, which leaves neither mode configured.
        model = mIntent.getIntExtra(MODIFYPD_TITLE, 0);
        // initView fills the view fields that initData and initListener dereference, so it must
        // run first.
        initView();
        initData();
        initListener();

        // Registered after the views exist, because a language broadcast calls initData, which
        // writes to them.
        registerBoadcastReceiverHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration in onCreate.
        unregisterReceiver(mRegisterBoadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogWD.writeMsg(this, 8,"ModifyPdActivity   onResume ");
        // Already logged in: the confirm button is enabled directly and no polling thread starts.
        if (FingerprintIdentify.isLogin()) {
            updateView();
        } else {
            // Raised before the thread starts so its while loop runs at least one check.
            IsWhile = true;
            // 线程只能启动一次
            if (FingerPrintUnlockThred.getState() == Thread.State.TERMINATED) {
                FingerPrintUnlockThred = new Thread(fingerPrintUnlockTask);
            }
            // Starting only from NEW avoids calling start on a thread that is still running after
            // a quick pause and resume.
            if (FingerPrintUnlockThred.getState() == Thread.State.NEW) {
                FingerPrintUnlockThred.start();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogWD.writeMsg(this, 8,"ModifyPdActivity   onPause");
        // Lowering the flag ends the loop after its current pass. SystemClock.sleep defers
        // interrupts, so the interrupt below does not cut the 100 ms wait short.
        IsWhile = false;
        FingerPrintUnlockThred.interrupt();
        // The device call to leave fingerprint mode runs on its own thread, keeping it off the
        // main thread during onPause.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FingerprintIdentify.exitFingerprintModel();
            }
        }).start();
    }

    //未登录情况下使用指纹解锁线程
    private final Runnable fingerPrintUnlockTask = new Runnable() {
        @Override
        public void run() {
            // Polling only begins if the device accepts fingerprint mode and returns 0; any other
            // code just logs and ends the thread.
            int startResponse = FingerprintIdentify.insertFingerprintModel(0);
            if (startResponse == 0) {
                LogWD.writeMsg(this, 8,  "进入指纹模式成功");
                //没有登陆情况下指纹登陆
                while (IsWhile) {
                    int result = FingerprintIdentify.checkFingerprint();
                    // A result of 1 means a finger was read and checked; isLoginSuss returning 0
                    // marks a match.
                    if (result == 1) {
                        int isSuss = FingerprintIdentify.isLoginSuss();
                        if (isSuss == 0) {
                            LogWD.writeMsg(this, 8,  "指纹解锁成功");
                            chanImg(2);
                            updateView();
                            // Stops polling after a match, so updateView is applied once per run.
                            IsWhile = false;
                        } else {
                            // A failed match keeps the loop going, so the user can retry without
                            // restarting the thread.
                            chanImg(3);
                            LogWD.writeMsg(this, 8,  "指纹解锁失败 " );
                        }

                    } else {
                        chanImg(1);
                    }
                    // With a 100 ms pause, the reader is checked roughly ten times per second,
                    // plus the time each device call takes.
                    SystemClock.sleep(100);
                }
            } else {
                LogWD.writeMsg(this, 8,  "进入指纹模式失败");

            }
        }
    };
    /**
     * Declared after fingerPrintUnlockTask so that field is already assigned when this initializer
     * runs; swapping the two would pass null to the Thread.
     */
    Thread FingerPrintUnlockThred = new Thread(fingerPrintUnlockTask);

    private void initView() {
        topBarView = (RelativeLayout) findViewById(com.valsadex.orico.R.id.app_top_bar);
        mTopBarImg = (ImageView) topBarView.findViewById(com.valsadex.orico.R.id.top_bar_left_img);
        mTopBarTitle = (TextView) topBarView.findViewById(com.valsadex.orico.R.id.top_bar_title);
        mConfirm = (TextView) findViewById(com.valsadex.orico.R.id.modify_pd_confirm);
        mPassWordEdit = (EditText) findViewById(com.valsadex.orico.R.id.modify_pd_edit);
        mPassWordAgainEdit = (EditText) findViewById(com.valsadex.orico.R.id.modify_pd_again_edit);
        mFingerPrintImg = (ImageView) findViewById(com.valsadex.orico.R.id.modify_pd_img);
        oldPasswordLl = (LinearLayout) findViewById(com.valsadex.orico.R.id.modify_oldpd_ll);
        oldPasswordEdit = (EditText) findViewById(com.valsadex.orico.R.id.modify_oldpd_edit);
        mPdPromptLl = (LinearLayout) findViewById(com.valsadex.orico.R.id.modify_pd_prompt_ll);
        mPdPromptEdit = findViewById(com.valsadex.orico.R.id.modify_pd_prompt_edit);


    }

    private void initData() {
        mTopBarTitle.setText(Strings.getString(com.valsadex.orico.R.string.Fingerprint_Manage_Update_Pd, ModifyPdActivity.this));
        mTopBarImg.setImageResource(com.valsadex.orico.R.drawable.ic_app_back);
        mTopBarImg.setVisibility(View.VISIBLE);
        ///密码提示界面
        mPdPromptEdit.setHint(Strings.getString(com.valsadex.orico.R.string.Guide_Setting_Pd_Prompt_Hint,this));
        oldPasswordEdit.setHint(Strings.getString(com.valsadex.orico.R.string.Guide_Setting_Old_Pd_Hint,this));
        // In fingerprint mode the confirm button is not enabled here; only updateView enables it
        // after a fingerprint login.
        if (model == FINGERPRINT_MODEL) {
            mConfirm.setText(Strings.getString(com.valsadex.orico.R.string.Fingerprint_Manage_Modify_Validation_Admin, ModifyPdActivity.this));
            mPassWordEdit.setHint(Strings.getString(com.valsadex.orico.R.string.Guide_Setting_Pd_Hint, ModifyPdActivity.this));
            mPassWordAgainEdit.setHint(Strings.getString(com.valsadex.orico.R.string.Guide_Setting_Pd_Again_Hint, ModifyPdActivity.this));
        } else if (model == ENCRYPTION_MODEL) {
            // Encryption mode hides the fingerprint image and enables confirm at once, since no
            // fingerprint step is involved.
            mFingerPrintImg.setVisibility(View.GONE);
            mPassWordEdit.setHint(Strings.getString(com.valsadex.orico.R.string.Guide_Setting_Pd_Hint, ModifyPdActivity.this));
            mPassWordAgainEdit.setHint(Strings.getString(com.valsadex.orico.R.string.Guide_Setting_Pd_Again_Hint, ModifyPdActivity.this));
            mConfirm.setText(Strings.getString(com.valsadex.orico.R.string.Fingerprint_Manage_Delete_Determine, ModifyPdActivity.this));
            mConfirm.setBackgroundResource(com.valsadex.orico.R.drawable.shape_style_color_corner20);
            mConfirm.setEnabled(true);
        }

        //根据不同型号，设置密码大小
        int pdInputLength = FingerprintIdentify.getInstance().getPdInputLength();
        InputFilter[] filters = {new InputFilter.LengthFilter(pdInputLength)};
        mPassWordEdit.setFilters(filters);
        mPassWordAgainEdit.setFilters(filters);

        // The password hint is capped at 15 characters.
        InputFilter[] filters1 = {new InputFilter.LengthFilter(15)};
        mPdPromptEdit.setFilters(filters1);
    }

    private void initListener() {
        mTopBarImg.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen; confirm runs the checks below in order, and the first failure
        // shows its toast and returns.
        int id = v.getId();
        if (id == com.valsadex.orico.R.id.top_bar_left_img) {
            finish();
        } else if (id == com.valsadex.orico.R.id.modify_pd_confirm) {
            String newpd = mPassWordEdit.getText().toString();
            String newpdagain = mPassWordAgainEdit.getText().toString();

            ///密码提示
            String struserHint = mPdPromptEdit.getText().toString();
            String oldpd = oldPasswordEdit.getText().toString();
            ///老密码为空
            if(TextUtils.isEmpty(oldpd)){
                UtilTools.showToast(this,
                        Strings.getString(com.valsadex.orico.R.string.Guide_Setting_Old_Pd_Hint,
                                ModifyPdActivity.this));
                return;
            }
            if (TextUtils.isEmpty(newpd)) {
                UtilTools.showToast(this, Strings.getString(com.valsadex.orico.R.string.Guide_Setting_Pd, ModifyPdActivity.this));
                return;
            }
            if (TextUtils.isEmpty(newpdagain)) {
                UtilTools.showToast(this, Strings.getString(com.valsadex.orico.R.string.Guide_Setting_Pd_Again_Hint, ModifyPdActivity.this));
                return;
            }

            // Checked before length, so "abc" and "abd" report a mismatch, while "abc" twice
            // passes here and then fails the length check below.
            if (!newpdagain.equals(newpd)) {
                UtilTools.showToast(this, Strings.getString(com.valsadex.orico.R.string.Guide_Setting_Pd_Err, ModifyPdActivity.this));
                return;
            }

            // New passwords shorter than 4 characters are rejected, for example "abc" with length
            // 3.
            if (newpd.length() < 4) {
                UtilTools.showToast(this, Strings.getString(com.valsadex.orico.R.string.Guide_Setting_Pd_Err2, ModifyPdActivity.this));
                return;
            }

            if(TextUtils.isEmpty(struserHint)){
                UtilTools.showToast(this, Strings.getString(com.valsadex.orico.R.string.Guide_Setting_Pd_Prompt_Hint, ModifyPdActivity.this));
                return;
            }

            LogWD.writeMsg(this, 8,"修改密码  start");
            // Device calls run on a worker thread. The lambda captures the effectively final
            // strings read above.
            new Thread(() -> {
                if (model == FINGERPRINT_MODEL) {

                    int diskVendor = FingerprintIdentify.getInstance().getFingerprintDiskVendor();
                    // Only when the device reports vendor code 14 is the old password compared
                    // with the one read back from the device. A mismatch shows a toast and returns
                    // from the lambda, so the end log is skipped.
                    if(diskVendor == 14){
                        String password = FingerprintIdentify.getPassword();
                        LogWD.writeMsg(this, 8, "获取旧密码");
                        if(!oldpd.equals(password)){
                            showToast(Strings.getString(com.valsadex.orico.R.string.App_Old_Password_Error,ModifyPdActivity.this));
                            return;
                        }
                    }

                    // Fingerprint mode sends only the new password and hint; the typed old
                    // password is used just in the vendor check above.
                    int passwordResule = FingerprintIdentify.changePassword(newpd,struserHint);
                    LogWD.writeMsg(this, 8, "指纹设备修改密码返回码: " + passwordResule);
                    // Return code 0 means success. The saved copy is updated before finishing, and
                    // any other code leaves the screen open with an error toast.
                    if (passwordResule == 0) {
                        showToast ( Strings.getString(com.valsadex.orico.R.string.Fingerprint_Manage_Update_Pd_Suss, ModifyPdActivity.this));
                        reflashSavePd(newpd);
                        finish();
                    } else {
                        showToast(Strings.getString( com.valsadex.orico.R.string.Fingerprint_Manage_Update_Pd_Err, ModifyPdActivity.this));
                    }

                } else if (model == ENCRYPTION_MODEL) {

                    int diskVendor = FingerprintIdentify.getInstance().getFingerprintDiskVendor();
                    if(diskVendor == 14){
                        String password = FingerprintIdentify.getPassword();
                        LogWD.writeMsg(this, 8, "获取旧密码");
                        if(!oldpd.equals(password)){
                            showToast(Strings.getString(com.valsadex.orico.R.string.App_Old_Password_Error,ModifyPdActivity.this));
                            return;
                        }
                    }


                    // Encryption mode passes the old password to the device along with the new one
                    // and the hint.
                    int passwordResule = FingerprintIdentify.updatePassword(oldpd,newpd,struserHint);
                    LogWD.writeMsg(this, 8, "加密设备修改密码返回码: " + passwordResule);
                    if (passwordResule == 0) {
                        showToast( Strings.getString(com.valsadex.orico.R.string.App_Update_Lock_Suss, ModifyPdActivity.this));
                        reflashSavePd(newpd);
                        finish();
                    } else {
                        showToast( Strings.getString( com.valsadex.orico.R.string.App_Update_Lock_Err, ModifyPdActivity.this));
                    }

                }
                LogWD.writeMsg(this, 8,"修改密码  end");
            }).start();
        }
    }

    //更新shareferance 保存的密码信息
    private void reflashSavePd( String pd){
        // The stored password lives under the key from getmSpecialCode; it is overwritten only
        // when a non-empty entry already exists, so nothing new is created.
        String crcBuffer = spUtils.getString(FingerprintIdentify.getInstance().getmSpecialCode(), "");
        if(!TextUtils.isEmpty(crcBuffer)){
            spUtils.putString(FingerprintIdentify.getInstance().getmSpecialCode(),pd);
        }
    }

    private void updateView() {
        // Posted to the UI thread because the polling thread calls this. From onResume on the main
        // thread it runs immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mConfirm.setText(Strings.getString(com.valsadex.orico.R.string.Fingerprint_Manage_Delete_Determine, ModifyPdActivity.this));
                mConfirm.setBackgroundResource(com.valsadex.orico.R.drawable.shape_style_color_corner20);
                mConfirm.setEnabled(true);
                mFingerPrintImg.setImageResource(com.valsadex.orico.R.drawable.ic_fingerprint6);
            }
        });
    }

    /**
     * 1 shows the idle image, 2 the success image and 3 the failure image. Any other index leaves
     * the image unchanged.
     */
    private void chanImg(int index) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (index) {
                    case 1:
                        mFingerPrintImg.setImageResource(com.valsadex.orico.R.drawable.ic_fingerprint);
                        break;
                    case 2:
                        mFingerPrintImg.setImageResource(com.valsadex.orico.R.drawable.ic_fingerprint6);
                        break;
                    case 3:
                        mFingerPrintImg.setImageResource(com.valsadex.orico.R.drawable.ic_fingerprint_err);
                        break;

                }

            }
        });
    }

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
        // From Android 13, the platform overload with RECEIVER_NOT_EXPORTED is used; older
        // versions go through ContextCompat with the same flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mRegisterBoadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    private class OfflineRegisterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogWD.writeMsg(this, 64, "HomePageRegisterReceiver onReceive() action = " + action);
            // Only two of the seven registered actions are handled; the rest fall to default and
            // do nothing.
            switch (action) {
                case "LANGUAGE_CHANGE_NOTIFY":  //切换语言
                    changeLanguage();
                    break;
                case "DEVICE_OFFLINE_NOTIFY": //设备断开连接
                    // Pending phone-backup accepting is cancelled before the screen closes on
                    // disconnect.
                    PhoneBackupDataInstance.getInstance().cancelAccept();
                    // Skips finish when the activity is already finishing or destroyed.
                    if (!ModifyPdActivity.this.isDestroyed() && !ModifyPdActivity.this.isFinishing())
                        finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 切换语言之后，刷新相关View的文字
     */
    private void changeLanguage() {
        // Re-runs initData, which reapplies the title, hints, button text and input filters in the
        // current language.
        initData();
    }
}
