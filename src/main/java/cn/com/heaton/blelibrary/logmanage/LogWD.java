/*
 * Prints a message only when its level bit is set in LogManagerWD.LOG_SWITCH, e.g. level 4 with
 * switch 6.
 */
package cn.com.heaton.blelibrary.logmanage;

/** Logger of the BLE part: hands on to the app's LogWD under its own switch. */
public class LogWD {

	public static void writeMsg(Object tag, int level, String msg) {
		if ((level & LogManagerWD.LOG_SWITCH) != 0) {
			com.valsadex.uirelated.otherabout.logmanage.LogWD.print(tag, msg);
		}
	}
}
