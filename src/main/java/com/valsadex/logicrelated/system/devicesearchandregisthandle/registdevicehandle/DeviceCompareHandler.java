/*
 * Checks that the device answering at the stored address is the one being registered, as the step
 * that runs after a successful login. compareDeviceInfo skips the check for storage-type beans and
 * reports success at once. For other beans it sends an asynchronous device-info query through the
 * JNI communicate library, with this object as the callback. recallHandleSuccess stores the reply
 * in mDeviceInfo and runs the serial-number, vendor and firmware checks in that order, so
 * mDeviceInfo is only meaningful after that reply arrives. A success or error reply for the query
 * ends in one delegate call, either succfulDeviceCompareCallBack or errorCallBack.
 */
package com.valsadex.logicrelated.system.devicesearchandregisthandle.registdevicehandle;

import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.ErrorInfo;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.RegistUserDeviceInfo;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.wd.jnibean.receivestruct.receivesystemstruct.DevInfo;
import com.wd.jnibean.sendstruct.sendsystemstruct.GetDevInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.vendor.DeviceVendor;

import java.util.Locale;

/**
 * 比较设备信息
 */
public class DeviceCompareHandler implements IRecallHandle {

    private IRegistDeviceDelegate iRegistDeviceDelegate;
    private RegistUserDeviceInfo registUserDeviceInfo;

    /**
     * Device-info reply from the last query. It is null until recallHandleSuccess sets it, and all
     * three compare checks read it.
     */
    private DevInfo mDeviceInfo;

    public DeviceCompareHandler(IRegistDeviceDelegate iRegistDeviceDelegate, RegistUserDeviceInfo registUserDeviceInfo) {
        this.iRegistDeviceDelegate = iRegistDeviceDelegate;
        this.registUserDeviceInfo = registUserDeviceInfo;
    }

    /**
     * 比较设备信息
     */
    public void compareDeviceInfo() {
        LogWD.writeMsg(this, 64, "compareDeviceInfo()");
        DeviceInfoBean mDeviceInfoBean = registUserDeviceInfo.getDeviceInfoBean();
        // Types 2 and 4 are external storage, as the comment below says. They count as matched
        // without any network query, and the delegate hears of success before this method returns.
        if (mDeviceInfoBean.getmDeviceType() == 2 ||
                mDeviceInfoBean.getmDeviceType() == 4) {//外置存储不用比较
            LogWD.writeMsg(this, 64, "stroage 设备无需比较");
            iRegistDeviceDelegate.succfulDeviceCompareCallBack();
            return;
        }

        //1.获取wifi设备信息（判断wifi设备是否和设备信息匹配）
        LogWD.writeMsg(this, 64, "wifi设备,开始获取设备信息");
        String deviceSN = mDeviceInfoBean.getmDeviceSN();
        String deviceIP = mDeviceInfoBean.getmDeviceIP();
        int devPort = mDeviceInfoBean.getmDevicePort();
        // This only sends the query, so the method returns before any comparison is done. The
        // result arrives later through recallHandleSuccess or recallHandleError.
        sendGetDevInfo(deviceIP, devPort, deviceSN);
    }

    /**
     * 发送查询信息
     *
     * @param deviceIP
     * @param devPort
     * @param deviceSN
     */
    private void sendGetDevInfo(String deviceIP, int devPort, String deviceSN) {
        LogWD.writeMsg(this, 64, "sendGetDevInfo() deviceIP = " + deviceIP +
                " devPort = " + devPort +
                " deviceSN = " + deviceSN);
        GetDevInfo sendData = new GetDevInfo(deviceIP, devPort);
        // Task type 144 is what both recall switches match on to recognise this reply. If either
        // side changes alone, the reply is silently ignored.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                144, sendData, deviceSN);
    }

    /**
     * 详细比较设备信息
     *
     * @param mDeviceInfoBean
     */
    private void detailCompareDeviceInfo(DeviceInfoBean mDeviceInfoBean) {
        // The checks run in order and stop at the first failure, so only the first mismatch is
        // named. For example, a matching SN with a non-POWER7 vendor gives 42, and firmware is not
        // checked. 40 means every check passed.
        int nRet = 40;
        if (!isDeviceIDCompare(mDeviceInfoBean.getmDeviceSN())) {//1.比较deviceID
            nRet = 41;
        } else if (!isDeviceVendorCompare()) {//2.比较vendor
            nRet = 42;
        } else if (!isDeviceFirmwareCompare()) {//3.比较firmware
            nRet = 43;
        }
        LogWD.writeMsg(this, 64, "compareDeviceInfo() nRet = " + nRet);
        if (nRet == 40) {
            iRegistDeviceDelegate.succfulDeviceCompareCallBack();
        } else {
            setErrorCallBack(nRet);
        }
    }

    /**
     * 比较deviceID
     *
     * @return
     */
    private boolean isDeviceIDCompare(String devID) {
        // Exact, case-sensitive string match between the bean's serial and the SN in the device
        // reply.
        LogWD.writeMsg(this, 64, "isDeviceIDCompare() devID = " + devID + " deviceInfoSN = " + mDeviceInfo.getSN());
        boolean bRet = false;
        if (mDeviceInfo.getSN().equals(devID)) {
            bRet = true;
        }
        LogWD.writeMsg(this, 64, "isDeviceIDCompare() bRet = " + bRet);
        return bRet;
    }

    /**
     * 比较设备供货商
     *
     * @return
     */
    private boolean isDeviceVendorCompare() {
        LogWD.writeMsg(this, 64, "isDeviceVendorCompare()");
        boolean bRet = false;
        // Passes when the reply's vendor is POWER7 ignoring case. It also passes when this build's
        // DeviceVendor.DEVICEVENDOR is POWER7, and in that case any device vendor is accepted.
        if (mDeviceInfo.getVendor().toUpperCase(Locale.getDefault())
                .equals("POWER7".toUpperCase(Locale.getDefault())) ||
                DeviceVendor.DEVICEVENDOR.toUpperCase(Locale.getDefault()).equals("POWER7".toUpperCase(Locale.getDefault()))) {
            bRet = true;
        }
        LogWD.writeMsg(this, 64, "isDeviceVendorCompare() bRet = " + bRet);
        return bRet;
    }

    /**
     * 比较设备固件版本
     *
     * @return
     */
    private boolean isDeviceFirmwareCompare() {
        LogWD.writeMsg(this, 64, "isDeviceFirmwareCompare()");
        // Returns true unconditionally, so the firmware step never fails the comparison.
        boolean bRet = true;
        LogWD.writeMsg(this, 64, "isDeviceFirmwareCompare() bRet = " + bRet);
        return bRet;
    }

    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        int successTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, 64, "recallHandleSuccess() successTypeID = " + successTypeID);
        switch (successTypeID) {
            case 144:
                LogWD.writeMsg(this, 64, "获取设备信息成功");
                // The reply data is cast to DevInfo. It must be stored here before
                // detailCompareDeviceInfo runs, because every check reads mDeviceInfo.
                mDeviceInfo = (DevInfo) taskReceive.getReceiveData();
                //比较设备信息
                DeviceInfoBean mDeviceInfoBean = registUserDeviceInfo.getDeviceInfoBean();
                // The device's XLSN is copied into the shared bean before comparing, so the bean
                // carries it even when the comparison then fails.
                mDeviceInfoBean.setmDeviceXLSN(mDeviceInfo.getXLSN());
                detailCompareDeviceInfo(mDeviceInfoBean);
                break;
        }

    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {

    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        int errorTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
        // The library error code is a long and is narrowed to int for ErrorInfo. It is forwarded
        // as-is and not mapped onto the 41 to 43 comparison codes.
        long errorCode = taskReceive.getErrorinfo().getErrCode();
        LogWD.writeMsg(this, 64, "recallHandleError() errorTypeID = " + errorTypeID +
                " errorCode = " + errorCode);
        switch (errorTypeID) {
            case 144:
                LogWD.writeMsg(this, 64, "获取设备信息失败");
                setErrorCallBack((int) errorCode);
                break;
        }
    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {

    }

    /**
     * 设置错误回调
     *
     * @param errorCode
     */
    private void setErrorCallBack(int errorCode) {
        ErrorInfo mErrorInfo = new ErrorInfo();
        // Mode 4 marks a failure in this comparison stage, while the login handler uses mode 3 for
        // the same ErrorInfo type.
        mErrorInfo.setMODE_TYPE(4);
        mErrorInfo.setERRCODE(errorCode);
        LogWD.writeMsg(this, 4, "比较失败 " + mErrorInfo.toString());
        iRegistDeviceDelegate.errorCallBack(mErrorInfo);
    }
}
