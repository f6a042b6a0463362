package cn.com.heaton.blelibrary.ble;

import android.util.Log;

/** Stand-in for the BLE library's BleLog. */
public class BleLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
