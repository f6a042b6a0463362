/*
 * Overall device registration outcome: success, failure with ErrorInfo, an OTG registration
 * signal, and changes in a device's online status.
 */
package com.valsadex.logicrelated.system.devicesearchandregisthandle.registdevicehandle;

import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.ErrorInfo;

/**
 * 设备注册结果回调
 */
public interface IDeviceRegistResultDelegate {

    void deviceRegistSuccful();

    void deviceRegistError(ErrorInfo errorInfo);

    void otgDeviceRegist();

    void deviceOnlineStatusChange(DeviceInfoBean deviceInfoBean, int onlineStatus);
}
