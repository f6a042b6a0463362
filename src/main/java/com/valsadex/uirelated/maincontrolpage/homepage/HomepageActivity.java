/*
 * Hosts the main screen: a non-swiping pager of four HomePageFragment pages driven by a bottom
 * bar, plus a sector menu whose entries start camera capture or open file pickers by media type.
 * Camera capture stores the target path in mLastSavePath before launching, and onActivityResult
 * reads it back to hand the file to CameraSaveInstance, whose success or error callbacks are
 * posted through mHandler to close the progress dialog and show a result toast. The first
 * fragment's FileManagerView is shared by back-key handling, edit mode and copy results. Two
 * broadcast receivers are registered in onCreate and unregistered in onDestroy.
 */
package com.valsadex.uirelated.maincontrolpage.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.valsadex.logicrelated.function.camera.CameraSaveInstance;
import com.valsadex.logicrelated.function.camera.ICameraSaveDelegate;
import com.valsadex.logicrelated.function.phonebackup.datahandler.PhoneBackupDataInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.camerabackup.backupsetting.BatteryBroadcastReciver;
import com.valsadex.uirelated.functionview.filemanager.fileshow.FileManagerView;
import com.valsadex.uirelated.maincontrolpage.homepage.adapter.ViewPagerAdapter;
import com.valsadex.uirelated.maincontrolpage.homepage.fragment.HomePageFragment;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.AppExitDialog;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.CheckAndRequestPermissionsInstance;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;
import com.valsadex.uirelated.otherabout.view.NoScrollViewPager;
import com.valsadex.uirelated.otherabout.view.sector.ButtonData;
import com.valsadex.uirelated.otherabout.view.sector.ButtonEventListener;
import com.valsadex.uirelated.otherabout.view.sector.SectorMenuButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the bottom bar, event listener for the sector button and save
 * delegate for CameraSaveInstance, so all three kinds of callback land in this one object.
 */
public class HomepageActivity extends AppCompatActivity  implements ButtonEventListener , View.OnClickListener, ICameraSaveDelegate{
	
	/**
	 * UI相关控件
	 */
	private LinearLayout mRadioFirst;
	private TextView mRadioFirstText;
	private LinearLayout mRadioSecond;
	private TextView mRadioSecondText;
	private SectorMenuButton mRadioAdd;
	private LinearLayout mRadioThird;
	private TextView mRadioThirdText;
	private LinearLayout mRadioFourth;
	private TextView mRadioFourthText;
	private LinearLayout mRadioGroup;
	private TextView mDeviceChange;
	private RelativeLayout mHomepageExchange; /* 界面切换 */
	
	/**
	 * ViewPager
	 */
	private NoScrollViewPager mViewPager;
	/**
	 * Page 0 fragment; besides showing its page, it supplies the FileManagerView used by
	 * onKeyDown, editModeChange, cancelEditMode and the copy branch of onActivityResult.
	 */
	private HomePageFragment mFirstFragment;
	private HomePageFragment mSecondFragment;
	private HomePageFragment mThirdFragment;
	private HomePageFragment mFourthFragment;
	private List<Fragment> mFragments = new ArrayList<>();
	private ViewPagerAdapter mViewPagerAdapter;
	
	/** 添加按钮子页图片 */
	private int[] addIcon = {R.drawable.ic_mode_add, R.drawable.ic_mode_add_takephoto, R.drawable.ic_mode_add_takephoto, R.drawable.ic_mode_add_doc, R.drawable.ic_mode_add_audio, R.drawable.ic_mode_add_video,
								   R.drawable.ic_mode_add_pic};
	/**
	 * Parallel to addIcon, one entry per position: position 0 has an empty title and reaches the
	 * default branch of onButtonClicked, while positions 1 to 6 line up with ADD_CAMERA_VIDEO
	 * through ADD_PHOTO, so both arrays must keep the same order.
	 */
	private String[] addTitle = {"", Strings.getString(R.string.Add_Actionbar_Label_Camera2, this), Strings.getString(R.string.Add_Actionbar_Label_Camera1, this),
									 Strings.getString(R.string.Add_Actionbar_Label_Files, this),
									 Strings.getString(R.string.Add_Actionbar_Label_Audio, this), Strings.getString(R.string.Add_Actionbar_Label_Video, this),
									 Strings.getString(R.string.Add_Actionbar_Label_Photo, this)};
	private List<ButtonData> buttonDatas = new ArrayList<>();
	
	/** 状态信息 */
	private boolean mIsEditMode;
	/**
	 * These values are the indices handled by onButtonClicked; 1 and 2 share the take-photo icon
	 * but carry different titles (Camera2, then Camera1).
	 */
	private final int ADD_CAMERA_VIDEO = 1;   /** 录像 */
	private final int ADD_CAMERA_PHOTO = 2;   /** 拍照 */
	private final int ADD_DOC = 3;      /** 文档 */
	private final int ADD_AUDIO = 4;    /** 音乐 */
	private final int ADD_VIDEO = 5;    /** 视频 */
	private final int ADD_PHOTO = 6;    /** 图片 */
	/**
	 * Written by getMediaFileUri just before a capture intent starts and read in onActivityResult;
	 * it is null until the first capture, and each new capture overwrites it.
	 */
	private String mLastSavePath; /** 最后一次保存文件的路径 */
	
	/**
	 * 消息分发主线程，用于处理消息
	 */
	private Handler mHandler = new Handler() {
		// A Handler built with no Looper binds to the thread creating the activity, the main
		// thread, so the save callbacks below become messages that hide the progress dialog and
		// show the toast there.
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case CAMERA_SAVE_BACK:
				{
					MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
					// obj is the boxed Boolean set by cameraSaveSuccessful (true) or
					// cameraSaveError (false).
					boolean resultSuccess = (Boolean) msg.obj;
					UtilTools.showResultToast(HomepageActivity.this, resultSuccess);
				}
				break;
				
				default:
					break;
			}
		}
	};
	
	/** 动作定义 */
	private final int CODE_TAKE_PHOTO = 1;
	/**
	 * The only message code sent to mHandler.
	 */
	private static final int CAMERA_SAVE_BACK = 0;     /** 拍照视频或者只需保存后回调 */
	
	/**
	 * Receivers are registered before the views exist; initView must run before initData and
	 * initListener, since both dereference the fields it fills.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepage);
		SystemUtil.setStatusBarColor(this);

		/** 注册广播接收器 */
		registerBoadcastReceiverHandle();
		
		registerBatteryReceiverHandle();
		
		/** UI相关 */
		initView();
		initData();
		initListener();
	}
	
	/**
	 * The progress dialog is rebuilt on every start with this activity and the loading text, so it
	 * exists before onActivityResult or mHandler show or hide it.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		/** 初始化居中progressDialog */
		MainFrameHandleInstance.getInstance().initCenterProgressDialog(this, Strings.getString(R.string.App_CenterProgress_Loading, this));
	}
	
	/**
	 * Back is always consumed (returns true): edit mode is left first; otherwise on page 0 a file
	 * manager in all mode with, say, three stacked content views pops to two, and only with one
	 * view left, or on any other page, does the exit dialog appear. Other keys get the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mIsEditMode) {
				/** 编辑模式 */
				cancelEditMode();
			}
			else {
				/** 返回上一级目录 */
				int currentItem = mViewPager.getCurrentItem();
				FileManagerView fileManagerView = mFirstFragment.getmFileManagerView();
				if(currentItem == 0
						&& fileManagerView != null
						&& fileManagerView.viewIsAllMode()
						&& fileManagerView.getmShowContentViewList().size() > 1){
					fileManagerView.popShowContentView();
				}
				else
				{
					/** 弹出退出Dialog */
					AppExitDialog exitDialog = new AppExitDialog(HomepageActivity.this, R.style.wdDialog);
					exitDialog.setCanceledOnTouchOutside(false);
					exitDialog.show();
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Unregisters the two receivers registered in onCreate; unregistering a receiver that was
	 * never registered throws IllegalArgumentException, so these calls must stay paired with the
	 * registration.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		/** 取消广播接收器 */
		unregisterReceiver(mRegisterBoadcastReceiver);

		unregisterReceiver(mBatteryBroadcastReciver);
		/** 取消手机备份接收 */
		PhoneBackupDataInstance.getInstance().cancelAccept();
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		mRadioGroup = (LinearLayout) findViewById(R.id.app_homepage_bottombar);
		mRadioFirst = (LinearLayout) findViewById(R.id.app_homepage_filemanager);
		mRadioFirstText = (TextView) findViewById(R.id.app_homepage_filemanager_text);
		mRadioSecond = (LinearLayout) findViewById(R.id.app_homepage_camera_album);
		mRadioSecondText = (TextView) findViewById(R.id.app_homepage_camera_album_text);
		mRadioAdd = (SectorMenuButton) findViewById(R.id.app_homepage_add);
		mRadioThird = (LinearLayout) findViewById(R.id.app_homepage_transfer);
		mRadioThirdText = (TextView) findViewById(R.id.app_homepage_transfer_text);
		mRadioFourth = (LinearLayout) findViewById(R.id.app_homepage_setting);
		mRadioFourthText = (TextView) findViewById(R.id.app_homepage_setting_text);
		mViewPager = (NoScrollViewPager) findViewById(R.id.app_homepage_viewpager);
		mDeviceChange = (TextView) findViewById(R.id.app_homepage_device_change_title);
		mHomepageExchange = (RelativeLayout)findViewById(R.id.homepage_exchange_easy_complex);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		setHomeButtonData();
		setContentViewData();
	}
	
	/**
	 * 初始化ViewPager等内容界面控件数据
	 */
	private void setContentViewData() {
		// Each fragment gets its page number 0 to 3, matching the pager positions that onClick
		// selects, and the list order fixes the adapter's page order.
		mFirstFragment = new HomePageFragment();
		mFirstFragment.setmNnumFragment(0);
		mSecondFragment = new HomePageFragment();
		mSecondFragment.setmNnumFragment(1);
		mThirdFragment = new HomePageFragment();
		mThirdFragment.setmNnumFragment(2);
		mFourthFragment = new HomePageFragment();
		mFourthFragment.setmNnumFragment(3);
		mFragments.add(mFirstFragment);
		mFragments.add(mSecondFragment);
		mFragments.add(mThirdFragment);
		mFragments.add(mFourthFragment);
		mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragments);
		mViewPager.setAdapter(mViewPagerAdapter);
	}
	
	/**
	 * 设置底部按钮数据
	 */
	private void setHomeButtonData() {
		// Tab 0 starts selected because the pager starts on page 0.
		mRadioFirst.setSelected(true);
		mRadioFirstText.setText(Strings.getString(R.string.App_Homepage_Label_File, this));
		mRadioSecondText.setText(Strings.getString(R.string.App_Homepage_Label_Album, this));
		mRadioThirdText.setText(Strings.getString(R.string.App_Homepage_Label_Transfer, this));
		mRadioFourthText.setText(Strings.getString(R.string.Settings_Label, this));
		
		// The loop bound is addIcon.length, so addTitle must have at least as many entries or the
		// lookup throws.
		for (int i = 0; i < addIcon.length; i++) {
			ButtonData buttonData = ButtonData.buildIconButton(this, addIcon[i], 0);
			buttonData.setText(addTitle[i]);
			buttonDatas.add(buttonData);
		}
		
		/** 添加List到View中并响应事件 */
		mRadioAdd.setButtonDatas(buttonDatas);
	}
	
	/**
	 * 响应事件初始化
	 */
	private void initListener() {
		mRadioFirst.setOnClickListener(this);
		mRadioSecond.setOnClickListener(this);
		mRadioThird.setOnClickListener(this);
		mRadioFourth.setOnClickListener(this);
		mRadioAdd.setButtonEventListener(this);
		mHomepageExchange.setOnClickListener(this);
	}
	
	/**
	 * 底部按钮触发事件
	 */
	@Override
	public void onClick(View v) {
		// Each tab moves the pager to its page and marks only that tab selected; the swap button
		// opens the other homepage layout and finishes this activity so it does not stay
		// underneath.
		int id = v.getId();
		if (id == R.id.app_homepage_filemanager) {
			mViewPager.setCurrentItem(0);
			setButtonIsSelect(true, false, false, false);
		}
		else if (id == R.id.app_homepage_camera_album) {
			mViewPager.setCurrentItem(1);
			setButtonIsSelect(false, true, false, false);
		}
		else if (id == R.id.app_homepage_transfer) {
			mViewPager.setCurrentItem(2);
			setButtonIsSelect(false, false, true, false);
		}
		else if (id == R.id.app_homepage_setting) {
			mViewPager.setCurrentItem(3);
			setButtonIsSelect(false, false, false, true);
		}
		else if (id == R.id.homepage_exchange_easy_complex) {
			MainFrameHandleInstance.getInstance().showEasyHomepageActivity(this);
			finish();
		}
	}
	
	/**
	 * 设置bottomBar按钮选中状态
	 */
	private void setButtonIsSelect(boolean fileManager, boolean cameraAlbum, boolean transfer, boolean setting) {
		mRadioFirst.setSelected(fileManager);
		mRadioSecond.setSelected(cameraAlbum);
		mRadioThird.setSelected(transfer);
		mRadioFourth.setSelected(setting);
	}
	
	/**
	 * sectorButton点击事件
	 */
	@Override
	public void onButtonClicked(int index) {
		// Index 0 and any unknown index reach default and do nothing. The picker cases pass a type
		// number to showDlnaFileListActivity: 5 for documents, 1 for audio, 2 for video, 3 for
		// pictures.
		switch(index) {
			//录像
			case ADD_CAMERA_VIDEO: {
				try {
					Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
					// CODE_TAKE_PHOTO is 1, so getMediaFileUri takes its non-zero branch and names
					// an .MP4 file.
					videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, getMediaFileUri(CODE_TAKE_PHOTO));
					// EXTRA_VIDEO_QUALITY 1 requests high quality; 0 would be low.
					videoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
					/** 开启相机 */
					startActivityForResult(videoIntent, CODE_TAKE_PHOTO);
				} catch (Exception e) {
					// A failure here, such as no app to handle the intent, is only printed;
					// mLastSavePath already holds the new path.
					e.printStackTrace();
				}
			}
			break;
			
			//拍照
			case ADD_CAMERA_PHOTO: {
				try {
					Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// Type 0 yields a .JPG name; the request code is still CODE_TAKE_PHOTO, so
					// photo and video are told apart later only by the file extension.
					photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, getMediaFileUri(0));
					/** 开启相机 */
					startActivityForResult(photoIntent, CODE_TAKE_PHOTO);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
			
			//文件
			case ADD_DOC: {
				MainFrameHandleInstance.getInstance().showDlnaFileListActivity(HomepageActivity.this, 5);
			}
			break;
			
			//音频
			case ADD_AUDIO: {
				MainFrameHandleInstance.getInstance().showDlnaFileListActivity(HomepageActivity.this, 1);
			}
			break;
			
			//视频
			case ADD_VIDEO: {
				MainFrameHandleInstance.getInstance().showDlnaFileListActivity(HomepageActivity.this, 2);
			}
			break;
			
			//图片
			case ADD_PHOTO: {
				MainFrameHandleInstance.getInstance().showDlnaFileListActivity(HomepageActivity.this, 3);
			}
			break;
			
			default:
				break;
		}
	}
	
	/**
	 * Activity返回触发事件
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK) {
			LogWD.writeMsg(this, 8, "拍照或录制成功返回 " + mLastSavePath);
			// A path ending in .JPG is a photo (type 0); anything else, such as the .MP4 name, is
			// passed on as video (1).
			boolean isVideo = mLastSavePath.endsWith(".JPG") ? false : true;
			// The dialog shown here is hidden by mHandler once either save callback arrives.
			MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
			CameraSaveInstance.getInstance().checkCameraSaveEnvironment(this, mLastSavePath, isVideo ? 1 : 0, this);
			
		}
		/** Copy的类型，再进行copy操作 */
		else if(resultCode == 10) {
			// Result code 10 carries the chosen destination under SELECT_PATH, which the page 0
			// file manager uses to start copying.
			String selectPath = data.getExtras().getString("SELECT_PATH");
			mFirstFragment.getmFileManagerView().startCopyAction(selectPath);
		}
	}
	
	@Override
	public void cameraSaveSuccessful() {
		// Called on whichever thread CameraSaveInstance uses; posting a message moves the UI work
		// onto mHandler's thread.
		Message message = Message.obtain();
		message.what = CAMERA_SAVE_BACK;
		message.obj = true;
		mHandler.sendMessage(message);
	}
	
	@Override
	public void cameraSaveError(int error) {
		// The error code is not forwarded; the toast only reports failure.
		Message message = Message.obtain();
		message.what = CAMERA_SAVE_BACK;
		message.obj = false;
		mHandler.sendMessage(message);
	}
	
	/**
	 * 创建一个图像或视频的URI
	 */
	public Uri getMediaFileUri(int type){
		// Builds IMG_ or VIDEO_ plus the current time with '-' and ':' removed, under the temp
		// transfer download path; the File is only wrapped in a content URI and not created here,
		// so the camera app writes to it through that URI.
		String timeNow = UtilTools.getMsecTimeFromLong(System.currentTimeMillis());
		String name = "";
		if (type == 0) {
			name = "/" + "IMG" + "_" + timeNow.replace("-", "").replace(":", "").replace(":", " ") + ".JPG";
		}
		else {
			name = "/" + "VIDEO" + "_" + timeNow.replace("-", "").replace(":", "").replace(":", " ") + ".MP4";
		}
		mLastSavePath = AppPathInfo.getTempTransferDownloadPath() + name;
		File file = new File(mLastSavePath);
		return FileProvider.getUriForFile(this, FunctionSwitch.authorities, file); /** 注意authority属性值要和在AndroidManifest的内容保持一致 */
	}
	
	public HomePageFragment getmThirdFragment() {
		return mThirdFragment;
	}
	
	/**
	 * Opening or closing the sector menu needs no handling here.
	 */
	@Override
	public void onExpand() {
	
	}
	
	@Override
	public void onCollapse() {
	
	}
	
	private HomepageRegisterReceiver mRegisterBoadcastReceiver = null;

	/**
	 * Called once from onCreate; the receiver is kept in a field so onDestroy unregisters the same
	 * instance.
	 */
	public void registerBoadcastReceiverHandle() {
		IntentFilter filter = new IntentFilter();
        /* 本地动作 */
        filter.addAction("LANGUAGE_CHANGE_NOTIFY");
        /* 设备状态变化 */
		filter.addAction("DEVICE_OFFLINE_NOTIFY");
		/* 设备切换通知 */
		filter.addAction("DEVICE_CHANGE_NOTIFY");
		mRegisterBoadcastReceiver = new HomepageRegisterReceiver();
		// Apps targeting Android 14 must pass an export flag when registering for non-system
		// broadcasts, or registration throws. NOT_EXPORTED takes these custom actions from this app
		// only.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) registerReceiver(mRegisterBoadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else {
			ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
		}
	}
	
	/**
	 * Runs on the main thread as a registered receiver, so it can touch views directly. An offline
	 * device closes this screen; a device change reveals the change title and shows a toast.
	 * LANGUAGE_CHANGE_NOTIFY is logged but matches no case.
	 */
	private class HomepageRegisterReceiver extends BroadcastReceiver {
		
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
			LogWD.writeMsg(this, 8, "HomePageRegisterReceiver onReceive() action = " + action);
			switch (action) {
				case "DEVICE_OFFLINE_NOTIFY": {
					finish();
				}
				break;
				
				case "DEVICE_CHANGE_NOTIFY": {
					mDeviceChange.setVisibility(View.VISIBLE);
					UtilTools.showToast(HomepageActivity.this, "设备切换");
				}
				break;
			}
        }
    } 
	
	private BatteryBroadcastReciver mBatteryBroadcastReciver = null;
	
	/**
	 * Battery updates go to BatteryBroadcastReciver; no export flag is passed, which
	 * ACTION_BATTERY_CHANGED as a system broadcast allows.
	 */
	private void registerBatteryReceiverHandle () {
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		mBatteryBroadcastReciver = new BatteryBroadcastReciver();
		registerReceiver(mBatteryBroadcastReciver, filter);
	}
	
	/**
	 * 编辑模式状态切换
	 * @param isEdit
	 */
	public void editModeChange(boolean isEdit) {
		// Hides the bottom bar in edit mode so pages cannot be switched mid-edit, and switches the
		// file manager's top bar; if the file manager view does not exist yet, nothing changes,
		// mIsEditMode included.
		FileManagerView fileManagerView = mFirstFragment.getmFileManagerView();
		if (fileManagerView != null) {
			if (isEdit) {
				/** 顶部条模式切换 */
				fileManagerView.topBarTextVisibilityOrGone(true);
				/** 底部条模式切换 */
				mRadioGroup.setVisibility(View.GONE);
			} else {
				/** 顶部条模式切换 */
				fileManagerView.topBarTextVisibilityOrGone(false);
				/** 底部条模式切换 */
				mRadioGroup.setVisibility(View.VISIBLE);
			}

			/** 编辑状态切换 */
			mIsEditMode = isEdit;
		}
	}
	
	/**
	 * 退出编辑模式
	 */
	public void cancelEditMode() {
		/** 模式切换 */
		editModeChange(!mIsEditMode);
		// editModeChange flips the flag first, so from onKeyDown (flag true) it passes false and
		// restores the bars; then the file manager leaves its own edit state.
		FileManagerView fileManagerView = mFirstFragment.getmFileManagerView();
		if (fileManagerView != null) {
			fileManagerView.backEditMode();
		}
	}
	
	/**
	 * After the default handling, every result is passed with this activity to
	 * CheckAndRequestPermissionsInstance.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		
		/** 前往检测是否需要弹出消息提示框 */
		CheckAndRequestPermissionsInstance.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	public boolean ismIsEditMode() {
		return mIsEditMode;
	}

	/**
	 * Sets the flag without touching the bars; editModeChange is the call that keeps views and
	 * flag in step.
	 */
	public void setmIsEditMode(boolean mIsEditMode) {
		this.mIsEditMode = mIsEditMode;
	}
}
