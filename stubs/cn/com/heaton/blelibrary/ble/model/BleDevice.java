/*
 * Address and name are fixed at construction; rssi and the scan record are set but never read back
 * here.
 */
package cn.com.heaton.blelibrary.ble.model;

import android.bluetooth.BluetoothProfile;

/** Stand-in for the BLE library's BleDevice: a scanned device's address, name, rssi and state. */
public class BleDevice {
    private final String mBleAddress;
    private final String mBleName;
    private int mRssi;
    private ScanRecord mScanRecord;
    private int mConnectionState = BluetoothProfile.STATE_DISCONNECTED;

    public BleDevice(String address, String name) {
        mBleAddress = address;
        mBleName = name;
    }

    public String getBleAddress() {
        return mBleAddress;
    }

    public String getBleName() {
        return mBleName;
    }

    public void setmRssi(int rssi) {
        mRssi = rssi;
    }

    public void setScanRecord(ScanRecord scanRecord) {
        mScanRecord = scanRecord;
    }

    /** One of BluetoothProfile.STATE_*. */
    public int getConnectionState() {
        return mConnectionState;
    }

    public void setConnectionState(int state) {
        mConnectionState = state;
    }
}
