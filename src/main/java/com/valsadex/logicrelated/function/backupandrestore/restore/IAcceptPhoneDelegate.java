/*
 * Single callback that receives the map from phone name to its restorable data when the backup
 * directory check ends.
 */
package com.valsadex.logicrelated.function.backupandrestore.restore;

import com.valsadex.logicrelated.function.backupandrestore.restore.bean.RestoreDataBean;

import java.util.HashMap;
import java.util.List;

/**
 * 读取已备份手机(目录)完成回调
 */
public interface IAcceptPhoneDelegate {

    void checkBackupDirFinish(HashMap<String, List<RestoreDataBean>> restoreData);
}
