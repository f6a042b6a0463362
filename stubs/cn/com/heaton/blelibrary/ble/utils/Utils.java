/*
 * Uses Context.checkSelfPermission, which exists only from API 23.
 */
package cn.com.heaton.blelibrary.ble.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** Stand-in for the BLE library's Utils. */
public class Utils {
    public static boolean isPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
