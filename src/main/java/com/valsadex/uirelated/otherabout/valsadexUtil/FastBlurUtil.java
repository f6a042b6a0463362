/*
 * Shrinks the picture to an eighth of its size on each side, then applies a box blur as two
 * one-dimensional passes over the same pixel array, first along rows and then along columns. The
 * small blurred bitmap is returned at its reduced size, not at the size of the source.
 */
package com.valsadex.uirelated.otherabout.valsadexUtil;

import android.graphics.Bitmap;

/** Blurred copy of a picture (music detail background): box blur of a scaled-down copy. */
public class FastBlurUtil {

	public static Bitmap toBlur(Bitmap source, int radius) {
		// Math.max keeps at least one pixel for images narrower than 8; a 1000x600 source becomes
		// 125x75.
		int w = Math.max(1, source.getWidth() / 8);
		int h = Math.max(1, source.getHeight() / 8);
		Bitmap bitmap = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		// For rows the line length is w, with step 1 inside a line and w between lines; the column
		// pass swaps these values.
		blur(pixels, w, h, radius, 1, w);  // rows
		blur(pixels, h, w, radius, w, 1);  // columns
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/** Averages each pixel with its neighbours within radius along lines of length len. */
	private static void blur(int[] pixels, int len, int lines, int radius, int step, int lineStep) {
		// Each line is copied first, so the averages read values from before this pass rather than
		// ones it has already blurred.
		int[] line = new int[len];
		for (int l = 0; l < lines; l++) {
			for (int i = 0; i < len; i++) {
				line[i] = pixels[l * lineStep + i * step];
			}
			for (int i = 0; i < len; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// The window is clipped at the edges and n counts its pixels, so with radius 2 the
				// pixel at i = 0 averages 3 pixels.
				for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++, n++) {
					a += line[k] >>> 24;
					r += (line[k] >> 16) & 0xFF;
					g += (line[k] >> 8) & 0xFF;
					b += line[k] & 0xFF;
				}
				// Each channel is averaged separately with integer division; with radius 0 the
				// window is one pixel, so pixels come back unchanged.
				pixels[l * lineStep + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
