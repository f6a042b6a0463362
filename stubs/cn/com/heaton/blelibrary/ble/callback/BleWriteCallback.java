package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

/** Stand-in for the BLE library's BleWriteCallback (an interface here: DevManager implements it). */
public interface BleWriteCallback<T> {
    void onWriteSuccess(T device, BluetoothGattCharacteristic characteristic);

    void onWriteFailed(T device, int failedCode);
}
