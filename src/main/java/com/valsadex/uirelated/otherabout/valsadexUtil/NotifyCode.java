/*
 * Defines the broadcast action strings and extra keys used across the app, with static helpers
 * that send them. Each helper builds an Intent that has only an action plus int, String or
 * Serializable extras stored under the fixed BC_DEFAULT_*_KEY names, and sends it through the
 * application context. No component or package is set, so any receiver whose filter matches the
 * exact action string gets it. Receivers read the extras by the same keys and can pass
 * BC_DEFAULT_*_VALUE (-1 for ints, null otherwise) as the fallback when an extra is absent.
 */
package com.valsadex.uirelated.otherabout.valsadexUtil;

import android.content.Intent;

import com.valsadex.uirelated.WDApplication;

import java.io.Serializable;

/**
 * 广播通知业务代码
 *
 */
public class NotifyCode {
    /**
     * 广播中默认参数名1
     */
    public static final String BC_DEFAULT_PARAM1_KEY = "BroadcastDefaultParam1Key";

    /**
     * 广播中默认参数名2
     */
    public static final String BC_DEFAULT_PARAM2_KEY = "BroadcastDefaultParam2Key";

    /**
     * 广播中默认参数名3
     */
    public static final String BC_DEFAULT_PARAM3_KEY = "BroadcastDefaultParam3Key";

    /**
     * 广播中默认参数名String类型
     */
    public static final String BC_DEFAULT_STRING_KEY = "BroadcastDefaultStringKey";

    /**
     * 广播中默认参数名序列化对象类型
     */
    public static final String BC_DEFAULT_SERIAL_KEY = "BroadcastDefaultSerialKey";

    /**
     * 广播中默认参数值1
     */
    public static final int BC_DEFAULT_PARAM1_VALUE = -1;

    /**
     * 广播中默认参数值2
     */
    public static final int BC_DEFAULT_PARAM2_VALUE = -1;

    /**
     * 广播中默认参数值3
     */
    public static final int BC_DEFAULT_PARAM3_VALUE = -1;

    /**
     * 广播中默认参数值String类型
     */
    public static final String BC_DEFAULT_STRING_VALUE = null;

    /**
     * 序列化广播参数值
     */
    public static final Serializable BC_DEFAULT_SERIAL_VALUE = null;
    /**
     * @Function: 初始化App所用各种资源调用时的出现的异常广播通知
     */
    public static final String DEVICE_INIT_ERROR_NOTIFY = "DEVICE_INIT_ERROR_NOTIFY";

    /**
     * @Function: 搜索设备时，未搜索到设备通知
     */
    public static final String DEVICE_FIND_NOTIFY = "DEVICE_FIND_NOTIFY";

    /**
     * @Function: 注册设备失败通知码定义
     */
    public static final String DEVICE_REGIST_ERROR_NOTIFY = "DEVICE_REGIST_ERROR_NOTIFY";

    /**
     * @Function: 注册设备成功，携带注册返回的设备信息
     */
    public static final String DEVICE_REGIST_SUCCFUL_NOTIFY = "DEVICE_REGIST_SUCCFUL_NOTIFY";

    /**
     * @Function: 卡已用空，外部卡无共享磁盘
     */
    public static final String DISK_NONE_NOTIFY = "DISK_NONE_NOTIFY";

    /**
     * @Function: 前台app语言发生改变通知
     */
    public static final String LANGUAGE_CHANGE_NOTIFY = "LANGUAGE_CHANGE_NOTIFY";

    /**
     * @Function: WiFi盒子模组解码板插入卡
     */
    public static final String CARD_INSEART_NOTIFY = "CARD_INSEART_NOTIFY";

    /**
     * @Function: WiFi盒子模组解码板卡被拔出
     */
    public static final String CARD_PULLOUT_NOTIFY = "CARD_PULLOUT_NOTIFY";
    /**
     * OTG设备插入提示
     */
    public static final String OTG_DEVICE_PROMPT_NOTIFY = "OTG_DEVICE_PROMPT_NOTIFY";

    /**
     * @Function: OTG设备被拔出
     */
    public static final String OTG_DEVICE_REMOVE_NOTIFY = "OTG_DEVICE_REMOVE_NOTIFY";

    /**
     * @Function: 注册(登录)设备不存在
     */
    public static final String DEVICE_REGIST_ERROR_INFO = "DEVICE_REGIST_ERROR_INFO";

    /**
     * WiFi设备IP地址改变
     */
    public static final String DEVICE_CHANGE_NOTIFY = "DEVICE_CHANGE_NOTIFY";

    /**
     * 硬盘错误
     */
    public static final String DEVICE_DISK_ERROR_NOTIFY = "DEVICE_DISK_ERROR_NOTIFY";

    /**
     * 硬盘离线（与设备连接中断）
     */
    public static final String DISK_OFFLINE_NOTIFY = "DISK_OFFLINE_NOTIFY";

    /**
     * 设备断开（与WiFi已断开）
     */
    public static final String DEVICE_OFFLINE_NOTIFY = "DEVICE_OFFLINE_NOTIFY";

    /**
     * USB硬盘加密提醒
     */
    public static final String DEVICE_USBDISK_ENCRYPT_NOTIFY = "DEVICE_USBDISK_ENCRYPT_NOTIFY";

    /**
     * USB硬盘错误提醒
     */
    public static final String DEVICE_USBDISK_ERROR_NOTIFY = "DEVICE_USBDISK_ERROR_NOTIFY";

    /**
     * 发送NFC解码处理完成通知
     */
    public static final String NFC_PROCESS_END = "NFC_PROCESS_END";

    /**
     * 发送阶段传输速度通知
     */
    public static final String TRANSFER_FOLDER_SPEED_NOTIFY = "CopyTaskFolderSpeedNotification";

    /**
     * 发送传输句柄当前状态通知
     */
    public static final String TRANSFER_HANDLE_STATUS_NOTIFY = "CopyTaskHandleStatusNotification";

    /**
     * 发送传输句柄某命令已完成通知
     */
    public static final String TRANSFER_COMMAND_FINISH_NOTIFY = "CopyTaskCommandFinishNotification";

    /**
     * 发送核查任务通知
     */
    public static final String TRANSFER_CHECK_TASK_NOTIFY = "CopyTaskCheckTaskNotification";

    /**
     * 剪切删除成功
     */
    public static final String TRANSFER_CUT_FILE_DELETE_SUCCESS = "CutTaskFileDeleteSuccessNotification";

    /**
     * 通知相册未备份索引
     */
    public static final String ALBUM_NOBACKUP_NUMBER = "ALBUM_NOBACKUP_NUMBER";

    /**
     * 发送相册未备份索引广播通知，处理登录期间不需要处理的业务
     */
    public static final String ALBUM_NOBACKUP_NUMBER_NOTIFY = "ALBUM_NOBACKUP_NUMBER_NOTIFY";

    /**
     * 发送相册本地和设备端文件同步更新广播通知
     */
    public static final String ALBUM_REFLASH_NOTIFY = "ALBUM_REFLASH_NOTIFY";

    /**
     * As with most actions here, the value is the constant's own name, so the string in a
     * receiver's filter matches this identifier exactly.
     */
    public static final String PHOTO_PREVIEW_DELETE_NOTIFY = "PHOTO_PREVIEW_DELETE_NOTIFY";

    /**
     * A different string from PHOTO_PREVIEW_DELETE_NOTIFY; matching is by exact string, so the two
     * are not interchangeable.
     */
    public static final String PHOTO_PREVIEW_DELETE_INFO = "PHOTO_PREVIEW_DELETE_INFO";

    /**
     * 音乐播放状态
     */
    public static final String MUSIC_PLAY_STATUS = "MUSIC_PLAY_STATUS";

    /**
     * Distinct from MUSIC_PLAY_STATUS; a receiver registered for one string does not see
     * broadcasts sent with the other.
     */
    public static final String MUSIC_PLAY_STATUS_INFO = "MUSIC_PLAY_STATUS_INFO";

    /**
     * 请求读写权限
     */
    public static final String REQUEST_STORAGE_PERMISSION = "REQUEST_STORAGE_PERMISSION";

    /**
     * @Function: 发送不带参数的广播通知
     */
    public static void sendBoradcastNotify(String action) {
        // Carries no extras, so a receiver reading BC_DEFAULT_PARAM1_KEY gets the default it
        // passes, such as BC_DEFAULT_PARAM1_VALUE of -1.
        Intent mIntent = new Intent();
        mIntent.setAction(action);
        WDApplication.getInstance().sendBroadcast(mIntent);
    }

    /**
     * @Function: 发送广播通知，携带参数1
     */
    public static void sendBoradcastNotify(String action, int param1) {
        // Stored as an int extra, so receivers must read it with getIntExtra under
        // BC_DEFAULT_PARAM1_KEY.
        Intent mIntent = new Intent();
        mIntent.setAction(action);
        mIntent.putExtra(BC_DEFAULT_PARAM1_KEY, param1);
        WDApplication.getInstance().sendBroadcast(mIntent);
    }
    /**
     * @Function: 发送广播通知，携带参数1及String参数
     */
    public static void sendBoradcastNotify(String action, int param1,String json) {
        // The string goes under BC_DEFAULT_STRING_KEY and may be null, in which case
        // getStringExtra yields null, the same as BC_DEFAULT_STRING_VALUE.
        Intent mIntent = new Intent();
        mIntent.setAction(action);
        mIntent.putExtra(BC_DEFAULT_PARAM1_KEY, param1);
        mIntent.putExtra(BC_DEFAULT_STRING_KEY,json);
        WDApplication.getInstance().sendBroadcast(mIntent);
    }

    /**
     * @Function: 发送广播通知，携带参数1、参数2、参数3
     */
    public static void sendBoradcastNotify(String action, int param1, int param2, int param3) {
        // The three ints go under keys 1, 2 and 3 in that order, so receivers must read them back
        // by the matching key.
        Intent mIntent = new Intent();
        mIntent.setAction(action);
        mIntent.putExtra(BC_DEFAULT_PARAM1_KEY, param1);
        mIntent.putExtra(BC_DEFAULT_PARAM2_KEY, param2);
        mIntent.putExtra(BC_DEFAULT_PARAM3_KEY, param3);
        WDApplication.getInstance().sendBroadcast(mIntent);
    }

    /**
     * @Function: 发送广播通知，携带参数1、参数2及序列化对象
     */
    public static void sendBoradcastNotify(String action, int param1, int param2, Serializable serial) {
        // The action is set after the extras here; the order has no effect because the Intent is
        // sent only on the last line. Receivers get the object back with getSerializableExtra
        // under BC_DEFAULT_SERIAL_KEY.
        Intent mIntent = new Intent();
        mIntent.putExtra(BC_DEFAULT_PARAM1_KEY, param1);
        mIntent.putExtra(BC_DEFAULT_PARAM2_KEY, param2);
        mIntent.putExtra(BC_DEFAULT_SERIAL_KEY, serial);
        mIntent.setAction(action);
        WDApplication.getInstance().sendBroadcast(mIntent);
    }

}
