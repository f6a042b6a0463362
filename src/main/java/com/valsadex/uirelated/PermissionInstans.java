package com.valsadex.uirelated;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

/** Checks of the storage and camera permissions; the camera one is also asked for here (code 121). */
public class PermissionInstans {
	private static final PermissionInstans instance = new PermissionInstans();

	public static PermissionInstans getInstance() {
		return instance;
	}

	/** From Android 11 all-files access, before it read and write of external storage. */
	public boolean hasStoragePermission(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			return Environment.isExternalStorageManager();
		}
		return granted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
				&& granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	public boolean checkCameraPermission(Context context) {
		return granted(context, Manifest.permission.CAMERA) && granted(context, Manifest.permission.RECORD_AUDIO);
	}

	public void requestCameraPermission(Context context) {
		((Activity) context).requestPermissions(
				new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 121);
	}

	private boolean granted(Context context, String permission) {
		return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
}
