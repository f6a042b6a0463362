package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

/** Stand-in for the BLE library's BleNotifyCallback (an interface here: DevManager implements it). */
public interface BleNotifyCallback<T> {
    void onChanged(T device, BluetoothGattCharacteristic characteristic);

    void onNotifySuccess(T device);

    void onNotifyFailed(T device, int failedCode);

    void onNotifyCanceled(T device);
}
