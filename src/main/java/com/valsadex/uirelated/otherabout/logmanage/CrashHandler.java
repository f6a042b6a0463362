/*
 * A single shared instance installs itself as the process-wide handler for uncaught exceptions
 * when init is called, and remembers the handler that was there before. On a crash it writes the
 * thread name and stack trace to a file named with second precision in the log folder, then passes
 * the same exception to the remembered handler.
 */
package com.valsadex.uirelated.otherabout.logmanage;

import android.content.Context;
import android.util.Log;

import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records an uncaught exception to crash-<time>.log in the log folder, then hands it on to the
 * handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		// Without this check, a second init would save this handler as its own predecessor, and
		// forwarding would then call itself forever.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		File folder = new File(AppPathInfo.getLogPath());
		// Creates the folder if it is missing. If that fails, the file is skipped, but the
		// exception is still forwarded below.
		if (folder.isDirectory() || folder.mkdirs()) {
			String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
			try (FileWriter writer = new FileWriter(new File(folder, "crash-" + time + ".log"))) {
				writer.write("thread " + t.getName() + "\n" + Log.getStackTraceString(e));
			} catch (Exception ignored) {
				// nothing more can be done while crashing
			}
		}
		// Null when no handler was installed before init; in that case nothing more runs here
		// after the file is written.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(t, e);
		}
	}
}
