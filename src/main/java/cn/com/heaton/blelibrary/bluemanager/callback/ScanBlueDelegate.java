/*
 * Scan listener callbacks; scanBlueNotice passes a device list together with a single device.
 */
package cn.com.heaton.blelibrary.bluemanager.callback;

import java.util.List;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * 蓝牙扫描回调
 */
public interface ScanBlueDelegate {

    void scanBlueNotice(List<BleDevice> bleDevices, BleDevice bleDevice);

    void scanBlueDelegate(BleDevice bleDevice);
}
