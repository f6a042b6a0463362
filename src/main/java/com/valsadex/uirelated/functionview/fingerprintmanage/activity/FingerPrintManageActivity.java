/*
 * Lists the device's stored fingerprints and drives the fingerprint-lock, password and
 * biometric-identification switches, passing user actions to the FingerprintIdentify,
 * BiometricPromptManager and MainFrameHandleInstance singletons. onCreate builds the views, fills
 * the labels and adapter, attaches listeners and registers a broadcast receiver and an EventBus
 * subscriber, and onDestroy removes both. onResume rereads the list and switch state each time the
 * screen comes back, for example after the add or details screens close. A change to the biometric
 * setting is written to spUtils only after the biometric prompt reports success, except that a
 * password-close event resets it.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsadex.logicrelated.function.biometric_bluetooth.BiometricBluetoothManager;
import com.valsadex.logicrelated.function.biometric_bluetooth.biometric.BiometricPromptManager;
import com.valsadex.logicrelated.function.biometric_bluetooth.biometric.OnBiometricPromptListener;
import com.valsadex.logicrelated.function.phonebackup.datahandler.PhoneBackupDataInstance;
import com.valsadex.logicrelated.system.fingerprint.FingerBean;
import com.valsadex.logicrelated.system.fingerprint.FingerprintIdentify;
import com.valsadex.orico.R;
import com.valsadex.uirelated.BaseActivity;
import com.valsadex.uirelated.functionview.fingerprintmanage.adapter.FingerprintAdapter;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.bean.CopyFileEvent;
import com.valsadex.uirelated.otherabout.dialog.GeneralDialog;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FingerPrintManageActivity extends BaseActivity implements View.OnClickListener, FingerprintAdapter.ItemClickListener, CompoundButton.OnCheckedChangeListener, OnBiometricPromptListener {
    /**
     * Delayed message posted from onActivityResult so the biometric prompt opens on mHandler one
     * second after password verification.
     */
    public static final int START_CHECK_BIOMETRIC_MSG = 1111;
    private ImageView mTopBarImg;
    private TextView mTopBarTitle;
    private TextView mAddFingerprint;
    private RelativeLayout topBarView;
    private RecyclerView mFingerprintRecyclerView;
    private FingerprintAdapter mFingerprintAdapter;
    private TextView mChangePd;
    private RelativeLayout mFingerprintSwitchRl;
    private TextView mFingerprintSwitchTv;
    private Switch mFingerprintSwitch;
    private View line;
    private RelativeLayout mFingerprintPdSwitchRl;
    private TextView mFingerprintPdTv;
    private Switch mFingerprintPdSwitch;
    private View pdLine;
    private TextView mBiometricIdentificationPdTv;
    private Switch mBiometricIdentificationPdSwitch;
    /**
     * Built the first time onIdentifyNotRegister runs and reused after that, so repeated failures
     * do not stack new dialogs.
     */
    private GeneralDialog mVdenifyRegistDialog;
    /**
     * Key prefix for this device's preferences: mSpecialCode + "BIOMETRIC_IDENTIFICATION" holds
     * the on/off flag, and mSpecialCode alone holds the saved password string.
     */
    private String mSpecialCode;

    /**
     * Messages run on the main thread. START_CHECK_BIOMETRIC_MSG opens the biometric prompt; the
     * dialog's OK starts biometric registration.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what){
                case GeneralDialog.BUTTON_CLICK_OK:
                    BiometricBluetoothManager.getInstance().startRegisterBiometric(FingerPrintManageActivity.this);
                    break;
                case START_CHECK_BIOMETRIC_MSG:
                    BiometricPromptManager.getInstance().openBiometric(FingerPrintManageActivity.this);
                    break;
            }
        }
    };

    /**
     * Created and registered in registerBoadcastReceiverHandle and unregistered in onDestroy.
     */
    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint_manage);
        // Order matters: initData uses the views found by initView, and initListener attaches to
        // mFingerprintAdapter, which exists only after initData.
        initView();
        initData();
        initListener();
        registerBoadcastReceiverHandle();
        // The subscriber receives CopyFileEvent in onResultEvent until onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRegisterBoadcastReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so changes made in the add, details or password
        // screens show up here.
        reflashStatus();
    }

    private void initView(){
        topBarView = findViewById(R.id.app_top_bar);
        mTopBarImg = topBarView.findViewById(R.id.top_bar_left_img);
        mTopBarTitle = topBarView.findViewById(R.id.top_bar_title);
        mFingerprintRecyclerView = findViewById(R.id.fingerprint_manage_recyclerView);
        mAddFingerprint = findViewById(R.id.fingerprint_manage_add_tv);
        mTopBarImg.setImageResource(R.drawable.ic_app_back);

        mChangePd = findViewById(R.id.fingerprint_manage_changepd_tv);
        mFingerprintSwitchRl = findViewById(R.id.fingerprint_switch_rl);
        mFingerprintSwitchTv = findViewById(R.id.fingerprint_switch_tv);
        mFingerprintSwitch = findViewById(R.id.fingerprint_switch);
        line = findViewById(R.id.fingerprint_manage_stroke2);
        mFingerprintPdSwitchRl = findViewById(R.id.fingerprint_pd_switch_rl);
        mFingerprintPdTv = findViewById(R.id.fingerprint_pd_tv);
        mFingerprintPdSwitch = findViewById(R.id.fingerprint_pd_switch);
        pdLine = findViewById(R.id.fingerprint_manage_stroke3);
        mBiometricIdentificationPdTv = findViewById(R.id.biometric_identification_tv);
        mBiometricIdentificationPdSwitch = findViewById(R.id.biometric_identification_switch);
    }

    private void initData(){
        // Registers this activity as the prompt listener, so the onIdentify* and
        // onRegisterBiometricSuccess callbacks below arrive here.
        BiometricPromptManager.getInstance().init(this,this);
        mTopBarTitle.setText(Strings.getString(R.string.Fingerprint_Manage_Title,this));
        mAddFingerprint.setText(Strings.getString(R.string.Fingerprint_Manage_Add,this));
        mChangePd.setText(Strings.getString(R.string.Fingerprint_Manage_Update_Pd,this));
        mFingerprintSwitchTv.setText(Strings.getString(R.string.Fingerprint_Switch,this));
        mFingerprintPdTv.setText(Strings.getString(R.string.App_Pwd_Switch,this));
        mBiometricIdentificationPdTv.setText(Strings.getString(R.string.App_Lable_Biometric_Identification,this));
        mSpecialCode = FingerprintIdentify.getInstance().getmSpecialCode();
        // Restores the biometric switch from preferences; false when nothing was saved for this
        // special code.
        boolean checked = spUtils.getBoolean(mSpecialCode+"BIOMETRIC_IDENTIFICATION", false);
        mBiometricIdentificationPdSwitch.setChecked(checked);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mFingerprintRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts from the singleton's current list; initList replaces it once a fresh
        // read finishes.
        mFingerprintAdapter = new FingerprintAdapter(this,FingerprintIdentify.getInstance().getfList());
        mFingerprintRecyclerView.setAdapter(mFingerprintAdapter);
        mFingerprintRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));

        boolean showPdSwitch = FingerprintIdentify.getInstance().isShowPdSwitch();
        // The password-switch row is only made visible here, never hidden, so it keeps whatever
        // visibility the layout gives it when the flag is false.
        if(showPdSwitch){
            mFingerprintPdSwitchRl.setVisibility(View.VISIBLE);
            pdLine.setVisibility(View.VISIBLE);
        }
    }

    private void initListener(){
        mTopBarImg.setOnClickListener(this);
        mAddFingerprint.setOnClickListener(this);
        mFingerprintAdapter.setOnItemClickListener(this);
        mFingerprintSwitch.setOnCheckedChangeListener(this);
        mFingerprintPdSwitch.setOnCheckedChangeListener(this);
        mChangePd.setOnClickListener(this);
        // The biometric switch uses a click listener rather than a checked-change listener, so
        // onClick can undo the toggle and leave the change to onIdentifySuccess.
        mBiometricIdentificationPdSwitch.setOnClickListener(this);
    }

    private void reflashStatus(){
        initList();
        showOrHideChangePd();
        onOrOffFinger();
    }

    private void initList(){
        // getFingerList is called off the main thread, and the adapter is refilled from getfList()
        // back on the main thread once it returns.
        new Thread(() -> {
            FingerprintIdentify.getInstance().getFingerList();

            runOnUiThread(()->{
                mFingerprintAdapter.setList(FingerprintIdentify.getInstance().getfList());
            });
        }).start();
    }

    private void showOrHideChangePd(){
        if(FingerprintIdentify.getInstance().isShowChangePd()){
            mChangePd.setVisibility(View.VISIBLE);
        }else{
            mChangePd.setVisibility(View.GONE);
        }
    }

    private void onOrOffFinger(){
        // Any positive value checks the password switch; zero or a negative value unchecks it.
        // Because this is a programmatic setChecked, onCheckedChanged ignores it through its
        // isPressed test.
        int hData = FingerprintIdentify.checkHasPd();
        if(hData > 0){
            mFingerprintPdSwitch.setChecked(true);
        }else{
            mFingerprintPdSwitch.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.top_bar_left_img){
            finish();
        }else if(id == R.id.fingerprint_manage_add_tv){
            // Blocks adding once the stored count reaches the device maximum: with a maximum of 5
            // and 5 entries listed, a toast is shown and the add screen is not opened.
            if(FingerprintIdentify.getInstance().getfList().size() >= FingerprintIdentify.getInstance().getFingerprintEntryMaxNumber()){
                UtilTools.showToast(this, Strings.getString(R.string.Fingerprint_Manage_Max,this));
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, FingerPrintAddActivity.class);
            startActivity(intent);
        } else if(id == R.id.fingerprint_manage_changepd_tv){
            Intent intent = new Intent();
            intent.setClass(FingerPrintManageActivity.this, ModifyPdActivity.class);
            intent.putExtra("ModifyPd",1);
            startActivity(intent);
        } else if(id == R.id.biometric_identification_switch){
            // By the time onClick runs the switch has already toggled, so checked means the user
            // is asking to turn biometrics on.
            if (mBiometricIdentificationPdSwitch.isChecked()){
                if(FingerprintIdentify.getInstance().isIsAoaDisk()){//AOA需要密码解锁
                    MainFrameHandleInstance.getInstance().showDecryptionActivityForResult(this, 4, 1005);
                }else{
                    String password = FingerprintIdentify.getPassword();
                    if(!TextUtils.isEmpty(password)) {
                        spUtils.putString(mSpecialCode, password);
                        BiometricPromptManager.getInstance().openBiometric(this);
                    }
                }
            } else {
                // Turning off also needs a successful prompt before the stored flag changes.
                BiometricPromptManager.getInstance().openBiometric(this);
            }
            // Reverts the toggle the click just made, so the switch keeps its old state until
            // onIdentifySuccess flips it after the prompt succeeds.
            mBiometricIdentificationPdSwitch.setChecked(!mBiometricIdentificationPdSwitch.isChecked());
        }
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        intent.setClass(this, FingerPrintDetailsActivity.class);
        // Reads name and id from the singleton list at the clicked position, which relies on the
        // adapter showing that list in the same order.
        intent.putExtra("name", ((FingerBean) FingerprintIdentify.getInstance().getfList().get(position)).getName());
        intent.putExtra("id", ((FingerBean) FingerprintIdentify.getInstance().getfList().get(position)).getId());
        intent.putExtra("listsize", FingerprintIdentify.getInstance().getfList().size());
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed is true only for a change made by the user's touch, so programmatic setChecked
        // calls such as those in onOrOffFinger do not start actions.
        if(buttonView.isPressed()){
            if(buttonView.getId() == R.id.fingerprint_switch){
                // A result of 0 writes one log message and any other result writes the other.
                int result = FingerprintIdentify.openOrCloseFingerprintSwitch(isChecked);
                if(result == 0){
                    LogWD.writeMsg(this, 8, "开启指纹锁成功");
                }else{
                    LogWD.writeMsg(this, 8, "关闭指纹锁成功");
                }
            }else if(buttonView.getId() == R.id.fingerprint_pd_switch){
                // The switch is left as toggled here; the next onResume resets it from checkHasPd,
                // so it reflects the validation outcome.
                MainFrameHandleInstance.getInstance().showFingerPrintValidationActivity(this, 3);
            }
        }
    }

    public void registerBoadcastReceiverHandle(){
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("LANGUAGE_CHANGE_NOTIFY");
        myIntentFilter.addAction("DEVICE_OFFLINE_NOTIFY");
        myIntentFilter.addAction("CARD_INSEART_NOTIFY");
        myIntentFilter.addAction("CARD_PULLOUT_NOTIFY");
        myIntentFilter.addAction("ALBUM_NOBACKUP_NUMBER_NOTIFY");
        myIntentFilter.addAction("ALBUM_REFLASH_NOTIFY");
        myIntentFilter.addAction("DEVICE_DISK_ERROR_NOTIFY");
        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        // From Android 14 a runtime receiver must state whether it is exported. Not exported keeps
        // broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(mRegisterBoadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, myIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    private class OfflineRegisterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent arg1) {
            String action = arg1.getAction();
            LogWD.writeMsg(this, 64, "HomePageRegisterReceiver onReceive() action = " + action);
            // Only language-change and device-offline actions are handled; the other registered
            // actions match no case and do nothing.
            switch (action){
                case "LANGUAGE_CHANGE_NOTIFY":
                    changeLanguage();
                    break;
                case "DEVICE_OFFLINE_NOTIFY":
                    PhoneBackupDataInstance.getInstance().cancelAccept();
                    // Skips finish when the activity is already finishing or destroyed.
                    if (!isDestroyed() && !isFinishing()) {
                        finish();
                    }
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultEvent(CopyFileEvent copyFileEvent) {
        // Only message id 13 is handled; other CopyFileEvent ids are ignored.
        if(copyFileEvent.getMessageId() == 13){
            showHideLoadingDialog(true);
            new Thread(() -> {
                    // closePassword and clearAllUser run on a worker thread; only result reaches
                    // the UI thread, and only result decides success.
                    int result = FingerprintIdentify.closePassword();
                    FingerprintIdentify.clearAllUser();

                    runOnUiThread(()->{
                        if(result == 0){
                            UtilTools.showToast(FingerPrintManageActivity.this, Strings.getString(R.string.App_Close_Lock_Suss,FingerPrintManageActivity.this));
                            // On success both the biometric flag and the saved password for this
                            // special code are reset before the screen closes.
                            spUtils.putBoolean(mSpecialCode+"BIOMETRIC_IDENTIFICATION", false);
                            spUtils.putString(mSpecialCode, "");
                            finish();
                        }else{
                            UtilTools.showToast(FingerPrintManageActivity.this, Strings.getString(R.string.App_Close_Lock_Err,FingerPrintManageActivity.this));
                        }
                    });
            }).start();
        }
    }

    private void changeLanguage(){
        // Only the title and the add label are refreshed; the other labels keep their text until
        // the activity is created again.
        mTopBarTitle.setText(Strings.getString(R.string.Fingerprint_Manage_Title,this));
        mAddFingerprint.setText(Strings.getString(R.string.Fingerprint_Manage_Add,this));
    }

    @Override
    public void onCheckBiometricSuccess() {
    }

    @Override
    public void onRegisterBiometricSuccess() {
        // After registration the prompt is opened again, so the user continues the on/off request
        // that found no registered biometric.
        BiometricPromptManager.getInstance().openBiometric(this);
    }

    @Override
    public void onIdentifyFailure(int code) {
        // Only code 101 shows a toast; other failure codes change nothing here.
        if(code == 101){
            Toast.makeText(this,"设备不支持生物识别",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onIdentifySuccess() {
        UtilTools.showResultToast(this, true);
        // The single place where the biometric switch changes for a user request: it flips the
        // state that onClick restored, then saves the new state.
        mBiometricIdentificationPdSwitch.setChecked(!mBiometricIdentificationPdSwitch.isChecked());
        boolean isOpen = mBiometricIdentificationPdSwitch.isChecked();
        spUtils.putBoolean(mSpecialCode + "BIOMETRIC_IDENTIFICATION", isOpen);
        // Turning off also clears the saved password so it is not kept for a disabled feature.
        if(!isOpen){
            spUtils.putString(mSpecialCode, "");
        }
    }

    @Override
    public void onIdentifyNotRegister() {
        if(mVdenifyRegistDialog == null){
            // mHandler receives the dialog's button result; GeneralDialog.BUTTON_CLICK_OK starts
            // biometric registration.
            mVdenifyRegistDialog = new GeneralDialog(this, R.style.wdDialog, mHandler, R.string.Register_Biometric_Tps, 1010);
            mVdenifyRegistDialog.setCancelable(false);
            mVdenifyRegistDialog.show();
        }else {
            mVdenifyRegistDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 10086 is the success result the password screen returns; any other code
        // leaves the switch state untouched.
        if(resultCode == 10086){
             //密码校验成功，开启生物识别
            String specialKey = spUtils.getString(mSpecialCode, "");
            // The prompt is scheduled only when a password is already saved under mSpecialCode;
            // without one nothing is sent.
            if(!TextUtils.isEmpty(specialKey)) {
                LogWD.writeMsg(this, 8, " 发送延时校验生物识别 任务 ");
                mHandler.sendEmptyMessageDelayed(START_CHECK_BIOMETRIC_MSG, 1000);
            }
        }
    }
}
