/*
 * Sets up process-wide state at start. On the first launch, as flagged by Constant.LAUNCHER_FIRST,
 * only the language is applied; otherwise init runs the full setup (vendor values, language,
 * native device library, cache folders, default parameters, foreground tracking, log switches).
 * Every launch then passes a fixed set of parameter triples to the native command handle, builds
 * vendor device info, installs the crash handler and turns off the hidden API warning. Other
 * classes reach it through getInstance for the preference, database and storage helpers.
 * Foreground and background changes are counted from activity start and stop callbacks and sent to
 * registered listeners and to the native module.
 */
package com.valsadex.uirelated;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.storage.StorageManager;

import androidx.multidex.MultiDexApplication;

import com.renvenix.utils.Constants;
import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.logicrelated.database.UniversalStorageOpenHelper;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.vendormatch.StorageVendorMatch;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.ApplySdcardPermission;
import com.valsadex.uirelated.otherabout.Language.LanguageInfo;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.AutoClearCacheInstance;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.CrashHandler;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.jni.UStorageDeviceModule;
import com.jni.logmanage.LogManagerWD;
import com.wd.vendor.DeviceVendor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WDApplication extends MultiDexApplication {
	/**
	 * Assigned in onCreate to the running application; getInstance returns it.
	 */
	private static WDApplication wdApplication;
	/**
	 * Guards the lazy creation path in getInstance.
	 */
	private static Lock reentantLock = new ReentrantLock();
	private UniversalStorageOpenHelper valsadexOpenHelper = null;
	/**
	 * Number of started but not yet stopped activities; going from 0 to 1 means foreground, from 1
	 * to 0 background.
	 */
	private int activityShowCounts;
	/**
	 * Starts true and is updated only by the lifecycle callbacks, which are registered only when
	 * init runs.
	 */
	private boolean currentIsStart = true;
	private SharedPreferences languageRecord;
	private SpUtils spUtils;
	private StorageManager mStorageManager;
	/**
	 * Filled by setBackgroundOrForegroundListener; a list, so the same listener can be present
	 * more than once.
	 */
	private List<BackgroundOrForegroundListener> backgroundOrForegroundListener = new ArrayList<>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Stored first so getInstance calls made during the setup below return this object.
		wdApplication = WDApplication.this;
		spUtils = new SpUtils(this);
		// A separate SpUtils reads the first-launch flag; it defaults to true, so a fresh install
		// skips init, leaving mStorageManager null and the lifecycle callbacks unregistered until
		// init is called.
		boolean isFirst = new SpUtils(this).getBoolean(Constant.LAUNCHER_FIRST, true);
		if (!isFirst) {
			init();
		} else {
			initMulitLanguage();
		}
		// 设置授权校验参数
		UStorageDeviceModule.getInstance().gStorageCommandHandle.vsCheckLicSetParam(19,43, 53);
		// These calls run on every launch, first or not, and before the vendor device infos are
		// built.
		UStorageDeviceModule.getInstance().gStorageCommandHandle.vsCheckLicSetParam(19,49, 61);
		UStorageDeviceModule.getInstance().gStorageCommandHandle.vsCheckLicSetParam(19,28, 39);

		UStorageDeviceModule.getInstance().gStorageCommandHandle.vsCheckLicSetParam(30,52, 64);
		UStorageDeviceModule.getInstance().gStorageCommandHandle.vsCheckLicSetParam(30,79, 92);

		UStorageDeviceModule.getInstance().gStorageCommandHandle.vsCheckLicSetParam(37,80, 95);
		UStorageDeviceModule.getInstance().gStorageCommandHandle.vsCheckLicSetParam(37,81, 94);

		UStorageDeviceModule.getInstance().gStorageCommandHandle.vsCheckLicSetParam(21,61, 41);

		UStorageDeviceModule.getInstance().gStorageCommandHandle.vsCheckLicSetParam(3,107, 163);
		UStorageDeviceModule.getInstance().gStorageCommandHandle.vsCheckLicSetParam(3,107, 157);
		UStorageDeviceModule.getInstance().gStorageCommandHandle.vsCheckLicSetParam(3,37, 165);
		UStorageDeviceModule.getInstance().gStorageCommandHandle.vsCheckLicSetParam(3,107, 177);
		UStorageDeviceModule.getInstance().gStorageCommandHandle.vsCheckLicSetParam(3,107, 191);

		StorageVendorMatch.createDeviceInfos();
		CrashHandler.getInstance().init(getApplicationContext());
		disableAPIDialog();
	}

	public void init() {
		initApplicationInformation();
		setLogSwitch();
		// Only set here, so getmStorageManager returns null until init has run.
		mStorageManager =(StorageManager) getSystemService(STORAGE_SERVICE);
	}

	private void initApplicationInformation() {
		// Installs a VM policy built with no detections, replacing any earlier VM policy.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		// Vendor values are assigned before the language, native library, folder and
		// default-parameter steps run.
		initAppVendorValue();
		initMulitLanguage();
		initDeviceJniLibValue();
		createTempCacheDir();
		UStorageDeviceModule.getInstance().setDefaultParameters(AppPathInfo.getDatabaseSavePath(), Constants.DLNA_PHOTO_SORTTYPE,
				Constants.DLNA_MUSIC_SORTTYPE, Constants.DLNA_VIDEO_SORTTYPE, Constants.DLNA_EXPLOR_SORTTYPE);

		// Foreground tracking is registered only on this path.
		backgroundOrForeground(this);
	}

	private void initAppVendorValue() {
		// Built eagerly here; getUniversalStorageSQLite builds it lazily when this has not run.
		valsadexOpenHelper = new UniversalStorageOpenHelper(this);
		//packageName
		AppPathInfo.app_package_name = "/OBackup‑PSSD";

		//厂商id
		DeviceVendor.DEVICEVENDOR = "POWER7";
	}

	private void initMulitLanguage() {
		//设置默认系统语言
		Strings.initLanguage(this);
		//当前保存的语言
		String language = LanguageInfo.getInstance().getSetLanguage(getApplicationContext());
		//当前系统语言
		String currentLanguage = Strings.getLanguage();

		// Cleared on every call, whichever branch follows.
		LanguageInfo.isAUTO = false ;

		// The saved language is applied only when it is non-empty, not "auto", and differs from
		// the current one; a saved "auto" leaves the language set by initLanguage in place.
		if(!language.equals(currentLanguage) && !language.equals("") && !language.equals("auto")) {
			Strings.setLanguage(this.getApplicationContext(), language);
		}
	}

	private void initDeviceJniLibValue() {
		LogWD.writeMsg(this, 64, "initDeviceJniLibValue()");
		// Native device communication is set up before the SD card permission helper.
		DeviceCommunicateJniLibInstance.getInstance().initDeviceCommunicateInter();
		ApplySdcardPermission.getInstance().initApplySdcardPermission(getApplicationContext());
	}

	public void createTempCacheDir() {
		// The log folder is created first, before the transfer, cache and database folders.
		UtilTools.createFolderInSdcard(AppPathInfo.getLogPath());

		// 创建存放下载的文件(如果目录存在，也不影响)
		UtilTools.createFolderInSdcard(AppPathInfo.getTransferDownloadPath());

		// 创建存放下载的临时文件路径
		UtilTools.createFolderInSdcard(AppPathInfo.getTempTransferDownloadPath());

		// 创建存放缩略图缓存路径
		UtilTools.createFolderInSdcard(AppPathInfo.getThumbCachePath());

		// 创建存放原图缓存路径
		UtilTools.createFolderInSdcard(AppPathInfo.getOriginalCachePath());

		// 创建存放数据库路径
		UtilTools.createFolderInSdcard(AppPathInfo.getDatabaseSavePath());

		// Automatic cache clearing starts only after all folders have been created.
		AutoClearCacheInstance.getInstance().autoClearCacheBegin();

	}

	public UniversalStorageOpenHelper getUniversalStorageSQLite(){
		// Covers the first-launch path, where initAppVendorValue never ran.
		if(valsadexOpenHelper == null){
			valsadexOpenHelper = new UniversalStorageOpenHelper(WDApplication.this);
		}
		return valsadexOpenHelper;
	}
	/**
	 * 单例模式（双重校验）获取Application实例
	 * 
	 * @return 返回的WDApplication实例
	 */
	public static WDApplication getInstance() {
		// Normally returns the object set in onCreate; the locked branch runs only if this is
		// called before onCreate has assigned the field.
		if (null == wdApplication) {
			try {
				reentantLock.lock();
				if (null == wdApplication) {
					wdApplication = new WDApplication();
				}
			} finally {
				reentantLock.unlock();
			}
		}
		return wdApplication;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public SpUtils getSpUtils() {
		return spUtils;
	}

	public StorageManager getmStorageManager() {
		return mStorageManager;
	}

	/**
	 * 禁止Android 9.0+系统反射调用弹窗
	 */
	private void disableAPIDialog(){
		// The reflection below runs only on API level 28 and higher.
		if (Build.VERSION.SDK_INT < 28) return;
		try {
			// Gets the current ActivityThread through its static method and sets its
			// mHiddenApiWarningShown field to true; any lookup or access failure is printed and
			// ignored, so startup continues.
			Class<?> clazz = Class.forName("android.app.ActivityThread");
			Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
			currentActivityThread.setAccessible(true);
			Object activityThread = currentActivityThread.invoke(null);
			Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
			mHiddenApiWarningShown.setAccessible(true);
			mHiddenApiWarningShown.setBoolean(activityThread, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setLogSwitch(){
		// Logging stays off when the preference was never written.
		boolean logSwitch = spUtils.getBoolean(Constant.LOGCAT_SWITCH, false);
		if (logSwitch == false){
			// 日志开关默认为关闭
			UStorageDeviceModule.getInstance();
			UStorageDeviceModule.sdk_switch = 0;
			LogManagerWD.LOG_SWITCH = 0;
			com.valsadex.uirelated.otherabout.logmanage.LogManagerWD.LOG_SWITCH = 0;
			com.renvenix.logmanage.LogManagerWD.LOG_SWITCH = 0;
		}else {
			// The toast appears only when logging is switched on.
			UtilTools.showToast(this,"日志已打开");
			//日志开关打开
			UStorageDeviceModule.getInstance();
			UStorageDeviceModule.sdk_switch = 1;
			// The native module and all three log managers are switched together, with the same
			// value for each LOG_SWITCH.
			LogManagerWD.LOG_SWITCH = 16777215;
			com.valsadex.uirelated.otherabout.logmanage.LogManagerWD.LOG_SWITCH = 16777215;
			com.renvenix.logmanage.LogManagerWD.LOG_SWITCH = 16777215;
		}
	}

	/**
	 * Null until setLanguageRecord is called.
	 */
	public SharedPreferences getLanguageRecord() {
		return languageRecord;
	}

	public void setLanguageRecord(SharedPreferences languageRecord) {
		this.languageRecord = languageRecord;
	}

	public void backgroundOrForeground(Application application) {
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

			}

			@Override
			public void onActivityStarted(Activity activity) {
				// Counting starts rather than resumes lets the app move between its own activities
				// without a background event: A starts (1), B starts (2), A stops (1).
				activityShowCounts++;
				if (activityShowCounts == 1) {
					LogWD.writeMsg(this, 1, "APP进入了前台");

					currentIsStart = true;

					if (backgroundOrForegroundListener != null && backgroundOrForegroundListener.size() > 0) {
						for (BackgroundOrForegroundListener listener: backgroundOrForegroundListener) {
							// Listeners are told before the native module is notified.
							listener.onForeground();
						}
					}

					//通知APP进入前台
					UStorageDeviceModule.getInstance().gStorageCommandHandle.caAppBackup(0);
				}
			}

			@Override
			public void onActivityResumed(Activity activity) {

			}

			@Override
			public void onActivityPaused(Activity activity) {

			}

			@Override
			public void onActivityStopped(Activity activity) {
				// Mirrors onActivityStarted: only the stop that brings the count to 0 marks the
				// app as backgrounded.
				activityShowCounts--;
				if (activityShowCounts == 0) {
					LogWD.writeMsg(this, 1, "APP进入了后台");

					currentIsStart = false;

					if (backgroundOrForegroundListener != null && backgroundOrForegroundListener.size() > 0) {
						for (BackgroundOrForegroundListener listener: backgroundOrForegroundListener) {
							listener.onBackground();
						}
					}

					//通知APP进入后台
					UStorageDeviceModule.getInstance().gStorageCommandHandle.caAppBackup(1);
				}
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {

			}
		});
	}

	/**
	 * Implementations receive calls from the lifecycle callbacks registered in
	 * backgroundOrForeground.
	 */
	public interface BackgroundOrForegroundListener {
		void onBackground();
		void onForeground();
	}

	/**
	 * Also stays true on a first launch, where no callbacks were registered.
	 */
	public boolean isCurrentIsStart() {
		return currentIsStart;
	}

	public void setBackgroundOrForegroundListener(BackgroundOrForegroundListener backgroundOrForegroundListener) {
		// Each call appends, so a listener added twice gets each event twice; removing it takes
		// out one occurrence.
		this.backgroundOrForegroundListener.add(backgroundOrForegroundListener);
	}

	public void removeBackgroundOrForegroundListener(BackgroundOrForegroundListener backgroundOrForegroundListener) {
		this.backgroundOrForegroundListener.remove(backgroundOrForegroundListener);
	}
}
