/*
 * Defines the single SQLite database shared by the music, registration, transfer and other data
 * classes, and creates every table when the database file is first made. Each table has an INTEGER
 * PRIMARY KEY AUTOINCREMENT id, which the managers read back as groupId, songId, deviceId and so
 * on. The version is fixed at 1 and onUpgrade is empty, so an edit to CREATE_TABLES only reaches
 * fresh databases unless DATABASE_VERSION and onUpgrade change with it.
 */
package com.valsadex.logicrelated.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用数据库. 表名与列名和各 *DataOpt / *Manager 类中使用的一致.
 */
public class UniversalStorageOpenHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "universalstorage.db";
    public static final int DATABASE_VERSION = 1;

    /**
     * There are no UNIQUE or foreign-key constraints. Uniqueness of group names, song paths,
     * device SNs and history paths exists only through the managers' check-or-update-then-insert
     * logic. The musicgroupsong links stay consistent only because MusicSQLManager deletes
     * membership rows before the group or song.
     */
    private static final String[] CREATE_TABLES = {
            // UserInfoDataOpt
            "CREATE TABLE userinfo (userId INTEGER PRIMARY KEY AUTOINCREMENT, userName TEXT, userPWD TEXT,"
                    + " userDevSN TEXT, userRemPWD INTEGER)",
            // RegistUserDeviceInfoDataOpt
            "CREATE TABLE registinfo (registId INTEGER PRIMARY KEY AUTOINCREMENT, registUserId INTEGER,"
                    + " registDeviceId INTEGER, registTime TEXT, registRegway INTEGER)",
            // TransferTaskInfoDataOpt
            "CREATE TABLE transferinfo (transferID INTEGER PRIMARY KEY AUTOINCREMENT, devSn TEXT, taskType INTEGER,"
                    + " operateType INTEGER, fileFolder TEXT, fileName TEXT, saveFolder TEXT, saveName TEXT,"
                    + " fileSize TEXT, fileTime TEXT, errorCode INTEGER, fileTypeMarked INTEGER, isFolder INTEGER)",
            // RegistUserDataBaseManager
            "CREATE TABLE deviceinfo (deviceId INTEGER PRIMARY KEY AUTOINCREMENT, deviceSN TEXT, deviceName TEXT,"
                    + " deviceIP TEXT, devicePort INTEGER, deviceType INTEGER, storageType INTEGER)",
            // TransferDataBaseManager
            "CREATE TABLE transferhistory (historyId INTEGER PRIMARY KEY AUTOINCREMENT, devSn TEXT, taskType INTEGER,"
                    + " historyPath TEXT, historyTime INTEGER)",
            // MusicSQLManager
            "CREATE TABLE musicgroup (groupId INTEGER PRIMARY KEY AUTOINCREMENT, groupType INTEGER, groupName TEXT,"
                    + " uuid TEXT)",
            "CREATE TABLE musicsong (songId INTEGER PRIMARY KEY AUTOINCREMENT, songName TEXT, songPath TEXT,"
                    + " uuid TEXT, fileNode BLOB)",
            "CREATE TABLE musicgroupsong (id INTEGER PRIMARY KEY AUTOINCREMENT, groupId INTEGER, songId INTEGER,"
                    + " uuid TEXT)",
            "CREATE TABLE musiccurrent (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, songId INTEGER,"
                    + " groupId INTEGER)",
            // BackupDataBaseManager
            "CREATE TABLE phonebackupinfo (id INTEGER PRIMARY KEY AUTOINCREMENT, sn TEXT, name TEXT, size TEXT,"
                    + " time TEXT, defaultpath TEXT, cameraList TEXT, sourcePath TEXT)",
            // DataBaseManager: 快速访问, 最近访问, 搜索记录
            "CREATE TABLE quicklinkinfo (id INTEGER PRIMARY KEY AUTOINCREMENT, devSn TEXT, filePath TEXT,"
                    + " fileName TEXT, saveTime INTEGER)",
            "CREATE TABLE recentinfo (id INTEGER PRIMARY KEY AUTOINCREMENT, devSn TEXT, filePath TEXT,"
                    + " fileName TEXT, saveTime INTEGER)",
            "CREATE TABLE searchkeyinfo (id INTEGER PRIMARY KEY AUTOINCREMENT, devSn TEXT, searchKey TEXT,"
                    + " searchPath TEXT, searchTime TEXT)",
            // VideoPlayRecordingDataOpt
            "CREATE TABLE videoplayrecording (id INTEGER PRIMARY KEY AUTOINCREMENT, deviceID INTEGER, userID INTEGER,"
                    + " playPath TEXT, playedTime TEXT, lastOpenTime TEXT)",
    };

    public UniversalStorageOpenHelper(Context context) {
        // A null CursorFactory selects the default cursors. The file is created on the first
        // getReadableDatabase or getWritableDatabase call, and that call triggers onCreate.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs onCreate inside a transaction, so if one statement throws, none of
        // the tables are kept.
        for (String sql : CREATE_TABLES) {
            db.execSQL(sql);
        }
    }

    /**
     * Existing databases never change schema here; raising DATABASE_VERSION without adding steps
     * would leave their tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 只有版本1
    }
}
