/*
 * Reads back the language id that Strings.setLanguage saved, using the same preference file and
 * key constants. The isAUTO flag is a static that Strings.setLanguage updates.
 */
package com.valsadex.uirelated.otherabout.Language;

import android.content.Context;

/** The language the user picked, kept in SharedPreferences by Strings.setLanguage. */
public class LanguageInfo {
	/**
	 * Package-private so that Strings writes with the same file name and key this class reads.
	 */
	static final String SP_NAME = "language";
	static final String SP_KEY = "setLanguage";
	private static final LanguageInfo instance = new LanguageInfo();
	/** true while the app follows the system language because the user picked "auto" */
	public static boolean isAUTO = false;

	public static LanguageInfo getInstance() {
		return instance;
	}

	/** The saved language id ("auto", "schinese", "english"), or "" when none was picked. */
	public String getSetLanguage(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(SP_KEY, "");
	}
}
