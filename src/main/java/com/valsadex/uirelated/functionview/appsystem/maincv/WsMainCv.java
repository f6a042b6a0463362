/*
 * Builds the settings list for a central view and sends each tapped row to the screen it names.
 * The list lives in mOnellWcWsbeans, which the adapter also holds, so a row's position in that
 * list is the position the click handler reads. On construction the list is built with a progress
 * bar on the cache row, and a worker thread adds up the cache folders. That thread then sends
 * message 0 to mHandler, which rebuilds the rows with the size text and the bar hidden. The
 * fingerprint or encryption row runs a password check on its own thread before it opens a screen.
 */
package com.valsadex.uirelated.functionview.appsystem.maincv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.utils.Constants;
import com.valsadex.logicrelated.system.fingerprint.FingerprintIdentify;
import com.valsadex.orico.R;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.functionview.appsystem.adapter.WSAdapter;
import com.valsadex.uirelated.functionview.appsystem.view.WsCenterView;
import com.valsadex.uirelated.functionview.fingerprintmanage.activity.EncryptionManageActivity;
import com.valsadex.uirelated.functionview.fingerprintmanage.activity.FingerPrintManageActivity;
import com.valsadex.uirelated.functionview.guide.SettingAdminPwActivity;
import com.valsadex.uirelated.functionview.nfc.activity.NfcDeviceDetectedActivity;
import com.valsadex.uirelated.functionview.nfc.activity.NfcDeviceManagerActivity;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.bean.WSBean;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

import java.io.File;
import java.util.ArrayList;

/**
 * This is the default centra window
 *
 */
public class WsMainCv extends WsCenterView implements AdapterView.OnItemClickListener {

	/**
	 * Message code the worker threads send to mHandler once mCacheSize holds a new value;
	 * dispatchMessage turns it into a list rebuild.
	 */
	private static final int ACCEPT_CACHE_SIZE_FINISH = 0;

	private WSAdapter mOnellWcAdapter; //系统界面适配器

	/**
	 * Filled in place by addSettingItemBean and handed to the adapter, so list order and click
	 * positions always match.
	 */
	private ArrayList<WSBean> mOnellWcWsbeans = new ArrayList<WSBean>(); //系统界面item

	/**
	 * Shown on the cache row until the background count replaces it.
	 */
	private String mCacheSize = "0.0B"; //缓存大小

	private boolean mIsEasySetting = false;

	private Context context;

	/**
	 * Field initializers, mHandler included, run after super(context) and before this body, so the
	 * handler already exists when initData starts the counting thread.
	 */
	public WsMainCv(Context context, boolean isEasySetting) {
		super(context);
		this.context = context;
		mIsEasySetting = isEasySetting;
		initData();
		initListener();
	}

	/**
	 * <br>功能简述:初始化数据显示在listview上
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	@SuppressLint({"HandlerLeak", "DefaultLocale"})
	private void initData() {
		//设置listitem
		addSettingItemBean(true);
		// The first build set the progress bar on the cache row, so it shows until the count
		// finishes.
		mOnellWcAdapter = new WSAdapter(context, mOnellWcWsbeans); //将数据显示在listview上
		mSettingListview.setAdapter(mOnellWcAdapter);

		//异步获取缓存大小并显示
		acceptCacheSize();
	}

	/**
	 * <br>功能简述:获取缓存大小
	 * <br>功能详细描述: 统计缩略图、原图和下载缓存，不足1024字节按0计
	 */
	private void acceptCacheSize() {
		// The size is counted off the UI thread, and only mHandler touches the list afterwards.
		new Thread() {
			public void run() {
				long cacheSize = 0L;

				//App缩略图
				String thumbCacheDir = AppPathInfo.getThumbCachePath();
				File file = new File(thumbCacheDir);
				// listFiles returns null for a path that is missing or not a directory, so that
				// folder adds 0; only direct children are summed, and nothing inside subfolders is
				// walked.
				File[] AReadfile = file.listFiles();
				if (AReadfile != null && AReadfile.length > 0) {
					for (File d : AReadfile) {
						cacheSize += d.length();
					}
				}

				//App原图缓存
				String originalCacheDir = AppPathInfo.getOriginalCachePath();
				File originalFile = new File(originalCacheDir);
				File[] originalFiles = originalFile.listFiles();
				if (originalFiles != null && originalFiles.length > 0) {
					for (File d : originalFiles) {
						cacheSize += d.length();
					}
				}

				//App下载缓存
				String transferFile = AppPathInfo.getTempTransferDownloadPath();
				File downloadFile = new File(transferFile);
				File[] downloadFiles = downloadFile.listFiles();
				if (downloadFiles != null && downloadFiles.length > 0) {
					for (File d : downloadFiles) {
						cacheSize += d.length();
					}
				}
				// Totals under one kilobyte are shown as zero: 800 bytes becomes 0, while 2048
				// stays 2048 and is formatted from the string "2048".
				cacheSize = cacheSize >= 1024L ? cacheSize : 0L;
				mCacheSize = UtilTools.FormetFileSize("" + cacheSize);
				// addSettingItemBean reads mCacheSize only when the handler rebuilds the rows, so
				// the value is set before this message is sent.
				mHandler.sendEmptyMessage(ACCEPT_CACHE_SIZE_FINISH);

			}
		}.start();
	}

	/**
	 * <br>功能简述:刷新适配器
	 * <br>功能详细描述: 异步刷新adapter，将获取得到缓存显示在listview上
	 */
	private void reflashAdapter2AcceptSize() {
		// Rebuilds every row with isShow false, which hides the progress bar and puts the fresh
		// mCacheSize on the cache row.
		addSettingItemBean(false);
		if (mOnellWcAdapter == null) {
			mOnellWcAdapter = new WSAdapter(context, mOnellWcWsbeans);
			mSettingListview.setAdapter(mOnellWcAdapter);
		} else {
			// The same list object is passed back in, so the adapter and the click handler keep
			// seeing one list after the rebuild.
			mOnellWcAdapter.setmSettingItems(mOnellWcWsbeans);
			reflsahAdapter();
		}

	}

	//接收消息
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		// Overriding dispatchMessage skips the normal handleMessage and callback routing, so every
		// message, posted Runnables included, lands in this switch by its what value.
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case ACCEPT_CACHE_SIZE_FINISH:
					reflashAdapter2AcceptSize();
					break;
				// Message 2200 opens the admin password setup screen from the stored context.
				case 2200:
					Intent intent = new Intent();
					intent.setClass(context, SettingAdminPwActivity.class);
					context.startActivity(intent);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * <br>功能简述:设置点击事件
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	private void initListener() {
		mSettingListview.setOnItemClickListener(this);
	}

	/**
	 * <br>功能简述:添加系统界面可以选择的item
	 * <br>功能详细描述:
	 * <br>注意:
	 *
	 * @param isShow 清除缓存项是否显示进度条
	 */
	private void addSettingItemBean(boolean isShow) {
		// Clearing first lets this run again on every refresh without adding duplicate rows.
		mOnellWcWsbeans.clear();
		//清除缓存
		WSBean cacheBean = new WSBean();
		cacheBean.setTitleId(R.string.Settings_Label_Clean_Cache);
		cacheBean.setWSTitle(Strings.getString(R.string.Settings_Label_Clean_Cache, context));
		cacheBean.setWSInfo(mCacheSize);
		cacheBean.setHasOnOff(false);
		cacheBean.setShowProcessbar(isShow);
		cacheBean.setClickType(0);
		// The cache row is always first, at position 0.
		mOnellWcWsbeans.add(cacheBean);

		// Remote (only when its switch is on), Wi-Fi and firmware rows are added only when
		// CURRENT_DEVICE_TYPE is 1, which moves every later row's position.
		if (FunctionSwitch.CURRENT_DEVICE_TYPE == 1) {
			//设备远程
			if (FunctionSwitch.new_remote_switch) {
				WSBean dataBean = new WSBean();
				dataBean.setTitleId(R.string.Setting_Label_RemoteManager);
				dataBean.setWSTitle(Strings.getString(R.string.Setting_Label_RemoteManager, context));
				dataBean.setHasOnOff(false);
				dataBean.setClickType(10);
				mOnellWcWsbeans.add(dataBean);
			}
			//系统Wifi简单管理
			WSBean wifiBean = new WSBean();
			wifiBean.setTitleId(R.string.Settings_Label_WiFi);
			wifiBean.setWSTitle(Strings.getString(R.string.Settings_Label_WiFi, context));
			wifiBean.setHasOnOff(false);
			wifiBean.setClickType(5);
			mOnellWcWsbeans.add(wifiBean);
			//设备固件升级
			WSBean updateBean = new WSBean();
			updateBean.setTitleId(R.string.Settings_Label_Firmware);
			updateBean.setWSTitle(Strings.getString(R.string.Settings_Label_Firmware, context));
			updateBean.setHasOnOff(false);
			updateBean.setClickType(6);
			mOnellWcWsbeans.add(updateBean);
		}

		//系统Backup简单管理
		WSBean backupBean = new WSBean();
		backupBean.setTitleId(R.string.Settings_Label_Backup);
		backupBean.setWSTitle(Strings.getString(R.string.Settings_Label_Backup, context));
		backupBean.setHasOnOff(false);
		backupBean.setClickType(3);
		mOnellWcWsbeans.add(backupBean);

		//插入指纹盘或加密盘且允许显示时，添加设备隐私/指纹管理项
		if (Constants.CARD > 0 && (FingerprintIdentify.getInstance().isIsFingerprintDisk() || FingerprintIdentify.getInstance().isIsEncryptionDisk()) && FingerprintIdentify.getInstance().isShowFingerprintManager()) {
			WSBean fingerprintManageBean = new WSBean();
			// Vendor 7 gets the privacy label; every other vendor gets the fingerprint management
			// title, and both use click type 7.
			if (FingerprintIdentify.getInstance().getFingerprintDiskVendor() == 7) {
				fingerprintManageBean.setTitleId(R.string.Settings_Label_Privacy);
				fingerprintManageBean.setWSTitle(Strings.getString(R.string.Settings_Label_Privacy, context));
			} else {
				fingerprintManageBean.setTitleId(R.string.Fingerprint_Manage_Title);
				fingerprintManageBean.setWSTitle(Strings.getString(R.string.Fingerprint_Manage_Title, context));
			}
			fingerprintManageBean.setHasOnOff(false);
			fingerprintManageBean.setClickType(7);
			mOnellWcWsbeans.add(fingerprintManageBean);
		}

		//系统语言选择
		WSBean languageBean = new WSBean();
		languageBean.setTitleId(R.string.Settings_Label_Language);
		languageBean.setWSTitle(Strings.getString(R.string.Settings_Label_Language, context));
		languageBean.setHasOnOff(false);
		languageBean.setClickType(1);
		mOnellWcWsbeans.add(languageBean);

		//关于
		WSBean aboutBean = new WSBean();
		aboutBean.setTitleId(R.string.Settings_Label_About);
		aboutBean.setWSTitle(Strings.getString(R.string.Settings_Label_About, context));
		aboutBean.setHasOnOff(false);
		aboutBean.setClickType(2);
		mOnellWcWsbeans.add(aboutBean);

		//应用隐私政策
		WSBean privacyPolicyBean = new WSBean();
		privacyPolicyBean.setTitleId(R.string.Settings_Label_A_PrivacyPolicy);
		privacyPolicyBean.setWSTitle(Strings.getString(R.string.Settings_Label_A_PrivacyPolicy, context));
		privacyPolicyBean.setHasOnOff(false);
		privacyPolicyBean.setClickType(4);
		mOnellWcWsbeans.add(privacyPolicyBean);

		//用户服务条款
		WSBean appTermsServiceBean = new WSBean();
		appTermsServiceBean.setTitleId(R.string.App_Terms_Of_Service);
		appTermsServiceBean.setWSTitle(Strings.getString(R.string.App_Terms_Of_Service, context));
		appTermsServiceBean.setHasOnOff(false);
		appTermsServiceBean.setClickType(11);
		// Resulting order: cache, optional device rows, backup, optional fingerprint row,
		// language, about, privacy policy, terms of service.
		mOnellWcWsbeans.add(appTermsServiceBean);
	}

	/**
	 * <br>功能简述:刷新listview界面
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	public void reflsahAdapter() {

		// Does nothing before an adapter exists.
		if (mOnellWcAdapter != null) {

			mOnellWcAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Rebuilds the rows, for example after card state changes, so the fingerprint row appears or
	 * goes away; it calls mOnellWcAdapter directly, which the constructor has already set.
	 */
	public void reflsahItem() {
		LogWD.writeMsg(this, 8, "卡状态更新");
		addSettingItemBean(false);
		mOnellWcAdapter.setmSettingItems(mOnellWcWsbeans);

		reflsahAdapter();
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only clicks from the settings list view are handled; other lists fall to the default
		// branch.
		switch (parent.getId()) {
			case R.id.setting_listview: //系统界面listview
				// The row's click type, not its position, chooses the action, so reordering rows
				// in addSettingItemBean needs no change here.
				int clickType = mOnellWcWsbeans.get(position).getClickType();
				switch (clickType) {
					case 0:
						//清理缓存
						MainFrameHandleInstance.getInstance().showWsClearCacheCVActivity(context);
						break;
					case 1:
						//系统语言
						MainFrameHandleInstance.getInstance().showLanguageActivity(context);
						break;
					case 2:
						//关于
						MainFrameHandleInstance.getInstance().showWsAboutCVActivity(context);
						break;
					case 3:
						//Backup
						MainFrameHandleInstance.getInstance().showBackupDataSettingActivity(context);
						break;
					case 4:
						//应用隐私政策
						String str = "";
						// The "schinese" language loads the Chinese bundled page, and any other
						// language loads the English one.
						if ("schinese".equals(Strings.getLanguage())) {//中文
							// 本地应用隐私政策页面
							str = "file:///android_asset/privacy/privacy_cn.html";
						} else {//英文
							str = "file:///android_asset/privacy/privacy_en.html";
						}
						MainFrameHandleInstance.getInstance().showWsLoadWebActivity(context, false, str, true);
						break;
					case 7:
						//密码验证后进入指纹/加密管理
						new Thread(this::pdAuthentication).start();
						break;
					case 9:
						MainFrameHandleInstance.getInstance().showWsFormatActivity(context);
						break;
					case 11:
						//用户服务条款
						String str2 = "";
						if ("schinese".equals(Strings.getLanguage())) {//中文
							//本地用户服务条款
							str2 = "file:///android_asset/service/service_cn.html";
						} else {//英文
							str2 = "file:///android_asset/service/service_en.html";
						}
						MainFrameHandleInstance.getInstance().showWsLoadWebActivity(context, false, str2, false);
						break;
					case 15:
						// A stored NFC device name picks the manager screen; an empty or missing
						// name opens device detection.
						String savedNfcDeviceName = WDApplication.getInstance().getSpUtils().getString("NFC_DEVICE_NAME", "");
						if (TextUtils.isEmpty(savedNfcDeviceName)) {
							context.startActivity(new Intent(context, NfcDeviceDetectedActivity.class));
						} else {
							context.startActivity(new Intent(context, NfcDeviceManagerActivity.class));
						}
						break;
				}
				break;
			default:
				break;
		}

	}

	/**
	 * <br>功能简述:清除缩略图缓存
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	private void clearCacheHandler() {
		// Deletes only the direct entries of the thumbnail folder; the original image and download
		// folders counted above are left alone.
		new Thread() {
			public void run() {
				String thumbCacheDir = AppPathInfo.getThumbCachePath();
				File file = new File(thumbCacheDir);
				File[] files = file.listFiles();
				if (files != null && files.length > 0) {
					for (File d : files) {
						d.delete();
					}
				}
				// The size is reset to "0.0B" whatever each delete returns, and the handler then
				// redraws the cache row.
				mCacheSize = "0.0B";
				mHandler.sendEmptyMessage(ACCEPT_CACHE_SIZE_FINISH);

			}
		}.start();
	}

	/**
	 * <br> 功能简述: 密码验证，判断是否有密码
	 * <br> 功能详细描述:
	 * <br> 注意：
	 *
	 */
	private void pdAuthentication() {
		// A positive code means a password exists, zero means none is set, and a negative code is
		// treated as a check error.
		int code = FingerprintIdentify.checkHasPd();
		LogWD.writeMsg(this, 8, "检测是否有密码  code: " + code);
		if (code > 0) { //有密码
			// Without a login the validation screen opens in mode 2 and nothing else runs.
			if (!FingerprintIdentify.isLogin()) {
				//未登录，进入解锁页面
				MainFrameHandleInstance.getInstance().showFingerPrintValidationActivity(context, 2);
				return;
			}

			//已登录，进入指纹设置页面
			LogWD.writeMsg(this, 8, "跳转指纹管理 ");
			// A fingerprint disk is checked before an encryption disk; if the card is neither,
			// nothing opens.
			if (FingerprintIdentify.getInstance().isIsFingerprintDisk()) {
				context.startActivity(new Intent(context, FingerPrintManageActivity.class));
			} else if (FingerprintIdentify.getInstance().isIsEncryptionDisk()) {
				context.startActivity(new Intent(context, EncryptionManageActivity.class));
			}
		} else if (code == 0) {//无密码  --需要设置密码
			// With no password, a fingerprint disk starts the guide with false, while an
			// encryption disk goes straight to its management screen.
			if (FingerprintIdentify.getInstance().isIsFingerprintDisk()) {
				//指纹盘
				MainFrameHandleInstance.getInstance().showFingerprintGuideActivity(context, false);
			} else if (FingerprintIdentify.getInstance().isIsEncryptionDisk()) {
				//加密盘
				LogWD.writeMsg(this, 8, "跳转加密ssd管理 ");
				context.startActivity(new Intent(context, EncryptionManageActivity.class));
			}
		} else {
			// Not mHandler: its dispatchMessage would route this Runnable as message 0 and never run it.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					UtilTools.showToast(context, "密码验证出现错误");
				}
			});
		}
	}

}
