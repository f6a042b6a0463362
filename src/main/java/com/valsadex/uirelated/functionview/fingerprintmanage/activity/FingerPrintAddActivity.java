/*
 * Lets the user type a name for a new fingerprint and, on confirm, passes it to
 * FingerPrintEntryActivity. onCreate finds the views, fills their texts from the Strings lookup,
 * sets up the click handlers, and registers a broadcast receiver that onDestroy unregisters. The
 * receiver refreshes the texts when the language changes and closes the screen when the device
 * goes offline.
 */
package com.valsadex.uirelated.functionview.fingerprintmanage.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import com.valsadex.logicrelated.function.phonebackup.datahandler.PhoneBackupDataInstance;
import com.valsadex.orico.R;
import com.valsadex.uirelated.BaseActivity;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 指纹添加页面
 */
public class FingerPrintAddActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mTopBarView;
    private ImageView mBack;
    private TextView mTitleText;
    private EditText mFingerprintAddEdit;
    private TextView mConfirm;
    /**
     * Stays null until registerBoadcastReceiverHandle runs in onCreate. onDestroy passes this same
     * instance to unregisterReceiver.
     */
    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint_add);
        // Order matters: initData and initListener dereference the view fields that initView
        // assigns.
        initView();
        initData();
        initListener();
        // Registration comes last, after the views exist, so a language broadcast that calls
        // initData never finds unset fields.
        registerBoadcastReceiverHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate. onCreate always registers, so the field is set by
        // this point.
        unregisterReceiver(mRegisterBoadcastReceiver);
    }

    private void initView(){
        mTopBarView = findViewById(R.id.app_top_bar);
        // The back icon and the title are looked up inside the top bar layout, not the whole
        // window.
        mBack = mTopBarView.findViewById(R.id.top_bar_left_img);
        mTitleText = mTopBarView.findViewById(R.id.top_bar_title);
        mFingerprintAddEdit = findViewById(R.id.fingerprint_add_edit);
        mConfirm = findViewById(R.id.fingerprint_add_confirm);

        mBack.setImageResource(R.drawable.ic_app_back);
    }
    /**
     * Sets only texts and the hint and keeps no state, so changeLanguage can call it again at any
     * time.
     */
    private void initData(){
        mTitleText.setText(Strings.getString(
                R.string.Fingerprint_Manage_Add, this));
        mFingerprintAddEdit.setHint(Strings.getString(
                R.string.Fingerprint_Manage_Add_Hint, this));
        mConfirm.setText(Strings.getString(
                R.string.Fingerprint_Manage_Add_Next, this));
    }
    private void initListener(){
        mBack.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        int id = v.getId();
        // Built on every click, but it is only filled and started on the confirm path.
        Intent intent = new Intent();
        if (id == R.id.top_bar_left_img){
            finish();
        }else if (id == R.id.fingerprint_add_confirm){
            String name = mFingerprintAddEdit.getText().toString();
            // validation comes from BaseActivity. When it returns false, nothing else happens and
            // the screen stays open.
            if (validation(name)){
                intent.setClass(this,FingerPrintEntryActivity.class);
                intent.putExtra("name",name);
                // The keys "name" and "model" must match what FingerPrintEntryActivity reads. This
                // screen always sends model 1.
                intent.putExtra("model",1);
                startActivity(intent);
            }
        }

    }
    public void registerBoadcastReceiverHandle() {
        final IntentFilter intentFilter = new IntentFilter();
        // Seven actions are subscribed, but onReceive acts on only two; the rest reach the switch
        // and do nothing.
        intentFilter.addAction("LANGUAGE_CHANGE_NOTIFY");
        intentFilter.addAction("DEVICE_OFFLINE_NOTIFY");
        intentFilter.addAction("CARD_INSEART_NOTIFY");
        intentFilter.addAction("CARD_PULLOUT_NOTIFY");
        intentFilter.addAction("ALBUM_NOBACKUP_NUMBER_NOTIFY");
        intentFilter.addAction("ALBUM_REFLASH_NOTIFY");
        intentFilter.addAction("DEVICE_DISK_ERROR_NOTIFY");
        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        // From Android 14 (API 34), registering for broadcasts that are not system broadcasts
        // needs an explicit export flag. RECEIVER_NOT_EXPORTED lets these action strings reach the
        // receiver only when they are sent from inside the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            registerReceiver(mRegisterBoadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }else{
            ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }
    private void changeLanguage() {
        initData();
    }
    /**
     * An inner (non-static) class, so it can call changeLanguage, isFinishing and finish on the
     * enclosing activity.
     */
    private class OfflineRegisterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();
            LogWD.writeMsg(this, 0x40, "HomePageRegisterReceiver onReceive() action = " + action);
            switch (action) {
                case "LANGUAGE_CHANGE_NOTIFY":
                    changeLanguage();
                    break;
                case "DEVICE_OFFLINE_NOTIFY":
                    // Calls cancelAccept on the shared PhoneBackupDataInstance singleton before
                    // this screen closes.
                    PhoneBackupDataInstance.getInstance().cancelAccept();
                    // Skips finish when the activity is already finishing or destroyed, so a
                    // repeated offline broadcast does not finish it twice.
                    if (!isDestroyed() && !isFinishing())
                        FingerPrintAddActivity.this.finish();
                    break;
            }
        }
    }
    public void get(String name){
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(name);
        if(m.matches() ){
            Toast.makeText(this, "输入的是数字", Toast.LENGTH_SHORT).show();
        }
        Pattern p1 = Pattern.compile("[a-zA-Z]" );
        Matcher m1 = p1.matcher(name);
        if(m1.matches() ){
            Toast.makeText(this, "输入的是字母", Toast.LENGTH_SHORT).show();
        }
        Pattern p2 = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m2 = p2.matcher(name);
        if(m2.matches() ){
            Toast.makeText(this, "输入的是汉字", Toast.LENGTH_SHORT).show();
        }
    }
}
