/*
 * Activity that browses backup data stored on a device, grouped first by phone name and then by
 * data type (album, video, audio, documents, contacts). On create it asks RestoreBackupDataHandler
 * for the backup map, which comes back through checkBackupDirFinish and is handed to mHandler,
 * which picks the current phone and opens the album tab. Tab clicks go through setTypeViewSelect,
 * which reuses a cached view or builds one from the RestoreDataBean of that type. mShowType
 * records the open tab and decides which view the edit-mode actions act on. Restore, share and
 * delete work on the selected nodes of the current file list, and results return as messages to
 * mHandler.
 */
package com.valsadex.uirelated.functionview.filemanager.browse;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valsadex.logicrelated.function.backupandrestore.restore.IAcceptPhoneDelegate;
import com.valsadex.logicrelated.function.backupandrestore.restore.RestoreBackupDataHandler;
import com.valsadex.logicrelated.function.backupandrestore.restore.bean.RestoreDataBean;
import com.valsadex.logicrelated.function.phonebackup.datahandler.PhoneBackupDeviceAlbumDataHandler;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.functionview.camerabackup.backupshow.view.AlbumListShowView;
import com.valsadex.uirelated.functionview.contactsbackup.view.ContactsBrowseView;
import com.valsadex.uirelated.functionview.filemanager.browse.adapter.BrowseSelectPhoneAdapter;
import com.valsadex.uirelated.functionview.filemanager.fileshow.dialog.DeviceCopyAndCutDialog;
import com.valsadex.uirelated.functionview.filemanager.fileshow.view.FileListShowContentView;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.DownLoadFileDialog;
import com.valsadex.uirelated.otherabout.dialog.GeneralDialog;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.FileUtil;
import com.valsadex.uirelated.otherabout.valsadexUtil.GetPhoneMac;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;
import com.valsadex.uirelated.otherabout.view.ValsadexPopupWindom;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * <p>类的功能:浏览设备中的备份数据 <p>
 */
public class BrowseBackupDataActivity extends AppCompatActivity implements View.OnClickListener,
        IAcceptPhoneDelegate, PopupWindow.OnDismissListener, AdapterView.OnItemClickListener,
        DownLoadFileDialog.IDownloadResultDelefate{

    /**
     * Message code sent by checkBackupDirFinish, so that the title and tab set-up run inside
     * mHandler instead of inside the delegate callback.
     */
    private static final int BROWSE_ACCEPT_PHONE_FINISH = 170;
    //相册
    protected RelativeLayout mAlbumRl;
    //视频
    protected RelativeLayout mVideoRl;
    //音频
    protected RelativeLayout mAudioRl;
    //文档
    protected RelativeLayout mDocRl;
    //通迅录
    protected RelativeLayout mContactRl;
    //选择手机列表
    private List<String> mPhoneList = new ArrayList<>();
    //标题
    protected TextView mTitle;
    //返回或者选择按钮
    protected ImageView mBackOrSelect;
    //标题右边编辑按钮
    protected ImageView mEditMode;
    //创建popupwindow选择手机
    private ValsadexPopupWindom mValsadexPopupWindom;
    //顶部栏
    protected RelativeLayout appTopBar;
    /**
     * Starts as Build.MODEL plus the MAC address without colons; for example, model "X1" and MAC
     * "aa:bb" give "X1(aabb)". It is later replaced by a key of mRestoreData, and it is the key
     * setTypeViewSelect looks up.
     */
    protected String mPhoneName; //当前选择的手机名称
    /**
     * Index of mPhoneName in mPhoneList. It stays 0 when this phone's own name is not among the
     * backup keys, so the first key is shown then.
     */
    protected int mPhoneIndex = 0;

    /**
     * Created anew on each acceptPhoneBackupData call, with this activity as the delegate that
     * receives checkBackupDirFinish.
     */
    protected RestoreBackupDataHandler mRestoreBackupDataHandler;
    private BrowseSelectPhoneAdapter mBrowseSelectPhoneAdapter;
    /**
     * Phone name to the list of backup beans, one per data type. Set only in checkBackupDirFinish
     * and read by setTypeViewSelect.
     */
    private HashMap<String,List<RestoreDataBean>> mRestoreData;

    //当前显示的类型
    private int mShowType;

    /**
     * Rebuilt each time the album tab has to load data. It reports back to mHandler, and
     * addAlbumListView then reads its album list and backup dir.
     */
    private PhoneBackupDeviceAlbumDataHandler mAlbumDataHandler;
    /**
     * Cached album view. setSelectTypeStatus reuses it only while its backup dir contains the
     * current title text.
     */
    private AlbumListShowView mAlbumListShowView;
    /**
     * Cached video, audio and document list views. addMediaFileView reuses them, and onItemClick
     * clears them when another phone is chosen.
     */
    private FileListShowContentView mVideoListShowView;
    private FileListShowContentView mAudioListShowView;
    private FileListShowContentView mDocListShowView;
    /**
     * Contacts view, built anew by showTypeDataView and reused when its device path contains the
     * title text.
     */
    private ContactsBrowseView mContactsBrowseView;

    /**
     * When true, setTypeViewSelect ignores tab clicks, the left button does select-all instead of
     * finishing, and back only leaves edit mode.
     */
    private boolean mIsEditMode = false;
    /**
     * Select-all state for the current list. It flips each time showViewSelectAll acts on a file
     * list view.
     */
    private boolean mIsSelectAll = false;

    //内容展示区
    protected RelativeLayout mContentRl;
    /**
     * Shared placeholder, inflated once in initEmptyView and re-added whenever a type has no
     * backup data.
     */
    protected RelativeLayout mEmptyView;
    protected TextView mEmptyTextView;

    /**
     * Shown only in edit mode. Its three buttons are enabled according to the selection count in
     * reflashBottomBar.
     */
    private LinearLayout mBottomBar;

    private LinearLayout mBottomBarRestore;
    private TextView mBottomBarRestoreText;
    private LinearLayout mBottomBarShare;
    private TextView mBottomBarShareText;
    private LinearLayout mBottomBarDelete;
    private TextView mBottomBarDeleteText;

    /**
     * Kept in a field so the download result messages can dismiss the dialog that started the
     * download.
     */
    private DownLoadFileDialog mDownLoadFileDialog;
    //------------------------------------------------------------------------------------------------
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            int msgFlag = msg.what;
            // Switches on msg.what. The codes come from this class and from the views, album
            // handler and dialogs that are given mHandler.
            switch (msgFlag) {
                //接收备份数据完成
                case BROWSE_ACCEPT_PHONE_FINISH:
                    //关闭回执框
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    // With no backup phones the title keeps the local name and no tab is opened,
                    // though the progress dialog is still closed.
                    if (mPhoneList!=null && mPhoneList.size()>0){
                        mPhoneName = mPhoneList.get(mPhoneIndex);
                        mTitle.setText(mPhoneName);
                        // After the backup data arrives, the album tab is always opened first.
                        setTypeViewSelect(3);
                    }
                    break;
                // 相册备份数据完成
                case 311:
                    //关闭回执框
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    // Reached when the album handler reports back. addAlbumListView shows its
                    // albums or the empty view.
                    addAlbumListView();
                    break;
                //按消息内容进入或退出编辑模式
                case 4:
                    // The sender must put a non-null Boolean in obj, because it is unboxed when
                    // passed to isJoinEditMode.
                    Boolean isEdit = (Boolean) msg.obj;
                    isJoinEditMode(isEdit);
                    break;
                //更新底部栏
                case 9:
                    // Recomputes which bottom-bar buttons are enabled from the number of selected
                    // files.
                    reflashBottomBar();
                    break;
                //进入编辑模式
                case 7:
                    // Enters edit mode without the joinEditModeReflashData call that the top-bar
                    // button makes.
                    isJoinEditMode(true);
                    break;
                //确认删除
                case GeneralDialog.BUTTON_CLICK_OK:
                    // Sent by the GeneralDialog from showDeleteFileDialog. On the album and
                    // contacts tabs getCurrentShowView returns null, so nothing is deleted there.
                    FileListShowContentView currentShowView = getCurrentShowView();
                    if (currentShowView!=null){
                        currentShowView.deleteFile();
                    }
                    break;
                //单个文件下载完成
                case 70:
                    if (mDownLoadFileDialog!=null){
                        mDownLoadFileDialog.dismiss();
                    }
                    // obj holds the local path written by the single-file download, set in
                    // downloadFinish.
                    String downloadPath = (String)msg.obj;
                    FileUtil.shareFile2LocalPath(downloadPath,BrowseBackupDataActivity.this);
                    break;
                //下载失败
                case 71:
                    if (mDownLoadFileDialog!=null){
                        mDownLoadFileDialog.dismiss();
                    }
                    // The failure toast is shared by single and multiple downloads, since both
                    // failure paths post the same code.
                    UtilTools.showResultToast(BrowseBackupDataActivity.this, false);
                    break;
                //多个文件下载完成
                case 72:
                    if (mDownLoadFileDialog!=null && mDownLoadFileDialog.isShowing()){
                        mDownLoadFileDialog.dismiss();
                    }
                    // Unchecked cast of the path list set in downloadMultiFinish.
                    List<String> downloadPaths = (List<String>)msg.obj;
                    FileUtil.shareMultipleFile2Path(downloadPaths,BrowseBackupDataActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    //------------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_browse);
        // The progress dialog must be initialised before initData, because acceptPhoneBackupData
        // shows it straight away.
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this, Strings.getString(R.string.App_CenterProgress_Loading, this));
        SystemUtil.setStatusBarColor(BrowseBackupDataActivity.this);
        // initView must run before initData, which writes to the views it looks up.
        initView();
        initData();
        initListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is always consumed, so the key first leaves edit mode and only finishes the
            // activity outside it.
            case KeyEvent.KEYCODE_BACK:
                backHandler();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
    //------------------------------------------------------------------------------------------------
    /**
     * 初始化View
     */
    private void initView() {
        mTitle = (TextView) findViewById(R.id.app_topbar_center_text);
        mBackOrSelect = (ImageView) findViewById(R.id.app_topbar_left_image);
        mEditMode = (ImageView) findViewById(R.id.app_topbar_right_image);
        appTopBar = (RelativeLayout) findViewById(R.id.app_topbar);

        mAlbumRl = (RelativeLayout) findViewById(R.id.browse_album);
        mVideoRl = (RelativeLayout) findViewById(R.id.browse_video);
        mAudioRl = (RelativeLayout) findViewById(R.id.browse_audio);
        mDocRl = (RelativeLayout) findViewById(R.id.browse_doc);
        mContactRl = (RelativeLayout) findViewById(R.id.browse_contact);

        mContentRl = (RelativeLayout) findViewById(R.id.browse_content_rl);
        mBottomBar = (LinearLayout)findViewById(R.id.file_list_bottom_bar);
        mBottomBarRestore = (LinearLayout)findViewById(R.id.file_bottom_restore);
        mBottomBarRestoreText = (TextView)findViewById(R.id.file_bottom_restore_text);
        mBottomBarShare = (LinearLayout)findViewById(R.id.file_bottom_share);
        mBottomBarShareText = (TextView)findViewById(R.id.file_bottom_share_text);
        mBottomBarDelete = (LinearLayout)findViewById(R.id.file_bottom_delete);
        mBottomBarDeleteText = (TextView)findViewById(R.id.file_bottom_delete_text);
        // The empty view is prepared here once so every tab can reuse the same instance.
        initEmptyView();
    }

    private void initEmptyView() {
        // Inflated with no parent so that it can be added to mContentRl later. The layout_
        // attributes of the root are therefore not applied.
        View contentView = View.inflate(this, R.layout.empty_view, null);
        mEmptyView = (RelativeLayout) contentView.findViewById(R.id.file_manager_file_empty_view);
        mEmptyTextView = (TextView) contentView.findViewById(R.id.file_manager_file_empty_text);
        mEmptyTextView.setText(Strings.getString(R.string.File_Label_FileList_Empty, this));
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //在手机型号后加上mac地址区分手机
        String macAddress = GetPhoneMac.recupAdresseMAC(WDApplication.getInstance());
        // Removing the colons makes the name match the form the backup keys are compared against
        // in checkBackupDirFinish.
        macAddress = macAddress.replace(":", "");
        mPhoneName = Build.MODEL + "(" + macAddress + ")";
        mTitle.setText(mPhoneName);
        Drawable drawable = getResources().getDrawable(R.drawable.expand_arror_select);
        // setCompoundDrawables uses the drawable's bounds as given, so the 60 by 60 pixel bounds
        // must be set first or the arrow would not be drawn at a size.
        drawable.setBounds(0, 0, 60, 60);
        mTitle.setCompoundDrawablePadding(3);
        mTitle.setCompoundDrawables(null, null, drawable, null);
        mBackOrSelect.setImageResource(R.drawable.ic_app_back);
        mBackOrSelect.setVisibility(View.VISIBLE);

        mEditMode.setImageResource(R.drawable.ic_join_edit_mode);
        mEditMode.setVisibility(View.VISIBLE);

        mBottomBarRestoreText.setText(Strings.getString(R.string.File_Bottombar_Label_Restore, this));
        mBottomBarShareText.setText(Strings.getString(R.string.EditModel_ToolBtn_Title_Share, this));
        mBottomBarDeleteText.setText(Strings.getString(R.string.App_Button_Delete, this));
        // The fetch starts last, after every view it later updates has been set up.
        acceptPhoneBackupData();
    }

    /**
     * 设置监听器
     */
    private void initListener() {
        mBackOrSelect.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        mAlbumRl.setOnClickListener(this);
        mVideoRl.setOnClickListener(this);
        mAudioRl.setOnClickListener(this);
        mDocRl.setOnClickListener(this);
        mContactRl.setOnClickListener(this);
        mEditMode.setOnClickListener(this);
        mBottomBarShare.setOnClickListener(this);
        mBottomBarRestore.setOnClickListener(this);
        mBottomBarDelete.setOnClickListener(this);
    }

    //------------------------------------------------------------------------------------------------
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.app_topbar_left_image) {
            // In edit mode the left button is the select-all toggle; outside it, it closes the
            // activity.
            if (mIsEditMode == true) {
                showViewSelectAll();
            } else {
                finish();
            }
        } else if (viewId == R.id.app_topbar_center_text) {
            showPopupWindow();
        } else if (viewId == R.id.app_topbar_right_image) {
            // When entering edit mode, message 9 is queued, so the bottom bar is refreshed after
            // joinEditModeReflashData and the mode switch have run. When leaving,
            // isJoinEditMode(false) calls showViewExitEdit.
            if (mIsEditMode == false) {
                mHandler.sendEmptyMessage(9);
                showVieJoinEdit();
            }
            isJoinEditMode(!mIsEditMode);
        } else if (viewId == R.id.app_topbar_left_text) {
            //不处理
        } else if (viewId == R.id.browse_album) {
            // Tab codes are album 3, video 0, audio 1, documents 2 and contacts 4. They are the
            // same values compared with RestoreDataBean.getmDataType in setTypeViewSelect.
            setTypeViewSelect(3);
        } else if (viewId == R.id.browse_video) {
            setTypeViewSelect(0);
        } else if (viewId == R.id.browse_audio) {
            setTypeViewSelect(1);
        } else if (viewId == R.id.browse_doc) {
            setTypeViewSelect(2);
        } else if (viewId == R.id.browse_contact) {
            setTypeViewSelect(4);
        } else if (viewId == R.id.file_bottom_share) {
            // Sharing first downloads the selected files, then shares them once the download
            // result reaches mHandler.
            showDownloadFileDialog();
        } else if (viewId == R.id.file_bottom_restore) {
            startRestoreAction();
        } else if (viewId == R.id.file_bottom_delete) {
            showDeleteFileDialog();
        }
    }

    //------------------------------------------------------------------------------------------------
    /**
     * 接收手机备份的数据
     */
    private void acceptPhoneBackupData() {
        //开启回执框
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
        // Each call makes a new handler object, so acceptPhoneBackupData should run only once per
        // activity.
        mRestoreBackupDataHandler = new RestoreBackupDataHandler(this);
        //检查备份目录文件接收完成并返回备份的数据集合
        mRestoreBackupDataHandler.acceptPhoneBackupData(this);
    }

    //检查备份目录文件接收完成并返回总的备份的数据集合
    @Override
    public void checkBackupDirFinish(HashMap<String, List<RestoreDataBean>> restoreData) {
        // restoreData must be non-null, because its size is read before anything else.
        LogWD.writeMsg(this,2,"checkBackupDirFinish  restoreData.size(): "+ restoreData.size());
        mRestoreData = restoreData;
        Set<String> setPhone = mRestoreData.keySet();
        // Phone names are appended in the key order of the map, which is not sorted.
        mPhoneList.addAll(setPhone);
        // Preselects this phone when its own name is one of the backup keys; otherwise mPhoneIndex
        // keeps its value.
        for (int j = 0; j < mPhoneList.size(); j++) {
            if (mPhoneName.equals(mPhoneList.get(j))) {
                mPhoneIndex = j;
                break;
            }
        }
        mHandler.sendEmptyMessage(BROWSE_ACCEPT_PHONE_FINISH);
    }

    private void showPopupWindow() {
        // With no phones loaded there is nothing to choose, so the title click is ignored.
        if (mPhoneList.size() <= 0) {
            return;
        }
        // The title stays selected while the list is open, and onDismiss clears it.
        mTitle.setSelected(true);
        View contentView = View.inflate(this, R.layout.browse_select_phone, null);
        ListView listView = (ListView) contentView.findViewById(R.id.browse_phone_list);
        // A new adapter is built on every open, so the highlighted row always follows mPhoneIndex.
        mBrowseSelectPhoneAdapter = new BrowseSelectPhoneAdapter(this, mPhoneIndex, mPhoneList);
        mBrowseSelectPhoneAdapter.setmCuurrentPosition(mPhoneIndex);
        listView.setAdapter(mBrowseSelectPhoneAdapter);
        mValsadexPopupWindom = new ValsadexPopupWindom(contentView,
                ListPopupWindow.MATCH_PARENT, ListPopupWindow.MATCH_PARENT);
        mValsadexPopupWindom.setTouchable(true);
        mValsadexPopupWindom.setOutsideTouchable(true);
        // A non-null background is set together with outside-touchable so that touches outside the
        // list dismiss it on older Android versions.
        mValsadexPopupWindom.setBackgroundDrawable(new BitmapDrawable());
        // Drops the list down from the top bar.
        mValsadexPopupWindom.showAsDropDown(appTopBar);
        mValsadexPopupWindom.setOnDismissListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onDismiss() {
        //当popupWindow消失时，取消标题的选中状态
        mTitle.setSelected(false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Switches to the chosen phone and updates the title. setSelectTypeStatus compares cached
        // view paths against that title text.
        mPhoneName = mPhoneList.get(i);
        mTitle.setText(mPhoneName);
        mPhoneIndex = i;
        mBrowseSelectPhoneAdapter.setmCuurrentPosition(i);
        mBrowseSelectPhoneAdapter.notifyDataSetChanged();
        mValsadexPopupWindom.dismiss();
        // The cached views are cleared so the new phone's data is loaded. The contacts view is
        // kept, but its path is still checked against the title before reuse.
        mAlbumListShowView = null;
        mVideoListShowView = null;
        mAudioListShowView = null;
        mDocListShowView = null;
        // Edit mode must be left first, because setTypeViewSelect does nothing while mIsEditMode
        // is true.
        if (mIsEditMode) {
            isJoinEditMode(false);
        }
        setTypeViewSelect(3);
    }

    /**
     * Outside edit mode, setSelectTypeStatus highlights the tab and returns true if a cached view
     * was shown. Otherwise the bean of that type for the current phone is looked up, and if there
     * is none the empty view is shown. In edit mode the call is a no-op, and the tab highlight is
     * not changed either.
     */
    private void setTypeViewSelect(int selectType) {
        LogWD.writeMsg(this,2, "浏览类型  selectType: "+ selectType);
        // Because of short-circuit evaluation, setSelectTypeStatus and with it mShowType are not
        // touched in edit mode.
        if (mIsEditMode == false && setSelectTypeStatus(selectType) == false) {
            RestoreDataBean bean = null;
            // A phone name that is not a key gives null here, which leads to the empty view.
            List<RestoreDataBean> restoreDataList = mRestoreData.get(mPhoneName);
            if (restoreDataList != null && restoreDataList.size() > 0) {
                for (RestoreDataBean restoreDataBean : restoreDataList) {
                    int type = restoreDataBean.getmDataType();
                    if (selectType == type) {
                        bean = restoreDataBean;
                        break;
                    }
                }
            }
            if (bean == null) {
                LogWD.writeMsg(this,2, "浏览类型  无备份数据");
                mContentRl.removeAllViews();
                mContentRl.addView(mEmptyView);
            } else {
                LogWD.writeMsg(this,2, "浏览类型  有备份数据 devPath: "+ bean.getmRetoreDevPath());
                showTypeDataView(bean);
            }
        }
    }

    /**
     * Records mShowType, moves the selected state to one tab and hides the edit button for album
     * and contacts. It returns true only when a cached view exists and its path contains the title
     * text. For example, title "X1(aabb)" and path ".../X1(aabb)/Video" reuse the view, while a
     * path for another phone returns false so the data is reloaded.
     */
    private boolean setSelectTypeStatus(int selectType) {
        mShowType = selectType;
        // The title holds the current phone name, which is used as the substring that ties a
        // cached view to a phone.
        String strType = mTitle.getText().toString();
        if (selectType == 3) {
            mEditMode.setVisibility(View.GONE);
            mAlbumRl.setSelected(true);
            mVideoRl.setSelected(false);
            mAudioRl.setSelected(false);
            mDocRl.setSelected(false);
            mContactRl.setSelected(false);
            if (mAlbumListShowView != null) {
                //获取手机数据时手机返回的备份目录，包含选择的手机
                if (mAlbumListShowView.getmBackupDir().contains(strType)) {
                    mContentRl.removeAllViews();
                    mContentRl.addView(mAlbumListShowView);
                    return true;
                } else {
                    return false;
                }
            }
        } else if (selectType == 0) {
            mEditMode.setVisibility(View.VISIBLE);
            mVideoRl.setSelected(true);
            mAlbumRl.setSelected(false);
            mAudioRl.setSelected(false);
            mDocRl.setSelected(false);
            mContactRl.setSelected(false);
            if (mVideoListShowView != null) {
                String path = mVideoListShowView.getFileDataAcceptAndOperation().getmCurrentPath();
                if (path.contains(strType)) {
                    mContentRl.removeAllViews();
                    mContentRl.addView(mVideoListShowView);
                    return true;
                } else {
                    return false;
                }
            }
        } else if (selectType == 1) {
            mEditMode.setVisibility(View.VISIBLE);
            mAudioRl.setSelected(true);
            mAlbumRl.setSelected(false);
            mVideoRl.setSelected(false);
            mDocRl.setSelected(false);
            mContactRl.setSelected(false);
            if (mAudioListShowView != null) {
                String path = mAudioListShowView.getFileDataAcceptAndOperation().getmCurrentPath();
                if (path.contains(strType)) {
                    mContentRl.removeAllViews();
                    mContentRl.addView(mAudioListShowView);
                    return true;
                } else {
                    return false;
                }
            }
        } else if (selectType == 2) {
            mEditMode.setVisibility(View.VISIBLE);
            mDocRl.setSelected(true);
            mAlbumRl.setSelected(false);
            mVideoRl.setSelected(false);
            mAudioRl.setSelected(false);
            mContactRl.setSelected(false);
            if (mDocListShowView != null) {
                String path = mDocListShowView.getFileDataAcceptAndOperation().getmCurrentPath();
                if (path.contains(strType)) {
                    mContentRl.removeAllViews();
                    mContentRl.addView(mDocListShowView);
                    return true;
                } else {
                    return false;
                }
            }
        } else if (selectType == 4) {
            mEditMode.setVisibility(View.GONE);
            mContactRl.setSelected(true);
            mDocRl.setSelected(false);
            mAlbumRl.setSelected(false);
            mVideoRl.setSelected(false);
            mAudioRl.setSelected(false);
            if (mContactsBrowseView != null) {
                String path = mContactsBrowseView.getmDevPath();
                if (path.contains(strType)) {
                    mContentRl.removeAllViews();
                    mContentRl.addView(mContactsBrowseView);
                    return true;
                } else {
                    return false;
                }
            }
        }
        // Also reached for unknown codes or when no cached view exists, so the caller then looks
        // up the backup bean.
        return false;
    }

    /**
     * The album loads asynchronously and its view appears later via mHandler. The file types go
     * through addMediaFileView, and contacts always get a new view.
     */
    private void showTypeDataView(RestoreDataBean bean) {
        int type = bean.getmDataType();
        String path = bean.getmRetoreDevPath();
        if (type == 3) {
            LogWD.writeMsg(this,2, "浏览类型  相册");
            //开启回执框
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
            // mHandler is passed so the handler can post its completion message back to this
            // activity.
            mAlbumDataHandler = new PhoneBackupDeviceAlbumDataHandler(this, mHandler);
            mAlbumDataHandler.startAcceptAlbumData2Path(path);
        } else if (type == 0) {
            LogWD.writeMsg(this,2, "浏览类型  视频");
            // The returned view is stored back into the field, so a view created here becomes the
            // cache for that type.
            mVideoListShowView = addMediaFileView(path,mHandler,FunctionSwitch.CURRENT_DEVICE_TYPE,mVideoListShowView);
        } else if (type == 1) {
            LogWD.writeMsg(this,2, "浏览类型  音乐");
            mAudioListShowView = addMediaFileView(path,mHandler,FunctionSwitch.CURRENT_DEVICE_TYPE,mAudioListShowView);
        } else if (type == 2) {
            LogWD.writeMsg(this,2, "浏览类型  文档");
            mDocListShowView = addMediaFileView(path,mHandler,FunctionSwitch.CURRENT_DEVICE_TYPE,mDocListShowView);
        } else if (type == 4) {
            LogWD.writeMsg(this,2, "浏览类型  通讯录");
            mContactsBrowseView = new ContactsBrowseView(this,path);
            mContentRl.removeAllViews();
            mContentRl.addView(mContactsBrowseView);
        }
    }

    /**
     * Builds a file list view only when none is passed in. Either way it replaces the content
     * area, and the view is returned so the caller can cache it.
     */
    private FileListShowContentView addMediaFileView(String path,Handler handler,int deviceType,FileListShowContentView fileListShowContentView) {
        if (fileListShowContentView == null){
            // An existing view keeps the path it was built with; path is used only for a new view.
            fileListShowContentView = new FileListShowContentView(this,handler, deviceType,path, 5);
        }
        mContentRl.removeAllViews();
        mContentRl.addView(fileListShowContentView);
        return fileListShowContentView;
    }

    /**
     * Does nothing when no album handler exists. An empty album list shows the placeholder instead
     * of an album view.
     */
    private void addAlbumListView() {
        if (mAlbumDataHandler != null) {
            LinkedList<FileNode> fileNodeList = mAlbumDataHandler.getmAlbumList();
            if (fileNodeList.size() > 0) {
                String backUpDir = mAlbumDataHandler.getmBackupDir();
                mAlbumListShowView = new AlbumListShowView(this, fileNodeList, backUpDir);
                mAlbumListShowView.hideTopAndShowAlbumView();
                mContentRl.removeAllViews();
                mContentRl.addView(mAlbumListShowView);
            } else {
                mContentRl.removeAllViews();
                mContentRl.addView(mEmptyView);
            }
        }
    }

    /**
     * Called for the hardware back key. Like the left button, it leaves edit mode before it allows
     * finishing.
     */
    public void backHandler() {
        if (mIsEditMode) {
            isJoinEditMode(false);
        } else {
            finish();
        }
    }
    //---------------------------------------------------编辑模式-------------------------------------------------------------
    /**
     * 设置是否处于编辑模式下
     * @param edit
     */
    private void isJoinEditMode(boolean edit) {
        // Sets the flag and swaps the icons and bottom bar. Leaving also resets the open view
        // through showViewExitEdit, but entering does not call showVieJoinEdit; callers that need
        // it call it themselves.
        mIsEditMode = edit;
        if (mIsEditMode) {
            mBottomBar.setVisibility(View.VISIBLE);
            mBackOrSelect.setImageResource(R.drawable.ic_unselect_icon);
            mEditMode.setImageResource(R.drawable.ic_exit_edit_mode);
        } else {
            mBottomBar.setVisibility(View.GONE);
            mBackOrSelect.setImageResource(R.drawable.ic_app_back);
            mEditMode.setImageResource(R.drawable.ic_join_edit_mode);
            showViewExitEdit();
        }
    }
    //退出编辑模式
    private void showViewExitEdit() {
        // Album views have their own exit call. For contacts, getCurrentShowView returns null, so
        // only the log line runs.
        if (mShowType == 3){
            LogWD.writeMsg(this,2, "退出编辑  相册");
            if (mAlbumListShowView != null) {
                mAlbumListShowView.exitEditMode(false);
            }
        }else {
            LogWD.writeMsg(this,2, "退出编辑  视频");
            FileListShowContentView currentShowView = getCurrentShowView();
            if (currentShowView != null) {
                currentShowView.backEditModeReflashData();
            }
        }
    }

    //进入编辑模式
    private void showVieJoinEdit() {
        // Nothing is prepared for the album tab here; only the log line runs.
        if (mShowType == 3){
            LogWD.writeMsg(this,2, "进入编辑  相册");
        }else {
            LogWD.writeMsg(this,2, "进入编辑 ");
            FileListShowContentView currentShowView = getCurrentShowView();
            if (currentShowView != null) {
                currentShowView.joinEditModeReflashData();
            }
        }
    }

    //全选或者反选
    private void showViewSelectAll() {
        // On the album tab, select-all only logs, and mIsSelectAll is left as it is.
        if (mShowType == 3){
            LogWD.writeMsg(this,2, "全选或反选  相册");
        }else {
            LogWD.writeMsg(this,2, "全选或反选 ");
            FileListShowContentView currentShowView = getCurrentShowView();
            if (currentShowView != null) {
                // The icon shows the state after the flip: going to select-all shows
                // ic_file_select, and going back shows the unselect icon.
                if (mIsSelectAll) {
                    mBackOrSelect.setImageResource(R.drawable.ic_unselect_icon);
                } else {
                    mBackOrSelect.setImageResource(R.drawable.ic_file_select);
                }
                mIsSelectAll = !mIsSelectAll;
                currentShowView.selectOrUnSelectAll(mIsSelectAll);
            }
        }
    }

    /**
     * Only codes 0, 1 and 2 map to a view. Album and contacts return null, so the share, restore,
     * delete and select-all actions skip them.
     */
    private FileListShowContentView getCurrentShowView(){
        FileListShowContentView currentShowView = null;
        if (mShowType == 0){
            currentShowView = mVideoListShowView;
        }else if (mShowType == 1){
            currentShowView = mAudioListShowView;
        }else if (mShowType == 2){
            currentShowView = mDocListShowView;
        }
        return currentShowView;
    }

    //更新编辑模式下的底部状态栏，通过选择的文件个数来更新
    private void reflashBottomBar() {
        // Enabling follows the selection count: 0 disables all three buttons, 1 to 9 enable all
        // three, and 10 or more keep restore and delete but disable share. For example, 12
        // selected files give restore on, delete on and share off.
        FileListShowContentView currentShowView = getCurrentShowView();
        if (currentShowView != null) {
            if (currentShowView.getFileDataAcceptAndOperation() != null) {
                List<FileNode> selectedFileNodes = currentShowView.getFileDataAcceptAndOperation().getmFileNodeArrayManager().getAllSelectedFileNode();
                int selectedFileCount = selectedFileNodes.size();
                if (selectedFileCount == 0) {
                    mBottomBarRestore.setEnabled(false);
                    mBottomBarRestore.setSelected(false);
                    mBottomBarShare.setEnabled(false);
                    mBottomBarShare.setSelected(false);
                    mBottomBarDelete.setEnabled(false);
                    mBottomBarDelete.setSelected(false);
                } else if (selectedFileCount >= 1 && selectedFileCount <= 9) {
                    mBottomBarRestore.setEnabled(true);
                    mBottomBarDelete.setEnabled(true);

                    mBottomBarRestore.setSelected(true);
                    mBottomBarDelete.setSelected(true);

                    mBottomBarShare.setEnabled(true);
                    mBottomBarShare.setSelected(true);
                } else {
                    mBottomBarRestore.setEnabled(true);
                    mBottomBarRestore.setSelected(true);
                    mBottomBarShare.setEnabled(false);
                    mBottomBarShare.setSelected(false);
                    mBottomBarDelete.setEnabled(true);
                    mBottomBarDelete.setSelected(true);
                }
            }
        }
    }
    //------------------------------------------------------------------------------------------------
    /**
     * 分享时，展示一个下载的Dialog
     */
    private void showDownloadFileDialog(){
        FileListShowContentView currentShowView = getCurrentShowView();
        if (currentShowView != null) {
            List<FileNode> allSelectedFileNode = currentShowView.getFileDataAcceptAndOperation().getmFileNodeArrayManager().getAllSelectedFileNode();
            // Exactly one node uses the single-file dialog and ends in downloadFinish. Any other
            // count, zero included, uses the list form and ends in downloadMultiFinish.
            if (allSelectedFileNode.size()==1){
                FileNode fileNode = allSelectedFileNode.get(0);
                mDownLoadFileDialog = new DownLoadFileDialog(this, R.style.wdDialog,fileNode,this);
                mDownLoadFileDialog.setCanceledOnTouchOutside(false);
                mDownLoadFileDialog.show();
            }else {
                mDownLoadFileDialog = new DownLoadFileDialog(this, R.style.wdDialog,allSelectedFileNode,this);
                mDownLoadFileDialog.setCanceledOnTouchOutside(false);
                mDownLoadFileDialog.show();
            }
        }
    }

    @Override
    public void downloadFinish(boolean isSuccessful,String downloadPath,int errcode) {
        LogWD.writeMsg(this,1024,"下载 isSuccessful: "+ isSuccessful + "  errcode: "+ errcode + "  downloadPath: "+downloadPath);
        Message message = Message.obtain();
        message.what = isSuccessful?70:71;
        message.obj = downloadPath;
        mHandler.sendMessage(message);
    }

    @Override
    public void downloadMultiFinish(boolean isSuccessful,List<String> downloadPaths,int errcode) {
        LogWD.writeMsg(this,1024,"下载 isSuccessful: "+ isSuccessful + "  errcode: "+ errcode);
        Message message = Message.obtain();
        // Success posts 72 with the list of local paths, and failure reuses code 71 from the
        // single-file path.
        message.what = isSuccessful?72:71;
        message.obj = downloadPaths;
        mHandler.sendMessage(message);
    }


    /**
     * This only asks for confirmation. Deleting happens in the BUTTON_CLICK_OK case of mHandler.
     */
    private void showDeleteFileDialog(){
        // The dialog is given mHandler, so confirming sends GeneralDialog.BUTTON_CLICK_OK there.
        GeneralDialog generalDialog = new GeneralDialog(this, R.style.wdDialog, mHandler, R.string.File_Operate_Delete_Remind);
        generalDialog.setCanceledOnTouchOutside(false);
        generalDialog.show();
    }

    //------------------------------------------------------------------------------------------------
    //开启本地的还原机制
    public void startRestoreAction() {
        // Copies the selected nodes of the current file list into a local folder chosen by
        // creatLocalSavePath. On the album and contacts tabs there is no list view, so nothing
        // happens.
        FileListShowContentView currentShowView = getCurrentShowView();
        if (currentShowView != null) {
            //选择默认要保存的路径地址
            String saveSavePath = creatLocalSavePath();
            List<FileNode> selectedFileNodes = currentShowView.getFileDataAcceptAndOperation().getmFileNodeArrayManager().getAllSelectedFileNode();
            DeviceCopyAndCutDialog dialogCopy = new DeviceCopyAndCutDialog(this, R.style.wdDialog, false, saveSavePath,selectedFileNodes,true);
            dialogCopy.setCanceledOnTouchOutside(false);
            dialogCopy.show();
        }
    }

    /**
     * Derives a folder under the app's restore path from mShowType. For example, restore path P
     * with the video tab gives P + "/Video Backup". Contacts match no branch and return "", and
     * then no folder is made.
     */
    private String creatLocalSavePath(){
        String restoreDataPath = AppPathInfo.getRestoreDataPath();
        String defaultSavePath = "";
        if (mShowType == 3){
            defaultSavePath = restoreDataPath + "/Phone Backup";
        }else if (mShowType == 0){
            defaultSavePath = restoreDataPath + "/Video Backup";
        }else if (mShowType == 1){
            defaultSavePath = restoreDataPath + "/Audio Backup";
        }else if (mShowType == 2){
            defaultSavePath = restoreDataPath + "/Doc Backup";
        }
        if (!TextUtils.isEmpty(defaultSavePath)){
            // mkdirs returns false when the folder already exists as well as on failure, and the
            // result is only logged.
            boolean isCreate = new File(defaultSavePath).mkdirs();
            LogWD.writeMsg(this,16384,"开始还原下载 mkdirs： "+ isCreate);
        }
        return defaultSavePath;
    }

    public boolean ismIsEditMode() {
        return mIsEditMode;
    }

    /**
     * Sets only the flag, unlike isJoinEditMode, which also updates the icons and the bottom bar.
     */
    public void setmIsEditMode(boolean mIsEditMode) {
        this.mIsEditMode = mIsEditMode;
    }
}
