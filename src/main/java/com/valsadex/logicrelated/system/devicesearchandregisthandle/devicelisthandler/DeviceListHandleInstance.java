/*
 * Keeps per-kind device lists and decides which newly found device to report to a delegate,
 * following a configured priority of storage, remote or WiFi. A device of the preferred kind is
 * forwarded at once and ends any pending wait. The first device of another kind starts a
 * background timer, which forwards it after about three seconds without a preferred device if the
 * device is in the matching list. The flags IS_NEED_WAIT and IS_NEED_RETURN_DEVICE and the start
 * time mFirstSearchDeviceTime are shared between the callback thread and that timer thread.
 * Search, receiver registration and refresh go to a StorageDeviceList, which exists only when
 * storage support is switched on.
 */
package com.valsadex.logicrelated.system.devicesearchandregisthandle.devicelisthandler;

import android.content.Context;
import android.os.SystemClock;

import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DeviceListHandleInstance implements IDeviceListUpdataDelegate {
    private static DeviceListHandleInstance instance;
    private static Lock reentantLock = new ReentrantLock();


    /**
     * The null check runs twice, once outside and once inside the static lock, so the lock is
     * taken only while instance is still null. The same static lock also serializes
     * searchDevice2Add.
     */
    public static DeviceListHandleInstance getInstance() {
        if (instance == null) {
            try {
                reentantLock.lock();
                if (instance == null) {
                    instance = new DeviceListHandleInstance();
                }
            } finally {
                reentantLock.unlock();
            }
        }
        return instance;
    }

    /**
     * Field initializers run before this body even though they are declared below it, so the lists
     * already exist here. Only the storage list joins mTotalDeviceList. With storage support off,
     * getAllSearchDeviceSize returns 0 and the start, register, refresh and destroy methods leave
     * StorageDeviceList untouched.
     */
    public DeviceListHandleInstance() {
        if (FunctionSwitch.SUPPORT_STORAGE_DEVICE) {
            mTotalDeviceList.add(mStorageDeviceList);
            storageDeviceList = new StorageDeviceList(DeviceListHandleInstance.this, mStorageDeviceList);
        }
    }

    private StorageDeviceList storageDeviceList;
    private List<DeviceInfoBean> mWifiDeviceList = new ArrayList<DeviceInfoBean>();
    private List<DeviceInfoBean> mRemoteDeviceList = new ArrayList<DeviceInfoBean>();
    private List<DeviceInfoBean> mStorageDeviceList = new ArrayList<DeviceInfoBean>();
    private List<List<DeviceInfoBean>> mTotalDeviceList = new ArrayList<List<DeviceInfoBean>>();

    private IDeviceListUpdataDelegate iDeviceListUpdataDelegate;

    /**
     * The delegate stored here receives every report from searchDevice2Add, searchDevice2Remove
     * and the timer thread, so a start method has to run before any device is reported.
     */
    public void sartDeviceSearch(IDeviceListUpdataDelegate iDeviceListUpdataDelegate, Context context) {
        this.iDeviceListUpdataDelegate = iDeviceListUpdataDelegate;
        if (storageDeviceList != null) {
            LogWD.writeMsg(DeviceListHandleInstance.this, 4, "storageDeviceList 开始搜索设备");
            storageDeviceList.deviceSearch(context);
        }

    }

    /**
     * Behaves exactly like sartDeviceSearch.
     */
    public void sartDeviceSearchAgin(IDeviceListUpdataDelegate iDeviceListUpdataDelegate, Context context) {
        this.iDeviceListUpdataDelegate = iDeviceListUpdataDelegate;
        if (storageDeviceList != null) {
            LogWD.writeMsg(DeviceListHandleInstance.this, 4, "storageDeviceList 开始搜索设备");
            storageDeviceList.deviceSearch(context);
        }

    }

    public void registerReceiver(Context context) {
        if (storageDeviceList != null) {
            LogWD.writeMsg(DeviceListHandleInstance.this, 4, "storageDeviceList 注册广播");
            storageDeviceList.registerReceiver(context);
        }

    }

    public void unRegisterReceiver(Context context) {
        if (storageDeviceList != null) {
            LogWD.writeMsg(DeviceListHandleInstance.this, 4, "storageDeviceList 注销广播");
            storageDeviceList.unRegisterReceiver(context);
        }

    }

    public void reflashDeviceList() {
        // Setting both flags back to true re-arms the priority logic after a preferred device was
        // reported, so a later non-preferred device can start a new timer, provided
        // mFirstSearchDeviceTime is 0.
        this.IS_NEED_WAIT = true;
        this.IS_NEED_RETURN_DEVICE = true;
        if (storageDeviceList != null) {
            LogWD.writeMsg(DeviceListHandleInstance.this, 4, "storageDeviceList reflashDeviceList");
            storageDeviceList.reflashDeviceList();
        }
    }

    /**
     * Afterwards storageDeviceList is null, and the start, register, unregister and refresh
     * methods of this instance do nothing; nothing here creates it again.
     */
    public void destroyDeviceSearchList() {
        LogWD.writeMsg(DeviceListHandleInstance.this, 4, "destroyDeviceSearchList");

        if (storageDeviceList != null) {
            storageDeviceList.setLoop(false);
            storageDeviceList = null;
        }
    }

    /**
     * The timer wakes every INTERVAL_TIME ms and gives up waiting after WAIT_TIME seconds, 1000 *
     * 3 = 3000 ms.
     */
    private final long INTERVAL_TIME = 1000;
    private final long WAIT_TIME = 3;
    private boolean IS_NEED_WAIT = true;//是否需要开启统一的等待
    private boolean IS_NEED_RETURN_DEVICE = true;//是否需要返回设备

    public int getAllSearchDeviceSize() {
        int total = 0;
        for (List<DeviceInfoBean> list : mTotalDeviceList) {
            total += list.size();
        }
        return total;
    }

    @Override
    public void searchDevice2Add(DeviceInfoBean deviceInfoBean) {
        reentantLock.lock();
        LogWD.writeMsg(DeviceListHandleInstance.this, 4, "有新设备增加");
        // Priority values 2, 0 and 1 select storage, remote and WiFi; any other value drops the
        // device without a report. The lock stays held across the delegate call in the preferred
        // branches.
        switch (FunctionSwitch.DEVICE_REGIST_PRIORITY) {
            case 2:
                checkIsConformStorageDevice(deviceInfoBean.getmDeviceType(), deviceInfoBean);
                break;
            case 0:
                checkIsConformRemoteDevice(deviceInfoBean.getmDeviceType(), deviceInfoBean);
                break;
            case 1:
                checkIsConformWiFiDevice(deviceInfoBean.getmDeviceType(), deviceInfoBean);
                break;
        }


        reentantLock.unlock();
    }

    @Override
    public void searchDevice2Remove(List<DeviceInfoBean> deviceInfoBeans) {
        LogWD.writeMsg(DeviceListHandleInstance.this, 4, "有设备移除");
        // Forwarded without the lock or priority filtering; a delegate from a start method is
        // needed first.
        iDeviceListUpdataDelegate.searchDevice2Remove(deviceInfoBeans);

    }

    private void checkIsConformStorageDevice(int deviceTYPE, DeviceInfoBean addDevice) {
        // Storage counts as types 2 and 4. A preferred hit clears both flags, which ends a running
        // timer at its next wake and blocks new timers until reflashDeviceList. A non-preferred
        // type other than 1 or 0 sets the start time without starting a timer, which keeps later
        // devices from starting one until the time is cleared.
        if (deviceTYPE == 2 || deviceTYPE == 4) {
            LogWD.writeMsg(DeviceListHandleInstance.this, 4, "storage优先 并找到storage设备");
            IS_NEED_WAIT = false;
            IS_NEED_RETURN_DEVICE = false;
            mFirstSearchDeviceTime = 0;
            iDeviceListUpdataDelegate.searchDevice2Add(addDevice);
        } else {
            LogWD.writeMsg(DeviceListHandleInstance.this, 4, "storage优先 找到其他设备");
            if (mFirstSearchDeviceTime == 0 && IS_NEED_RETURN_DEVICE) {
                mFirstSearchDeviceTime = System.currentTimeMillis();
                IS_NEED_WAIT = true;
                if (deviceTYPE == 1) {
                    setWaitTime(mWifiDeviceList, addDevice);
                } else if (deviceTYPE == 0) {
                    setWaitTime(mRemoteDeviceList, addDevice);
                }

            }
        }
    }

    private void checkIsConformRemoteDevice(int deviceTYPE, DeviceInfoBean addDevice) {
        // Remote is type 0. For other devices, types 1 and 2 start a timer against the WiFi or
        // storage list, and any other type clears the start time again so that a later device can
        // start the timer.
        if (deviceTYPE == 0) {
            LogWD.writeMsg(DeviceListHandleInstance.this, 4, "远程优先 并找到远程设备");
            IS_NEED_WAIT = false;
            IS_NEED_RETURN_DEVICE = false;
            mFirstSearchDeviceTime = 0;
            iDeviceListUpdataDelegate.searchDevice2Add(addDevice);
        } else {
            LogWD.writeMsg(DeviceListHandleInstance.this, 4, "远程优先 找到其他设备");
            if (mFirstSearchDeviceTime == 0 && IS_NEED_RETURN_DEVICE) {
                mFirstSearchDeviceTime = System.currentTimeMillis();
                IS_NEED_WAIT = true;
                if (deviceTYPE == 1) {
                    setWaitTime(mWifiDeviceList, addDevice);
                } else if (deviceTYPE == 2) {
                    setWaitTime(mStorageDeviceList, addDevice);
                } else {
                    mFirstSearchDeviceTime = 0;
                }


            }
        }

    }

    private void checkIsConformWiFiDevice(int deviceTYPE, DeviceInfoBean addDevice) {
        // WiFi is type 1. Types 0 and 2 start a timer against the remote or storage list, and
        // other types clear the start time again.
        if (deviceTYPE == 1) {
            LogWD.writeMsg(DeviceListHandleInstance.this, 4, "wifi优先 并找到wifi设备");
            IS_NEED_WAIT = false;
            IS_NEED_RETURN_DEVICE = false;
            mFirstSearchDeviceTime = 0;
            iDeviceListUpdataDelegate.searchDevice2Add(addDevice);
        } else {
            LogWD.writeMsg(DeviceListHandleInstance.this, 4, "wifi优先 找到其他设备");
            // As in the storage and remote branches, IS_NEED_RETURN_DEVICE and
            // mFirstSearchDeviceTime together gate the timer.
            if (mFirstSearchDeviceTime == 0 && IS_NEED_RETURN_DEVICE) {
                mFirstSearchDeviceTime = System.currentTimeMillis();
                IS_NEED_WAIT = true;
                if (deviceTYPE == 0) {
                    setWaitTime(mRemoteDeviceList, addDevice);
                } else if (deviceTYPE == 2) {
                    setWaitTime(mStorageDeviceList, addDevice);
                } else {
                    mFirstSearchDeviceTime = 0;
                }
            }
        }
    }

    private long mFirstSearchDeviceTime;

    /**
     * Example: with start time T, the thread wakes at about T+1000, T+2000 and T+3000 ms, and on
     * the third wake 3000 >= 3000 passes the check. If a preferred device arrives first,
     * IS_NEED_WAIT turns false and the loop ends after its current sleep without a report. The
     * delegate call runs on this new thread, not on the caller's.
     */
    private void setWaitTime(final List<DeviceInfoBean> deviceList, final DeviceInfoBean deviceInfoBean) {

        new Thread() {
            @Override
            public void run() {
                while (IS_NEED_WAIT) {
                    SystemClock.sleep(INTERVAL_TIME);
                    if (IS_NEED_WAIT && System.currentTimeMillis() - mFirstSearchDeviceTime >= (1000 * WAIT_TIME)) {
                        // After the deadline, the fallback is reported only if a device with the
                        // same name and SN is in the given list. Either way the thread then ends.
                        // mFirstSearchDeviceTime is reset whenever the thread ends here.
                        for (DeviceInfoBean deviceInfoBean1 : deviceList) {
                            if (deviceInfoBean1.getmDeviceName().equals(deviceInfoBean.getmDeviceName()) && deviceInfoBean1.getmDeviceSN().equals(deviceInfoBean.getmDeviceSN())) {
                                LogWD.writeMsg(this, 4, "未找到当前优先的设备 返回已找到设备");
                                mFirstSearchDeviceTime = 0;
                                iDeviceListUpdataDelegate.searchDevice2Add(deviceInfoBean);
                                return;
                            }
                        }
                        mFirstSearchDeviceTime = 0;
                        return;
                    }
                }
            }
        }.start();

    }

    public List<DeviceInfoBean> getmWifiDeviceList() {
        return mWifiDeviceList;
    }

    public void setmWifiDeviceList(List<DeviceInfoBean> mWifiDeviceList) {
        this.mWifiDeviceList = mWifiDeviceList;
    }

    public List<DeviceInfoBean> getmRemoteDeviceList() {
        return mRemoteDeviceList;
    }

    public void setmRemoteDeviceList(List<DeviceInfoBean> mRemoteDeviceList) {
        this.mRemoteDeviceList = mRemoteDeviceList;
    }

    public List<DeviceInfoBean> getmStorageDeviceList() {
        return mStorageDeviceList;
    }

    /**
     * Replaces only this field; the list already held in mTotalDeviceList and handed to
     * StorageDeviceList keeps its old reference.
     */
    public void setmStorageDeviceList(List<DeviceInfoBean> mStorageDeviceList) {
        this.mStorageDeviceList = mStorageDeviceList;
    }

    public List<List<DeviceInfoBean>> getmTotalDeviceList() {
        return mTotalDeviceList;
    }

    public void setmTotalDeviceList(List<List<DeviceInfoBean>> mTotalDeviceList) {
        this.mTotalDeviceList = mTotalDeviceList;
    }
}
