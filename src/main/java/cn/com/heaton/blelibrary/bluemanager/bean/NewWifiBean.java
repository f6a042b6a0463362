package cn.com.heaton.blelibrary.bluemanager.bean;

/**
 * 蓝牙扫描到的 WiFi 列表项的 Gson 对象, 应用不读取其字段
 */
public class NewWifiBean {
}
