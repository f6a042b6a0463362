/*
 * Selects a firmware image and target version from the attached device's model name, compares the
 * target version with the version the device reports, and tells the delegate whether an upgrade is
 * offered. The upgrade path copies the chosen image from the app assets to the temp transfer
 * folder, reads it back as bytes, and sends it to the device with start, data and end commands.
 * checkFwVersion and conversionFile2Byte share the static version and file-name fields, so the
 * check must run first for the upgrade to send a model other than PI-907. Both public entry points
 * do their work on a new thread, and callbacks arrive on that thread.
 */
package com.valsadex.logicrelated.system.fwup;

import android.content.Context;

import com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.text.TextUtils;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.FileUtil;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.jni.AOADeviceHandle.AOADeviceFirmInfo;
import com.jni.UStorageDeviceModule;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FiramwareUpgradeInstance {

    public static final String firewareName_PI907 = "fw-Power7-PI-907-4.000.050.rom";
	public static final String UPLOAD_FIREWARE_VERSION_STR_PI907 = "4.000.050";

    public static final String firewareName_PSU204 = "fw-Power7-PI-907-4.000.48.rom";
	public static final String UPLOAD_FIREWARE_VERSION_STR_PSU204 = "4.000.040";

	public static final String firewareName_PSU205 = "fw-Power7-PI-907-4.000.48.rom";
	public static final String UPLOAD_FIREWARE_VERSION_STR_PSU205 = "4.000.040";

    public static final String firewareName_PSU175 = "fw-Power7-uStorage-fangcun-PSU175-1.22.rom";
    public static final String UPLOAD_FIREWARE_VERSION_STR_PSU175 = "1.22";

    public static final String firewareName_M6 = "fw-Power7-uStorage-meishi-M6-1.08.rom";
	public static final String UPLOAD_FIREWARE_VERSION_STR_M6 = "1.08";

	/**
	 * Mutable target values that start as the PI-907 pair; checkFwVersion replaces both for each
	 * recognised model, and conversionFile2Byte later reads firewareName.
	 */
	public static String UPLOAD_FIREWARE_VERSION_STR = UPLOAD_FIREWARE_VERSION_STR_PI907;// 正式上传固件
    public static String firewareName = firewareName_PI907;
	/**
	 * Holds the version the device reported in the last successful check.
	 */
	private static String DEVICW_CURRENT_FW_VERSION;

	private static Lock mLock = new ReentrantLock();
	private static FiramwareUpgradeInstance instance;
	/**
	 * Set by checkFwVersion to true when an upgrade is offered and to false when the device is
	 * already current.
	 */
	private boolean FW_IS_UPGRADE = false;//表示固件是否处于升级中 默认false
	private IFiramwareUpgradeDelegate iFiramwareUpgradeDelegate;

	/**
	 * A second null check made while holding the lock ensures that concurrent first callers end up
	 * with the same instance.
	 */
	public static FiramwareUpgradeInstance getInstance() {
		if (instance == null) {
			mLock.lock();
			if (instance == null) {
				instance = new FiramwareUpgradeInstance();
			}
			mLock.unlock();
		}
		return instance;
	}

	// 检测固件
	public void checkFwUpBegin(final IFiramwareUpgradeDelegate iFiramwareUpgradeDelegate) {
		// Kept in the field because the upgrade path reports errors through it, while
		// checkFwVersion is handed the parameter directly.
		this.iFiramwareUpgradeDelegate = iFiramwareUpgradeDelegate;

		// A new thread is started on every call, so repeated calls run checks concurrently and
		// write to the same static fields.
		new Thread() {
			public void run() {
				checkFwVersion(iFiramwareUpgradeDelegate);// 检测硬件版本 错误回调 或者 升级
			};
		}.start();
	}
	// 固件升级
	public void fwUpgradeBegin(final IFiramwareUpgradeDelegate iFiramwareUpgradeDelegate, final Context context) {
		this.iFiramwareUpgradeDelegate = iFiramwareUpgradeDelegate;

		new Thread() {
			public void run() {
				conversionFile2Byte(context);//耗时不确定因素
			};
		}.start();
	}
	
	/**
	 *
	 * 检测固件版本
	 *
	 * @param iFiramwareUpgradeDelegate
	 */
	private void checkFwVersion(IFiramwareUpgradeDelegate iFiramwareUpgradeDelegate) {
		AOADeviceFirmInfo aoaDeviceFirmInfo = new AOADeviceFirmInfo();
		// Zero means the device answered; on any other code the result is only logged, and the
		// delegate gets no callback.
		int errCode = UStorageDeviceModule.getInstance().gStorageCommandHandle.aoaGetFirmInfo(aoaDeviceFirmInfo);
		if(0 == errCode){

			// PSU-204 and PSU-205 map to the same image and version. A non-empty unknown model
			// returns without any callback. An empty model name falls through to the M6 values.
			if("uStorage-GP-PI907".equals(aoaDeviceFirmInfo.getModelName())||"PI-907".equals(aoaDeviceFirmInfo.getModelName())){
				UPLOAD_FIREWARE_VERSION_STR = UPLOAD_FIREWARE_VERSION_STR_PI907;
				firewareName = firewareName_PI907;
			}else if("PSU-204".equals(aoaDeviceFirmInfo.getModelName())){
				UPLOAD_FIREWARE_VERSION_STR = UPLOAD_FIREWARE_VERSION_STR_PSU204;
				firewareName = firewareName_PSU204;
			}else if("PSU-205".equals(aoaDeviceFirmInfo.getModelName())){
				UPLOAD_FIREWARE_VERSION_STR = UPLOAD_FIREWARE_VERSION_STR_PSU205;
				firewareName = firewareName_PSU205;
			}else if("PSU-175".equals(aoaDeviceFirmInfo.getModelName())){
				UPLOAD_FIREWARE_VERSION_STR = UPLOAD_FIREWARE_VERSION_STR_PSU175;
				firewareName = firewareName_PSU175;
			}else if("M6".equals(aoaDeviceFirmInfo.getModelName())){
				aoaDeviceFirmInfo.getFwVersion();
				UPLOAD_FIREWARE_VERSION_STR = UPLOAD_FIREWARE_VERSION_STR_M6;
				firewareName = firewareName_M6;
			}else if(!TextUtils.isEmpty(aoaDeviceFirmInfo.getModelName())){
				LogWD.writeMsg(this, 8,"不支持升级设备型号 " + aoaDeviceFirmInfo.getModelName());
				return;
			} else {
				UPLOAD_FIREWARE_VERSION_STR = UPLOAD_FIREWARE_VERSION_STR_M6;
				firewareName = firewareName_M6;
			}
			DEVICW_CURRENT_FW_VERSION = aoaDeviceFirmInfo.getFwVersion();//设备当前固件版本

			LogWD.writeMsg(this, 8,"设备固件版本： "+DEVICW_CURRENT_FW_VERSION+" UPLOAD_FIREWARE_VERSION_STR: "+ UPLOAD_FIREWARE_VERSION_STR);

			// With no model name, an upgrade is always offered, and "1.00" is reported as the
			// current version in place of the device's value.
			if(TextUtils.isEmpty(aoaDeviceFirmInfo.getModelName())){
				LogWD.writeMsg(this, 8,"固件信息不一致 提示用户");
				FW_IS_UPGRADE = true;
				iFiramwareUpgradeDelegate.checkFwVersion(true, "1.00", UPLOAD_FIREWARE_VERSION_STR);
			}else{

				// Versions are compared segment by segment as numbers, e.g. "4.000.050" against
				// "4.000.048", so an upgrade is offered. Non-digit characters in a segment are
				// ignored and missing segments count as zero.
				String deliveryVersion = UPLOAD_FIREWARE_VERSION_STR;
				String deviceVersion = DEVICW_CURRENT_FW_VERSION;
				// A result of zero or below means the packaged version is not newer. For example,
				// M6 "1.08" against a device at "1.08" gives 0, so no upgrade is offered.
				if(compareVersion(deliveryVersion, deviceVersion) <= 0){
					LogWD.writeMsg(this, 8,"新固件版本比当前固件低 无需处理");
					FW_IS_UPGRADE = false;
					iFiramwareUpgradeDelegate.checkFwVersion(false, DEVICW_CURRENT_FW_VERSION, UPLOAD_FIREWARE_VERSION_STR);
				}else{
					LogWD.writeMsg(this, 8,"固件信息不一致 提示用户");
					FW_IS_UPGRADE = true;
					iFiramwareUpgradeDelegate.checkFwVersion(true, DEVICW_CURRENT_FW_VERSION, UPLOAD_FIREWARE_VERSION_STR);
				}
			}
		}else{
			LogWD.writeMsg(this, 8,"获取固件信息出错：errCode "+errCode);
		}
	}

	/**
	 * 1.从assets读取固件
	 * 2.将字节流保存到SD卡
	 * 3.从SD卡取出字节流
	 * @param context
	 */
	private void conversionFile2Byte(Context context) {
		// Uses the firewareName left by the last check; without a prior check, the PI-907 image is
		// sent.
		String f2Path = AppPathInfo.getTempTransferDownloadPath() + firewareName;
		UtilTools.createFolderInSdcard(AppPathInfo.getTempTransferDownloadPath());
		// A failed copy and an empty or unreadable file both report -11 with a detail of -1, so
		// the delegate cannot tell them apart.
		boolean success = FileUtil.writeFirewareToSDCard(context, firewareName, f2Path);
		if(success){
			byte[] firewareData = FileUtil.getByteForFile(f2Path);
			if (firewareData!=null && firewareData.length>0) {
				//校验固件大小 防止固件损坏
				fwUpHandler(firewareData);
			}else{
				iFiramwareUpgradeDelegate.checkOrUpError(-11, -1);
				LogWD.writeMsg(this, 8,"获取byte[]出错 ");
			}
		}else{
			iFiramwareUpgradeDelegate.checkOrUpError(-11, -1);
			LogWD.writeMsg(this, 8,"下载出错 ");
		}
	}

	/**
	 * 固件升级处理
	 */
	private void fwUpHandler(byte[] firewareData) {

		LogWD.writeMsg(this, 8,"准备升级 ");
		//START
		int openCode = UStorageDeviceModule.getInstance().gStorageCommandHandle.aoaUpdateStart();
		if(openCode!=0){
			LogWD.writeMsg(this, 512,"准备升级错误 begainUpgrade() 错误码: "+openCode);
			iFiramwareUpgradeDelegate.checkOrUpError(-12, openCode);
			return;
		}
		//DATA
		int sendDataCode = UStorageDeviceModule.getInstance().gStorageCommandHandle.aoaUpdateData(firewareData,firewareData.length);
		// The data call returns the number of bytes it accepted; any count other than the full
		// image length counts as failure.
		if(sendDataCode!=firewareData.length){
			LogWD.writeMsg(this, 512,"升级错误  startUpgrade()"+sendDataCode);
			iFiramwareUpgradeDelegate.checkOrUpError(-13, sendDataCode);
			return;
		}
		//END
		int endCode = UStorageDeviceModule.getInstance().gStorageCommandHandle.aoaUpdateEnd();
		// Only an end code of 0 leads to fwUpgradeFinish.
		if(endCode==0){//表示固件传递完成
			iFiramwareUpgradeDelegate.fwUpgradeFinish();
		}else{
			LogWD.writeMsg(this, 512,"升级结束错误  endUpgrade"+endCode);
			iFiramwareUpgradeDelegate.checkOrUpError(-14, endCode);
		}
	}

	/**
	 * Strips the dots and parses the rest, e.g. "1.08" -> 108. It throws on non-digit
	 * parts.
	 */
	private int conversionFw(String currentVersion) {
		return Integer.valueOf(currentVersion.replace(".",""));
	}

	/**
	 * Segments are compared as digit strings with no integer parsing, so long segments cannot
	 * overflow. A longer string is the larger number once leading zeros are removed; strings of
	 * equal length are compared character by character. For example, "1.22" against "1.9" yields
	 * length 2 versus 1, a positive result. Only the sign of the result is meaningful.
	 */
	private static int compareVersion(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			// Removing leading zeros turns "000" into "", so an all-zero segment equals a missing
			// one.
			String sa = i < pa.length ? pa[i].replaceAll("\\D", "").replaceFirst("^0+", "") : "";
			String sb = i < pb.length ? pb[i].replaceAll("\\D", "").replaceFirst("^0+", "") : "";
			if (sa.length() != sb.length()) {
				return sa.length() - sb.length();
			}
			int c = sa.compareTo(sb);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

}
