/*
 * SQLite table of classified files with one row per added file, queried by type, path or name with
 * paging and ordering. The public fields are shared query state that callers set beforehand.
 * deviceUUID stamps every insert and update and filters every read and every delete by path.
 * dlnaType, sortFiled and sortOrder shape the list queries. The write methods and query are
 * synchronized on this object.
 */
package com.renvenix.filesclassify;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvenix.bean.FileInfo;
import com.renvenix.utils.Constants;
import com.renvenix.utils.FileMimeType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * DLNA分类数据库: 设备上的图片/视频/音乐/文档按路径记录, 按类型分页排序查询.
 * 查询只取当前设备(deviceUUID)的记录.
 */
public class DLNAFileDao extends SQLiteOpenHelper {
    private static final String DB_NAME = "dlnafile.db";
    private static final String TABLE_NAME = "dlnafile";

    // 排序字段(列名)与排序方向
    public static final String DLNADBFileNameKey = "fileName";
    public static final String DLNADBFileTimeKey = "fileTime";
    public static final String DLNADBFileTypeKey = "fileType";
    public static final String SortOrderASC = "ASC";
    public static final String SortOrderDESC = "DESC";

    public String deviceUUID = "";
    public int dlnaType;
    /**
     * Column name used in ORDER BY, one of the three key constants; it is concatenated into SQL,
     * so it must stay a column name.
     */
    public String sortFiled = DLNADBFileNameKey;
    /**
     * ASC or DESC, appended after sortFiled.
     */
    public String sortOrder = SortOrderASC;
    public int total;

    public DLNAFileDao(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no key or unique constraint, and deviceUUID lets rows from several devices
        // share one table.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (filePath TEXT, fileName TEXT, fileType TEXT, fileSize INTEGER,"
                + " fileTime INTEGER, dlnaType INTEGER, deviceUUID TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void addRecordWithFileInfo(FileInfo info) {
        if (info == null || info.getFilePath() == null) {
            return;
        }
        // Each call inserts a new row, so adding the same path twice stores it twice.
        getWritableDatabase().insert(TABLE_NAME, null, fileInfoValues(info));
    }

    public synchronized void updateRecordForFilePath(String filePath, FileInfo info) {
        // fileInfoValues rewrites every column, including deviceUUID and a dlnaType derived again
        // from the name.
        getWritableDatabase().update(TABLE_NAME, fileInfoValues(info), "filePath=? and deviceUUID=?",
                new String[]{filePath, deviceUUID});
    }

    public synchronized void removeRecordForFilePath(String filePath) {
        getWritableDatabase().delete(TABLE_NAME, "filePath=? and deviceUUID=?", new String[]{filePath, deviceUUID});
    }

    public synchronized void removeAllRecordInfo(String deviceId) {
        // Takes the device id as an argument instead of reading the deviceUUID field, so it can
        // clear another device's rows.
        getWritableDatabase().delete(TABLE_NAME, "deviceUUID=?", new String[]{deviceId});
    }

    public List<DLNAFileDBInfo> queryFile(String filePath) {
        return query("filePath=? and deviceUUID=?", new String[]{filePath, deviceUUID}, null, null);
    }

    public List<DLNAFileDBInfo> getAllDBInfoList() {
        return query("deviceUUID=?", new String[]{deviceUUID}, null, null);
    }

    // dlnaType为 FileTypeWithNone 时不按类型筛选
    public List<DLNAFileDBInfo> getDlnaFileDBInfoList() {
        return getDlnaFileDBInfoListWithStartIndex(0, -1);
    }

    public List<DLNAFileDBInfo> getDlnaFileDBInfoListWithStartIndex(int startIndex, int requestCount) {
        // Uses SQLite's "offset,count" LIMIT form: startIndex 20 with requestCount 10 gives
        // "20,10", which returns rows 21 to 30 in sort order. A negative count removes the limit.
        String limit = requestCount < 0 ? null : startIndex + "," + requestCount;
        if (dlnaType == Constants.FileClassifiesType.FileTypeWithNone.getFileType()) {
            // Example ordering string: sortFiled fileTime with sortOrder DESC gives "fileTime
            // DESC".
            return query("deviceUUID=?", new String[]{deviceUUID}, sortFiled + " " + sortOrder, limit);
        }
        return query("deviceUUID=? and dlnaType=?", new String[]{deviceUUID, dlnaType + ""},
                sortFiled + " " + sortOrder, limit);
    }

    // 文件名包含searchWord, 路径在dirPath之下; 排序已由调用者设置
    public List<DLNAFileDBInfo> getSearchDBInfoList(String searchWord, String dirPath, int sortType) {
        // LIKE patterns: the word may appear anywhere in the name, and a null dirPath becomes "%",
        // which matches every path. A % or _ inside the word acts as a wildcard.
        return query("deviceUUID=? and fileName like ? and filePath like ?",
                new String[]{deviceUUID, "%" + searchWord + "%", (dirPath == null ? "" : dirPath) + "%"},
                sortFiled + " " + sortOrder, null);
    }

    /**
     * Reads columns by name, so the table's column order does not matter; the cursor is closed
     * even if reading throws.
     */
    private synchronized List<DLNAFileDBInfo> query(String selection, String[] args, String orderBy, String limit) {
        List<DLNAFileDBInfo> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_NAME, null, selection, args, null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                DLNAFileDBInfo info = new DLNAFileDBInfo();
                info.filePath = cursor.getString(cursor.getColumnIndexOrThrow("filePath"));
                info.fileName = cursor.getString(cursor.getColumnIndexOrThrow("fileName"));
                info.fileType = cursor.getString(cursor.getColumnIndexOrThrow("fileType"));
                info.fileSize = cursor.getLong(cursor.getColumnIndexOrThrow("fileSize"));
                info.fileTime = cursor.getLong(cursor.getColumnIndexOrThrow("fileTime"));
                info.dlnaType = cursor.getInt(cursor.getColumnIndexOrThrow("dlnaType"));
                info.deviceUUID = cursor.getString(cursor.getColumnIndexOrThrow("deviceUUID"));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private ContentValues fileInfoValues(FileInfo info) {
        String path = info.getFilePath();
        // Example: path "/card0/Pic/A.JPG" with no name gives name "A.JPG" and fileType "jpg"; a
        // name without a dot gets an empty fileType.
        String name = info.getFileName() != null ? info.getFileName() : path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        ContentValues values = new ContentValues();
        values.put("filePath", path);
        values.put("fileName", name);
        values.put("fileType", dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT));
        values.put("fileSize", info.getFileSize());
        values.put("fileTime", info.getFileMotifyTime());
        values.put("dlnaType", getDlnaType(name));
        values.put("deviceUUID", deviceUUID);
        return values;
    }

    // 按MIME类型分类: 图片/视频/音乐, 其余已知类型为文档
    private static int getDlnaType(String name) {
        // Only the MIME prefix is checked, e.g. "video/mp4" maps to FileTypeWithMovie; the generic
        // octet-stream type stays unclassified, and every other type becomes a document.
        String mime = FileMimeType.getMIMEType(name);
        if (mime.startsWith("image/")) {
            return Constants.FileClassifiesType.FileTypeWithPic.getFileType();
        } else if (mime.startsWith("video/")) {
            return Constants.FileClassifiesType.FileTypeWithMovie.getFileType();
        } else if (mime.startsWith("audio/")) {
            return Constants.FileClassifiesType.FileTypeWithMusic.getFileType();
        } else if (mime.equals("application/octet-stream")) {
            return Constants.FileClassifiesType.FileTypeWithNone.getFileType();
        }
        return Constants.FileClassifiesType.FileTypeWithDocument.getFileType();
    }
}
