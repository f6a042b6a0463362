/*
 * Shows the contents of a copy's destination folder once the copy ends. It reads the destination
 * path, a local-or-remote flag and the copy result from the intent extras, toasts the result, and
 * embeds a FileListSiteView rooted at that path. The list view reports back through mHandler,
 * which keeps the title count current and shows or hides the select-all button as edit mode
 * changes. Back, from the key or the top-bar arrow, first leaves edit mode, then pops nested
 * folders, and finishes only on the last view. A DEVICE_OFFLINE_NOTIFY broadcast also finishes the
 * screen.
 */
package com.valsadex.uirelated.functionview.filemanager.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.filemanager.fileshow.view.FileListSiteView;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

/**
 * 描述：
 * 显示拷贝的文件夹/文件界面
 */

public class ShowCopyFileActivity extends AppCompatActivity implements View.OnClickListener {

    protected ImageView mBack;
    protected TextView mTitle;
    protected TextView selectAll;
    protected RelativeLayout mContentRl;

    /**
     * Destination folder from the "COPY_PATH" extra, with one trailing slash removed; the file
     * list starts browsing here.
     */
    private String mDesPath;
    /**
     * From the "COPY_DEVICE_TYPE" extra; picks the device type handed to the file list in
     * initData.
     */
    private boolean mDestIsLocal;

    private FileListSiteView mFileListSiteView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_base2);
        SystemUtil.setStatusBarColor(this);
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
        // initView must run before initData, because initData writes to mBack and mTitle and adds
        // the list into mContentRl; the click handlers wired next all rely on mFileListSiteView,
        // which initData creates.
        initView();
        initData();
        initListener();
        registerBoadcastReceiverHandle();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration made in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(mRegisterBoadcastReceiver);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key takes the same path as the top-bar arrow; returning true stops the
                // default back handling from closing the screen at once.
                leftBtnClick();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void initView() {
        mBack = (ImageView) findViewById(R.id.app_topbar_left_image);
        mTitle = (TextView) findViewById(R.id.app_topbar_center_text);
        selectAll = (TextView) findViewById(R.id.app_topbar_right_text);
        mContentRl = (RelativeLayout) findViewById(R.id.app_show_contentview);
    }
    private void initData() {
        mBack.setVisibility(View.VISIBLE);
        mBack.setImageResource(R.drawable.ic_app_back);
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        mDesPath = b.getString("COPY_PATH");
        mDestIsLocal = b.getBoolean("COPY_DEVICE_TYPE");

        boolean isSuccess = b.getBoolean("COPY_RESULT");
        UtilTools.showResultToast(this,isSuccess);

        // Only one trailing slash is removed, e.g. "/a/b/" becomes "/a/b", before the path is used
        // for the title and as the list root.
        if (mDesPath.endsWith("/")){
            mDesPath = mDesPath.substring(0,mDesPath.length()-1);
        }
        String curTitle = UtilTools.getFileName(mDesPath);
        mTitle.setText(curTitle);
        // 3 = local device type; 8 = show all file types
        int devieType = mDestIsLocal ? 3 : FunctionSwitch.CURRENT_DEVICE_TYPE;
        mFileListSiteView = new FileListSiteView(this, mHandler, devieType, mDesPath, 8);
        mContentRl.addView(mFileListSiteView);
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        selectAll.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.app_topbar_left_image){
            leftBtnClick();
        } else if (v.getId() == R.id.app_topbar_right_text){
            selectAll();
        }
    }

    /**
     * Order matters: an open edit mode is closed first, then folders are popped one at a time, and
     * the activity finishes only when no deeper view is left.
     */
    private void leftBtnClick() {
        if (mFileListSiteView.ismIsEditMode()){
            mFileListSiteView.backEditMode();
            joinEditModel(false);
        } else {
            if (mFileListSiteView.isLastView()){
                finish();
            } else {
                mFileListSiteView.popShowContentView();
            }
        }
    }

    private void selectAll() {
        // The button label doubles as the state: if it reads "Select All" it flips to "Unselect
        // All", otherwise back. The list is toggled either way, so label and selection only stay
        // in step because joinEditModel resets the label to "Select All" on entering edit mode.
        String btnString = selectAll.getText().toString();
        String selectall = Strings.getString(R.string.File_Operate_Select_All, this);
        if (btnString.equals(selectall)){
            selectAll.setText(Strings.getString(R.string.File_Operate_Unselect_All, this));
        } else {
            selectAll.setText(Strings.getString(R.string.File_Operate_Select_All, this));
        }
        mFileListSiteView.showViewSelectAll();
    }

    /**
     * true shows the select-all button with its label reset; false hides it and rewrites the title
     * from the list's current state.
     */
    private void joinEditModel(boolean isJoinEditModel){
        if (isJoinEditModel){
            selectAll.setText(Strings.getString(R.string.File_Operate_Select_All, this));
            selectAll.setVisibility(View.VISIBLE);
        } else {
            selectAll.setVisibility(View.GONE);
            reflashFileSize();
        }
    }

    public boolean ismIsEditMode() {
        return mFileListSiteView.ismIsEditMode();
    }

    private void reflashFileSize() {
        // The branch follows the list view's edit state at call time. In edit mode the title is
        // the localized label plus the selected count, e.g. 3 selected gives "…( 3 )". Otherwise
        // it is the current folder's name and entry count, e.g. "Photos (12)".
        if ( ismIsEditMode()){
            int size = mFileListSiteView.getmCurrentShowContentView().getFileDataAcceptAndOperation().getmFileNodeArrayManager().getAllSelectedFileNode().size();
            mTitle.setText(Strings.getString(R.string.App_File_Select_Size, this) +"( "+ size +" )");
        } else {
            int size = mFileListSiteView.getmCurrentShowContentView().getmFileList().size();
            String fileName = UtilTools.getFileName(mFileListSiteView.getmCurrentShowContentView().getFileDataAcceptAndOperation().getmCurrentPath());
            mTitle.setText(fileName + " (" + size + ")");
        }
    }

    /**
     * Passed to FileListSiteView in initData; overriding dispatchMessage handles each message as
     * it is dispatched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // refresh the title with the current file count
                case 8:
                case 10:
                    reflashFileSize();
                    break;
                // enter or leave edit mode
                case 140:
                    // msg.obj must hold a Boolean for this unboxing cast to succeed.
                    boolean isEdit = (boolean) msg.obj;
                    joinEditModel(isEdit);
                    break;
            }
        }
    };

    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;

    public void registerBoadcastReceiverHandle() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("DEVICE_OFFLINE_NOTIFY");
        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        // API 34 and later take the framework overload with RECEIVER_NOT_EXPORTED; older levels go
        // through ContextCompat. Either way the receiver is not exported to other apps.
        if (Build.VERSION.SDK_INT >= 34) {
            this.registerReceiver(mRegisterBoadcastReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
        }else {
            ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, mFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }
    private class OfflineRegisterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // The device went offline, so the listing cannot be browsed any further and the
                // screen closes.
                case "DEVICE_OFFLINE_NOTIFY":
                    finish();
                    break;
            }
        }
    }
}
