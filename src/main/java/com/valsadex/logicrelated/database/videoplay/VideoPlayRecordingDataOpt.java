/*
 * Stores and reads the playback position of videos in the videoplayrecording table, keyed by play
 * path, device id and user id. Saving always inserts a new row, so one key can have several rows.
 * Reading takes only the newest row by id, and deleting removes every row for the key. Like the
 * backup table code, each call locks on the shared SQLite helper object and opens and closes its
 * own handle, and any error is logged rather than thrown.
 */
package com.valsadex.logicrelated.database.videoplay;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.filenodeopen.videoplay.bean.VideoPlayRecording;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

/**
 * 视频播放记录表(videoplayrecording): 按 路径+设备id+用户id 保存上次播放到的位置(毫秒).
 */
public class VideoPlayRecordingDataOpt {
    public static final String VIDEOPLAY_TABLENAME = "videoplayrecording";

    public void savePlayRecording(VideoPlayRecording recording) {
        LogWD.writeMsg(this, 32, "savePlayRecording() path = " + recording.getPlayPath());
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            SQLiteDatabase db = null;
            try {
                db = WDApplication.getInstance().getUniversalStorageSQLite().getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("deviceID", recording.getDeviceID());
                values.put("userID", recording.getUserID());
                values.put("playPath", recording.getPlayPath());
                values.put("playedTime", recording.getPlayedTime());
                values.put("lastOpenTime", recording.getLastOpenTime());
                // Never updates an existing row, so repeated saves for the same video add rows
                // that queryPlayRecording resolves by taking the highest id. An insert failure is
                // not reported to the caller.
                db.insert(VIDEOPLAY_TABLENAME, null, values);
            } catch (Exception e) {
                LogWD.writeMsg(e);
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    /** 上次播放到的位置(毫秒), 没有记录时返回0. */
    public long queryPlayRecording(String playPath, int deviceID, int userID) {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            // Stays 0 when there is no matching row, the query fails, or the stored value does not
            // parse as a number.
            long playedTime = 0;
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = WDApplication.getInstance().getUniversalStorageSQLite().getReadableDatabase();
                // The int ids are turned into strings for the selection arguments. Sorting by id
                // DESC puts the newest row first. Example: rows with ids 3 and 7 for the same key
                // give back the playedTime saved with id 7.
                cursor = db.query(VIDEOPLAY_TABLENAME, new String[]{"playedTime"}, "playPath=? and deviceID=? and userID=?",
                        new String[]{playPath, deviceID + "", userID + ""}, null, null, "id DESC");
                if (cursor.moveToFirst()) {
                    // Read as a string and parsed; a non-numeric value throws, is caught below,
                    // and leaves the result at 0.
                    playedTime = Long.parseLong(cursor.getString(0));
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
            return playedTime;
        }
    }

    public void deletePlayRecording(String playPath, int deviceID, int userID) {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            SQLiteDatabase db = null;
            try {
                db = WDApplication.getInstance().getUniversalStorageSQLite().getWritableDatabase();
                // Removes all rows for the key, including older duplicates left by repeated saves.
                db.delete(VIDEOPLAY_TABLENAME, "playPath=? and deviceID=? and userID=?",
                        new String[]{playPath, deviceID + "", userID + ""});
            } catch (Exception e) {
                LogWD.writeMsg(e);
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }
}
