/*
 * Device-search callbacks: one newly found device to add, and a batch of devices to remove at
 * once.
 */
package com.valsadex.logicrelated.system.devicesearchandregisthandle.devicelisthandler;

import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;

import java.util.List;

/**
 * 设备列表变化回调
 */
public interface IDeviceListUpdataDelegate {

    void searchDevice2Add(DeviceInfoBean deviceInfoBean);

    void searchDevice2Remove(List<DeviceInfoBean> removeList);
}
