/*
 * Lets the user browse either phone storage or the connected device's folders and choose a
 * destination folder, which is returned to the caller as the SELECT_PATH extra with result code
 * 10, or result 0 on cancel. Listings are requested through a FileDataAcceptAndOperation built in
 * initData. Its delegate callbacks forward to mHandler, which refreshes the list on the main
 * thread and pushes each successful listing onto fileListArrays, so back steps restore earlier
 * levels without reloading. A popup under the top bar lists remembered transfer paths for the
 * current device serial, and tapping one jumps the browser there. Folder creation and history
 * clearing go through dialogs that report back to the same mHandler, and the screen closes when a
 * DEVICE_OFFLINE_NOTIFY broadcast arrives.
 */
package com.valsadex.uirelated.functionview.filemanager.selectpath;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.logicrelated.conversionutil.DataContants;
import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.text.TextUtils;
import com.valsadex.logicrelated.function.copypaste.CopyPasteInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.FileDataAcceptAndOperation;
import com.valsadex.logicrelated.system.fileacceptandoperation.FileNodeArrayManager;
import com.valsadex.logicrelated.system.fileacceptandoperation.IExplorerManagerDelegate;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.logicrelated.system.transfer.transferinfobean.TransferHistoryInfoBean;
import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.filemanager.addupload.adapter.ExplorFileListAdapter;
import com.valsadex.uirelated.functionview.filemanager.addupload.adapter.TransferHistoryPathAdapter;
import com.valsadex.uirelated.functionview.filemanager.fileshow.dialog.CreatAndRenameFileDialog;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.GeneralDialog;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;
import com.valsadex.uirelated.otherabout.view.ValsadexPopupWindom;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The activity is its own click, list-item, popup-dismiss and explorer delegate listener, so one
 * instance receives every callback and tells them apart by view id or message code.
 */
public class SelectPathActivity extends AppCompatActivity implements View.OnClickListener, IExplorerManagerDelegate, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener{

    protected TextView mTitle;
    protected ImageView mBack;
    protected RelativeLayout appTopBar;
    protected TextView mCreatFolder;
    protected TextView mEnsure;
    protected TextView mSelectPathShowTitle;
    protected TextView mSelectPathShowContent;
    protected ListView mListView;

    //是否是本地相册
    private boolean mIsLoacl;//用于区分文件列表的显示，和点击切换
    private boolean mIsUpload;//用于区分上传还是下载的标记

    private FileDataAcceptAndOperation fileDataAcceptAndOperation = null;
    private List<FileNode> mFileList;
    /**
     * Stack of listings with the newest at the front. acceptFileListDataSuccful pushes a copy of
     * every loaded listing and quitOrBack pops it, so its size is the number of levels the user
     * can step back through.
     */
    private LinkedList<List<FileNode>> fileListArrays = new LinkedList<List<FileNode>>();
    //当前下载文件+ExplorFileListAdapter构成列表数据显示
    protected ExplorFileListAdapter mFileListAdapter;


    /**
     * Sent to mHandler once a listing has been copied into mFileList. Its value must not clash
     * with the dialog codes handled in the same switch.
     */
    private  final int GET_EXPLOR_DATA_FINISH = 0x00;//文件列表获取完成
    //以下2个消息，用于处理文件操作返回的结果，成功or失败
    public static final int HANDLER_MESSAGE_FILE_OPERATION_SUCCFUL = 0x05;//文件操作成功后的处理消息
    public static final int HANDLER_MESSAGE_FILE_OPERATION_FAIL = 0x06;//文件操作错误的处理消息

    /**
     * Null until showPopupWindow first runs. The clicks that dismiss it come only from views
     * inside the popup, so it is showing whenever they arrive.
     */
    private ValsadexPopupWindom mValsadexPopupWindom;
    /**
     * History rows for the current device, loaded each time the popup opens. Positions in the
     * history list index into this list.
     */
    private List<TransferHistoryInfoBean> mTransferHistoryList;

    private TextView mHistoryTitle;//历史路径弹窗的标题
    private ImageView mHistoryDelete;//历史路径弹窗的删除
    private ListView mHistoryListView;//历史路径弹窗的列表

    private TextView cancel;

    private ImageView createDir;

    /**
     * The progress dialog is set up before initData, because initData shows it straight away while
     * the first listing loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectpath);
        SystemUtil.setStatusBarColor(this);
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this, Strings.getString(R.string.App_CenterProgress_Loading, this));
        initView();
        initData();
        initListener();
        // Paired with the unregisterReceiver call in onDestroy.
        registerBoadcastReceiverHandle();
    }

    /**
     * Back is consumed here and routed through quitOrBack, so it climbs one listing level at a
     * time before closing the screen. Other keys keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                quitOrBack();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRegisterBoadcastReceiver);//注销广播
        // copyList is shared static state holding the selected source nodes that the ensure check
        // compares against. It is emptied and dropped here, so a later screen starts without them.
        if(FunctionSwitch.copyList!=null){
            FunctionSwitch.copyList.clear();
            FunctionSwitch.copyList = null;
        }
    }

    private void initView(){
        mTitle = (TextView)findViewById(R.id.app_topbar_center_text);
        mBack = (ImageView)findViewById(R.id.app_topbar_left_image);
        appTopBar = (RelativeLayout)findViewById(R.id.app_topbar);

        mCreatFolder = (TextView)findViewById(R.id.app_select_path_creat);
        mEnsure = (TextView)findViewById(R.id.app_select_path_ensure);
        mSelectPathShowTitle = (TextView)findViewById(R.id.app_select_path_show_title);
        mSelectPathShowContent = (TextView)findViewById(R.id.app_select_path_show_content);
        mListView  = (ListView)findViewById(R.id.app_select_path_list);
        cancel = (TextView)findViewById(R.id.cancel);
        createDir = (ImageView)findViewById(R.id.create_dir);
    }

    private void initData(){
        mSelectPathShowTitle.setText(Strings.getString(R.string.App_Select_Dest_Path, this));
        mCreatFolder.setText(Strings.getString(R.string.File_Operate_Create_Folder_Remind, this));
        mEnsure.setText(Strings.getString(R.string.App_Paste_Lable, this));
        cancel.setText(Strings.getString(R.string.App_Button_Cancel, this));

        mBack.setImageResource(R.drawable.ic_app_back);
        mBack.setVisibility(View.VISIBLE);

        // The caller must pass extras. getExtras() returns null when there are none, and the next
        // line would then fail.
        Bundle bundle = getIntent().getExtras();
        mIsLoacl = bundle.getBoolean(Constant.DEVICE_OR_LOCAL);
        mIsUpload = bundle.getBoolean(Constant.TRANSFER_IS_UPLOAD);
        // LOCAL_TYPE defaults to LOCAL_ALL, so only a caller that asks for LOCAL_ALBUM starts in
        // the DCIM folder.
        int localType = bundle.getInt(Constant.LOCAL_TYPE, LOCAL_ALL);

        String title = Strings.getString(
                mIsLoacl ? R.string.App_Phone_Album : R.string.App_Device_Hard_Disk, this
        );
        mTitle.setText(title);

        // The second constructor argument picks the data source. Phone storage uses 3; otherwise
        // the device type value 2, 1 or 4 is passed through as it stands. The third argument is 5
        // in every branch.
        if(mIsLoacl){
            fileDataAcceptAndOperation = new FileDataAcceptAndOperation(this, 3, 5);
        } else {
            if(FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
                LogWD.writeMsg(this, 2, "Storage");
                fileDataAcceptAndOperation = new FileDataAcceptAndOperation(this, 2, 5);
            } else if(FunctionSwitch.CURRENT_DEVICE_TYPE == 1) {
                LogWD.writeMsg(this, 2, "WIFI");
                fileDataAcceptAndOperation = new FileDataAcceptAndOperation(this, 1, 5);
            } else if(FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {
                LogWD.writeMsg(this, 2, "hid");
                fileDataAcceptAndOperation = new FileDataAcceptAndOperation(this, 4, 5);
            }
        }
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);

        // This is a static shared with other code. It is written before the first query and stays
        // set after this screen closes.
        DataContants.ACCEPT_ROOTDIR_CURRENT_MODE = 2;
        if (mIsLoacl && localType == LOCAL_ALBUM) {
            String picturesStorePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM";// 图片默认存储路径
            // The browse helper's folder is set to DCIM before querying, because
            // getFileListFInishHandler later copies that folder path into the current path.
            fileDataAcceptAndOperation.getmFileListWebDavCommandHandle().setmCurFolderPath(picturesStorePath);
            fileDataAcceptAndOperation.getmFileListDataSourceHandler().queryAcceptFileListForFolderPath(
                    picturesStorePath, DataContants.CURRENT_SORT_TYPE, true);
        } else {//获取根路径的数据
            fileDataAcceptAndOperation.getmFileListDataSourceHandler().queryAcceptRootFileList(true);
        }

    }

    private void initListener(){
        mBack.setOnClickListener(this);
        mCreatFolder.setOnClickListener(this);
        mEnsure.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        cancel.setOnClickListener(this);
        createDir.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.app_topbar_left_image) {
            quitOrBack();
        } else if (id == R.id.app_topbar_center_text) {
            showPopupWindow();
        } else if (id == R.id.transfer_history_path_delete) {//清除弹窗数据
            GeneralDialog generalDialog = new GeneralDialog(this, R.style.wdDialog, mHandler, R.string.Add_Transfer_History_Delete);
            generalDialog.setCanceledOnTouchOutside(false);
            generalDialog.show();
            // The confirmation dialog reports back through mHandler with BUTTON_CLICK_OK after the
            // popup has closed.
            mValsadexPopupWindom.dismiss();
        } else if (id == R.id.create_dir || id == R.id.app_select_path_creat) {
            showCreatFolderDialog();
        } else if (id == R.id.app_select_path_ensure) {

            LogWD.writeMsg(this,2, "fileDataAcceptAndOperation.getmCurrentPath(): " + fileDataAcceptAndOperation.getmCurrentPath());

            // A destination equal to, or containing, a selected source path is refused. For
            // example, with source /Music/a and current path /Music/a/b, contains() matches, a
            // toast is shown, and nothing is returned.
            if (FunctionSwitch.copyList != null && !FunctionSwitch.copyList.isEmpty()) {
                for (FileNode allSelectedFileNode : FunctionSwitch.copyList) {
                    LogWD.writeMsg(this,2, "allSelectedFileNode : " + allSelectedFileNode.getmFileDevPath());
                    if (fileDataAcceptAndOperation.getmCurrentPath().equals(allSelectedFileNode.getmFileDevPath()) || fileDataAcceptAndOperation.getmCurrentPath().contains(allSelectedFileNode.getmFileDevPath())) {
                        UtilTools.showToast(this, Strings.getString(R.string.App_Transfer_Error11, this)); // 不能在原目录移动
                        return;
                    }
                }

            }

            // Same test over the second shared selection list. A match in either list stops the
            // ensure action.
            if (FunctionSwitch.selectCopyFile != null && !FunctionSwitch.selectCopyFile.isEmpty()) {
                for (FileNode allSelectedFileNode : FunctionSwitch.selectCopyFile) {
                    LogWD.writeMsg(this,2, "allSelectedFileNode : " + allSelectedFileNode.getmFileDevPath());
                    if (fileDataAcceptAndOperation.getmCurrentPath().equals(allSelectedFileNode.getmFileDevPath()) || fileDataAcceptAndOperation.getmCurrentPath().contains(allSelectedFileNode.getmFileDevPath())) {
                        UtilTools.showToast(this, Strings.getString(R.string.App_Transfer_Error11, this)); // 不能在原目录移动
                        return;
                    }
                }

            }

            // Result code 10 with SELECT_PATH hands the chosen path to the caller. The same path
            // is also kept in CopyPasteInstance as the pending upload path.
            Intent intent = new Intent();
            intent.putExtra("SELECT_PATH", fileDataAcceptAndOperation.getmCurrentPath());
            setResult(10,intent);
            CopyPasteInstance.getInstance().setmTempUploadPath(fileDataAcceptAndOperation.getmCurrentPath());
            finish();
        } else if (id == R.id.cancel) {
            // Result 0 tells the caller nothing was chosen. Unlike quitOrBack, no pending paste is
            // cancelled here.
            setResult(0);
            finish();
        }
    }

    /**
     * 创建目录
     */
    private void showCreatFolderDialog(){
        // The dialog gets mHandler and the current path. A confirmed name comes back as message
        // 201, and operation type 0 matches how the result handlers treat folder creation.
        CreatAndRenameFileDialog creatAndRenameFileDialog = new CreatAndRenameFileDialog(this, R.style.wdDialog, mHandler, R.string.File_Operate_Create_Folder_Remind, fileDataAcceptAndOperation.getmCurrentPath());
        creatAndRenameFileDialog.setmOperationType(0);
        creatAndRenameFileDialog.setCanceledOnTouchOutside(false);

        // For device type 4 only, the dialog gets a blank FileNode flagged as local. Other types
        // leave it unset.
        if(FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {
            FileNode fileNode = new FileNode();
            fileNode.setLocal(true);
            creatAndRenameFileDialog.setmFileNode(fileNode);
        }
        creatAndRenameFileDialog.show();

    }

    /**
     * 中间标题点击，弹出弹框
     */
    private void showPopupWindow() {
        // Highlights the title while the popup is open; onDismiss clears the highlight.
        mTitle.setSelected(true);
        // The serial comes from the USB storage API for device type 2 and from the shared
        // FunctionSwitch value otherwise. clearHistoryPathData picks it the same way, so both
        // touch the same rows.
        String deviceSN = "";
        if(FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
            deviceSN = UStorageDeviceCommandAPI.getInstance().getDeviceSN();
        } else {
            deviceSN = FunctionSwitch.CURRENT_DEVICE_SN;
        }
        // History kind 1 is used for uploads and 5 otherwise, matching the kind
        // clearHistoryPathData deletes.
        if (mIsUpload) {
            mTransferHistoryList = DataBaseManager.getInstance().getmTransferDataBaseManager()
                    .acceptTransferHistoryInfo(deviceSN, 1);
        } else {
            mTransferHistoryList = DataBaseManager.getInstance().getmTransferDataBaseManager()
                    .acceptTransferHistoryInfo(deviceSN, 5);
        }
        View view = View.inflate(this, R.layout.dialog_transfer_history_path, null);
        mHistoryTitle = (TextView) view.findViewById(R.id.transfer_history_path_title);
        mHistoryDelete = (ImageView) view.findViewById(R.id.transfer_history_path_delete);
        mHistoryListView = (ListView) view.findViewById(R.id.transfer_history_path_list);
        View popupwindowView = view.findViewById(R.id.popupwindow_view);

        mHistoryTitle.setText(Strings.getString(R.string.Add_Transfer_History_Title, this));

        TransferHistoryPathAdapter pathAdapter = new TransferHistoryPathAdapter(this, mTransferHistoryList);
        mHistoryListView.setAdapter(pathAdapter);

        mValsadexPopupWindom = new ValsadexPopupWindom(view,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mValsadexPopupWindom.setOutsideTouchable(true);
        // A background drawable is set so that setOutsideTouchable takes effect on older Android
        // releases, letting a tap outside close the popup.
        mValsadexPopupWindom.setBackgroundDrawable(new BitmapDrawable());
        mValsadexPopupWindom.showAsDropDown(appTopBar);
        mValsadexPopupWindom.setOnDismissListener(this);

        // The delete icon and the history rows reuse this activity's onClick and onItemClick,
        // which separate them by view id.
        mHistoryDelete.setOnClickListener(this);
        mHistoryListView.setOnItemClickListener(this);
        // Tapping the popupwindow_view area also closes the popup.
        popupwindowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mValsadexPopupWindom.dismiss();
            }
        });
    }

    @Override
    public void onDismiss() {
        mTitle.setSelected(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long arg3) {
        // Both the folder list and the popup's history list land here, and the parent's id decides
        // which. Any list other than the folder list is treated as the history list.
        if(parent.getId() == R.id.app_select_path_list){
            FileNode selectFileNode = mFileList.get(position);
            // An entry whose read-only flag is above zero is not opened. A toast is shown and
            // nothing loads.
            if (selectFileNode.getmReadOnly() > 0) {
                UtilTools.showToast(this, "只读盘");
                return ;
            }
            // The dialog stays up until getFileListFInishHandler or acceptFileListDataError hides
            // it.
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
            getChirldFileList(selectFileNode);
        } else {
            // A history row jumps straight to its stored path. The path is kept as the pending
            // upload path, made current, and queried with sort type 0. Its listing is pushed like
            // any other, so back then returns to the folder shown before the jump.
            TransferHistoryInfoBean transferHistoryInfoBean = mTransferHistoryList.get(position);
            CopyPasteInstance.getInstance().setmTempUploadPath(transferHistoryInfoBean.getHistoryPath());
            fileDataAcceptAndOperation.setmCurrentPath(transferHistoryInfoBean.getHistoryPath());
            fileDataAcceptAndOperation.getmFileListDataSourceHandler()
                    .queryAcceptFileListForFolderPath(transferHistoryInfoBean.getHistoryPath(), 0, true);
            mValsadexPopupWindom.dismiss();
        }
    }

    @Override
    public void acceptFileListDataSuccful(List<FileNode> arg0) {
        // The helper's list is copied twice. mFileList feeds the adapter, and a separate copy goes
        // onto the front of fileListArrays, so at this point the shown list and the saved level
        // are distinct objects.
        FileNodeArrayManager fileNodeArrayManager = fileDataAcceptAndOperation.getmFileNodeArrayManager();
        mFileList = new ArrayList<FileNode>();
        mFileList.addAll(fileNodeArrayManager.getmFileList());
        List<FileNode> resultFileList = new ArrayList<FileNode>();
        resultFileList.addAll(mFileList);
        fileListArrays.addFirst(resultFileList);
        // Screen updates go through mHandler rather than happening here, matching how the error
        // callback moves its work onto the UI thread.
        mHandler.sendEmptyMessage(GET_EXPLOR_DATA_FINISH);
    }
    @Override
    public void acceptFileListDataError(int arg0) {
        //走到这里，有可能是进入子目录，获取文件列表失败
        // The listing on screen stays, so the dialog closes and the current path goes back to the
        // folder shown, rebuilt from its first entry as quitOrBack does.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                if (mFileList != null && mFileList.size() != 0) {
                    fileDataAcceptAndOperation.setmCurrentPath(UtilTools.deleteFileNameFromPath(mFileList.get(0).getmFileDevPath()));
                }
            }
        });
    }

    @Override
    public void operationSuccful(int operationType) {
        // Results are turned into messages so the UI work in operationActionSuccfulHandler runs on
        // mHandler's thread. The type travels boxed in obj.
        Message message = Message.obtain();
        message.what = HANDLER_MESSAGE_FILE_OPERATION_SUCCFUL;
        message.obj = operationType;
        mHandler.sendMessage(message);
    }
    @Override
    public void operationError(int operationType, int operationResult) {
        Message message = Message.obtain();
        message.what = HANDLER_MESSAGE_FILE_OPERATION_FAIL;
        message.obj = operationType;
        // arg1 carries the result code alongside the operation type.
        message.arg1 = operationResult;
        mHandler.sendMessage(message);
    }

    // 总体的消息处理中心
    private Handler mHandler = new Handler() {
        // Also receives codes sent by the dialogs: BUTTON_CLICK_OK confirms clearing the history
        // and 201 carries a new folder name.
        public void dispatchMessage(android.os.Message msg) {
            // mHandler is built with the no-argument constructor during field initialisation,
            // which happens on the main thread where the activity is created. Every case below
            // therefore runs on that thread.
            switch (msg.what) {
                case GET_EXPLOR_DATA_FINISH: //网络请求数据成功
                    getFileListFInishHandler();
                    break;
                case HANDLER_MESSAGE_FILE_OPERATION_SUCCFUL://文件操作成功之后的处理
                    operationActionSuccfulHandler(msg);
                    break;
                case HANDLER_MESSAGE_FILE_OPERATION_FAIL://文件操作失败之后的处理
                    operationActionErrorHandler(msg);
                    break;
                case GeneralDialog.BUTTON_CLICK_OK://清除历史路径确认
                    clearHistoryPathData();
                    break;
                case 201://创建文件夹
                    String fileName = (String)msg.obj;
                    fileDataAcceptAndOperation.getmFileListWebDavCommandHandle().tryCreatFolder(fileName);
                    break;

            }
        };
    };

    /**
     * 获取文件列表完成之后的处理UI的方法
     */
    private void getFileListFInishHandler(){
        // At the root, the create and ensure buttons are disabled, so a destination must be a
        // folder below the root listing.
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
        if (fileDataAcceptAndOperation.getmFileListDataSourceHandler().isRootDir()) {
            mCreatFolder.setEnabled(false);
            mEnsure.setEnabled(false);
        } else {
            mCreatFolder.setEnabled(true);
            mEnsure.setEnabled(true);
        }

        // The adapter is created on the first listing and reused afterwards. Edit mode is switched
        // off because this list is only used to navigate.
        if(mFileListAdapter==null){
            mFileListAdapter = new ExplorFileListAdapter(this,mFileList,mHandler);
            mFileListAdapter.setmIsNotNeedEditMode(true);
            mListView.setAdapter(mFileListAdapter);
        } else{
            mFileListAdapter.setmFileList(mFileList);
            mFileListAdapter.notifyDataSetChanged();
        }

        String title = Strings.getString(
                mIsLoacl ? R.string.App_Phone_Album : R.string.App_Device_Hard_Disk, this
        );

        mTitle.setText(title + " ( " + mFileList.size() + " )");
        // After every load the current path is taken from the browse helper's folder. Plain
        // navigation, history jumps and the album start therefore all end with the path coming
        // from the same source.
        fileDataAcceptAndOperation.setmCurrentPath(fileDataAcceptAndOperation.getmFileListWebDavCommandHandle().getmCurFolderPath());
        mSelectPathShowContent.setText(" ( " + fileDataAcceptAndOperation.getmFileListWebDavCommandHandle().getmCurFolderPath() + " )");
    }



    private void getChirldFileList(FileNode selectFileNode) {
        // The path is set before the query, and the helper's list is cleared so the next listing
        // starts from an empty list. If the load fails, acceptFileListDataError rolls the path
        // back to the folder still shown.
        fileDataAcceptAndOperation.setmCurrentPath(selectFileNode.getmFileDevPath());
        fileDataAcceptAndOperation.getmFileNodeArrayManager().getmFileList().clear();
        fileDataAcceptAndOperation.getmFileListDataSourceHandler().queryAcceptFileListForFolderPath(
                selectFileNode.getmFileDevPath(), 0, true);
    }

    /**
     * 顶部title的后退和退出操作
     */
    private void quitOrBack(){
            // A single stored level means the first listing is on screen, so back closes the
            // screen and cancels the pending paste. Otherwise the top level is dropped and the one
            // below is shown again without a reload.
            if (fileListArrays.size() <= 1) {
                finish();
                CopyPasteInstance.getInstance().cancelPast();
            } else {
                //不是根目录，数据显示上一层级的
                fileListArrays.removeFirst();
                List<FileNode> firstList = fileListArrays.getFirst();
                if (firstList.size() != 0) {
                    // The folder shown is worked out as the parent of its first entry, via
                    // deleteFileNameFromPath. An empty result disables create and ensure, as at
                    // the root in getFileListFInishHandler. An empty level keeps the old current
                    // path and button states.
                    String selectFilePath = firstList.get(0).getmFileDevPath();
                    String parentPath = UtilTools.deleteFileNameFromPath(selectFilePath);
                    fileDataAcceptAndOperation.setmCurrentPath(parentPath);
                    mSelectPathShowContent.setText(" ( " + parentPath + " )");
                    if (TextUtils.isEmpty(parentPath)) {
                        mCreatFolder.setEnabled(false);
                        mEnsure.setEnabled(false);
                    } else {
                        mCreatFolder.setEnabled(true);
                        mEnsure.setEnabled(true);
                    }
                }
                // mFileList now points to the stack's top list itself, so later in-place changes
                // to mFileList also change that stored level.
                mFileList = firstList;
                mFileListAdapter.setmFileList(firstList);
                mFileListAdapter.notifyDataSetChanged();
                String title = Strings.getString(
                        mIsLoacl ? R.string.App_Phone_Album : R.string.App_Device_Hard_Disk, this
                );
                mTitle.setText(title + " ( " + mFileList.size() + " )");
            }
    }


    private void clearHistoryPathData() {
        String deviceSN = "";
        if(FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
            deviceSN = UStorageDeviceCommandAPI.getInstance().getDeviceSN();
        } else {
            deviceSN = FunctionSwitch.CURRENT_DEVICE_SN;
        }
        // Kind 1 is used for uploads and 5 otherwise, the same rows showPopupWindow lists. The
        // boolean returned by the database call decides which toast is shown.
        int tran = mIsUpload ? 1 : 5;
        if (DataBaseManager.getInstance().getmTransferDataBaseManager().clearTableDataForDevSn(deviceSN, tran)) {
            UtilTools.showToast(this, Strings.getString(R.string.Add_Transfer_History_Delete_Succful, this));
        } else {
            UtilTools.showToast(this, Strings.getString(R.string.Add_Transfer_History_Delete_Error, this));
        }

    }

    private void operationActionSuccfulHandler(Message msg){
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
        // Only type 0, folder creation, refreshes the data. Any other type just redraws the list.
        int operationType = (Integer) msg.obj;
        if (operationType == 0) {
            UtilTools.showToast(this, Strings.getString(R.string.File_Operate_Create_Folder_Successfully, this));
            String title = Strings.getString(
                    mIsLoacl ? R.string.App_Phone_Album : R.string.App_Device_Hard_Disk, this
            );
            mTitle.setText(title + " ( " + mFileList.size() + " )");
            List<FileNode> tempList = fileDataAcceptAndOperation.getmFileNodeArrayManager().getmFileList();
            // mFileList is refilled in place from the helper's list. After a back step it is the
            // stack's top list, so that stored level is updated as well.
            mFileList.clear();
            mFileList.addAll(tempList);
            mFileListAdapter.setmFileList(mFileList);
        }
        mFileListAdapter.notifyDataSetChanged();
    }
    private void operationActionErrorHandler(Message msg){
        //msg.obj为操作类型 重命名 创建文件夹
        //msg.arg1为错误码
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
        int operationType = (Integer) msg.obj;
        int errorCode = msg.arg1;
        // Only folder creation (type 0) gets an error toast. Other types just close the progress
        // dialog.
        if (operationType == 0) {
            UtilTools.showToast(this, Strings.getString(R.string.KHTransfer_Error_CreateFolder, this));
        }
    }

    /**
     * Finishes the activity on DEVICE_OFFLINE_NOTIFY, the only action it is registered for.
     */
    private class OfflineRegisterReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            switch (action) {
                case "DEVICE_OFFLINE_NOTIFY": //设备发生断开线
                    finish();
                    break;
            }
        }
    }

    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null; //监听广播接受对象
    /**
     * 注册广播接受
     */
    public void registerBoadcastReceiverHandle() {
        IntentFilter IntentFilter_actions = new IntentFilter();
        IntentFilter_actions.addAction("DEVICE_OFFLINE_NOTIFY");
        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        // From API level 34 the platform overload takes the export flag directly; below that,
        // ContextCompat applies it. In both paths RECEIVER_NOT_EXPORTED stops other apps from
        // sending to this receiver.
        if(Build.VERSION.SDK_INT>=34){
            registerReceiver(mRegisterBoadcastReceiver, IntentFilter_actions, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, IntentFilter_actions, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

    }

    /**
     * Values for the LOCAL_TYPE extra. LOCAL_ALBUM with a local source starts in DCIM; anything
     * else starts at the root listing.
     */
    public static final int LOCAL_ALL = 0;
    public static final int LOCAL_ALBUM = 1;
}
