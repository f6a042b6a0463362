/*
 * Two-tab file browser that switches between a device-side list and a local list rooted at the
 * restore data path. Both FileListSiteView instances share one Handler. Only one of them is
 * attached to mContentRl at a time: mIsDeviceShow selects it, and every button handler reaches the
 * active list through getCurrentShowView. The lists post messages back to the handler. Codes 8 and
 * 10 refresh the title count and the sort button, and code 140 reports edit mode so the top-bar
 * icons and the bottom bar are swapped. A device-offline broadcast closes the activity.
 */
package com.valsadex.uirelated.functionview.filemanager.fileshow;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.filemanager.fileshow.view.FileListSiteView;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

import java.util.List;

public class EasyFileManagerActivity extends AppCompatActivity implements View.OnClickListener{

    protected TextView mTitle;
    protected ImageView mLeftBtn;
    protected ImageView mRightBtn;
    protected ImageView mSortBtn;
    protected RelativeLayout mContentRl;

    private LinearLayout mBottomBar;
    private LinearLayout mBottomBarDevice;
    private TextView mBottomBarDeviceText;
    private LinearLayout mBottomBarLocal;
    private TextView mBottomBarLocalText;

    /**
     * True while the device list is attached; getCurrentShowView returns on it, and the tab clicks
     * check it so the view already shown is never re-added.
     */
    private boolean mIsDeviceShow = true;
    private FileListSiteView mLocalFileView;
    private FileListSiteView mDeviceFileView;

    /**
     * Both list views send to this handler; codes 8 and 10 recount the title, and 140 carries a
     * Boolean edit flag in obj.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            switch (msg.what){
                case 8:
                case 10:
                    reflashFileSize();
                    break;
                case 140:
                    // obj must be a Boolean; false restores the back and enter-edit icons and
                    // shows the tab bar, while true shows the exit-edit and select icons and hides
                    // the tab bar, so tabs cannot be switched while editing.
                    boolean isEdit = (boolean) msg.obj;
                    if(!isEdit){
                        mRightBtn.setImageResource(R.drawable.ic_join_edit_mode);
                        mLeftBtn.setImageResource(R.drawable.ic_app_back);
                        mBottomBar.setVisibility(View.VISIBLE);
                    }else{
                        mRightBtn.setImageResource(R.drawable.ic_exit_edit_mode);
                        mLeftBtn.setImageResource(R.drawable.ic_unselect_icon);
                        mBottomBar.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_filemanager);
        SystemUtil.setStatusBarColor(this);
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
        initView();
        initData();
        initListener();
        // initView must run before initData and initListener, since both use the views it looks
        // up.
        registerBoadcastReceiverHandle();
    }

    /**
     * 处理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                backBtnClick();
                return true;//不执行父类点击事件
            default:
                return super.onKeyDown(keyCode, event);//继续执行父类其他点击事件
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRegisterBoadcastReceiver);
    }

    /**
     * 初始化view
     */
    private void initView(){
        mTitle = findViewById(R.id.app_topbar_center_text);
        mLeftBtn = findViewById(R.id.app_topbar_left_image);
        mRightBtn = findViewById(R.id.app_topbar_right_image);
        mSortBtn = findViewById(R.id.app_topbar_right_image2);
        mContentRl = findViewById(R.id.easy_filemanager_content);
        mBottomBar = findViewById(R.id.easy_bottom_bar);
        mBottomBarDevice = findViewById(R.id.bottom_bar_device);
        mBottomBarDeviceText = findViewById(R.id.bottom_bar_device_text);
        mBottomBarLocal = findViewById(R.id.bottom_bar_local);
        mBottomBarLocalText = findViewById(R.id.bottom_bar_local_text);
    }

    /**
     * 初始化初始值
     */
    private void initData(){
        // The title starts with a count of 0 until reflashFileSize writes the current list size.
        mTitle.setText(Strings.getString(R.string.File_Explorer_Tab_Device_Title,this)+" (0)");
        mLeftBtn.setImageResource(R.drawable.ic_app_back);
        mLeftBtn.setVisibility(View.VISIBLE);
        mRightBtn.setImageResource(R.drawable.ic_join_edit_mode);
        mRightBtn.setVisibility(View.VISIBLE);
        mSortBtn.setImageResource(R.drawable.ic_sort_icon);
        mSortBtn.setVisibility(View.VISIBLE);
        mBottomBarDeviceText.setText(Strings.getString(R.string.File_Explorer_Tab_Device,this));
        mBottomBarLocalText.setText(Strings.getString(R.string.File_Explorer_Tab_Local,this));
        initFileListView();
    }

    /**
     * 初始化文件列表相关的view
     */
    private void initFileListView(){
        // The device list uses the current device type with an empty path and is attached at once,
        // which matches mIsDeviceShow starting as true.
        mDeviceFileView = new FileListSiteView(this,mHandler,FunctionSwitch.CURRENT_DEVICE_TYPE,"", 5);
        mContentRl.addView(mDeviceFileView);
        mBottomBarDevice.setSelected(true);
        mSortBtn.setVisibility(View.VISIBLE);
        String localPath = AppPathInfo.getRestoreDataPath();
        // The local list uses type 3 at the restore data path; it is built now but stays detached
        // until its tab is picked, and the same instance is reused on every later switch.
        mLocalFileView = new FileListSiteView(this,mHandler,3,localPath, 5);
    }

    /**
     * 初始化监听器
     */
    private void initListener(){
        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        mSortBtn.setOnClickListener(this);
        mBottomBarDevice.setOnClickListener(this);
        mBottomBarLocal.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.app_topbar_left_image) {
            leftBtnClick();
        } else if (id == R.id.app_topbar_right_image) {
            rightBtnClick();
        } else if (id == R.id.app_topbar_right_image2) {
            // Sorting is offered only outside edit mode of the active list.
            FileListSiteView sortView = getCurrentShowView();
            if(!sortView.ismIsEditMode()){
                sortView.showSortFileDialog();
            }
        } else if (id == R.id.bottom_bar_device) {
            // A swap happens only when the other tab is active: clear the container, attach the
            // chosen list, update the tab selection, then recount for the new current view.
            if(!mIsDeviceShow){
                mIsDeviceShow = true;
                mContentRl.removeAllViews();
                mContentRl.addView(mDeviceFileView);
                mBottomBarDevice.setSelected(true);
                mSortBtn.setVisibility(View.VISIBLE);
                mBottomBarLocal.setSelected(false);
                reflashFileSize();
            }
        } else if (id == R.id.bottom_bar_local) {
            if(mIsDeviceShow){
                mIsDeviceShow = false;
                mContentRl.removeAllViews();
                mContentRl.addView(mLocalFileView);
                mBottomBarLocal.setSelected(true);
                mBottomBarDevice.setSelected(false);
                // reflashFileSize, called next, resets the sort button from the root-directory
                // check, so this GONE only holds while the local list is at its root.
                mSortBtn.setVisibility(View.GONE);
                reflashFileSize();
            }
        }
    }

    /**
     * 顶部栏左侧按钮点击事件
     */
    private void leftBtnClick(){
        FileListSiteView backView = getCurrentShowView();
        // In edit mode the left button drives select-all, and its icon is chosen from the
        // select-all state read before showViewSelectAll runs; outside edit mode it finishes on
        // the last view or pops one level.
        if(backView.ismIsEditMode()){
            if(backView.ismIsSelectAll()){
                mLeftBtn.setImageResource(R.drawable.ic_unselect_icon);
            }else{
                mLeftBtn.setImageResource(R.drawable.ic_file_select);
            }
            backView.showViewSelectAll();
        }else{
            if(backView.isLastView()){
                finish();
            }else{
                backView.popShowContentView();
            }
        }
    }

    /**
     * 顶部栏右侧按钮点击事件
     */
    private void rightBtnClick(){
        FileListSiteView showView = getCurrentShowView();
        // Leaving edit mode titles the total file count of the current content view; entering it
        // titles the selected count, which comes from the same file-node manager.
        if(showView.ismIsEditMode()){
            mRightBtn.setImageResource(R.drawable.ic_join_edit_mode);
            mLeftBtn.setImageResource(R.drawable.ic_app_back);
            showView.backEditMode();
            mBottomBar.setVisibility(View.VISIBLE);
            List<FileNode> fileNodeList = showView
                    .getmCurrentShowContentView()
                    .getFileDataAcceptAndOperation()
                    .getmFileNodeArrayManager().getmFileList();
            mTitle.setText(
                    Strings.getString(R.string.File_Explorer_Tab_Device_Title,this)+" ("+fileNodeList.size()+")");
        }else{
            mRightBtn.setImageResource(R.drawable.ic_exit_edit_mode);
            mLeftBtn.setImageResource(R.drawable.ic_unselect_icon);
            showView.joinEditMode();
            mBottomBar.setVisibility(View.GONE);
            List<FileNode> fileNodeList = showView
                    .getmCurrentShowContentView()
                    .getFileDataAcceptAndOperation().getmFileNodeArrayManager().getAllSelectedFileNode();
            mTitle.setText(
                    Strings.getString(R.string.App_File_Select_Size,this)+
                            " ("+fileNodeList.size()+")");
        }
    }

    /**
     * 刷新标题中的文件数量及排序按钮状态
     */
    private void reflashFileSize(){
        FileListSiteView showView = getCurrentShowView();
        List<FileNode> fileNodeList = showView
                .getmCurrentShowContentView()
                .getFileDataAcceptAndOperation()
                .getmFileNodeArrayManager().getmFileList();
        List<FileNode> selectedList = showView
                .getmCurrentShowContentView()
                .getFileDataAcceptAndOperation()
                .getmFileNodeArrayManager().getAllSelectedFileNode();
        // For example, with 12 files and 3 selected, edit mode shows the select label with "(3)"
        // and browse mode shows the device title with "(12)".
        if(showView.ismIsEditMode()){
            mTitle.setText(
                    Strings.getString(R.string.App_File_Select_Size,this)+
                            " ("+selectedList.size()+")");
        }else{
            mTitle.setText(
                    Strings.getString(R.string.File_Explorer_Tab_Device_Title,this)+
                            " ("+fileNodeList.size()+")");
        }
        // The sort button is hidden at the root directory of the current content view and shown in
        // any subfolder.
        if(showView
                .getmCurrentShowContentView()
                .getFileDataAcceptAndOperation()
                .getmFileListDataSourceHandler().isRootDir()){
            mSortBtn.setVisibility(View.GONE);
        }else{
            mSortBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 后退事件
     */
    private void backBtnClick(){
        // Unlike the left button, Back in edit mode leaves editing, restoring the icons and the
        // bottom bar, rather than toggling select-all.
        FileListSiteView backView = getCurrentShowView();
        if(backView!=null){
            if(backView.ismIsEditMode()){
                mRightBtn.setImageResource(R.drawable.ic_join_edit_mode);
                mLeftBtn.setImageResource(R.drawable.ic_app_back);
                mBottomBar.setVisibility(View.VISIBLE);
                backView.backEditMode();
            }else{
                if(backView.isLastView()){
                    finish();
                }else{
                    backView.popShowContentView();
                }
            }
        }
    }

    /**
     * 是否为编辑模式
     * @return boolean
     */
    public boolean ismIsEditMode() {
        // Delegates to the active list, so the answer follows whichever tab is shown.
        return getCurrentShowView().ismIsEditMode();
    }

    /**
     * 获取当前展示的文件列表
     * @return FileListSiteView
     */
    public FileListSiteView getCurrentShowView(){
        if(mIsDeviceShow){
            return mDeviceFileView;
        }else{
            return mLocalFileView;
        }
    }

    public void registerBoadcastReceiverHandle() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("DEVICE_OFFLINE_NOTIFY");
        this.mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        // Not exported, so only broadcasts sent within this app reach it; onDestroy unregisters
        // it.
        ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, myIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private class OfflineRegisterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogWD.writeMsg(this,8,"HomePageRegisterReceiver onReceive() action = " + action);
            // Only the offline action is handled; any other action falls through the switch with
            // no effect.
            switch (action){
                case "DEVICE_OFFLINE_NOTIFY":
                    EasyFileManagerActivity.this.finish();
                    break;
            }
        }
    }
}
