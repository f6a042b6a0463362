/*
 * Per-step callbacks of device registration: one success callback each for storage init, remote
 * link, HTTP get and device compare, a shared error callback carrying ErrorInfo, and online-state
 * changes.
 */
package com.valsadex.logicrelated.system.devicesearchandregisthandle.registdevicehandle;

import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.ErrorInfo;

/**
 * 注册流程各步骤回调
 */
public interface IRegistDeviceDelegate {

    void succfulStorageInitCallBack();

    void succfulRemoteLinkCallBack();

    void succfulHttpGetCallBack();

    void succfulDeviceCompareCallBack();

    void errorCallBack(ErrorInfo errorInfo);

    void deviceOnlineStatusChange(DeviceInfoBean deviceInfoBean, int state);
}
