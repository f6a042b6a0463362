/*
 * Wraps one native interop object for device communication behind a lazily created shared
 * instance. initDeviceCommunicateInter creates that object, passes it the log switch and path from
 * setIsLog, and starts two polling threads: one for received commands and one for offline events.
 * destoryDeviceCommunicateInter stops both threads by clearing pollingInter, then shuts the
 * library down. Outgoing commands go through the sendTaskSendcommand overloads, which fill in the
 * default subtype, device serial and timeout, record the packet in a SaveTaskSendList and hand it
 * to the native send. Replies come back through RecallHandleTaskReceiveInfo, which routes them to
 * the handler carried in the packet and drops the record once the command is finished.
 */
package com.valsadex.librelated.communicatemodule;

import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.wd.jni.DeviceCommunicateInter;
import com.wd.jnibean.registerinfo.RegisterDeviceStatus;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jnibean.tasksend.TaskSendInfo;

import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * @Description: 设备交互jni库入口类, 单实例
 */
public class DeviceCommunicateJniLibInstance {

    // 定义全局设备
    private static DeviceCommunicateJniLibInstance deviceCommunicate;
    // 设备的动态库交互对象
    private DeviceCommunicateInter devCommInter;
    /**
     * Passed to the native offline handler on every poll. The offline thread reads this field each
     * round, so setRegDevStatus changes the object it uses from the next call on.
     */
    private RegisterDeviceStatus regDevStatus = new RegisterDeviceStatus();     // 注册后的设备信息
    // jni库用于交互的锁对象
    private static Lock reentantLock = new ReentrantLock();
    // 发送命令列表
    private SaveTaskSendList mSaveTaskSendList = new SaveTaskSendList();
    // 在线状态变化接口
    private IOnlineStatusChanged iOnlineStatusChanged;

    /**
     * Both logging values are read only in initDeviceCommunicateInter, so setIsLog must run before
     * it to take effect.
     */
    private String logPath = "";        // jni库日志文件存储路径
    private boolean isLog = false;      //默认不打印jni日志.
    // 当前轮询线程所使用的交互对象, 置空或替换后旧线程退出
    private volatile DeviceCommunicateInter pollingInter;

    /**
     * @Description: 创建单实例, 只需通过该方法, 就能获取到jni库交互的实例类, 后期如果需要改变创建单实例机制,
     * 只需修改该方法
     * @return
     */
    public static DeviceCommunicateJniLibInstance getInstance() {
        // Checks again under the lock so that a caller who waited for the lock reuses the instance
        // made by the first caller instead of creating another.
        if (deviceCommunicate == null) {
            try {
                // 同步方法加锁
                reentantLock.lock();
                // 判断是否已经被人创建了
                if (deviceCommunicate == null) {
                    deviceCommunicate = new DeviceCommunicateJniLibInstance();
                }
            }
            finally {
                reentantLock.unlock();
            }
        }

        return deviceCommunicate;
    }

    /**
     * @Description: 初始化交互对象的方法
     * @return
     */
    public void initDeviceCommunicateInter() {
        // Each call creates a new interop object and starts two more polling threads. Threads from
        // an earlier call see pollingInter change to the new object and leave their loops once
        // their current native call returns.
        devCommInter = new DeviceCommunicateInter();
        // 初始化jni库(日志开关及日志文件路径)
        devCommInter.InitCommunicateDll(isLog, logPath);

        // 开启线程处理接收的命令
        startRecallTaskReceive();

        // 开启线程处理设备掉线
        startRecallDeviceOffline();
    }

    /**
     * @Description: 销毁jni库交互对象
     * @return
     */
    public void destoryDeviceCommunicateInter() {
        // Clearing pollingInter first makes both polling loops stop after their current native
        // call returns. initDeviceCommunicateInter must have run, because devCommInter is
        // dereferenced here.
        pollingInter = null;
        devCommInter.ExitCommunicateDll();
    }

    /**
     * @Description: 用于处理接收到的命令
     * @return
     * @update
     */
    public void startRecallTaskReceive() {

        // Each call starts a thread that calls RecallCommandHandle back to back until destroy
        // runs or a later start replaces the interop object it polls.
        final DeviceCommunicateInter inter = devCommInter;
        // The thread compares pollingInter with the object it captured, not with devCommInter. So
        // setDevCommInter alone does not stop it; only destroy or a later start does.
        pollingInter = inter;
        new Thread(new Runnable() {

            @Override
            public void run() {

                while (pollingInter == inter) {

                    inter.RecallCommandHandle();

                }
            }
        }).start();
    }

    /**
     * @Description: 用户处理设备掉线
     * @return
     * @update
     */
    public void startRecallDeviceOffline() {

        final DeviceCommunicateInter inter = devCommInter;
        // Sets pollingInter to the same object the command thread captured, so when both threads
        // are started from initDeviceCommunicateInter they keep running together.
        pollingInter = inter;
        new Thread(new Runnable() {

            @Override
            public void run() {

                while (pollingInter == inter) {

                    inter.RecallOfflineHandle(regDevStatus);
                }
            }
        }).start();
    }

    /**
     * @Description: 设置在线状态改变接口, 该接口用于设备掉线或者上线操作
     * @param iOStatusChanged
     * @return
     */
    public void setOnlineStatusChangeCallBack(IOnlineStatusChanged iOStatusChanged) {
        iOnlineStatusChanged = iOStatusChanged;
    }

    /**
     * @Description: 在线状体变化, 设备掉线, 设备删除注册
     * @param regDevStatus
     * @return
     */
    public void deviceStatusChangeHandle(RegisterDeviceStatus regDevStatus) {

        // Only the status value reaches the listener. With no listener set, the change is logged
        // and nothing else happens.
        LogWD.writeMsg(this, 64, "设备掉线 " + regDevStatus.getStatus());
        if (iOnlineStatusChanged != null) {
            iOnlineStatusChanged.onlineStatusChanged(regDevStatus.getStatus());
        }
    }

    /**
     * @Description: 设置jni库的日志输出开关变量
     * @param log
     * @param logFilePath
     * @return
     */
    public void setIsLog(boolean log, String logFilePath) {
        isLog = log;
        logPath = logFilePath;
    }

    public DeviceCommunicateInter getDevCommInter() {
        return devCommInter;
    }

    public void setDevCommInter(DeviceCommunicateInter devCommInter) {
        this.devCommInter = devCommInter;
    }

    public RegisterDeviceStatus getRegDevStatus() {
        return regDevStatus;
    }

    public void setRegDevStatus(RegisterDeviceStatus regDevStatus) {
        this.regDevStatus = regDevStatus;
    }

    public int sendRegisterDeviceCommand(RegisterInfo registerInfo, TaskReceive tReceive) {

        // Returns 0 without calling the native library when no interop object exists; otherwise
        // the native status is returned unchanged.
        if (devCommInter != null) {

            int status =  devCommInter.DoRegisterDevice(registerInfo, tReceive);

            return status;
        }

        return 0;
    }

    public int sendUnRegisterDeviceCommand(RegisterInfo registerInfo) {

        if (null != devCommInter) {

            return devCommInter.UnRegisterDevice(registerInfo);
        }

        return 0;
    }

    /**
     * @Description: 发送消息包使用的方法, 可以模拟信息进行操作, 可以通过该方法来发送基本指令
     * @param wParam
     * @param type
     * @param data1
     * @return
     * @update
     */
    public void sendTaskSendcommand(Object wParam, int type, Object data1){

        // Overloads without a serial take it from the registered device info in
        // SearchAndRegistHandlerInstance, so they need a completed registration. Overloads without
        // a subtype use 0, and those without a timeout use 30. For example, (h, 5, d) becomes the
        // full call with subtype 0, that serial and timeout 30.
        sendTaskSendcommand(wParam,type,0,data1, SearchAndRegistHandlerInstance.getInstance()
                .getmRegistUserDeviceInfo().getDeviceInfoBean().getmDeviceSN());
    }

    public void sendTaskSendcommand(Object wParam, int type, Object data1, String sn){

        sendTaskSendcommand(wParam,type,0,data1, sn);
    }

    public void sendTaskSendcommand(Object wParam, int type, int subtype, Object data1){

        sendTaskSendcommand(wParam,type,subtype,data1, SearchAndRegistHandlerInstance.getInstance()
                .getmRegistUserDeviceInfo().getDeviceInfoBean().getmDeviceSN());
    }

    public void sendTaskSendcommand(Object wParam, int type, int subtype, Object data1, String sn){

        sendTaskSendcommand(wParam,type,subtype,data1,sn, 30);

    }

    public void sendTaskSendcommand(Object wParam, int type, int subType, Object data1, long timeout){

        sendTaskSendcommand(wParam,type,subType,data1, SearchAndRegistHandlerInstance
                .getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean().getmDeviceSN(), timeout);

    }

    /**
     * Type, subtype, data and timeout go into TaskSendInfo. The serial as ID, this instance as
     * reply handler, and wParam travel on the TaskSend.
     */
    public void sendTaskSendcommand(Object wParam, int type, int subType, Object data1, String sn, long timeout){
        // 创建发送命令封包
        TaskSendInfo pTaskSendInfo = new TaskSendInfo(type, subType, data1, timeout);

        TaskSend pTaskSend = new TaskSend();
        pTaskSend.setID(sn);     // 开启设备前, 需要注册完毕, 否则这里无法获取ID值.
        pTaskSend.setTaskSendInfo(pTaskSendInfo);   // 命令封包设置(包括命令类型)
        pTaskSend.setTaskRecallHandle(this);    // 命令接收回包处理类
        // RecallHandleTaskReceiveInfo later casts wParam to IRecallHandle, so it must implement
        // that interface.
        pTaskSend.setTaskWParam(wParam);

        sendCommandToDevice(pTaskSend);
    }

    /**
     * @Description: 发送命令到设备, 发送的命令必须已注册
     * @param pTaskSend
     * @return
     * @update
     */
    public void sendCommandToDevice(TaskSend pTaskSend) {

        // If no interop object exists, the first send creates one, which also starts the polling
        // threads.
        if (getInstance().getDevCommInter() == null) {

            DeviceCommunicateJniLibInstance.getInstance().initDeviceCommunicateInter();

        }

        // 保存发出的命令
        mSaveTaskSendList.addTaskSend(pTaskSend);

        // The packet is recorded before the native send, so the record already exists when a reply
        // handler removes it.
        devCommInter.SendCommandToDevice(pTaskSend);
    }

    /**
     * @Description: 接收包处理方法, 按回包类型分发给发送时传入的处理接口
     * @param pTaskSend 发送的命令封包
     * @param pTaskReceive  接收的命令封包
     * @return
     * @update
     */
    public void RecallHandleTaskReceiveInfo(TaskSend pTaskSend, TaskReceive pTaskReceive) throws IOException {

        // Recall type 1 goes to success, 2 to process, 3 to error and 4 to exception. Any other
        // value calls no handler but still removes the record.
        IRecallHandle iRHandle = (IRecallHandle) pTaskSend.getTaskWParam();

        // 成功
        if (pTaskReceive.getRecallType() == 1) {
            iRHandle.recallHandleSuccess(pTaskSend, pTaskReceive);
        }
        // 错误
        else if (pTaskReceive.getRecallType() == 3) {
            iRHandle.recallHandleError(pTaskSend, pTaskReceive);
        }
        // 异常
        else if (pTaskReceive.getRecallType() == 4) {
            iRHandle.recallHandleException(pTaskSend, pTaskReceive);
        }
        // 处理中
        else if (pTaskReceive.getRecallType() == 2) {
            iRHandle.recallHandleProcess(pTaskSend, pTaskReceive);
        }

        // 如果是非中间操作, 则删除该命令发送记录
        if (pTaskReceive.getRecallType() != 2 && mSaveTaskSendList != null) {
            // Type 2 is an intermediate reply, so its record is kept for the replies that follow.
            // Every other type, including unknown ones, ends the command.
            mSaveTaskSendList.DeleteTaskSendRecode(pTaskSend);
        }

    }
}
