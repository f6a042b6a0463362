/*
 * Joins one device and one user into a registration record: numeric ids for the record, device and
 * user, the login time as text, and the two objects themselves. This class does nothing to keep
 * the ids in line with the objects.
 */
package com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo;

/**
 * 注册记录: 设备信息 + 用户信息
 */
public class RegistUserDeviceInfo {

    private int registInfoId;
    /**
     * Stored separately from deviceInfoBean; setting one never updates the other.
     */
    private int deviceInfoId;
    private int userInfoId;
    /**
     * Stored as plain text; this class sets no format for it.
     */
    private String loginTime;
    private DeviceInfoBean deviceInfoBean;
    private UserInfo userInfo;

    public int getRegistInfoId() {
        return registInfoId;
    }

    public void setRegistInfoId(int registInfoId) {
        this.registInfoId = registInfoId;
    }

    public int getDeviceInfoId() {
        return deviceInfoId;
    }

    public void setDeviceInfoId(int deviceInfoId) {
        this.deviceInfoId = deviceInfoId;
    }

    public int getUserInfoId() {
        return userInfoId;
    }

    public void setUserInfoId(int userInfoId) {
        this.userInfoId = userInfoId;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
