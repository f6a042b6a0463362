/*
 * Static helpers for the player: the decoded last path segment of a URL, a clock-style duration
 * string, and two Handler wrappers that post an empty message now or after a delay.
 */
package com.valsadex.uirelated.otherabout.valsadexUtil;

import android.os.Handler;

import java.util.Locale;

/** Helpers of the video player. */
public class VideoUtils {

	/** Last part of the play url, %XX decoded. */
	public static String getVideoNameFromUrl(String url) {
		return UtilTools.getUTF8CodeInfoFromURL(url.substring(url.lastIndexOf("/") + 1));
	}

	/** Milliseconds as "mm:ss", or "H:mm:ss" from one hour. */
	public static String timeToStr(long ms) {
		long s = ms / 1000;
		// Seconds are whole, so fractions of a second are dropped; for example 3,725,000 ms is
		// 3725 s and gives "1:02:05", while 65,000 ms gives "01:05".
		return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
				: String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
	}

	public static void handlerMsgToUI(Handler handler, int what) {
		handler.sendEmptyMessage(what);
	}

	public static void handlerMsgToUI(Handler handler, int what, long delayMillis) {
		handler.sendEmptyMessageDelayed(what, delayMillis);
	}
}
