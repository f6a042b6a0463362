/*
 * Shows one stored fingerprint, identified by the "id" and "name" intent extras, and lets the user
 * rename or delete it through the FingerprintIdentify singleton. The rename and delete calls run
 * on the ThreadManager pool, so the UI thread does not wait on the device. Deletion first opens
 * FingerPrintDeleteDialog, which is handed mHandler; a DELETE_SUSS message on that handler starts
 * deleteFingerPrint. A broadcast receiver registered in onCreate and removed in onDestroy
 * refreshes the texts when the language changes and closes the screen when the device goes
 * offline.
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
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.valsadex.logicrelated.function.phonebackup.datahandler.PhoneBackupDataInstance;
import com.valsadex.logicrelated.system.fingerprint.FingerprintIdentify;
import com.valsadex.orico.R;
import com.valsadex.uirelated.BaseActivity;
import com.valsadex.uirelated.functionview.fingerprintmanage.dialog.FingerPrintDeleteDialog;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.valsadexUtil.ThreadManager;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

public class FingerPrintDetailsActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout topBarView;
    private TextView mBack,mComplete,mTopBarTitle;
    private TextView mFingerprintNameTv,mDeleteTv;
    private EditText mFingerprintName;
    private FingerPrintDeleteDialog deleteDialog;
    /**
     * Read from the "id" extra, defaulting to 0 when absent. It is the key passed to both
     * modificationName and deleteUser.
     */
    private int fId;
    /**
     * The name the screen opened with, possibly null. It is compared against the edited text to
     * decide whether a rename is needed; TextUtils.equals accepts null.
     */
    private String fName;
    /**
     * The only message code mHandler handles. Any other what value is ignored.
     */
    public static final int DELETE_SUSS = 0x01;
    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;
    /**
     * Built with the no-argument constructor while the activity is constructed, so it is tied to
     * the main looper. deleteFingerPrint therefore starts on the UI thread and can show the
     * loading dialog directly.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case DELETE_SUSS:
                    deleteFingerPrint();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint_details);
        Intent intent = getIntent();
        fName = intent.getStringExtra("name");
        fId = intent.getIntExtra("id",0);
        initView();
        initData();
        initListener();
        registerBoadcastReceiverHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRegisterBoadcastReceiver);
    }

    private void initView(){
        topBarView = findViewById(R.id.app_top_bar);
        mBack = topBarView.findViewById(R.id.top_bar_left_tv);
        mComplete = topBarView.findViewById(R.id.top_bar_right_tv);
        mTopBarTitle = topBarView.findViewById(R.id.top_bar_title);
        mFingerprintNameTv = findViewById(R.id.fingerprint_name_tv);
        mDeleteTv = findViewById(R.id.fingerprint_delete_tv);
        mFingerprintName = findViewById(R.id.fingerprint_edit);
    }
    private void initData(){
        mBack.setText(Strings.getString(
                R.string.Fingerprint_Manage_Delete_Cancel, this));
        mComplete.setText(Strings.getString(
                R.string.App_Title_Complete, this));
        mFingerprintNameTv.setText(Strings.getString(
                R.string.Fingerprint_Manage_Name, this));
        mFingerprintName.setHint(Strings.getString(
                R.string.Fingerprint_Manage_Add_Hint, this));
        mDeleteTv.setText(Strings.getString(
                R.string.Fingerprint_Manage_Delete, this));
        // With an empty or missing name, the title and field keep their layout defaults and the
        // user sees the hint.
        if (!TextUtils.isEmpty(fName)){
            mTopBarTitle.setText(fName);
            mFingerprintName.setText(fName);
            // Places the cursor after the prefilled name so that typing appends to it.
            mFingerprintName.setSelection(mFingerprintName.getText().length());
        }
        // Only when the vendor value is 10 and the maximum disk number is 1 are names capped at 10
        // characters. Otherwise this code adds no length filter.
        if (FingerprintIdentify.getInstance().getFingerprintDiskVendor() == 10
                && FingerprintIdentify.getInstance().getFingerprintMaxDiskNumber() == 1) {
            InputFilter[] filters = {new InputFilter.LengthFilter(10)};
            mFingerprintName.setFilters(filters);
        }


    }
    private void initListener(){
        mBack.setOnClickListener(this);
        mComplete.setOnClickListener(this);
        mDeleteTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_bar_left_tv){
            finish();
        }else if (id == R.id.top_bar_right_tv){
            String nName = mFingerprintName.getText().toString();
            if (validation(nName)){
                // An unchanged name returns without contacting the device, and the screen stays
                // open. The else-if below is always true whenever it is reached.
                if (TextUtils.equals(fName, nName) ){
                    return;
                }else if(!TextUtils.equals(fName, nName)){
                    LogWD.writeMsg(this, 8,"nName :"  +nName);
                    showHideLoadingDialog(true);
                    ThreadManager.getThreadPollProxy().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on a pool thread. The result code is only logged, and finish
                            // runs whatever that code is.
                            int code = FingerprintIdentify.modificationName(fId,nName,0);
                            LogWD.writeMsg(this, 8,"修改指纹名 code: " + code);
                            finish();
                        }
                    });
                }
            }
        }else if (id == R.id.fingerprint_delete_tv){
            // Refuses to delete the last fingerprint unless the disk is a fingerprint disk with
            // vendor value 10 and maximum disk number 1. For example, on another setup with a list
            // of one entry the toast appears; with two entries, or with a null list, the dialog
            // opens.
            if ((!FingerprintIdentify.getInstance().isIsFingerprintDisk() || FingerprintIdentify.getInstance().getFingerprintDiskVendor() != 10 || FingerprintIdentify.getInstance().getFingerprintMaxDiskNumber() != 1)
            && FingerprintIdentify.getInstance().getfList()!=null && FingerprintIdentify.getInstance().getfList().size() <= 1){
                UtilTools.showToast(this, Strings.getString(
                        R.string.Fingerprint_Manage_Delete_Failure, this));
                return;
            }
            // Created once, with fName as it is at that moment, and reused on later taps.
            if (deleteDialog == null) {
                deleteDialog = new FingerPrintDeleteDialog(this,fName, mHandler);
            }
            deleteDialog.show();
        }
    }
    /**
     * Reached only through DELETE_SUSS on mHandler. It shows the loading dialog on the UI thread,
     * then calls deleteUser on the pool.
     */
    private void deleteFingerPrint(){
        showHideLoadingDialog(true);
        ThreadManager.getThreadPollProxy().execute(new Runnable() {
            @Override
            public void run() {
                int code = FingerprintIdentify.deleteUser(fId);
                // A code of 0 counts as success; any other value takes the failure branch.
                if (code == 0){
                    LogWD.writeMsg(this, 8,"删除指纹成功");
                    // Once the last fingerprint is gone, the fingerprint switch is turned off as
                    // well.
                    if (!FingerprintIdentify.getInstance().hasFingerprint()){
                        FingerprintIdentify.openOrCloseFingerprintSwitch(false);
                    }
                    Intent intent = new Intent();
                    // Opens the manage list and then closes this screen, so back navigation does
                    // not return to a deleted entry.
                    intent.setClass(FingerPrintDetailsActivity.this,FingerPrintManageActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    // run executes on a pool thread, so hiding the dialog and showing the toast
                    // are posted to the UI thread.
                    runOnUiThread(() -> {
                        showHideLoadingDialog(false);
                        UtilTools.showToast(FingerPrintDetailsActivity.this, Strings.getString(
                                R.string.File_Operate_Delete_Fail, FingerPrintDetailsActivity.this));
                    });
                    LogWD.writeMsg(this, 8,"删除指纹失败: " + code);
                }
            }
        });
    }
    public void registerBoadcastReceiverHandle() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LANGUAGE_CHANGE_NOTIFY");
        intentFilter.addAction("DEVICE_OFFLINE_NOTIFY");
        intentFilter.addAction("CARD_INSEART_NOTIFY");
        intentFilter.addAction("CARD_PULLOUT_NOTIFY");
        intentFilter.addAction("ALBUM_NOBACKUP_NUMBER_NOTIFY");
        intentFilter.addAction("ALBUM_REFLASH_NOTIFY");
        intentFilter.addAction("DEVICE_DISK_ERROR_NOTIFY");
        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        // Registers the same seven actions as the add screen. Only language change and device
        // offline are acted on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            registerReceiver(mRegisterBoadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }else{
            ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }
    private void changeLanguage() {
        initData();
    }
    private class OfflineRegisterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();
            // Any action other than the two cases below falls through the switch with no effect.
            LogWD.writeMsg(this, 0x40, "HomePageRegisterReceiver onReceive() action = " + action);
            switch (action) {
                case "LANGUAGE_CHANGE_NOTIFY":
                    changeLanguage();
                    break;
                case "DEVICE_OFFLINE_NOTIFY":
                    // Calls cancelAccept on the shared PhoneBackupDataInstance singleton, then
                    // closes the screen unless it is already finishing or destroyed.
                    PhoneBackupDataInstance.getInstance().cancelAccept();
                    if (!isDestroyed() && !isFinishing())
                        FingerPrintDetailsActivity.this.finish();
                    break;
            }
        }
    }
}
