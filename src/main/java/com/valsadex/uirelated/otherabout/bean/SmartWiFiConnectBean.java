/*
 * Mutable holder for a network name and its password, with plain getters and setters and no
 * validation.
 */
package com.valsadex.uirelated.otherabout.bean;

/**
 * WiFi 连接信息
 */
public class SmartWiFiConnectBean {

    private String SSID;
    private String passWord;

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }
}
