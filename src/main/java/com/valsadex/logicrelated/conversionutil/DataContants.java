/*
 * Shared integer codes and process-wide mutable flags used by the conversion utilities and their
 * callers. The sort codes 201–208 and the category codes are the inputs that StorageConversionUtil
 * and WiFiConversionUtil translate into library codes. The non-final statics hold global state:
 * CURRENT_SORT_TYPE, ACCEPT_ROOTDIR_CURRENT_MODE, TRANS_FILE_FINISH_STATUS_ISJUMPSUCCESS, the
 * per-category error task lists and the two 5G Wi-Fi flags. Every reader sees whatever value was
 * last assigned.
 */
package com.valsadex.logicrelated.conversionutil;

import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;

import java.util.LinkedList;

/**
 * 数据常量区
 */
public class DataContants {
    //定义全局的排序规则:
    public final static int SSS_SORT_TIME_DOWN = 201, SSS_SORT_TIME_UP = 202,
    //时间升序、降序区分
    SSS_SORT_NAME_DOWN = 203,
    //名称升序、降序区分
    SSS_SORT_NAME_UP = 204,
    //名称升序、降序区分
    SSS_SORT_TYPE_UP = 205,
    //文件类型升序、降序区分
    SSS_SORT_TYPE_DOWN = 206,
    //文件类型升序、降序区分
    SSS_SORT_SIZE_UP = 207,
    //文件大小升序、降序区分
    SSS_SORT_SIZE_DOWN = 208;
    //文件大小升序、降序区分

    //当前排序模式
    public static int CURRENT_SORT_TYPE = SSS_SORT_TIME_DOWN;


    /**
     * Category codes 1–5. getFileType and getSearchType switch on the first four. FILE_FOLDER_TYPE
     * (5) is the value that StorageConversionUtil writes as the literal 0x05 for folders.
     */
    public final static int AUDIO_TYPE = 0x01, VIDEO_TYPE = 0x02,
            PHOTO_TYPE = 0x03, FILE_TYPE = 0x04, FILE_FOLDER_TYPE = 0x05;

    /**
     * Group codes reuse the numbers of the category codes (LOVE_GROUP_TYPE and AUDIO_TYPE are both
     * 1), so the two sets must never be compared in the same switch.
     */
    public final static int ALL_GROUP_TYPE = 0x00, LOVE_GROUP_TYPE = 0x01,
            OTHER_GROUP_TTPE = 0x02;

    /**
     * These continue after FILE_FOLDER_TYPE (5), so they never collide with a category code.
     */
    public final static int RECENT_TYPE = 0x06, QUICK_LINK_TYPE = 0x07;

    public final static int ACCEPT_ROOTDIR_ONLY_CARD0 = 0x00,// 只接收SD卡、USB1
            ACCEPT_ROOTDIR_ONLY_CARD1 = 0x01,// 只接收SD卡、USB
            ACCEPT_ROOTDIR_ONLY_CARD_ALL = 0x02, // SD、USB全共享
            ACCEPT_ALL = 0x08;// SD、USB以及其它远端接入
    /**
     * Mutable and starts at ACCEPT_ROOTDIR_ONLY_CARD_ALL (0x02); whoever reassigns it changes the
     * mode for every later reader.
     */
    public static int ACCEPT_ROOTDIR_CURRENT_MODE = ACCEPT_ROOTDIR_ONLY_CARD_ALL;//APP开机后默认显示所有存储设备

    public static final int JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH = 0x3c; //(60)空间不够
    public static final int JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST = 0x32; //(50)远端拷贝-存在同名的文件夹
    public static final int JUDGE_TYPE_DEST_COPY_FILE_GET_EXIST_ERROR = 0x33; //(51)远端拷贝-判断是否重名中获取目录存在信息失败
    public static final int JUDGE_TYPE_DEST_CAPACITY_GET_ENOUGH_ERROR = 0x3d; //（61)空间查询失败
    public static final int JUDGE_TYPE_DEST_CREAT_FOLDE_ERROR = 0x3e;//(62)创建文件夹失败,拷贝中
    public static final int JUDGE_TYPE_DEST_CANCEL_ERROR = 0x3f; //(63)取消拷贝 拷贝时取消回到主界面
    public static boolean TRANS_FILE_FINISH_STATUS_ISJUMPSUCCESS = true;//数据集中类文件传输完成后是否进入文件夹标识


    /**
     * In Java the int literal 0xFFFFFFFF is -1, so both defaults equal -1.
     */
    public final static int DEFAULT_ARG1 = 0xFFFFFFFF, DEFAULT_ARG2 = 0xFFFFFFFF;


    //文件传输完成状态
    public final static int TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS = 0x00, //成功
            TRANS_FILE_FINISH_STATUS_TRANS_FAUIL = 0x01, //传输出错
            TRANS_FILE_FINISH_STATUS_DELETE_FAUIL = 0x02, //删除出错
            TRANS_FILE_FINISH_STATUS_TRANS_PAUSE = 0x03, //暂停
            TRANS_FILE_FINISH_STATUS_TRANS_CANCEL = 0x04; //取消

    //网络传输错误集合
    public static LinkedList<CopyTaskInfoBean> mVideotErrorTasks;
    /**
     * Like the video list above, these lists have no initializer and stay null until something
     * assigns them, so code must create a list before adding a failed CopyTaskInfoBean.
     */
    public static LinkedList<CopyTaskInfoBean> mAudiotErrorTasks;
    public static LinkedList<CopyTaskInfoBean> mDoctErrorTasks;
    public static LinkedList<CopyTaskInfoBean> mPhototErrorTasks;

    /**
     * Three states, not a boolean: the initial DEFAULT value means the answer is not yet known,
     * while the other two are the yes and no answers.
     */
    public static enum IsConnect5GWiFi {
        CONNECT_5G_WIFI_DEFAULT_VALUE,
        IS_CONNECT_5G_WIFI,
        NO_CONNECT_5G_WIFI
    }

    ;

    //连接5G标识量
    public static IsConnect5GWiFi isConnect5GWiFi = IsConnect5GWiFi.CONNECT_5G_WIFI_DEFAULT_VALUE;

    /**
     * Same three-state pattern as IsConnect5GWiFi, starting at its DEFAULT value.
     */
    public static enum IsInto5GWiFiSetView {
        INTO_5G_WIFI_SET_DEFAULT_VALUE,
        IS_INTO_5G_WIFI_SETVIEW,
        NO_INTO_5G_WIFI_SETVIEW
    }

    ;

    //是否进入5G WiFi设置界面标识量
    public static IsInto5GWiFiSetView isInto5GWiFiSetView = IsInto5GWiFiSetView.INTO_5G_WIFI_SET_DEFAULT_VALUE;


    /**
     * Transfer type codes do not match the category codes: video is 1 here but VIDEO_TYPE is 2,
     * and audio is 2 here but AUDIO_TYPE is 1. One must never be passed where the other is
     * expected.
     */
    public static final int TRANSFER_TYPE_VIDEO = 1; //文件系统获取视频类型

    public static final int TRANSFER_TYPE_AUDIO = 2; //文件系统获取音乐类型

    public static final int TRANSFER_TYPE_DOC = 3; //文件系统获取文档类型

    public static final int TRANSFER_TYPE_ALBUM = 4; //文件系统获取相册类型

    public static final int TRANSFER_TYPE_PASTE = 5; //文件系统粘贴操作

    public static final int TRANSFER_VIDEO_THREAD = 1; //同步视频处理的线程池大小

    public static final int TRANSFER_AUDIO_THREAD = 1; //同步音乐处理的线程池大小

    public static final int TRANSFER_DOC_THREAD = 1; //同步文档处理的线程池大小

    public static final int TRANSFER_ALBUM_THREAD = 1; //同步相册处理的线程池大小

    public static final int TRANSFER_PASTE_THREAD = 1; //同步粘贴处理的线程池大小

}
