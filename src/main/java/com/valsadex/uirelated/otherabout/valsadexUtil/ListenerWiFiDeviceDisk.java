/*
 * Polls the registered device's disk list in a loop and reports card insertion and removal.
 * sendGetListenDiskInfoDiskAndPlugCountInfo sends a task of type 620 with this object as the
 * callback. A successful reply is handled on a new thread, which compares the disk count with the
 * last one, broadcasts a change, refreshes the card-online flags, sleeps, and sends again. A
 * failed reply waits on a new thread and resends. Every caller shares one instance, so mDiskSize
 * and mIsContinue are shared state, and setmIsContinue(false) ends the loop at its next check.
 */
package com.valsadex.uirelated.otherabout.valsadexUtil;

import android.os.SystemClock;

import com.renvenix.utils.Constants;
import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;
import com.wd.jnibean.receivestruct.receivestoragestruct.ListenDiskInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.ListenDiskInfoList;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetListenDiskInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.util.List;

/**
 * 检测WiFi盒子磁盘变化
 */
public class ListenerWiFiDeviceDisk implements IRecallHandle {

    /**
     * Pause in milliseconds (2000, so two seconds) passed to SystemClock.sleep before every
     * resend, on both the success path and the error path.
     */
    private static final int CHECK_DISK_MOUNT_PER_THIRD_SECONDS = 2 * 1000;

    /**
     * Counter handed out by getCmdId, so each request gets the next id starting from 0.
     */
    private int cmdId = 0;

    /**
     * Disk count from the last successful reply, starting at 0. With that start, a first reply
     * listing 2 disks goes from 0 to 2 and is reported as an insertion.
     */
    private int mDiskSize = 0;

    /**
     * Checked only after the sleep. Setting it false stops the next resend, but a request already
     * sent still calls back.
     */
    private boolean mIsContinue = true;//判断磁盘是否继续检测

    /**
     * The instance is created when ListenerWiFiDeviceDiskWDHolder is first loaded, so every caller
     * polls with the same counters and flags.
     */
    public static ListenerWiFiDeviceDisk getInstance() {
        return ListenerWiFiDeviceDiskWDHolder.listenerWiFiDeviceDisk;
    }

    /**
     * 发送Socket监测磁盘变化
     */
    public void sendGetListenDiskInfoDiskAndPlugCountInfo() {
        // The registered device's IP and port are read again on every call, so each poll goes to
        // the address registered at that moment.
        GetListenDiskInfo getDiskInfo = new GetListenDiskInfo(
                SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo()
                        .getDeviceInfoBean().getmDeviceIP(),
                SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo()
                        .getDeviceInfoBean().getmDevicePort());

        // Passing this routes the reply to recallHandleSuccess or recallHandleError, where 620 is
        // the task type the switches match.
        DeviceCommunicateJniLibInstance
                .getInstance().sendTaskSendcommand(this
                , 620, getCmdId(), getDiskInfo);
    }

    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        switch (taskSend.getTaskSendInfo().getTaskTypeID()) {
            case 620:
                // Handling moves to a new thread because checkDiskFinishHandler sleeps two seconds
                // before resending, and that would otherwise hold the thread that delivered the
                // callback.
                final ListenDiskInfoList listenDiskInfoList = (ListenDiskInfoList) taskReceive.getReceiveData();
                new Thread() {
                    @Override
                    public void run() {
                        checkDiskFinishHandler(listenDiskInfoList);
                    }
                }.start();
                break;
        }
    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        switch (taskSend.getTaskSendInfo().getTaskTypeID()) {
            case 620:
                new Thread() {
                    @Override
                    public void run() {
                        //延迟指定时间后再检测
                        SystemClock.sleep(CHECK_DISK_MOUNT_PER_THIRD_SECONDS);
                        // The device-type test is repeated here because the error path never
                        // reaches checkDiskFinishHandler, which does its own test.
                        if (mIsContinue && FunctionSwitch.CURRENT_DEVICE_TYPE == 1)
                            sendGetListenDiskInfoDiskAndPlugCountInfo();//重新检测磁盘变化
                    }
                }.start();
                break;
        }
    }

    /**
     * Compares only counts. For example, mDiskSize 2 and a reply with 1 disk sends the pull-out
     * notification, while swapping one disk for another between polls sends nothing. When the
     * device type is not 1, nothing is resent and the loop ends.
     */
    private void checkDiskFinishHandler(ListenDiskInfoList listenDiskInfoList) {
        //仅WIFI设备需要进行相应的处理
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 1) {
            List<ListenDiskInfo> mList = listenDiskInfoList.getListListenDiskInfo();
            if (mDiskSize > mList.size()) {
                LogWD.writeMsg(this, 2, "卡拔出");
                //发送卡已拔出通知
                MainFrameHandleInstance.getInstance().sendCardPulloutBoradcastNotify();
            } else if (mDiskSize < mList.size()) {
                LogWD.writeMsg(this, 2, "卡插入");
                //发送已插入广播通知
                MainFrameHandleInstance.getInstance().sendCardInseatBoradcastNotify();
            }
            // Both flags are cleared and then rebuilt from the reply. A disk type starting with
            // "SD" sets CARD1, any other type sets CARD0, and an empty list leaves both false.
            Constants.CARD0_IS_ONLINE = false;
            Constants.CARD1_IS_ONLINE = false;
            for (ListenDiskInfo listener : mList) {
                if (listener.getmDiskType().startsWith("SD")) {
                    Constants.CARD1_IS_ONLINE = true;
                } else {
                    Constants.CARD0_IS_ONLINE = true;
                }
            }
            // Stored before the sleep, so the next reply is compared against this count.
            mDiskSize = mList.size();
            //延迟指定时间后再检测
            SystemClock.sleep(CHECK_DISK_MOUNT_PER_THIRD_SECONDS);
            if (mIsContinue)
                sendGetListenDiskInfoDiskAndPlugCountInfo();//重新检测磁盘变化
        }
    }

    public int getmDiskSize() {
        return mDiskSize;
    }

    /**
     * Lets a caller reset the baseline. For example, setting 0 makes the next reply that lists any
     * disk count as an insertion.
     */
    public void setmDiskSize(int mDiskSize) {
        this.mDiskSize = mDiskSize;
    }

    /**
     * Post-increment returns the current value and then advances it, so the first id is 0.
     */
    private int getCmdId() {
        return cmdId++;
    }

    public boolean ismIsContinue() {
        return mIsContinue;
    }

    public void setmIsContinue(boolean mIsContinue) {
        this.mIsContinue = mIsContinue;
    }

    public static class ListenerWiFiDeviceDiskWDHolder {
        public static ListenerWiFiDeviceDisk listenerWiFiDeviceDisk = new ListenerWiFiDeviceDisk();
    }

    /**
     * Progress and exception callbacks do nothing, so a 620 task reported here schedules no
     * further poll.
     */
    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {

    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {

    }

}
