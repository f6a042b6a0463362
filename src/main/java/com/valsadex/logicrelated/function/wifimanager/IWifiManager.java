package com.valsadex.logicrelated.function.wifimanager;

/**
 * WiFi 管理接口(暂无方法)
 */
public interface IWifiManager {
}
