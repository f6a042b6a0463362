/*
 * Hosts a file-manager screen inside the base layout and closes or refreshes it in response to app
 * broadcasts. onCreate sets the status bar colour and the shared centre progress dialog, builds
 * the screen, then registers a receiver that onDestroy unregisters. mIsEditMode is shared by
 * editModeChange, cancelEditMode and onKeyDown, so it decides whether Back cancels editing or
 * navigates. A result with code 10 hands its chosen folder to the file view's copy action, and a
 * photo-delete broadcast hands the deleted FileNode to the list for refresh.
 */
package com.valsadex.uirelated.functionview.filemanager.fileshow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

public class DlnaFileManagerAvtivity extends AppCompatActivity implements View.OnClickListener {

    protected TextView mTitle;
    protected ImageView mLeftBtn;
    protected LinearLayout mContentRl;
    private FileManagerView mFileManagerView;
    /**
     * Mirrors the file view's edit state; it is set only through editModeChange and
     * cancelEditMode, and onKeyDown reads it first.
     */
    private boolean mIsEditMode;
    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;

    /**
     * Intent extra key for an int type; initData reads it with -1 as the value when the extra is
     * absent.
     */
    public static final String DLNA_TYPE = "DLNA_TYPE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_base2);
        SystemUtil.setStatusBarColor(this);
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
        initView();
        initData();
        initListener();
        // Registering last means broadcasts are handled only after the views exist; onDestroy
        // unregisters this same receiver.
        registerBoadcastReceiverHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRegisterBoadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView(){
        mContentRl = findViewById(R.id.fragment_base);
    }

    private void initData(){
        int dlnaType = getIntent().getIntExtra(DLNA_TYPE,-1);
    }

    private void initListener(){

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.app_topbar_left_image) {
            finish();
        }
    }

    /**
     * Only toggles the top-bar text and records the flag; unlike cancelEditMode, it does not call
     * backEditMode on the view.
     */
    public void editModeChange(boolean edited){
        if(edited){
            mFileManagerView.topBarTextVisibilityOrGone(true);
        }else{
            mFileManagerView.topBarTextVisibilityOrGone(false);
        }
        mIsEditMode = edited;
    }

    /**
     * Clears edit state in the view, hides the top-bar text, then clears the local flag so the
     * next Back navigates instead.
     */
    public void cancelEditMode(){
        mFileManagerView.backEditMode();
        mFileManagerView.topBarTextVisibilityOrGone(false);
        mIsEditMode = false;
    }

    public void backClick(){
        finish();
    }

    public boolean ismIsEditMode() {
        return mIsEditMode;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10 is acted on; the SELECT_PATH string in its extras becomes the target
        // passed to startCopyAction.
        if(resultCode == 10){
            Bundle bundle = data.getExtras();
            String selectDir = bundle.getString("SELECT_PATH");
            if(mFileManagerView!=null){
                mFileManagerView.startCopyAction(selectDir);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back has three outcomes in order: cancel edit mode; otherwise, in all-mode with
                // more than one stacked content view, pop the top one (a stack of 3 drops to 2);
                // otherwise finish.
                if(mIsEditMode){
                    cancelEditMode();
                }else{
                    if(mFileManagerView!=null&&mFileManagerView.viewIsAllMode()&&mFileManagerView.getmShowContentViewList().size()>1){
                        mFileManagerView.popShowContentView();
                    }else{
                        finish();
                    }
                }
                return true;//不执行父类点击事件
            default:
                return super.onKeyDown(keyCode, event);//继续执行父类其他点击事件
        }
    }

    public void registerBoadcastReceiverHandle() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("DEVICE_OFFLINE_NOTIFY");
        myIntentFilter.addAction("PHOTO_PREVIEW_DELETE_NOTIFY");
        this.mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        // RECEIVER_NOT_EXPORTED restricts delivery to broadcasts sent from within this app, which
        // covers both custom action strings.
        ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, myIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private class OfflineRegisterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogWD.writeMsg(this,8,"HomePageRegisterReceiver onReceive() action = " + action);
            // An offline device closes the screen; a deleted preview photo arrives as a serialized
            // FileNode so the list can refresh without it.
            switch (action){
                case "DEVICE_OFFLINE_NOTIFY":
                    DlnaFileManagerAvtivity.this.finish();
                    break;
                case "PHOTO_PREVIEW_DELETE_NOTIFY":
                    FileNode photoInfo = (FileNode) intent.getSerializableExtra("PHOTO_PREVIEW_DELETE_INFO");
                    if(mFileManagerView!=null){
                        mFileManagerView.refreshList(photoInfo);
                    }
                    break;
            }
        }
    }
}
