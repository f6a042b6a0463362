/*
 * Keeps one row per backed-up file in the phonebackupinfo table, so the app can tell whether a
 * file was already backed up. The table lives in the application's shared universal SQLite helper.
 * The public methods hand their filters to the private query and delete helpers, which either
 * build PhoneBackupInfo objects or report whether any rows were removed. Saving updates the row
 * matching sn and sourcePath and inserts a new row only if none matched. Every call locks on the
 * same helper object and opens and closes its own database handle inside that lock, so calls from
 * different threads run one at a time. Failures are logged and come back as false or an empty
 * list; they are never thrown.
 */
package com.valsadex.logicrelated.database.backup;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.functionview.camerabackup.backupshow.bean.PhoneBackupInfo;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机备份记录(phonebackupinfo): 每备份一个文件保存一条, 用于判断文件是否已备份.
 */
public class BackupDataBaseManager {
    /**
     * Public because other code refers to the table by this name; every statement in this class
     * targets only this table.
     */
    public static final String PHONEBACKUP_TABLENAME = "phonebackupinfo";

    /** 保存备份记录, 同一设备同一备份路径(sourcePath)已有记录时更新. */
    public boolean savePhoneBackupInfo(PhoneBackupInfo info) {
        LogWD.writeMsg(this, 32, "savePhoneBackupInfo() sourcePath = " + info.getSourcePath());
        // VideoPlayRecordingDataOpt locks on the same helper object, so work on both tables is
        // serialized and one call cannot close a handle while another is still using it.
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            boolean isSuccess = false;
            SQLiteDatabase db = null;
            try {
                db = WDApplication.getInstance().getUniversalStorageSQLite().getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("sn", info.getSn());
                values.put("name", info.getName());
                values.put("size", info.getSize());
                values.put("time", info.getTime());
                values.put("defaultpath", info.getDefaultpath());
                values.put("cameraList", info.getCameraList());
                values.put("sourcePath", info.getSourcePath());
                // Because || short-circuits, the insert runs only when the update changed no rows.
                // Example: if a row with sn "A" and sourcePath "/x" exists, the update returns 1,
                // the result is true and nothing is inserted; otherwise a new row is added. The
                // result is false if the insert returns -1 or an exception is thrown.
                isSuccess = db.update(PHONEBACKUP_TABLENAME, values, "sn=? and sourcePath=?",
                        new String[]{info.getSn(), info.getSourcePath()}) > 0
                        || db.insert(PHONEBACKUP_TABLENAME, null, values) != -1;
            } catch (Exception e) {
                LogWD.writeMsg(e);
            } finally {
                if (db != null) {
                    // The handle is closed in finally, so it is released even when the statement
                    // throws.
                    db.close();
                }
            }
            return isSuccess;
        }
    }

    /** 文件是否已备份: 设备SN, 文件名, 大小, 时间和默认备份路径都相同. */
    public boolean isExistBackupRecord(String sn, String name, String size, String time, String defaultPath) {
        // All five columns must match, compared as text. A file whose size or time string differs
        // in any way from the stored one counts as not backed up.
        return !query("sn=? and name=? and size=? and time=? and defaultpath=?",
                new String[]{sn, name, size, time, defaultPath}).isEmpty();
    }

    /** 设备的全部备份记录; 没有时返回空列表. */
    public List<PhoneBackupInfo> acceptRecentBeanFromSn(String sn) {
        // Rows come back in ascending id order; on a database error the list is empty or holds
        // only the rows read before the failure.
        return query("sn=?", new String[]{sn});
    }

    /**
     * Returns true only if at least one row was removed; false when nothing matched or the delete
     * failed.
     */
    public boolean deleteBackupDataDevsnAndPath(String sn, String sourcePath) {
        return delete("sn=? and sourcePath=?", new String[]{sn, sourcePath});
    }

    /** 删除默认备份路径为 defaultPath 的全部记录. */
    public void deletePhoneBackupInfoRecordFromPath(String defaultPath) {
        // The result is ignored, so callers cannot tell whether anything was deleted.
        delete("defaultpath=?", new String[]{defaultPath});
    }

    /**
     * Shared reader for both lookups; where and args are passed through unchanged, so each "?" in
     * where needs a matching entry in args.
     */
    private List<PhoneBackupInfo> query(String where, String[] args) {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            List<PhoneBackupInfo> list = new ArrayList<PhoneBackupInfo>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = WDApplication.getInstance().getUniversalStorageSQLite().getReadableDatabase();
                // A null column list selects all columns, and sorting by id keeps rows in
                // insertion order.
                cursor = db.query(PHONEBACKUP_TABLENAME, null, where, args, null, null, "id");
                // If any read throws, for example because a named column is missing, the loop ends
                // and only the rows added so far are returned.
                while (cursor.moveToNext()) {
                    PhoneBackupInfo info = new PhoneBackupInfo();
                    info.setSn(cursor.getString(cursor.getColumnIndex("sn")));
                    info.setName(cursor.getString(cursor.getColumnIndex("name")));
                    info.setSize(cursor.getString(cursor.getColumnIndex("size")));
                    info.setTime(cursor.getString(cursor.getColumnIndex("time")));
                    info.setDefaultpath(cursor.getString(cursor.getColumnIndex("defaultpath")));
                    info.setCameraList(cursor.getString(cursor.getColumnIndex("cameraList")));
                    info.setSourcePath(cursor.getString(cursor.getColumnIndex("sourcePath")));
                    list.add(info);
                }
            } catch (Exception e) {
                LogWD.writeMsg(e);
            } finally {
                // The cursor is closed before the database that produced it.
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

    private boolean delete(String where, String[] args) {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            boolean isSuccess = false;
            SQLiteDatabase db = null;
            try {
                db = WDApplication.getInstance().getUniversalStorageSQLite().getWritableDatabase();
                // Counts as success only when at least one row was removed, so deleting an absent
                // record returns false.
                isSuccess = db.delete(PHONEBACKUP_TABLENAME, where, args) > 0;
            } catch (Exception e) {
                LogWD.writeMsg(e);
            } finally {
                if (db != null) {
                    db.close();
                }
            }
            // Logged after the handle is closed, with the filter text but not its arguments.
            LogWD.writeMsg(this, 32, "delete() " + where + " isSuccess = " + isSuccess);
            return isSuccess;
        }
    }
}
