/*
 * Walks the user through setting an administrator password for a fingerprint storage device and
 * then naming the first fingerprint user, with one screen serving both steps. The title view's tag
 * records the step: TITLE_PD shows the password, repeat and hint fields, and TITLE_NAME shows only
 * the name field. changeView flips between the two steps. Password creation runs on a pool thread
 * and reports to createPdEnd on the UI thread, which may unlock and repartition the disk before
 * moving on. Partitioning can also start from onCreate, with progress shown in pDialog, and a
 * device-offline broadcast closes the activity at any point.
 */
package com.valsadex.uirelated.functionview.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.logicrelated.function.phonebackup.datahandler.PhoneBackupDataInstance;
import com.valsadex.logicrelated.system.fingerprint.FingerprintIdentify;
import com.valsadex.orico.R;
import com.valsadex.uirelated.BaseActivity;
import com.valsadex.uirelated.functionview.fingerprintmanage.activity.FingerPrintEntryActivity;
import com.valsadex.uirelated.functionview.fingerprintmanage.dialog.PartitionProgressDialog;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.ThreadManager;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;
import com.jni.UStorageDeviceModule;

/**
 * The activity is its own click listener, so onClick dispatches on view id for the back image, the
 * confirm button and the skip text.
 */
public class SettingAdminPwActivity extends BaseActivity implements View.OnClickListener {
    public static final String SHOW_MODEL = "SHOW_MODEL";
    /**
     * Intent extra key, read as false when absent. When true, the back image is hidden and the
     * back key is swallowed in both steps.
     */
    public static final String IS_FIRST_REGISTERED = "isFirst";
    public static final int SHOW_BACK_BUTTON = 1;
    private RelativeLayout topBarView;
    private ImageView mTopBarImg;
    private  TextView mTopBarTitle;
    /**
     * Tag values set on the title view to mark the current step; every step decision reads this
     * tag rather than a separate field.
     */
    private static final  String TITLE_PD = "pd";
    private static final  String TITLE_NAME = "name";
    private LinearLayout mAgainLl;
    private LinearLayout mPdPromptLl;
    private EditText mPassWordEdit;
    private EditText mPassWordAgainEdit;
    private EditText mPdPromptEdit;
    private TextView topbarRightTV;
    private TextView mConfirm;
    private ImageView mPassWrodIcon;
    private boolean isFirst;
    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;
    /**
     * Shared by both partition paths; partition and setTextOnUi dereference it, so it must be
     * created and shown before either runs.
     */
    private PartitionProgressDialog pDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_adminpd);
        super.onCreate(savedInstanceState);
        isFirst = getIntent().getBooleanExtra(IS_FIRST_REGISTERED,false);
        initView();
        initData();
        initListener();
        registerBoadcastReceiverHandle();

        // Partitioning on entry needs the global flag plus a single fingerprint disk whose vendor
        // code is not 1. The flag is cleared first, so another instance of this activity won't
        // repeat it while the flag stays false.
        if (FunctionSwitch.IS_START_PARTITION && FingerprintIdentify.getInstance().getFingerprintMaxDiskNumber() == 1
                && FingerprintIdentify.getInstance().getFingerprintDiskVendor() != 1){
            FunctionSwitch.IS_START_PARTITION = false;
            pDialog = new PartitionProgressDialog(this);
            pDialog.setCancelable(false);
            pDialog.show();
            pDialog.setText(Strings.getString(R.string.App_Title_Partition_Start,this));
            // partition blocks on device commands, so it runs off the UI thread. TITLE_NAME is
            // passed so that on success changeView lands on the password step.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    partition(TITLE_NAME);
                }
            }).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate, so the receiver is active only while the
        // activity exists.
        unregisterReceiver(mRegisterBoadcastReceiver);
    }

    private void initView() {
        topBarView = findViewById(R.id.app_top_bar);
        mTopBarImg = topBarView.findViewById(R.id.top_bar_left_img);
        mTopBarTitle = topBarView.findViewById(R.id.top_bar_title);
        // The screen starts in the password step; onClick, onKeyDown and Next all test this tag.
        mTopBarTitle.setTag(TITLE_PD);

        mPassWordEdit = findViewById(R.id.setting_admin_pd_edit);
        mPassWordAgainEdit = findViewById(R.id.setting_admin_pd_again_edit);
        mConfirm = findViewById(R.id.setting_admin_pd_confirm);
        mAgainLl = findViewById(R.id.setting_admin_pd_again_ll);
        mPassWrodIcon = findViewById(R.id.setting_admin_pd_edit_img);
        mPdPromptLl = findViewById(R.id.setting_admin_pd_rompt_ll);
        mPdPromptEdit = findViewById(R.id.setting_admin_pd_rompt_edit);
        topbarRightTV = findViewById(R.id.top_bar_right_tv);
    }

    private void initData() {
        mTopBarTitle.setText(Strings.getString(R.string.Guide_Setting_Admin_Password,this));
        mConfirm.setText(Strings.getString(R.string.Fingerprint_Manage_Add_Next,this));
        mPassWordEdit.setHint(Strings.getString(R.string.Guide_Setting_Pd_Hint,this));
        mPassWordAgainEdit.setHint(Strings.getString(R.string.Guide_Setting_Pd_Again_Hint,this));
        mPdPromptEdit.setHint(Strings.getString(R.string.Guide_Setting_Pd_Prompt_Hint,this));
        topbarRightTV.setText(Strings.getString(R.string.App_Skip_Lable,this));
        mTopBarImg.setImageResource(R.drawable.ic_app_back);
        if(!isFirst){
            mTopBarImg.setVisibility(View.VISIBLE);
        }else{
            mTopBarImg.setVisibility(View.GONE);
        }
        // Both password fields are capped at the device-reported length. changeView never replaces
        // these filters, so the name typed later into mPassWordEdit keeps the same cap.
        int pdInputLength = FingerprintIdentify.getInstance().getPdInputLength();
        InputFilter[] et_filters = {new InputFilter.LengthFilter(pdInputLength)};
        mPassWordEdit.setFilters(et_filters);
        mPassWordAgainEdit.setFilters(et_filters);

        // The password hint text is capped at 15 characters.
        InputFilter[] et_filters_1 = {new InputFilter.LengthFilter(15)};
        mPdPromptEdit.setFilters(et_filters_1);
    }

    private void initListener() {
        mTopBarImg.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        topbarRightTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Read once and passed on to Next, so the step is fixed at the moment of the click.
        String tag = (String) mTopBarTitle.getTag();
        if(id == R.id.top_bar_left_img){
            // The back image only acts in the password step; in the name step it is also hidden.
            if(TITLE_PD.equals(tag)){
                finish();
            }
        }else if(id == R.id.setting_admin_pd_confirm){
            Next(tag);
        }else if(id == R.id.top_bar_right_tv){
            // Skip closes the activity from either step without saving anything further.
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode  == KeyEvent.KEYCODE_BACK){
            // Back is swallowed during the name step, and in both steps of the first-run guide, so
            // setup can't be left midway; otherwise the default handling applies.
            if(TITLE_NAME.equals(mTopBarTitle.getTag())||isFirst){
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The tag passed in is the step being left: TITLE_PD moves to the name step and TITLE_NAME
     * moves back to the password step. Clearing the text keeps a typed password from showing in
     * clear text as a name.
     */
    private void changeView(String tag){
        if(TITLE_PD.equals(tag)){
            mTopBarTitle.setTag(TITLE_NAME);
            mTopBarImg.setVisibility(View.GONE);
            mAgainLl.setVisibility(View.GONE);
            mPdPromptLl.setVisibility(View.GONE);
            mTopBarTitle.setText(Strings.getString(R.string.Guide_Setting_Admin_Fingerprint_Name,this));
            mPassWrodIcon.setImageResource(R.drawable.ic_username_icon);
            mPassWordEdit.setText(null);
            mPassWordEdit.setHint(Strings.getString(R.string.Guide_Setting_Admin_Hint,this));
            topbarRightTV.setVisibility(View.VISIBLE);
            // Both the transformation and the input type are reset, because setting only one
            // leaves the other's masking in effect.
            mPassWordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mPassWordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        }else if(TITLE_NAME.equals(tag)){
            mTopBarTitle.setTag(TITLE_PD);
            mTopBarImg.setVisibility(View.VISIBLE);
            mAgainLl.setVisibility(View.VISIBLE);
            mPdPromptLl.setVisibility(View.VISIBLE);
            mTopBarTitle.setText(Strings.getString(R.string.Guide_Setting_Admin_Password,this));
            mPassWrodIcon.setImageResource(R.drawable.ic_password_icon);
            mPassWordEdit.setText(null);
            mPassWordEdit.setHint(Strings.getString(R.string.Guide_Setting_Pd_Hint,this));
            mPassWordAgainEdit.setText(null);
            mPassWordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPassWordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * The checks run in order and the first failure shows a toast and stops. For example, 'abc'
     * typed twice with a hint passes the match test but fails the four-character minimum.
     */
    private void Next(String tag){
        if(TITLE_PD.equals(tag)){
            //验证密码
            String newPd = mPassWordEdit.getText().toString();
            String againPd = mPassWordAgainEdit.getText().toString();
            String pdPrompt = mPdPromptEdit.getText().toString();
            if(TextUtils.isEmpty(newPd)){
                //密码不能为空
                UtilTools.showToast(this,Strings.getString(R.string.Guide_Setting_Pd,this));
            }else if(TextUtils.isEmpty(againPd)){
                //再次输入密码不能为空
                UtilTools.showToast(this,Strings.getString(R.string.Guide_Setting_Pd_Again_Hint,this));
            }else if(!againPd.equals(newPd)){
                //输入两次密码不同
                UtilTools.showToast(this,Strings.getString(R.string.Guide_Setting_Pd_Err,this));
            }else if(newPd.length()<4){
                //密码小于4位
                UtilTools.showToast(this,Strings.getString(R.string.Guide_Setting_Pd_Err2,this));
            }else if(TextUtils.isEmpty(pdPrompt)){
                UtilTools.showToast(this,Strings.getString(R.string.Guide_Setting_Pd_Prompt_Hint,this));
            }else{
                //创建密码
                showHideLoadingDialog(true); //耗时操作,增加加载框
                // createAdminPassword talks to the device, so it runs on the shared pool. newPd,
                // pdPrompt and tag are captured now, and the result returns through runOnUiThread
                // because createPdEnd touches views.
                ThreadManager.getThreadPollProxy().execute(new Runnable() {
                    @Override
                    public void run() {
                        LogWD.writeMsg(this,8,"开始创建管理员密码");

                        int i = FingerprintIdentify.createAdminPassword(newPd, pdPrompt);
                        LogWD.writeMsg(this,8,"创建管理员 code: " + i);
                        SettingAdminPwActivity.this.runOnUiThread(() ->{
                            //创建结果 0：成功
                            createPdEnd(i,newPd,tag);
                        });
                    }
                });
            }
        }else if(TITLE_NAME.equals(tag)){
            //验证用户
            String username = mPassWordEdit.getText().toString();
            // When validation returns false, nothing is started and the field keeps its text.
            if(validation(username)){
                //打开指纹录入
                Intent intent = new Intent();
                intent.setClass(this,FingerPrintEntryActivity.class);
                intent.putExtra("name",username);
                intent.putExtra("model",0);
                startActivity(intent);
                // This activity is handed to the main frame handler and stays open behind
                // fingerprint entry rather than finishing.
                MainFrameHandleInstance.getInstance().setSettingContext(this);
            }
        }
    }

    /**
     * Runs on the UI thread with the code from createAdminPassword, where 0 means success. The
     * password is stored in FunctionSwitch.ADMIN_PASSWORD before any branch, and unlock below
     * reads it from there.
     */
    private void createPdEnd(int i, String newPd, String tag) {
        showHideLoadingDialog(false);
        if(i == 0){
            FunctionSwitch.ADMIN_PASSWORD = newPd;
            // For an encryption disk, setting the password ends the flow with a long toast and
            // finish; there is no name step.
            if(FingerprintIdentify.getInstance().isIsEncryptionDisk()){
                Toast.makeText(this, Strings.getString(R.string.App_Add_Lock_Suss,this),Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            // A single disk of vendor 5 is unlocked with the new password and repartitioned on the
            // pool. changeView then runs only after partition succeeds, not here.
            if(FingerprintIdentify.getInstance().getFingerprintMaxDiskNumber() == 1
                    && FingerprintIdentify.getInstance().getFingerprintDiskVendor() == 5){
                unlock(FunctionSwitch.ADMIN_PASSWORD);
                pDialog = new PartitionProgressDialog(this);
                pDialog.setCancelable(false);
                pDialog.show();
                pDialog.setText(Strings.getString(R.string.App_Title_Partition_Start,this));
                ThreadManager.getThreadPollProxy().execute(() -> partition(tag));
            }else{
                changeView(tag);
            }
        }else{
            // The failure message depends on whether the disk is an encryption disk.
            if(FingerprintIdentify.getInstance().isIsEncryptionDisk()){
                UtilTools.showToast(this,Strings.getString(R.string.App_Add_Lock_Err,this));
            }else {
                UtilTools.showToast(this,Strings.getString(R.string.Guide_Setting_Create_Pd_Err,this));
            }

        }
    }

    /**
     * Runs on a worker thread. It stops the file system on LUN 0, repartitions by sector count,
     * and then formats. Either failure leaves the dialog up with an error text and makes it
     * cancelable so the user can close it.
     */
    private void partition(String tag) {
        long scsiLunSize = UStorageDeviceModule.getInstance().gStorageCommandHandle.scsiLunSize(0);
        // The LUN size is scaled by 512 and divided back before the int cast. For example, a LUN
        // size of 1000 gives l = 512000, and 1000 is passed to partition.
        long l = scsiLunSize * 512;
        UStorageDeviceModule.getInstance().gStorageCommandHandle.vsStopFileSystem(0);
        int partition = FingerprintIdentify.partition((int)(l / 512));
        if(partition == 0){
            //格式化
            int i = UStorageDeviceModule.getInstance().gStorageCommandHandle.vsFormatDisk(0, 1, "secret");
            if(i == 0){
                //成功
                setTextOnUi(Strings.getString(R.string.App_Title_Partition_End,SettingAdminPwActivity.this));
                // The table is cleared on this worker thread before the dialog is dismissed.
                DataBaseManager.getInstance().getmTransferDataBaseManager().clearTableData();
                // Dismissing the dialog and changeView both touch views, so they are posted to the
                // UI thread. tag names the step being left.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        changeView(tag);
                    }
                });

            }else{
                //失败
                setTextOnUi(Strings.getString(R.string.App_Title_Partition_Err,SettingAdminPwActivity.this));
                pDialog.setCancelable(true);
            }
        }else{
            //失败
            setTextOnUi(Strings.getString(R.string.App_Title_Partition_Err,SettingAdminPwActivity.this));
            pDialog.setCancelable(true);
        }
    }

    /**
     * Lets the worker thread change the dialog text. The update is posted, so it may apply after
     * partition has moved on.
     */
    private void setTextOnUi(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pDialog.setText(text);
            }
        });
    }

    public void registerBoadcastReceiverHandle()
    {
        // Only the DEVICE_OFFLINE_NOTIFY action reaches the receiver.
        IntentFilter mFilter=new IntentFilter();
        mFilter.addAction("DEVICE_OFFLINE_NOTIFY");
        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        // From Android 14, apps targeting it must state whether a runtime receiver is exported;
        // this one is not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(mRegisterBoadcastReceiver,mFilter, Context.RECEIVER_NOT_EXPORTED);
        }else {
            ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, mFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * An inner class, so it can finish the enclosing activity. On device offline it first cancels
     * any pending phone backup accept, then finishes unless the activity is already finishing or
     * destroyed.
     */
    private class OfflineRegisterReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogWD.writeMsg(this,64,"HomePageRegisterReceiver onReceive() action = "+action);
            switch (action){
                case "DEVICE_OFFLINE_NOTIFY":
                    PhoneBackupDataInstance.getInstance().cancelAccept();
                    if (!isDestroyed() && !isFinishing()){
                        finish();
                    }
                    break;
            }
        }
    }
}
