/*
 * Filters messages by testing their level bits against the global switch. print then writes each
 * message to logcat and appends a timestamped line to a per-day file, but only if the log folder
 * already exists. print is synchronized, so lines from different threads don't interleave inside a
 * file.
 */
package com.valsadex.uirelated.otherabout.logmanage;

import android.util.Log;

import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App logger. A message goes out when its level bit is on in LogManagerWD.LOG_SWITCH: to logcat
 * under the tag's class name, and appended to the day's file in the log folder once that exists.
 * The com.renvenix and BLE loggers hand on to print() with their own switch.
 */
public class LogWD {

	public static void writeMsg(Object tag, int level, String msg) {
		// A message passes when its level shares any bit with the switch: level 4 passes with
		// switch 6 but not with switch 3.
		if ((level & LogManagerWD.LOG_SWITCH) != 0) {
			print(tag, msg);
		}
	}

	public static void writeMsg(Throwable e) {
		// Throwables pass whenever any bit of the switch is on, whatever level they would have.
		if (LogManagerWD.LOG_SWITCH != 0) {
			print(e, Log.getStackTraceString(e));
		}
	}

	public static synchronized void print(Object tag, String msg) {
		// tag may be a Class, a String, any other object, or null; null logs under LogWD's own
		// class.
		Class<?> c = tag instanceof Class ? (Class<?>) tag : tag == null ? LogWD.class : tag.getClass();
		String name = tag instanceof String ? (String) tag
				: c.getSimpleName().isEmpty() ? c.getName() : c.getSimpleName();
		Log.i(name, String.valueOf(msg));
		File folder = new File(AppPathInfo.getLogPath());
		// The folder is never created here, so file logging begins only once it exists.
		if (!folder.isDirectory()) {
			return;
		}
		Date now = new Date();
		File file = new File(folder, new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".log");
		try (FileWriter writer = new FileWriter(file, true)) {
			writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + name + ": " + msg + "\n");
		} catch (Exception ignored) {
			// a log line that can't be written is dropped
		}
	}
}
