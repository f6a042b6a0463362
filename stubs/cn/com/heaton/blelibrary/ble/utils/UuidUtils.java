package cn.com.heaton.blelibrary.ble.utils;

/** Stand-in for the BLE library's UuidUtils. */
public class UuidUtils {
    /** "fd00" -> "0000fd00-0000-1000-8000-00805f9b34fb". */
    public static String uuid16To128(String uuid16) {
        return "0000" + uuid16.toLowerCase() + "-0000-1000-8000-00805f9b34fb";
    }
}
