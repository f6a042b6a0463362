/*
 * Entry point for restore. It asks CheckBackupDirEnvironment to scan the device's backup
 * directories, keeps the resulting map from phone name to restorable data, and forwards that map
 * to the current delegate. A restore for a chosen phone then runs through a new
 * RestoreTransferHandler built from that phone's list. The scan must finish before
 * startRestoreHandler is called, because the handler reads the cached map.
 */
package com.valsadex.logicrelated.function.backupandrestore.restore;

import android.content.Context;

import com.valsadex.logicrelated.function.backupandrestore.IBackupOrRestoreDelegate;
import com.valsadex.logicrelated.function.backupandrestore.restore.acceptphone.CheckBackupDirEnvironment;
import com.valsadex.logicrelated.function.backupandrestore.restore.bean.RestoreDataBean;
import com.valsadex.logicrelated.function.backupandrestore.restore.restoretransfer.RestoreTransferHandler;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 还原入口: 读取设备上已备份的手机 (手机名 -> 可还原数据), 再按所选手机开始/取消还原
 */
public class RestoreBackupDataHandler implements IAcceptPhoneDelegate {

    /**
     * Replaced by each acceptPhoneBackupData call, so scan results go only to the most recent
     * caller.
     */
    private IAcceptPhoneDelegate iAcceptPhoneDelegate;
    /**
     * Starts empty and is replaced wholesale by each finished scan.
     */
    private HashMap<String, List<RestoreDataBean>> mRestoreData = new HashMap<>();
    private RestoreTransferHandler mRestoreTransferHandler;

    public RestoreBackupDataHandler(IAcceptPhoneDelegate iAcceptPhoneDelegate) {
        this.iAcceptPhoneDelegate = iAcceptPhoneDelegate;
    }

    //AcceptRootDir -> Backup 目录 -> 各类型下的手机名, 完成后回调 checkBackupDirFinish
    public void acceptPhoneBackupData(IAcceptPhoneDelegate iAcceptPhoneDelegate) {
        this.iAcceptPhoneDelegate = iAcceptPhoneDelegate;
        // This instance is passed as the delegate, so results are cached here before being
        // forwarded.
        new CheckBackupDirEnvironment(new SpUtils(WDApplication.getInstance()), this).acceptRootDir();
    }

    @Override
    public void checkBackupDirFinish(HashMap<String, List<RestoreDataBean>> restoreData) {
        // Before any scan finishes the map is empty, so mRestoreData.get returns null for every
        // phone name.
        mRestoreData = restoreData;
        LogWD.writeMsg(this, 16384, "可还原手机数: " + restoreData.size());
        if (iAcceptPhoneDelegate != null) {
            iAcceptPhoneDelegate.checkBackupDirFinish(restoreData);
        }
    }

    //还原所选手机的已选类型
    public void startRestoreHandler(Context context, String phoneName, IBackupOrRestoreDelegate iBackupOrRestoreDelegate) {
        // Each call replaces the previous handler, so cancelRestore can only reach the most
        // recently started restore.
        mRestoreTransferHandler = new RestoreTransferHandler(context, mRestoreData.get(phoneName), iBackupOrRestoreDelegate);
        mRestoreTransferHandler.restoreHandleBegin();
    }

    public void cancelRestore() {
        if (mRestoreTransferHandler != null) {
            mRestoreTransferHandler.cancelRestore();
        }
    }

    /**
     * Returns the live map itself, not a copy; changes made by the caller affect later restores.
     */
    public HashMap<String, List<RestoreDataBean>> getmRestoreData() {
        return mRestoreData;
    }
}
