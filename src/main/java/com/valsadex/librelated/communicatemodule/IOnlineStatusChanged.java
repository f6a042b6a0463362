/*
 * Callback interface that carries a device's new online state as an int.
 */
package com.valsadex.librelated.communicatemodule;

/**
 * 设备上下线状态变化回调
 */
public interface IOnlineStatusChanged {

    void onlineStatusChanged(int state);
}
