/*
 * Static helpers for local files: recursive delete, whole-file read, copying an asset to a path,
 * and sharing. Sharing turns each path into a content URI through FileProvider with the authority
 * in FunctionSwitch. It then starts a system chooser that grants the receiving app read access to
 * those URIs.
 */
package com.valsadex.uirelated.otherabout.valsadexUtil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.renvenix.utils.FileMimeType;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Local file helpers; sharing goes through the app's FileProvider (FunctionSwitch.authorities). */
public class FileUtil {

	/** Deletes a file, or a folder with its contents. */
	public static boolean deleteFile(String path) {
		return delete(new File(path));
	}

	/**
	 * Works depth-first, because deleting a folder that still has contents fails. listFiles
	 * returns null for a plain file, so files skip the loop. The result reflects only the
	 * top-level delete; failures on children are ignored.
	 */
	private static boolean delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		return file.delete();
	}

	/** The whole file, or null when it can't be read. */
	public static byte[] getByteForFile(String path) {
		try {
			// Loads the whole file into memory. Any failure, including a missing file, gives null.
			return Files.readAllBytes(new File(path).toPath());
		} catch (Exception e) {
			return null;
		}
	}

	/** Copies the firmware image from the assets to path. */
	public static boolean writeFirewareToSDCard(Context context, String assetName, String path) {
		// Both streams are closed by try-with-resources. Any failure gives false, and a partly
		// written file may then remain at path.
		try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(path)) {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static void shareFile2LocalPath(String path, Context context) {
		File file = new File(path);
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The MIME type comes from the file, so the chooser lists apps that accept that type.
		intent.setType(FileMimeType.getMIMEType(file));
		intent.putExtra(Intent.EXTRA_STREAM, uri(context, file));
		startShare(context, intent);
	}

	public static void shareMultipleFile(List<FileNode> fileNodes, Context context) {
		List<String> paths = new ArrayList<>();
		for (FileNode fileNode : fileNodes) {
			// Each node's device path must be a local file under the FileProvider's configured
			// paths; otherwise getUriForFile throws IllegalArgumentException.
			paths.add(fileNode.getmFileDevPath());
		}
		shareMultipleFile2Path(paths, context);
	}

	public static void shareMultipleFile2Path(List<String> paths, Context context) {
		ArrayList<Uri> uris = new ArrayList<>();
		for (String path : paths) {
			uris.add(uri(context, new File(path)));
		}
		Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		// A wildcard type, since the shared files can be of mixed types.
		intent.setType("*/*");
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		startShare(context, intent);
	}

	private static Uri uri(Context context, File file) {
		return FileProvider.getUriForFile(context, FunctionSwitch.authorities, file);
	}

	private static void startShare(Context context, Intent intent) {
		// FLAG_GRANT_READ_URI_PERMISSION lets the receiving app open the content URIs.
		// FLAG_ACTIVITY_NEW_TASK allows starting from a context that isn't an activity, and the
		// chooser needs the flag on itself too, so it is added to it again.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
