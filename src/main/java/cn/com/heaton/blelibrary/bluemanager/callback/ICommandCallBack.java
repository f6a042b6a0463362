/*
 * Single callback delivering a Bluetooth command's result object with its command word.
 */
package cn.com.heaton.blelibrary.bluemanager.callback;

/**
 * 蓝牙命令结果回调, cmd 为命令字
 */
public interface ICommandCallBack {

    void callBack(Object result, int cmd);
}
