package cn.com.heaton.blelibrary.bluemanager.bean;

/**
 * 蓝牙 "获取设备信息" 回包的 Gson 对象, 字段由设备 JSON 决定, 应用不读取
 */
public class DeviceInfoBean {
}
