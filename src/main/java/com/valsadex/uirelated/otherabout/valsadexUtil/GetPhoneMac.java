/*
 * Pads the id with zeros to at least 12 characters, keeps the first 12 in upper case, and puts a
 * colon between each pair; an id "abc" gives "AB:C0:00:00:00:00".
 */
package com.valsadex.uirelated.otherabout.valsadexUtil;

import android.content.Context;
import android.provider.Settings;

/**
 * An id of this phone in MAC form ("AA:BB:CC:DD:EE:FF") naming its backup folders. Android 6+
 * hides the real MAC, so it is made from ANDROID_ID, stable for the app on this phone.
 */
public class GetPhoneMac {

	public static String recupAdresseMAC(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		String hex = ((id == null ? "" : id) + "000000000000").substring(0, 12).toUpperCase();
		StringBuilder mac = new StringBuilder();
		for (int i = 0; i < 12; i += 2) {
			mac.append(i == 0 ? "" : ":").append(hex, i, i + 2);
		}
		return mac.toString();
	}
}
