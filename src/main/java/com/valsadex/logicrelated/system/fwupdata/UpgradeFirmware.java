package com.valsadex.logicrelated.system.fwupdata;

import android.content.Context;

import com.valsadex.logicrelated.system.fwup.FiramwareUpgradeInstance;
import com.valsadex.logicrelated.system.fwup.IFiramwareUpgradeDelegate;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

/**
 * 固件升级: 交给 FiramwareUpgradeInstance 把固件发给设备 (start, data, end),
 * 结果转成 ProgressCallBackInterface 回调
 */
public class UpgradeFirmware implements IFiramwareUpgradeDelegate {

	private Context mContext;
	private ProgressCallBackInterface mCallBackInterface;

	public UpgradeFirmware(Context context, ProgressCallBackInterface callBackInterface) {
		mContext = context;
		mCallBackInterface = callBackInterface;
	}

	public void upgradeFirmware() {
		FiramwareUpgradeInstance.getInstance().fwUpgradeBegin(this, mContext);
	}

	@Override
	public void checkFwVersion(boolean hasNew, String deviceFw, String newFw) {
	}

	@Override
	public void checkOrUpError(int code, int action) {
		LogWD.writeMsg(this, 512, "升级失败 code: " + code + " action: " + action);
		mCallBackInterface.transmissionEnd(false);
	}

	@Override
	public void fwUpgradeFinish() {
		mCallBackInterface.inTransmission(100);
		mCallBackInterface.transmissionEnd(true);
	}
}
