/*
 * Drives a password screen for a lock handled by FingerprintIdentify, in one of four modes chosen
 * by the INTENT_ACTION extra: set a lock, change it, remove it, or unlock. Each complete entry
 * from VerifyCodeView is routed by mode, and the multi-step modes keep their progress in the
 * oldPd, newPd and newPdAgain fields. Most device calls run on worker threads that post a result
 * code to mHandler. mHandler treats code 0 as success, saves the password through SpUtils, shows
 * toasts, and either closes the page or resets it. In unlock mode a reset link opens a
 * confirmation dialog whose OK message starts a disk format with the saved password, and an
 * app-internal offline broadcast closes the page at any time.
 */
package com.valsadex.uirelated.functionview.fingerprintmanage.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.renvenix.utils.Constants;
import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.text.TextUtils;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.logicrelated.system.fingerprint.FingerprintIdentify;
import com.valsadex.orico.R;
import com.valsadex.uirelated.BaseActivity;
import com.valsadex.uirelated.functionview.fingerprintmanage.dialog.PartitionProgressDialog;
import com.valsadex.uirelated.functionview.fingerprintmanage.view.VerifyCodeView;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.AddLockSussDialog;
import com.valsadex.uirelated.otherabout.dialog.GeneralDialog;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;
import com.jni.UStorageDeviceModule;

/**
 * Activity whose mode is fixed at creation; all mode-specific work switches on mCurrentAction, so
 * every method assumes it holds one of ADD_LOCK, UPDATA_LOCK, CLOSE_LOCK or UNLOCK.
 */
public class EncryptionPdMange extends BaseActivity implements View.OnClickListener{

    /**
     * Key of the string extra that callers set to one of the four action values below; onCreate
     * reads it once.
     */
    public static final String INTENT_ACTION = "INTENT_ACTION";
    public static final String ADD_LOCK = "ADD_LOCK";
    public static final String UPDATA_LOCK = "UPDATA_LOCK";
    public static final String CLOSE_LOCK = "CLOSE_LOCK";
    public static final String UNLOCK = "UNLOCK";
    /**
     * SpUtils key holding the last password that succeeded; it is written after a lock, change or
     * unlock succeeds and read back by formatDisk.
     */
    public static final String SAVA_PD = "SAVA_PD";
    /**
     * SpUtils boolean key, set to false here once the lock has been removed.
     */
    public static final String USE_FINGERPRINT = "USE_FINGERPRINT";

    /**
     * Message what codes posted to mHandler; workers send them with the device result code boxed
     * in obj, and 0 in that code means success.
     */
    public static final int ADD_LOCK_END = 1;
    public static final int CLOSE_LOCK_END = 2;
    public static final int UPDATE_LOCK_END = 3;
    public static final int UN_LOCK_END = 4;
    public static final int UPDATA_LOCK_UNLOKC_ERROR = 5;
    public static final int CLOSE_LOCK_UNLOKC_ERROR = 6;
    public static final int FORMART_DISK_END = 7;

    /**
     * One of the four action strings, read in onCreate and not changed afterwards.
     */
    private String mCurrentAction;

    private RelativeLayout mTopBarView;
    private ImageView mBack;
    private TextView mTopRightTv,mTitleText,mPdText;
    private VerifyCodeView verifyCodeView;

    /**
     * Progress of the multi-entry flows. oldPd marks a verified current password in change mode,
     * and newPd and newPdAgain hold the first and confirming new entries. password holds the
     * latest complete entry, which the workers and the success handlers use.
     */
    private String oldPd, newPd, newPdAgain, password;
    /**
     * Created lazily by whichever operation first needs it and reused afterwards; it is
     * non-cancelable, so the page stays covered while a worker runs.
     */
    private PartitionProgressDialog mProgressDialog;
    private GeneralDialog dialog;
    private SpUtils spUtils;
    /**
     * Loop flag for the card waits in unLock and formatDisk; it starts true, is cleared once
     * Constants.CARD is seen positive, and nothing sets it back to true.
     */
    private Boolean whileTure = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtil.setStatusBarColor(this);
        setContentView(R.layout.activity_encryption_manage2);
        // May be null if the extra is missing; initData switches on it, and a switch on a null
        // String throws NullPointerException, so callers must always pass INTENT_ACTION.
        mCurrentAction = getIntent().getStringExtra(INTENT_ACTION);
        initView();
        initData();
        initListener();
        //获取断网消息
        registerBoadcastReceiverHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made from onCreate, which always sets the receiver field
        // before this can run.
        unregisterReceiver(mRegisterBoadcastReceiver);
    }

    private void initView(){
        mTopBarView = (RelativeLayout) findViewById(R.id.app_top_bar);

        mBack = (ImageView) mTopBarView.findViewById(R.id.top_bar_left_img);

        mTitleText = (TextView) mTopBarView.findViewById(R.id.top_bar_title);
        mTitleText.setSelected(true);

        mTopRightTv = (TextView) mTopBarView.findViewById(R.id.top_bar_right_tv);

        verifyCodeView = findViewById(R.id.lengthVc);

        mPdText = findViewById(R.id.encrypted_pd_title);
    }

    private void initData(){
        // Preferences wrapper used by the handler and formatDisk to save and read SAVA_PD and
        // USE_FINGERPRINT.
        spUtils = new SpUtils(this);
        switch (mCurrentAction){
            case ADD_LOCK:
                LogWD.writeMsg(this, 8, "加锁action ");
                // First-entry prompts pass false to setCloseKeyboard and confirmation prompts pass
                // true, both here and in the entry handlers.
                verifyCodeView.setCloseKeyboard(false);
                mTitleText.setText(Strings.getString(R.string.App_Is_Add_Lock_Title,this));
                mPdText.setText(Strings.getString(R.string.Settings_Label_WiFi_Security_PassWord, this));
                break;
            case UPDATA_LOCK:
                LogWD.writeMsg(this, 8, "修改锁action ");
                verifyCodeView.setCloseKeyboard(false);
                mPdText.setText(Strings.getString(R.string.Guide_Setting_Old_Pd_Hint, this));
                mTitleText.setText(Strings.getString(R.string.App_Is_Update_Lock_Title,this));
                break;
            case CLOSE_LOCK:
                LogWD.writeMsg(this, 8, "关锁action ");
                mTitleText.setText(Strings.getString(R.string.App_Is_Close_Lock_Title,this));
                mPdText.setText(Strings.getString(R.string.Guide_Setting_Pd, this));
                break;
            case UNLOCK:
                LogWD.writeMsg(this, 8, "解锁action ");
                // Only unlock mode shows the right-hand reset link; in the other modes it keeps
                // the layout's visibility.
                mTopRightTv.setVisibility(View.VISIBLE);
                mTopRightTv.setText(Strings.getString(R.string.Fingerprint_Manage_Reset_Password,this));
                mPdText.setText(Strings.getString(R.string.Guide_Setting_Pd, this));
                mTitleText.setText(Strings.getString(R.string.App_Is_Un_Lock_Title,this));
                break;
        }
    }

    private void initListener(){
        mBack.setOnClickListener(this);
        mTopRightTv.setOnClickListener(this);

        // Every complete entry lands here. Input shorter than six characters only shows a toast,
        // and anything longer is stored in password before being routed by mode.
        verifyCodeView.setListener(new VerifyCodeView.OnTextChangListener() {
            @Override
            public void afterTextChanged(String pd) {
                if (pd.length() < 6) {
                    UtilTools.showToast(EncryptionPdMange.this, "请输入6位密码");
                } else {
                    password = pd;
                    switch (mCurrentAction){
                        case ADD_LOCK:
                            LogWD.writeMsg(this, 8, "加锁");
                            addLockUi(pd);
                            break;
                        case UPDATA_LOCK:
                            LogWD.writeMsg(this, 8, "修改锁");
                            updateLockUi(pd);
                            break;
                        case CLOSE_LOCK:
                            LogWD.writeMsg(this, 8, "关锁");
                            // Removing the lock needs a single entry, so this mode goes straight
                            // to the worker.
                            closeLock();
                            break;
                        case UNLOCK:
                            LogWD.writeMsg(this, 8, "解锁");
                            unLock();
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_bar_left_img) {
            finish();
        } else if (id == R.id.top_bar_right_tv) {
            // The dialog is built once and reused; it receives mHandler, and the handler answers
            // GeneralDialog.BUTTON_CLICK_OK by starting formatDisk.
            if (dialog == null){
                dialog = new GeneralDialog(this, R.style.wdDialog,mHandler, R.string.Fingerprint_Manage_Reset_Password_Title);
                dialog.setCancelable(false);
            }
            dialog.show();
        }
    }

    /**
     * Two-step entry for a new lock: the first call stores newPd and asks again, and the second
     * call compares the two. Example: entries 123456 then 123456 start addLock, while 123456 then
     * 654321 clear both fields and return to the first prompt.
     */
    private void addLockUi(String pd) {
        // newPd 为空时记录第一次输入的密码
        if (TextUtils.isEmpty(newPd)){
            LogWD.writeMsg(this, 8, "加锁 记录 第一次输入密码");
            newPd = pd;
            mPdText.setText(Strings.getString(R.string.Guide_Setting_Pd_Again_Hint,this));
            verifyCodeView.setCloseKeyboard(true);
        } else if (TextUtils.isEmpty(newPdAgain)) {
            //记录第二次密码
            LogWD.writeMsg(this, 8, "加锁 记录 第二次输入密码");
            newPdAgain = pd;
            if (newPdAgain.equals(newPd)) {
                LogWD.writeMsg(this, 8, "加锁 开始");
                addLock();
                // Returning skips clearText, so the confirming digits stay in the view while the
                // progress dialog covers the page.
                return;
            }else {
                LogWD.writeMsg(this, 8, "加锁 两次密码输入不一致");
                UtilTools.showToast(this, Strings.getString(R.string.Guide_Setting_Pd_Err,this));
                // Both entries are cleared so that the next entry is treated as a fresh first
                // entry.
                newPd = null;
                newPdAgain = null;
                mPdText.setText(Strings.getString(R.string.Settings_Label_WiFi_Security_PassWord, this));
                verifyCodeView.setCloseKeyboard(false);
            }
        }
        // Reached after storing the first entry or after a mismatch, readying the view for the
        // next entry.
        verifyCodeView.clearText();
    }

    /**
     * Runs only after a matching confirmation, so password equals newPd here; the device call runs
     * off the main thread and its code comes back as ADD_LOCK_END.
     */
    private void addLock(){
        if (mProgressDialog == null) {
            mProgressDialog = new PartitionProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
        mProgressDialog.setText(Strings.getString(R.string.App_Is_Add_Lock_Logining, this));
        //子线程处理逻辑  耗时
        new Thread(new Runnable() {
            @Override
            public void run() {
                int openCode = FingerprintIdentify.getInstance().createAdminPassword(password, "");
                // obtainMessage boxes openCode into obj; the handler casts it back to int.
                mHandler.sendMessage(mHandler.obtainMessage(ADD_LOCK_END, openCode));
            }
        }).start();
    }

    /**
     * Verifies the entered password first and removes the lock only if that check returns 0. A
     * failed check is reported as CLOSE_LOCK_UNLOKC_ERROR with the verify code, while the removal
     * result, whatever its value, goes out as CLOSE_LOCK_END.
     */
    private void closeLock(){
        if (mProgressDialog == null) {
            mProgressDialog = new PartitionProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
        mProgressDialog.setText(Strings.getString(R.string.App_Is_Close_Lock_Logining, this));
        //子线程处理逻辑  耗时
        new Thread(new Runnable() {
            @Override
            public void run() {
                //校验密码
                int openCode = FingerprintIdentify.getInstance().verifyPassword(password);
                if (openCode == 0){
                    //密码验证成功 解除加密
                    openCode = FingerprintIdentify.getInstance().closePassword();
                    mHandler.sendMessage(mHandler.obtainMessage(CLOSE_LOCK_END, openCode));
                }else{
                    mHandler.sendMessage(mHandler.obtainMessage(CLOSE_LOCK_UNLOKC_ERROR,openCode));
                }

            }
        }).start();
    }

    /**
     * Three-step change flow driven by which fields are still empty: verify the current password,
     * then record the new one, then confirm it. Unlike the other checks, the first verification
     * here runs synchronously on the main thread.
     */
    private void updateLockUi(String pd) {
        // oldPd 为空时先校验输入的旧密码
        if (TextUtils.isEmpty(oldPd)) {
            LogWD.writeMsg(this, 8, "修改锁  输入旧密码  验证密码是否正确");
            int ret = FingerprintIdentify.getInstance().verifyPassword(pd);
            if (ret == 0) {
                LogWD.writeMsg(this, 8, "修改锁  旧密码验证成功");
                oldPd = pd;
                mPdText.setText(Strings.getString(R.string.Guide_Setting_Pd_Hint,this));
            } else {
                // On a wrong current password the keyboard is closed and the error is posted to
                // mHandler, whose updateUi clears all three fields so the flow restarts at the
                // current password.
                verifyCodeView.CloseKeyboard();
                mHandler.sendMessage(mHandler.obtainMessage(UPDATA_LOCK_UNLOKC_ERROR, ret));
            }
        } else if (TextUtils.isEmpty(newPd)) {
            LogWD.writeMsg(this, 8, "修改锁 记录 第一次输入新密码 ");
            newPd = pd;
            mPdText.setText(Strings.getString(R.string.Guide_Setting_Pd_Again_Hint,this));
            verifyCodeView.setCloseKeyboard(true);
        } else if (TextUtils.isEmpty(newPdAgain)) {
            LogWD.writeMsg(this, 8, "修改锁 记录 第二次输入新密码 ");
            newPdAgain = pd;
            // On a match, password equals newPd, which is what the success handler later saves
            // under SAVA_PD.
            if (newPdAgain.equals(newPd)) {
                LogWD.writeMsg(this, 8, "修改锁 开始 ");
                updateLock();
                return;
            } else {
                LogWD.writeMsg(this, 8, "修改锁 两次密码输入不一致  ");
                UtilTools.showToast(this, Strings.getString(R.string.Guide_Setting_Pd_Err,this));
                newPd = null;
                newPdAgain = null;
                mPdText.setText(Strings.getString(R.string.Guide_Setting_Pd_Hint,this));
                verifyCodeView.setCloseKeyboard(false);
            }
        }
        verifyCodeView.clearText();
    }

    /**
     * Sends newPd to the device on a worker thread and reports the code as UPDATE_LOCK_END; a
     * nonzero code sends the user back through updateUi to re-enter the current password.
     */
    private void updateLock(){
        if (mProgressDialog == null) {
            mProgressDialog = new PartitionProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
        mProgressDialog.setText(Strings.getString(R.string.App_Is_Update_Lock_Logining, this));
        //子线程处理逻辑  耗时
        new Thread(new Runnable() {
            @Override
            public void run() {
                int openCode = FingerprintIdentify.getInstance().updatePassword("", newPd, "");
                mHandler.sendMessage(mHandler.obtainMessage(UPDATE_LOCK_END, openCode));
            }
        }).start();
    }

    /**
     * Verifies the entered password on a worker thread. On success it then polls Constants.CARD
     * every 50 ms and posts UN_LOCK_END only once that value is positive, while a failed check
     * posts its nonzero code at once.
     */
    private void unLock(){
        if (mProgressDialog == null) {
            mProgressDialog = new PartitionProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
        mProgressDialog.setText(Strings.getString(R.string.App_Is_Logining, this));
        //子线程处理逻辑  耗时
        new Thread(new Runnable() {
            @Override
            public void run() {
                int openCode = FingerprintIdentify.getInstance().verifyPassword(password);
                if (openCode == 0){
                    LogWD.writeMsg(this, 8, "解锁成功  等待卡插入后进入主页");
                    // There is no timeout; the thread keeps polling until CARD becomes positive.
                    while (whileTure) {
                        if (Constants.CARD > 0) {
                            whileTure = false;
                        }
                        SystemClock.sleep(50);
                    }
                    LogWD.writeMsg(this, 8, "卡已插入  准备进入主页");
                }
                mHandler.sendMessage(mHandler.obtainMessage(UN_LOCK_END, openCode));
            }
        }).start();
    }

    /**
     * Format chain started from the reset dialog: verify with the saved SAVA_PD password, wait for
     * CARD to turn positive, remove the lock, format, then clear the transfer table. openCode
     * carries the first nonzero code, so the later steps are skipped. For example, verify 0 then
     * closePassword 3 skips the format and posts 3, which the handler shows as a format error
     * while the page stays open.
     */
    private void formatDisk(){
        if (mProgressDialog == null) {
            mProgressDialog = new PartitionProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
        mProgressDialog.setText(Strings.getString(R.string.Settings_Label_Formatting_ProgerssLable, this));
        //子线程处理逻辑  耗时
        new Thread(new Runnable() {
            @Override
            public void run() {
               LogWD.writeMsg(this, 8, "开始格式化");

               // Uses the password saved by the last successful lock, change or unlock, not
               // anything typed on this page.
               String pd = spUtils.getString(SAVA_PD, "");
               int openCode = FingerprintIdentify.getInstance().verifyPassword(pd);
               LogWD.writeMsg(this, 8, "解锁 code" +openCode);
               if (openCode == 0){
                   LogWD.writeMsg(this, 8, "解锁成功 等待盘挂载");
                   while (whileTure){
                       if (Constants.CARD > 0){
                           whileTure = false;
                       }
                       SystemClock.sleep(50);
                   }
                   LogWD.writeMsg(this, 8, "盘已挂载  开始格式化");
                   openCode = FingerprintIdentify.getInstance().closePassword();
                   if (openCode == 0){
                       openCode = UStorageDeviceModule.getInstance().gStorageCommandHandle.vsFormatDisk(0,1,"public");
                       if (openCode == 0){
                           LogWD.writeMsg(this, 8, "格式化成功 清除历史记录");
                           // The transfer history table is cleared only after the format has
                           // returned 0.
                           DataBaseManager.getInstance().getmTransferDataBaseManager().clearTableData();
                       }
                   }
               }
               mHandler.sendMessage(mHandler.obtainMessage(FORMART_DISK_END, openCode));
            }
        }).start();
    }

    /**
     * Built with the no-argument Handler constructor while the activity is constructed on the main
     * thread, so worker messages are handled on the UI thread, where views can be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            Intent intent = new Intent();
            // A message with no obj leaves openCode at -1, a nonzero value that the result
            // branches treat as failure.
            int openCode = -1;
            if (msg.obj != null){
                openCode = (int) msg.obj;
            }
            switch (msg.what){
                case ADD_LOCK_END:
                    // 加锁结束（弹框）
                    if (openCode == 0){
                        LogWD.writeMsg(this, 8, "加密成功 ");
                        // password holds the confirmed entry here, so a later formatDisk verifies
                        // with the new lock's password.
                        spUtils.putString(SAVA_PD, password);
                        mProgressDialog.dismiss();
                        // The progress dialog is dismissed before the success dialog opens, and
                        // that dialog is also given mHandler.
                        new AddLockSussDialog(EncryptionPdMange.this, mHandler).show();
                    }else {
                        LogWD.writeMsg(this, 8, "加密失败 " +openCode);
                        UtilTools.showToast(  getApplicationContext(), Strings.getString(R.string.Fingerprint_Manage_Add_Lock_Error,EncryptionPdMange.this));
                        finish();
                    }
                    break;
                case CLOSE_LOCK_END://关锁结束
                    if (openCode == 0){
                        LogWD.writeMsg(this, 8, "解除加密成功 ");
                        UtilTools.showToast(getApplicationContext(), Strings.getString(R.string.App_Close_Lock_Suss2,EncryptionPdMange.this));
                        // With the lock removed, the fingerprint preference is switched off; on
                        // either outcome the page then finishes.
                        spUtils.putBoolean(USE_FINGERPRINT, false);
                    }else {
                        LogWD.writeMsg(this, 8, "解除加密失败 " +openCode);
                        UtilTools.showToast(getApplicationContext(),Strings.getString(R.string.App_Close_Lock_Err2,EncryptionPdMange.this));
                    }
                    finish();
                    break;
                case UPDATE_LOCK_END:
                    if (openCode == 0){
                        LogWD.writeMsg(this, 8, "修改密码成功 ");
                        UtilTools.showToast(getApplicationContext(), Strings.getString(R.string.Fingerprint_Manage_Update_Pd_Suss,EncryptionPdMange.this));
                        spUtils.putString(SAVA_PD, password);
                        finish();
                    }else {
                        LogWD.writeMsg(this, 8, "修改密码失败 错误码: " +openCode);
                        // Any nonzero code resets the flow to the current-password stage, not just
                        // to the confirmation stage.
                        updateUi();
                        UtilTools.showToast(EncryptionPdMange.this, Strings.getString(R.string.Fingerprint_Manage_Update_Pd_Err,EncryptionPdMange.this));
                    }
                    break;
                case UPDATA_LOCK_UNLOKC_ERROR:
                    LogWD.writeMsg(this, 8, "修改密码操作失败  原密码校验失败 " +openCode);
                    updateUi();
                    UtilTools.showToast(EncryptionPdMange.this, Strings.getString(R.string.Fingerprint_Pd_Err,EncryptionPdMange.this));
                    break;
                case UN_LOCK_END://解锁结束
                    // Success saves the password and opens the home page; this message arrives
                    // only after the card wait in unLock has ended.
                    if (openCode == 0) {
                        LogWD.writeMsg(this, 8, "解锁成功 ");
                        spUtils.putString(SAVA_PD, password);
                        MainFrameHandleInstance.getInstance().showComplexHomepageActivity(EncryptionPdMange.this);
                        finish();
                    }else {
                        LogWD.writeMsg(this, 8, "解锁失败 " +openCode);
                        // Failure keeps the page open for another attempt by dismissing the
                        // progress dialog and clearing the view.
                        mProgressDialog.dismiss();
                        verifyCodeView.clearText();
                        UtilTools.showToast(EncryptionPdMange.this, Strings.getString(R.string.Fingerprint_Pd_Err,EncryptionPdMange.this));
                    }
                    break;
                case CLOSE_LOCK_UNLOKC_ERROR://解除加密解锁失败
                    LogWD.writeMsg(this, 8, "解除加密操作失败  密码校验失败 " +openCode);
                    mProgressDialog.dismiss();
                    verifyCodeView.clearText();
                    // Joins the removal-failed and wrong-password strings with a colon; the page
                    // stays open for a retry.
                    String text = Strings.getString(R.string.App_Close_Lock_Err2,EncryptionPdMange.this)+" : "+Strings.getString(R.string.Fingerprint_Pd_Err, EncryptionPdMange.this);
                    UtilTools.showToast(EncryptionPdMange.this, text);
                    break;
                case FORMART_DISK_END:
                    mProgressDialog.dismiss();
                    if (openCode == 0){
                        UtilTools.showToast(EncryptionPdMange.this, Strings.getString(R.string.App_Format_Suss,EncryptionPdMange.this));
                        // The shared Constant.isReflashHomepageStorage flag is set only after a
                        // successful format, just before the page finishes.
                        Constant.isReflashHomepageStorage = true;
                        finish();
                    }else {
                        UtilTools.showToast(EncryptionPdMange.this, Strings.getString(R.string.App_Format_Error,EncryptionPdMange.this));
                    }
                    break;
                // Starts the format flow; this branch does not look at openCode.
                case GeneralDialog.BUTTON_CLICK_OK:
                    // 格式化磁盘
                    formatDisk();
                    break;
                case 33:
                    // 关闭页面
                    finish();
                    break;

            }
        }
    };


    /**
     * Returns change mode to its first stage: it dismisses any progress dialog, clears the entry,
     * restores the current-password prompt and empties all three progress fields, so the next
     * entry is verified as the current password.
     */
    private void updateUi(){
        if (mProgressDialog != null){
            mProgressDialog.dismiss();
        }
        verifyCodeView.clearText();
        verifyCodeView.setCloseKeyboard(false);
        mPdText.setText(Strings.getString(R.string.Guide_Setting_Old_Pd_Hint,this));
        oldPd = null;
        newPd = null;
        newPdAgain = null;
    }

    /**
     * 注册 断网广播 接收
     */
    private static final String ACTION_DEVICE_OFFLINE_NOTIFY = "DEVICE_OFFLINE_NOTIFY";
    /**
     * Set in registerBoadcastReceiverHandle and unregistered in onDestroy.
     */
    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;
    public void registerBoadcastReceiverHandle() {
        // 动态注册广播
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(ACTION_DEVICE_OFFLINE_NOTIFY);
        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        // Both branches register with the not-exported flag, so only broadcasts from this app
        // reach the receiver. From API 34 the framework method is called directly, and below that
        // ContextCompat handles the flag.
        if (Build.VERSION.SDK_INT >= 34){
            registerReceiver(mRegisterBoadcastReceiver,mIntentFilter,Context.RECEIVER_NOT_EXPORTED);
        }else {
            ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, mIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

    }

    /**
     * Closes the page whenever the offline action arrives, whatever operation is in progress.
     */
    private class OfflineRegisterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case ACTION_DEVICE_OFFLINE_NOTIFY:
                    finish();
                break;
            }
        }
    }


}
