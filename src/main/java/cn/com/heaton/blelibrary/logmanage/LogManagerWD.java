/*
 * Static settings read by the BLE logger; LOG_SWITCH is a bit mask, and zero silences every level.
 */
package cn.com.heaton.blelibrary.logmanage;

/** Log switch of the BLE part, set by BlueManager.setLogParameter (the lines go to the app's log folder). */
public class LogManagerWD {
	public static int LOG_SWITCH = 0;
	public static String APP_SDCARD = "";
	public static String APP_LOG_SAVE = "";
}
