/*
 * Stateless static helpers. Toasts are posted to the main looper, so they can be called from any
 * thread. Path and name helpers split on the last "/" and the last ".". Time parsing and URL
 * coding are handed to com.renvenix.utils.UtilTools. Notifications use one fixed channel id and
 * one fixed notification id, so each new one replaces the last.
 */
package com.valsadex.uirelated.otherabout.valsadexUtil;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.StatFs;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.valsadex.orico.R;
import com.valsadex.orico.databinding.ValsadexToastBinding;
import com.valsadex.uirelated.WDApplication;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** Static helpers of the app: toasts, keyboard, sizes, names, times, URL coding, notifications. */
public class UtilTools {
	/**
	 * Fixed channel id, shared by every notification that sendNotification posts.
	 */
	private static final String CHANNEL_ID = "notify";

	/** Toast from any thread. */
	public static void showToast(Context context, String msg) {
		// A new Handler bound to the main looper is made on each call, and the toast is built
		// inside the posted runnable, so callers on background threads are served.
		new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
	}

	/** Icon-only toast: success or failure. */
	public static void showResultToast(Context context, boolean isSuccess) {
		new Handler(Looper.getMainLooper()).post(() -> {
			// Inflated inside the runnable, so the view is created on the main thread.
			ValsadexToastBinding binding = ValsadexToastBinding.inflate(LayoutInflater.from(context));
			binding.toastIcon.setImageResource(isSuccess ? R.drawable.ic_nfc_success : R.drawable.ic_nfc_error);
			Toast toast = new Toast(context);
			toast.setView(binding.getRoot());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.show();
		});
	}

	public static void showKeyboard(EditText editText) {
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Focus is requested first because showSoftInput acts on the view that has focus;
		// SHOW_IMPLICIT marks the request as not explicitly asked for by the user.
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideSoftKeyboard(Context context, IBinder windowToken) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags 0, so the keyboard is hidden however it was opened.
		imm.hideSoftInputFromWindow(windowToken, 0);
	}

	public static int dp2px(Context context, float dp) {
		// Same rounding as AppSrceenInfo.dip2px: 10 dp at density 2.75 gives 28.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Whether the app's process is in the foreground. */
	public static boolean isAppForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				// The first process whose name equals the package decides the result. A null list,
				// or no match, gives false.
				if (info.processName.equals(context.getPackageName())) {
					return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	/** Whether the activity named className is the top one of the app's task. */
	public static boolean activityIsForeground(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is fetched, and the match compares the full class name of its top
		// activity.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
				&& className.equals(tasks.get(0).topActivity.getClassName());
	}

	/** Posts a notification that opens cls. */
	public static void sendNotification(Context context, Class<?> cls, String title, String content) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// From Android 8 a channel is needed; it is created on every call, with the
			// notification title as its name.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		// Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent;
		// FLAG_IMMUTABLE sets its mutability, which newer Android versions require to be stated.
		PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent(context, cls),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(title).setContentText(content)
				.setContentIntent(intent).setAutoCancel(true);
		// The fixed id 1 makes each notification replace the previous one. setAutoCancel removes
		// it when it is tapped.
		manager.notify(1, builder.build());
	}

	public static void createFolderInSdcard(String path) {
		File file = new File(path);
		if (!file.exists()) {
			// The result of mkdirs is not checked, so a folder that couldn't be created goes
			// unreported.
			file.mkdirs();
		}
	}

	/** Free bytes where path lies (0 when it can't be read). */
	public static long getCardMemorySize(String path) {
		try {
			File file = new File(path);
			// Walks up to the nearest existing ancestor, so StatFs gets a real path: for
			// ".../Download/new/a.mp4" where only Download exists, it reads the volume holding
			// Download.
			while (!file.exists() && file.getParentFile() != null) {
				file = file.getParentFile();
			}
			return new StatFs(file.getPath()).getAvailableBytes();
		} catch (Exception e) {
			return 0;
		}
	}

	/** Byte count as text, e.g. "1.50MB". */
	public static String FormetFileSize(String size) {
		double bytes;
		try {
			bytes = Double.parseDouble(size);
		} catch (Exception e) {
			// Text that isn't a number, including null, gives "0B".
			return "0B";
		}
		String[] units = {"B", "KB", "MB", "GB", "TB"};
		int unit = 0;
		// Divides by 1024 until the value is below 1024 or reaches TB. "1572864" is divided twice
		// to 1.5 and becomes "1.50MB"; "500" stays in bytes and becomes "500B".
		while (bytes >= 1024 && unit < units.length - 1) {
			bytes /= 1024;
			unit++;
		}
		return (unit == 0 ? String.valueOf((long) bytes) : new DecimalFormat("0.00").format(bytes)) + units[unit];
	}

	/** a / b rounded half up to scale places (0 when b is 0). */
	public static double getRoundDecimal(double a, double b, int scale) {
		if (b == 0) {
			return 0;
		}
		// BigDecimal rounds the quotient half up, so 1 / 3 at scale 2 gives 0.33.
		return new BigDecimal(a / b).setScale(scale, RoundingMode.HALF_UP).doubleValue();
	}

	/** used / all as a whole percentage. */
	public static int getIntDecimal(long used, long all) {
		// Rounds to the nearest percent: 1 of 3 gives 33. A total of zero or less gives 0.
		return all <= 0 ? 0 : (int) Math.round(used * 100.0 / all);
	}

	/** Name after the last "/". */
	public static String getFileName(String path) {
		// Without a "/", the whole string is returned.
		return path.substring(path.lastIndexOf("/") + 1);
	}

	/** Folder part before the last "/". */
	public static String getFilePath(String path) {
		int index = path.lastIndexOf("/");
		// A "/" at index 0, as in "/a", and no "/" at all both give "/"; "/a/b.txt" gives "/a".
		return index > 0 ? path.substring(0, index) : "/";
	}

	/** Parent folder of a file path. */
	public static String deleteFileNameFromPath(String path) {
		// A trailing "/" is dropped first, so the folder path "/a/b/" gives "/a" rather than
		// "/a/b".
		return getFilePath(path.endsWith("/") ? path.substring(0, path.length() - 1) : path);
	}

	/** Name without its extension. */
	public static String getFilePrefixLength(String name) {
		int index = name.lastIndexOf(".");
		// index > 0 keeps dot-files such as ".nomedia" whole instead of returning an empty name.
		return index > 0 ? name.substring(0, index) : name;
	}

	public static String getPrefixFromName(String name) {
		return getFilePrefixLength(name);
	}

	/** Extension with its dot, "" when none. */
	public static String getFileSuffix(String name) {
		int index = name.lastIndexOf(".");
		// Only the last dot counts, so "a.tar.gz" gives ".gz"; a leading dot alone gives "".
		return index > 0 ? name.substring(index) : "";
	}

	public static String getExtensionFromSuffdix(String name) {
		return getFileSuffix(name);
	}

	/** Extension without its dot, "" when none. */
	public static String getFileTypeFromName(String name) {
		// The file name is taken first, so a dot in a folder name is ignored: "/x.y/readme" gives
		// "".
		String suffix = getFileSuffix(getFileName(name));
		return suffix.isEmpty() ? "" : suffix.substring(1);
	}

	/** Length of a name, a non-ASCII character counting 2. */
	public static int getWordCount(String s) {
		int count = 0;
		for (int i = 0; i < s.length(); i++) {
			// Characters below 128 count 1 and all others count 2, so a character outside the BMP,
			// stored as two surrogate chars, counts 4.
			count += s.charAt(i) < 128 ? 1 : 2;
		}
		return count;
	}

	public static boolean containsEmoji(String s) {
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Surrogate halves, 0xD800 to 0xDFFF, fall outside these ranges, so any character
			// beyond the BMP counts. Symbols from 0x2600 to 0x27BF count too, even though they lie
			// inside a plain range.
			boolean plain = c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD);
			if (!plain || (c >= 0x2600 && c <= 0x27BF)) {
				return true;
			}
		}
		return false;
	}

	/** Hex MD5 of the key: the cache file name of a thumbnail or original. */
	public static String cachePathMD5ValueForKey(String key) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"))) {
				// For a byte argument, %02x formats the unsigned value, so every byte gives
				// exactly two digits and the name is always 32 hex characters.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			// If MD5 or UTF-8 is unavailable, the decimal hashCode of the key is used as the name
			// instead.
			return String.valueOf(key.hashCode());
		}
	}

	public static String getTimeFromLong(long time) {
		// Uses the default locale and the device time zone; a new formatter is built on each call.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
	}

	public static String getMsecTimeFromLong(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(new Date(time));
	}

	/** Day of a "yyyy-MM-dd HH:mm:ss" time: the timeline group. */
	public static String getTimeTag(String time) {
		// Keeps the first 10 characters, the "yyyy-MM-dd" part. A null or shorter string is
		// returned unchanged.
		return time != null && time.length() >= 10 ? time.substring(0, 10) : time;
	}

	/** WebDAV time ("EEE, dd MMM yyyy HH:mm:ss GMT") as local "yyyy-MM-dd HH:mm:ss". */
	public static String formatGMTDate(String gmt) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("GMT"));
			// Parses in GMT and re-formats in the device's zone. On any parse failure the input is
			// returned unchanged.
			return getTimeFromLong(format.parse(gmt).getTime());
		} catch (Exception e) {
			return gmt;
		}
	}

	/** Milliseconds as "HH:mm:ss". */
	public static String timeToStr(int ms) {
		int s = ms / 1000;
		// 3725000 ms is 3725 s, which gives "01:02:05". Hours aren't capped at 23.
		return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}

	public static long getPaserTime(String time) {
		return com.renvenix.utils.UtilTools.getPaserTime(time);
	}

	public static String getURLCodeInfoFromUTF8(String str) {
		return com.renvenix.utils.UtilTools.getURLCodeInfoFromUTF8(str);
	}

	public static String getUTF8CodeInfoFromURL(String str) {
		return com.renvenix.utils.UtilTools.getUTF8CodeInfoFromURL(str);
	}

	/** %XX-coded path back to plain text. */
	public static String getInfoUTF8toStr(String str) {
		return getUTF8CodeInfoFromURL(str);
	}

	public static String strSpaceConversionTo20(String str) {
		// Only spaces are encoded; other characters pass through unchanged.
		return str.replace(" ", "%20");
	}

	/** Embedded cover of a local music file, or null. */
	public static Bitmap getLocalMusicBitmap(String path) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			byte[] picture = retriever.getEmbeddedPicture();
			// A file without embedded art gives null, and so does any exception while reading it.
			return picture == null ? null : BitmapFactory.decodeByteArray(picture, 0, picture.length);
		} catch (Exception e) {
			return null;
		} finally {
			try {
				// Released in finally, so the retriever is freed on every path; an exception from
				// release itself is ignored.
				retriever.release();
			} catch (Exception ignored) {
			}
		}
	}

	/** Visible Wi-Fi hotspots stronger than the connected one (interference check of the player). */
	public static int getUpCurrentWiFiHotSpotStrengthCount() {
		try {
			WifiManager wifi = (WifiManager) WDApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
			int rssi = wifi.getConnectionInfo().getRssi();
			int count = 0;
			for (ScanResult result : wifi.getScanResults()) {
				// Counts scan results whose level is strictly above the connected RSSI. Any
				// exception, such as a missing service, gives 0.
				if (result.level > rssi) {
					count++;
				}
			}
			return count;
		} catch (Exception e) {
			return 0;
		}
	}
}
