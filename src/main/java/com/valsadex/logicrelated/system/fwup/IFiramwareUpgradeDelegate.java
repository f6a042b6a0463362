package com.valsadex.logicrelated.system.fwup;

/**
 * 固件检查/升级回调
 */
public interface IFiramwareUpgradeDelegate {

    void checkFwVersion(boolean hasNew, String deviceFw, String newFw);

    void checkOrUpError(int code, int action);

    void fwUpgradeFinish();
}
