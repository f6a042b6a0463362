/*
 * Mutable static fields read and written across the app: feature switches, defaults, and the state
 * of the current device session, such as type, serial, read-only flag, admin password, selected
 * file tab and copy selections. Nothing here synchronizes access, so every reader sees whatever
 * value was last assigned.
 */
package com.valsadex.uirelated.otherabout.function;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;

import java.util.List;

/** App-wide switches and the state of the session with the current device. */
public class FunctionSwitch {
	/** device search: 2 storage first, 0 remote, 1 Wi-Fi */
	public static int DEVICE_REGIST_PRIORITY = 2;
	public static boolean SUPPORT_STORAGE_DEVICE = true;
	/** file system used when none was saved (SAVW_FILE_SYSTEM) */
	public static int DEFAYLT_FILESYSTEM = 1;
	public static boolean ROOTDIR_ONLYONE_AND_ACCEPT_NEXT = false;
	public static boolean APP_EASY_MODE = false;
	public static boolean chromecast_function_switch = false;
	public static boolean dlna_push_function_switch = false;
	public static boolean new_remote_switch = false;
	/** must equal the FileProvider authority in the manifest */
	public static String authorities = "com.valsadex.orico.fileprovider";
	/**
	 * Default content page, which points at the bundled English privacy asset.
	 */
	public static String contentURL = "file:///android_asset/privacy/privacy_en.html";

	/** registered device: 1 Wi-Fi disk, 2 storage, 4 HID/OTG, others Wi-Fi */
	public static int CURRENT_DEVICE_TYPE = 2;
	public static String CURRENT_DEVICE_SN = "";
	public static boolean isReadOnly = false;
	public static boolean Is_First_AotoBackup = true;
	public static boolean IS_START_PARTITION = false;
	public static String ADMIN_PASSWORD = "";
	/** file type tab of the device file view, -1 = all */
	public static int selectModel = -1;
	/**
	 * Both copy lists start as null, so readers must check for null before a copy has been chosen.
	 */
	public static List<FileNode> copyList = null;
	public static List<FileNode> selectCopyFile = null;
}
