/*
 * Persists registration data. Device rows are written here directly, while user and registration
 * rows are passed to UserInfoDataOpt and RegistUserDeviceInfoDataOpt. Saving a device upserts by
 * serial number and writes the resulting deviceId back into the bean. acceptRegisterInfo2LastTime
 * later uses the ids stored in the latest registration to attach the matching user and device.
 * Device access locks the shared database helper object and closes the database in finally.
 */
package com.valsadex.logicrelated.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valsadex.logicrelated.database.user.RegistUserDeviceInfoDataOpt;
import com.valsadex.logicrelated.database.user.UserInfoDataOpt;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.RegistUserDeviceInfo;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.UserInfo;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

/**
 * 注册信息: 设备信息表(deviceinfo), 用户信息表(userinfo), 注册信息表(registinfo).
 */
public class RegistUserDataBaseManager {
    public static final String DEVICEINFO_TABLENAME = "deviceinfo";

    /**
     * Handle the userinfo and registinfo tables; this class only forwards to them for those
     * tables.
     */
    private UserInfoDataOpt mUserInfoDataOpt = new UserInfoDataOpt();
    private RegistUserDeviceInfoDataOpt mRegistUserDeviceInfoDataOpt = new RegistUserDeviceInfoDataOpt();

    /** 保存设备信息(按SN), 并把数据库中的设备id写回 deviceInfoBean. */
    public void saveDeviceInfo2DataBase(DeviceInfoBean deviceInfoBean) {
        LogWD.writeMsg(this, 32, "saveDeviceInfo2DataBase() sn = " + deviceInfoBean.getmDeviceSN());
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = WDApplication.getInstance().getUniversalStorageSQLite().getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("deviceSN", deviceInfoBean.getmDeviceSN());
                values.put("deviceName", deviceInfoBean.getmDeviceName());
                values.put("deviceIP", deviceInfoBean.getmDeviceIP());
                values.put("devicePort", deviceInfoBean.getmDevicePort());
                values.put("deviceType", deviceInfoBean.getmDeviceType());
                values.put("storageType", deviceInfoBean.getmStorageType());
                String[] args = new String[]{deviceInfoBean.getmDeviceSN()};
                // This upsert is keyed on deviceSN: when no row has this SN the update changes 0
                // rows and a new row is inserted, so repeated saves keep one row and one deviceId.
                if (db.update(DEVICEINFO_TABLENAME, values, "deviceSN=?", args) == 0) {
                    db.insert(DEVICEINFO_TABLENAME, null, values);
                }
                // The id is read back after either branch because insert's return value is not
                // kept. If the write failed and no row exists, the bean's id is left unchanged.
                cursor = db.query(DEVICEINFO_TABLENAME, new String[]{"deviceId"}, "deviceSN=?", args, null, null, null);
                if (cursor.moveToFirst()) {
                    // Index 0 is deviceId, the only projected column.
                    deviceInfoBean.setmDevID(cursor.getInt(0));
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
        }
    }

    public void saveUserInfo2DataBase(UserInfo userInfo) {
        mUserInfoDataOpt.saveUserInfo(userInfo);
    }

    public void saveRegistInfo2DataBase(RegistUserDeviceInfo registUserDeviceInfo) {
        mRegistUserDeviceInfoDataOpt.saveDeviceUserInfo(registUserDeviceInfo);
    }

    public void deleteDevUserInfoFromUserId(int userId) {
        mRegistUserDeviceInfoDataOpt.deleteDevUserInfoFromUserId(userId);
    }

    /** 最后一次登录的注册信息, 带上设备信息和用户信息; 没有时返回null. */
    public RegistUserDeviceInfo acceptRegisterInfo2LastTime() {
        synchronized (WDApplication.getInstance().getUniversalStorageSQLite()) {
            // The three lookups run under one lock, so the registration and the rows it points to
            // are read together. acceptDeviceInfoFromId takes no lock of its own and relies on
            // this one.
            RegistUserDeviceInfo registUserDeviceInfo = mRegistUserDeviceInfoDataOpt.acceptRegisterUserInfoForLastRegister();
            if (registUserDeviceInfo == null) {
                return null;
            }
            // The user lookup is delegated, so the user info set here is whatever
            // acceptUserInfoFromUserID returns for that id.
            registUserDeviceInfo.setUserInfo(mUserInfoDataOpt.acceptUserInfoFromUserID(registUserDeviceInfo.getUserInfoId()));
            // If no device row has that id, the device bean is set to null while the registration
            // and its user are still returned.
            registUserDeviceInfo.setDeviceInfoBean(acceptDeviceInfoFromId(registUserDeviceInfo.getDeviceInfoId()));
            return registUserDeviceInfo;
        }
    }

    /**
     * Called only from acceptRegisterInfo2LastTime, inside its lock. It returns null when no row
     * matches or the query throws.
     */
    private DeviceInfoBean acceptDeviceInfoFromId(int deviceId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        DeviceInfoBean deviceInfoBean = null;
        try {
            db = WDApplication.getInstance().getUniversalStorageSQLite().getReadableDatabase();
            cursor = db.query(DEVICEINFO_TABLENAME, null, "deviceId=?", new String[]{deviceId + ""}, null, null, null);
            if (cursor.moveToFirst()) {
                deviceInfoBean = new DeviceInfoBean();
                // The id is taken from the argument instead of the cursor, which is the same value
                // since the query matched on deviceId.
                deviceInfoBean.setmDevID(deviceId);
                deviceInfoBean.setmDeviceSN(cursor.getString(cursor.getColumnIndex("deviceSN")));
                deviceInfoBean.setmDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
                deviceInfoBean.setmDeviceIP(cursor.getString(cursor.getColumnIndex("deviceIP")));
                deviceInfoBean.setmDevicePort(cursor.getInt(cursor.getColumnIndex("devicePort")));
                deviceInfoBean.setmDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
                deviceInfoBean.setmStorageType(cursor.getInt(cursor.getColumnIndex("storageType")));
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
        return deviceInfoBean;
    }
}
