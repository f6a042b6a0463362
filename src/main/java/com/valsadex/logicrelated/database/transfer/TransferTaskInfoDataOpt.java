/*
 * Stores and reads copy-task records in the transferinfo table of the application's shared SQLite
 * helper. Every method holds that helper object's monitor, so reads and writes from different
 * threads do not interleave. A task is identified by nine columns: device serial, task type,
 * operate type, source folder and name, save folder and name, file size and folder flag. Saving
 * looks that key up, inserts a row when none matches and updates the matching rows otherwise, then
 * reads the row back to copy its transferID into the bean. One cursor-mapping method builds beans
 * for both the single-row lookup and the per-device listing, which returns one task type in
 * reverse cursor order.
 */
package com.valsadex.logicrelated.database.transfer;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no state of its own. The helper object returned by WDApplication is both the lock and the
 * source of every database handle, and each method opens a handle and closes it in a finally
 * block.
 */
public class TransferTaskInfoDataOpt {
    /**
     * Table holding one row per copy task; every query and write in this class targets it.
     */
    public static final String TRANSFERINFO_TABLENAME = "transferinfo";
    /**
     * Row id column. It is read into the bean's id, but insert and update here never put it, so
     * its value comes from the table itself.
     */
    public static final String TRANSFERINFO_TASKID = "transferID";
    public static final String TRANSFERINFO_DEVSN = "devSn";
    public static final String TRANSFERINFO_TASKTYPE = "taskType";
    public static final String TRANSFERINFO_OPERATETYPE = "operateType";
    public static final String TRANSFERINFO_FILEFOLDER = "fileFolder";
    public static final String TRANSFERINFO_FILENAME = "fileName";
    public static final String TRANSFERINFO_SAVEFOLDER = "saveFolder";
    public static final String TRANSFERINFO_SAVENAME = "saveName";
    public static final String TRANSFERINFO_FILESIZE = "fileSize";
    /**
     * Holds the bean's createTime, both when written and when read back.
     */
    public static final String TRANSFERINFO_FILETIME = "fileTime";
    public static final String TRANSFERINFO_ERRORCODE = "errorCode";
    public static final String TRANSFERINFO_FILETYPEMARKED = "fileTypeMarked";
    /**
     * Stored as an int rather than a boolean, using the encoding noted beside the writes below.
     */
    public static final String TRANSFERINFO_ISFOLDER = "isFolder";


    /**
     * Upsert entry point. It returns true when the insert or update succeeded, and only then also
     * sets the bean's id from the stored row.
     */
    public boolean saveCopyTaskInfoBeanInfo(CopyTaskInfoBean copyTaskInfoBean) {
        LogWD.writeMsg(this, 32, "saveCopyTaskInfoBeanInfo");
        boolean isSuccess;
        // Java monitors are reentrant, so the nested calls below take the same lock again without
        // blocking.
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            isSuccess = false;
            // All nine key values come from the bean. A bean matching an existing row on all nine
            // is treated as an update of that row, while changing any one of them, for example a
            // different saveName, leads to a new row instead.
            if (!isExistRecord(copyTaskInfoBean.getDevSn(), copyTaskInfoBean.getTaskType(),copyTaskInfoBean.getOperateType(),copyTaskInfoBean.getFileFolder(),copyTaskInfoBean.getFileName(),copyTaskInfoBean.getSaveFolder(),copyTaskInfoBean.getSaveName(),copyTaskInfoBean.getFileSize(),copyTaskInfoBean.isFolder())) {
                isSuccess = insertCopyTaskInfoBeanInfoRecord(copyTaskInfoBean);
            } else {
                isSuccess = updateCopyTaskInfoBeanInfoRecord(copyTaskInfoBean);
            }
            if (isSuccess) {
                // The key query is repeated after the write, so the bean gets the id of the first
                // matching row. If this lookup finds nothing, the bean's id is left as it was.
                CopyTaskInfoBean mCopyTaskInfoBean = acceptCopyTaskInfoBeanInfo(copyTaskInfoBean.getDevSn(), copyTaskInfoBean.getTaskType(),copyTaskInfoBean.getOperateType(),copyTaskInfoBean.getFileFolder(),copyTaskInfoBean.getFileName(),copyTaskInfoBean.getSaveFolder(),copyTaskInfoBean.getSaveName(),copyTaskInfoBean.getFileSize(),copyTaskInfoBean.isFolder());
                if (mCopyTaskInfoBean != null) {
                    copyTaskInfoBean.setId(mCopyTaskInfoBean.getId());
                }
            }
            LogWD.writeMsg(this, 32, "saveUserInfo() isSuccess = " + isSuccess);
            return isSuccess;
        }
    }

    /**
     * True when the nine-column lookup returns a row; a full bean is built only to test for its
     * presence.
     */
    private boolean isExistRecord(String taskDevSn,int taskType,int operateType,String fileFolder,String fileName,String saveFolder,String saveName,String fileSize,boolean isFolder){
        LogWD.writeMsg(this, 32, "isExistRecord() taskType = "+taskType+" operateType = "+operateType+" fileFolder = "+fileFolder+" fileName = "+fileName+" saveFolder = "+saveFolder+" saveName = "+saveName+" fileSize = "+fileSize+" folder = "+isFolder);
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            CopyTaskInfoBean copyTaskInfoBean = acceptCopyTaskInfoBeanInfo(taskDevSn, taskType,operateType,fileFolder,fileName,saveFolder,saveName,fileSize,isFolder);
            boolean isExistRecord = false;
            if (copyTaskInfoBean != null) {
                isExistRecord = true;
            }
            LogWD.writeMsg(this, 32, "isExistRecord() isExistRecord = " + isExistRecord);
            return isExistRecord;
        }
    }

    /**
     * Returns the first row matching all nine key columns, or null when none matches or the query
     * yields no cursor. Integer arguments are passed as decimal strings, so taskType 2 becomes
     * "2". The folder flag is sent in its storage form: a folder is queried as "0" and a file as
     * "1".
     */
    private CopyTaskInfoBean acceptCopyTaskInfoBeanInfo(String taskDevSn,int taskType,int operateType,String fileFolder,String fileName,String saveFolder,String saveName,String fileSize,boolean isFolder) {
        LogWD.writeMsg(this, 32, "acceptCopyTaskInfoBeanInfo() taskType = "+taskType+" operateType = "+operateType+" fileFolder = "+fileFolder+" fileName = "+fileName+" saveFolder = "+saveFolder+" saveName = "+saveName+" fileSize = "+fileSize+" folder = "+isFolder);
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            SQLiteDatabase sqLiteDatabase = null;
            Cursor mCursor = null;
            CopyTaskInfoBean copyTaskInfoBean = null;
            try{
                sqLiteDatabase = WDApplication.getInstance().getUniversalStorageSQLite().getReadableDatabase();
                mCursor = sqLiteDatabase.query(TRANSFERINFO_TABLENAME, null,
                        TRANSFERINFO_DEVSN+"=? and "+TRANSFERINFO_TASKTYPE + "=? and "+TRANSFERINFO_OPERATETYPE + "=? and "+TRANSFERINFO_FILEFOLDER + "=? and "+TRANSFERINFO_FILENAME + "=? and "+TRANSFERINFO_SAVEFOLDER+ "=? and "+TRANSFERINFO_SAVENAME + "=? and "+TRANSFERINFO_FILESIZE + "=? and "+TRANSFERINFO_ISFOLDER + "=?",
                        new String[]{taskDevSn,taskType+"",operateType+"",fileFolder,fileName,saveFolder,saveName,fileSize,(isFolder?0:1)+""}, null, null, null);
                if (mCursor!=null){
                    // On an empty result moveToFirst leaves the cursor past the end, so
                    // isAfterLast is true and null is returned. When several rows match, only the
                    // first is mapped.
                    mCursor.moveToFirst();
                    if (!mCursor.isAfterLast()) {
                        copyTaskInfoBean = getCopyTaskInfoBeanInfoFromCursor(mCursor);
                    }
                    return copyTaskInfoBean;
                }
            }
            finally{
                // These closes also run when the query throws; nothing here catches, so the
                // exception still reaches the caller.
                if (sqLiteDatabase!=null){
                    sqLiteDatabase.close();
                }
                if (mCursor!=null){
                    mCursor.close();
                }
            }
            // Reached only when query hands back a null cursor; the normal path returns inside the
            // try.
            return null;
        }
    }

    /**
     * Maps the row at the cursor's current position to a new bean without moving the cursor, so
     * callers must position it first. A null cursor yields null instead of a bean.
     */
    public CopyTaskInfoBean getCopyTaskInfoBeanInfoFromCursor(Cursor cursor) {
        LogWD.writeMsg(this, 32, "getPhoneBackupInfoFromCursor()");
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            if (cursor == null) {
                return null;
            }
            CopyTaskInfoBean copyTaskInfoBean = new CopyTaskInfoBean();
            copyTaskInfoBean.setId(cursor.getInt(cursor.getColumnIndex(TRANSFERINFO_TASKID)));
            copyTaskInfoBean.setDevSn(cursor.getString(cursor.getColumnIndex(TRANSFERINFO_DEVSN)));
            copyTaskInfoBean.setTaskType(cursor.getInt(cursor.getColumnIndex(TRANSFERINFO_TASKTYPE)));
            copyTaskInfoBean.setOperateType(cursor.getInt(cursor.getColumnIndex(TRANSFERINFO_OPERATETYPE)));
            copyTaskInfoBean.setFileFolder(cursor.getString(cursor.getColumnIndex(TRANSFERINFO_FILEFOLDER)));
            copyTaskInfoBean.setFileName(cursor.getString(cursor.getColumnIndex(TRANSFERINFO_FILENAME)));
            copyTaskInfoBean.setSaveFolder(cursor.getString(cursor.getColumnIndex(TRANSFERINFO_SAVEFOLDER)));
            copyTaskInfoBean.setSaveName(cursor.getString(cursor.getColumnIndex(TRANSFERINFO_SAVENAME)));
            copyTaskInfoBean.setFileSize(cursor.getString(cursor.getColumnIndex(TRANSFERINFO_FILESIZE)));
            copyTaskInfoBean.setCreateTime(cursor.getString(cursor.getColumnIndex(TRANSFERINFO_FILETIME)));
            copyTaskInfoBean.setFileTypeMarked(cursor.getInt(cursor.getColumnIndex(TRANSFERINFO_FILETYPEMARKED)));
            // So a stored 0 yields isFolder true, and any other stored value yields false.
            copyTaskInfoBean.setFolder(cursor.getInt(cursor.getColumnIndex(TRANSFERINFO_ISFOLDER))==0);//0是folder，1是file

            return copyTaskInfoBean;
        }
    }

    /**
     * Writes every column except transferID from the bean without checking for a row with the same
     * key; saveCopyTaskInfoBeanInfo makes that check before calling it. Returns false only when
     * insert reports -1, which is how SQLiteDatabase.insert signals failure.
     */
    public boolean insertCopyTaskInfoBeanInfoRecord(CopyTaskInfoBean copyTaskInfoBean) {
        LogWD.writeMsg(this, 32, "insertPhoneBackupInfoRecord()");
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            boolean isInsertSuccess = true;
            SQLiteDatabase sqLiteDatabase = null;

            try {
                sqLiteDatabase = WDApplication.getInstance().getUniversalStorageSQLite().getWritableDatabase();
                ContentValues mValues = new ContentValues();
                mValues.put(TRANSFERINFO_DEVSN, copyTaskInfoBean.getDevSn());
                mValues.put(TRANSFERINFO_TASKTYPE, copyTaskInfoBean.getTaskType());
                mValues.put(TRANSFERINFO_OPERATETYPE, copyTaskInfoBean.getOperateType());
                mValues.put(TRANSFERINFO_FILEFOLDER, copyTaskInfoBean.getFileFolder());
                mValues.put(TRANSFERINFO_FILENAME, copyTaskInfoBean.getFileName());
                mValues.put(TRANSFERINFO_SAVEFOLDER, copyTaskInfoBean.getSaveFolder());
                mValues.put(TRANSFERINFO_SAVENAME, copyTaskInfoBean.getSaveName());
                mValues.put(TRANSFERINFO_FILESIZE, copyTaskInfoBean.getFileSize());
                mValues.put(TRANSFERINFO_FILETIME, copyTaskInfoBean.getCreateTime());
                mValues.put(TRANSFERINFO_FILETYPEMARKED, copyTaskInfoBean.getFileTypeMarked());
                mValues.put(TRANSFERINFO_ISFOLDER, copyTaskInfoBean.isFolder()?0:1);//0是folder，1是file
                // Passing null as nullColumnHack is harmless here, because the values always hold
                // eleven entries and that argument matters only for an empty row.
                long insertId = sqLiteDatabase.insert(TRANSFERINFO_TABLENAME, null,
                        mValues);
                if (insertId == -1) {
                    isInsertSuccess = false;
                }
            } finally {
                if (sqLiteDatabase != null) {
                    sqLiteDatabase.close();
                }
            }

            LogWD.writeMsg(this, 32, "insertPhoneBackupInfoRecord() isSuccess = " + isInsertSuccess);
            return isInsertSuccess;
        }
    }

    /**
     * Returns true only when at least one row had the same nine key values as the bean. With no
     * match it changes nothing and returns false; it does not fall back to inserting.
     */
    public boolean updateCopyTaskInfoBeanInfoRecord(CopyTaskInfoBean copyTaskInfoBean) {
        LogWD.writeMsg(this, 32, "updatePhoneBackupInfoRecord()");
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            boolean isSuccess = false;
            SQLiteDatabase sqLiteDatabase = null;

            try {
                sqLiteDatabase = WDApplication.getInstance().getUniversalStorageSQLite().getWritableDatabase();
                ContentValues mValues = new ContentValues();
                mValues.put(TRANSFERINFO_DEVSN, copyTaskInfoBean.getDevSn());
                mValues.put(TRANSFERINFO_TASKTYPE, copyTaskInfoBean.getTaskType());
                mValues.put(TRANSFERINFO_OPERATETYPE, copyTaskInfoBean.getOperateType());
                mValues.put(TRANSFERINFO_FILEFOLDER, copyTaskInfoBean.getFileFolder());
                mValues.put(TRANSFERINFO_FILENAME, copyTaskInfoBean.getFileName());
                mValues.put(TRANSFERINFO_SAVEFOLDER, copyTaskInfoBean.getSaveFolder());
                mValues.put(TRANSFERINFO_SAVENAME, copyTaskInfoBean.getSaveName());
                mValues.put(TRANSFERINFO_FILESIZE, copyTaskInfoBean.getFileSize());
                mValues.put(TRANSFERINFO_FILETIME, copyTaskInfoBean.getCreateTime());
                mValues.put(TRANSFERINFO_FILETYPEMARKED, copyTaskInfoBean.getFileTypeMarked());
                mValues.put(TRANSFERINFO_ISFOLDER, copyTaskInfoBean.isFolder()?0:1);//0是folder，1是file
                // The row is matched on the same nine key columns as the lookup, and all stored
                // columns are rewritten from the bean.
                int updateRecordCount = sqLiteDatabase.update(TRANSFERINFO_TABLENAME, mValues,
                        TRANSFERINFO_DEVSN+"=? and "+TRANSFERINFO_TASKTYPE + "=? and "+TRANSFERINFO_OPERATETYPE + "=? and "+TRANSFERINFO_FILEFOLDER + "=? and "+TRANSFERINFO_FILENAME + "=? and "+TRANSFERINFO_SAVEFOLDER+ "=? and "+TRANSFERINFO_SAVENAME + "=? and "+TRANSFERINFO_FILESIZE + "=? and "+TRANSFERINFO_ISFOLDER + "=?",
                        new String[]{copyTaskInfoBean.getDevSn(),copyTaskInfoBean.getTaskType()+"",copyTaskInfoBean.getOperateType()+"",copyTaskInfoBean.getFileFolder(),copyTaskInfoBean.getFileName(),copyTaskInfoBean.getSaveFolder(),copyTaskInfoBean.getSaveName(),copyTaskInfoBean.getFileSize(),(copyTaskInfoBean.isFolder()?0:1)+""});

                if (updateRecordCount > 0) {//表示有记录得到了更新
                    isSuccess = true;
                }
            } finally {
                if (sqLiteDatabase != null) {
                    sqLiteDatabase.close();
                }
            }

            LogWD.writeMsg(this, 32, "updatePhoneBackupInfoRecord() isUpdataSuccess = " + isSuccess);
            return isSuccess;
        }
    }

    /**
     * Lists every stored task for one device serial and task type, whatever the other key columns
     * hold. The list is empty when no rows match, and null only when the query yields no cursor.
     */
    public List<CopyTaskInfoBean> acceptDownloadOrUploadCopyTaskInfoBean(String taskDevSn,int taskType) {
        LogWD.writeMsg(this, 32, "acceptCopyTaskInfoBeanInfo() taskType = "+taskType+" devSn = "+taskDevSn);
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            List<CopyTaskInfoBean> list = new ArrayList<CopyTaskInfoBean>();
            SQLiteDatabase sqLiteDatabase = null;
            Cursor mCursor = null;
            try{
                sqLiteDatabase = WDApplication.getInstance().getUniversalStorageSQLite().getReadableDatabase();
                // No orderBy is given, so the cursor order is whatever SQLite produces for this
                // query.
                mCursor = sqLiteDatabase.query(TRANSFERINFO_TABLENAME, null,
                        TRANSFERINFO_DEVSN+"=? and "+TRANSFERINFO_TASKTYPE + "=?",
                        new String[]{taskDevSn,taskType+""}, null, null, null);
                if (mCursor!=null){
                    // Starting at the last row and stepping backwards fills the list in reverse
                    // cursor order. With rows A, B, C the list becomes C, B, A.
                    if (mCursor.moveToLast()){
                        CopyTaskInfoBean copyTaskInfoBean = getCopyTaskInfoBeanInfoFromCursor(mCursor);
                        if (copyTaskInfoBean!=null && copyTaskInfoBean!=null) {
                            list.add(copyTaskInfoBean);
                        }
                    }
                    // From row 0 moveToPrevious returns false, which ends the loop. On an empty
                    // cursor moveToLast has already failed and this call also returns false, so
                    // nothing is added.
                    while(mCursor.moveToPrevious()){
                        CopyTaskInfoBean copyTaskInfoBean = getCopyTaskInfoBeanInfoFromCursor(mCursor);
                        if (copyTaskInfoBean!=null && copyTaskInfoBean!=null) {
                            list.add(copyTaskInfoBean);
                        }
                    }
                    return list;
                }
            }
            finally{
                if (sqLiteDatabase!=null){
                    sqLiteDatabase.close();
                }
                if (mCursor!=null){
                    mCursor.close();
                }
            }
            // Reached only when the query returns no cursor at all; an empty match gives back the
            // empty list above.
            return null;
        }
    }



}
