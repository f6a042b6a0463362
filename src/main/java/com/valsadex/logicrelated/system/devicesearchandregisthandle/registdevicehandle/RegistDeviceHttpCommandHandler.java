/*
 * Sends the device login (register) command through the JNI communicate library and reports the
 * result to an IRegistDeviceDelegate. sendLoginCommand builds mCurRegisterInfo from the shared
 * device and user info and sends it synchronously with a TaskReceive that the library fills. It
 * then maps the reply's recall type to success or to an ErrorInfo with mode 3. On success it
 * subscribes itself to online-status changes and forwards them to the delegate with the current
 * device bean. unregisterDevice sends the matching unregister command built from the same device
 * and user data.
 */
package com.valsadex.logicrelated.system.devicesearchandregisthandle.registdevicehandle;

import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.librelated.communicatemodule.IOnlineStatusChanged;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.ErrorInfo;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.RegistUserDeviceInfo;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.UserInfo;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.wd.jnibean.registerinfo.ConnectMode;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.TaskReceive;

/**注册设备 http指令处理
 */
public class RegistDeviceHttpCommandHandler implements IOnlineStatusChanged {

    /**
     * Passed as the keep time on login; unregisterDevice passes 30000L in that argument position
     * instead.
     */
    public static final int DEVICE_KEEP_TIME = 10000;
    /**
     * Used in the same argument position for both the login and the unregister command.
     */
    public static final int REGISTER_DEVICE_AUTO_TIMEOUT = 2;
    /**
     * 注册命令
     */
    private RegisterInfo mCurRegisterInfo;
    /**
     * 注册流程收集的设备信息
     */
    private RegistUserDeviceInfo registUserDeviceInfo;
    /**
     * 代理
     */
    private IRegistDeviceDelegate iRegistDeviceDelegate;

    public RegistDeviceHttpCommandHandler(IRegistDeviceDelegate iRegistDeviceDelegate, RegistUserDeviceInfo registUserDeviceInfo) {
        this.iRegistDeviceDelegate = iRegistDeviceDelegate;
        this.registUserDeviceInfo = registUserDeviceInfo;
    }

    /**
     * 重置注册登录状态处理 http指令发送
     * @param iRegistDeviceDelegate
     * @param registUserDeviceInfo
     */
    public void resetRegistHttp(IRegistDeviceDelegate iRegistDeviceDelegate, RegistUserDeviceInfo registUserDeviceInfo){
        // Swaps the delegate and the data without sending anything. The next sendLoginCommand or
        // status change uses the new values.
        this.iRegistDeviceDelegate = iRegistDeviceDelegate;
        this.registUserDeviceInfo = registUserDeviceInfo;
    }

    /**
     * 发送注册http登录指令
     */
    public void sendLoginCommand() {
        DeviceInfoBean deviceBean = registUserDeviceInfo.getDeviceInfoBean();
        // OTG HID storage skips the network login, because a successful init already means it can
        // be used. It goes straight to the success path with an empty ID and no reply, and that
        // path reads neither.
        if(deviceBean.getmStorageType()==DeviceInfoBean.STORAGE_TYPE_OTG_HID){//初始化成功表示可登录
            regDeivceCommandSuccessfulHandle("",null);
            return;
        }
        setRegisterCommand2Device();
        // The send is synchronous. Any exception from the send or from handling its result becomes
        // error 30, the same code an unexpected recall type gives, so the code alone cannot tell
        // the two apart.
        try {
            LogWD.writeMsg(this,64,"regDeviceCommandHandle()");//处理登录命令
            TaskReceive mTaskReceive = new TaskReceive();
            DeviceCommunicateJniLibInstance.getInstance().sendRegisterDeviceCommand(mCurRegisterInfo, mTaskReceive);
            regDeviceCommandFinishHandle(mCurRegisterInfo.getID(), mTaskReceive);
        } catch (Exception e) {
            e.printStackTrace();
            setErrorCallBack(30);
        }

    }


    /**
     * 发送取消注册http登录指令
     */
    public void unregisterDevice() {
        LogWD.writeMsg(this, 64, "unregisterDevice()");
        //退出注册
        DeviceInfoBean deviceInfoBean = registUserDeviceInfo.getDeviceInfoBean();
        String deviceSN = deviceInfoBean.getmDeviceSN();
        String deviceIP = deviceInfoBean.getmDeviceIP();
        //登录结构体
        UserInfo mUserInfo = registUserDeviceInfo.getUserInfo();
        String username = mUserInfo.getUserName();
        String password = mUserInfo.getUserPwd();
        // Built fresh from the current bean and user instead of reusing mCurRegisterInfo. Unlike
        // login it omits the port and passes 30000L where login passes DEVICE_KEEP_TIME.
        ConnectMode connectMode = new ConnectMode(1,
                0,
                0);
        RegisterInfo mRegisterInfo = new RegisterInfo(deviceSN, deviceIP, username, password, connectMode,
                0, REGISTER_DEVICE_AUTO_TIMEOUT, 30000L);
        DeviceCommunicateJniLibInstance.getInstance().sendUnRegisterDeviceCommand(mRegisterInfo);
    }

    /**
     * 设置注册命令到设备结构中
     */
    private void setRegisterCommand2Device() {

        ConnectMode connectMode = new ConnectMode(1,
                0,
                0);

        DeviceInfoBean deviceInfoBean = registUserDeviceInfo.getDeviceInfoBean();
        UserInfo mUserInfo = registUserDeviceInfo.getUserInfo();
        //!important登录注册时打印日志 开启
        LogWD.writeMsg(this, 64, deviceInfoBean.toString() + " " + mUserInfo.toString());

        String devicesn = deviceInfoBean.getmDeviceSN();
        String dviceip = deviceInfoBean.getmDeviceIP();
        int deviceport = deviceInfoBean.getmDevicePort();

        String username = mUserInfo.getUserName();
        String password = mUserInfo.getUserPwd();
        LogWD.writeMsg(this, 64,"deviceSN ："+ devicesn+"  deviceIP: "+dviceip+"  devicePort: "+deviceport+"   userName: "+username+"   userPwd:******");
        // Stored in the field because sendLoginCommand reads its ID after the send returns.
        mCurRegisterInfo = new RegisterInfo(devicesn, dviceip, username, password, connectMode,
                0, REGISTER_DEVICE_AUTO_TIMEOUT, DEVICE_KEEP_TIME,deviceport);

    }

    /**
     * @param mRegID 登录信息ID
     * @param sendRet 服务端返回数据
     */
    private void regDeviceCommandFinishHandle(String mRegID, TaskReceive sendRet) {
        LogWD.writeMsg(this,64,"regDeviceCommandFinishHandle()");
        int nReturn;
        int reacalType = sendRet.getRecallType();
        LogWD.writeMsg(this,64,"regDeviceCommandFinishHandle() Register Command Recall Handle! The recalltyp is : " + reacalType +
                "(1 is success; other is fail)");
        // Recall type 1 is success. Types 3 and 4 carry a library error code, which is narrowed to
        // int and forwarded. Any other value, for example 2, gives error 30.
        if (reacalType == 1) {//成功！
            LogWD.writeMsg(this,64,"regDeviceCommandFinishHandle() 登录成功");
            regDeivceCommandSuccessfulHandle(mRegID, sendRet);//成功处理
        } else if (reacalType == 3 || reacalType == 4) {//失败error 发送信息错误处理
            long errorCode = sendRet.getErrorinfo().getErrCode();
            LogWD.writeMsg(this,64,"regDeviceCommandFinishHandle() 登录失败 errCode = " + errorCode);
            setErrorCallBack((int) errorCode);
        } else//异常
        {
            LogWD.writeMsg(this,64,"通讯库初始化错误");
            nReturn = 30;
            setErrorCallBack(nReturn);
        }

    }

    /**
     * 注册成功后续处理
     *
     * @param mDeviceID 登录信息ID
     * @param taskRece 服务端返回数据
     */
    private void regDeivceCommandSuccessfulHandle(String mDeviceID, TaskReceive taskRece) {
        //!important登录注册时打印日志 开启
        LogWD.writeMsg(this, 64, "登录成功");
        //登录成功后 设置上下线连接通知
        DeviceCommunicateJniLibInstance.getInstance().setOnlineStatusChangeCallBack(this);
        // The status listener is registered above before the delegate hears of success, so status
        // changes after login reach onlineStatusChanged. This happens on the OTG HID shortcut too.
        iRegistDeviceDelegate.succfulHttpGetCallBack();//成功的回调
    }

    @Override
    public void onlineStatusChanged(int state) {//设备上下线变化
        LogWD.writeMsg(this, 64, "设备掉线");
        // Reports the bean held by registUserDeviceInfo at the time of the change, which
        // resetRegistHttp may have replaced since login.
        iRegistDeviceDelegate.deviceOnlineStatusChange(registUserDeviceInfo.getDeviceInfoBean(), state);
    }

    /**
     * 设置错误回调
     *
     * @param errorCode
     */
    private void setErrorCallBack(int errorCode) {
        ErrorInfo mErrorInfo = new ErrorInfo();
        // Mode 3 marks a failure in this login stage, while the compare handler uses mode 4.
        mErrorInfo.setMODE_TYPE(3);
        mErrorInfo.setERRCODE(errorCode);
        LogWD.writeMsg(this, 4, "登录失败 " + mErrorInfo.toString());
        iRegistDeviceDelegate.errorCallBack(mErrorInfo);
    }

}
