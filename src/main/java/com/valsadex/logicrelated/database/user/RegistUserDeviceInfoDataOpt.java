/*
 * Stores and reads the pairing between a registered user id and a registered device id in the
 * registinfo SQLite table, each row carrying a text last-login timestamp. Every public method
 * locks the application-wide SQLite helper object, so calls from different threads run one at a
 * time, and nested calls such as save, then isExistRecord, then the pair lookup re-enter that same
 * monitor without blocking. Reads map the current cursor row into a RegistUserDeviceInfo through
 * getDeviceUserInfoFromCursor. saveDeviceUserInfo looks up the device and user pair, inserts or
 * updates, then reads the row back to copy its id into the caller's object.
 */
package com.valsadex.logicrelated.database.user;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.RegistUserDeviceInfo;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

//对注册信息表(注册用户id和注册设备id关系)操作的类
public class RegistUserDeviceInfoDataOpt {
	/**
	 * Login times are written as zero-padded yyyy-MM-dd HH:mm:ss text, so ordering the
	 * REGISTINFO_LOGINTIME column as strings gives the same order as ordering by time.
	 */
	public static final String REGISTINFO_TABLENAME = "registinfo";
	//注册信息自增id
	public static final String REGISTINFO_ID = "registId";
	//注册用户id
	public static final String REGISTINFO_USERID = "registUserId";
	//注册设备id
	public static final String REGISTINFO_DEVID = "registDeviceId";
	//最后一次登陆时间
	public static final String REGISTINFO_LOGINTIME = "registTime";
	//注册途径
	public static final String REGISTINFO_REGWAY = "registRegway";
	
	/**
	 * The class keeps no instance state, so any instance behaves the same as any other.
	 */
	public RegistUserDeviceInfoDataOpt() {
	}
	
	/**
	 * Only the single newest row is checked, not older rows. If device 5 registered earlier but
	 * device 7 logged in last, a call with 5 returns null.
	 */
	public RegistUserDeviceInfo acceptRegisterUserInfoForLastRegisterWithDevID(int devID) {
		LogWD.writeMsg(this, 32, "acceptRegisterUserInfoForLastRegisterWithDevID() devID = " + devID);
		
		// Any code that uses this helper must lock the same object, or it could interleave with
		// these reads and writes.
		synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
			
			ArrayList<RegistUserDeviceInfo> deviceUserInfoList = getDeviceUserInfoListForOrder();
			
			for (int i = 0; i < deviceUserInfoList.size(); i++) {
				if (deviceUserInfoList.get(i).getDeviceInfoId() == devID) {
					return deviceUserInfoList.get(i);
				}
			}
		}
		return null;
	}
	
    /**
     * Returns null when the table is empty or when the query threw, because both cases leave the
     * list empty.
     */
    public RegistUserDeviceInfo acceptRegisterUserInfoForLastRegister() {
    	LogWD.writeMsg(this, 32, "acceptRegisterUserInfoForLastRegister()");
		synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
			ArrayList<RegistUserDeviceInfo> deviceUserInfoList = getDeviceUserInfoListForOrder();
			if (deviceUserInfoList.size() != 0)
				return deviceUserInfoList.get(0);
			return null;
		}
	}
    
    //获取表里登录时间最晚的一条数据
	public ArrayList<RegistUserDeviceInfo> getDeviceUserInfoListForOrder() {
		// The list holds at most one element, the row with the latest login time.
		LogWD.writeMsg(this, 32, "getDeviceUserInfoListForOrder()");
		
		synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
			ArrayList<RegistUserDeviceInfo> deviceInfoIdsList = new ArrayList<RegistUserDeviceInfo>();
			SQLiteDatabase sqLiteDatabase = null;
			Cursor cursor = null;
			try {
				sqLiteDatabase = WDApplication.getInstance().getUniversalStorageSQLite().getReadableDatabase();
				// Rows come back in ascending login-time order, so moveToLast lands on the newest
				// one. For example, with rows at 08:00 and 09:30 the 09:30 row is picked. Rows
				// with equal times have no set order between them.
				cursor = sqLiteDatabase.query(REGISTINFO_TABLENAME, null, null, null, null, null, REGISTINFO_LOGINTIME + " asc");
				if (cursor.moveToLast()) {
					RegistUserDeviceInfo registUserDeviceInfo = getDeviceUserInfoFromCursor(cursor);
					if (registUserDeviceInfo != null) {
						deviceInfoIdsList.add(registUserDeviceInfo);
					}
				}
			} catch (Exception e) {
				// On any failure the error is only logged, and the caller gets an empty list
				// instead of an exception.
				LogWD.writeMsg(e);
			} finally {
				if (sqLiteDatabase != null) {
					sqLiteDatabase.close();
				}
				if (cursor != null) {
					cursor.close();
				}
			}
			return deviceInfoIdsList;
		}
	}
	
	//在表里添加一条数据，如果已存在，则更新
	public boolean saveDeviceUserInfo(RegistUserDeviceInfo registUserDeviceInfo) {
		LogWD.writeMsg(this, 32, "saveDeviceUserInfo()");
		
		synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
			// A record is identified by the device id and user id together. The same user on a
			// different device counts as a new record.
			boolean isExist = isExistRecord(registUserDeviceInfo.getDeviceInfoId(), registUserDeviceInfo.getUserInfoId());
			LogWD.writeMsg(this, 32, "saveDeviceUserInfo() isExistRecord = " + isExist);
			
			boolean isSaveSuccess = false;
			if (isExist == false) {
				isSaveSuccess = insertDeviceUserInfoRecord(registUserDeviceInfo);
			} else {
				isSaveSuccess = updateDeviceUserInfoRecord(registUserDeviceInfo);
			}
			
			if (isSaveSuccess) {
				//此时数据库中已有最新的注册信息
				RegistUserDeviceInfo registUserDeviceInfo2 = acceptRegisterUserInfoForDevIDAndUserID(registUserDeviceInfo.getDeviceInfoId(), registUserDeviceInfo.getUserInfoId());
				if (registUserDeviceInfo2 != null) {
					registUserDeviceInfo.setRegistInfoId(registUserDeviceInfo2.getRegistInfoId());
				}
			}
			return isSaveSuccess;
		}
	}
	
	/**
	 * Returns false both when no row matches and when the lookup failed, because a failure also
	 * leaves the lookup result null.
	 */
	public boolean isExistRecord(int devID, int userID) {
		LogWD.writeMsg(this, 32, "isExistRecord() devID = " + devID + " userID = " + userID);
		
		synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
			RegistUserDeviceInfo registUserDeviceInfo = acceptRegisterUserInfoForDevIDAndUserID(devID, userID);
			if (registUserDeviceInfo == null)
				return false;
			return true;
		}
	}
	
	public RegistUserDeviceInfo acceptRegisterUserInfoForDevIDAndUserID(int devID, int userID) {
		LogWD.writeMsg(this, 32, "acceptRegisterUserInfoForDevIDAndUserID() devID = " + devID + " userID = " + userID);
		
		synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
			SQLiteDatabase sqLiteDatabase = null;
			Cursor cursor = null;
			RegistUserDeviceInfo registUserDeviceInfo = null;
			try {
				sqLiteDatabase = WDApplication.getInstance().getUniversalStorageSQLite().getReadableDatabase();
				// If several rows share the pair, only the first row the query returns is used.
				cursor = sqLiteDatabase.query(REGISTINFO_TABLENAME, null, REGISTINFO_DEVID + " = ? and "
							+ REGISTINFO_USERID + " = ?", new String[] { String.valueOf(devID), String.valueOf(userID) }, null, null, null);
				if (cursor != null) {
					cursor.moveToFirst();
					// On an empty cursor, moveToFirst leaves the cursor after the last row, so the
					// method returns null instead of reading a missing row.
					if (!cursor.isAfterLast()) {
						registUserDeviceInfo = getDeviceUserInfoFromCursor(cursor);
					}
				}
			} catch (Exception e) {
				LogWD.writeMsg(e);
			} finally {
				if (sqLiteDatabase != null) {
					sqLiteDatabase.close();
				}
				if (cursor != null) {
					cursor.close();
				}
			}
			return registUserDeviceInfo;
		}
	}
	
	/**
	 * Looks up one row by its registId. It returns null when nothing matches or the query throws.
	 */
	public RegistUserDeviceInfo acceptRegisterDeviceUserInfoBeanByRegID(int regID) {
		LogWD.writeMsg(this, 32, "acceptRegisterDeviceUserInfoBeanByRegID() regID = " + regID);
		
		synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
			SQLiteDatabase sqLiteDatabase = null;
			Cursor cursor = null;
			RegistUserDeviceInfo registUserDeviceInfo = null;
			try {
				sqLiteDatabase = WDApplication.getInstance().getUniversalStorageSQLite().getReadableDatabase();
				cursor = sqLiteDatabase.query(REGISTINFO_TABLENAME, null, REGISTINFO_ID + " = ?",
									new String[] { String.valueOf(regID) }, null, null, null);
				if (cursor != null) {
					cursor.moveToFirst();
					if (!cursor.isAfterLast()) {
						registUserDeviceInfo = getDeviceUserInfoFromCursor(cursor);
					}
				}
			} catch (Exception e) {
				LogWD.writeMsg(e);
			} finally {
				if (sqLiteDatabase != null) {
					sqLiteDatabase.close();
				}
				if (cursor != null) {
					cursor.close();
				}
			}
			return registUserDeviceInfo;
		}
	}
	
	/**
	 * The cursor must already sit on a row. Columns are found by name, so the column order of the
	 * table does not matter. The registration way column is not read into the object.
	 */
	public RegistUserDeviceInfo getDeviceUserInfoFromCursor(Cursor cursor) {
		LogWD.writeMsg(this, 32, "getDeviceUserInfoFromCursor()");
		
		synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
			if (cursor == null)
				return null;
			
			RegistUserDeviceInfo registUserDeviceInfo = new RegistUserDeviceInfo();
			registUserDeviceInfo.setRegistInfoId(cursor.getInt(cursor.getColumnIndex(REGISTINFO_ID)));
			registUserDeviceInfo.setDeviceInfoId(cursor.getInt(cursor.getColumnIndex(REGISTINFO_DEVID)));
			registUserDeviceInfo.setUserInfoId(cursor.getInt(cursor.getColumnIndex(REGISTINFO_USERID)));
			registUserDeviceInfo.setLoginTime(cursor.getString(cursor.getColumnIndex(REGISTINFO_LOGINTIME)));
			
			return registUserDeviceInfo;
		}
	}
	
	public boolean insertDeviceUserInfoRecord(RegistUserDeviceInfo registUserDeviceInfo) {
		LogWD.writeMsg(this, 32, "insertDeviceUserInfoRecord()");
		
		synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
			SQLiteDatabase sqLiteDatabase = null;
			Date curDate = new Date();
			// The timestamp uses the device's default time zone. A new formatter is created on
			// each call, so none is shared between threads.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String strLoginTime = format.format(curDate);
			boolean insertSuccess = false;
			try {
				sqLiteDatabase = WDApplication.getInstance().getUniversalStorageSQLite().getWritableDatabase();
				ContentValues contentValues = new ContentValues();
				contentValues.put(REGISTINFO_DEVID, registUserDeviceInfo.getDeviceInfoId());
				contentValues.put(REGISTINFO_USERID, registUserDeviceInfo.getUserInfoId());
				contentValues.put(REGISTINFO_LOGINTIME, strLoginTime);
				// registId is not supplied, so the table generates it. insert reports failure by
				// returning -1 rather than throwing.
				long insertRowID = sqLiteDatabase.insert(REGISTINFO_TABLENAME, null, contentValues);
				if (insertRowID != -1) {
					insertSuccess = true;
				}
			} catch (Exception e) {
				LogWD.writeMsg(e);
			} finally {
				if (sqLiteDatabase != null) {
					sqLiteDatabase.close();
				}
			}
			return insertSuccess;
		}
	}
	
	//如果数据库里恰好有两个userid等相同，其他不同的数据
	public boolean updateDeviceUserInfoRecord(RegistUserDeviceInfo registUserDeviceInfo) {
		LogWD.writeMsg(this, 32, "updateDeviceUserInfoRecord()");
		
		synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
			SQLiteDatabase sqLiteDatabase = null;
			Date curDate = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String strLoginTime = format.format(curDate);
			boolean updateSuccess = true;
			try {
				sqLiteDatabase = WDApplication.getInstance().getUniversalStorageSQLite().getWritableDatabase();
				
				ContentValues contentValues = new ContentValues();
				contentValues.put(REGISTINFO_DEVID, registUserDeviceInfo.getDeviceInfoId());
				contentValues.put(REGISTINFO_USERID, registUserDeviceInfo.getUserInfoId());
				contentValues.put(REGISTINFO_LOGINTIME, strLoginTime);
				
				// The device and user values written are the same ones used in the where clause,
				// so the real change is the refreshed login time on every row that matches the
				// pair.
				sqLiteDatabase.update(REGISTINFO_TABLENAME, contentValues, REGISTINFO_DEVID + " = ? and "
						+ REGISTINFO_USERID + " = ?", new String[] {String.valueOf(registUserDeviceInfo.getDeviceInfoId()),
						String.valueOf(registUserDeviceInfo.getUserInfoId())});
			} catch (Exception e) {
				LogWD.writeMsg(e);
			} finally {
				if (sqLiteDatabase != null) {
					sqLiteDatabase.close();
				}
			}
			return updateSuccess;
		}
	}
	
	/**
	 * Removes the user's rows for all devices. Returns false when no row matched or when the
	 * delete threw.
	 */
	public boolean deleteDevUserInfoFromUserId(int userID){
		LogWD.writeMsg(this, 32, "deleteDevUserInfoFromUserId() userID = " + userID);
		
		synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
			SQLiteDatabase sqLiteDatabase = null;
			boolean deleteSuccess = false;
			try {
				sqLiteDatabase = WDApplication.getInstance().getUniversalStorageSQLite().getWritableDatabase();
				int deleteCount = sqLiteDatabase.delete(REGISTINFO_TABLENAME, REGISTINFO_USERID + " = ?", new String[] { String.valueOf(userID) });
				if (deleteCount != 0) {
					deleteSuccess = true;
				}
			} catch (Exception e) {
				LogWD.writeMsg(e);
			} finally {
				if (sqLiteDatabase != null) {
					sqLiteDatabase.close();
				}
			}
			return deleteSuccess;
		}
	}
}
