/*
 * Drives one device registration as a chain of delegate callbacks: storage initialization, then
 * login, then device comparison, then saving and reporting. The begin methods start storage
 * initialization on a new thread. Its success callback creates a RegistDeviceHttpCommandHandler
 * and sends login; login success creates a DeviceCompareHandler; comparison success saves the
 * records and notifies iDeviceRegistResultDelegate. Each sub-handler gets this object as its
 * IRegistDeviceDelegate, and errors from the login and compare stages reach errorCallBack and go
 * straight to the result delegate. Every stage shares mRegistUserDeviceInfo, which resetRegistInfo
 * can swap between runs.
 */
package com.valsadex.logicrelated.system.devicesearchandregisthandle.registdevicehandle;

import android.content.Context;

import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.ErrorInfo;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.RegistUserDeviceInfo;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.UserInfo;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

/**
 * 设备注册流程处理
 */
public class RegistDeviceHandler implements IRegistDeviceDelegate {

    //移动设备注册状态
    private RegistUserDeviceInfo mRegistUserDeviceInfo;
    /**
     * Created anew on each storage-init or remote-link success, so it is non-null only once a
     * login was attempted. unRegistDeviceHandler relies on that to decide whether an unregister
     * command is needed.
     */
    private RegistDeviceHttpCommandHandler registHttpCommandHandler;
    private DeviceCompareHandler deviceCompareHandler;
    private IDeviceRegistResultDelegate iDeviceRegistResultDelegate;
    /**
     * Kept across runs and reset with the current bean instead of being recreated.
     * beginRegistDeviceHandle and otgBeginRegistDeviceHandle share it.
     */
    private StorageRegistInitHandler storageRegistInitHandler;
    private boolean isagin = false;


    public RegistDeviceHandler(RegistUserDeviceInfo mRegistUserDeviceInfo, IDeviceRegistResultDelegate iDeviceRegistResultDelegate) {
        this.mRegistUserDeviceInfo = mRegistUserDeviceInfo;
        this.iDeviceRegistResultDelegate = iDeviceRegistResultDelegate;
    }

    /**
     * 重置注册流程信息
     *
     * @param mRegistUserDeviceInfo
     * @param iDeviceRegistResultDelegate
     */
    public void resetRegistInfo(RegistUserDeviceInfo mRegistUserDeviceInfo, IDeviceRegistResultDelegate iDeviceRegistResultDelegate) {
        // Only these two fields change. Existing sub-handlers keep their old references until the
        // next begin call resets the storage handler and the next callbacks create new login and
        // compare handlers.
        this.mRegistUserDeviceInfo = mRegistUserDeviceInfo;
        this.iDeviceRegistResultDelegate = iDeviceRegistResultDelegate;
    }


    /**
     * 开始设备注册流程
     *
     * @param context
     */
    public void beginRegistDeviceHandle(final Context context) {
        // The work runs on a new thread, so the caller returns at once. The outcome arrives later
        // through the delegate callbacks of this class.
        new Thread() {
            @Override
            public void run() {
                DeviceInfoBean deviceBean = mRegistUserDeviceInfo.getDeviceInfoBean();
                if (deviceBean.getmDeviceType() == 2
                        || deviceBean.getmDeviceType() == 4) {
                    LogWD.writeMsg(this, 4, "登录 storage设备");
                    if (null == storageRegistInitHandler) {
                        storageRegistInitHandler = new StorageRegistInitHandler(RegistDeviceHandler.this, deviceBean);
                    } else {
                        storageRegistInitHandler.resetRegist(RegistDeviceHandler.this, deviceBean);
                    }
                    storageRegistInitHandler.initStorageFileSystem(context);
                    return;
                }
            }
        }.start();
    }

    /**
     * otg 处理注册 直接登录
     */
    public void otgBeginRegistDeviceHandle(final Context context) {
        LogWD.writeMsg(this, 4, "otg设备开始登录");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Unlike beginRegistDeviceHandle, this makes no device-type check, so the OTG path
                // always goes through storage initialization.
                DeviceInfoBean deviceBean = mRegistUserDeviceInfo.getDeviceInfoBean();
                if (null == storageRegistInitHandler) {
                    storageRegistInitHandler = new StorageRegistInitHandler(RegistDeviceHandler.this, deviceBean);
                } else {
                    storageRegistInitHandler.resetRegist(RegistDeviceHandler.this, deviceBean);
                }
                storageRegistInitHandler.initStorageFileSystem(context);
            }
        }).start();
    }

    /**
     * 请求存储权限后
     */
    public void hidRequestStoragePermissionEnd(){
        new Thread(() -> {
            // The field is read once into a local, so the null check and the call use the same
            // handler even if the field changes meanwhile. If no storage init was ever started,
            // nothing happens.
            StorageRegistInitHandler storageRegistInitHandler = this.storageRegistInitHandler;
            if (storageRegistInitHandler != null){
                storageRegistInitHandler.requestStoragePermissionEnd();
            }
        }).start();
    }

    /**
     * 取消注册
     */
    public void unRegistDeviceHandler(Context context) {
        // An unregister is sent only if a login handler exists. Both handler references are then
        // dropped, so a new run builds fresh ones.
        if (null != registHttpCommandHandler) {//登录过
            registHttpCommandHandler.unregisterDevice();
            registHttpCommandHandler = null;
        }

        deviceCompareHandler = null;
    }

    /**
     * 移动设备注册成功
     */
    private void registSuccfulHandler() {
        //存入数据库
        DeviceInfoBean deviceBean = mRegistUserDeviceInfo.getDeviceInfoBean();
        // Storage types 2 and 4 write nothing to the database, but they still report success
        // below.
        if (deviceBean.getmDeviceType() == 2
                || deviceBean.getmDeviceType() == 4) {
        } else {
            // The device and the user are saved first. The registration record then takes their
            // IDs, read from the bean and the user after both saves, and is saved last.
            DataBaseManager.getInstance().getmRegistUserDataBaseManager().saveDeviceInfo2DataBase(deviceBean);
            UserInfo userInfo = mRegistUserDeviceInfo.getUserInfo();
            DataBaseManager.getInstance().getmRegistUserDataBaseManager().saveUserInfo2DataBase(userInfo);
            mRegistUserDeviceInfo.setDeviceInfoId(deviceBean.getmDevID());
            mRegistUserDeviceInfo.setUserInfoId(userInfo.getUserId());
            DataBaseManager.getInstance().getmRegistUserDataBaseManager().saveRegistInfo2DataBase(mRegistUserDeviceInfo);
        }
        // Reached on both branches, so every successful comparison ends with the result delegate's
        // deviceRegistSuccful.
        iDeviceRegistResultDelegate.deviceRegistSuccful();
    }

    /**
     * 移动设备注册失败
     *
     * @param mErrorInfo 错误信息
     */
    private void registErrorHandler(ErrorInfo mErrorInfo) {
        iDeviceRegistResultDelegate.deviceRegistError(mErrorInfo);
    }

    /**
     * 移动设备上下线变更
     *
     * @param deviceInfoBean
     * @param state
     */
    private void onlineStatusChangeHandler(DeviceInfoBean deviceInfoBean, int state) {
        iDeviceRegistResultDelegate.deviceOnlineStatusChange(deviceInfoBean, state);
    }


    /*
     * 成功初始化storage
     * */
    @Override
    public void succfulStorageInitCallBack() {
        LogWD.writeMsg(this, 4, "storage初始化成功 登录");
        // A fresh login handler replaces any previous one instead of being reset through
        // resetRegistHttp.
        registHttpCommandHandler = new RegistDeviceHttpCommandHandler(this, mRegistUserDeviceInfo);
        registHttpCommandHandler.sendLoginCommand();
    }

    /*
     * 远程打洞成功
     * */
    @Override
    public void succfulRemoteLinkCallBack() {
        LogWD.writeMsg(this, 4, "远程打洞成功 登录");
        // A remote link success leads into the same login step as storage initialization.
        registHttpCommandHandler = new RegistDeviceHttpCommandHandler(this, mRegistUserDeviceInfo);
        registHttpCommandHandler.sendLoginCommand();
    }


    /*
     * 成功登录
     * */
    @Override
    public void succfulHttpGetCallBack() {
        LogWD.writeMsg(this, 4, "开始比较设备信息");
        // The comparison starts only after login succeeds, and each run builds a new compare
        // handler with the current registration info.
        deviceCompareHandler = new DeviceCompareHandler(this, mRegistUserDeviceInfo);
        deviceCompareHandler.compareDeviceInfo();
    }

    /*
     * 登录流程完成
     * */
    @Override
    public void succfulDeviceCompareCallBack() {
        LogWD.writeMsg(this, 4, "注册登录流程完成");
        registSuccfulHandler();
    }

    @Override
    public void errorCallBack(ErrorInfo mErrorInfo) {
        LogWD.writeMsg(this, 4, "注册登录失败 " + mErrorInfo.toString());
        // Errors are passed on unchanged; their MODE_TYPE (3 for login, 4 for comparison) shows
        // which stage failed.
        registErrorHandler(mErrorInfo);
    }

    /*
     * 设备上下线变更
     * */
    @Override
    public void deviceOnlineStatusChange(DeviceInfoBean deviceInfoBean, int state) {
        LogWD.writeMsg(this, 4, "掉线 ");
        onlineStatusChangeHandler(deviceInfoBean, state);
    }
}
