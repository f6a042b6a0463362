/*
 * Keeps transfer history paths per device and task type in their own table, and forwards task
 * queries to TransferTaskInfoDataOpt. Saving a path upserts on device, type and path, so a
 * repeated path only gets a new time. Reads return rows newest first, and the last-path lookup is
 * built on that full list. Clearing uses one private helper that deletes under the shared database
 * lock and reports only whether the database call threw.
 */
package com.valsadex.logicrelated.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valsadex.logicrelated.database.transfer.TransferTaskInfoDataOpt;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.logicrelated.system.transfer.transferinfobean.TransferHistoryInfoBean;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.util.ArrayList;
import java.util.List;

/**
 * 传输任务(transferinfo)和传输历史路径(transferhistory). 历史路径的 taskType: 1 上传, 5 其他.
 */
public class TransferDataBaseManager {
    public static final String HISTORY_TABLENAME = "transferhistory";

    /**
     * All transferinfo reads are delegated here; this class only touches that table directly when
     * clearTableData empties it.
     */
    private TransferTaskInfoDataOpt mTransferTaskInfoDataOpt = new TransferTaskInfoDataOpt();

    public List<CopyTaskInfoBean> acceptDownloadOrUploadCopyTaskInfoBean(String devSn, int taskType) {
        return mTransferTaskInfoDataOpt.acceptDownloadOrUploadCopyTaskInfoBean(devSn, taskType);
    }

    /** 保存历史路径, 同一设备同一类型同一路径只保留一条(更新时间). */
    public void saveTransferHistoryInfoBean(TransferHistoryInfoBean bean) {
        LogWD.writeMsg(this, 32, "saveTransferHistoryInfoBean() path = " + bean.getHistoryPath());
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            SQLiteDatabase db = null;
            try {
                db = WDApplication.getInstance().getUniversalStorageSQLite().getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("devSn", bean.getHistoryPathDevSN());
                values.put("taskType", bean.getHistoryPathTaskType());
                values.put("historyPath", bean.getHistoryPath());
                values.put("historyTime", bean.getHistoryPathTime());
                // The update matches devSn, taskType and historyPath, and 0 changed rows means a
                // new path, which is then inserted. For example, saving the same path at time 10
                // and then at 20 leaves one row with time 20.
                if (db.update(HISTORY_TABLENAME, values, "devSn=? and taskType=? and historyPath=?",
                        new String[]{bean.getHistoryPathDevSN(), bean.getHistoryPathTaskType() + "", bean.getHistoryPath()}) == 0) {
                    db.insert(HISTORY_TABLENAME, null, values);
                }
            } catch (Exception e) {
                LogWD.writeMsg(e);
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    /** 历史路径, 最近的在前; 没有时返回空列表. */
    public List<TransferHistoryInfoBean> acceptTransferHistoryInfo(String devSn, int taskType) {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            List<TransferHistoryInfoBean> list = new ArrayList<TransferHistoryInfoBean>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = WDApplication.getInstance().getUniversalStorageSQLite().getReadableDatabase();
                cursor = db.query(HISTORY_TABLENAME, null, "devSn=? and taskType=?", new String[]{devSn, taskType + ""},
                        null, null, "historyTime DESC");
                while (cursor.moveToNext()) {
                    TransferHistoryInfoBean bean = new TransferHistoryInfoBean();
                    bean.setHistoryPathDevSN(cursor.getString(cursor.getColumnIndex("devSn")));
                    bean.setHistoryPathTaskType(cursor.getInt(cursor.getColumnIndex("taskType")));
                    bean.setHistoryPath(cursor.getString(cursor.getColumnIndex("historyPath")));
                    bean.setHistoryPathTime(cursor.getLong(cursor.getColumnIndex("historyTime")));
                    list.add(bean);
                }
            } catch (Exception e) {
                LogWD.writeMsg(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            return list;
        }
    }

    /** 最近一次的历史路径, 没有时返回null. */
    public TransferHistoryInfoBean acceptLastTransferHistoryInfo(String devSn, int taskType) {
        // Loads every matching row to take the first one. An empty list, including one caused by a
        // failed query, gives null.
        List<TransferHistoryInfoBean> list = acceptTransferHistoryInfo(devSn, taskType);
        return list.isEmpty() ? null : list.get(0);
    }

    /** 清除设备某类型的历史路径; 只有数据库出错时返回false. */
    public boolean clearTableDataForDevSn(String devSn, int taskType) {
        return clear(HISTORY_TABLENAME, "devSn=? and taskType=?", new String[]{devSn, taskType + ""});
    }

    /** 磁盘格式化/分区后清除全部传输记录和历史路径. */
    public void clearTableData() {
        // These are two separate deletes, each taking the lock and opening the database on its
        // own. If the first fails, the second still runs.
        clear(TransferTaskInfoDataOpt.TRANSFERINFO_TABLENAME, null, null);
        clear(HISTORY_TABLENAME, null, null);
    }

    private boolean clear(String table, String where, String[] args) {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            SQLiteDatabase db = null;
            try {
                db = WDApplication.getInstance().getUniversalStorageSQLite().getWritableDatabase();
                // The deleted row count is ignored, so deleting nothing still returns true.
                db.delete(table, where, args);
                return true;
            } catch (Exception e) {
                LogWD.writeMsg(e);
                return false;
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }
}
