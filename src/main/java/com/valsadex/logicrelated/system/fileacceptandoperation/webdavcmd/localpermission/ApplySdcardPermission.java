/*
 * A singleton that must be set up with a Context before use. Setup takes the SD card root from the
 * app's second external files folder and writes it to both AppPathInfo.EXTENDSD_PATH and the
 * library's Constants.EXTENDSD_PATH. It then keeps the first persisted write grant as a
 * DocumentFile tree. getRootDocumentFile returns null until a grant is found.
 */
package com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission;

import android.content.Context;
import android.content.UriPermission;

import androidx.documentfile.provider.DocumentFile;

import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;

import java.io.File;

/**
 * The removable SD card: its root path (AppPathInfo.EXTENDSD_PATH) and the DocumentFile tree
 * that a persisted write grant from an earlier session gives for writing to it.
 */
public class ApplySdcardPermission {
	private static final ApplySdcardPermission instance = new ApplySdcardPermission();
	private DocumentFile rootDocumentFile;

	public static ApplySdcardPermission getInstance() {
		return instance;
	}

	public void initApplySdcardPermission(Context context) {
		// the second app folder, when there is one, lies on the SD card: <root>/Android/data/...
		File[] dirs = context.getExternalFilesDirs(null);
		// With no second folder, or a null one such as an unmounted card, both path fields keep
		// their earlier values.
		if (dirs.length > 1 && dirs[1] != null) {
			String path = dirs[1].getAbsolutePath();
			int index = path.indexOf("/Android/");
			// For example, "<sd>/Android/data/<pkg>/files" becomes "<sd>". If "/Android/" is
			// missing or at position 0, the whole path is kept.
			AppPathInfo.EXTENDSD_PATH = index > 0 ? path.substring(0, index) : path;
			com.renvenix.utils.Constants.EXTENDSD_PATH = AppPathInfo.EXTENDSD_PATH;
		}
		for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
			// The first write grant the resolver lists is used, without checking which tree it
			// covers. Without any grant, an earlier value is kept.
			if (permission.isWritePermission()) {
				rootDocumentFile = DocumentFile.fromTreeUri(context, permission.getUri());
				break;
			}
		}
	}

	public DocumentFile getRootDocumentFile() {
		return rootDocumentFile;
	}
}
