package cn.com.heaton.blelibrary.bluemanager.bean;

/**
 * WiFi 信息缓存项
 */
public class WifiInfo {
}
