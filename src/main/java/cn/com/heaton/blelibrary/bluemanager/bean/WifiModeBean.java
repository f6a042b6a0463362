/*
 * Gson target for the WiFi connection-state reply, read through wifi_st.
 */
package cn.com.heaton.blelibrary.bluemanager.bean;

/**
 * WiFi 连接状态回包的 Gson 对象
 */
public class WifiModeBean {
    public int wifi_st;     // WiFi 连接状态
}
