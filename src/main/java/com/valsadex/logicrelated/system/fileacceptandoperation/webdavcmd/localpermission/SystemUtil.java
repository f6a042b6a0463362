package com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valsadex.orico.R;

/** Status bar helpers for the activities, and the Android 5 check of the SD card code. */
public class SystemUtil {

	/** From Android 5 the removable SD card is written through the DocumentFile tree grant. */
	public static boolean isAndroid5() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	/** The app's pages: white bar with dark icons. */
	public static void setStatusBarColor(Activity activity) {
		setStatusBarColor(activity, R.color.appwhite, false);
	}

	/** lightIcons: white icons, for a dark bar colour. */
	public static void setStatusBarColor(Activity activity, int colorRes, boolean lightIcons) {
		Window window = activity.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(activity.getResources().getColor(colorRes));
		setIcons(window, lightIcons, 0);
	}

	/** Photo preview: black bar with white icons. */
	public static void setStatusBarColor3(Activity activity) {
		setStatusBarColor(activity, R.color.appblack, true);
	}

	/** Transparent bar with the page drawn under it; darkIcons for a light page. */
	public static void setTransparent(Activity activity, boolean darkIcons) {
		Window window = activity.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(Color.TRANSPARENT);
		setIcons(window, !darkIcons, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	}

	private static void setIcons(Window window, boolean lightIcons, int flags) {
		window.getDecorView().setSystemUiVisibility(lightIcons ? flags : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}
}
