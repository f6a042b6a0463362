/*
 * A single static bit mask that LogWD reads on every call; a change takes effect from the next
 * message.
 */
package com.valsadex.uirelated.otherabout.logmanage;

/**
 * App log switch: each bit lets one LogWD level through (0 = off, 0xFFFFFF = all).
 * WDApplication sets it from the LOGCAT_SWITCH preference, WsAboutCVActivity toggles it.
 */
public class LogManagerWD {
	public static int LOG_SWITCH = 0;
}
