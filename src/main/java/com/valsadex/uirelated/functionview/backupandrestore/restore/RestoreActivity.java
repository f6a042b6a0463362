/*
 * Two-step restore wizard: the user picks the backed-up phone to restore from, then the data
 * types, then hands off to the progress screen. On creation it builds a phone name from the device
 * model and MAC, shows a loading indicator and asks a new RestoreBackupDataHandler to read the
 * stored backups. The handler reports back through checkBackupDirFinish with a map from phone name
 * to that phone's data list. The result is posted to mHandler, which hides the indicator and fills
 * the phone list, preselecting this device when it appears. The Next button's text tracks the
 * current step, and both the back arrow and Next branch on it.
 */
package com.valsadex.uirelated.functionview.backupandrestore.restore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valsadex.logicrelated.function.backupandrestore.restore.IAcceptPhoneDelegate;
import com.valsadex.logicrelated.function.backupandrestore.restore.RestoreBackupDataHandler;
import com.valsadex.logicrelated.function.backupandrestore.restore.bean.RestoreDataBean;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.functionview.backupandrestore.restore.adapter.RestoreDataTypeListAdapter;
import com.valsadex.uirelated.functionview.backupandrestore.restore.adapter.RestorePhoneListAdapter;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.valsadexUtil.CheckAndRequestPermissionsInstance;
import com.valsadex.uirelated.otherabout.valsadexUtil.GetPhoneMac;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class RestoreActivity extends AppCompatActivity implements View.OnClickListener, IAcceptPhoneDelegate, AdapterView.OnItemClickListener {

    protected TextView mTitle;
    protected ImageView mBack;
    protected TextView mCurrentPhone;
    protected TextView mRestorePhone;
    protected ListView mSelectPhoneListView;
    protected TextView mSelectType;
    protected ListView mSelectTypeListView;
    protected RelativeLayout mSelectPhoneRl;
    protected RelativeLayout mSelectTypeRl;
    protected RestoreBackupDataHandler mRestoreBackupDataHandler;
    /**
     * Row preselected in the phone list; it stays 0 when this device's name is not among the
     * backups.
     */
    protected int mPhoneIndex = 0;
    protected RestorePhoneListAdapter mRestorePhoneListAdapter;
    protected RestoreDataTypeListAdapter mRestoreDataTypeListAdapter;
    /**
     * This device's own name, compared with the map keys to preselect its row.
     */
    protected String mPhoneName;

    /**
     * Phone names in the map's key order; list positions index into it, so an adapter position
     * maps back to a name.
     */
    private List<String> mPhoneList = new ArrayList<>();
    private TextView mTvNext;



    private static final int RESTORE_ACCEPT_PHONE_FINISH = 10; //接收备份机型信息完成
    /**
     * Built on the thread that creates the activity, so the adapter is set there whatever thread
     * delivers checkBackupDirFinish.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void dispatchMessage(Message msg) {
             switch (msg.what){

                 case RESTORE_ACCEPT_PHONE_FINISH:
                     MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                     mRestorePhoneListAdapter = new RestorePhoneListAdapter(RestoreActivity.this,mPhoneIndex,mPhoneList);
                     mSelectPhoneListView.setAdapter(mRestorePhoneListAdapter);
                     break;

             }
        }
    };
    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;
    /**
     * The list stored in the restore map for the chosen phone, not a copy, so toggling select
     * flags here changes the map entry itself.
     */
    private List<RestoreDataBean> mRestoreDataBeen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restore);

        // Must run before startRestoreBackupData, which shows this dialog.
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this,Strings.getString(R.string.App_CenterProgress_Loading,this));
        SystemUtil.setStatusBarColor(this);
        initView();
        initData();
        initListener();
        // Registered last; onDestroy unregisters it.
        registerBoadcastReceiverHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRegisterBoadcastReceiver);
    }

    private void initView() {

        mTitle = findViewById(R.id.app_topbar_center_text);
        mBack = findViewById(R.id.app_topbar_left_image);
        mCurrentPhone = findViewById(R.id.restore_current_phone);
        mRestorePhone = findViewById(R.id.restore_enable_phone);
        mSelectPhoneListView = findViewById(R.id.restore_phone_list);
        mSelectPhoneRl = findViewById(R.id.restore_select_phone);
        mSelectType = findViewById(R.id.restore_select_type);
        mSelectTypeListView = findViewById(R.id.restore_select_type_list);
        mSelectTypeRl = findViewById(R.id.restore_select_datatype);
        mTvNext = findViewById(R.id.restore_phone_next);
    }

    private void initData() {

        mTitle.setText(Strings.getString(R.string.MainPage_Recover_Title,this));
        mBack.setImageResource(R.drawable.ic_app_back);
        mBack.setVisibility(View.VISIBLE);

        mTvNext.setText(Strings.getString(R.string.App_Button_NextStep,this));

        // Colons are dropped, so a MAC such as aa:bb:cc:dd:ee:ff yields a name like
        // Model(aabbccddeeff).
        String mac = GetPhoneMac.recupAdresseMAC(WDApplication.getInstance()).replace(":", "");
        mPhoneName = Build.MODEL + "(" + mac + ")";
        mCurrentPhone.setText(Strings.getString(R.string.App_Restore_Current_Phone,this)+mPhoneName);
        mRestorePhone.setText(Strings.getString(R.string.Recover_PhoneList_Title,this));
        mSelectType.setText(Strings.getString(R.string.Recover_FileTypeList_Title,this));

        // The phone list appears only after checkBackupDirFinish reports back, not during
        // onCreate.
        startRestoreBackupData();
    }

    private void initListener() {

        mBack.setOnClickListener(this);
        mTvNext.setOnClickListener(this);

        mSelectPhoneListView.setOnItemClickListener(this);
        mSelectTypeListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.app_topbar_left_image){

            finishOrPreHandler();
        } else if (v.getId() == R.id.restore_phone_next) {
            nextBtnHandler();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result on to the shared permission helper together with this activity.
        CheckAndRequestPermissionsInstance.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }

    private void startRestoreBackupData(){

        //接收数据
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
        // A fresh handler for each visit; this same instance is later passed to the progress
        // screen.
        mRestoreBackupDataHandler = new RestoreBackupDataHandler(this);
        // This activity is the delegate, so the result comes back through checkBackupDirFinish.
        mRestoreBackupDataHandler.acceptPhoneBackupData(this);
    }


    /**
     * Called with a map from phone name to data list once the backups are read. Names are appended
     * in the map's key order, then the first one equal to this device's name becomes the
     * preselected index. For example, keys A, this device, B give index 1. The UI work is posted
     * to mHandler, not done here.
     */
    @Override
    public void checkBackupDirFinish(HashMap<String, List<RestoreDataBean>> restoreData) {
        LogWD.writeMsg(this,16384,"checkBackupDirFinish  restoreData.size(): "+restoreData.size());

        Set<String> phones;
        phones = restoreData.keySet();

        mPhoneList.addAll(phones);

        for (int i=0; i<mPhoneList.size(); i++){

            String name = mPhoneList.get(i);
            if(mPhoneName.equals(name)){
                mPhoneIndex = i;
                break;
            }
        }

        mHandler.sendEmptyMessage(RESTORE_ACCEPT_PHONE_FINISH);
    }


    /**
     * Shared by both lists, which are told apart by the parent's id. In the phone list a tap only
     * moves the highlighted position. In the type list it flips that data type's select flag,
     * which the progress screen later reads to show the chosen types.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if(parent.getId() == R.id.restore_phone_list){
            mRestorePhoneListAdapter.setmCuurrentPosition(position);
            mRestorePhoneListAdapter.notifyDataSetChanged();
        }else {

            RestoreDataBean restoreDataBean = mRestoreDataBeen.get(position);
            restoreDataBean.setmIsSelect(!restoreDataBean.ismIsSelect());

            mRestoreDataTypeListAdapter.notifyDataSetChanged();


        }



    }

    /**
     * Back arrow. On the phone step, where the button reads Next, it closes the screen. On the
     * type step it returns to the phone list and leaves the type selection as it was.
     */
    private void finishOrPreHandler(){

        String btnTxt = mTvNext.getText().toString();
        String name = Strings.getString(R.string.App_Button_NextStep,this);
        String start = Strings.getString(R.string.App_Restore_Begin,this);

        if(btnTxt.equals(name)){
            LogWD.writeMsg(this,16384,"结束");
            finish();
        }else if(btnTxt.equals(start)){

            LogWD.writeMsg(this,16384,"上一步");
            mTvNext.setText(Strings.getString(R.string.App_Button_NextStep,this));
            mSelectPhoneRl.setVisibility(View.VISIBLE);
            mSelectTypeRl.setVisibility(View.GONE);
        }


    }

    /**
     * Next button. On the phone step it moves to the type step. On the type step it opens the
     * progress screen for the highlighted phone and closes this one, but only when the type
     * adapter reports something restorable; otherwise it shows a failure toast.
     */
    private void nextBtnHandler(){

        String btnTxt = mTvNext.getText().toString();
        String name = Strings.getString(R.string.App_Button_NextStep,this);
        String start = Strings.getString(R.string.App_Restore_Begin,this);

        if(btnTxt.equals(name)){

            selectDataType();
        }else if(btnTxt.equals(start)){

            if(mRestoreDataTypeListAdapter!=null && mRestoreDataTypeListAdapter.ismIsRestoreAble()){
                LogWD.writeMsg(this,16384,"还原  mRestoreDataBeen.size(): "+mRestoreDataBeen.size());

                //进入还原详情界面
                int phonePosition = mRestorePhoneListAdapter.getmCuurrentPosition();
                String phoneName = mPhoneList.get(phonePosition);
                MainFrameHandleInstance.getInstance().showResoreDetailProgressActivity(this,mRestoreBackupDataHandler,phoneName);

                finish();
            }else {

                UtilTools.showResultToast(this,false);
            }

        }

    }

    /**
     * Switches to the type step, then loads the chosen phone's data list. The position is checked
     * against the list size, so with an empty phone list the type step shows with no adapter, and
     * nextBtnHandler then shows the failure toast.
     */
    private void selectDataType(){

        mTvNext.setText(Strings.getString(R.string.App_Restore_Begin,this));
        mSelectPhoneRl.setVisibility(View.GONE);
        mSelectTypeRl.setVisibility(View.VISIBLE);

        int phonePosition = mRestorePhoneListAdapter.getmCuurrentPosition();

        if(mPhoneList.size()>phonePosition){

            String phoneName = mPhoneList.get(phonePosition);
            HashMap<String, List<RestoreDataBean>> restoreData = mRestoreBackupDataHandler.getmRestoreData();
            mRestoreDataBeen = restoreData.get(phoneName);
            mRestoreDataTypeListAdapter = new RestoreDataTypeListAdapter(this,mRestoreDataBeen);
            mSelectTypeListView.setAdapter(mRestoreDataTypeListAdapter);
        }

    }

    /**
     * 注册广播
     */
    public void registerBoadcastReceiverHandle() {

        IntentFilter intentFilter = new IntentFilter();
        // The receiver is registered as not exported, so only this app's broadcasts of this action
        // reach it.
        intentFilter.addAction("DEVICE_OFFLINE_NOTIFY");

        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        // From API 34 a receiver registered at runtime must declare itself exported or not
        // exported; this one is not exported.
        if(android.os.Build.VERSION.SDK_INT>= 34)
        {
            registerReceiver(mRegisterBoadcastReceiver, intentFilter,Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * 定义设备下线广播接收器
     */
    private class OfflineRegisterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            LogWD.writeMsg(this, 8, "HomePageRegisterReceiver onReceive() action = " + action);

            switch (action) {

                case "DEVICE_OFFLINE_NOTIFY":

                    // Closes the enclosing wizard whatever step it is on.
                    finish();
                    break;

            }

        }

    }

}
