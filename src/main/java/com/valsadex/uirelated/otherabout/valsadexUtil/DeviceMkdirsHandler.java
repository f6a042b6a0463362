/*
 * Creates a folder chain on the device and reports the result to the delegate. The report is made
 * synchronously, on the calling thread, before creatMkdirs returns. Type 4 devices use java.io
 * folders directly. Other devices create the root and then each path level in turn through the
 * storage command API.
 */
package com.valsadex.uirelated.otherabout.valsadexUtil;

import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;

import java.io.File;

/**
 * Creates a backup folder chain on the device, level by level, and reports the full path: HID/OTG
 * disks (type 4) are plain folders, other devices go through the storage command API.
 */
public class DeviceMkdirsHandler {
	private final IDeviceMkdirsDelegate delegate;

	public DeviceMkdirsHandler(IDeviceMkdirsDelegate delegate) {
		this.delegate = delegate;
	}

	/** rootDir + path (path starts with "/"); obj comes back unchanged in mkdirsFinsih. */
	public void creatMkdirs(String rootDir, String path, Object obj) {
		String folder = rootDir + path;
		boolean ok;
		if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {
			ok = new File(folder).isDirectory() || new File(folder).mkdirs();
		} else {
			// The root is created first, then each non-empty segment in turn: rootDir "/R" with
			// path "/A/B" creates /R, /R/A and /R/A/B. Because of the && short-circuit, no further
			// level is tried after the first failure.
			ok = mkdir(rootDir);
			String current = rootDir;
			for (String name : path.split("/")) {
				if (!name.isEmpty()) {
					current += "/" + name;
					ok = ok && mkdir(current);
				}
			}
		}
		delegate.mkdirsFinsih(ok, folder, obj);
	}

	private static boolean mkdir(String path) {
		UStorageDeviceCommandAPI api = UStorageDeviceCommandAPI.getInstance();
		// A path that already exists counts as success; otherwise createFile must return 0.
		return api.isFileExistAtPath(path) || api.createFile(path, true, System.currentTimeMillis()) == 0;
	}

	public interface IDeviceMkdirsDelegate {
		void mkdirsFinsih(boolean isSuccessful, String folderPath, Object obj);
	}
}
