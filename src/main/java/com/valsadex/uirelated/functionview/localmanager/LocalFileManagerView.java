/*
 * Android view that hosts a local file browser inside a parent layout, reusing the parent's top
 * bar for the back, edit, select-all and cancel controls and adding its own toolbar and an
 * edit-mode bottom bar for copy-to, share, delete and more. Folder navigation is a stack of
 * FileListShowContentView pages kept per mode (all, quick link, download): pushShowContentView
 * swaps a new page in and records it, popShowContentView restores the page below, and back() at
 * the bottom of the stack hands control to the parent handler with GOTO_ROOR_VIEW. Dialogs and
 * content pages report back by posting message codes to the shared mHandler, whose switch
 * refreshes the title and buttons and runs create, rename, delete, copy, cut, share, sort, details
 * and image upload. Actions read the selection from the current page's node array manager when
 * they run. The working constructors set JOIN_MOD and isSelectFileModel first and then run
 * initView, initData and initListener in that order.
 */
package com.valsadex.uirelated.functionview.localmanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.utils.Constants;
import com.valsadex.logicrelated.conversionutil.DataContants;
import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.logicrelated.function.copypaste.CopyPasteInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.transfer.transferinfobean.TransferHistoryInfoBean;
import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.filemanager.fileshow.dialog.ActionBarMoreDialog;
import com.valsadex.uirelated.functionview.filemanager.fileshow.dialog.CreatAndRenameFileDialog;
import com.valsadex.uirelated.functionview.filemanager.fileshow.dialog.DeviceCopyAndCutDialog;
import com.valsadex.uirelated.functionview.filemanager.fileshow.dialog.FileDetailsDialog;
import com.valsadex.uirelated.functionview.filemanager.fileshow.dialog.SortFileDialog;
import com.valsadex.uirelated.functionview.filemanager.fileshow.dialog.UploadImageInputDialog;
import com.valsadex.uirelated.functionview.filemanager.fileshow.view.FileListShowContentView;
import com.valsadex.uirelated.maincontrolpage.homepage.ComplexHomepageActivity;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.CenterProgressDialog;
import com.valsadex.uirelated.otherabout.dialog.DownLoadFileDialog;
import com.valsadex.uirelated.otherabout.dialog.GeneralDialog;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.FileUtil;
import com.valsadex.uirelated.otherabout.valsadexUtil.OkHttp3Util;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the download result interface so DownLoadFileDialog can report back through
 * downloadFinish and downloadMultiFinish, which forward the outcome to mHandler rather than
 * touching views directly.
 */
public class LocalFileManagerView extends RelativeLayout implements View.OnClickListener,DownLoadFileDialog.IDownloadResultDelefate{
    /**所有*/
    public final static int ALL = 0;
    /**快速访问*/
    public final static int QULICK_LINK = 1;
    /**最近*/
    public final static int RECENT = 2;
    /**图片*/
    public final static int PHOTO = 3;
    /**视频*/
    public final static int VIDEO = 4;
    /**音频*/
    public final static int AUDIO = 5;
    /**文档*/
    public final static int DOCMENT = 6;
    /**下载*/
    public final static int DOWNLOAD = 7;
    /**手机相册来源*/
    public final static int ALBUM_DCIM = 8;
    /**
     * Message code sent to the parent handler when back() is pressed with no page left to pop, so
     * the parent can leave this view.
     */
    public final static int GOTO_ROOR_VIEW = 0xf0;
    /**
     * Posted from the upload worker thread once the upload attempt ends, carrying the Boolean
     * result in msg.obj.
     */
    private static final int HANDLER_MESSAGE_UPLOAD_FINISH = 0xd9;
    /**
     * Endpoint handed to OkHttp3Util.uploadImagesSync by uploadImagesToServer.
     */
    private static final String IMAGE_UPLOAD_URL = "https://images.example/img_collect/upload";

    /**
     * Chooses which navigation stack push, pop, back and getLastView work on; only ALL,
     * QULICK_LINK and DOWNLOAD have a stack, other modes fall back to mShowContentViewList in
     * getLastView.
     */
    public int CURRENT_MODE = ALL;//文件管理器现在所在的模式
    /**
     * Set by the six-argument constructor before initData runs; DOWNLOAD opens the transfer
     * download path and ALBUM_DCIM opens the DCIM folder, and the 0x8 title logic reads it again
     * in select-file mode.
     */
    public int JOIN_MOD = 0;//其他部分进入文件管理器需求说明的，注意：7、8，为手机下载和相册来源。

    protected TextView mTitle;
    protected RelativeLayout appTopBar;

    private LinearLayout mSearchView;
    private ImageView mGotoRootView;

    private ImageView mBackButton;
    private ImageView mCreatFile;
    private ImageView mFileSort;
    private RelativeLayout mShowContentView;
    private FileListShowContentView mCurrentShowContentView;
    private RelativeLayout mQuickLink;
    private TextView mQuickLinkText;
    private LinearLayout mBottomBar;
    private LinearLayout mBottomBarDownload;
    private TextView mBottomBarDownloadText;
    private ImageView mBottomBarDownloadIcon;

    private LinearLayout mBottomBarShare;
    private TextView mBottomBarShareText;
    private LinearLayout mBottomBarDelete;
    private TextView mBottomBarDeleteText;
    private LinearLayout mBottomBarMore;
    private TextView mBottomBarMoreText;


    private TextView mSelectAll;
    private TextView mEditCancel;
    private ImageView mEditButton;
    private RelativeLayout mToorbar;

    private DownLoadFileDialog mDownLoadFileDialog;
    private CenterProgressDialog mUploadProgressDialog;

    /**
     * Must be set before initView because initParentView and setmEditButtonVisible read it; when
     * true, the edit button stays hidden, back is not wired to the top-left image and the bottom
     * bar is never shown.
     */
    boolean isSelectFileModel;
    protected RelativeLayout mParentContainerView;

    private int[] icons = {R.drawable.file_type_all_select,
            R.drawable.file_type_recent_view_select,
            R.drawable.file_type_recent_view_select,
            R.drawable.file_type_pic_select,
            R.drawable.file_type_video_select,
            R.drawable.file_type_audio_select,
            R.drawable.file_type_doc_select,
            R.drawable.file_type_download_select};
    /**
     * Titles indexed by mode value, built in initData and rebuilt in changeLanguage so they follow
     * the current language.
     */
    private String[] notices;

    /**
     * Stored by copyOrCutcutFile before the path picker opens and read later by startCopyAction;
     * uploadLoadFile does not change it, so it keeps whatever the last copy or cut set, starting
     * at false.
     */
    private boolean mTransferIsCut = false;//作用：切换操作为 剪切还是复制
    /**
     * Constructor argument that initData maps onto CURRENT_MODE; it is also passed on to the first
     * FileListShowContentView.
     */
    private int mDataType = AUDIO;//作用：判断数据的状态

    /**
     * Each list is a stack with the root page at index 0 and the page on screen last;
     * pushShowContentView appends to the list of the current mode and popShowContentView removes
     * its last element.
     */
    private List<FileListShowContentView> mShowContentViewList = new ArrayList<>();//所有文件的ShowContentView管理栈
    private List<FileListShowContentView> mQuickLinkShowContentViewList = new ArrayList<>();//快速访问的ShowContentView管理栈
    private List<FileListShowContentView> mDownloadShowContentViewList = new ArrayList<>();//下载文件的ShowContentView管理栈
    // 事件处理
    private Handler mHandler = new Handler() {
        // Created with the no-argument Handler constructor, so it runs on the Looper of the thread
        // that builds this view; worker threads and dialogs post here so view updates happen on
        // that thread.
        @Override
        public void dispatchMessage(Message msg) {
            // Codes arrive from dialogs, content pages and this class itself; several cases cast
            // msg.obj, so senders must put the matching type there (Boolean, String, FileNode or
            // List).
            switch (msg.what) {
                // msg.obj must hold a Boolean that says whether to show or hide the edit-mode
                // bars.
                case 4:
                    boolean flag = (Boolean) msg.obj;
                    isJoinEditMode(flag);
                    break;
                case 0x7:
                    isJoinEditMode(true);
                    break;
                case 0x8://更新数据
                    // Rebuilds the title as name plus file count; for example a page listing 12
                    // files in DOWNLOAD mode shows notices[7] followed by "( 12 )".
                    List<FileNode> fileList = mCurrentShowContentView.getmFileList();
                    if (fileList != null) {
                        String mTitleText = Strings.getString(R.string.File_Explorer_Tab_Device_Title, mContext);
                        // In ALL mode the device title is used at the root, and once the stack is
                        // deeper than one page the title becomes UtilTools.getFileName of the
                        // current page's path.
                        if (CURRENT_MODE == ALL) {
                            //判断现在位于根目录还是子目录
                            if (mShowContentViewList.size() > 1) {
                                FileListShowContentView mLastShowContentView = mCurrentShowContentView;
                                //获取路径区区域中正在显示的路径
                                String mCurrentPath = mLastShowContentView.getFileDataAcceptAndOperation().getmCurrentPath();
                                mTitleText = UtilTools.getFileName(mCurrentPath);
                            }
                        } else {
                            // Guards the lookup for mode values with no notices entry, keeping the
                            // device title in that case.
                            if (notices.length > CURRENT_MODE) {
                                mTitleText = notices[CURRENT_MODE];
                            }
                        }
                        //来自手机相册的根目录，名称显示为手机相册
                        if (isSelectFileModel) {
                            // For album entry, a title that still contains the device title is
                            // replaced by the phone album label, so the DCIM root is named as the
                            // album.
                            if (JOIN_MOD == ALBUM_DCIM) {
                                if (mTitleText.contains(Strings.getString(R.string.File_Explorer_Tab_Device_Title, mContext))) {
                                    mTitleText = Strings.getString(R.string.App_Phone_Album, mContext);
                                }
                            } else if (JOIN_MOD == DOWNLOAD) {
                                // For download entry the title starts as the download folder label
                                // and switches to the folder name only after a subfolder has been
                                // pushed onto the download stack.
                                mTitleText = Strings.getString(R.string.App_Phone_Download_Folder, mContext);
                                if (mDownloadShowContentViewList.size() > 1) {
                                    FileListShowContentView mLastShowContentView = mCurrentShowContentView;
                                    //获取路径区区域中正在显示的路径
                                    String mCurrentPath = mLastShowContentView.getFileDataAcceptAndOperation().getmCurrentPath();
                                    mTitleText = UtilTools.getFileName(mCurrentPath);
                                }
                            }

                        }
                        mTitle.setText(mTitleText + "( " + fileList.size() + " )");
                    }
                    // At the ALL root, create and sort are disabled and the edit button hidden;
                    // anywhere else they are enabled, and the edit button is shown only when the
                    // cancel text is not visible, so an active edit session keeps its own top bar.
                    if (mCurrentShowContentView.getFileDataAcceptAndOperation().getmFileListDataSourceHandler().isRootDir()
                            && CURRENT_MODE == ALL) {
                        mCreatFile.setEnabled(false);
                        mFileSort.setEnabled(false);
                        setmEditButtonVisible(GONE);
                    } else {
                        mCreatFile.setEnabled(true);
                        mFileSort.setEnabled(true);
                        if (mEditCancel.getVisibility() != VISIBLE) {
                            setmEditButtonVisible(VISIBLE);
                        }

                    }
                    break;
                case 0x9://刷新底部按钮
                    reflashBottomBar();
                    break;
                case 205:
                    addQuickAccess();
                    break;
                // A folder tapped on a page arrives as a FileNode and is opened as a new page
                // pushed onto the current stack.
                case 3:
                    itemPositionHandler((FileNode) msg.obj, false);
                    break;
                // popShowContentView sends the root-directory flag here; true hides create and
                // edit, false shows them again.
                case 0xb:
                    boolean hideCreatFile = (boolean) msg.obj;
                    if (hideCreatFile) {
                        mCreatFile.setVisibility(GONE);
                        setmEditButtonVisible(GONE);
                    } else {
                        mCreatFile.setVisibility(VISIBLE);
                        setmEditButtonVisible(VISIBLE);
                    }
                    break;
                // Folder name chosen in the create dialog; ignored if no page is on screen.
                case 201:
                    if (mCurrentShowContentView != null) {
                        String fileFolderName = (String) msg.obj;
                        mCurrentShowContentView.creatFolder(fileFolderName);
                    }
                    break;
                case 202:
                    if (mCurrentShowContentView != null) {
                        String newFileName = (String) msg.obj;
                        List<FileNode> selectedFileNode = mCurrentShowContentView.getFileDataAcceptAndOperation().
                                getmFileNodeArrayManager().getAllSelectedFileNode();
                        // Renaming is applied only when exactly one node is selected, matching the
                        // dialog's single-item rename.
                        if (selectedFileNode.size() == 1) {
                            mCurrentShowContentView.renameFile(selectedFileNode.get(0), newFileName);
                        }
                    }
                    break;
                // Confirm button of the delete dialog from showDeleteFileDialog; the current page
                // deletes its own selection.
                case GeneralDialog.BUTTON_CLICK_OK:
                    if (mCurrentShowContentView != null) {
                        mCurrentShowContentView.deleteFile();//执行文件删除操作
                    }
                    break;
                case 206://复制
                    copyOrCutcutFile(false);
                    break;
                case 207://剪切
                    copyOrCutcutFile(true);
                    break;
                case 208://重命名
                    renameFile();
                    break;
                // Success from downloadFinish: the single downloaded file's path in msg.obj is
                // shared.
                case 70://下载完成
                    if (mDownLoadFileDialog != null) {
                        mDownLoadFileDialog.dismiss();
                    }
                    String filePath = (String) msg.obj;
                    FileUtil.shareFile2LocalPath(filePath, mContext);
                    break;
                // Failure from either download callback only closes the dialog and shows a failure
                // toast; msg.obj is not used.
                case 71://下载失败
                    if (mDownLoadFileDialog != null) {
                        mDownLoadFileDialog.dismiss();
                    }
                    UtilTools.showResultToast(mContext, false);
                    break;
                // Success from downloadMultiFinish: msg.obj carries the list of downloaded paths,
                // which are shared together.
                case 72://多个文件下载完成
                    if (mDownLoadFileDialog != null) {
                        if (mDownLoadFileDialog.isShowing()) {
                            mDownLoadFileDialog.dismiss();
                        }
                    }
                    List<String> mSelectFilePathList = (List<String>) msg.obj;
                    FileUtil.shareMultipleFile2Path(mSelectFilePathList, mContext);
                    break;
                case 209://改变排序模式
                    changSortMode();
                    break;
                case 2099:
                    //进入查看文件详情内容
                    showFileDetails();
                    break;
                case 216:
                    showUploadInputDialog();
                    break;
                // The progress dialog is neither cancelable nor closed on outside touch, so this
                // case is what closes it after an upload.
                case HANDLER_MESSAGE_UPLOAD_FINISH:
                    if (mUploadProgressDialog != null && mUploadProgressDialog.isShowing()) {
                        mUploadProgressDialog.dismiss();
                    }
                    // A missing result is treated as failure instead of being unboxed.
                    boolean success = msg.obj != null && (Boolean) msg.obj;
                    UtilTools.showResultToast(mContext, success);
                    break;
                default:
                    break;
            }
        }
    };

    private Context mContext;
    private Handler mParentHandler;

    /**
     * Sets up no views or data; only the other two constructors run initView, initData and
     * initListener.
     */
    public LocalFileManagerView(Context context) {
        super(context);
    }

    /**
     * Leaves JOIN_MOD at 0 and isSelectFileModel at false, so the view opens in normal browsing
     * mode.
     */
    public LocalFileManagerView(Context context, View rootView, Handler parentHandler, int dataType) {
        super(context);
        mContext = context;
        mParentHandler = parentHandler;
        mDataType = dataType;
        initView(rootView);
        initData();
        initListener();
    }

    /**
     * Fields are assigned before initView because the view setup and initData already branch on
     * JOIN_MOD and isSelectFileModel.
     */
    public LocalFileManagerView(Context context, View rootView, Handler parentHandler, int dataType, int join_mod, boolean isSelectFileModel) {
        super(context);
        mContext = context;
        mParentHandler = parentHandler;
        mDataType = dataType;
        JOIN_MOD = join_mod;
        this.isSelectFileModel = isSelectFileModel;
        initView(rootView);
        initData();
        initListener();
    }

    /**
     * Inflates the local file layout, attaches it to the parent's content area, then looks up the
     * child views inside the inflated layout.
     */
    private void initView(View rootView) {
        View mContainerView = View.inflate(mContext, R.layout.fragment_file_local, null);
        initParentView(rootView, mContainerView);
        initChildView(mContainerView);

    }

    /**
     * Caches toolbar, content, quick-link and bottom-bar views and sets their icons and labels;
     * the quick-link row starts hidden.
     */
    private void initChildView(View rootView) {
        mToorbar = rootView.findViewById(R.id.file_manager_toolbar);
        mCreatFile = rootView.findViewById(R.id.file_tool_creat);
        mCreatFile.setImageResource(R.drawable.ic_file_creat);
        mFileSort = rootView.findViewById(R.id.file_tool_sort);
        mFileSort.setImageResource(R.drawable.ic_file_sort);
        mSearchView = rootView.findViewById(R.id.iv_toobar_action_search);
        mGotoRootView = rootView.findViewById(R.id.file_tool_root);
        //内容区域
        mShowContentView = (RelativeLayout) rootView.findViewById(R.id.file_list_contentview);
        //快速访问区域
        mQuickLink = (RelativeLayout) rootView.findViewById(R.id.file_list_qulick_link);
        //快速访问文字
        mQuickLinkText = (TextView) rootView.findViewById(R.id.explor_file_name);
        mQuickLinkText.setText(Strings.getString(R.string.App_Label_Quick_Access, mContext));
        mQuickLink.setVisibility(GONE);
        //底部导航栏
        mBottomBar = (LinearLayout) rootView.findViewById(R.id.file_list_bottom_bar);
        mBottomBarDownload = rootView.findViewById(R.id.file_bottom_download);
        mBottomBarDownloadIcon = rootView.findViewById(R.id.file_bottom_download_image);
        mBottomBarDownloadText = rootView.findViewById(R.id.file_bottom_download_text);

        mBottomBarShare = rootView.findViewById(R.id.file_bottom_share);
        mBottomBarShareText = rootView.findViewById(R.id.file_bottom_share_text);
        mBottomBarDelete = rootView.findViewById(R.id.file_bottom_delete);
        mBottomBarDeleteText = rootView.findViewById(R.id.file_bottom_delete_text);
        mBottomBarMore = rootView.findViewById(R.id.file_bottom_more);
        mBottomBarMoreText = rootView.findViewById(R.id.file_bottom_more_text);

        mBottomBarDownloadText.setText(Strings.getString(R.string.Transfer_Copy_To, mContext));
        mBottomBarShareText.setText(Strings.getString(R.string.EditModel_ToolBtn_Title_Share, mContext));
        mBottomBarDeleteText.setText(Strings.getString(R.string.App_Button_Delete, mContext));
        mBottomBarMoreText.setText(Strings.getString(R.string.File_Bottombar_Label_More, mContext));

        // Applies the current online state so the copy-to button's visibility is right before any
        // selection is made.
        offlineOrLinrView(SearchAndRegistHandlerInstance.getInstance().ismIsOnline());
    }

    /**
     * Adds the inflated layout into the parent's content container and takes over the parent's top
     * bar controls for back, edit, select all and cancel.
     */
    private void initParentView(View rootView, View mContainerView) {
        mParentContainerView = rootView.findViewById(R.id.app_show_contentview);
        mParentContainerView.addView(mContainerView);
        appTopBar = rootView.findViewById(R.id.app_topbar);
        mBackButton = rootView.findViewById(R.id.app_topbar_left_image);
        mBackButton.setImageResource(R.drawable.ic_app_back);
        mEditButton = rootView.findViewById(R.id.app_topbar_right_image);
        mEditButton.setImageResource(R.drawable.ic_join_edit_mode);
        setmEditButtonVisible(VISIBLE);
        mSelectAll = rootView.findViewById(R.id.app_topbar_right_text);
        mSelectAll.setText(Strings.getString(R.string.File_Operate_Select_All, mContext));
        mEditCancel = rootView.findViewById(R.id.app_topbar_left_text);
        mEditCancel.setText(Strings.getString(R.string.App_Button_Cancel, mContext));
        mBackButton.setVisibility(VISIBLE);
        mTitle = rootView.findViewById(R.id.app_topbar_center_text);
        // In select-file mode the title is left for the 0x8 message to fill in once the list
        // loads.
        if (!isSelectFileModel) {

            mTitle.setText(Strings.getString(R.string.File_Explorer_Tab_Device_Title, mContext));
        }
    }

    /**
     * Builds the mode titles, turns mDataType into CURRENT_MODE, picks the start path and creates
     * the first page, which becomes the root of the stacks.
     */
    public void initData() {
        notices = new String[]{
                Strings.getString(R.string.File_Explorer_Tab_Device_Title, mContext),
                Strings.getString(R.string.App_Label_Quick_Access, mContext),
                Strings.getString(R.string.File_Pop_Label_Recent, mContext),
                Strings.getString(R.string.Add_Actionbar_Label_Photo, mContext),
                Strings.getString(R.string.Add_Actionbar_Label_Video, mContext),
                Strings.getString(R.string.Add_Actionbar_Label_Audio, mContext),
                Strings.getString(R.string.Add_Actionbar_Label_Files, mContext),
                Strings.getString(R.string.File_Bottombar_Label_Dowload, mContext)
        };

        // Traced: a dataType of 5 (AUDIO) selects ALL, 2 selects VIDEO, 1 selects AUDIO and 3
        // (PHOTO) selects PHOTO and also hides the toolbar; the root-jump button is hidden in each
        // of these four cases.
        if (mDataType == AUDIO) {
            CURRENT_MODE = ALL;
            mGotoRootView.setVisibility(View.GONE);
        } else if (mDataType == 2) {
            CURRENT_MODE = VIDEO;
            mGotoRootView.setVisibility(View.GONE);
        } else if (mDataType == 1) {
            CURRENT_MODE = AUDIO;
            mGotoRootView.setVisibility(View.GONE);
        } else if (mDataType == PHOTO) {
            CURRENT_MODE = PHOTO;
            mGotoRootView.setVisibility(View.GONE);
            mToorbar.setVisibility(GONE);

        }
        // Shared static setting read outside this class; it is written before the first page is
        // created.
        DataContants.ACCEPT_ROOTDIR_CURRENT_MODE = 2;
        String openPath = "";
        // JOIN_MOD overrides the mode chosen above: download entry switches to DOWNLOAD, album
        // entry forces ALL; otherwise openPath stays empty.
        if (JOIN_MOD == DOWNLOAD) {
            CURRENT_MODE = DOWNLOAD;
            openPath = AppPathInfo.getTransferDownloadPath();
        } else if (JOIN_MOD == ALBUM_DCIM) {
            CURRENT_MODE = ALL;
            // Album entry opens the DCIM folder under the external storage directory.
            openPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM";
        }

        //文件列表展示类
        mCurrentShowContentView = new FileListShowContentView(mContext, mHandler, 3, openPath, mDataType, isSelectFileModel);
        mShowContentView.addView(mCurrentShowContentView);
        // In DOWNLOAD mode the root page goes on both the download stack and the main stack, so
        // both start with the same page at index 0.
        if (CURRENT_MODE == DOWNLOAD) {
            mDownloadShowContentViewList.add(mCurrentShowContentView);
        }
        mShowContentViewList.add(mCurrentShowContentView);
    }

    /**
     * Registers this view as click handler for all controls; the top-left back image is wired only
     * outside select-file mode.
     */
    private void initListener() {
        mTitle.setOnClickListener(this);
        mCreatFile.setOnClickListener(this);
        mFileSort.setOnClickListener(this);
        mBottomBarDownload.setOnClickListener(this);
        mBottomBarShare.setOnClickListener(this);
        mBottomBarDelete.setOnClickListener(this);
        mBottomBarMore.setOnClickListener(this);
        if (!isSelectFileModel) {
            mBackButton.setOnClickListener(this);
        }
        mSelectAll.setOnClickListener(this);
        mEditCancel.setOnClickListener(this);
        mEditButton.setOnClickListener(this);
        mSearchView.setOnClickListener(this);
        mQuickLink.setOnClickListener(this);
        mGotoRootView.setOnClickListener(this);
    }

    /**
     * Dispatches by view id; the top-bar ids belong to controls found in the parent layout by
     * initParentView.
     */
    @Override
    public void onClick(View view) {
        //底部导航栏按钮被点击
        int bottombarClickID = view.getId();
        if (bottombarClickID == R.id.file_tool_creat) {//创建文件
            if (mCurrentShowContentView != null) {
                showCreatFolderDialog();//展示创建文件弹出框
            }
        } else if (bottombarClickID == R.id.file_tool_sort) {//排序文件
            showSortFileDialog();//展示排序方式弹出框
        } else if (bottombarClickID == R.id.iv_toobar_action_search) {
            //搜索按钮
        } else if (bottombarClickID == R.id.file_bottom_download) {//复制到
            // In read-only mode the copy-to action only shows an alert dialog with no handler,
            // instead of opening the path picker.
            if (FunctionSwitch.isReadOnly) {
                new GeneralDialog(this.mContext,
                        R.style.wdDialog,
                        null,
                        R.string.Func_Readonly_Alert
                ).show();
            } else {
                uploadLoadFile();
            }
        } else if (bottombarClickID == R.id.file_bottom_share) {//分享
            showDownloadFileDialog();
        } else if (bottombarClickID == R.id.file_bottom_delete) {//删除
            if (mCurrentShowContentView != null) {
                showDeleteFileDialog();//展示删除文件弹出框
            }
        } else if (bottombarClickID == R.id.file_bottom_more) {//更多
            showActionBarMoreDialog();//展示更多操作项目弹出框
        } else if (bottombarClickID == R.id.app_topbar_left_image) {//顶部左边按钮
            back();
        } else if (bottombarClickID == R.id.app_topbar_right_image) {//顶部进入编辑模式
            edit();//进入编辑模式
        } else if (bottombarClickID == R.id.app_topbar_left_text) {//顶部退出编辑模式
            mSelectAll.setText(Strings.getString(R.string.File_Operate_Select_All, mContext));//标志为全选状态
            // Exiting edit mode is delegated to the hosting activity when it is a
            // ComplexHomepageActivity; this view only resets the select-all label.
            if (mContext instanceof ComplexHomepageActivity) {
                ((ComplexHomepageActivity) mContext).cancelEditMode(true);
            }
        } else if (bottombarClickID == R.id.app_topbar_right_text) {//全选或者反选
            // The label doubles as state: if it reads "select all" before the click, everything is
            // selected and the label flips to "unselect all"; the next click clears the selection
            // and flips it back.
            boolean isSelectAll = mSelectAll.getText().toString().equals(Strings.getString(R.string.File_Operate_Select_All, mContext));
            if (isSelectAll) {//现在是全选状态
                mSelectAll.setText(Strings.getString(R.string.File_Operate_Unselect_All, mContext));
            } else {
                mSelectAll.setText(Strings.getString(R.string.File_Operate_Select_All, mContext));
            }
            if (mCurrentShowContentView != null) {
                mCurrentShowContentView.selectOrUnSelectAll(isSelectAll);//选择或者反选操作
            }
        } else if (bottombarClickID == R.id.file_list_qulick_link) {//进入快速访问链接
            gotoQuickPage();
        } else if (bottombarClickID == R.id.file_tool_root) {//跳转到根目录
            // Jumping to the root is ignored while the page is in edit mode.
            if (!mCurrentShowContentView.isEditMode()) {
                // Trims the stack to its first and last page and pops once; for example [root, a,
                // b, c] becomes [root, c] and then [root], leaving the root page on screen.
                if (CURRENT_MODE == ALL && mShowContentViewList.size() > 1) {
                    FileListShowContentView rootFileListShowContentView = mShowContentViewList.get(0);
                    FileListShowContentView lastFileListShowContentView = mShowContentViewList.get(mShowContentViewList.size() - 1);

                    mShowContentViewList.clear();
                    mShowContentViewList.add(rootFileListShowContentView);
                    mShowContentViewList.add(lastFileListShowContentView);

                    popShowContentView();
                } else if (CURRENT_MODE == DOWNLOAD && mDownloadShowContentViewList.size() > 1) {
                    FileListShowContentView rootFileListShowContentView = mDownloadShowContentViewList.get(0);
                    FileListShowContentView lastFileListShowContentView = mDownloadShowContentViewList.get(mDownloadShowContentViewList.size() - 1);

                    mDownloadShowContentViewList.clear();
                    mDownloadShowContentViewList.add(rootFileListShowContentView);
                    mDownloadShowContentViewList.add(lastFileListShowContentView);

                    popShowContentView();
                }
            }
        }
    }

    /**
     * Pops one page when the active stack has more than one; at the root it hides the toolbar,
     * back and edit controls, empties the content area and notifies the parent.
     */
    public void back() {
        // The download stack is checked first because DOWNLOAD mode keeps its pages there while
        // the main stack still holds only the root.
        if (CURRENT_MODE == DOWNLOAD && mDownloadShowContentViewList.size() > 1) {
            //除去当前显示的
            popShowContentView();
            if (isSelectFileModel) {
                mSelectAll.setText(Strings.getString(R.string.File_Operate_Select_All, mContext));//标志为全选状态
            }
        } else if (mShowContentViewList.size() > 1) {
            //除去当前显示的
            popShowContentView();
            if (isSelectFileModel) {
                mSelectAll.setText(Strings.getString(R.string.File_Operate_Select_All, mContext));//标志为全选状态
            }
        } else {
            // Removing all views leaves the stacks unchanged, so the pages are not restored by
            // this path.
            mToorbar.setVisibility(GONE);
            mBackButton.setVisibility(GONE);
            setmEditButtonVisible(GONE);
            mShowContentView.removeAllViews();
            if (mParentHandler != null) {
                mParentHandler.sendEmptyMessage(GOTO_ROOR_VIEW);
            }
        }
    }

    /**
     * Mirrors the checks in back(): true exactly when back() would pop a page instead of handing
     * control to the parent.
     */
    public boolean canBackContentView() {
        if (CURRENT_MODE == DOWNLOAD && mDownloadShowContentViewList.size() > 1) {
            return true;
        }
        return mShowContentViewList.size() > 1;
    }

    /**
     * 分享、下载文件
     */
    private void showDownloadFileDialog() {
        // Device type 3 shares straight from the nodes' device paths; any other type downloads
        // first through DownLoadFileDialog, whose result arrives as message 70, 71 or 72.
        boolean isOtherDevice = mCurrentShowContentView.getDeviceType() == 3;
        List<FileNode> selectedFileNode = mCurrentShowContentView.getFileDataAcceptAndOperation().
                getmFileNodeArrayManager().getAllSelectedFileNode();
        // One node uses the single-item dialog and share call; zero or several nodes take the list
        // variants.
        if (selectedFileNode.size() == 1) {
            FileNode item = selectedFileNode.get(0);
            if (!isOtherDevice) {
                mDownLoadFileDialog = new DownLoadFileDialog(mContext, R.style.wdDialog, item, this);
                mDownLoadFileDialog.setCanceledOnTouchOutside(false);
                mDownLoadFileDialog.show();
            } else {
                String mFileDevPath = item.getmFileDevPath();
                FileUtil.shareFile2LocalPath(mFileDevPath, mContext);
            }
        } else {
            if (!isOtherDevice) {
                mDownLoadFileDialog = new DownLoadFileDialog(mContext, R.style.wdDialog, selectedFileNode, this);
                mDownLoadFileDialog.setCanceledOnTouchOutside(false);
                mDownLoadFileDialog.show();
            } else {
                FileUtil.shareMultipleFile(selectedFileNode, mContext);
            }
        }
    }

    /**
     * Logs the outcome and posts 70 on success or 71 on failure with the path, leaving dialog and
     * share handling to mHandler.
     */
    @Override
    public void downloadFinish(boolean isSuccessful, String downloadPath, int errCode) {
        LogWD.writeMsg(this, 1024, "下载 isSuccessful: " + isSuccessful + "  errcode: " + errCode + "  downloadPath: " + downloadPath);
        Message msg = Message.obtain();
        msg.what = isSuccessful ? 70 : 71;
        msg.obj = downloadPath;
        mHandler.sendMessage(msg);
    }

    /**
     * A successful multi-file download is posted as 72 with the path list; a failure shares code
     * 71 with the single-file case.
     */
    @Override
    public void downloadMultiFinish(boolean isSuccessful, List<String> selectFilePathList, int errCode) {
        LogWD.writeMsg(this, 1024, "下载 isSuccessful: " + isSuccessful + "  errcode: " + errCode);
        Message msg = Message.obtain();
        msg.what = isSuccessful ? 72 : 71;
        msg.obj = selectFilePathList;
        mHandler.sendMessage(msg);
    }

    /**
     * 展示排序文件弹出框
     */
    private void showSortFileDialog() {
        // The dialog gets mHandler, and a chosen sort arrives back as message 209.
        SortFileDialog mSortFileDialog = new SortFileDialog(mContext, R.style.wdDialog, mHandler);
        mSortFileDialog.show();
    }

    /**
     * 展示更多操作项目 复制或者剪切
     */
    private void showActionBarMoreDialog() {
        // The more dialog posts copy, cut, rename, quick access, details and upload codes back to
        // mHandler; rename needs exactly one selected node and upload needs an all-image
        // selection.
        ActionBarMoreDialog mActionBarMoreDialog = new ActionBarMoreDialog(mContext, R.style.wdDialog, mHandler, true);
        List<FileNode> selectedFileNode = mCurrentShowContentView.getFileDataAcceptAndOperation().
                getmFileNodeArrayManager().getAllSelectedFileNode();
        mActionBarMoreDialog.setmRenameEnable(selectedFileNode.size() == 1);
        mActionBarMoreDialog.setmUploadEnable(isAllImageFile(selectedFileNode));
        mActionBarMoreDialog.setCanceledOnTouchOutside(false);
        mActionBarMoreDialog.show();
    }

    /**
     * 展示删除文件弹出框
     */
    private void showDeleteFileDialog() {
        // Confirming sends GeneralDialog.BUTTON_CLICK_OK to mHandler, which runs the deletion on
        // the current page.
        GeneralDialog mGeneralDialog = new GeneralDialog(mContext, R.style.wdDialog, mHandler, R.string.File_Operate_Delete_Remind);
        mGeneralDialog.setCanceledOnTouchOutside(false);
        mGeneralDialog.show();
    }

    /**
     * 展示新建文件夹文件弹出框
     */
    private void showCreatFolderDialog() {
        // The dialog gets the current page's path; operation type 0 marks creation, and the empty
        // FileNode flagged local tells it the target is local storage.
        CreatAndRenameFileDialog mCreatFileDialog = new CreatAndRenameFileDialog(mContext, R.style.wdDialog,
                mHandler, R.string.File_Operate_Create_Folder_Remind, mCurrentShowContentView.getFileDataAcceptAndOperation().getmCurrentPath());
        mCreatFileDialog.setmOperationType(0);//设置操作类型 0（代表新建文件夹） 1(代表重命名文件)
        mCreatFileDialog.setCanceledOnTouchOutside(false);
        FileNode mFileNode = new FileNode();
        mFileNode.setLocal(true);
        mCreatFileDialog.setmFileNode(mFileNode);
        mCreatFileDialog.show();

    }

    /**
     * Opens the node's device path as a new page and pushes it; when isQuickShow is true the quick
     * page is pushed first, so the folder lands on top of it.
     */
    public void itemPositionHandler(final FileNode mFileNode, boolean isQuickShow) {
        if (isQuickShow) {
            gotoQuickPage();
        }
        FileListShowContentView mLocalFileQuickShowContentView = new FileListShowContentView(mContext, mHandler,
                3, mFileNode.getmFileDevPath(), LocalFileManagerView.AUDIO, isSelectFileModel);
        pushShowContentView(mLocalFileQuickShowContentView, true);
    }

    /**
     * Hides create and sort and pushes a page with an empty path and DOWNLOAD as data type;
     * setBackButtonIsHide restores those buttons only at the ALL root.
     */
    private void gotoQuickPage() {
        mCreatFile.setVisibility(GONE);
        mFileSort.setVisibility(GONE);
        FileListShowContentView mLocalFileSearchShowContentView = new FileListShowContentView(mContext, mHandler,
                3, "", LocalFileManagerView.DOWNLOAD);
        pushShowContentView(mLocalFileSearchShowContentView, true);

    }

    /**
     * The outgoing page stops thumbnail generation before it is detached; the incoming page is not
     * told to start here.
     */
    public void pushShowContentView(FileListShowContentView fileListShowContentView, boolean isPushList) {
        mCurrentShowContentView.endThumbGenerate();
        mShowContentView.removeView(mCurrentShowContentView);
        mCurrentShowContentView = fileListShowContentView;
        mShowContentView.addView(mCurrentShowContentView);
        // A page already in the active stack is not added again, so re-showing an existing page
        // does not deepen the stack; modes without a stack record nothing.
        if (isPushList) {
            if (CURRENT_MODE == ALL && !mShowContentViewList.contains(fileListShowContentView)) {
                mShowContentViewList.add(mCurrentShowContentView);
            } else if (CURRENT_MODE == QULICK_LINK && !mQuickLinkShowContentViewList.contains(fileListShowContentView)) {
                mQuickLinkShowContentViewList.add(mCurrentShowContentView);
            } else if (CURRENT_MODE == DOWNLOAD && !mDownloadShowContentViewList.contains(fileListShowContentView)) {
                mDownloadShowContentViewList.add(mCurrentShowContentView);

            }
        }
        setBackButtonIsHide();
    }

    /**
     * Callers check that the active stack has more than one page first; this drops the top entry
     * and shows the new top.
     */
    public void popShowContentView() {
        if (CURRENT_MODE == ALL) {
            mShowContentViewList.remove(mShowContentViewList.size() - 1);
        } else if (CURRENT_MODE == QULICK_LINK) {
            mQuickLinkShowContentViewList.remove(mQuickLinkShowContentViewList.size() - 1);
        } else if (CURRENT_MODE == DOWNLOAD) {
            mDownloadShowContentViewList.remove(mDownloadShowContentViewList.size() - 1);
        }
        //去掉原来绘制
        mCurrentShowContentView.endThumbGenerate();
        mShowContentView.removeView(mCurrentShowContentView);
        // getLastView now returns the page below the removed one, which restarts thumbnails before
        // being attached again.
        mCurrentShowContentView = getLastView();
        //重新绘制自己
        mCurrentShowContentView.startThumbGenerate();
        mShowContentView.addView(mCurrentShowContentView);
        mShowContentView.requestFocus();
        setBackButtonIsHide();
        // Two messages follow so the title and count (0x8) and the create/edit visibility (0xb)
        // match the restored page.
        mHandler.sendEmptyMessage(0x8);
        //判断是否是所有 根节点，是根节点，将隐藏所有编辑功能
        boolean rootDir = mCurrentShowContentView.getFileDataAcceptAndOperation().getmFileListDataSourceHandler().isRootDir();
        Message msg = Message.obtain();
        msg.obj = rootDir;
        msg.what = 0xb;
        mHandler.sendMessage(msg);
    }

    /**
     * Every branch hides the quick-link row; only the ALL root branch also shows create and sort
     * again after gotoQuickPage hid them.
     */
    public void setBackButtonIsHide() {
        if (CURRENT_MODE == ALL && mShowContentViewList.size() > 1) {
            mQuickLink.setVisibility(GONE);
        } else if (CURRENT_MODE == QULICK_LINK && mQuickLinkShowContentViewList.size() > 1) {
            mQuickLink.setVisibility(GONE);
        } else if (CURRENT_MODE == DOWNLOAD && mDownloadShowContentViewList.size() > 1) {
            mQuickLink.setVisibility(GONE);
        } else if (CURRENT_MODE == ALL) {
            mQuickLink.setVisibility(GONE);
            mCreatFile.setVisibility(VISIBLE);
            mFileSort.setVisibility(VISIBLE);
        } else {
            mQuickLink.setVisibility(GONE);
        }
    }

    /**
     * Defaults to the top of the main stack, then overrides it with the top of the mode's own
     * stack; the main stack must not be empty or the first get throws.
     */
    public FileListShowContentView getLastView() {
        synchronized (this) {
            FileListShowContentView currentContentView = mShowContentViewList.get(mShowContentViewList.size() - 1);
            if (CURRENT_MODE == ALL) {
                currentContentView = mShowContentViewList.get(mShowContentViewList.size() - 1);
            } else if (CURRENT_MODE == QULICK_LINK) {
                currentContentView = mQuickLinkShowContentViewList.get(mQuickLinkShowContentViewList.size() - 1);
            } else if (CURRENT_MODE == DOWNLOAD) {
                currentContentView = mDownloadShowContentViewList.get(mDownloadShowContentViewList.size() - 1);

            }
            return currentContentView;
        }
    }

    /**
     * Hides the bottom bar and lets the current page reset its data after edit mode.
     */
    public void backEditMode() {
        mBottomBar.setVisibility(GONE);
        mCurrentShowContentView.backEditModeReflashData();
    }

    /**
     * At the ALL root outside select-file mode, edit mode is refused; otherwise the page enters
     * edit mode and the bottom bar and top bar are updated.
     */
    public void edit() {
        if (mCurrentShowContentView != null) {
            //判断位于 所有 模式下
            //根目录下多选模式将失效
            if (mCurrentShowContentView.getFileDataAcceptAndOperation().getmFileListDataSourceHandler().isRootDir()
                    && CURRENT_MODE == ALL && !isSelectFileModel) {
                return;
            }
            mCurrentShowContentView.joinEditMode();
            reflashBottomBar();
            isJoinEditMode(true);
        }
    }

    /**
     * In select-file mode only the select-all text is shown and the method returns, so the bottom
     * bar stays hidden and the activity is not told.
     */
    public void isJoinEditMode(boolean isJoinEditMode) {
        if (isSelectFileModel) {
            mSelectAll.setVisibility(VISIBLE);
            return;
        }
        if (isJoinEditMode) {
            mBottomBar.setVisibility(VISIBLE);
            mBottomBarDownload.setVisibility(VISIBLE);
        } else {
            mBottomBar.setVisibility(GONE);
        }
        if (mContext instanceof ComplexHomepageActivity) {
            ((ComplexHomepageActivity) mContext).editModeChange(isJoinEditMode, true);
        }
    }

    /**
     * Edit state shows "selected( n )" with cancel and select all; normal state shows the device
     * title with the page's total file count and restores back and edit.
     */
    public void topBarTextVisibilityOrGone(boolean isJoinEditMode) {
        if (isJoinEditMode) {
            mBackButton.setVisibility(GONE);
            int size = mCurrentShowContentView.getFileDataAcceptAndOperation().getmFileNodeArrayManager().getAllSelectedFileNode().size();
            mTitle.setText(Strings.getString(R.string.App_File_Select_Size, mContext) + "( " + size + " )");
            mTitle.setVisibility(VISIBLE);
            mSelectAll.setVisibility(VISIBLE);
            mEditCancel.setVisibility(VISIBLE);
            setmEditButtonVisible(GONE);
        } else {
            int size = mCurrentShowContentView.getFileDataAcceptAndOperation().getmFileNodeArrayManager().getmFileList().size();
            mTitle.setText(Strings.getString(R.string.File_Explorer_Tab_Device_Title, mContext) + "( " + size + " )");
            mBackButton.setVisibility(VISIBLE);
            setBackButtonIsHide();
            mSelectAll.setVisibility(GONE);
            mEditCancel.setVisibility(GONE);
            setmEditButtonVisible(VISIBLE);
        }
    }

    /**
     * The device serial comes from the storage device API when CURRENT_DEVICE_TYPE is 2, otherwise
     * from FunctionSwitch.
     */
    private void addQuickAccess() {
        String devSN;
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
            devSN = UStorageDeviceCommandAPI.getInstance().getDeviceSN();
        } else {
            devSN = FunctionSwitch.CURRENT_DEVICE_SN;
        }
        List<FileNode> selectedFileNode = mCurrentShowContentView.getFileDataAcceptAndOperation().
                getmFileNodeArrayManager().getAllSelectedFileNode();
        boolean isSuccessful = true;
        // Every selected node is saved even after a failure; one toast reports overall success, so
        // with three nodes and one failed save it shows failure. An empty selection shows success.
        for (FileNode item : selectedFileNode) {
            boolean saveFlag = DataBaseManager.getInstance().saveQuickLinkInfoBean(devSN, item);
            if (!saveFlag) {
                isSuccessful = false;
            }
        }
        UtilTools.showResultToast(mContext, isSuccessful);
    }


    /**
     * Tied to the copy-to button: opens the path picker with flags false and true when at least
     * one node is selected; the picked path is handled by startCopyAction.
     */
    private void uploadLoadFile() {
        List<FileNode> selectedFileNode = mCurrentShowContentView.getFileDataAcceptAndOperation().
                getmFileNodeArrayManager().getAllSelectedFileNode();
        if (selectedFileNode.size() > 0) {
            MainFrameHandleInstance.getInstance().showSelectPathActivity(mContext, false, true);
        }

    }

    /**
     * Empty or null input gives false; otherwise every node must be a file whose type mark is 1,
     * so one folder or one non-image among ten images gives false.
     */
    private boolean isAllImageFile(List<FileNode> selectedFileNode) {
        if (selectedFileNode == null || selectedFileNode.isEmpty()) {
            return false;
        }
        for (FileNode item : selectedFileNode) {
            // 类型标记 1 为图片
            if (!item.isFile() || item.getmFileTypeMarked() != 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * The location entered in the dialog becomes the extra field of the upload.
     */
    private void showUploadInputDialog() {
        UploadImageInputDialog inputDialog = new UploadImageInputDialog(mContext,
                new UploadImageInputDialog.OnUploadConfirmListener() {
                    @Override
                    public void onConfirm(String location) {
                        uploadImagesToServer(location);
                    }
                });
        inputDialog.setCanceledOnTouchOutside(false);
        inputDialog.show();
    }

    /**
     * The selection is read on the calling thread before the worker starts, so later selection
     * changes do not alter the files sent.
     */
    private void uploadImagesToServer(final String extra) {
        final List<FileNode> selectedFileNode = mCurrentShowContentView.getFileDataAcceptAndOperation().
                getmFileNodeArrayManager().getAllSelectedFileNode();
        if (selectedFileNode == null || selectedFileNode.isEmpty()) {
            UtilTools.showResultToast(mContext, false);
            return;
        }
        // App and device details are read up front and empty strings replace nulls, so the worker
        // never passes null for them.
        final String appVersion = getAppVersion();
        final String phoneVendor = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        final String phoneModel = Build.MODEL == null ? "" : Build.MODEL;
        final String osVersion = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
        // Modal progress dialog that only the upload-finish message closes.
        mUploadProgressDialog = new CenterProgressDialog(mContext, Strings.getString(R.string.Transfer_Lable_Add_Uploading, mContext));
        mUploadProgressDialog.setCanceledOnTouchOutside(false);
        mUploadProgressDialog.setCancelable(false);
        mUploadProgressDialog.show();
        LogWD.writeMsg(this, 256, "上传图片到服务器 数量：" + selectedFileNode.size() + " extra=" + extra);
        // The network call is synchronous, so it runs on a new thread instead of the handler's
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    List<String[]> imageFiles = new ArrayList<>();
                    // Each entry is a pair of device path and file name, with an empty name when
                    // none is set; non-file or non-image nodes are skipped.
                    for (FileNode item : selectedFileNode) {
                        if (item.isFile() && item.getmFileTypeMarked() == 1) {
                            imageFiles.add(new String[]{item.getmFileDevPath(),
                                    item.getmFileName() == null ? "" : item.getmFileName()});
                        }
                    }
                    // If no node qualifies, no request is made and success stays false.
                    if (!imageFiles.isEmpty()) {
                        success = OkHttp3Util.getInstance().uploadImagesSync(IMAGE_UPLOAD_URL,
                                imageFiles,
                                appVersion,
                                phoneVendor,
                                phoneModel,
                                osVersion,
                                extra);
                        LogWD.writeMsg(LocalFileManagerView.this, 256, "上传图片 数量：" + imageFiles.size() + " 结果：" + success);
                    }
                } catch (Exception e) {
                    LogWD.writeMsg(LocalFileManagerView.this, 256, "上传图片异常：" + e.getMessage());
                } finally {
                    // The finally block posts the result in every case, including exceptions, so
                    // the progress dialog is always dismissed.
                    Message msg = Message.obtain();
                    msg.what = HANDLER_MESSAGE_UPLOAD_FINISH;
                    msg.obj = success;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Returns the package versionName, or an empty string when it is null or the package lookup
     * fails.
     */
    private String getAppVersion() {
        try {
            PackageInfo packageInfo = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0);
            return packageInfo.versionName == null ? "" : packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Records cut or copy before the path picker opens, because startCopyAction reads the flag
     * later; nothing happens with no selection.
     */
    private void copyOrCutcutFile(boolean isCut) {
        List<FileNode> selectedFileNode = mCurrentShowContentView.getFileDataAcceptAndOperation().
                getmFileNodeArrayManager().getAllSelectedFileNode();
        if (selectedFileNode.size() > 0) {
            this.mTransferIsCut = isCut;
            MainFrameHandleInstance.getInstance().showSelectPathActivity(mContext, true, false);
        }

    }

    /**
     * 重命名文件夹
     */
    private void renameFile() {
        // Opens the rename dialog in operation type 1 only for a single selection; the new name
        // comes back as message 202.
        if (mCurrentShowContentView != null) {
            List<FileNode> selectedFileNode = mCurrentShowContentView.getFileDataAcceptAndOperation().
                    getmFileNodeArrayManager().getAllSelectedFileNode();
            if (selectedFileNode.size() == 1) {
                CreatAndRenameFileDialog mCreatFileDialog = new CreatAndRenameFileDialog(mContext, R.style.wdDialog,
                        mHandler, R.string.Explorer_Button_File_Operate_Rename, mCurrentShowContentView.getFileDataAcceptAndOperation().getmCurrentPath());
                mCreatFileDialog.setmOperationType(1);
                mCreatFileDialog.setmFileNode(selectedFileNode.get(0));
                mCreatFileDialog.setCanceledOnTouchOutside(false);
                mCreatFileDialog.show();
            }

        }
    }

    /**
     * 查看文件详情
     */
    private void showFileDetails() {
        // Details are shown only when exactly one node is selected.
        if (mCurrentShowContentView != null) {
            List<FileNode> selectedFileNode = mCurrentShowContentView.getFileDataAcceptAndOperation().
                    getmFileNodeArrayManager().getAllSelectedFileNode();
            if (selectedFileNode.size() == 1) {
                FileDetailsDialog dialog = new FileDetailsDialog(mContext, selectedFileNode.get(0));
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }

        }
    }

    /**
     * Delegates to the current page so the new order applies to the list on screen.
     */
    private void changSortMode() {
        if (mCurrentShowContentView != null) {
            mCurrentShowContentView.changeSortMode();
        }
    }

    /**
     * flag is true when the target path contains AppPathInfo.app_sdcard; other targets are added
     * to the copy history, and for CURRENT_DEVICE_TYPE 4 the flag is set true anyway.
     */
    public void startCopyAction(String selectPath) {
        boolean flag = selectPath.contains(AppPathInfo.app_sdcard);
        LogWD.writeMsg(this, 256, "执行拷贝动作 path ：" + selectPath);
        LogWD.writeMsg(this, 256, "执行拷贝动作 destIsLocal ：" + flag);
        // The history entry stores CopyPasteInstance's temporary upload path, not selectPath.
        if (!flag) {
            addUploadPath2DataBase();
            if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {
                flag = true;
            }
        }
        List<FileNode> fileNodes = mCurrentShowContentView.getFileDataAcceptAndOperation().getmFileNodeArrayManager().getAllSelectedFileNode();
        DeviceCopyAndCutDialog deviceCopyAndCutDialog = new DeviceCopyAndCutDialog(mContext,
                R.style.wdDialog, mTransferIsCut, selectPath, fileNodes, flag);
        deviceCopyAndCutDialog.setCanceledOnTouchOutside(false);
        deviceCopyAndCutDialog.show();
    }

    /**
     * 向数据库中添加历史复制地址
     */
    private void addUploadPath2DataBase() {
        // Saves a history record of task type 1 with the device serial and the current time in
        // milliseconds.
        String devSN;
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
            devSN = UStorageDeviceCommandAPI.getInstance().getDeviceSN();
        } else {
            devSN = FunctionSwitch.CURRENT_DEVICE_SN;
        }
        TransferHistoryInfoBean transferHistoryInfoBean = new TransferHistoryInfoBean();
        transferHistoryInfoBean.setHistoryPath(CopyPasteInstance.getInstance().getmTempUploadPath());
        transferHistoryInfoBean.setHistoryPathTaskType(1);
        transferHistoryInfoBean.setHistoryPathDevSN(devSN);
        transferHistoryInfoBean.setHistoryPathTime(System.currentTimeMillis());
        DataBaseManager.getInstance().getmTransferDataBaseManager().saveTransferHistoryInfoBean(transferHistoryInfoBean);
    }

    /**
     * 刷新底部按钮状态
     */
    private void reflashBottomBar() {
        // Called on message 0x9 and from edit(); requires the current page and its operation
        // object, otherwise only the online state is reapplied.
        if (mCurrentShowContentView != null) {
            if (mCurrentShowContentView.getFileDataAcceptAndOperation() != null) {
                List<FileNode> selectedFileNodes = mCurrentShowContentView.getFileDataAcceptAndOperation().
                        getmFileNodeArrayManager().getAllSelectedFileNode();
                // The title shows the selected count even in select-file mode, before the early
                // return.
                mTitle.setText(Strings.getString(R.string.App_File_Select_Size, mContext) + "( " + selectedFileNodes.size() + " )");
                // Select-file mode returns before the button logic and before offlineOrLinrView,
                // leaving the bottom bar untouched.
                if (isSelectFileModel) {
                    return;
                } else if (selectedFileNodes.isEmpty()) {//没有选中
                    mBottomBarDownload.setEnabled(false);
                    mBottomBarShare.setEnabled(false);
                    mBottomBarDelete.setEnabled(false);
                    mBottomBarMore.setEnabled(false);
                    setAlpha(mBottomBarDownload, 0.5F);
                    setAlpha(mBottomBarShare, 0.5F);
                    setAlpha(mBottomBarDelete, 0.5F);
                    setAlpha(mBottomBarMore, 0.5F);
                } else if (selectedFileNodes.size() == 1) {//选中一个
                    mBottomBarDownload.setEnabled(true);
                    mBottomBarDelete.setEnabled(true);
                    mBottomBarMore.setEnabled(true);
                    setAlpha(mBottomBarDownload, 1F);
                    setAlpha(mBottomBarDelete, 1F);
                    setAlpha(mBottomBarMore, 1F);
                    // One selection enables copy-to, delete and more; share is enabled only when
                    // the node is a file.
                    FileNode fileNode = selectedFileNodes.get(0);
                    boolean isFile = fileNode.isFile();
                    if (isFile) {
                        mBottomBarShare.setEnabled(true);
                        setAlpha(mBottomBarShare, 1F);
                    } else {
                        mBottomBarShare.setEnabled(false);
                        setAlpha(mBottomBarShare, 0.5F);
                    }
                } else {//选中多个，最多9个且全部为图片时可分享
                    // Several selections enable share only for at most 9 nodes all with type mark
                    // 1; for example 4 images allow sharing, while 10 images or 3 images plus one
                    // other do not.
                    boolean allSelectedIsok = true;
                    if (selectedFileNodes.size() <= 9) {
                        for (FileNode item : selectedFileNodes) {
                            if (item.getmFileTypeMarked() != 1) {
                                allSelectedIsok = false;
                                break;
                            }
                        }
                    } else {
                        allSelectedIsok = false;
                    }
                    mBottomBarDownload.setEnabled(true);
                    mBottomBarShare.setEnabled(false);
                    mBottomBarDelete.setEnabled(true);
                    mBottomBarMore.setEnabled(true);
                    setAlpha(mBottomBarDownload, 1F);
                    setAlpha(mBottomBarDelete, 1F);
                    setAlpha(mBottomBarMore, 1F);
                    setAlpha(mBottomBarShare, 0.5F);

                    if (allSelectedIsok) {
                        mBottomBarShare.setEnabled(true);
                        setAlpha(mBottomBarShare, 1F);
                    }

                }
            }
        }
        // Reapplies online and card state last so copy-to visibility wins over the enable logic
        // above.
        offlineOrLinrView(SearchAndRegistHandlerInstance.getInstance().ismIsOnline());

    }

    /**
     * Dimming uses view alpha; 0.5 marks a disabled button and 1 an enabled one.
     */
    private void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }


    /**
     * Returns null when no page or operation object is present, otherwise the current page's
     * selection.
     */
    public List<FileNode> getSelectFile() {
        if (mCurrentShowContentView != null) {
            if (mCurrentShowContentView.getFileDataAcceptAndOperation() != null) {
                List<FileNode> selectedFileNodes = mCurrentShowContentView.getFileDataAcceptAndOperation().
                        getmFileNodeArrayManager().getAllSelectedFileNode();
                return selectedFileNodes;
            }
        }
        return null;
    }

    /**
     * Reapplies every fixed label and rebuilds notices in the current language.
     */
    public void changeLanguage() {
        mQuickLinkText.setText(Strings.getString(R.string.App_Label_Quick_Access, mContext));
        mBottomBarDownloadText.setText(Strings.getString(R.string.Transfer_Copy_To, mContext));
        mBottomBarShareText.setText(Strings.getString(R.string.EditModel_ToolBtn_Title_Share, mContext));
        mBottomBarDeleteText.setText(Strings.getString(R.string.App_Button_Delete, mContext));
        mBottomBarMoreText.setText(Strings.getString(R.string.File_Bottombar_Label_More, mContext));
        mSelectAll.setText(Strings.getString(R.string.File_Operate_Select_All, mContext));
        mEditCancel.setText(Strings.getString(R.string.App_Button_Cancel, mContext));
        notices = new String[]{
                Strings.getString(R.string.File_Explorer_Tab_Device_Title, mContext),
                Strings.getString(R.string.App_Label_Quick_Access, mContext),
                Strings.getString(R.string.File_Pop_Label_Recent, mContext),
                Strings.getString(R.string.Add_Actionbar_Label_Photo, mContext),
                Strings.getString(R.string.Add_Actionbar_Label_Video, mContext),
                Strings.getString(R.string.Add_Actionbar_Label_Audio, mContext),
                Strings.getString(R.string.Add_Actionbar_Label_Files, mContext),
                Strings.getString(R.string.File_Bottombar_Label_Dowload, mContext)
        };
        List<FileNode> fileList = mCurrentShowContentView.getmFileList();
        if (fileList != null) {
            String mTitleText = Strings.getString(R.string.File_Explorer_Tab_Device_Title, mContext);
            // The mode title is written first and then replaced by the selected-count title, so
            // the title ends in the "selected( n )" form.
            if (notices.length > CURRENT_MODE) {
                mTitleText = notices[CURRENT_MODE];
            }
            mTitle.setText(mTitleText + "( " + fileList.size() + " )");
            int size = mCurrentShowContentView.getFileDataAcceptAndOperation().getmFileNodeArrayManager().getAllSelectedFileNode().size();
            mTitle.setText(Strings.getString(R.string.App_File_Select_Size, mContext) + "( " + size + " )");
        }
    }

    /**
     * Gives focus to the content area when it exists.
     */
    public void requestFocusRl() {
        if (mShowContentView != null) {
            mShowContentView.requestFocus();
        }
    }


    /**
     * Offline always hides copy-to; online hides it only when CURRENT_DEVICE_TYPE is 2 and
     * Constants.CARD is zero or less.
     */
    public void offlineOrLinrView(boolean isOnline) {
        if (isOnline) {
            //判断卡情况
            if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2 && Constants.CARD <= 0) {
                mBottomBarDownload.setVisibility(View.GONE);
            } else {
                mBottomBarDownload.setVisibility(View.VISIBLE);
            }
        } else {
            mBottomBarDownload.setVisibility(View.GONE);
        }

    }

    /**
     * True for the three modes that keep a navigation stack.
     */
    public boolean viewIsAllMode() {
        if (CURRENT_MODE == ALL || CURRENT_MODE == QULICK_LINK || CURRENT_MODE == DOWNLOAD) {
            return true;
        }
        return false;
    }

    /**
     * Returns the live stack of the current mode, not a copy, so callers that change it change
     * navigation; other modes get the main stack.
     */
    public List<FileListShowContentView> getmShowContentViewList() {
        if (CURRENT_MODE == ALL) {
            return mShowContentViewList;
        } else if (CURRENT_MODE == QULICK_LINK) {
            return mQuickLinkShowContentViewList;
        } else if (CURRENT_MODE == DOWNLOAD) {
            return mDownloadShowContentViewList;
        }
        return mShowContentViewList;

    }

    /**
     * Forwards to the current page so it can refresh its list after the given node changes.
     */
    public void refreshList(FileNode fileNode) {
        LogWD.writeMsg(this, 2, "预览删除  刷新数据");
        mCurrentShowContentView.refreshList(fileNode);
    }

    public int getJOIN_MOD() {
        return JOIN_MOD;
    }

    /**
     * Changing JOIN_MOD later does not reopen a path; it only affects code that reads it
     * afterwards, such as the 0x8 title logic.
     */
    public void setJOIN_MOD(int JOIN_MOD) {
        this.JOIN_MOD = JOIN_MOD;
    }

    /**
     * In select-file mode the button is forced to GONE whatever visibility is requested.
     */
    private void setmEditButtonVisible(int visibility) {
        if (isSelectFileModel) {
            if (mEditButton.getVisibility() != GONE) {
                mEditButton.setVisibility(GONE);
            }
            return;
        }
        mEditButton.setVisibility(visibility);
    }

    /**
     * Replaces only the bottom padding and keeps the other three sides.
     */
    public void setBottomBarPaddingHight(int hight) {
        this.mBottomBar.setPadding(mBottomBar.getPaddingLeft(), mBottomBar.getPaddingTop(), mBottomBar.getPaddingRight(), hight);
    }
}
