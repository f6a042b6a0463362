/*
 * Holds one user's login data: id, name, password, device serial and a remember-password flag.
 * Values are stored and returned exactly as given, with no checks or defaults.
 */
package com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo;

/**
 * 登录用户信息
 */
public class UserInfo {

    private int userId;
    private String userName;
    private String userPwd;
    private String deviceSn;
    /**
     * Only stored here; nothing in this class acts on it.
     */
    private boolean remberPwd;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public boolean isRemberPwd() {
        return remberPwd;
    }

    public void setRemberPwd(boolean remberPwd) {
        this.remberPwd = remberPwd;
    }
}
