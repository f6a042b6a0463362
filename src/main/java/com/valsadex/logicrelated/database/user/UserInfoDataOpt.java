/*
 * Stores and reads user login records in the "userinfo" table of the app-wide SQLite helper. Each
 * record holds a name, a password, a device SN and a remember-password flag. Every method locks on
 * that helper object, so calls from different threads run one at a time. Because Java monitors are
 * reentrant, saveUserInfo can call the other methods while it already holds the lock. A record is
 * keyed by the pair of device SN and user name: saveUserInfo looks up that pair, inserts or
 * updates, then reads the row back to copy its userId into the caller's object. Each operation
 * opens the database and closes it in finally, so no handle is kept between calls.
 */
package com.valsadex.logicrelated.database.user;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.UserInfo;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

public class UserInfoDataOpt {

    /** 用户信息table的table name. */
    public static final String USERINFO_TABLENAME = "userinfo";

    /** 用户信息table的唯一id. */
    public static final String USERINFO_ID = "userId";

    /** 用户信息table的用户名. */
    public static final String USERINFO_NAME = "userName";

    /** 用户信息table的用户密码. */
    public static final String USERINFO_PWD = "userPWD";

    /** 用户信息table的用户选择设备SN. */
    public static final String USERINFO_DEVSN = "userDevSN";

    /** 用户信息table的用户是否记住密码. */
    public static final String USERINFO_REMPWD = "userRemPWD";

    /**
     * 保存用户信息.
     *
     * @param userInfo
     *            从此对象保存用户信息.
     * @return 返回用户信息是否保存成功.
     */
    public boolean saveUserInfo(UserInfo userInfo) {
        LogWD.writeMsg(this, 32, "saveUserInfo()");
        // Holding the lock across the existence check and the write keeps another caller of these
        // methods from adding the same device SN and user name between the two steps.
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            // 如果原来不存在
            boolean isSuccess;
            // The lookup matches both device SN and user name, so the same name under a different
            // device counts as a new record.
            if (!isExistRecord(userInfo.getDeviceSn(), userInfo.getUserName())) {
                isSuccess = insertUserInfoRecord(userInfo);
            }
            // 如果已经存在
            else {
                // The update matches on the same pair, so it only rewrites the password and the
                // remember flag of that row.
                isSuccess = updateUserInfoRecord(userInfo);
            }

            // The row is read back only after a successful write, because insertUserInfoRecord
            // never writes userId. If the read-back returns null, the caller's userId stays as it
            // was but true is still returned.
            if (isSuccess) {
                UserInfo userInfoTemp = acceptUserInfoFromDevIDAndUserName(userInfo.getDeviceSn(),
                        userInfo.getUserName());
                if (userInfoTemp != null) {
                    userInfo.setUserId(userInfoTemp.getUserId());
                }
            }

            LogWD.writeMsg(this, 32, "saveUserInfo() isSuccess = " + isSuccess);
            return isSuccess;
        }
    }

    /**
     * 根据设备ID和用户信息判断根据这两个条件筛选出来的记录是否存在.
     * 
     * @param devID
     *            设备ID.
     * @param userName
     *            用户名.
     * @return 返回对应的记录是否存在.
     */
    public boolean isExistRecord(String devID, String userName) {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            LogWD.writeMsg(this, 32, "isExistRecord() devID = " + devID + " userName = " + userName);
            // Existence is found by reading the first matching row. Any exception in that read
            // yields null and so reports the record as absent.
            boolean isExistRecord = acceptUserInfoFromDevIDAndUserName(devID, userName) != null;
            LogWD.writeMsg(this, 32, "isExistRecord() isExistRecord = " + isExistRecord);
            return isExistRecord;
        }
    }

    /**
     * 根据设备ID和用户名获得用户信息.
     * 
     * @param devID
     *            设备ID.
     * @param userName
     *            用户名.
     * @return 返回用户信息对象.
     */
    public UserInfo acceptUserInfoFromDevIDAndUserName(String devID, String userName) {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            LogWD.writeMsg(this, 32, "acceptUserInfoFromDevIDAndUserName() devID = " + devID
                    + ", UserName = " + userName);
            UserInfo userInfo = null;
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = WDApplication.getInstance().getUniversalStorageSQLite().getReadableDatabase();
                // A null column list returns every column, which getUserInfoFromCursor needs. The
                // two placeholders take devID and userName in that order.
                cursor = db.query(USERINFO_TABLENAME, null, USERINFO_DEVSN + "=? and " + USERINFO_NAME + "=?",
                        new String[] { devID, userName }, null, null, null);
                if (cursor != null) {
                    // On an empty result moveToFirst leaves the cursor after the last row, so the
                    // check below returns null. If several rows match, only the first is used.
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) {
                        userInfo = getUserInfoFromCursor(cursor);
                    }
                } else if (db != null) {
                    db.close();
                }
            } catch (Exception e) {
                // Errors are logged and swallowed, so callers see a failed query only as a null
                // result.
                LogWD.writeMsg(e);
            } finally {
                if (db != null) {
                    db.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            return userInfo;
        }
    }

    /**
     * 根据用户ID获得用户信息.
     * 
     * @param userID
     *            用户ID.
     * @return 返回用户信息对象.
     */
    public UserInfo acceptUserInfoFromUserID(int userID) {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            LogWD.writeMsg(this, 32, "acceptUserInfoFromUserID() userID = " + userID);
            UserInfo userInfo = null;
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = WDApplication.getInstance().getUniversalStorageSQLite().getReadableDatabase();
                // The int id is turned into a string for the placeholder, for example 7 becomes
                // "7".
                cursor = db.query(USERINFO_TABLENAME, null, USERINFO_ID + "=?", new String[] { userID + "" }, null,
                        null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    // Only the first row is mapped, and no match yields null.
                    if (!cursor.isAfterLast()) {
                        userInfo = getUserInfoFromCursor(cursor);
                    }
                } else if (db != null) {
                    db.close();
                }
            } catch (Exception e) {
                LogWD.writeMsg(e);
            } finally {
                if (db != null) {
                    db.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            return userInfo;
        }
    }

    /**
     * 调用此函数从cursor中取出用户信息.
     * 
     * @param cursor
     *            查询结果的cursor.
     * @return 返回用户信息对象.
     */
    public UserInfo getUserInfoFromCursor(Cursor cursor) {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            LogWD.writeMsg(this, 32, "getUserInfoFromCursor()");
            // A null cursor gives null rather than an empty UserInfo.
            if (cursor == null) {
                return null;
            }
            UserInfo userInfo = new UserInfo();
            // Columns are found by name, so the order of columns in the table does not affect the
            // mapping.
            userInfo.setUserId(cursor.getInt(cursor.getColumnIndex(USERINFO_ID)));
            userInfo.setUserName(cursor.getString(cursor.getColumnIndex(USERINFO_NAME)));
            userInfo.setUserPwd(cursor.getString(cursor.getColumnIndex(USERINFO_PWD)));
            userInfo.setDeviceSn(cursor.getString(cursor.getColumnIndex(USERINFO_DEVSN)));
            // 记住密码以布尔值写入,存储为1/0
            userInfo.setRemberPwd(cursor.getInt(cursor.getColumnIndex(USERINFO_REMPWD)) != 0);

            return userInfo;
        }
    }

    /**
     * 当不存在此用户信息时，添加此用户信息记录.
     * 
     * @param userInfo
     *            用户信息对象.
     * @return 返回用户信息记录是否添加成功.
     */
    public boolean insertUserInfoRecord(UserInfo userInfo) {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            LogWD.writeMsg(this, 32, "insertUserInfoRecord()");
            boolean isSuccess = false;
            SQLiteDatabase db = null;
            try {
                db = WDApplication.getInstance().getUniversalStorageSQLite().getWritableDatabase();
                ContentValues values = new ContentValues();
                // userId is left out of the values; saveUserInfo learns it by reading the row back
                // afterwards.
                values.put(USERINFO_NAME, userInfo.getUserName());
                values.put(USERINFO_PWD, userInfo.getUserPwd());
                values.put(USERINFO_DEVSN, userInfo.getDeviceSn());
                values.put(USERINFO_REMPWD, userInfo.isRemberPwd());
                // insert returns -1 when the row could not be added, which is the only case
                // reported as failure apart from an exception.
                if (db.insert(USERINFO_TABLENAME, null, values) != -1) {
                    isSuccess = true;
                }
            } catch (Exception e) {
                LogWD.writeMsg(e);
            } finally {
                if (db != null) {
                    db.close();
                }
            }
            LogWD.writeMsg(this, 32, "insertUserInfoRecord() isSuccess = " + isSuccess);
            return isSuccess;
        }
    }

    /**
     * 当存在此用户信息时，更新此用户信息记录.
     * 
     * @param userInfo
     *            用户信息对象.
     * @return 返回用户信息记录是否更新成功.
     */
    public boolean updateUserInfoRecord(UserInfo userInfo) {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            LogWD.writeMsg(this, 32, "updateUserInfoRecord()");
            boolean isUpdataSuccess = false;
            SQLiteDatabase db = null;
            try {
                db = WDApplication.getInstance().getUniversalStorageSQLite().getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(USERINFO_NAME, userInfo.getUserName());
                values.put(USERINFO_PWD, userInfo.getUserPwd());
                // The device SN is not among the values, so the row stays tied to the same device.
                values.put(USERINFO_REMPWD, userInfo.isRemberPwd());
                // update returns the number of rows changed. When no row has this device SN and
                // user name, it returns 0 and the method reports false.
                if (db.update(USERINFO_TABLENAME, values, USERINFO_DEVSN + "=? and " + USERINFO_NAME + "=?",
                        new String[] { userInfo.getDeviceSn(), userInfo.getUserName() }) > 0) {
                    isUpdataSuccess = true;
                }
            } catch (Exception e) {
                // An exception leaves isUpdataSuccess false, so the caller cannot tell an error
                // from a missing row.
                LogWD.writeMsg(e);
            } finally {
                if (db != null) {
                    db.close();
                }
            }
            LogWD.writeMsg(this, 32, "updateUserInfoRecord() isUpdataSuccess = " + isUpdataSuccess);
            return isUpdataSuccess;
        }
    }

    /**
     * 根据用户ID删除用户信息.
     * 
     * @param userID
     *            用户ID.
     * @return 返回用户信息是否删除成功.
     */
    public boolean deleteUserInfoRecordFromUserId(int userID) {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            LogWD.writeMsg(this, 32, "deleteUserInfoRecordFromUserId() userId = " + userID);
            boolean isSuccess = false;
            SQLiteDatabase db = null;
            try {
                db = WDApplication.getInstance().getUniversalStorageSQLite().getWritableDatabase();
                // The id is built into the where clause as text; for example, 7 gives userId='7'.
                // Success means at least one row was removed.
                if (db.delete(USERINFO_TABLENAME, USERINFO_ID + "='" + userID + "'", null) != 0) {
                    isSuccess = true;
                }
            } catch (Exception e) {
                // On an exception the result stays false and the database is still closed in
                // finally.
                LogWD.writeMsg(e);
            } finally {
                if (db != null) {
                    db.close();
                }
            }
            LogWD.writeMsg(this, 32, "deleteUserInfoRecordFromUserId() isSuccess = " + isSuccess);
            return isSuccess;
        }
    }

}
