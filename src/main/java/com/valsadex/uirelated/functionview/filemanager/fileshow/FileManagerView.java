/*
 * Hosts a file browser for a connected device inside a container and a top bar that the caller
 * supplies. It switches between an all-files directory view and category views for photo, video,
 * audio, documents, quick access, recent and download. Each shown page is a
 * FileListShowContentView, and only one is attached at a time. The ALL, QULICK_LINK and DOWNLOAD
 * modes each keep their own stack of pages, which pushShowContentView and popShowContentView keep
 * in step with mCurrentShowContentView. Child pages and dialogs all report to the shared mHandler
 * by message code, and the handler dispatches to navigation, edit-mode, delete, rename, copy, cut,
 * share and quick-access actions. Quick-access and recent record changes run on ThreadManager's
 * pool and report back through the handler or runOnUiThread.
 */
package com.valsadex.uirelated.functionview.filemanager.fileshow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.logicrelated.function.copypaste.CopyPasteInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.FileNodeArrayManager;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.transfer.transferinfobean.TransferHistoryInfoBean;
import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.filemanager.fileshow.adapter.TypeSelectAdapter;
import com.valsadex.uirelated.functionview.filemanager.fileshow.dialog.ActionBarMoreDialog;
import com.valsadex.uirelated.functionview.filemanager.fileshow.dialog.ClearRecoredDialog;
import com.valsadex.uirelated.functionview.filemanager.fileshow.dialog.CreatAndRenameFileDialog;
import com.valsadex.uirelated.functionview.filemanager.fileshow.dialog.DeviceCopyAndCutDialog;
import com.valsadex.uirelated.functionview.filemanager.fileshow.dialog.FileDetailsDialog;
import com.valsadex.uirelated.functionview.filemanager.fileshow.dialog.SortFileDialog;
import com.valsadex.uirelated.functionview.filemanager.fileshow.view.FileListShowContentView;
import com.valsadex.uirelated.functionview.filemanager.selectpath.CopyFileActivity;
import com.valsadex.uirelated.maincontrolpage.homepage.ComplexHomepageActivity;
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
import com.valsadex.uirelated.otherabout.view.ValsadexPopupWindom;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for its own toolbar and bottom-bar buttons, the item listener for
 * the category grid in the popup, the popup's dismiss listener, and the result delegate that
 * DownLoadFileDialog calls when a download for sharing ends.
 */
public class FileManagerView extends RelativeLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener, PopupWindow.OnDismissListener,
		DownLoadFileDialog.IDownloadResultDelefate
{
	// 当前二级界面文件列表显示模式，-1：All-mode 主视图模式
	public int CURRENT_MODE = -1;
	/**
	 * The mode values 0 to 6 double as indexes into notices and icons, so a grid position from the
	 * popup is passed straight to changeDataShow as a mode, and reflashTitle picks the category
	 * title with notices[CURRENT_MODE].
	 */
	public static final int PHOTO = 0; // 图片显示
	public static final int VIDEO = 1; // 视频显示
	public static final int AUDIO = 2; // 音频显示
	public static final int DOCMENT = 3; // 文档显示
	public static final int QULICK_LINK = 4; // 快速连接显示
	public static final int RECENT = 5; // 最近浏览显示
	public static final int DOWNLOAD = 6; // 下载显示
	public static final int ALL = -1; // 主视图

	private LinearLayout mBottomBar;
	private LinearLayout mBottomBarDownload, mBottomBarShare, mBottomBarDelete,
			mBottomBarMore;
	private TextView mBottomBarDownloadText, mBottomBarShareText,
			mBottomBarDeleteText, mBottomBarMoreText;
	private LinearLayout mSearchView;// 搜索按钮视图
	protected RelativeLayout appTopBar;
	protected RelativeLayout mParentContainerView;
	private GridView mGridView;

	/**
	 * Order must match notices and the mode constants, because TypeSelectAdapter receives both
	 * arrays and the grid position becomes the mode.
	 */
	private int[] icons = new int[] { R.drawable.file_type_pic_select,
			R.drawable.file_type_video_select,
			R.drawable.file_type_audio_select, R.drawable.file_type_doc_select,
			R.drawable.file_type_link_view_select,
			R.drawable.file_type_recent_view_select,
			R.drawable.file_type_download_select };
	/**
	 * Built in initData and rebuilt in changeLanguage; gives the labels of the category popup and
	 * the title of a category page in reflashTitle.
	 */
	private String[] notices;

	private RelativeLayout mToorbar; // 文件操作
	private RelativeLayout mQuickLink; // 快速访问入口
	private TextView mQuickLinkText;

	private RelativeLayout mShowContentView; // 文件列表内容显示区

	private ValsadexPopupWindom mValsadexPopupWindom;

	private Context mContext;

	private ImageView mFileSort; // 排序按钮
	private ImageView mCreatFile; // 创建文件夹按钮

	private DownLoadFileDialog mDownLoadFileDialog;

	/**
	 * Set by copyOrCutcutFile when the destination picker is opened, and read later by
	 * startCopyAction once a target path comes back, so the two calls must happen in that order.
	 */
	private boolean mTransferIsCut = false;
	private boolean mShowPop = true;
	/**
	 * Decides whether the back button is visible when the current stack is at its root;
	 * select-file mode always forces it on.
	 */
	private boolean mIsNeedBack = false;

	private TypeSelectAdapter mFileTypeSelectAdapter;
	private ImageView mGotoRootView;// 返回根目录

	/**
	 * Page stack for ALL mode; index 0 is the root page created by initData or
	 * reflashFilelist2CardInsertOrPullout, and the last entry is the page on screen.
	 */
	private List<FileListShowContentView> mShowContentViewList = new ArrayList<FileListShowContentView>();

	/**
	 * Page stack for quick-access mode; addDlnaTypeView clears it before pushing a new
	 * quick-access root.
	 */
	private List<FileListShowContentView> mQuickLinkShowContentViewList = new ArrayList<FileListShowContentView>();
	
	/**
	 * Page stack for download mode; addDownloadView clears it before pushing the download folder
	 * page.
	 */
	private List<FileListShowContentView> mDownloadShowContentViewList = new ArrayList<FileListShowContentView>();
	
	/**
	 * The page attached to mShowContentView; every selection-based action reads its selected nodes
	 * from this page's FileNodeArrayManager.
	 */
	private FileListShowContentView mCurrentShowContentView;

	private ImageView mBackButton;
	private ImageView mEditButton;
	private TextView mSelectAll;
	private TextView mEditCancel;

	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, so these cases run
	 * there even when worker threads or dialogs send the messages; only msg.what and msg.obj are
	 * read.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {

			switch (msg.what) {
			// A child page sends this when an entry is opened; a new page for the node's path is
			// pushed onto the current mode's stack.
			case 3: // 进入文件节点
				FileNode mFileNode = (FileNode) msg.obj;
				itemPositionHandler(mFileNode, false);
				break;

			case 4: // 进入或退出编辑模式
				// obj must be a Boolean; any other type makes the unboxing cast throw inside the
				// handler.
				boolean ishowDelete = (Boolean) msg.obj;
				isJoinEditMode(ishowDelete);
				break;

			case 7: // 进入编辑模式
				isJoinEditMode(true);
				break;

			case 8: // 更新标题
				// Besides the title, recomputes the sort, create-folder and edit button states;
				// mCurrentShowContentView is dereferenced without a null check.
				reflashTitle();

				List<FileNode> mfilelist = mCurrentShowContentView
						.getmFileList();
				// A null or empty list hides sorting whatever the mode.
				if (mfilelist == null || mfilelist.isEmpty()) {
					mFileSort.setVisibility(View.GONE);
				} else {
					// With files present, sorting is offered only in video, audio, document and
					// all-files modes; photo, quick access, recent and download hide it.
					if (CURRENT_MODE == VIDEO || CURRENT_MODE == AUDIO
							|| CURRENT_MODE == DOCMENT || CURRENT_MODE == ALL) {
						mFileSort.setVisibility(View.VISIBLE);
					} else {
						mFileSort.setVisibility(View.GONE);
					}
				}

				boolean isRootDir = mCurrentShowContentView
						.getFileDataAcceptAndOperation()
						.getmFileListDataSourceHandler().isRootDir();
				// At the root listing of ALL mode, folder creation and sorting are disabled and
				// the edit button is hidden; deeper folders or any category mode re-enable them.
				if (isRootDir && CURRENT_MODE == ALL) {
					mCreatFile.setEnabled(false);
					mFileSort.setEnabled(false);
					setmEditButtonVisible(View.GONE);
				} else {
					mCreatFile.setEnabled(true);
					mFileSort.setEnabled(true);
					// The cancel label is visible only in edit mode, so the edit button is not
					// brought back while a selection is in progress.
					if (mEditCancel.getVisibility() != View.VISIBLE) {
						setmEditButtonVisible(View.VISIBLE);
					}
				}
				break;

			case 9: // 刷新底部菜单
				reflashBottomBar();
				break;

			// popShowContentView sends this with the new page's root-directory flag as obj.
			case 11: // 根目录时隐藏创建文件夹按钮
				boolean hideCreate = (Boolean) msg.obj;
				if (hideCreate) {
					mCreatFile.setVisibility(View.GONE);
					setmEditButtonVisible(View.GONE);
				} else {
					mCreatFile.setVisibility(View.VISIBLE);
					if (mCurrentShowContentView != null
							&& mCurrentShowContentView.isEditMode()) {
						setmEditButtonVisible(View.GONE);
					} else {
						setmEditButtonVisible(View.VISIBLE);
					}
				}
				break;

			// obj says whether the selected files themselves are deleted as well; the quick-access
			// or recent records are removed in both cases.
			case 400:
				boolean deleteFile = (Boolean) msg.obj;
				if (deleteFile) {
					if (mCurrentShowContentView != null) {
						mCurrentShowContentView.deleteFile();
					}
				}
				removeRecord(deleteFile);
				break;

			// obj is an operation id: 1 downloads the selection to the default transfer path, 2
			// starts a copy; other ids do nothing.
			case 450:
				int operationId = (Integer) msg.obj;
				if (operationId == 1) { // 下载操作
					downloadBegin();
				} else if (operationId == 2) { // 拷贝操作
					copyOrCutcutFile(false);
				}
				break;

			case 2099: // 文件详情
				showFileDetails();
				break;

			// Sent by the GeneralDialog that showDeleteFileDialog builds with mHandler, once the
			// user confirms.
			case GeneralDialog.BUTTON_CLICK_OK: // 删除
				if (mCurrentShowContentView != null) {
					mCurrentShowContentView.deleteFile();
				}
				break;

			// obj is the folder name typed into the CreatAndRenameFileDialog opened by
			// showCreatFolderDialog.
			case 201: // 创建文件夹
				if (mCurrentShowContentView != null) {
					String folderName = (String) msg.obj;
					mCurrentShowContentView.creatFolder(folderName);
				}
				break;

			// The rename is applied only when exactly one node is still selected; with zero or
			// several, the new name is dropped.
			case 202: // 重命名
				if (mCurrentShowContentView != null) {
					String folderName = (String) msg.obj;
					List<FileNode> mAllSelectedFileNode = mCurrentShowContentView
							.getFileDataAcceptAndOperation()
							.getmFileNodeArrayManager().getAllSelectedFileNode();
					if (mAllSelectedFileNode.size() == 1) {
						FileNode fileNode = mAllSelectedFileNode.get(0);
						mCurrentShowContentView.renameFile(fileNode, folderName);
					}
				}
				break;

			// Posted by downloadFinish with obj holding the local path of the downloaded file,
			// which is then handed to the system share flow.
			case 70: // 下载完成后分享
				if (mDownLoadFileDialog != null) {
					mDownLoadFileDialog.dismiss();
				}
				String mSharePath = (String) msg.obj;
				FileUtil.shareFile2LocalPath(mSharePath, mContext);
				break;

			// Failure for both single and batch downloads; the progress dialog closes and a
			// failure toast is shown.
			case 71: // 分享失败
				if (mDownLoadFileDialog != null) {
					mDownLoadFileDialog.dismiss();
				}
				UtilTools.showResultToast(mContext, false);
				break;

			// obj is the list of local paths from downloadMultiFinish; the dialog is dismissed
			// only if it is still showing.
			case 72: //批量下载分享
				if (mDownLoadFileDialog != null && mDownLoadFileDialog.isShowing()) {
					mDownLoadFileDialog.dismiss();
				}
				List<String> mMultiDownloadPaths = (List<String>) msg.obj;
				FileUtil.shareMultipleFile2Path(mMultiDownloadPaths, mContext);
				break;

			case 205: // 添加快速访问
				addQuickAccess();
				break;

			case 206: // 拷贝
				copyOrCutcutFile(false);
				break;

			case 207: // 剪切
				copyOrCutcutFile(true);
				break;

			case 208: // 重命名
				renameFile();
				break;

			case 209: // 排序
				changSortMode();
				break;
			}
		}
	};

	/**
	 * Opens in ALL mode with data type 5, the same type this class uses for directory pages;
	 * select-file mode forces the back button on.
	 */
	public FileManagerView(Context mContext, View appTopBar,
			ViewGroup parentContainerView, boolean isSelectFileModel) {
		super(mContext);
		this.mContext = mContext;
		this.isSelectFileModel = isSelectFileModel;
		if (isSelectFileModel) {
			mIsNeedBack = true;
		}
		initView(appTopBar, parentContainerView);
		initData(5);
		initListener();
	}

	boolean isSelectFileModel;
	/**
	 * The localDataType codes differ from the mode constants: 1 maps to AUDIO (2), 2 to VIDEO (1),
	 * 3 to PHOTO (0), 4 to DOCMENT (3); any other value leaves ALL. The same code is then passed
	 * to initData.
	 */
	public FileManagerView(Context mContext, View appTopBar,
			ViewGroup parentContainerView, boolean isNeedBack, int localDataType,
			boolean isSelectFileModel) {
		super(mContext);
		this.mContext = mContext;
		this.mIsNeedBack = isNeedBack;
		this.isSelectFileModel = isSelectFileModel;
		if (isSelectFileModel) {
			mIsNeedBack = true;
		}
		if (localDataType == 1) {
			CURRENT_MODE = AUDIO;
		} else if (localDataType == 2) {
			CURRENT_MODE = VIDEO;
		} else if (localDataType == 3) {
			CURRENT_MODE = PHOTO;
		} else if (localDataType == 4) {
			CURRENT_MODE = DOCMENT;
		}
		initView(appTopBar, parentContainerView);
		initData(localDataType);
		initListener();
	}

	/**
	 * Only calls super; no views, pages, handler targets or listeners are set up.
	 */
	public FileManagerView(Context mContext) {
		super(mContext);
	}

	private void initView(View appTopBar, ViewGroup parentContainerView) {
		// The layout is inflated without a parent and added to parentContainerView, not to this
		// RelativeLayout, so the caller's container holds the visible UI.
		View rootView = View.inflate(mContext, R.layout.fragment_file, null);
		initParentView(appTopBar, parentContainerView, rootView);
		initChildView(rootView);
	}

	private void initChildView(View rootView) {
		mToorbar = (RelativeLayout) rootView
				.findViewById(R.id.file_manager_toolbar);

		mCreatFile = (ImageView) rootView.findViewById(R.id.file_tool_creat);
		mCreatFile.setImageResource(R.drawable.ic_file_creat);
		mFileSort = (ImageView) rootView.findViewById(R.id.file_tool_sort);
		mFileSort.setImageResource(R.drawable.ic_file_sort);

		mSearchView = (LinearLayout) rootView
				.findViewById(R.id.iv_toobar_action_search);

		mGotoRootView = (ImageView) rootView.findViewById(R.id.file_tool_root);

		mShowContentView = (RelativeLayout) rootView
				.findViewById(R.id.file_list_contentview);

		mQuickLink = (RelativeLayout) rootView
				.findViewById(R.id.file_list_qulick_link);

		mQuickLinkText = (TextView) rootView.findViewById(R.id.explor_file_name);
		mQuickLinkText.setText(Strings.getString(
				R.string.App_Label_Quick_Access, mContext));
		
		mQuickLink.setVisibility(View.GONE);

		mBottomBar = (LinearLayout) rootView
				.findViewById(R.id.file_list_bottom_bar);

		mBottomBarDownload = (LinearLayout) rootView
				.findViewById(R.id.file_bottom_download);
		mBottomBarDownloadText = (TextView) rootView
				.findViewById(R.id.file_bottom_download_text);

		mBottomBarShare = (LinearLayout) rootView
				.findViewById(R.id.file_bottom_share);
		mBottomBarShareText = (TextView) rootView
				.findViewById(R.id.file_bottom_share_text);

		mBottomBarDelete = (LinearLayout) rootView
				.findViewById(R.id.file_bottom_delete);
		mBottomBarDeleteText = (TextView) rootView
				.findViewById(R.id.file_bottom_delete_text);
		mBottomBarMore = (LinearLayout) rootView
				.findViewById(R.id.file_bottom_more);
		mBottomBarMoreText = (TextView) rootView
				.findViewById(R.id.file_bottom_more_text);

		mBottomBarDownloadText.setText(Strings.getString(
				R.string.Transfer_Copy_To, mContext));
		mBottomBarShareText.setText(Strings.getString(
				R.string.EditModel_ToolBtn_Title_Share, mContext));
		mBottomBarDeleteText.setText(Strings.getString(
				R.string.App_Button_Delete, mContext));
		mBottomBarMoreText.setText(Strings.getString(
				R.string.File_Bottombar_Label_More, mContext));
	}

	/**
	 * Looks up the back, edit, select-all, cancel and title views inside the caller's top bar, so
	 * the layout passed as appTopBar must contain those ids.
	 */
	private void initParentView(View appTopBar,
			ViewGroup parentContainerView, View currentRootView) {
		parentContainerView.addView(currentRootView);
		this.appTopBar = (RelativeLayout) appTopBar
				.findViewById(R.id.app_topbar);

		mBackButton = (ImageView) appTopBar
				.findViewById(R.id.app_topbar_left_image);
		mBackButton.setImageResource(R.drawable.ic_app_back);
		// Only turns the button on here; hiding it for root pages is left to setBackButtonIsHide.
		if (mIsNeedBack) {
			mBackButton.setVisibility(View.VISIBLE);
		}
		mEditButton = (ImageView) appTopBar
				.findViewById(R.id.app_topbar_right_image);
		mEditButton.setImageResource(R.drawable.ic_join_edit_mode_white);
		// Goes through setmEditButtonVisible so select-file mode keeps the edit button hidden.
		setmEditButtonVisible(View.VISIBLE);

		mSelectAll = (TextView) appTopBar
				.findViewById(R.id.app_topbar_right_text);
		mSelectAll.setText(Strings.getString(R.string.File_Operate_Select_All,
				mContext));
		mSelectAll.setTextColor(Color.WHITE);

		mEditCancel = (TextView) appTopBar
				.findViewById(R.id.app_topbar_left_text);
		mEditCancel.setText(Strings.getString(R.string.App_Button_Cancel,
				mContext));
		mEditCancel.setTextColor(Color.WHITE);

		mTitle = (TextView) appTopBar
				.findViewById(R.id.app_topbar_center_text);
		mTitle.setText(Strings.getString(R.string.app_name,
				mContext));
		mTitle.setTextColor(Color.WHITE);

		appTopBar.findViewById(R.id.app_bottom_line).setVisibility(View.INVISIBLE);
	}

	protected TextView mTitle;

	/**
	 * Must run after initView, because it changes toolbar visibility and adds the first page into
	 * mShowContentView. That page is also the root of the ALL stack, even when the constructor
	 * chose a category mode.
	 */
	public void initData(int currentDataType) {
		notices = new String[] {
				Strings.getString(R.string.Add_Actionbar_Label_Photo, mContext),
				Strings.getString(R.string.Add_Actionbar_Label_Video, mContext),
				Strings.getString(R.string.Add_Actionbar_Label_Audio, mContext),
				Strings.getString(R.string.Add_Actionbar_Label_Files, mContext),
				Strings.getString(R.string.App_Label_Quick_Access, mContext),
				Strings.getString(R.string.File_Pop_Label_Recent, mContext),
				Strings.getString(R.string.File_Bottombar_Label_Dowload,
						mContext) };

		mGotoRootView.setVisibility(View.GONE);

		// Data type 3 maps to the photo category, which never shows the file toolbar.
		if (currentDataType == 3) {
			mToorbar.setVisibility(View.GONE);
		}
		// When FunctionSwitch.CURRENT_DEVICE_TYPE is 4, the audio, video and document types (1, 2,
		// 4) hide the toolbar too.
		if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {
			if (currentDataType == 1
					|| currentDataType == 2
					|| currentDataType == 4) {
				mToorbar.setVisibility(View.GONE);
			}
		}

		LogWD.writeMsg(FileManagerView.this, 2,
				"初始化文件管理" + "  当前设备类型： "
						+ FunctionSwitch.CURRENT_DEVICE_TYPE);
		LogWD.writeMsg(FileManagerView.this, 2,
				"初始化文件管理" + "  当前数据分类： " + currentDataType);

		// An empty path is passed for the first page; the page itself decides what to list for it.
		mCurrentShowContentView = new FileListShowContentView(mContext,
				mHandler, FunctionSwitch.CURRENT_DEVICE_TYPE,
				"", currentDataType, isSelectFileModel);

		mShowContentView.addView(mCurrentShowContentView);
		mShowContentViewList.add(mCurrentShowContentView);
	}

	/**
	 * The top bar's back, edit, select-all and cancel views are not given this listener; back(),
	 * edit(), selectAll() and selectAllCancel() are the public entry points for them.
	 */
	private void initListener() {
		mCreatFile.setOnClickListener(this);
		mFileSort.setOnClickListener(this);
		mBottomBarDownload.setOnClickListener(this);
		mBottomBarShare.setOnClickListener(this);
		mBottomBarDelete.setOnClickListener(this);
		mBottomBarMore.setOnClickListener(this);
		mSearchView.setOnClickListener(this);
		mQuickLink.setOnClickListener(this);
		mGotoRootView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_topbar_left_text2:
			// The category popup opens only outside edit mode, when the bottom bar is hidden, and
			// only while in ALL mode.
			if (mBottomBar.getVisibility() != View.VISIBLE) { // 非编辑模块 显示更多
				if (CURRENT_MODE == ALL) {
					if (mShowPop) {
						showPopupWindow();
					}
				}
			}
			break;

		case R.id.file_tool_creat:
			// In read-only mode an alert replaces the create-folder dialog and the click ends
			// here.
			if (FunctionSwitch.isReadOnly) {
				new GeneralDialog(mContext, R.style.wdDialog, null,
						R.string.Func_Readonly_Alert).show();
				return;
			}

			if (mCurrentShowContentView != null) {
				showCreatFolderDialog();
			}
			break;
		case R.id.file_tool_sort: // 排序
			showSortFileDialog();
			break;
		case R.id.iv_toobar_action_search: // 搜索
			break;

		case R.id.file_bottom_download: // 拷贝到
			// mContext must be an Activity; the chosen destination comes back through that
			// Activity's onActivityResult with request code 0, not to this view.
			Intent intent = new Intent(mContext, CopyFileActivity.class);
			intent.putExtra("SELECT_MODEL", 2);
			((Activity) mContext).startActivityForResult(intent, 0);
			break;
		case R.id.file_bottom_share: // 分享
			showDownloadFileDialog();
			break;
		case R.id.file_bottom_delete: // 删除
			if (FunctionSwitch.isReadOnly) {
				new GeneralDialog(mContext, R.style.wdDialog, null,
						R.string.Func_Readonly_Alert).show();
				return;
			}
			if (mCurrentShowContentView != null) {
				showDeleteFileDialog();
			}
			break;
		case R.id.file_bottom_more: // 更多
			showActionBarMoreDialog();
			break;

		case R.id.file_list_qulick_link:
			gotoQuickPage();
			break;

		case R.id.file_tool_root:
			// Jumps to the root outside edit mode. Trace for stack [r, a, b, c]: the list becomes
			// [r, c], and popShowContentView removes c and shows r.
			if (!mCurrentShowContentView.isEditMode()
					&& mShowContentViewList.size() > 1) {
				FileListShowContentView rootView = mShowContentViewList.get(0);
				FileListShowContentView currentView = mShowContentViewList
						.get(mShowContentViewList.size() - 1);
				mShowContentViewList.clear();
				mShowContentViewList.add(rootView);
				mShowContentViewList.add(currentView);

				popShowContentView();
			}
			break;
		}
	}

	/**
	 * The DLNA activity takes over back handling entirely. Otherwise back pops within a stack
	 * deeper than one page, and in every other case returns to ALL mode and re-shows the top of
	 * the ALL stack; for example, back from RECENT lands on the last all-files page.
	 */
	public void back() {
		if (mContext instanceof DlnaFileManagerAvtivity) {
			((DlnaFileManagerAvtivity) mContext).backClick();
			return;
		}

		if (CURRENT_MODE == ALL && getmShowContentViewList().size() > 1) {
			popShowContentView();
		} else if (CURRENT_MODE == QULICK_LINK
				&& mQuickLinkShowContentViewList.size() > 1) {
			popShowContentView();
		} else if (CURRENT_MODE == DOWNLOAD
				&& mDownloadShowContentViewList.size() > 1) {
			popShowContentView();
		} else {
			CURRENT_MODE = ALL;
			gotoAllView();
		}
	}

	public void edit() {
		// Edit mode is refused only at the root listing of ALL mode outside select-file mode; any
		// deeper folder, category mode or select-file mode allows it.
		if (mCurrentShowContentView != null && (!mCurrentShowContentView
								.getFileDataAcceptAndOperation()
								.getmFileListDataSourceHandler().isRootDir()
						|| (CURRENT_MODE != ALL) || isSelectFileModel)) {
			mCurrentShowContentView.joinEditMode();
			reflashBottomBar();
			isJoinEditMode(true);
		}
	}

	public void selectAll() {
		// The label text itself is the toggle state: while it reads Select All, a tap selects
		// every item and flips it to Unselect All, and the next tap reverses both.
		boolean selectAll = mSelectAll
				.getText()
				.toString()
				.equals(Strings.getString(R.string.File_Operate_Select_All,
						mContext));
		if (selectAll) {
			mSelectAll
					.setText(Strings.getString(
							R.string.File_Operate_Unselect_All, mContext));
		} else {
			mSelectAll
					.setText(Strings.getString(R.string.File_Operate_Select_All,
							mContext));
		}
		if (mCurrentShowContentView != null) {
			mCurrentShowContentView.selectOrUnSelectAll(selectAll);
		}
	}

	/**
	 * Resets the label so the next selectAll starts by selecting, then asks the host activity, if
	 * it is one of the two known ones, to leave edit mode.
	 */
	public void selectAllCancel() {
		mSelectAll.setText(Strings.getString(R.string.File_Operate_Select_All,
				mContext));

		if (mContext instanceof ComplexHomepageActivity) {
			((ComplexHomepageActivity) mContext).cancelEditMode(false);
		} else if (mContext instanceof DlnaFileManagerAvtivity) {
			((DlnaFileManagerAvtivity) mContext).cancelEditMode();
		}
	}

	public void downloadBegin() {
		downloadBegin(AppPathInfo.getTransferDownloadPath());
	}

	/**
	 * Copies the current selection to downloadPath through DeviceCopyAndCutDialog with cut set to
	 * false; thumbnail generation on the page stops while the transfer dialog runs.
	 */
	public void downloadBegin(String downloadPath) {
		List<FileNode> mAllSelectedFileNode = mCurrentShowContentView
				.getFileDataAcceptAndOperation()
				.getmFileNodeArrayManager().getAllSelectedFileNode();
		DeviceCopyAndCutDialog mDeviceCopyAndCutDialog = new DeviceCopyAndCutDialog(
				mContext, R.style.wdDialog, false, downloadPath,
				mAllSelectedFileNode, true);
		mDeviceCopyAndCutDialog.setCanceledOnTouchOutside(false);
		mDeviceCopyAndCutDialog.show();
		if (mCurrentShowContentView != null) {
			mCurrentShowContentView.endThumbGenerate();
		}
	}

	private void showDownloadFileDialog() { // 分享 或 下载
		// Device types 3 and 4 share the selected file paths directly; other devices download
		// first through DownLoadFileDialog, and the result returns through downloadFinish or
		// downloadMultiFinish.
		int currentDevice = mCurrentShowContentView.getDeviceType();
		boolean localShare; // 是否分享本地文件 分享
		if (3 == currentDevice || 4 == currentDevice) {
			localShare = true;
		} else {
			localShare = false;
		}

		List<FileNode> mAllSelectedFileNode = mCurrentShowContentView
				.getFileDataAcceptAndOperation()
				.getmFileNodeArrayManager().getAllSelectedFileNode();
		// Exactly one node uses the single-file form; any other count, including zero, uses the
		// list form.
		if (mAllSelectedFileNode.size() == 1) {
			FileNode fileNode = mAllSelectedFileNode.get(0);
			if (localShare) {
				FileUtil.shareFile2LocalPath(fileNode.getmFileDevPath(),
						mContext);
			} else {
				mDownLoadFileDialog = new DownLoadFileDialog(mContext,
						R.style.wdDialog, fileNode, this);
				mDownLoadFileDialog.setCanceledOnTouchOutside(false);
				mDownLoadFileDialog.show();
			}
		} else {
			if (localShare) {
				FileUtil.shareMultipleFile(mAllSelectedFileNode, mContext);
			} else {
				mDownLoadFileDialog = new DownLoadFileDialog(mContext,
						R.style.wdDialog, mAllSelectedFileNode, this);
				mDownLoadFileDialog.setCanceledOnTouchOutside(false);
				mDownLoadFileDialog.show();
			}
		}
	}

	@Override
	public void downloadFinish(boolean isSuccessful, String path, int errcode) {
		LogWD.writeMsg(this, 1024, "下载"
				+ " isSuccessful: " + isSuccessful + "  errcode: " + errcode
				+ "  downloadPath: " + path);

		Message msg = Message.obtain();
		if (isSuccessful) {
			msg.what = 70;
		} else {
			msg.what = 71;
		}
		msg.obj = path;
		mHandler.sendMessage(msg);
	}
	
	
	@Override
	public void downloadMultiFinish(boolean isSuccessful,
			List<String> downloadPaths, int errcode) {
		LogWD.writeMsg(this, 1024, "下载"
				+ " isSuccessful: " + isSuccessful + "  errcode: " + errcode);

		Message msg = Message.obtain();
		if (isSuccessful) {
			msg.what = 72;
		} else {
			msg.what = 71;
		}
		msg.obj = downloadPaths;
		mHandler.sendMessage(msg);
	}

	private void showSortFileDialog() {
		// The dialog posts to mHandler, which is expected to lead to message 209 and
		// changSortMode.
		SortFileDialog mSortFileDialog = new SortFileDialog(mContext,
				R.style.wdDialog, mHandler);
		mSortFileDialog.show();
	}

	private void showActionBarMoreDialog() {
		ActionBarMoreDialog mActionBarMoreDialog = new ActionBarMoreDialog(
				mContext, R.style.wdDialog, mHandler, true);
		List<FileNode> mAllSelectedFileNode = mCurrentShowContentView
				.getFileDataAcceptAndOperation()
				.getmFileNodeArrayManager().getAllSelectedFileNode();
		// Rename is offered only for a single selected node, and read-only mode disables it
		// whatever the count.
		mActionBarMoreDialog.setmRenameEnable(mAllSelectedFileNode.size() == 1);
		if (FunctionSwitch.isReadOnly) {
			mActionBarMoreDialog.setmRenameEnable(false);
		}

		mActionBarMoreDialog.setCanceledOnTouchOutside(false);
		mActionBarMoreDialog.show();
	}

	private void showDeleteFileDialog() {
		// In quick-access mode at the top level (stack size of one or less), delete clears records
		// through ClearRecoredDialog; inside a quick-access folder it deletes real files. RECENT
		// always clears records only.
		if (CURRENT_MODE == QULICK_LINK) {
			if (mQuickLinkShowContentViewList != null
					&& mQuickLinkShowContentViewList.size() > 1) {
				GeneralDialog mDeleteFileDialog = new GeneralDialog(mContext,
						R.style.wdDialog, mHandler,
						R.string.File_Operate_Delete_Remind);
				mDeleteFileDialog.setCanceledOnTouchOutside(false);
				mDeleteFileDialog.show();
			} else {
				ClearRecoredDialog mClearRecoredDialog = new ClearRecoredDialog(
						mContext, R.style.wdDialog, mHandler);
				mClearRecoredDialog.setCanceledOnTouchOutside(false);
				mClearRecoredDialog.show();
			}

		} else if (CURRENT_MODE == RECENT) {
			ClearRecoredDialog mClearRecoredDialog = new ClearRecoredDialog(
					mContext, R.style.wdDialog, mHandler);
			mClearRecoredDialog.setCanceledOnTouchOutside(false);
			mClearRecoredDialog.show();
		} else {
			GeneralDialog mDeleteFileDialog = new GeneralDialog(mContext,
					R.style.wdDialog, mHandler, R.string.File_Operate_Delete_Remind);
			mDeleteFileDialog.setCanceledOnTouchOutside(false);
			mDeleteFileDialog.show();

			LogWD.writeMsg(this, 2, "delete");
		}
	}

	private void showCreatFolderDialog() {
		// The target folder comes from the WebDAV command handle, while renameFile takes its path
		// from getmCurrentPath.
		CreatAndRenameFileDialog mCreatAndRenameFileDialog = new CreatAndRenameFileDialog(
				mContext, R.style.wdDialog, mHandler,
				R.string.File_Operate_Create_Folder_Remind,
				mCurrentShowContentView.getFileDataAcceptAndOperation()
						.getmFileListWebDavCommandHandle().getmCurFolderPath());
		mCreatAndRenameFileDialog
				.setmOperationType(0);
		mCreatAndRenameFileDialog.setCanceledOnTouchOutside(false);

		// When FunctionSwitch.CURRENT_DEVICE_TYPE is 4, an empty node flagged local is attached so
		// the dialog treats the new folder as local.
		if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {
			FileNode mFileNode = new FileNode();
			mFileNode.setLocal(true);
			mCreatAndRenameFileDialog.setmFileNode(mFileNode);
		}

		mCreatAndRenameFileDialog.show();
	}

	/**
	 * 显示文件类型选择弹窗
	 */
	private void showPopupWindow() {

		// The edit button stays hidden while the popup is open; onDismiss restores it.
		setmEditButtonVisible(View.GONE);

		View view = View.inflate(mContext, R.layout.popupwindow_file_select,
				null);
		mGridView = (GridView) view.findViewById(R.id.popupwindow_select_gv);
		View pop_view = view.findViewById(R.id.popupwindow_view);
		mGridView.setOnItemClickListener(this);
		// The adapter gets the current mode so it can mark the active category.
		mFileTypeSelectAdapter = new TypeSelectAdapter(mContext, notices, icons);
		mFileTypeSelectAdapter.setCURRENT_MODE(CURRENT_MODE);
		mGridView.setAdapter(mFileTypeSelectAdapter);
		mValsadexPopupWindom = new ValsadexPopupWindom(view,
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		mValsadexPopupWindom.setTouchable(true);
		mValsadexPopupWindom.setOutsideTouchable(true);
		// A background drawable is set so that touches outside the popup dismiss it, since outside
		// touch is enabled.
		mValsadexPopupWindom
				.setBackgroundDrawable(new BitmapDrawable());
		mValsadexPopupWindom.showAsDropDown(appTopBar);
		mValsadexPopupWindom.setOnDismissListener(this);
		// The view around the grid closes the popup when tapped.
		pop_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mValsadexPopupWindom.dismiss();
			}
		});
	}

	@Override
	public void onDismiss() {
		setmEditButtonVisible(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The grid position equals the mode constant, for example position 4 gives QULICK_LINK.
		mValsadexPopupWindom.dismiss();
		changeDataShow(position);

	}

	public void changeDataShow(int handleType) {
		mShowContentView.requestFocus();

		// CURRENT_MODE must change before a page is pushed, because pushShowContentView and
		// setBackButtonIsHide choose the stack by mode.
		CURRENT_MODE = handleType;

		switch (handleType) {
		case ALL:
			gotoAllView();
			break;

		case PHOTO:
			mFileSort.setVisibility(View.GONE);
			mGotoRootView.setVisibility(View.GONE);
			mToorbar.setVisibility(View.GONE);
			// Each category passes its data type code: photo 3, video 2, audio 1, document 4,
			// quick access 7, recent 6, matching the codes of the second constructor.
			addDlnaTypeView(3);
			break;

		case VIDEO:
			mFileSort.setVisibility(View.VISIBLE);
			mGotoRootView.setVisibility(View.GONE);
			// Toolbar rule as in initData: device type 4 hides it for video, audio and documents.
			if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {
				mToorbar.setVisibility(View.GONE);
			} else {
				mToorbar.setVisibility(View.VISIBLE);
			}
			
			addDlnaTypeView(2);
			
			break;

		case AUDIO:
			mFileSort.setVisibility(View.VISIBLE);
			mGotoRootView.setVisibility(View.GONE);
			if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {
				mToorbar.setVisibility(View.GONE);
			} else {
				mToorbar.setVisibility(View.VISIBLE);
			}
			
			addDlnaTypeView(1);
			break;

		case DOCMENT:
			mFileSort.setVisibility(View.VISIBLE);
			mGotoRootView.setVisibility(View.GONE);
			if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {
				mToorbar.setVisibility(View.GONE);
			} else {
				mToorbar.setVisibility(View.VISIBLE);
			}
			
			addDlnaTypeView(4);
			break;

		case QULICK_LINK:
			mFileSort.setVisibility(View.GONE);
			mGotoRootView.setVisibility(View.GONE);
			mToorbar.setVisibility(View.GONE);
			addDlnaTypeView(7);
			break;

		case RECENT:
			mFileSort.setVisibility(View.GONE);
			mGotoRootView.setVisibility(View.GONE);
			mToorbar.setVisibility(View.GONE);
			addDlnaTypeView(6);

			break;

		case DOWNLOAD:
			mFileSort.setVisibility(View.VISIBLE);
			mGotoRootView.setVisibility(View.GONE);
			// Download mode always shows the toolbar, whatever the device type.
			mToorbar.setVisibility(View.VISIBLE);
			addDownloadView();

			break;

		default:
			break;
		}
	}

	public void gotoAllView() {
		mCreatFile.setVisibility(View.VISIBLE);
		mFileSort.setVisibility(View.VISIBLE);
		mGotoRootView.setVisibility(View.VISIBLE);
		mToorbar.setVisibility(View.VISIBLE);
		// In ALL mode getLastView returns the top of the ALL stack, and the contains check in
		// pushShowContentView stops it from being added twice.
		pushShowContentView(getLastView(), true);
		mHandler.sendEmptyMessage(8);
	}
	
	private void addDownloadView() {
		// The download folder page is built with device type 3 and data type 5 regardless of the
		// current device, and becomes the only entry of the freshly cleared download stack.
		mCreatFile.setVisibility(View.GONE);
		mQuickLink.setVisibility(View.GONE);
		String transferDownloadPath = AppPathInfo.getTransferDownloadPath();
		FileListShowContentView mCurrentShowContentView = new FileListShowContentView(
				mContext, mHandler, 3,
				transferDownloadPath,
				5, isSelectFileModel);
		mDownloadShowContentViewList.clear();
		pushShowContentView(mCurrentShowContentView, true);
	}
	

	/**
	 * Only quick access clears and uses a stack; photo, video, audio, document and recent pass
	 * false, so nothing is stored and back returns to ALL mode.
	 */
	private void addDlnaTypeView(int currentDataType) {
		mCreatFile.setVisibility(View.GONE);
		mQuickLink.setVisibility(View.GONE);
		FileListShowContentView mCurrentShowContentView = new FileListShowContentView(
				mContext, mHandler, FunctionSwitch.CURRENT_DEVICE_TYPE,
				"", currentDataType, isSelectFileModel);
		
		boolean isQuickLink = CURRENT_MODE == QULICK_LINK;
		
		if (isQuickLink) {
			mQuickLinkShowContentViewList.clear();
		} 

		pushShowContentView(mCurrentShowContentView, isQuickLink);
	}

	public void itemPositionHandler(FileNode mFileNode, boolean isQuickHistory) {
		LogWD.writeMsg(this, 2, "文件节点处理");

		// When true, the quick-access list page is pushed first, so the opened node sits above it
		// in the stack.
		if (isQuickHistory) {
			gotoQuickPage();
		}

		// The new page lists the node's device path with the directory data type 5 and goes onto
		// the current mode's stack; in category modes it is shown without being stored.
		FileListShowContentView mAlbumShowContentView = new FileListShowContentView(
				mContext, mHandler, FunctionSwitch.CURRENT_DEVICE_TYPE,
				mFileNode.getmFileDevPath(),
				5, isSelectFileModel);
		pushShowContentView(mAlbumShowContentView, true);
	}
	
	private void gotoQuickPage() {
		mCreatFile.setVisibility(View.GONE);
		mFileSort.setVisibility(View.GONE);
		// Built with the four-argument constructor, so the select-file flag is not passed to this
		// page.
		FileListShowContentView mCurrentShowContentView = new FileListShowContentView(
				mContext, mHandler, FunctionSwitch.CURRENT_DEVICE_TYPE,
				"", 7);
		pushShowContentView(mCurrentShowContentView, true);
	}

	/**
	 * Stops thumbnails on the outgoing page and swaps the shown view. The stack grows only when
	 * isNeedgotoInternalPage is true, the mode owns a stack, and the page is not already in it.
	 * The incoming page starts its own thumbnails once its list is shown; popShowContentView
	 * restarts them.
	 */
	public void pushShowContentView(
			FileListShowContentView mFileListShowContentView,
			boolean isNeedgotoInternalPage) {
		// mCurrentShowContentView must be non-null here; initData or
		// reflashFilelist2CardInsertOrPullout always sets it before any push.
		mCurrentShowContentView.endThumbGenerate();
		mShowContentView.removeView(mCurrentShowContentView);
		mCurrentShowContentView = mFileListShowContentView; // 更换显示视图
		mShowContentView.addView(mCurrentShowContentView);
		if (isNeedgotoInternalPage) { // 是否加入到切换列表中
			if (CURRENT_MODE == ALL
					&& !mShowContentViewList.contains(mFileListShowContentView)) {
				mShowContentViewList.add(mCurrentShowContentView);
			} else if (CURRENT_MODE == QULICK_LINK
					&& !mQuickLinkShowContentViewList
							.contains(mFileListShowContentView)) {
				mQuickLinkShowContentViewList.add(mCurrentShowContentView);
			} else if (CURRENT_MODE == DOWNLOAD
					&& !mDownloadShowContentViewList
					.contains(mFileListShowContentView)) {
				mDownloadShowContentViewList.add(mCurrentShowContentView);
			}
		}
		// Back button and quick-access entry follow the new stack depth.
		setBackButtonIsHide();
	}

	public void popShowContentView() {
		// Callers check that the stack holds more than one page; for QULICK_LINK or DOWNLOAD an
		// empty list would make get(size - 1) in getLastView throw. Modes without a stack remove
		// nothing and fall back to the top of the ALL stack.
		if (CURRENT_MODE == ALL) {
			mShowContentViewList.remove(mShowContentViewList.size() - 1);
		} else if (CURRENT_MODE == QULICK_LINK) {
			mQuickLinkShowContentViewList
					.remove(mQuickLinkShowContentViewList.size() - 1);
		} else if (CURRENT_MODE == DOWNLOAD) {
			mDownloadShowContentViewList
					.remove(mDownloadShowContentViewList.size() - 1);
		}

		mCurrentShowContentView.endThumbGenerate();
		mShowContentView.removeView(mCurrentShowContentView);

		mCurrentShowContentView = getLastView(); // 获取上一个界面
		// Thumbnails restart here because this page was stopped when it was covered.
		mCurrentShowContentView.startThumbGenerate();

		mShowContentView.addView(mCurrentShowContentView);
		mShowContentView.requestFocus(); // 更新获取焦点
		setBackButtonIsHide();

		// Message 8 and then message 11 run later on the handler, after this method returns, so
		// the toolbar state settles once the new page is attached.
		mHandler.sendEmptyMessage(8);

		boolean isRootDir = mCurrentShowContentView
				.getFileDataAcceptAndOperation().getmFileListDataSourceHandler()
				.isRootDir();
		Message msg = Message.obtain();
		msg.obj = isRootDir;
		msg.what = 11;
		mHandler.sendMessage(msg);
	}

	public void setBackButtonIsHide() {

		if (CURRENT_MODE == ALL && mShowContentViewList.size() > 1) {
			mBackButton.setVisibility(View.VISIBLE);
			mQuickLink.setVisibility(View.GONE);
		} else if (CURRENT_MODE == QULICK_LINK
				&& mQuickLinkShowContentViewList.size() > 1) {
			mBackButton.setVisibility(View.VISIBLE);
			mQuickLink.setVisibility(View.GONE);
		} else if (CURRENT_MODE == DOWNLOAD
				&& mDownloadShowContentViewList.size() > 1) {
			mBackButton.setVisibility(View.VISIBLE);
			mQuickLink.setVisibility(View.GONE);
		} else {
			if (CURRENT_MODE == ALL) {
				mQuickLink.setVisibility(View.GONE);
				mCreatFile.setVisibility(View.VISIBLE);
				mFileSort.setVisibility(View.VISIBLE);
				mBackButton
						.setVisibility(mIsNeedBack ? View.VISIBLE : View.GONE);
			} else {
				mBackButton.setVisibility(mIsNeedBack ? View.VISIBLE : View.GONE);
				mQuickLink.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Modes without a stack of their own fall back to the top of mShowContentViewList, or to the
	 * page on screen when that stack is empty.
	 */
	public FileListShowContentView getLastView() {

		synchronized (this) {
			FileListShowContentView mFileListShowContentView = null;

			// Quick-access and download modes assume their stack holds at least one page.
			if (CURRENT_MODE == QULICK_LINK) {
				mFileListShowContentView = mQuickLinkShowContentViewList
						.get(mQuickLinkShowContentViewList.size() - 1);
			} else if (CURRENT_MODE == DOWNLOAD) {
				mFileListShowContentView = mDownloadShowContentViewList
						.get(mDownloadShowContentViewList.size() - 1);
			} else if (!mShowContentViewList.isEmpty()) {
				mFileListShowContentView = mShowContentViewList
						.get(mShowContentViewList.size() - 1);
			} else {
				mFileListShowContentView = mCurrentShowContentView;
			}

			return mFileListShowContentView;
		}
	}

	public void backEditMode() {
		// Hides the bottom bar and has the page leave edit mode and reload its data.
		mBottomBar.setVisibility(View.GONE);
		mCurrentShowContentView.backEditModeReflashData();
	}

	private void isJoinEditMode(boolean flag) {

		// Select-file mode shows only the select-all label; the bottom bar stays hidden and the
		// host is not notified.
		if (isSelectFileModel) {
			mSelectAll.setVisibility(View.VISIBLE);
			return;
		}

		if (flag) {
			mBottomBar.setVisibility(View.VISIBLE);

			// Device type 3 hides the copy-to action, so only share, delete and more remain.
			if (mCurrentShowContentView.getDeviceType() == 3) {
				mBottomBarDownload.setVisibility(View.GONE);
			} else {
				mBottomBarDownload.setVisibility(View.VISIBLE);
			}

		} else {
			mBottomBar.setVisibility(View.GONE);
		}

		// The host activity, if it is one of the two known types, is told about the edit-mode
		// change so it can update its own chrome.
		if (mContext instanceof ComplexHomepageActivity) {
			((ComplexHomepageActivity) mContext).editModeChange(flag, false);
		} else if (mContext instanceof DlnaFileManagerAvtivity) {
			((DlnaFileManagerAvtivity) mContext).editModeChange(flag);
		}
	}

	public void topBarTextVisibilityOrGone(boolean isVisiblity) {
		// True swaps the top bar into selection mode, with the title reading the select-size label
		// plus the count, for example "( 3 )"; false restores the normal title, back button and
		// edit button.
		if (isVisiblity) {
			mBackButton.setVisibility(View.GONE);
			List<FileNode> mFileNodeList = mCurrentShowContentView
					.getFileDataAcceptAndOperation()
					.getmFileNodeArrayManager().getAllSelectedFileNode();
			int fileCount = mFileNodeList.size();
			mTitle.setText(Strings.getString(
					R.string.App_File_Select_Size, mContext)
					+ "( " + fileCount + " )");
			mSelectAll.setVisibility(View.VISIBLE);
			mEditCancel.setVisibility(View.VISIBLE);
			setmEditButtonVisible(View.GONE);

		} else {

			reflashTitle();
			setBackButtonIsHide();
			mSelectAll.setVisibility(View.GONE);
			mEditCancel.setVisibility(View.GONE);
			setmEditButtonVisible(View.VISIBLE);

		}
	}

	/**
	 * 删除所选文件的快速访问或最近浏览记录
	 * 
	 * @param isDeleteFile
	 */
	private void removeRecord(final boolean isDeleteFile) {

		// 删除所选记录
		ThreadManager.getThreadPollProxy().execute(new Runnable() {

					@Override
					public void run() {
						String devsn;

						// When FunctionSwitch.CURRENT_DEVICE_TYPE is 2, the serial comes from
						// UStorageDeviceCommandAPI; otherwise the stored
						// FunctionSwitch.CURRENT_DEVICE_SN is used.
						if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
							devsn = UStorageDeviceCommandAPI.getInstance()
								.getDeviceSN();
						} else {
							devsn = FunctionSwitch.CURRENT_DEVICE_SN;
						}

						FileNodeArrayManager mFileNodeArrayManager = mCurrentShowContentView
								.getFileDataAcceptAndOperation()
								.getmFileNodeArrayManager();
						List<FileNode> mFileNodeList = mFileNodeArrayManager
								.getAllSelectedFileNode(); // 获取要操作的文件

						List<FileNode> mCurShowFileList = mCurrentShowContentView.getmFileList();
						for (FileNode fileNode : mFileNodeList) {
							boolean clearRecord = true;

							if (CURRENT_MODE == QULICK_LINK) {
								clearRecord = DataBaseManager
										.getInstance()
										.deleteQuickLinkFromDevsnAndPath(devsn,
												fileNode.getmFileDevPath());
								mCurShowFileList.remove(fileNode);
								LogWD.writeMsg(this, 1024,
										"removeRecord clearQulick: "
												+ clearRecord
												+ "  fileNode.getmFileDevPath(): "
												+ fileNode.getmFileDevPath());
							} else if (CURRENT_MODE == RECENT) {
								clearRecord = DataBaseManager
										.getInstance()
										.deleteRecentFromDevsnAndPath(devsn,
												fileNode.getmFileDevPath());
								mCurShowFileList.remove(fileNode);
								LogWD.writeMsg(this, 1024,
										"removeRecord clearRecent: "
												+ clearRecord
												+ "  fileNode.getmFileDevPath(): "
												+ fileNode.getmFileDevPath());
							}

						}
						// 刷新标题
						mHandler.sendEmptyMessage(8);

						// The success toast and adapter refresh run only when records alone were
						// cleared, and mContext must be an Activity for runOnUiThread.
						if (!isDeleteFile) {
							((Activity) mContext).runOnUiThread(new Runnable() {

										@Override
										public void run() {
											UtilTools.showResultToast(mContext,
													true);
											if (mCurrentShowContentView != null) {
												mCurrentShowContentView
														.reflashExporAdapter();
											}
										}
									});
						}

					}
				});
	}

	/**
	 * 将所选文件添加到快速访问
	 */
	private void addQuickAccess() {

		// Every selected node is saved as a quick link; one failure makes the toast report
		// failure. For example, three nodes with the second failing report false, and an empty
		// selection reports success.
		ThreadManager.getThreadPollProxy().execute(new Runnable() {

					@Override
					public void run() {
						String devsn;

						if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
							devsn = UStorageDeviceCommandAPI.getInstance().getDeviceSN();
						} else {
							devsn = FunctionSwitch.CURRENT_DEVICE_SN;
						}

						FileNodeArrayManager mFileNodeArrayManager = mCurrentShowContentView
								.getFileDataAcceptAndOperation()
								.getmFileNodeArrayManager();
						List<FileNode> mFileNodeList = mFileNodeArrayManager
								.getAllSelectedFileNode(); // 获取要操作的文件

						boolean isSuccful = true;
						for (FileNode fileNode : mFileNodeList) {
							boolean addQuickLinkSuccessful = DataBaseManager
									.getInstance().saveQuickLinkInfoBean(devsn,
											fileNode);
							if (!addQuickLinkSuccessful) {
								isSuccful = false;
							}
						}

						final boolean finalIsSuccful = isSuccful;
						((Activity) mContext).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								UtilTools.showResultToast(mContext,
										finalIsSuccful);
							}
						});
					}
				});
	}

	/** 复制或者剪切 */
	private void copyOrCutcutFile(boolean isCut) {
		// An empty selection does nothing. Otherwise the previous static copyList is cleared and
		// replaced with this selection, then the destination picker opens; startCopyAction
		// finishes the job with mTransferIsCut.
		List<FileNode> mAllSelectedFileNode = mCurrentShowContentView
				.getFileDataAcceptAndOperation()
				.getmFileNodeArrayManager().getAllSelectedFileNode();
		if (!mAllSelectedFileNode.isEmpty()) {
			if (FunctionSwitch.copyList != null) {
				FunctionSwitch.copyList.clear();
				FunctionSwitch.copyList = null;
			}
			FunctionSwitch.copyList = mAllSelectedFileNode;

			mTransferIsCut = isCut;
			MainFrameHandleInstance.getInstance().showSelectPathActivity(
					mContext, false, false);
		}
	}

	/** 重命名文件 */
	private void renameFile() {
		if (mCurrentShowContentView != null) {
			List<FileNode> mAllSelectedFileNode = mCurrentShowContentView
					.getFileDataAcceptAndOperation()
					.getmFileNodeArrayManager().getAllSelectedFileNode();

			// Rename needs exactly one selected node, which is handed to the dialog; the new name
			// returns as message 202.
			if (mAllSelectedFileNode.size() == 1) {
				CreatAndRenameFileDialog mCreatAndRenameFileDialog = new CreatAndRenameFileDialog(
						mContext, R.style.wdDialog, mHandler,					
						R.string.Explorer_Button_File_Operate_Rename,
						mCurrentShowContentView
								.getFileDataAcceptAndOperation()
								.getmCurrentPath());
				mCreatAndRenameFileDialog.setmOperationType(1);
				FileNode fileNode = mAllSelectedFileNode.get(0);
				mCreatAndRenameFileDialog.setmFileNode(fileNode);
				mCreatAndRenameFileDialog.setCanceledOnTouchOutside(false);
				mCreatAndRenameFileDialog.show();
			}

		}
	}

	/** 显示文件详情 */
	private void showFileDetails() {
		if (mCurrentShowContentView != null) {
			List<FileNode> mAllSelectedFileNode = mCurrentShowContentView
					.getFileDataAcceptAndOperation()
					.getmFileNodeArrayManager().getAllSelectedFileNode();
			// Details are shown only for a single selected node; with any other count nothing
			// happens.
			if (mAllSelectedFileNode.size() == 1) {
				FileDetailsDialog fileDetailsDialog = new FileDetailsDialog(
						mContext, mAllSelectedFileNode.get(0));
				fileDetailsDialog.setCanceledOnTouchOutside(false);
				fileDetailsDialog.show();
			}
		}
	}

	private void changSortMode() {
		if (mCurrentShowContentView != null) {
			mCurrentShowContentView.changeSortMode();
		}
	}

	public void startCopyAction(String targetPath) {
		// A target whose string contains the external storage path anywhere, not only as a prefix,
		// is treated as a download to the phone and skips the upload history and cut flag.
		if (targetPath.contains(Environment
				.getExternalStorageDirectory().getPath())) {
			downloadBegin(targetPath);
			return;
		}

		// The upload path is recorded in transfer history before the transfer dialog opens.
		addUploadPath2DataBase();

		List<FileNode> mAllSelectedFileNode = mCurrentShowContentView
				.getFileDataAcceptAndOperation()
				.getmFileNodeArrayManager().getAllSelectedFileNode();
		// Copy or cut follows mTransferIsCut from copyOrCutcutFile; the last argument is true only
		// when FunctionSwitch.CURRENT_DEVICE_TYPE is 4.
		DeviceCopyAndCutDialog mDeviceCopyAndCutDialog = new DeviceCopyAndCutDialog(
				mContext, R.style.wdDialog, mTransferIsCut, targetPath,
				mAllSelectedFileNode,
				FunctionSwitch.CURRENT_DEVICE_TYPE == 4);
		mDeviceCopyAndCutDialog.setCanceledOnTouchOutside(false);
		mDeviceCopyAndCutDialog.show();
		if (mCurrentShowContentView != null) {
			mCurrentShowContentView.endThumbGenerate();
		}
	}

	/**
	 * Writes a history entry with CopyPasteInstance's temporary upload path, task type 5, the
	 * device serial and the current time, on the calling thread.
	 */
	private void addUploadPath2DataBase() {
		String devsn;
		if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
			devsn = UStorageDeviceCommandAPI.getInstance().getDeviceSN();
		} else {
			devsn = FunctionSwitch.CURRENT_DEVICE_SN;
		}

		TransferHistoryInfoBean mTransferHistoryInfoBean = new TransferHistoryInfoBean();
		mTransferHistoryInfoBean.setHistoryPath((CopyPasteInstance
				.getInstance().getmTempUploadPath()));// 传入路径
		mTransferHistoryInfoBean
				.setHistoryPathTaskType(5);
		mTransferHistoryInfoBean.setHistoryPathDevSN(devsn);
		mTransferHistoryInfoBean.setHistoryPathTime(System
				.currentTimeMillis());
		DataBaseManager.getInstance().getmTransferDataBaseManager()
				.saveTransferHistoryInfoBean(mTransferHistoryInfoBean);
	}

	/** 刷新底部菜单 */
	public void reflashBottomBar() {

		// The title always shows the selected count; the buttons depend on the count. Zero
		// disables everything at alpha 0.5, one enables all and allows share only for a file, and
		// several allow share only when there are at most nine, all with marked type 1.
		if (mCurrentShowContentView != null
				&& mCurrentShowContentView
						.getFileDataAcceptAndOperation() != null) {

			FileNodeArrayManager mFileNodeArrayManager = mCurrentShowContentView
					.getFileDataAcceptAndOperation()
					.getmFileNodeArrayManager();
			List<FileNode> mFileNodeList = mFileNodeArrayManager
					.getAllSelectedFileNode();
			int fileCount = mFileNodeList.size();
			mTitle.setText(Strings.getString(
					R.string.App_File_Select_Size, mContext)
					+ "( " + fileCount + " )");
			
			if (isSelectFileModel) {

				// In select-file mode, the label reads Unselect All when the selected count equals
				// the list size (for example 4 of 4) and Select All otherwise; an empty list hides
				// it.
				if (mFileNodeArrayManager.getmFileList().isEmpty()) {
					mSelectAll.setVisibility(View.GONE);
				} else {
					mSelectAll.setVisibility(View.VISIBLE);
					if (mFileNodeArrayManager.getmFileList().size() == mFileNodeList
							.size()) {
						mSelectAll
								.setText(Strings
										.getString(
												R.string.File_Operate_Unselect_All,
												mContext));
					} else {
						mSelectAll
								.setText(Strings
										.getString(
												R.string.File_Operate_Select_All,
												mContext));
					}
				}
				return;
			}

			if (mFileNodeList.isEmpty()) { // 没有文件

				mBottomBarDownload.setEnabled(false);
				mBottomBarShare.setEnabled(false);
				mBottomBarDelete.setEnabled(false);
				mBottomBarMore.setEnabled(false);

				setAlpha(mBottomBarDownload, 0.5f);
				setAlpha(mBottomBarShare, 0.5f);
				setAlpha(mBottomBarDelete, 0.5f);
				setAlpha(mBottomBarMore, 0.5f);

			} else if (mFileNodeList.size() == 1) { // 一个文件

				mBottomBarDownload.setEnabled(true);
				mBottomBarDelete.setEnabled(true);
				mBottomBarMore.setEnabled(true);

				setAlpha(mBottomBarDownload, 1f);
				setAlpha(mBottomBarDelete, 1f);
				setAlpha(mBottomBarMore, 1f);

				FileNode fileNode = mFileNodeList.get(0);

				if (fileNode.isFile()) {
					mBottomBarShare.setEnabled(true);
					setAlpha(mBottomBarShare, 1f);
				} else {
					mBottomBarShare.setEnabled(false);
					setAlpha(mBottomBarShare, 0.5f);
				}
			} else { // 多个文件

				// 不超过9个且全部为已标记类型时才允许分享
				boolean isMarked = false;
				// Ten or more nodes skip the loop and leave share disabled even if every one is
				// marked.
				if (mFileNodeList.size() <= 9) {
					isMarked = true;
					for (FileNode fileNode : mFileNodeList) {
						if (fileNode.getmFileTypeMarked() != 1) {
							isMarked = false;
							break;
						}
					}
				}
				
				mBottomBarDownload.setEnabled(true);
				mBottomBarShare.setEnabled(false);
				mBottomBarDelete.setEnabled(true);
				mBottomBarMore.setEnabled(true);

				setAlpha(mBottomBarDownload, 1f);
				setAlpha(mBottomBarDelete, 1f);
				setAlpha(mBottomBarMore, 1f);
				setAlpha(mBottomBarShare, 0.5f);

				
				if (isMarked) {
					mBottomBarShare.setEnabled(true);
					setAlpha(mBottomBarShare, 1f);
				}
			}
		}
	}

	/**
	 * 设置半透明
	 */
	private void setAlpha(View view, float alphaValue) {
		view.setAlpha(alphaValue);
	}

	/**
	 * Returns null when there is no page or no data operation object, so callers must check for
	 * null.
	 */
	public List<FileNode> getSelectFile() {
		if (mCurrentShowContentView != null
				&& mCurrentShowContentView
						.getFileDataAcceptAndOperation() != null) {

			FileNodeArrayManager mFileNodeArrayManager = mCurrentShowContentView
					.getFileDataAcceptAndOperation()
					.getmFileNodeArrayManager();
			List<FileNode> mFileNodeList = mFileNodeArrayManager
					.getAllSelectedFileNode();
			return mFileNodeList;
		}
		return null;
	}

	/**
	 * Drops every page of the ALL stack and returns to ALL mode with a fresh root page; the
	 * quick-access and download stacks are left as they are.
	 */
	public void reflashFilelist2CardInsertOrPullout() {

		mShowContentView.removeAllViews();
		mShowContentViewList.clear();
		mBackButton.setVisibility(View.GONE);

		CURRENT_MODE = ALL;
		mCurrentShowContentView = new FileListShowContentView(mContext,
				mHandler, FunctionSwitch.CURRENT_DEVICE_TYPE,
				"", 5, isSelectFileModel);
		mShowContentView.addView(mCurrentShowContentView);
		mShowContentViewList.add(mCurrentShowContentView);
	}

	/**
	 * Clears the ALL stack before switching. For handleType ALL, gotoAllView then finds the stack
	 * empty, so getLastView returns the detached current page, which is re-added and becomes the
	 * only stack entry.
	 */
	public void reflashDlnaData(int handleType) {
		mShowContentView.removeAllViews();
		mShowContentViewList.clear();
		mBackButton.setVisibility(View.GONE);

		changeDataShow(handleType);
	}

	public void changeLanguage() {
		mQuickLinkText.setText(Strings.getString(
				R.string.App_Label_Quick_Access, mContext));
		mBottomBarDownloadText.setText(Strings.getString(
				R.string.Transfer_Copy_To, mContext));
		mBottomBarShareText.setText(Strings.getString(
				R.string.EditModel_ToolBtn_Title_Share, mContext));
		mBottomBarDeleteText.setText(Strings.getString(
				R.string.App_Button_Delete, mContext));
		mBottomBarMoreText.setText(Strings.getString(
				R.string.File_Bottombar_Label_More, mContext));

		// Resetting this label also resets the toggle state that selectAll reads from its text.
		mSelectAll.setText(Strings.getString(R.string.File_Operate_Select_All,
				mContext));
		mEditCancel.setText(Strings.getString(R.string.App_Button_Cancel,
				mContext));

		notices = new String[] {
				Strings.getString(R.string.Add_Actionbar_Label_Photo, mContext),
				Strings.getString(R.string.Add_Actionbar_Label_Video, mContext),
				Strings.getString(R.string.Add_Actionbar_Label_Audio, mContext),
				Strings.getString(R.string.Add_Actionbar_Label_Files, mContext),
				Strings.getString(R.string.App_Label_Quick_Access, mContext),
				Strings.getString(R.string.File_Pop_Label_Recent, mContext),
				Strings.getString(R.string.File_Bottombar_Label_Dowload,
						mContext) };

		reflashTitle();
		mCurrentShowContentView.changeLanguage();
	}

	public void requestFocusRl() {
		if (mShowContentView != null) {
			mShowContentView.requestFocus();
		}
	}

	public void startThumbGenerate() {
		mCurrentShowContentView.startThumbGenerate();
	}

	/**
	 * True exactly for the three modes that own a page stack.
	 */
	public boolean viewIsAllMode() {
		return CURRENT_MODE == ALL || CURRENT_MODE == QULICK_LINK || CURRENT_MODE == DOWNLOAD;
	}

	/**
	 * Category modes without a stack fall back to the ALL stack.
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

	public boolean isEditMode() {
		if (mCurrentShowContentView != null) {
			return mCurrentShowContentView.isEditMode();
		}
		return false;
	}

	public void refreshList(FileNode fileNode) {
		LogWD.writeMsg(this, 2, "预览删除  刷新数据");
		mCurrentShowContentView.refreshList(fileNode);
	}

	public FileListShowContentView getmCurrentShowContentView() {
		return mCurrentShowContentView;
	}

	private void setmEditButtonVisible(int visibility) {

		// Select-file mode keeps the edit button hidden whatever visibility is requested.
		if (isSelectFileModel) {
			if (mEditButton.getVisibility() != View.GONE) {
				mEditButton.setVisibility(View.GONE);
			}
			return;
		}

		mEditButton.setVisibility(visibility);

	}

	/**
	 * Only the bottom padding changes; the other three paddings are kept.
	 */
	public void setBottomBarPaddingHight(int paddingBottom) {
		mBottomBar.setPadding(mBottomBar.getPaddingLeft(),
				mBottomBar.getPaddingTop(), mBottomBar.getPaddingRight(),
				paddingBottom);
	}

	public void reflashTitle() {
		// Picks the device title, or the hard-disk title in select-file mode. Below the root of
		// ALL mode it uses the current folder's name, and category modes outside select-file mode
		// use notices[CURRENT_MODE].
		if (mCurrentShowContentView != null) {
			List<FileNode> mFileList = mCurrentShowContentView.getmFileList();
			if (mFileList != null) {
				String title = Strings.getString(
						R.string.File_Explorer_Tab_Device_Title, mContext);
				
				if (isSelectFileModel) {
					title = Strings.getString(R.string.App_Device_Hard_Disk, mContext);
				}
				
				if (CURRENT_MODE == ALL) {
				
					if (mShowContentViewList.size() > 1) {
						title = UtilTools
								.getFileName(mCurrentShowContentView
										.getFileDataAcceptAndOperation()
										.getmCurrentPath());
					}
				} else {
					if (!isSelectFileModel) {
						// CURRENT_MODE is not ALL here, so it is at least 0 in the shown modes;
						// the length check guards values above 6.
						if (notices.length > CURRENT_MODE) {
							title = notices[CURRENT_MODE];
						}
					}
				}

				// The title is written only when FunctionSwitch.selectModel equals the current
				// mode; for example, in VIDEO with 12 files it reads notices[1] followed by "( 12
				// )", and otherwise the old title stays.
				if (FunctionSwitch.selectModel == CURRENT_MODE) {
					mTitle.setText(title + "( " + mFileList.size() + " )");
				}
			}
		}
	}
}
