/*
 * Stores music groups, songs, group membership and the current-play record in four tables of the
 * shared app database. Every public method ends in a few private helpers (queryInts, querySongs,
 * insert, update, delete), and each helper opens the database, runs one statement and closes it in
 * finally. All access locks on the object returned by getUniversalStorageSQLite(), so compound
 * steps such as check-then-insert run as one unit against other callers that take that lock. Java
 * monitors are reentrant, so the helpers taking the same lock again inside a public method do not
 * block. Failures are logged and returned as false, -1, null or an empty list instead of being
 * thrown.
 */
package com.valsadex.logicrelated.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.filenodeopen.audioplay.bean.CurrentPlayMusicInfo;
import com.valsadex.uirelated.filenodeopen.audioplay.bean.MusicGroupInfo;
import com.valsadex.uirelated.filenodeopen.audioplay.bean.SongsInfo;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 音乐分组(musicgroup), 歌曲(musicsong), 分组中的歌曲(musicgroupsong), 当前播放歌曲(musiccurrent).
 * 分组类型: 0 所有歌曲, 1 我喜爱的音乐, 2 自建歌单. uuid 为设备SN.
 */
public class MusicSQLManager {
    /**
     * These names must match the CREATE TABLE statements in UniversalStorageOpenHelper, because
     * the schema has no other link to this class.
     */
    public static final String GROUP_TABLENAME = "musicgroup";
    public static final String SONG_TABLENAME = "musicsong";
    public static final String GROUPSONG_TABLENAME = "musicgroupsong";
    public static final String CURRENT_TABLENAME = "musiccurrent";

    /** 添加分组: 0 分组已存在(同设备同名), 1 添加成功, 2 添加失败. */
    public int addGroupList(int groupType, String groupName, String uuid) {
        LogWD.writeMsg(this, 32, "addGroupList() groupType = " + groupType + " groupName = " + groupName);
        // The duplicate check and the insert share one lock, so two callers that take this lock
        // cannot both pass the check and insert the same name.
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            // The check ignores groupType, so a name already used by a group of any type on the
            // same device returns 0.
            if (isExistGroupName(groupName, uuid)) {
                return 0;
            }
            ContentValues values = new ContentValues();
            values.put("groupType", groupType);
            values.put("groupName", groupName);
            values.put("uuid", uuid);
            return insert(GROUP_TABLENAME, values) ? 1 : 2;
        }
    }

    /** 重命名分组: 0 新名称已存在, 1 成功, 2 失败. */
    public int updataGroupList(String newGroupName, MusicGroupInfo musicGroupInfo) {
        LogWD.writeMsg(this, 32, "updataGroupList() newGroupName = " + newGroupName);
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            // A rename to the group's current name also returns 0, because the group's own row
            // matches the check.
            if (isExistGroupName(newGroupName, musicGroupInfo.getUuid())) {
                return 0;
            }
            ContentValues values = new ContentValues();
            values.put("groupName", newGroupName);
            // The row is chosen by groupId alone, and update returns true only if a row changed,
            // so an unknown groupId gives 2.
            return update(GROUP_TABLENAME, values, "groupId=?", new String[]{musicGroupInfo.getGroupId() + ""}) ? 1 : 2;
        }
    }

    /** 删除分组及分组与歌曲的关联, 歌曲本身保留. */
    public boolean deleteGroupWithoutSongs(String uuid, int groupId) {
        LogWD.writeMsg(this, 32, "deleteGroupWithoutSongs() groupId = " + groupId);
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            // Membership rows are removed by groupId without a uuid check. The return value
            // reflects only the group-row delete, so a uuid that doesn't match still clears the
            // memberships but returns false.
            delete(GROUPSONG_TABLENAME, "groupId=?", new String[]{groupId + ""});
            return delete(GROUP_TABLENAME, "groupId=? and uuid=?", new String[]{groupId + "", uuid});
        }
    }

    /** 分组id, 不存在时返回-1. */
    public int getGroupId(int groupType, String groupName, String uuid) {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            // queryInts sorts by the selected column, so if several rows match, the smallest
            // groupId wins; for example, matches 7 and 3 return 3.
            List<Integer> ids = queryInts(GROUP_TABLENAME, "groupId", "groupType=? and groupName=? and uuid=?",
                    new String[]{groupType + "", groupName, uuid});
            return ids.isEmpty() ? -1 : ids.get(0);
        }
    }

    public List<MusicGroupInfo> getAllGroupList() {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            List<MusicGroupInfo> list = new ArrayList<MusicGroupInfo>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = WDApplication.getInstance().getUniversalStorageSQLite().getReadableDatabase();
                // Rows come back in groupId order, which is insertion order under AUTOINCREMENT.
                // The list is empty, never null, when the query fails.
                cursor = db.query(GROUP_TABLENAME, null, null, null, null, null, "groupId");
                while (cursor.moveToNext()) {
                    list.add(new MusicGroupInfo(cursor.getInt(cursor.getColumnIndex("groupId")),
                            cursor.getInt(cursor.getColumnIndex("groupType")),
                            cursor.getString(cursor.getColumnIndex("groupName")),
                            cursor.getString(cursor.getColumnIndex("uuid"))));
                }
            } catch (Exception e) {
                LogWD.writeMsg(e);
            } finally {
                close(db, cursor);
            }
            return list;
        }
    }

    /** 添加歌曲, 同设备同路径的歌曲已存在时更新. */
    public void add2SongList(String songName, String songPath, String uuid, FileNode fileNode) {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            ContentValues values = new ContentValues();
            values.put("songName", songName);
            values.put("songPath", songPath);
            values.put("uuid", uuid);
            // fileNode2Bytes returns null if serialization fails. The row then stores a NULL blob,
            // and querySongs later yields a null FileNode for it.
            values.put("fileNode", fileNode2Bytes(fileNode));
            // This is an upsert keyed on songPath and uuid: only when no row changed is a new row
            // inserted. An existing song therefore keeps its songId and its group memberships.
            if (!update(SONG_TABLENAME, values, "songPath=? and uuid=?", new String[]{songPath, uuid})) {
                insert(SONG_TABLENAME, values);
            }
        }
    }

    /** 按歌曲名取歌曲, 不存在时返回null. */
    public SongsInfo getSongInfo(String songName) {
        // Matches on the name only, across all devices, and ORDER BY songId makes the
        // earliest-added match win.
        List<SongsInfo> list = querySongs("SELECT * FROM " + SONG_TABLENAME + " WHERE songName=? ORDER BY songId",
                new String[]{songName});
        return list.isEmpty() ? null : list.get(0);
    }

    public List<SongsInfo> getAllSongsList() {
        return querySongs("SELECT * FROM " + SONG_TABLENAME + " ORDER BY songId", null);
    }

    /** 分组中的歌曲, 按加入顺序. */
    public List<SongsInfo> getGrooupMusics(String uuid, int groupId) {
        // The join keeps only songs that have a membership row. Ordering by the join table's own
        // id follows the order in which songs were added to the group, not songId.
        return querySongs("SELECT s.* FROM " + SONG_TABLENAME + " s JOIN " + GROUPSONG_TABLENAME
                        + " g ON s.songId = g.songId WHERE g.groupId=? AND g.uuid=? ORDER BY g.id",
                new String[]{groupId + "", uuid});
    }

    /** 歌曲加入分组: 0 已在分组中, 1 加入成功, 2 无此分组或失败. */
    public int addSong2Group(int songId, int groupType, String uuid, String groupName) {
        LogWD.writeMsg(this, 32, "addSong2Group() songId = " + songId + " groupName = " + groupName);
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            // The group is resolved by type, name and device, and -1 (no such group) maps to
            // result 2.
            int groupId = getGroupId(groupType, groupName, uuid);
            if (groupId == -1) {
                return 2;
            }
            // The duplicate check uses groupId and songId. The groupId already belongs to this
            // uuid because getGroupId filtered on it.
            if (!queryInts(GROUPSONG_TABLENAME, "id", "groupId=? and songId=?",
                    new String[]{groupId + "", songId + ""}).isEmpty()) {
                return 0;
            }
            ContentValues values = new ContentValues();
            values.put("groupId", groupId);
            values.put("songId", songId);
            values.put("uuid", uuid);
            return insert(GROUPSONG_TABLENAME, values) ? 1 : 2;
        }
    }

    /** 歌曲所在的(第一个)分组id, 没有时返回-1. */
    public int getGroupId2SongId(SongsInfo songsInfo) {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            // A song can belong to several groups, and queryInts orders by groupId; for example,
            // memberships in groups 5 and 2 return 2.
            List<Integer> ids = queryInts(GROUPSONG_TABLENAME, "groupId", "songId=? and uuid=?",
                    new String[]{songsInfo.getSongId() + "", songsInfo.getUuid()});
            return ids.isEmpty() ? -1 : ids.get(0);
        }
    }

    public void removeSongFromGroup(int groupId, int songId, String uuid) {
        // There is no synchronized block here, but delete takes the shared lock itself; its result
        // is discarded.
        delete(GROUPSONG_TABLENAME, "groupId=? and songId=? and uuid=?", new String[]{groupId + "", songId + "", uuid});
    }

    /** 从"所有歌曲"中移除: 删除歌曲记录及其在各分组中的关联. */
    public void removeMusic2All(int songId, String uuid) {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            // Memberships are deleted before the song row, both under one lock, so no membership
            // is left pointing at the removed songId.
            delete(GROUPSONG_TABLENAME, "songId=? and uuid=?", new String[]{songId + "", uuid});
            delete(SONG_TABLENAME, "songId=? and uuid=?", new String[]{songId + "", uuid});
        }
    }

    /** 记录当前播放歌曲, 只保留一条. */
    public boolean addCurrentPlaySong(String uuid, int songId, int groupId) {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            // Clearing the whole table first keeps at most one row, which lets getCurSong read the
            // first row without a filter.
            delete(CURRENT_TABLENAME, null, null);
            ContentValues values = new ContentValues();
            values.put("uuid", uuid);
            values.put("songId", songId);
            values.put("groupId", groupId);
            return insert(CURRENT_TABLENAME, values);
        }
    }

    /** 当前播放歌曲, 没有时返回null. */
    public CurrentPlayMusicInfo getCurSong() {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            // Only songId is read back; the other fields of the returned object stay as the
            // CurrentPlayMusicInfo constructor leaves them.
            List<Integer> rows = queryInts(CURRENT_TABLENAME, "songId", null, null);
            if (rows.isEmpty()) {
                return null;
            }
            CurrentPlayMusicInfo info = new CurrentPlayMusicInfo();
            info.setSongId(rows.get(0));
            return info;
        }
    }

    public void deleteCurSong(String uuid, int songId) {
        // Deletes only when both uuid and songId match the stored row; otherwise the record stays.
        delete(CURRENT_TABLENAME, "uuid=? and songId=?", new String[]{uuid, songId + ""});
    }

    private boolean isExistGroupName(String groupName, String uuid) {
        // Checks the name per device regardless of groupType; both addGroupList and
        // updataGroupList rely on it.
        return !queryInts(GROUP_TABLENAME, "groupId", "groupName=? and uuid=?", new String[]{groupName, uuid}).isEmpty();
    }

    /**
     * sql must return songId, songName, uuid and fileNode, because each is looked up by name. If a
     * column is missing, the read fails and the catch returns the rows already collected.
     */
    private List<SongsInfo> querySongs(String sql, String[] args) {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            List<SongsInfo> list = new ArrayList<SongsInfo>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = WDApplication.getInstance().getUniversalStorageSQLite().getReadableDatabase();
                cursor = db.rawQuery(sql, args);
                while (cursor.moveToNext()) {
                    SongsInfo songsInfo = new SongsInfo();
                    songsInfo.setSongId(cursor.getInt(cursor.getColumnIndex("songId")));
                    songsInfo.setSongName(cursor.getString(cursor.getColumnIndex("songName")));
                    songsInfo.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                    songsInfo.setFileNode(bytes2FileNode(cursor.getBlob(cursor.getColumnIndex("fileNode"))));
                    list.add(songsInfo);
                }
            } catch (Exception e) {
                LogWD.writeMsg(e);
            } finally {
                close(db, cursor);
            }
            return list;
        }
    }

    // 查询一列整数
    private List<Integer> queryInts(String table, String column, String where, String[] args) {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            List<Integer> list = new ArrayList<Integer>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = WDApplication.getInstance().getUniversalStorageSQLite().getReadableDatabase();
                cursor = db.query(table, new String[]{column}, where, args, null, null, column);
                while (cursor.moveToNext()) {
                    list.add(cursor.getInt(0));
                }
            } catch (Exception e) {
                LogWD.writeMsg(e);
            } finally {
                close(db, cursor);
            }
            return list;
        }
    }

    private boolean insert(String table, ContentValues values) {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            SQLiteDatabase db = null;
            try {
                db = WDApplication.getInstance().getUniversalStorageSQLite().getWritableDatabase();
                // SQLiteDatabase.insert reports failure as -1 instead of throwing, so both failure
                // paths yield false.
                return db.insert(table, null, values) != -1;
            } catch (Exception e) {
                LogWD.writeMsg(e);
                return false;
            } finally {
                // The database is closed even on success, so the next helper call reopens it
                // through the shared helper.
                close(db, null);
            }
        }
    }

    private boolean update(String table, ContentValues values, String where, String[] args) {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            SQLiteDatabase db = null;
            try {
                db = WDApplication.getInstance().getUniversalStorageSQLite().getWritableDatabase();
                // Returns true only when at least one row changed; add2SongList uses this to
                // decide whether to insert.
                return db.update(table, values, where, args) > 0;
            } catch (Exception e) {
                LogWD.writeMsg(e);
                return false;
            } finally {
                close(db, null);
            }
        }
    }

    private boolean delete(String table, String where, String[] args) {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            SQLiteDatabase db = null;
            try {
                db = WDApplication.getInstance().getUniversalStorageSQLite().getWritableDatabase();
                // A null where removes every row, as addCurrentPlaySong uses. Otherwise true means
                // at least one row matched.
                return db.delete(table, where, args) > 0;
            } catch (Exception e) {
                LogWD.writeMsg(e);
                return false;
            } finally {
                close(db, null);
            }
        }
    }

    private static void close(SQLiteDatabase db, Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
        if (db != null) {
            db.close();
        }
    }

    // FileNode 以序列化字节保存
    private static byte[] fileNode2Bytes(FileNode fileNode) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(out);
            oos.writeObject(fileNode);
            // Closing the object stream flushes its buffered bytes into out before toByteArray
            // copies them.
            oos.close();
            return out.toByteArray();
        } catch (Exception e) {
            LogWD.writeMsg(e);
            return null;
        }
    }

    private static FileNode bytes2FileNode(byte[] bytes) {
        // A NULL blob column gives null without trying to deserialize.
        if (bytes == null) {
            return null;
        }
        try {
            // A blob holding another class fails the cast, and it is logged and returned as null
            // like any other read error.
            return (FileNode) new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
        } catch (Exception e) {
            LogWD.writeMsg(e);
            return null;
        }
    }
}
