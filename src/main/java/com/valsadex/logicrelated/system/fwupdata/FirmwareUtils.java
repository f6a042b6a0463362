/*
 * Lazily created singleton that decides whether the attached device's firmware version differs
 * from a built-in version string. When the device type is 2 it asks the device directly through
 * the storage command API; otherwise it reads the version stored in the registered network
 * device's info.
 */
package com.valsadex.logicrelated.system.fwupdata;

import android.text.TextUtils;

import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.jni.AOADeviceHandle.AOADeviceFirmInfo;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 类描述：与固件相关 <br/>
 */
public class FirmwareUtils {

	public static final String THE_FIRMWARE_FILE_NAME = ""; // 写死的 文件名
	private static final String THE_FIRMWARE_VERSION = ""; // 写死的 版本号


	private static FirmwareUtils mFirmwareUtils;
	private static Lock reentantLock = new ReentrantLock();

	private FirmwareUtils() {

	}

	/**
	 * Double-checked creation, with the unlock in finally so an exception cannot leave the lock
	 * held.
	 */
	public static FirmwareUtils getInstance() {
		if (mFirmwareUtils == null) {
			try {
				reentantLock.lock();
				if (mFirmwareUtils == null) {
					mFirmwareUtils = new FirmwareUtils();
				}
			} finally {
				reentantLock.unlock();
			}
		}
		return mFirmwareUtils;
	}

	/**
	 * Returns true only when both versions are non-empty and differ by exact string match, so
	 * "1.08" and "1.080" count as different.
	 */
	public boolean detectionFirmware() {
		String currentDeviceVersion = getFirmwareVersion(); // 当前设备版本
		if (TextUtils.isEmpty(currentDeviceVersion)
				|| TextUtils.isEmpty(THE_FIRMWARE_VERSION)
				|| THE_FIRMWARE_VERSION.equals(currentDeviceVersion)) {
			return false;
		}
		return true;
	}

	/**
	 * 获取固件版本号
	 */
	private String getFirmwareVersion() {
		String currentDeviceVersion = ""; // 当前设备版本
		// If the firmware query fails here, the version stays empty, which makes detectionFirmware
		// return false.
		if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
			final AOADeviceFirmInfo aoaDeviceFirmInfo = new AOADeviceFirmInfo();
			final int errCode = UStorageDeviceCommandAPI.getInstance()
					.getFirmwareInfo(aoaDeviceFirmInfo);
			if (0 == errCode) {
				currentDeviceVersion = aoaDeviceFirmInfo.getFwVersion();
				LogWD.writeMsg(this, 8,
						"aoaDeviceFirmInfo.getFwVersion(): "
								+ aoaDeviceFirmInfo.getFwVersion());
			}
		} else {
			currentDeviceVersion = SearchAndRegistHandlerInstance.getInstance()
					.getmRegistUserDeviceInfo().getDeviceInfoBean()
					.getmDeviceVersion();
		}
		return currentDeviceVersion;
	}

}
