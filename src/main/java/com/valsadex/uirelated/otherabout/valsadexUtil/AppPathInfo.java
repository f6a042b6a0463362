/*
 * Builds every folder path of the app from two mutable statics, the storage root and the package
 * folder name. Both are read at call time, so changing either one affects every later call. These
 * methods only return strings and never create a folder.
 */
package com.valsadex.uirelated.otherabout.valsadexUtil;

import android.os.Environment;

/**
 * The app's folders: app_sdcard (phone storage root) + app_package_name (set by WDApplication)
 * + one folder per use. Every path ends with "/" because callers append file names directly.
 * EXTENDSD_PATH is the removable SD card root, filled in by ApplySdcardPermission.
 */
public class AppPathInfo {
	public static String app_sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static String app_package_name = "";
	public static String EXTENDSD_PATH = "";

	private static String appPath(String folder) {
		// app_package_name is joined to app_sdcard with no separator, so it must carry its own
		// leading "/" if one is needed. Each result ends with "/", for example "<root><pkg>/Log/".
		return app_sdcard + app_package_name + "/" + folder + "/";
	}

	public static String getLogPath() {
		return appPath("Log");
	}

	public static String getTransferDownloadPath() {
		return appPath("Download");
	}

	public static String getTempTransferDownloadPath() {
		return appPath("Temp");
	}

	public static String getThumbCachePath() {
		return appPath("ThumbCache");
	}

	public static String getOriginalCachePath() {
		return appPath("OriginalCache");
	}

	public static String getLivePhotoCachePath() {
		return appPath("LivePhotoCache");
	}

	public static String getDatabaseSavePath() {
		return appPath("Database");
	}

	public static String getRestoreDataPath() {
		return appPath("Restore");
	}
}
