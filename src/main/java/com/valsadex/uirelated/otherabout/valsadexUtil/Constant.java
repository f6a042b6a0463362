/*
 * Gathers fixed values shared across the app: pixel-count resolution thresholds, message codes for
 * the video Handler, subtitle charset names with matching display labels, key strings for intents
 * and stored settings, and text pieces for SMB and network use. It declares no methods, so callers
 * read the fields directly. Many fields are compile-time finals. The flags (isHomepageShow,
 * isScreenOFF, isCleancache, isReflashHomepageStorage, EXISTS, SHOW_CARD_STATUS) and many key
 * strings are public static and non-final, so they act as process-wide shared state that any class
 * can change for all the others.
 */
package com.valsadex.uirelated.otherabout.valsadexUtil;

import com.valsadex.orico.R;

/**
 * @description: =常量类
 */
public class Constant {

	/** =====================新：UI界面(初始化) */
	public static final long RESOLUTON_480P = 480*720; //分辨率480p
	/**
	 * Each value is width times height in pixels, multiplied as int and then widened to long.
	 * 1280*720 gives 921,600 and 1920*1080 gives 2,073,600, both far below the int limit, so
	 * nothing overflows before the widening.
	 */
	public static final long RESOLUTON_720P = 1280*720; //分辨率720p
	public static final long RESOLUTON_1080P = 1920*1080; //分辨率1080p


	/** =====================新：UI界面(视频) */
	//预操作:
	//根据不同的网络状态播放视频
	public static final int VIDEO_HARDWARE_IOMX = 4;
	/**
	 * Kept as a String, unlike the int options around it, so it is handed over as text.
	 */
	public static final String VIDEO_NETWORKCACHING = "5000";
	//video播放参数设置
	public static final int VIDEO_DEINTERLACE = 7;
	public static final int VIDEO_FRAMESKIP = 6;

	//设置视频handler时间标记
	public static final int VIDEO_PLAY = 0;
	/**
	 * Together with VIDEO_PLAY above, these are what-codes for the video screen's Handler
	 * messages. Within this group 0 to 9, 13 to 19, 100 and 101 are each used once, so a new code
	 * for the same Handler has to take an unused value.
	 */
	public static final int VIDEO_PAUSE = 1;
	public static final int VIDEO_BACKWARD = 2;
	public static final int VIDEO_FORWARD = 3;
	public static final int VIDEO_PLAY_COMPLETION = 4;
	public static final int VIDEO_PLAY_ERROR = 5;
	public static final int VIDEO_NEXT = 6;
	public static final int VIDEO_PREVIOUS = 7;
	public static final int VIDEO_SHOW_LOADING_PROGRESS = 8;
	public static final int VIDEO_SHOW_LOADING_VIEW = 9;
	public static final int VIDEO_REPLAYVIDEO = 100;
	public static final int VIDEO_RAMDOM = 13; //设置随机播放
	public static final int VIDEO_UPDATA_CHANGESCREENSIZE_BTN = 15;

	public static final int VIDEO_SETSUBTITLE_AUDIO = 16;	
	public static final int VIDEO_SIZE = 101;
	
	public static final int VIDEO_SHOW_DEVICE_SETSUBTITLE_DIALOG = 17;
	public static final int VIDEO_SHOW_DEVICE_ADD_SUBTITLE = 18;
	public static final int VIDEO_DELAY_HIDE_BUFFER_CIRCLE = 14; //延迟隐藏缓冲动画
	
	public final static int SAVE_SUBTITLE_AND_REPLAY = 19; //保存字幕,重新播放

	public static final int BAIDU_DURETION = 1000;
	
	//视频播放的字幕编码设置
	public static String SUBTITLE_ENCOEDED_KEY = "SUBTITLE_ENCOEDED_KEY";//key
	//字幕编码设置
	public static String[] videoPlaySubtitleEncodeds = {"UTF-8","UTF-16","UTF-16BE","UTF-16LE","GB18030","ISO-8859-15","Windows-1252",
		"IBM850","ISO-8859-2","Windows-1250","ISO-8859-3","ISO-8859-10","Windows-1251","KOI8-R","KOI8-U","ISO-8859-6","Windows-1256",
		"ISO-8859-7","Windows-1253","ISO-8859-8","Windows-1255","ISO-8859-9","Windows-1254","ISO-8859-11","Windows-874",
		"ISO-8859-13","Windows-1257","ISO-8859-14","ISO-8859-16","ISO-2022-CN-EXT","EUC-CN","ISO-2022-JP-2","EUC-JP",
		"Shift_JIS","CP949","ISO-2022-KR","Big5","ISO-2022-TW","Big5-HKSCS","VISCII","Windows-1258"};
	
	/**
	 * Index-aligned with videoPlaySubtitleEncodeds. Both arrays hold 41 entries, and entry i here
	 * is the label shown for charset name i there; for example, index 4 pairs "Universal Chinese
	 * (GB18030)" with "GB18030". Any entry added to or removed from one array must be mirrored in
	 * the other at the same position.
	 */
	public static String[] videoPlaySubtitleEncodedsTitle = {"Universal (UTF-8)","Universal (UTF-16)","Universal (big endian UTF-16)",
		"Universal (little endian UTF-16)","Universal Chinese (GB18030)","Western European (Latin-9)","Western European (Windows-1252)",
		"Western European (IBM 00850)","Eastern European (Latin-2)","Eastern European (Windows-1250)","Esperanto (Latin-3)",
		"Nordic (Latin-6)","Cyrillic (Windows-1251)","Russian (KOI8-R)","Ukrainian (KOI8-U)","Arabic (ISO 8859-6)","Arabic (Windows-1256)",
		"Greek (ISO 8859-7)","Greek (Windows-1253)","Hebrew (ISO 8859-8)","Hebrew (Windows-1255)","Turkish (ISO 8859-9)",
		"Turkish (Windows-1254)","Thai (TIS 620-2533/ISO 8859-11)","Thai (Windows-874)","Baltic (Latin-7)","Baltic (Windows-1257)",
		"Celtic (Latin-8)","South-Eastern European (Latin-10)","Simplified Chinese (ISO-2022-CN-EXT)","Simplified Chinese Unix (EUC-CN)",
		"Japanese (7-bits JIS/ISO-2022-JP-2)","Japanese Unix (EUC-JP)","Japanese (Shift JIS)","Korean (EUC-KR/CP949)","Korean (ISO-2022-KR)",
		"Traditional Chinese (Big5)","Traditional Chinese Unix (EUC-TW)","Hong-Kong Supplementary (HKSCS)","Vietnamese (VISCII)","Vietnamese (Windows-1258)"};
	
	/** =====================新：UI界面(音乐) */
	public static final String[] SYSTEM_SUPPORT_VIDEO_FORMATS = new String[] { "mp4", "3gp" };
	//刷新音乐界面
	public static final String MUSIC_PLAY_REFLASH = "MUSIC_PLAY_REFLASH";
	//音乐动态背景
	public static final int[] MUSIC_PLAY_BG = {R.drawable.ic_musicplay_bg1,R.drawable.ic_musicplay_bg2,
		                                        R.drawable.ic_musicplay_bg3,R.drawable.ic_musicplay_bg4,R.drawable.ic_musicplay_bg5};
	// mp3:music
	public static final String OPEN_ALBUM_NAME = "OPEN_ALBUM_NAME";
	public static final String OPEN_ALBUM_PATH = "OPEN_ALBUM_PATH";
	public static final String OPEN_ALBUM = "OPEN_ALBUM";
	
	// 创建音乐播放器需要的一些数据
	public static final String PLAYER_URL = "play_url";
	public static final String LWRATIO = "lwratio";
	public static final String LWRATIO_VALUE = "lwratio_value";
	public static final int DEFAULT_RCURRENTTIME = 10000;
	/**
	 * DECODE_MODE names the setting, and the three ints below are its choices: 0 adaptive, 1
	 * software, 2 hardware. A stored value outside 0 to 2 matches none of them.
	 */
	public static final String DECODE_MODE = "decode_mode";
	public static final int DECODE_SELFADAPTATION = 0;
	public static final int DECODE_SOFTWARE = 1;
	public static final int DECODE_HARDWARE = 2;



	/** =====================新：UI界面(更多) */
	//常用常量设置
	public final static boolean DEBUG = false; //是否打开调试模式
	
	/**======================新: UI界面(公共) */
	public final static int HOME_TYPE = 1;
	/**
	 * These are plain int tags whose values also occur in other groups of this class (SET_PWD 11
	 * equals HANDLER_MSG_DISPLAY_CURRENT_PLAY_TIME), so each one only has meaning where it is
	 * read.
	 */
	public final static int MANAGER_TYPE = 2;
	public final static int PARTITION_TAG = 5;
	public final static String BIOMETRIC_IDENTIFICATION = "BIOMETRIC_IDENTIFICATION"; //生物识别
	public final static int CHECK_BIOMETRIC_TYPE = 4; //验证生物识别
	public final static int CLOSE_PASSWORD = 13;
	public final static int CLOSE_PD_TYPE = 3;
	public final static int SET_PWD = 11;
	/**
	 * Same text as the Android phone-state broadcast action, so an IntentFilter built from it
	 * receives call state changes.
	 */
	public final static String ACTION_NEW_INCOMMING_CALL = "android.intent.action.PHONE_STATE";	

	/**
	 * From here on several key strings are public static but not final, so any class can reassign
	 * them at run time.
	 */
	public static String LOCAL_TYPE = "LOCAL_TYPE";	
	public final static String FIND_DEVICE = "FIND_DEVICE"; //寻找设备
	public static String DLNA_TYPE = "DLNA_TYPE"; //Dlna
	public static String DEVICE_OR_LOCAL = "DEVICE_OR_LOCAL";

	public final static String NFC_DEVICE_NAME = "NFC_DEVICE_NAME";
	public final static String NFC_DEVICE_PASSWORD = "NFC_DEVICE_PASSWORD";
	
	//选择数据
	public final static int SELECT_DOWNLOAD = 12;
	
	public final static String SMB_COLON=":";
	public final static String SMB_CHAR="@";
	public final static String SMB_HEAD="smb://";
	/**
	 * Lists, separated by spaces and in readable form, the characters backslash, slash, colon,
	 * asterisk, question mark, double quote, less-than, greater-than and vertical bar.
	 */
	public final static String FILENAME_LIMIT="\\ / : * ? \"< > |";
	public final static String COPY_DEVICE_TYPE = "COPY_DEVICE_TYPE";//拷贝到网络设备中
	public final static String RSTORE_PHONE_NAME = "RSTORE_PHONE_NAME";
	/**
	 * With String.matches the whole SSID must fit the pattern. "Home Net" passes, while an empty
	 * name, "a&b" or a 32-character name fails.
	 */
	public final static String REGEX_SSID = "[^&]{1,31}";

	public static final int HANDLER_MSG_DISPLAY_CURRENT_PLAY_TIME = 11;
	public static final int HANDLER_MSG_SOFT_UPDATE_UI = 12;
	public static final String DECRYPT_TAG = "DECRYPT_TAG";

	
	public static final String EXTENDED_WARRANTY = "EXTENDED_WARRANTY";
	public static final String FIRST = "FIRST";
	
	
	public static final int OVERLAY_CONTROL = 0;
	public static final int OVERLAY_TOPTOOLBAR = 1;

	/**=============== 新:unpn使用 */
	public static final String COPY_PATH = "COPY_PATH";
	public static final String SELECT_PATH = "SELECT_PATH";
	public static final int SELECT_PATH_OK = 10;
	public static String TRANSFER_IS_UPLOAD = "TRANSFER_IS_UPLOAD";
	public static String SELECT_PAHTS="SELECT_PAHTS";
	public static final String COPY_RESULT = "COPY_RESULT";
	// 选取文件
	public static final String SELECT_FILE = "SELECT_PATH";
	public static final int SELECT_FILE_OK = 13;
	
	/**==============新:硬盘check */
	public static boolean EXISTS = false;

	/**
	 * Chinese text meaning "(copy)".
	 */
	public static String EXIST_COPY="(副本)";
	
	public static String CONNECT_WIFI_KEY1="Smart HDD";
	public static String CONNECT_WIFI_PASSWORD = "11111111";
	
	public static String CURRENT_PATH = "CURRENT_PATH";

	/**=================新:文件排序相关设置*/ 
	public static String SAVW_FILE_SYSTEM="SAVW_FILE_SYSTEM"; //自定义排序
	public static String SAVW_SORT_MODE="SAVW_SORT_MODE"; //排序方式
	
	/**================新:setting主页面设置*/
	public static String DEFAULT_BACKUP_PATH = "DEFAULT_BACKUP_PATH";

	public static String DEFAULT_BACKUP_DISK = "DEFAULT_BACKUP_DISK";
	
	public static String LOGCAT_SWITCH = "LOGCAT_SWITCH";
	
	public static String AUTO_BACKUP = "AUTO_BACKUP";
	
	public static String LOW_ELECTRIC = "LOW_ELECTRIC";
	
	/**================新:自动备份设置*/
	public static String BACKUP_PHOTO = "BACKUP_PHOTO";
	public static String BACKUP_VIDEO = "BACKUP_VIDEO";
	public static String BACKUP_AUDIO = "BACKUP_AUDIO";
	public static String BACKUP_DOC = "BACKUP_DOC";
	public static String BACKUP_CONTACTS = "BACKUP_CONTACTS";
	
	public static String DELETE_LOCAL = "DELETE_LOCAL";
	
	public static String PARTITION_ADMIN_TYPE = "ADMIN";
	
	/**================新:手动备份功能*/
	public static int SEARCH_DEVICE_LOOP_TIME=5000;
	
	/**================新:硬盘状态检测*/
	public static boolean SHOW_CARD_STATUS = true;
	
	/**================新:媒体库设置*/
	public static final long BACKWARD_DEAFAULT_TIME = 10000;
	public static final long RECORD_DEAFAULT_TIME = 5000;
	
	/**================新:是否在home界面*/
    public static boolean isHomepageShow = false;
    /**
     * These are plain mutable flags shared across the process, and whichever class writes them
     * last decides what all readers get.
     */
    public static boolean isScreenOFF = false;
    public final static int DISMISS_DELAY = 5000;
    /**
     * 0x10, 0x20 and 0x30 are 16, 32 and 48, distinct from one another. DISMISS_DELAY is a delay
     * value, not a message code.
     */
    public final static int SEEK_DIALOG = 0x20;
    public final static int DISMISS_DIALOG = 0x10;  
    public final static int DISMISS_DIALOG_AUTO = 0x30;
    /**
     * Non-final and starting at 80, the default HTTP port, so code can overwrite it with another
     * port.
     */
    public static int WIFILAN_DEVICE_PORT=80;
	/**================新:是否需要清除缓存*/
    public static boolean isCleancache = false;

	/**================本地文件夹中拖拽刷新HomePage的Storage*/
    public static boolean isReflashHomepageStorage = false;
    
    public static String LAUNCHER_FIRST = "LAUNCHER_FIRST";
    public static String WEB_HTML = "WEB_HTML"; 
    public static String WEB_TYPE = "WEB_TYPE"; 
    
    public final static String  UPDATA_url="http://www.vendor.example/c/UStorage/android/version.xml";

    //几个需要网络连接的线程工作模式
    public final static int THREAD_WORK_TYPE_SOFTWARE_PLAYER = 1; //1:软播线程
    public final static int THREAD_WORK_TYPE_HARDWARE_PLAYER = 2; //2:硬播线程

}
