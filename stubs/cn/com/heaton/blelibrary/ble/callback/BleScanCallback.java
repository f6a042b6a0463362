package cn.com.heaton.blelibrary.ble.callback;

/** Stand-in for the BLE library's BleScanCallback: one call per scan result. */
public abstract class BleScanCallback<T> {
    public abstract void onLeScan(T device, int rssi, byte[] scanRecord);
}
