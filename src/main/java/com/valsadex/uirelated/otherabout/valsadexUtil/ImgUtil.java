/*
 * Scales bitmaps down to fit a box without distortion, and writes bitmaps to disk as JPEG.
 */
package com.valsadex.uirelated.otherabout.valsadexUtil;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

/** Thumbnail bitmaps: scaling down and saving. */
public class ImgUtil {

	/** Scaled down to fit in width x height, keeping the ratio (never scaled up). */
	public static Bitmap onDrawBitmap(Bitmap bitmap, int width, int height) {
		// The smaller of the two ratios makes both sides fit: 4000x3000 into 400x400 gives scale
		// 0.1, so the result is 400x300. Capping at 1 returns the same object for small images.
		float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
		if (scale >= 1f) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}

	/** Saves as JPEG; false when there is no bitmap or it can't be written. */
	public static boolean saveThumbImageFile(String path, Bitmap bitmap) {
		if (bitmap == null) {
			return false;
		}
		try (FileOutputStream out = new FileOutputStream(path)) {
			// Quality 80. The stream is closed by try-with-resources, and any write failure gives
			// false.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} catch (Exception e) {
			return false;
		}
	}
}
