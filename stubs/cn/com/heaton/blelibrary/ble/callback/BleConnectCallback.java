package cn.com.heaton.blelibrary.ble.callback;

/** Stand-in for the BLE library's BleConnectCallback. */
public abstract class BleConnectCallback<T> {
    public void onConnectionChanged(T device) {
    }

    /** Connected and services discovered. */
    public void onReady(T device) {
    }

    public void onConnectFailed(T device, int errorCode) {
    }
}
