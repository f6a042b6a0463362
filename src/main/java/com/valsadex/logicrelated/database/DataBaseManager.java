/*
 * A lazily created singleton that owns the per-feature table managers and the code for three
 * tables in the shared UniversalStorageSQLite helper. Every table method locks on that helper,
 * opens a database, works, and closes it in finally. Calls from different threads therefore run
 * one at a time, and no handle outlives a call. Quick links and recent items share
 * saveFileNodeRecord and deleteRecord, keyed by devSn and filePath. Search keys are keyed by devSn
 * and searchKey. Database errors are logged and returned as false or as empty or partial lists,
 * never thrown.
 */
package com.valsadex.logicrelated.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valsadex.logicrelated.database.backup.BackupDataBaseManager;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.functionview.filemanager.searchfile.bean.SearchKeyInfoBean;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库管理: 各功能表的管理对象, 以及快速访问(quicklinkinfo), 最近访问(recentinfo), 搜索记录(searchkeyinfo)表.
 */
public class DataBaseManager {
    public static final String QUICKLINK_TABLENAME = "quicklinkinfo";
    public static final String RECENT_TABLENAME = "recentinfo";
    public static final String SEARCHKEY_TABLENAME = "searchkeyinfo";

    private static DataBaseManager mDataBaseManager;

    /**
     * Built with the singleton; each getter always returns this same object.
     */
    private BackupDataBaseManager mBackupDataBaseManager = new BackupDataBaseManager();
    private MusicSQLManager mMusicSQLManager = new MusicSQLManager();
    private RegistUserDataBaseManager mRegistUserDataBaseManager = new RegistUserDataBaseManager();
    private TransferDataBaseManager mTransferDataBaseManager = new TransferDataBaseManager();

    /**
     * Synchronized, so two threads calling at once cannot each create an instance.
     */
    public static synchronized DataBaseManager getInstance() {
        if (mDataBaseManager == null) {
            mDataBaseManager = new DataBaseManager();
        }
        return mDataBaseManager;
    }

    public BackupDataBaseManager getmBackupDataBaseManager() {
        return mBackupDataBaseManager;
    }

    public MusicSQLManager getmMusicSQLManager() {
        return mMusicSQLManager;
    }

    public RegistUserDataBaseManager getmRegistUserDataBaseManager() {
        return mRegistUserDataBaseManager;
    }

    public TransferDataBaseManager getmTransferDataBaseManager() {
        return mTransferDataBaseManager;
    }

    /** 添加到快速访问, 已存在时也算成功. */
    public boolean saveQuickLinkInfoBean(String devSn, FileNode fileNode) {
        LogWD.writeMsg(this, 32, "saveQuickLinkInfoBean() devSn = " + devSn);
        // True both when an existing row was updated and when a new row was inserted.
        return saveFileNodeRecord(QUICKLINK_TABLENAME, devSn, fileNode);
    }

    /** 添加到最近访问, 已存在时更新访问时间. */
    public void saveRecentInfoBean(String devSn, FileNode fileNode) {
        LogWD.writeMsg(this, 32, "saveRecentInfoBean() devSn = " + devSn);
        // The result is ignored, so a failed save is only logged.
        saveFileNodeRecord(RECENT_TABLENAME, devSn, fileNode);
    }

    public boolean deleteQuickLinkFromDevsnAndPath(String devSn, String path) {
        // True only when at least one row matched; no match and a database error both give false.
        return deleteRecord(QUICKLINK_TABLENAME, "devSn=? and filePath=?", new String[]{devSn, path});
    }

    public boolean deleteRecentFromDevsnAndPath(String devSn, String path) {
        return deleteRecord(RECENT_TABLENAME, "devSn=? and filePath=?", new String[]{devSn, path});
    }

    /** 保存搜索关键字, 同一设备同一关键字只保留一条(更新路径和时间). */
    public void saveSearchKeyInfoBean(SearchKeyInfoBean bean) {
        LogWD.writeMsg(this, 32, "saveSearchKeyInfoBean() key = " + bean.getmSearchHistoryKey());
        // Locks the same helper object as every other method, so this open and close cannot
        // interleave with another method's close.
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            SQLiteDatabase db = null;
            try {
                db = WDApplication.getInstance().getUniversalStorageSQLite().getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("devSn", bean.getmSearchHistoryDevSN());
                values.put("searchKey", bean.getmSearchHistoryKey());
                values.put("searchPath", bean.getmSearchPath());
                values.put("searchTime", bean.getmSearchTime());
                // Updates first and inserts only when no row matched, giving one row per devSn and
                // key. Searching cat twice on one device leaves a single row with the newer path
                // and time.
                if (db.update(SEARCHKEY_TABLENAME, values, "devSn=? and searchKey=?",
                        new String[]{bean.getmSearchHistoryDevSN(), bean.getmSearchHistoryKey()}) == 0) {
                    db.insert(SEARCHKEY_TABLENAME, null, values);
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

    /** 设备的搜索记录, 最近的在前; 没有记录时返回空列表. */
    public List<SearchKeyInfoBean> acceptSearchKeyInfoBean(String devSn) {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            List<SearchKeyInfoBean> list = new ArrayList<SearchKeyInfoBean>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = WDApplication.getInstance().getUniversalStorageSQLite().getReadableDatabase();
                // searchTime 为毫秒数字符串
                cursor = db.query(SEARCHKEY_TABLENAME, null, "devSn=?", new String[]{devSn}, null, null,
                        "CAST(searchTime AS INTEGER) DESC");
                while (cursor.moveToNext()) {
                    SearchKeyInfoBean bean = new SearchKeyInfoBean();
                    bean.setmSearchHistoryDevSN(cursor.getString(cursor.getColumnIndex("devSn")));
                    bean.setmSearchHistoryKey(cursor.getString(cursor.getColumnIndex("searchKey")));
                    bean.setmSearchPath(cursor.getString(cursor.getColumnIndex("searchPath")));
                    bean.setmSearchTime(cursor.getString(cursor.getColumnIndex("searchTime")));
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
            // Returned while still holding the lock; after an error it holds the rows read before
            // the failure.
            return list;
        }
    }

    public boolean deleteSearchRecordFromDevsnAndKey(String devSn, String key) {
        return deleteRecord(SEARCHKEY_TABLENAME, "devSn=? and searchKey=?", new String[]{devSn, key});
    }

    /** 清除设备的全部搜索记录; 只有数据库出错时返回false. */
    public boolean clearSearchTableDataForDevSn(String devSn) {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            SQLiteDatabase db = null;
            try {
                db = WDApplication.getInstance().getUniversalStorageSQLite().getWritableDatabase();
                // Deleting zero rows still counts as success.
                db.delete(SEARCHKEY_TABLENAME, "devSn=?", new String[]{devSn});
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

    private boolean saveFileNodeRecord(String table, String devSn, FileNode fileNode) {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            boolean isSuccess = false;
            SQLiteDatabase db = null;
            try {
                db = WDApplication.getInstance().getUniversalStorageSQLite().getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("devSn", devSn);
                // Keyed by the device path; for local nodes built by LocalConversionUtil, this
                // equals the local path.
                values.put("filePath", fileNode.getmFileDevPath());
                values.put("fileName", fileNode.getmFileName());
                // saveTime is refreshed on every save, so saving an existing entry again moves its
                // time forward.
                values.put("saveTime", System.currentTimeMillis());
                // The || short-circuits, so the insert runs only when the update changed no row;
                // an insert result of -1 leaves isSuccess false.
                isSuccess = db.update(table, values, "devSn=? and filePath=?",
                        new String[]{devSn, fileNode.getmFileDevPath()}) > 0
                        || db.insert(table, null, values) != -1;
            } catch (Exception e) {
                LogWD.writeMsg(e);
            } finally {
                if (db != null) {
                    db.close();
                }
            }
            // Logged after the database is closed; a caught exception shows here as false.
            LogWD.writeMsg(this, 32, "saveFileNodeRecord() " + table + " isSuccess = " + isSuccess);
            return isSuccess;
        }
    }

    // 删除了至少一条记录时返回true
    private boolean deleteRecord(String table, String where, String[] args) {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            boolean isSuccess = false;
            SQLiteDatabase db = null;
            try {
                db = WDApplication.getInstance().getUniversalStorageSQLite().getWritableDatabase();
                // Any database error leaves isSuccess false, the same as matching no row.
                isSuccess = db.delete(table, where, args) > 0;
            } catch (Exception e) {
                LogWD.writeMsg(e);
            } finally {
                if (db != null) {
                    db.close();
                }
            }
            LogWD.writeMsg(this, 32, "deleteRecord() " + table + " isSuccess = " + isSuccess);
            return isSuccess;
        }
    }
}
