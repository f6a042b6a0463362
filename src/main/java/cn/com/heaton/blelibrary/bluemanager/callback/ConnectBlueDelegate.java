/*
 * Callbacks for BLE link changes; connectBlueNotice also reports how a connection attempt ended.
 */
package cn.com.heaton.blelibrary.bluemanager.callback;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * 蓝牙连接回调
 */
public interface ConnectBlueDelegate {

    void blueStatusChanged(BleDevice bleDevice);

    // errorCode 0 表示连接成功
    void connectBlueNotice(BleDevice bleDevice, int errorCode);
}
