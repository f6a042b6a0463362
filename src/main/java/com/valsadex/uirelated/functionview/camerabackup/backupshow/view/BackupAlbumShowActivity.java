/*
 * Shows the files of one album folder as a four-column grid grouped under time headers, with an
 * edit mode for selecting items and acting on them. onCreate reads the folder path and name from
 * the intent, builds a FileDataAcceptAndOperation for the current device type and asks it to query
 * the folder. Results come back through the IExplorerManagerDelegate callbacks, which post
 * messages to mHandler so the adapter is built or refreshed there. Selection lives on the FileNode
 * objects, and each bottom-bar action reads it back through getAllSelectedFileNode. Dialogs and
 * file operations answer with message codes to the same mHandler, and a broadcast receiver closes
 * the screen or reloads the list.
 */
package com.valsadex.uirelated.functionview.camerabackup.backupshow.view;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.logicrelated.function.copypaste.CopyPasteInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.FileDataAcceptAndOperation;
import com.valsadex.logicrelated.system.fileacceptandoperation.FileNodeArrayManager;
import com.valsadex.logicrelated.system.fileacceptandoperation.IExplorerManagerDelegate;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.uirelated.filenodeopen.FileNodeOpenInstance;
import com.valsadex.uirelated.filenodeopen.ISetOpenListFinishDelegate;
import com.valsadex.uirelated.functionview.filemanager.addupload.adapter.CameraDataShowDetailAdapter;
import com.valsadex.uirelated.functionview.filemanager.fileshow.dialog.ActionBarMoreDialog;
import com.valsadex.uirelated.functionview.filemanager.fileshow.dialog.CreatAndRenameFileDialog;
import com.valsadex.uirelated.functionview.filemanager.fileshow.dialog.DeviceCopyAndCutDialog;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.DownLoadFileDialog;
import com.valsadex.uirelated.otherabout.dialog.GeneralDialog;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.FileUtil;
import com.valsadex.uirelated.otherabout.valsadexUtil.ThreadManager;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;
import com.valsadex.uirelated.otherabout.view.stickygridheaders.StickyGridHeadersGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * @Desc: 归档时间轴视图
 */
public class BackupAlbumShowActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        IExplorerManagerDelegate, OnLoadmoreListener ,AdapterView.OnItemLongClickListener , ISetOpenListFinishDelegate
        , DownLoadFileDialog.IDownloadResultDelefate {

    protected ImageView mBack;
    /**
     * Posted by acceptFileListDataSuccful once the manager's list and time-tag map are stored; the
     * handler then creates or refreshes the grid adapter. It shares the handler's what-space with
     * every other code listed there, so a new code must not reuse 0.
     */
    private final int GET_EXPLOR_DATA_FINISH = 0;
    /**
     * Handler code for a finished operation; msg.obj carries the operation number as a boxed
     * Integer, which operationActionSuccfulHandler unboxes with an int cast.
     */
    public static final int HANDLER_MESSAGE_FILE_OPERATION_SUCCFUL = 1;
    /**
     * Handler code for a failed operation; msg.obj holds the operation number and arg1 the error
     * code, both read by operationActionErrorHandler.
     */
    public static final int HANDLER_MESSAGE_FILE_OPERATION_FAIL = 2;

    private TextView mSelectAll;
    private ImageView mEditMode;
    private LinearLayout mBottomBar;
    private LinearLayout mBottomBarDownload;
    private TextView mBottomBarDownloadText;
    private LinearLayout mBottomBarShare;
    private TextView mBottomBarShareText;
    private LinearLayout mBottomBarDelete;
    private TextView mBottomBarDeleteText;
    private LinearLayout mBottomBarMore;
    private TextView mBottomBarMoreText;

    private SmartRefreshLayout mSmartRefreshLayout;
    private StickyGridHeadersGridView mTimeGridview;
    private TextView mTitle;
    private ClassicsFooter mClassicsFooter;
    /**
     * Created once in initDataSourcehandler during onCreate; afterwards it is the single source of
     * both the displayed list and the current selection.
     */
    private FileDataAcceptAndOperation mFileDataAcceptAndOperation = null;
    private CameraDataShowDetailAdapter mCameraDataShowDetailAdapter;


    /**
     * Used for the first query and again for every reload in onResume and on the photo-delete
     * broadcast.
     */
    private String filePath; // 文件夹路径
    /**
     * Becomes the title base; after each successful load the title is this name followed by the
     * item count in parentheses.
     */
    private String fileName; // 文件名
    /**
     * Points at the manager's own list and is reassigned on each successful load. Grid positions
     * index straight into it, so adapter items must map one-to-one to list entries.
     */
    private List<FileNode> mFileList;
    /**
     * Header key to the nodes under it; a LinkedHashMap keeps keys in the order the manager
     * inserted them.
     */
    private LinkedHashMap<String, LinkedList<FileNode>> mTimeTagArrays;
    /**
     * Kept as a field so handler cases 70, 71 and 72 can dismiss whichever download dialog is open
     * when its result arrives.
     */
    private DownLoadFileDialog mDownLoadFileDialog;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_show);
        // The shared progress dialog must be set up before initData, because acceptAlbumDetailList
        // shows it immediately.
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(BackupAlbumShowActivity.this, Strings.getString(R.string.App_CenterProgress_Loading, BackupAlbumShowActivity.this));
        SystemUtil.setStatusBarColor(this);
        // initView has to run first: setViewData inside initData writes to the views found here,
        // and initListener attaches to them.
        initView();
        initData();
        // 初始化监听
        initListener();
        // 注册广播
        registerBoadcastReceiverHandle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogWD.writeMsg(BackupAlbumShowActivity.this, 8, "BackupAlbumShowActivity onResume  " + isNeedReflash);
        if (isNeedReflash) {
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
            // Clearing the manager's list first makes the reload start from empty rather than
            // appending to the old items.
            mFileDataAcceptAndOperation.getmFileNodeArrayManager().getmFileList().clear();
            mFileDataAcceptAndOperation.getmFileListDataSourceHandler().queryAcceptFileListForFolderPath(filePath, 201, false);
            // Re-arms the load-more footer, which may have been marked finished by an earlier
            // pass.
            mSmartRefreshLayout.setLoadmoreFinished(false);
        }
        // Reset after every resume, so a later resume reloads only if the flag is set true again.
        isNeedReflash = false;
    }
    

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消注册广播
        unregisterReceiver(mRegisterBoadcastReceiver);
        // The adapter is created only in the handler after the first successful load, so it can
        // still be null here.
        if (null != mCameraDataShowDetailAdapter){
            mCameraDataShowDetailAdapter.onDestory();
        }
    }

    @Override
    public void finish() {
        // While in edit mode, finish only leaves edit mode and the screen stays open; a second
        // call closes it. This applies to every caller of finish, including the back arrow and the
        // device-offline broadcast.
        if (null != mCameraDataShowDetailAdapter && mCameraDataShowDetailAdapter.isEditMode()) {
            existEditMode();
        } else {
            super.finish();
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        mTitle = findViewById(R.id.app_topbar_center_text);
        mBack = findViewById(R.id.app_topbar_left_image);
        mSelectAll = findViewById(R.id.app_topbar_left_text);
        mEditMode = findViewById(R.id.app_topbar_right_image);
        mTimeGridview = findViewById(R.id.album_show_time_line);
        mSmartRefreshLayout = findViewById(R.id.album_show_refresh_layout);
        mClassicsFooter = findViewById(R.id.album_show_footer);
        mBottomBar = findViewById(R.id.file_list_bottom_bar);
        mBottomBarDownload = findViewById(R.id.file_bottom_download);
        mBottomBarDownloadText = findViewById(R.id.file_bottom_download_text);
        mBottomBarShare = findViewById(R.id.file_bottom_share);
        mBottomBarShareText = findViewById(R.id.file_bottom_share_text);
        mBottomBarDelete = findViewById(R.id.file_bottom_delete);
        mBottomBarDeleteText = findViewById(R.id.file_bottom_delete_text);
        mBottomBarMore = findViewById(R.id.file_bottom_more);
        mBottomBarMoreText = findViewById(R.id.file_bottom_more_text);

        // In easy mode the download button is removed from the bottom bar entirely, not just
        // disabled.
        if (FunctionSwitch.APP_EASY_MODE) {
            mBottomBarDownload.setVisibility(View.GONE);
        } else {
            mBottomBarDownload.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The launching intent must carry extras with OPEN_ALBUM_PATH and OPEN_ALBUM_NAME;
        // getExtras returns null when there are none, and the next line would then throw.
        Bundle bundle = getIntent().getExtras();
        //文件夹路径
        filePath = bundle.getString("OPEN_ALBUM_PATH");
        //文件名
        fileName = bundle.getString("OPEN_ALBUM_NAME");
        // 设置视图数据
        setViewData();
        // The data handler must exist before acceptAlbumDetailList uses it, so these two calls
        // keep this order.
        initDataSourcehandler();
        acceptAlbumDetailList();
    }

    /**
     * 设置视图数据
     */
    private void setViewData() {
        // The title starts as the bare folder name; the item count is appended only after data
        // arrives.
        mBack.setVisibility(View.VISIBLE);
        mBack.setImageResource(R.drawable.ic_app_back);
        mEditMode.setImageResource(R.drawable.ic_join_edit_mode);
        mTitle.setText(fileName);
        mSelectAll.setText(Strings.getString(R.string.File_Operate_Select_All, this));
        // 设置四列
        mTimeGridview.setNumColumns(4);
        // 设置禁止刷新
        mSmartRefreshLayout.setEnableRefresh(false);
        // 设置文字
        ClassicsFooter.REFRESH_FOOTER_LOADING = Strings.getString(R.string.App_CenterProgress_Loading,this);
        // These ClassicsFooter labels are static fields, so the localized texts apply to every
        // footer in the process, not only this screen's.
        ClassicsFooter.REFRESH_FOOTER_FINISH = Strings.getString(R.string.File_Label_Loading_Finish,this);

        mBottomBarDownloadText.setText(Strings.getString(R.string.File_Bottombar_Label_Dowload, this));
        mBottomBarShareText.setText(Strings.getString(R.string.EditModel_ToolBtn_Title_Share, this));
        mBottomBarDeleteText.setText(Strings.getString(R.string.App_Button_Delete, this));
        mBottomBarMoreText.setText(Strings.getString(R.string.File_Bottombar_Label_More, this));

    }

    /**
     * 初始化数据源 handler
     */
    private void initDataSourcehandler() {
        // Device type 2 passes 2 to the constructor, type 4 passes 4, and every other value falls
        // back to 1; the second argument is 5 in all three branches.
        int curDeviceType = FunctionSwitch.CURRENT_DEVICE_TYPE;
        if (curDeviceType == 2) {
            LogWD.writeMsg(BackupAlbumShowActivity.this, 2, "Storage");
            mFileDataAcceptAndOperation = new FileDataAcceptAndOperation(BackupAlbumShowActivity.this, 2, 5);
        } else if (curDeviceType == 4) {
            LogWD.writeMsg(BackupAlbumShowActivity.this, 2, "hid");
            mFileDataAcceptAndOperation = new FileDataAcceptAndOperation(BackupAlbumShowActivity.this, 4, 5);
        }else {
            LogWD.writeMsg(BackupAlbumShowActivity.this, 2, "WIFI");
            mFileDataAcceptAndOperation = new FileDataAcceptAndOperation(BackupAlbumShowActivity.this, 1, 5);
        }
    }

    /**
     * 获取归档时间轴视图 数据
     */
    private void acceptAlbumDetailList() {
        // Records the folder as the current path; renameFile later reads it back through
        // getmCurrentPath for the rename dialog.
        mFileDataAcceptAndOperation.setmCurrentPath(filePath);
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
        // The query runs asynchronously; the answer arrives through acceptFileListDataSuccful or
        // acceptFileListDataError, and both paths hide the progress dialog again.
        mFileDataAcceptAndOperation.getmFileListDataSourceHandler().queryAcceptFileListForFolderPath(filePath, 201, false);
    }

    /**
     * 初始化视图的监听
     */
    private void initListener() {
        // 页面退出点击事件
        mBack.setOnClickListener(this);
        // 数据点击事件
        mTimeGridview.setOnItemClickListener(this);
        // 全选操作
        mSelectAll.setOnClickListener(this);
        // 切换编辑模式
        mEditMode.setOnClickListener(this);
        //上拉加载更多
        mSmartRefreshLayout.setOnLoadmoreListener(this);

        // Long-press is the second way into edit mode besides the top-right button.
        mTimeGridview.setOnItemLongClickListener(this);

        mBottomBarDownload.setOnClickListener(this);
        mBottomBarShare.setOnClickListener(this);
        mBottomBarDelete.setOnClickListener(this);
        mBottomBarMore.setOnClickListener(this);
    }

    /**
     * 退出编辑模式
     */
    private void existEditMode() {
        // Undoes joinEditMode and also clears the selected flag on every node, so the next entry
        // into edit mode starts with nothing selected.
        mEditMode.setImageResource(R.drawable.ic_join_edit_mode);
        mSelectAll.setVisibility(View.GONE);
        mBack.setVisibility(View.VISIBLE);
        mSelectAll.setText(Strings.getString(R.string.File_Operate_Select_All, this));
        // Both callers check that the adapter exists, and it is only created after a load has set
        // mFileList, so the list is non-null here.
        for (FileNode fileNode : mFileList) {
            fileNode.setmFileIsSelected(false);
        }
        mCameraDataShowDetailAdapter.setIsEditMode(false);
        mBottomBar.setVisibility(View.GONE);
        mCameraDataShowDetailAdapter.notifyDataSetChanged();
    }

    /**
     * 进入编辑模式
     */
    private void joinEditMode() {
        // Selection is not reset on entry, so a node toggled by a long-press stays selected and is
        // counted by reflashBottomBar below.
        mEditMode.setImageResource(R.drawable.ic_exit_edit_mode);
        mSelectAll.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.GONE);
        mCameraDataShowDetailAdapter.setIsEditMode(true);
        mBottomBar.setVisibility(View.VISIBLE);
        mCameraDataShowDetailAdapter.notifyDataSetChanged();
        // Sets each bottom button's enabled state and opacity for the current selection as soon as
        // the bar appears.
        reflashBottomBar();
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.app_topbar_left_image) {
            //退出界面销毁界面
            finish();
        } else if (id == R.id.select_path_action) {

        } else if (id == R.id.app_topbar_left_text) {
            //全选 取消全选
            String selectAll = mSelectAll.getText().toString();
            // The direction is chosen by comparing the visible label with the localized select-all
            // text. Example: the label reads select-all, so isSelectAll is true, the label
            // switches to unselect-all, and a select-all request is sent.
            boolean isSelectAll = selectAll.equals(Strings.getString(R.string.File_Operate_Select_All, this));
            if (isSelectAll) {
                // 修改文案为取消全选
                mSelectAll.setText(Strings.getString(R.string.File_Operate_Unselect_All, this));
            } else {
                // 修改文案为全选
                mSelectAll.setText(Strings.getString(R.string.File_Operate_Select_All, this));
            }
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
            // The label has already flipped before this request, so it always shows the opposite
            // of the action just sent.
            mFileDataAcceptAndOperation.getmFileListWebDavCommandHandle().trySelectOrUnselectAll(isSelectAll);
        } else if (id == R.id.app_topbar_right_image) {
            //进入编辑模式
            if (mCameraDataShowDetailAdapter != null) {
                if (mCameraDataShowDetailAdapter.isEditMode()) {
                    existEditMode();
                } else {
                    joinEditMode();
                }
            }
        } else if (id == R.id.file_bottom_download) {
            //下载
            downloadBegin();
        } else if (id ==  R.id.file_bottom_share) {
            //分享
            showDownloadFileDialog();
        } else if (id ==  R.id.file_bottom_delete) {
            //删除
            showDeleteFileDialog();
        } else if (id ==  R.id.file_bottom_more) {
            //更多
            showActionBarMoreDialog();
        }
    }

    /**
     * 下载文件
     */
    private void downloadBegin() {
        // Download reuses the copy dialog with the app's transfer download folder as target; the
        // final true separates it from the copy flow in onActivityResult, which passes false.
        String downloadPath = AppPathInfo.getTransferDownloadPath();
        List<FileNode> selectedFiles = mFileDataAcceptAndOperation.getmFileNodeArrayManager().getAllSelectedFileNode();
        DeviceCopyAndCutDialog deviceCopyAndCutDialog = new DeviceCopyAndCutDialog(this, R.style.wdDialog, false, downloadPath, selectedFiles, true);
        deviceCopyAndCutDialog.setCanceledOnTouchOutside(false);
        deviceCopyAndCutDialog.show();
    }

    /**
     * 显示分享下载文件弹窗
     */
    private void showDownloadFileDialog() {
        if (mFileDataAcceptAndOperation != null) {
            List<FileNode> allSelectedFileNode = mFileDataAcceptAndOperation.getmFileNodeArrayManager().getAllSelectedFileNode();
            // Exactly one selected node goes to the single-node dialog constructor; any other
            // count goes to the list constructor. With nothing selected the share button is
            // disabled by reflashBottomBar, so this is normally reached with at least one node.
            if (allSelectedFileNode.size() == 1) {
                FileNode fileNode = allSelectedFileNode.get(0);
                mDownLoadFileDialog = new DownLoadFileDialog(this, R.style.wdDialog,fileNode, this);
                mDownLoadFileDialog.setCanceledOnTouchOutside(false);
                mDownLoadFileDialog.show();
            } else {
                mDownLoadFileDialog = new DownLoadFileDialog(this, R.style.wdDialog, allSelectedFileNode, this);
                mDownLoadFileDialog.setCanceledOnTouchOutside(false);
                mDownLoadFileDialog.show();
            }
        }
    }

    /**
     * 文件下载结果的回调
     *
     * @param isSuccessful 是否成功
     * @param filePath     下载到app存储的文件路径
     * @param errcode      下载失败错误码
     */
    @Override
    public void downloadFinish(boolean isSuccessful, String filePath, int errcode) {
        // The result is not handled here; it is posted to mHandler so dialog and share work runs
        // on the handler's thread.
        LogWD.writeMsg(this, 1024, "下载 isSuccessful: " + isSuccessful + "  errcode: " + errcode + "  downloadPath: " + filePath);
        //给handle发送消息 处理UI更新
        Message msg = Message.obtain();
        // Success with one file maps to 70, which shares the path in msg.obj; failure maps to 71,
        // which dismisses the dialog and shows a failure toast.
        msg.what = isSuccessful ? 70 : 71;
        msg.obj = filePath;
        mHandler.sendMessage(msg);
    }

    @Override
    public void downloadMultiFinish(boolean isSuccessful, List<String> filePathList, int errCode) {
        LogWD.writeMsg(this, 1024, "下载 isSuccessful: " + isSuccessful + "  errcode: " + errCode);
        //给handle发送消息 处理UI更新
        Message msg = Message.obtain();
        // Success with several files maps to 72, which shares the whole path list; failure reuses
        // 71 like the single-file case.
        msg.what = isSuccessful ? 72 : 71;
        msg.obj = filePathList;
        mHandler.sendMessage(msg);
    }

    /**
     * 显示 actionBar 弹窗
     */
    private void showActionBarMoreDialog() {
        // The dialog receives mHandler; its menu choices are handled by the handler cases 205,
        // 206, 207 and 208.
        ActionBarMoreDialog actionBarMoreDialog = new ActionBarMoreDialog(this, R.style.wdDialog, mHandler, true);
        // Rename is offered only when exactly one node is selected, matching the check in
        // renameFile.
        actionBarMoreDialog.setmRenameEnable(mFileDataAcceptAndOperation.getmFileNodeArrayManager().getAllSelectedFileNode().size() == 1);
        actionBarMoreDialog.setCanceledOnTouchOutside(false);
        actionBarMoreDialog.show();
    }

    private void cutFile() {
    }

    /**
     * 显示删除弹窗
     */
    private void showDeleteFileDialog() {
        // Confirming sends BUTTON_CLICK_OK to mHandler, which calls deleteFile on the current
        // selection.
        GeneralDialog generalDialog = new GeneralDialog(this, R.style.wdDialog, mHandler, R.string.File_Operate_Delete_Remind);
        generalDialog.setCanceledOnTouchOutside(false);
        generalDialog.show();
    }

    /**
     * 删除文件
     */
    private void deleteFile() {
        if (mFileDataAcceptAndOperation != null) {
            // The progress dialog stays visible until operationSuccful or operationError arrives;
            // both handlers hide it.
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
            mFileDataAcceptAndOperation.getmFileListWebDavCommandHandle().tryDeleteFile();
        }
    }

    /**
     * 文件重命名
     *
     * @param fileNode 文件
     * @param newName  文件名
     */
    private void renameFile(FileNode fileNode,String newName) {
        if (mFileDataAcceptAndOperation != null) {
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
            // Same pattern as deleteFile: progress stays up until the operation callback hides it.
            mFileDataAcceptAndOperation.getmFileListWebDavCommandHandle().tryRenameFileName(fileNode,newName);
        }
    }

    private void addQuickAccess() {

        // Database writes run on the shared thread pool; only the result toast is posted back to
        // the UI thread.
        ThreadManager.getThreadPollProxy().execute(new Runnable() {
            @Override
            public void run() {
                String curDeviceSn;
                int deviceType = FunctionSwitch.CURRENT_DEVICE_TYPE;
                // The device serial comes from the storage API for device type 2 and from
                // FunctionSwitch otherwise, the same rule add2Recent uses.
                if (deviceType == 2) {
                    UStorageDeviceCommandAPI uStorageDeviceCommandAPI = UStorageDeviceCommandAPI.getInstance();
                    curDeviceSn = uStorageDeviceCommandAPI.getDeviceSN();
                } else {
                    curDeviceSn = FunctionSwitch.CURRENT_DEVICE_SN;
                }
                List<FileNode> allSelectedFileNode = mFileDataAcceptAndOperation.getmFileNodeArrayManager().getAllSelectedFileNode();
                // A single failed save marks the whole result as failed, but the loop still tries
                // the rest. Example: three nodes with the second failing saves the first and third
                // and shows a failure toast.
                boolean isSuccful = true;
                for (FileNode fileNode : allSelectedFileNode) {
                    if (!DataBaseManager.getInstance().saveQuickLinkInfoBean(curDeviceSn, fileNode)) {
                        isSuccful = false;
                    }
                }
                // Copied into a final local so the anonymous Runnable can capture it.
                final boolean finalIsSuccful = isSuccful;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UtilTools.showResultToast(BackupAlbumShowActivity.this, finalIsSuccful);
                    }
                });

            }
        });
    }

    private void copyFile() {
        // The path picker opens only with a non-empty selection; the chosen folder returns through
        // onActivityResult with result code 10.
        if (mFileDataAcceptAndOperation.getmFileNodeArrayManager().getAllSelectedFileNode().size() > 0) {
            MainFrameHandleInstance.getInstance().showSelectPathActivity(BackupAlbumShowActivity.this, false, false);
        }
    }

    /**
     * 重命名
     */
    private void renameFile() {
        List<FileNode> allSelectedFileNode = mFileDataAcceptAndOperation.getmFileNodeArrayManager().getAllSelectedFileNode();
        if (allSelectedFileNode.size() == 1) {
            // The dialog gets mHandler and the current folder path; handler case 202 then reads
            // the entered name from msg.obj and renames the one selected node.
            CreatAndRenameFileDialog creatAndRenameFileDialog = new CreatAndRenameFileDialog(BackupAlbumShowActivity.this, R.style.wdDialog, mHandler, R.string.Explorer_Button_File_Operate_Rename, mFileDataAcceptAndOperation.getmCurrentPath());
            creatAndRenameFileDialog.setmOperationType(1);
            creatAndRenameFileDialog.setmFileNode(allSelectedFileNode.get(0));
            creatAndRenameFileDialog.setCanceledOnTouchOutside(false);
            creatAndRenameFileDialog.show();
        }
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //item点击事件
        FileNode fileNode = mFileList.get(position);

        // In edit mode a tap only flips the node's selection and refreshes the grid and bottom
        // bar; nothing is opened.
        if (mCameraDataShowDetailAdapter.isEditMode()) {
            fileNode.setmFileIsSelected(!fileNode.ismFileIsSelected());
            mCameraDataShowDetailAdapter.notifyDataSetChanged();
            reflashBottomBar();
        } else {
            itemHandler(position, fileNode);
        }
    }

    /**
     * 点击条目操作
     * @param position
     * @param fileNode
     */
    private void itemHandler(int position, FileNode fileNode) {

        // The full list, the tapped type and position are handed over so the viewer can page
        // through neighbours; when ready it calls setOpenListFinish on this activity, passed as
        // the delegate.
        FileNodeOpenInstance.getInstance().setOpenList2Explor(BackupAlbumShowActivity.this, mFileList,fileNode.getmFileTypeMarked(),position, false,BackupAlbumShowActivity.this);

        // 添加到最近访问
        add2Recent(fileNode);

    }

    /**
     * 添加到最近访问
     * @param fileNode
     */
    private void add2Recent(FileNode fileNode) {

        // Defaults to the FunctionSwitch serial and is replaced by the storage API's serial for
        // device type 2.
        String mac = FunctionSwitch.CURRENT_DEVICE_SN;
        int deviceType = FunctionSwitch.CURRENT_DEVICE_TYPE;
        if (deviceType == 2) {
            UStorageDeviceCommandAPI api = UStorageDeviceCommandAPI.getInstance();
            mac = api.getDeviceSN();
        }

        //添加到最近访问表格
        DataBaseManager.getInstance().saveRecentInfoBean(mac,fileNode);

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        //item长按事件
        if (mCameraDataShowDetailAdapter == null || mCameraDataShowDetailAdapter.isEditMode()) {
            return true;
        }
        FileNode fileNode = mFileList.get(position);
        // The pressed node is toggled before entering edit mode so it is counted as selected when
        // joinEditMode refreshes the bottom bar.
        fileNode.setmFileIsSelected(!fileNode.ismFileIsSelected());
        joinEditMode();
        return true;
    }


    /**
     * 上拉加载更多
     * @param refreshLayout
     */
    @Override
    public void onLoadmore( RefreshLayout refreshLayout) {
        // Further pages are requested only while the data handler reports more to load; the query
        // uses the command handle's current folder path rather than filePath.
        if (mFileDataAcceptAndOperation != null && mFileDataAcceptAndOperation.getmFileListDataSourceHandler().isLoadMoreAble()) {
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
            String queryPath = mFileDataAcceptAndOperation.getmFileListWebDavCommandHandle().getmCurFolderPath();
            mFileDataAcceptAndOperation.getmFileListDataSourceHandler().queryAcceptFileListForFolderPath(queryPath, 201, false);
        } else {
            if (mSmartRefreshLayout != null) {
                // Nothing more to load, so the footer's loading state is ended immediately.
                mSmartRefreshLayout.finishLoadmore();
            }
        }
    }

    @Override
    public void acceptFileListDataSuccful(List<FileNode> fileList) {
        FileNodeArrayManager fileNodeArrayManager = mFileDataAcceptAndOperation.getmFileNodeArrayManager();
        // Called before the list and the tag map are read, so both reflect its result.
        fileNodeArrayManager.selectHeadIdDay();
        mFileList = fileNodeArrayManager.getmFileList();
        mTimeTagArrays = fileNodeArrayManager.getTimeTagArrays();
        // The view work is deferred to mHandler, where the adapter is created or updated and the
        // title count set.
        mHandler.sendEmptyMessage(GET_EXPLOR_DATA_FINISH);
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void acceptFileListDataError(int errorType) {
        // The error UI work runs through runOnUiThread; it hides the progress dialog, ends the
        // footer's loading state and shows a generic failure toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishLoadmore();
                }
                UtilTools.showResultToast(BackupAlbumShowActivity.this, false);
            }
        });
    }

    @Override
    public void operationSuccful(int operation) {
        //文件操作数据源成功回调（重命名 ，复制 粘贴，新建文件夹等等）
        Message message = Message.obtain();
        message.what = HANDLER_MESSAGE_FILE_OPERATION_SUCCFUL;
        // Boxed to Integer in obj; the handler reads it back with an int cast.
        message.obj = operation;
        mHandler.sendMessage(message);
    }

    @Override
    public void operationError(int operation, int errorCode) {
        // 文件操作数据源失败
        Message message = Message.obtain();
        message.what = HANDLER_MESSAGE_FILE_OPERATION_FAIL;
        message.obj = operation;
        // The error code travels in arg1 so obj can still carry the operation number.
        message.arg1 = errorCode;
        mHandler.sendMessage(message);
    }

    /**
     * 处理文件操作成功回调
     * @param message 消息
     */
    private void operationActionSuccfulHandler(Message message) {
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
        int operation = (int) message.obj;
        // Operations 1 and 2 only show a toast; -1 posts 30, which refreshes the bottom bar; 4
        // starts the copy task into the transfer download folder. Any other value only hides the
        // progress dialog.
        if (operation == 1) {
            // Rename 文件重命名成功
            UtilTools.showToast(BackupAlbumShowActivity.this, Strings.getString(R.string.File_Operate_Rename_Success, this));
        } else if (operation == 2) {
            // Delete 删除成功
            UtilTools.showToast(BackupAlbumShowActivity.this, Strings.getString(R.string.File_Operate_Delete_Successfully, this));
        } else if (operation == -1) {
            // Copy and cut 重新刷新界面
            mHandler.sendEmptyMessage(30);
        } else if (operation == 4) {
            CopyPasteInstance.getInstance().beginCopyTaskFileHandle(AppPathInfo.getTransferDownloadPath(), true);
            UtilTools.showToast(BackupAlbumShowActivity.this, Strings.getString(R.string.Transfer_HasAdd_Transfer_List, this));
        }
        // Runs for every operation, recognised or not; it redraws from the existing list and does
        // not query the folder again.
        mCameraDataShowDetailAdapter.notifyDataSetChanged();
    }

    /**
     * 处理文件操作失败回调
     * @param message 消息
     */
    private void operationActionErrorHandler(Message message)        {
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
        int operation = (int) message.obj;
        // Only rename and delete failures get a message; other operations just hide the progress
        // dialog.
        int errorCode = (int) message.arg1;
        if (operation == 1) {
            // Rename 文件重命名失败
            UtilTools.showToast(BackupAlbumShowActivity.this, Strings.getString(R.string.KHTransfer_Error_Rename, this));
        } else if (operation == 2) {
            // Delete 删除文件夹失败
            UtilTools.showToast(BackupAlbumShowActivity.this,Strings.getString(R.string.File_Operate_Delete_Fail,this));
        }
    }

    /**
     * 点击条目 文件打开类型需要
     * @param fileType
     */
    @Override
    public void setOpenListFinish( int fileType) {
        LogWD.writeMsg(this, 2, "setOpenListFinish fileType: " + fileType);
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
        // File types 1 and 6 open the photo preview, 3 the audio player and 2 the video player;
        // any other type only hides the progress dialog.
        if ( fileType == 1 || fileType == 6) {
            MainFrameHandleInstance.getInstance().showPhotoPreviewActivity(this);
        } else if (fileType == 3) {
            MainFrameHandleInstance.getInstance().showAudioPlayActivity(BackupAlbumShowActivity.this, true);
        } else if( fileType == 2) {
            MainFrameHandleInstance.getInstance().showVideoPlayerActivity(this);
        }

    }


    /**
     * Created during activity construction, so it uses the main looper. dispatchMessage is
     * overridden instead of handleMessage, so a Runnable posted with post() would never run; only
     * what codes are handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {

            switch (msg.what) {
                case GET_EXPLOR_DATA_FINISH:
                    //获取列表成功
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);

                    // The first successful load creates the adapter and attaches it; later loads
                    // swap the list and tag map into the same adapter and notify it.
                    if (null == mCameraDataShowDetailAdapter) {
                        mCameraDataShowDetailAdapter = new CameraDataShowDetailAdapter(BackupAlbumShowActivity.this, mFileList, mTimeGridview, mHandler, mTimeTagArrays, false);
                        mTimeGridview.setAdapter(mCameraDataShowDetailAdapter);
                    } else {
                        mCameraDataShowDetailAdapter.setSortFileList(mFileList);
                        mCameraDataShowDetailAdapter.setStringLinkedListLinkedHashMap(mTimeTagArrays);
                        mCameraDataShowDetailAdapter.notifyDataSetChanged();
                    }
                    // Example: a folder named Trip with 12 loaded nodes shows Trip(12).
                    mTitle.setText(fileName + "(" + mFileList.size() + ")");
                    break;
                case HANDLER_MESSAGE_FILE_OPERATION_SUCCFUL:
                    //文件操作成功
                    operationActionSuccfulHandler(msg);
                    break;
                case HANDLER_MESSAGE_FILE_OPERATION_FAIL:
                    //文件操作失败处理
                    operationActionErrorHandler(msg);
                    break;
                case 30:
                    //刷新底部bar 底部图标的可交互性问题
                    reflashBottomBar();
                    break;
                case GeneralDialog.BUTTON_CLICK_OK:
                    //删除弹窗确认
                    deleteFile();
                    break;
                case 207:
                    //顶部bar 移动操作
                    cutFile();
                    break;
                case 205:
                    //顶部bar 添加快速访问操作
                    addQuickAccess();
                    break;
                case 206:
                    //顶部bar 拷贝操作
                    copyFile();
                    break;
                case 208:
                    //顶部bar 重命名操作
                    renameFile();
                    break;
                case 202:
                    // msg.obj must be a String here, or the cast throws.
                    String newName = (String) msg.obj;
                    // The rename target is read from the current selection when the name arrives,
                    // not when the dialog opened.
                    List<FileNode> allSelectedFileNode = mFileDataAcceptAndOperation.getmFileNodeArrayManager().getAllSelectedFileNode();
                    if(allSelectedFileNode.size()==1){
                        renameFile(allSelectedFileNode.get(0),newName);
                    }
                    break;


                case 70:
                    //分享文件
                    if (mDownLoadFileDialog != null) {
                        mDownLoadFileDialog.dismiss();
                    }
                    // msg.obj is the single downloaded file's local path set by downloadFinish.
                    FileUtil.shareFile2LocalPath((String) msg.obj, BackupAlbumShowActivity.this);
                    break;
                case 72:
                    //分享多个文件
                    if (mDownLoadFileDialog != null && mDownLoadFileDialog.isShowing()) {
                        mDownLoadFileDialog.dismiss();
                    }
                    // Unchecked cast; downloadMultiFinish puts a List of String paths in obj.
                    FileUtil.shareMultipleFile2Path((List<String>) msg.obj, BackupAlbumShowActivity.this);
                    break;
                case 71:
                    //文件下载失败
                    if (mDownLoadFileDialog != null) {
                        mDownLoadFileDialog.dismiss();
                    }
                    UtilTools.showResultToast(BackupAlbumShowActivity.this, false);
                    break;
                default:
                    break;

            }
        }
    };


    /**
     * 刷新底部 bar
     */
    private void reflashBottomBar() {
        // Download, delete and more follow only whether anything is selected; share has its own
        // rule. Disabled buttons are also drawn at half opacity.
        if (mFileDataAcceptAndOperation != null) {
            List<FileNode> allSelectedFileNode = mFileDataAcceptAndOperation.getmFileNodeArrayManager().getAllSelectedFileNode();
            if (allSelectedFileNode.isEmpty()) {
                // 没有选中的文件
                mBottomBarDownload.setEnabled(false);
                mBottomBarShare.setEnabled(false);
                mBottomBarDelete.setEnabled(false);
                mBottomBarMore.setEnabled(false);

                setAlpha(mBottomBarDownload, 0.5f);
                setAlpha(mBottomBarShare, 0.5f);
                setAlpha(mBottomBarDelete, 0.5f);
                setAlpha(mBottomBarMore, 0.5f);
            } else {
                // 选中的文件
                if (allSelectedFileNode.size() == 1) {
                    // 选中了一个文件 或文件夹
                    mBottomBarDownload.setEnabled(true);
                    mBottomBarDelete.setEnabled(true);
                    mBottomBarMore.setEnabled(true);
                    setAlpha(mBottomBarDownload, 1f);
                    setAlpha(mBottomBarDelete, 1f);
                    setAlpha(mBottomBarMore, 1f);
                    FileNode fileNode = allSelectedFileNode.get(0);
                    // With one node, share is enabled only for a file; a folder keeps share
                    // disabled.
                    if (fileNode.isFile()) {
                        // 文件
                        mBottomBarShare.setEnabled(true);
                        setAlpha(mBottomBarShare, 1f);
                    } else {
                        // 文件夹
                        mBottomBarShare.setEnabled(false);
                        setAlpha(mBottomBarShare, 0.5f);
                    }
                } else {
                    // 多个文件 或者文件夹：最多9个且全部为类型1时可分享
                    boolean isAllFile = false;
                    // Example: three type-1 nodes enable share; ten nodes disable it whatever
                    // their types, because isAllFile stays false above nine.
                    if (allSelectedFileNode.size() <= 9) {
                        isAllFile = true;
                        for (FileNode fileNode : allSelectedFileNode) {
                            if (fileNode.getmFileTypeMarked() != 1) {
                                isAllFile = false;
                                break;
                            }
                        }
                    }
                    mBottomBarDownload.setEnabled(true);
                    // Share starts disabled and is re-enabled below only when every node passed
                    // the check.
                    mBottomBarShare.setEnabled(false);
                    mBottomBarDelete.setEnabled(true);
                    mBottomBarMore.setEnabled(true);

                    setAlpha(mBottomBarDownload, 1f);
                    setAlpha(mBottomBarDelete, 1f);
                    setAlpha(mBottomBarMore, 1f);

                    setAlpha(mBottomBarShare, 0.5f);

                    if (isAllFile) {
                        mBottomBarShare.setEnabled(true);
                        setAlpha(mBottomBarShare, 1f);
                    }
                }
            }
        }
    }

    private void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    /**
     * Package-private flag read and cleared by onResume; when true the next resume reloads the
     * folder from empty.
     */
    boolean isNeedReflash = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        //移动 Copy or cut 文件到指定目录
        if (resultCode == 10) {
            String selectPath = data.getExtras().getString("SELECT_PATH");
            List<FileNode> selectedFiles = mFileDataAcceptAndOperation.getmFileNodeArrayManager().getAllSelectedFileNode();
            // Same dialog as download, but with the chosen folder and a final false instead of
            // true.
            DeviceCopyAndCutDialog deviceCopyAndCutDialog = new DeviceCopyAndCutDialog(this, R.style.wdDialog, false, selectPath, selectedFiles, false);
            deviceCopyAndCutDialog.setCanceledOnTouchOutside(false);
            deviceCopyAndCutDialog.show();
        }
    }

    /**
     * Created in registerBoadcastReceiverHandle and unregistered in onDestroy.
     */
    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;

    public void registerBoadcastReceiverHandle() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DEVICE_OFFLINE_NOTIFY");
        intentFilter.addAction("PHOTO_PREVIEW_DELETE_NOTIFY");
        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        // From UPSIDE_DOWN_CAKE the framework overload with RECEIVER_NOT_EXPORTED is used,
        // otherwise ContextCompat applies the same flag; either way only broadcasts from within
        // the app reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(mRegisterBoadcastReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    private class OfflineRegisterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogWD.writeMsg(OfflineRegisterReceiver.this, 8, "BackupAlbumShowActivity onReceive() action = " + action);
            switch (action) {
                case "DEVICE_OFFLINE_NOTIFY":
                    // Goes through the overridden finish, so in edit mode it only leaves edit
                    // mode.
                    finish();
                    break;
                case "PHOTO_PREVIEW_DELETE_NOTIFY":
                    // Same reload sequence as onResume, but without showing the progress dialog.
                    mFileDataAcceptAndOperation.getmFileNodeArrayManager().getmFileList().clear();
                    mFileDataAcceptAndOperation.getmFileListDataSourceHandler().queryAcceptFileListForFolderPath(filePath, 201, false);
                    mSmartRefreshLayout.setLoadmoreFinished(false);
                    break;
            }
        }
    }
}
