/*
 * Maps a file extension to a numeric type marker by checking fixed extension lists, and maps a
 * marker to its default icon. The lists share no entry, so the order of the checks doesn't change
 * any result. getFileTypeMarked never returns 5; folders get that marker from their callers.
 */
package com.valsadex.uirelated.otherabout.function.filenodehandler;

import com.valsadex.orico.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * File type markers from the extension: 1 picture, 2 video, 3 audio, 4 document, 5 folder (set by
 * the callers), 6 camera raw picture (shown like a picture, not listed with the photos), 0 other.
 */
public class AdapterType {
	private static final List<String> PICTURE = Arrays.asList("jpg", "jpeg", "png", "bmp", "gif", "webp", "heic", "heif");
	private static final List<String> RAW = Arrays.asList("dng", "cr2", "nef", "arw", "raw");
	private static final List<String> VIDEO = Arrays.asList("mp4", "mov", "mkv", "avi", "wmv", "flv", "3gp", "m4v", "mpg", "mpeg", "ts", "rmvb", "rm", "webm", "vob");
	private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "flac", "aac", "m4a", "ogg", "wma", "ape", "amr");
	private static final List<String> DOCUMENT = Arrays.asList("txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "vcf", "csv", "rtf", "xml", "html", "htm", "log");

	/** type is the extension without its dot, in any case */
	public static int getFileTypeMarked(String type) {
		// Null becomes an empty string, which matches no list and yields 0. Lower-casing with
		// Locale.US makes "JPG" give 1 whatever the device locale, since some locales case the
		// letter i differently.
		String ext = type == null ? "" : type.toLowerCase(Locale.US);
		if (PICTURE.contains(ext)) {
			return 1;
		} else if (VIDEO.contains(ext)) {
			return 2;
		} else if (AUDIO.contains(ext)) {
			return 3;
		} else if (DOCUMENT.contains(ext)) {
			return 4;
		} else if (RAW.contains(ext)) {
			// Raw camera formats such as "dng" or "nef" get 6, their own marker.
			return 6;
		}
		return 0;
	}

	/** Default icon of a marker. */
	public static int getPicID(int marked) {
		// Marker 6 shares the photo icon with 1. Markers 4 and 0, and any unknown value, fall
		// through to the document icon.
		switch (marked) {
			case 1:
			case 6:
				return R.drawable.ic_file_photo;
			case 2:
				return R.drawable.ic_file_video;
			case 3:
				return R.drawable.ic_mode_add_audio;
			case 5:
				return R.drawable.ic_file_folder;
			default:
				return R.drawable.ic_mode_add_doc;
		}
	}
}
