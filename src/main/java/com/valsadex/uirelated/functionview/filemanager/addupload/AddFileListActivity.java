/*
 * Lets the user pick files of one media kind, set by the DLNA_TYPE extra, and hand them with a
 * target path to a DeviceCopyAndCutDialog for transfer. FileDataAcceptAndOperation loads the items
 * and calls back through IExplorerManagerDelegate. The callbacks store the nodes in mFileList and
 * post to mHandler, which builds or refreshes the list or grid adapter on the main thread. Type 3
 * shows a grid grouped by day, type 5 a browsable folder tree whose levels are stacked in
 * fileListArrays for the back key, and the other types a flat list. The upload button is enabled
 * only while a target path and at least one selected node exist, and a device-offline broadcast
 * closes any transfer dialog and leaves the screen.
 */
package com.valsadex.uirelated.functionview.filemanager.addupload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.logicrelated.conversionutil.DataContants;
import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.logicrelated.function.copypaste.CopyPasteInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.FileDataAcceptAndOperation;
import com.valsadex.logicrelated.system.fileacceptandoperation.FileNodeArrayManager;
import com.valsadex.logicrelated.system.fileacceptandoperation.IExplorerManagerDelegate;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.logicrelated.system.transfer.transferinfobean.TransferHistoryInfoBean;
import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.filemanager.addupload.adapter.CameraDataShowDetailAdapter;
import com.valsadex.uirelated.functionview.filemanager.addupload.adapter.ExplorFileListAdapter;
import com.valsadex.uirelated.functionview.filemanager.addupload.dialog.ShowUploadHitoryPathDialog;
import com.valsadex.uirelated.functionview.filemanager.fileshow.dialog.DeviceCopyAndCutDialog;
import com.valsadex.uirelated.functionview.filemanager.fileshow.dialog.SortFileDialog;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.GeneralDialog;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppSrceenInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;
import com.valsadex.uirelated.otherabout.view.stickygridheaders.StickyGridHeadersGridView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * activity for add upload
 *
 */
public class AddFileListActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		IExplorerManagerDelegate, DeviceCopyAndCutDialog.ITransferFinishDeletegate, SearchView.OnQueryTextListener {
	protected ListView mListView;
	protected TextView mSelectPath;
	protected TextView mUpload;
	/**
	 * Nodes the current view shows and that the select-all, tap and title code act on; after a
	 * load it is the manager's list, and after a search it is a filtered copy.
	 */
	private List<FileNode> mFileList;
	protected ExplorFileListAdapter mFileListAdapter;
	/**
	 * Stack of folder levels for type 5, newest first, each a copy of one loaded level. Example:
	 * loading root and then folder A gives two entries, and one back press drops A and shows root
	 * again.
	 */
	private LinkedList<List<FileNode>> fileListArrays = new LinkedList<List<FileNode>>();
	private FileDataAcceptAndOperation fileDataAcceptAndOperation = null;
	
	/**
	 * Media kind from the intent; its value picks the title, the view, the load method and the
	 * edit-mode behaviour, as initData and the handler show.
	 */
	private int dlnaType;

	protected TextView mSelectPathTitle;
	protected ImageView mBack;
	protected ImageView mHistoryPath;
	
	private RelativeLayout mToolBarRl;
	private ImageView mFileSort;
	
	private TextView mTitle;
	private TextView mSelectAll;
	private ImageView mEditMode;
	
	private TextView mSelectAllRight;
	
	/**
	 * Built anew on every grid load; when it is non-null the grid is in use, and onClick checks it
	 * before the list adapter.
	 */
	protected CameraDataShowDetailAdapter mCameraDataShowDetailAdapter;
	private StickyGridHeadersGridView mTimeGridview;
	/**
	 * Day tag groups from the manager for the sticky grid headers; filled only on type 3 loads.
	 */
	private LinkedHashMap<String, LinkedList<FileNode>> timeTagArrays;
	
	private SearchView mSearchView;
	
	//处理消息变量
	private static final int HANDLER_MESSAGE_FILE_OPERATION_SUCCFUL = 3;
	private static final int HANDLER_MESSAGE_FILE_OPERATION_FAIL = 4;

	/**
	 * When true, a load result is not pushed onto fileListArrays; every load started here sets it
	 * to false.
	 */
	private boolean mIsSort = false;
	
	/**
	 * Message codes for mHandler; together with 3 and 4 above they must differ from each other and
	 * from the literal codes 30, 100, 160, 209 and GeneralDialog.BUTTON_CLICK_OK, which the same
	 * switch handles.
	 */
	private final int GET_DLNA_DATA_FINISH = 0;
	private final int GET_EXPLOR_DATA_FINISH = 1;
	private final int SELECT_OR_UNSELECT_ALL_FIMISH = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dlna_filelist);
		//初始化加载对话框
		MainFrameHandleInstance.getInstance().initCenterProgressDialog(this, Strings.getString(R.string.App_CenterProgress_Loading, this));

		SystemUtil.setStatusBarColor(this);

		// The progress dialog is created first because initData starts a load that shows it;
		// listeners are attached only after the views exist, and the offline receiver is
		// registered last.
		initView();
		initData();
		initListener();

		registerBoadcastReceiverHandle();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pairs with the registration in onCreate so the receiver does not outlive the activity.
		unregisterReceiver(mRegisterBoadcastReceiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only result code 10 is handled; the title shows the path stored in CopyPasteInstance,
		// while the button state is checked against the SELECT_PATH extra.
		if (resultCode == 10) {
			String uploadPath = data.getExtras().getString("SELECT_PATH");
			//重新更新
			if (!(mSelectPathTitle == null )) {
				String str = CopyPasteInstance.getInstance().getmTempUploadPath();
				mSelectPathTitle.setText(str);
				reflashUploadBtnStatus(uploadPath);
			}
		}
	}
	
	// 监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here, and quitOrBack chooses between leaving edit mode, moving
		// up a folder level and closing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			quitOrBack();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	private void initView() {
		mTitle = (TextView) this.findViewById(R.id.app_topbar_center_text);
		
		mBack = (ImageView) findViewById(R.id.app_topbar_left_image);
		
		mSelectAll = (TextView) findViewById(R.id.app_topbar_left_text);
		
		mEditMode = (ImageView) findViewById(R.id.app_topbar_right_image);
		
		mSelectAllRight = (TextView) findViewById(R.id.app_topbar_right_text);
		
		mTimeGridview = (StickyGridHeadersGridView)findViewById(R.id.dlna_list_time_line);
		
		mListView = (ListView) findViewById(R.id.file_list_lv);
		mToolBarRl = (RelativeLayout)findViewById(R.id.add_file_sort_rl);
		mFileSort = (ImageView)findViewById(R.id.add_file_sort);
		mSearchView = (SearchView)findViewById(R.id.add_file_sort_search);
		
		mSelectPathTitle = (TextView) findViewById(R.id.select_path_title);
		mSelectPath = (TextView) findViewById(R.id.select_path_content);
		mUpload = (TextView) findViewById(R.id.select_path_action);
		mHistoryPath = (ImageView) findViewById(R.id.select_history_path);
	}


	private void initData() {
		// The DLNA_TYPE extra must be present, because it fixes the source type for the operation
		// object and for every branch below.
		dlnaType = getIntent().getExtras().getInt(Constant.DLNA_TYPE);

		fileDataAcceptAndOperation = new FileDataAcceptAndOperation(this, 3, dlnaType);
		
		mSelectAll.setText(Strings.getString(R.string.File_Operate_Select_All, this));
		mSelectAllRight.setText(Strings.getString(R.string.File_Operate_Select_All, this));
		mSelectPath.setText(Strings.getString(R.string.App_HasAdd_History_Choose_OtherPath, this));
		mUpload.setText(Strings.getString(R.string.File_Bottombar_Label_Upload, this));
		mBack.setImageResource(R.drawable.ic_app_back);
		mBack.setVisibility(View.VISIBLE);
		mSelectAll.setVisibility(View.GONE);
		mEditMode.setVisibility(View.GONE);
		
		mSearchView.setQueryHint(Strings.getString(R.string.File_Label_Search, this));
		setSearchViewParameter();
		// Clearing focus opens the screen without the search box focused.
		mSearchView.clearFocus();
		
		
		String title = "";
		// Types 1 and 2 get their own titles, 4 and 5 the file title, and any other value, 3
		// included, the photo title; showTitleFileSize repeats this mapping.
		if (dlnaType == 1) {
			title = Strings.getString(R.string.Add_Actionbar_Label_Audio, this);
		} else if (dlnaType == 2) {
			title = Strings.getString(R.string.Add_Actionbar_Label_Video, this);
		} else if (dlnaType == 4 || dlnaType == 5) {
			title = Strings.getString(R.string.App_Homepage_Label_File, this);
		} else {
			title = Strings.getString(R.string.Add_Actionbar_Label_Photo, this);
		}

		mTitle.setText(title);
		
		//获取上次的上传路径
		setLastUploadPath();
		
		mEditMode.setImageResource(R.drawable.ic_join_edit_mode);
		
		// Type 3 uses the grid and hides the sort and search bar, with four columns on phones and
		// eleven otherwise; all other types use the list and the bar.
		if (dlnaType == 3) {
			mEditMode.setVisibility(View.VISIBLE);
			mTimeGridview.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			mToolBarRl.setVisibility(View.GONE);
			
			//根据屏幕进行分列
			if (AppSrceenInfo.getInstance().isPhoneVersion() == true) {
				mTimeGridview.setNumColumns(4);
			} else {
				mTimeGridview.setNumColumns(11);
			}
			
			//get data
			getAllDlnaData();
		} else {
			mListView.setVisibility(View.VISIBLE);
			mToolBarRl.setVisibility(View.VISIBLE);
			mTimeGridview.setVisibility(View.GONE);
			
			// Only type 5 starts at the root folder, with the edit button hidden until the load
			// ends; the other list types load every item at once through getAllDlnaData.
			if (dlnaType == 5) {
				mEditMode.setVisibility(View.GONE);
				getFilelist(false);
			} else {
				mEditMode.setVisibility(View.VISIBLE);
				//get data
				getAllDlnaData();
			}
		}
	}

	
	private void setLastUploadPath() {
		String deviceSN = "";
		// The device serial comes from the storage API when CURRENT_DEVICE_TYPE is 2 and from
		// FunctionSwitch otherwise; showHistoryDialog, addUploadPath2DataBase and
		// clearHistoryPathData pick it the same way.
		if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
			deviceSN = UStorageDeviceCommandAPI.getInstance().getDeviceSN();
		} else {
			deviceSN = FunctionSwitch.CURRENT_DEVICE_SN;
		}
		// Task type 1 is the type addUploadPath2DataBase writes, so this reads back the latest
		// upload path saved for this device.
		TransferHistoryInfoBean beanHistory = DataBaseManager.getInstance().getmTransferDataBaseManager().acceptLastTransferHistoryInfo(deviceSN, 1);
		// A found path becomes the shared upload target that transferBegin and the handler read;
		// with no history the history button is disabled.
		if (beanHistory != null) {
			// 获取到的上次的历史数据路径
			CopyPasteInstance.getInstance().setmTempUploadPath(beanHistory.getHistoryPath());
			mSelectPathTitle.setText(beanHistory.getHistoryPath());
			
			String str = beanHistory.getHistoryPath();
			mSelectPathTitle.setText(str);
			reflashUploadBtnStatus(str);
		} else {
			mHistoryPath.setEnabled(false);
		}
	}
	
	
	/**
	 * 更新上传按钮状态
	 * @param paramString
	 */
	private void reflashUploadBtnStatus(String paramString) {
		// The button is enabled only with a non-empty path and at least one selected node.
		// Example: with a path set and nothing ticked it stays disabled, and after one file is
		// ticked the next call enables it.
		if (TextUtils.isEmpty(paramString) || paramString == null) {
			mUpload.setEnabled(false);
		} else {
			// 判断上传观点是否选择了文件
			List<FileNode> fileListArray = fileDataAcceptAndOperation.getmFileNodeArrayManager().getAllSelectedFileNode();
			if (fileListArray.size() > 0) {
				mUpload.setEnabled(true);
			} else {
				mUpload.setEnabled(false);
			}
		}
	}
	
	private void initListener() {
		mBack.setOnClickListener(this);
		mSelectPath.setOnClickListener(this);
		mUpload.setOnClickListener(this);
		// One item listener serves both the list and the grid, and onItemClick tells them apart by
		// the parent id.
		mListView.setOnItemClickListener(this);
		
		//grid 部分
		mTimeGridview.setOnItemClickListener(this);
		mSelectAll.setOnClickListener(this);
		mSelectAllRight.setOnClickListener(this);
		mEditMode.setOnClickListener(this);
		
		//设置更改路径和排序方法
		mHistoryPath.setOnClickListener(this);
		mFileSort.setOnClickListener(this);
		mSearchView.setOnQueryTextListener(this);
	}

	/**
	 * 获取所有的dlna数据
	 */
	private void getAllDlnaData() {
		// Shows the loading dialog and queries every item of the current type from the empty path
		// with DataContants.CURRENT_SORT_TYPE; the result arrives in acceptFileListDataSuccful.
		mIsSort = false;
		MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
		fileDataAcceptAndOperation.setDataSourceType(dlnaType);
		fileDataAcceptAndOperation.getmFileListDataSourceHandler().queryAcceptFileListForFolderPath2All("", DataContants.CURRENT_SORT_TYPE, false);
	}

	/**
	 * 获取根目录文件列表
	 */
	private void getFilelist(boolean isSort) {
		// The current path is reset to the root before the query so later folder opens start from
		// it; isSort decides whether the result is pushed onto the level stack.
		mIsSort = isSort;
		MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
		fileDataAcceptAndOperation.setmCurrentPath("");
		fileDataAcceptAndOperation.getmFileListDataSourceHandler().queryAcceptRootFileList(false);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.app_topbar_left_image) {
			quitOrBack();
		} else if (id == R.id.select_path_content) {
			MainFrameHandleInstance.getInstance().showSelectPathActivity(this, false, true);
		} else if (id == R.id.select_path_action) {
			transferBegin();
		} else if (id == R.id.app_topbar_left_text || id == R.id.app_topbar_right_text) {
			// Whether this tap selects or clears is read from the left label text, and both labels
			// are switched together so they always agree.
			boolean isSelectAll = mSelectAll.getText().toString().equals(Strings.getString(R.string.File_Operate_Select_All, this));
			if (isSelectAll) {
				mSelectAll.setText(Strings.getString(R.string.File_Operate_Unselect_All, this));
				mSelectAllRight.setText(Strings.getString(R.string.File_Operate_Unselect_All, this));
			} else {
				mSelectAll.setText(Strings.getString(R.string.File_Operate_Select_All, this));
				mSelectAllRight.setText(Strings.getString(R.string.File_Operate_Select_All, this));
			}
			//设置选定或失效状态
			setFileSelectOrUnselectAll(isSelectAll);
		} else if (id == R.id.app_topbar_right_image) {
			// Outside type 5 the grid adapter, when it exists, takes precedence over the list
			// adapter; leaving edit mode also clears every selection.
			if (dlnaType != 5) {
				if (mCameraDataShowDetailAdapter != null) {
					if (mCameraDataShowDetailAdapter.isEditMode()) {
						setFileSelectOrUnselectAll(false);
						//退出编辑模式
						mCameraDataShowDetailAdapter.setIsEditMode(false);
						mEditMode.setImageResource(R.drawable.ic_join_edit_mode);
						mBack.setVisibility(View.VISIBLE);
						mSelectAll.setVisibility(View.GONE);
					} else {
						//进入编辑模式
						mCameraDataShowDetailAdapter.setIsEditMode(true);
						mCameraDataShowDetailAdapter.notifyDataSetChanged();
						mEditMode.setImageResource(R.drawable.ic_exit_edit_mode);
						mBack.setVisibility(View.GONE);
						mSelectAll.setVisibility(View.VISIBLE);
					}
				} else if (mFileListAdapter != null) {
					if (mFileListAdapter.ismIsEditMode()) {
						setFileSelectOrUnselectAll(false);
						//将模式标识为非编辑模式
						mFileListAdapter.setmIsEditMode(false);
						mFileListAdapter.notifyDataSetChanged();
						mBack.setVisibility(View.VISIBLE);
						mSelectAll.setVisibility(View.GONE);
						mEditMode.setVisibility(View.VISIBLE);
						mEditMode.setImageResource(R.drawable.ic_join_edit_mode);
					} else {
						mFileListAdapter.setmIsEditMode(true);
						mFileListAdapter.notifyDataSetChanged();
						mBack.setVisibility(View.GONE);
						mSelectAll.setVisibility(View.VISIBLE);
						
						mEditMode.setVisibility(View.VISIBLE);
						mEditMode.setImageResource(R.drawable.ic_exit_edit_mode);
					}
				}
			} else {
				
				if (mFileListAdapter != null) {
					if (mFileListAdapter.ismIsEditMode()) {
						setFileSelectOrUnselectAll(false);
						//将模式标识为非编辑模式
						mFileListAdapter.setmIsEditMode(false);
						mFileListAdapter.notifyDataSetChanged();
						mBack.setVisibility(View.VISIBLE);
						mSelectAll.setVisibility(View.GONE);
						mEditMode.setVisibility(View.VISIBLE);
						mEditMode.setImageResource(R.drawable.ic_join_edit_mode);
					} else {
						mFileListAdapter.setmIsEditMode(true);
						mFileListAdapter.notifyDataSetChanged();
						mBack.setVisibility(View.GONE);
						mSelectAll.setVisibility(View.VISIBLE);
						
						mEditMode.setVisibility(View.VISIBLE);
						mEditMode.setImageResource(R.drawable.ic_exit_edit_mode);
					}
				}
			}
		} else if (id == R.id.select_history_path) {
			showHistoryDialog();
		} else if (id == R.id.add_file_sort) {
			//排序
			showSortFileDialog();
		}
	}
	
	
	/**
	 * Dialog 用于展示排序对话框
	 */
	private void showSortFileDialog() {
		// mHandler is handed to the dialog, and the handler's 209 case reloads the data through
		// changeSortMode.
		SortFileDialog sortFileDialog = new SortFileDialog(AddFileListActivity.this, R.style.wdDialog, mHandler);
		sortFileDialog.show();
	}
	
	
	public void changeSortMode() {

		// The search box is emptied because the reload replaces any filtered list, and the
		// manager's nodes are dropped before the new query refills them.
		mSearchView.setQuery("", false);
		mSearchView.clearFocus();
		LogWD.writeMsg(this, 2, "更改排序方式 重新获取数据 并清掉之前数据");
		//更改排序方式，更改之前数据
		MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
		fileDataAcceptAndOperation.getmFileNodeArrayManager().clearFileNodeList();
		//query data again
		if (dlnaType == 3) {
			//get data
			getAllDlnaData();
		} else if (dlnaType == 5) {
			// The folder levels are dropped and the sorted root becomes the only level.
			fileListArrays.clear();
			getFilelist(false);
		} else {
			getAllDlnaData();
		}
	}
	

	private DeviceCopyAndCutDialog deviceCopyAndCutDialog;
	private void transferBegin() {
		String remotePath = CopyPasteInstance.getInstance().getmTempUploadPath();
		List<FileNode> filelists = fileDataAcceptAndOperation.getmFileNodeArrayManager().getAllSelectedFileNode();
		
		// Without a target path or a selection nothing happens; the button state normally keeps
		// this from being reached.
		if (remotePath == null || TextUtils.isEmpty(remotePath) || filelists.size() <= 0)
		 {
			return;
		}

		deviceCopyAndCutDialog = new DeviceCopyAndCutDialog(this, R.style.wdDialog, false, remotePath, filelists, false);
		// This activity is registered for the finish callback, so trasferFinish closes it when the
		// dialog reports the end.
		deviceCopyAndCutDialog.setTransferFileParseHandler(this);
		
		// The path is saved to history as soon as the dialog opens, whether or not the transfer
		// later completes.
		deviceCopyAndCutDialog.show();
		
		//add history path to database
		addUploadPath2DataBase();
	}

	/**
	 * 查看历史路径
	 */
	private void showHistoryDialog() {

		// Lists every upload path saved for this device. The dialog gets mHandler, whose 160 case
		// refreshes the title and button from CopyPasteInstance and whose BUTTON_CLICK_OK case
		// clears the history.
		String deviceSN = "";
		if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
			deviceSN = UStorageDeviceCommandAPI.getInstance().getDeviceSN();
		} else {
			deviceSN = FunctionSwitch.CURRENT_DEVICE_SN;
		}
		List<TransferHistoryInfoBean> datas = DataBaseManager.getInstance().getmTransferDataBaseManager()
				.acceptTransferHistoryInfo(deviceSN, 1);
		ShowUploadHitoryPathDialog dialog = new ShowUploadHitoryPathDialog(this, R.style.wdDialog, mHandler, datas);
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In edit mode any list row toggles its selection. Outside it, a file tap toggles the
		// selection and posts 100, which turns edit mode on, and a folder tap loads that folder.
		if (parent.getId() == R.id.file_list_lv) {
			FileNode fileNode = mFileList.get(position);
			if (mFileListAdapter.ismIsEditMode()) {
				//直接转为相反状态
				fileNode.setmFileIsSelected(!fileNode.ismFileIsSelected());

				mFileListAdapter.notifyDataSetChanged();
				
				reflashUploadBtnStatus(mSelectPathTitle.getText().toString());
			} else {
				if (fileNode.isFile()) {
					fileNode.setmFileIsSelected(!fileNode.ismFileIsSelected());
					mHandler.sendEmptyMessage(100);
					reflashUploadBtnStatus(mSelectPathTitle.getText().toString());
				} else {
					// foder ---->>
					MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
					getChirldFileList(fileNode);
				}
			}
		} else {
			// Grid taps change the selection only while the grid adapter is in edit mode, which
			// the load handler turns on at once.
			if (mCameraDataShowDetailAdapter != null) {
				if (mCameraDataShowDetailAdapter.isEditMode()) {
					FileNode fileNode = mFileList.get(position);
					
					fileNode.setmFileIsSelected(!fileNode.ismFileIsSelected());
					mCameraDataShowDetailAdapter.notifyDataSetChanged();
					
					reflashUploadBtnStatus(mSelectPathTitle.getText().toString());
				} 
			}
		}
	}

	private void getChirldFileList(FileNode fileNode) {
		// mIsSort is cleared so the child listing is pushed as a new level. The current path is
		// set before the query, and the manager's list is emptied so the query refills it with the
		// folder's contents only.
		mIsSort = false;
		fileDataAcceptAndOperation.setmCurrentPath(fileNode.getmFileDevPath());
		fileDataAcceptAndOperation.getmFileNodeArrayManager().clearFileNodeList();
		fileDataAcceptAndOperation.getmFileListDataSourceHandler().queryAcceptFileListForFolderPath(fileNode.getmFileDevPath(), 0, false);
	}

	private void showTitleFileSize() {
		String title = "";
		if (dlnaType == 1) {
			title = Strings.getString(R.string.Add_Actionbar_Label_Audio, this);
		} else if (dlnaType == 2) {
			title = Strings.getString(R.string.Add_Actionbar_Label_Video, this);
		} else if (dlnaType == 4 || dlnaType == 5) {
			title = Strings.getString(R.string.App_Homepage_Label_File, this);
		} else {
			title = Strings.getString(R.string.Add_Actionbar_Label_Photo, this);
		}

		// Example: type 1 with 12 nodes shows the audio title followed by ( 12 ); after a search
		// the count is that of the filtered list.
		mTitle.setText(title + " ( " + mFileList.size() + " )");
	}


	/**
	 * Created on the main thread, so messages posted from worker threads and data callbacks are
	 * handled there; dispatchMessage is overridden, so every message goes through this switch.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case GET_DLNA_DATA_FINISH:
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
				// A new grid adapter is made on each grid load and starts in edit mode, so taps
				// select items directly and the right-hand select-all label replaces the edit
				// button.
				mCameraDataShowDetailAdapter = new CameraDataShowDetailAdapter(AddFileListActivity.this,
						mFileList, mTimeGridview, mHandler, timeTagArrays, false);

				// 隐藏编辑按钮，显示全选
				mEditMode.setVisibility(View.GONE);
				mSelectAllRight.setVisibility(View.VISIBLE);
				
				//直接调整为编辑模式
				mCameraDataShowDetailAdapter.setIsEditMode(true);
				
				mTimeGridview.setAdapter(mCameraDataShowDetailAdapter);

				showTitleFileSize();
				break;

			case GET_EXPLOR_DATA_FINISH:
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);

				// The list adapter is built once, and that first build sets the mode: edit mode at
				// once for types other than 5, tap to select for type 5. Later loads and searches
				// only swap its list.
				if (mFileListAdapter == null) {
					mFileListAdapter = new ExplorFileListAdapter(AddFileListActivity.this, mFileList, mHandler);
					
					//dlna
					if (dlnaType != 5) {
						mEditMode.setVisibility(View.GONE);
						mSelectAllRight.setVisibility(View.VISIBLE);
						//调整为编辑模式
						mFileListAdapter.setmIsEditMode(true);
					} else {
						//显示编辑按钮，采用点击方式获取
						mEditMode.setVisibility(View.VISIBLE);
						mSelectAllRight.setVisibility(View.GONE);
					}

					mListView.setAdapter(mFileListAdapter);
				} else {
					mFileListAdapter.setmFileList(mFileList);
					mFileListAdapter.notifyDataSetChanged();
				}


				// 标题显示文件数量
				showTitleFileSize();

				break;

			case HANDLER_MESSAGE_FILE_OPERATION_SUCCFUL:
				operationActionSuccfulHandler(msg);
				break;

			case HANDLER_MESSAGE_FILE_OPERATION_FAIL:
				operationActionErrorHandler(msg);
				break;
				
			case 209:
				changeSortMode();
				break;
				
				
			case 30:
				reflashUploadBtnStatus(mSelectPathTitle.getText().toString());
				break;
				
			// BUTTON_CLICK_OK clears this device's upload history.
			case GeneralDialog.BUTTON_CLICK_OK:
				clearHistoryPathData();
				break;
				
				//select path change
			case 160:
				// Picks up a new target path from CopyPasteInstance and rechecks the upload button
				// against it.
				if (!(mSelectPathTitle == null)) {
					String str = CopyPasteInstance.getInstance().getmTempUploadPath();
					mSelectPathTitle.setText(str);
					reflashUploadBtnStatus(str);
				}

				break;

				//进入编辑模式
			case 100:
				// Message 100 puts the list into edit mode, the same state a file tap outside edit
				// mode leads to, with the back arrow giving way to the select-all label.
				if (mFileListAdapter != null) {
					mFileListAdapter.setmIsEditMode(true);
					mFileListAdapter.notifyDataSetChanged();
					mBack.setVisibility(View.GONE);
					mSelectAll.setVisibility(View.VISIBLE);
					mEditMode.setVisibility(View.VISIBLE);
					mEditMode.setImageResource(R.drawable.ic_exit_edit_mode);
				}
				
				break;

			case SELECT_OR_UNSELECT_ALL_FIMISH:
				// Posted by setFileSelectOrUnselectAll after its worker loop; redraws whichever
				// adapters exist and rechecks the button on the main thread.
				if (mFileListAdapter != null) {
					mFileListAdapter.notifyDataSetChanged();
				}
				
				if (mCameraDataShowDetailAdapter != null) {
					mCameraDataShowDetailAdapter.notifyDataSetChanged();
				}
				
				reflashUploadBtnStatus(mSelectPathTitle.getText().toString());
				break;
				
			}
		}
	};

	private void quitOrBack() {
		// In type 5 edit mode, back first leaves edit mode and clears the selections; only a later
		// press moves up a level.
		if (mFileListAdapter != null && mFileListAdapter.ismIsEditMode() && dlnaType == 5) {
			cancelEditMode();
		} else {
			// With more than one stored level, the head is the folder on screen, so removing it
			// makes the parent the head. Example: with root and A stored, back leaves only root,
			// and another back finds one level and closes.
			if (fileListArrays.size() > 1) {

				fileListArrays.removeFirst();
				FileNodeArrayManager fileNodeArrayManager = fileDataAcceptAndOperation.getmFileNodeArrayManager();
				fileNodeArrayManager.clearFileNodeList();
				// The manager's list is refilled too, not just mFileList, so search and selection
				// work on the restored level.
				fileNodeArrayManager.getmFileList().addAll(fileListArrays.getFirst());
				mFileList = fileNodeArrayManager.getmFileList();
				mFileListAdapter.setmFileList(mFileList);
				mFileListAdapter.notifyDataSetChanged();
				
				showTitleFileSize();
			} else {
				finish();
			}
		}
	}

	/**
	 * The loop runs on a worker thread, and the redraw follows on the main thread through
	 * SELECT_OR_UNSELECT_ALL_FIMISH; it acts on mFileList, so after a search only the shown
	 * matches change.
	 */
	public void setFileSelectOrUnselectAll(final boolean isSelectAll) {
		//遍历需要加载动画，采用线程方式
		new Thread() {

			@Override
			public void run() {
				
				for (FileNode fileNode : mFileList) {
					fileNode.setmFileIsSelected(isSelectAll);
				}

				//发送消息
				mHandler.sendEmptyMessage(SELECT_OR_UNSELECT_ALL_FIMISH);
			}
			
		}.start();
	}
	
	/**
	 * Hides the edit button as well, and the redraw comes from the message that
	 * setFileSelectOrUnselectAll posts.
	 */
	private void cancelEditMode() {
		mFileListAdapter.setmIsEditMode(false);
		setFileSelectOrUnselectAll(false);
		mBack.setVisibility(View.VISIBLE);
		mSelectAll.setVisibility(View.GONE);
		mEditMode.setVisibility(View.GONE);
	}

	@Override
	public void acceptFileListDataSuccful(List<FileNode> dataList) {
		FileNodeArrayManager fileNodeArrayManager = fileDataAcceptAndOperation.getmFileNodeArrayManager();
		//存在排序等情况，可能导致数据清空
		if (dlnaType == 3) {
			//排序，并且给定排序标签
			fileNodeArrayManager.selectHeadIdDay();
			//重新获取数据
			mFileList = fileNodeArrayManager.getmFileList();
			// For type 3, selectHeadIdDay runs before these reads, so the list and the tag map are
			// the grouped ones the grid expects.
			timeTagArrays = fileNodeArrayManager.getTimeTagArrays();

			// Posting to mHandler lets this callback arrive on any thread while the adapters are
			// updated on the main thread.
			mHandler.sendEmptyMessage(GET_DLNA_DATA_FINISH);
		} else {
			mFileList = fileNodeArrayManager.getmFileList();
			mHandler.sendEmptyMessage(GET_EXPLOR_DATA_FINISH);
		}
		
		//保存目录层级，用于返回上一级
		if (dlnaType == 5 && mIsSort == false) {
			// Every load started here sets mIsSort to false, so each type 5 result becomes a new
			// level; the copy keeps the level intact when the manager's list is cleared for the
			// next folder.
			List<FileNode> addList = new ArrayList<FileNode>();
			addList.addAll(mFileList);
			fileListArrays.addFirst(addList);
		}
	}

	@Override
	public void acceptFileListDataError(int errorCode) {
		// A folder that can't be listed ends the loading as a listed one does.
		runOnUiThread(() -> MainFrameHandleInstance.getInstance().showCenterProgressDialog(false));
	}

	@Override
	public void operationSuccful(int copyOrForwordCmd) {
		// Both operation callbacks wrap their arguments in a message so they are handled on the
		// main thread.
		Message msg = Message.obtain();
		msg.what = HANDLER_MESSAGE_FILE_OPERATION_SUCCFUL;
		msg.obj = copyOrForwordCmd;
		mHandler.sendMessage(msg);
	}

	@Override
	public void operationError(int errorType, int errorCode) {
		Message msg = Message.obtain();
		msg.what = HANDLER_MESSAGE_FILE_OPERATION_FAIL;
		msg.obj = errorType;
		msg.arg1 = errorCode;
		mHandler.sendMessage(msg);
	}

	private void operationActionSuccfulHandler(Message msg) {
		int commandType = (Integer) msg.obj;
		// Only command 4 closes the screen, and other commands are ignored.
		switch (commandType) {
		case 4:
			finish();
			break;

		default:
			break;
		}

	}

	private void operationActionErrorHandler(Message msg) {
		int errorType = (Integer) msg.obj;
	}

	private void addUploadPath2DataBase() {
		String deviceSN = "";
		if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
			deviceSN = UStorageDeviceCommandAPI.getInstance().getDeviceSN();
		} else {
			deviceSN = FunctionSwitch.CURRENT_DEVICE_SN;
		}

		// Records the current target as an upload path (task type 1) for this device, stamped with
		// the current time in milliseconds.
		TransferHistoryInfoBean transferHistoryInfoBean = new TransferHistoryInfoBean();
		transferHistoryInfoBean.setHistoryPath(CopyPasteInstance.getInstance().getmTempUploadPath());
		transferHistoryInfoBean.setHistoryPathTaskType(1);
		transferHistoryInfoBean.setHistoryPathDevSN(deviceSN);
		transferHistoryInfoBean.setHistoryPathTime(System.currentTimeMillis());

		DataBaseManager.getInstance().getmTransferDataBaseManager().saveTransferHistoryInfoBean(transferHistoryInfoBean);
	}

	private void clearHistoryPathData() {
		String deviceSN = "";
		if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
			deviceSN = UStorageDeviceCommandAPI.getInstance().getDeviceSN();
		} else {
			deviceSN = FunctionSwitch.CURRENT_DEVICE_SN;
		}
		// Removes all upload history for the device and reports the outcome in a toast.
		if (DataBaseManager.getInstance().getmTransferDataBaseManager().clearTableDataForDevSn(deviceSN, 1)) {
			UtilTools.showToast(this, Strings.getString(R.string.Add_Transfer_History_Delete_Succful, this));
		} else {
			UtilTools.showToast(this, Strings.getString(R.string.Add_Transfer_History_Delete_Error, this));
		}
	}

	@Override
	public void trasferFinish() {
		finish();
	}

	private void setSearchViewParameter() {
		// The search plate and its text view are found by platform id names at runtime, and each
		// lookup is null-checked, so a missing view leaves the default look.
		int searchPlateId = mSearchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
		View searchPlate = mSearchView.findViewById(searchPlateId);
		if (searchPlate != null) {
			int searchTextId = searchPlate.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
			TextView searchText = (TextView) searchPlate.findViewById(searchTextId);
			if (searchText != null) {
				searchText.setTextColor(Color.BLACK);
				searchText.setHintTextColor(Color.GRAY);
				searchText.setTextSize(12);
				searchText.setGravity(Gravity.CENTER_VERTICAL);
				
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)searchText.getLayoutParams();
				lp.gravity = Gravity.CENTER_VERTICAL;
				searchText.setLayoutParams(lp);
			}
			
			try {
				// Private fields are set by reflection to change the cursor drawable and clear the
				// plate background; any exception is caught and printed, leaving the default
				// styling.
				Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
				mCursorDrawableRes.setAccessible(true);
				mCursorDrawableRes.set(searchText, R.drawable.search_cursor_color); // 需要设置资源id
				//反射得到 mSearchPlate 并设置背景
				Field field = mSearchView.getClass().getDeclaredField("mSearchPlate");
				field.setAccessible(true);
				View view = (View) field.get(mSearchView);
				view.setBackgroundColor( Color.TRANSPARENT);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public boolean onQueryTextSubmit(String str) {
		//开始遍历list内容,实现搜索功能
		filtrationKey2FileList(str);
		// Returning false lets the SearchView also run its own default submit action.
		return false;
	}
	
	private void filtrationKey2FileList(final String str) {
		// A non-empty query filters on a worker thread, while an empty one restores the manager's
		// full list at once.
		if (!TextUtils.isEmpty(str)) {
			new Thread() {
				@Override
				public void run() {
					
					List<FileNode> tempList = new ArrayList<FileNode>();
					
					for (FileNode fileNode : fileDataAcceptAndOperation.getmFileNodeArrayManager().getmFileList()) {
						// Matching is a case-sensitive substring test on the name. Example: with
						// a.jpg and b.png, the query jpg keeps a.jpg and deselects b.png, so no
						// selection stays on a hidden node.
						if (fileNode.getmFileName().contains(str)) {
							tempList.add(fileNode);
						} else {
							//不包含的需要将状态清除
							fileNode.setmFileIsSelected(false);
						}
					}
					//发送更改数据
					mFileList = tempList;
					// The result goes through the same message as a load, so the list adapter
					// picks it up on the main thread.
					mHandler.sendEmptyMessage(GET_EXPLOR_DATA_FINISH);
				}
			}.start();
		} else {
			mFileList = fileDataAcceptAndOperation.getmFileNodeArrayManager().getmFileList();
			mHandler.sendEmptyMessage(GET_EXPLOR_DATA_FINISH);
		}
	}

	@Override
	public boolean onQueryTextChange(String paramString) {
		// Filtering waits for submit, so typing alone changes nothing.
		return false;
	}
	
	
	
	private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;
	public void registerBoadcastReceiverHandle() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("DEVICE_OFFLINE_NOTIFY");
		mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
		// From API 34 a receiver registered at runtime must state whether it is exported.
		// RECEIVER_NOT_EXPORTED limits it to broadcasts from this app. The receiver is
		// unregistered in onDestroy.
		if (Build.VERSION.SDK_INT >= 34) {
			registerReceiver(mRegisterBoadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
		}
	}
	private class OfflineRegisterReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			
			String action = intent.getAction() ;
			switch (action) {
			case "DEVICE_OFFLINE_NOTIFY":
				
				// Any open transfer dialog has its tasks cancelled on a worker thread and is
				// dismissed; then the start screen opens and this activity closes, whether or not
				// a transfer was running.
				if (deviceCopyAndCutDialog != null) {
					
					if (deviceCopyAndCutDialog.isShowing()) {
						//直接取消所有任务
						if (deviceCopyAndCutDialog.mTransferFileParseHandler != null) {
							//采用线程取消
							new  Thread(new Runnable() {
								
								@Override
								public void run() {
									LogWD.writeMsg(this, 256, "取消所有任务");
									deviceCopyAndCutDialog.mTransferFileParseHandler.removeAllTansferTaskHandler();
								}
							}).start();
							
							
						}
						
						LogWD.writeMsg(this, 256, "弹窗消失");
						deviceCopyAndCutDialog.dismiss();
					}
				}
				
				MainFrameHandleInstance.getInstance().showInitActivity(AddFileListActivity.this);
				finish();
				
				break;
			}
		}
	}

}
