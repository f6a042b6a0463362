/*
 * A single shared instance records whether the screen is phone-sized once an activity calls
 * initScreenPixValue, and converts dp values to pixels.
 */
package com.valsadex.uirelated.otherabout.valsadexUtil;

import android.app.Activity;
import android.content.Context;

/** Screen size read at start (ListenPopupActivity): phone or tablet layout, dp conversion. */
public class AppSrceenInfo {
	private static final AppSrceenInfo instance = new AppSrceenInfo();
	/**
	 * Stays true until initScreenPixValue has run.
	 */
	private boolean phoneVersion = true;

	public static AppSrceenInfo getInstance() {
		return instance;
	}

	public void initScreenPixValue(Activity activity) {
		// tablets have a smallest width of 600dp or more
		phoneVersion = activity.getResources().getConfiguration().smallestScreenWidthDp < 600;
	}

	public boolean isPhoneVersion() {
		return phoneVersion;
	}

	public int dip2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
		// 27.5 + 0.5, which becomes 28.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
