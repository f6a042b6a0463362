/*
 * Singleton that keeps the system media store in line with files on the phone. A new path is
 * handed to MediaScannerConnection for scanning, and a removed path has its row deleted from the
 * external Files table by matching the _data column.
 */
package com.valsadex.uirelated.otherabout.valsadexUtil.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

/** Keeps the phone's media library in step with files the app writes or deletes. */
public class OperateLocalMedia {
	private static final OperateLocalMedia instance = new OperateLocalMedia();

	public static OperateLocalMedia getInstance() {
		return instance;
	}

	/** Scans a new file into the media library. */
	public void updateMediaSqlite(Context context, String path) {
		MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
	}

	/** Removes a deleted file's entry. */
	public void updateDeleteMediaSqlite(Context context, String path) {
		// Any failure of the delete is only printed, so callers never see an error from this call.
		try {
			context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[]{path});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
