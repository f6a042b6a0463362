/*
 * Keeps one application-wide Context configured for the chosen locale and reads every string
 * through it. initLanguage and setLanguage both go through apply. apply picks the locale, records
 * the language id and rebuilds languageContext; setLanguage saves the id before that.
 */
package com.valsadex.uirelated.otherabout.Language;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The app's texts in the language chosen in the app rather than the system's: "schinese" reads
 * values-zh-rCN, "english" reads values, "auto" follows the system language.
 */
public class Strings {
	private static String language = "english";
	private static Context languageContext;

	/** Starts with the system language (called by WDApplication). */
	public static void initLanguage(Context application) {
		// Starts in auto mode without reading the saved choice.
		apply(application, "auto");
	}

	/** Switches to the language id and saves it as the user's choice. */
	public static void setLanguage(Context context, String id) {
		context.getSharedPreferences(LanguageInfo.SP_NAME, Context.MODE_PRIVATE).edit()
				.putString(LanguageInfo.SP_KEY, id).apply();
		LanguageInfo.isAUTO = "auto".equals(id);
		apply(context, id);
	}

	public static String getLanguage() {
		return language;
	}

	public static String getString(int resId, Context context) {
		// Before any apply has run, this falls back to the caller's context and therefore the
		// system language.
		return (languageContext != null ? languageContext : context).getString(resId);
	}

	/** Only after initLanguage. */
	public static String getString(int resId) {
		return languageContext.getString(resId);
	}

	private static void apply(Context context, String id) {
		Locale locale;
		if ("auto".equals(id)) {
			locale = Locale.getDefault();
			// Any Chinese system locale maps to schinese and everything else to english; for
			// example, zh-TW gives schinese.
			language = "zh".equals(locale.getLanguage()) ? "schinese" : "english";
		} else {
			language = id;
			// Any id other than schinese, unknown ones included, loads English texts while
			// language keeps the id as given.
			locale = "schinese".equals(id) ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH;
		}
		Configuration configuration = new Configuration(context.getResources().getConfiguration());
		configuration.setLocale(locale);
		// Built from the application context so the static field holds no activity.
		languageContext = context.getApplicationContext().createConfigurationContext(configuration);
	}
}
