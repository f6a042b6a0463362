/*
 * Finds one attached USB storage peer, either an accessory-mode (AOA) device or a host-mode OTG
 * device, and keeps it in a list it shares with its creator, reporting each change through the
 * delegate. deviceSearch runs one pass on a background thread: it checks accessories first, then
 * OTG devices with a fixed vendor and product id, and if neither is found it empties the list and
 * reports the removal. Once registered, the broadcast receiver adds a matching OTG device on
 * attach and removes the listed device on detach. Both the search thread and the receiver change
 * the same list, and each add clears the list first, so this class keeps at most one entry.
 */
package com.valsadex.logicrelated.system.devicesearchandregisthandle.devicelisthandler;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.text.TextUtils;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.httpserver.HttpserverInstanse;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.vendormatch.StorageVendorMatch;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 设备列表处理类
 */
public class StorageDeviceList {

    /**
     * Set by deviceSearch and read by the search thread and by the attach branch of the receiver.
     */
    private UsbManager mUsbManager;

    /**
     * The constructor replaces this empty list with the caller's list, so both sides see every
     * clear and add made here.
     */
    private List<DeviceInfoBean> mStorageDeviceList = new ArrayList<>();

    private IDeviceListUpdataDelegate iDeviceListUpdataDelegate;

    private boolean isLoop = true;

    /**
     * Stores the caller's list reference without copying it.
     */
    public StorageDeviceList(IDeviceListUpdataDelegate iDeviceListUpdataDelegate, List<DeviceInfoBean> deviceList) {
        this.iDeviceListUpdataDelegate = iDeviceListUpdataDelegate;
        this.mStorageDeviceList = deviceList;
    }

    /**
     * 搜索设备
     */
    public void deviceSearch(Context mContext) {
        // When this stored preference flag is true, the method returns before starting the library
        // or any search.
        if(WDApplication.getInstance().getSpUtils().getBoolean("WX_BACKUP_SWITCH", false)){
            return;
        }
        // Starts the library on its own thread without waiting, so that work runs alongside the
        // search below.
        initUstorageManager(mContext.getApplicationContext());
        mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        // The search runs off the caller's thread, so the delegate's searchDevice2Add and
        // searchDevice2Remove are called from this thread.
        new Thread() {
            @Override
            public void run() {
                // An accessory takes priority; OTG devices are checked only when no accessory
                // passes the vendor match.
                Object obj = acceptAOADeviceInfo(mUsbManager);
                if (obj != null) {
                    LogWD.writeMsg(this, 4, "搜索到aoa设备");
                    UsbAccessory accessory = (UsbAccessory)obj;
                    DeviceInfoBean bean = new DeviceInfoBean();
                    bean.setmStorageType(DeviceInfoBean.STORAGE_TYPE_AOA);
                    bean.setmDeviceName("AOA_DEVICE");
                    bean.setmModel(accessory.getModel());
                    bean.setmVersion(accessory.getVersion());
                    bean.setmDeviceIP("127.0.0.1");
                    bean.setmDeviceSN("1111");
                    bean.setmDeviceVendor(accessory.getManufacturer());
                    bean.setObject(accessory);
                    bean.setmDeviceType(2);
                    // The port is read from the HttpserverInstanse singleton at the time of each
                    // search.
                    bean.setmDevicePort(HttpserverInstanse.getInstance().getPort());

                    // The delegate is called only when the list is empty or its first entry
                    // differs in name or version. For example, the same accessory at the same
                    // version found on two searches in a row is added and reported once, and the
                    // second search changes nothing.
                    if(mStorageDeviceList.size() == 0 ||
                            !mStorageDeviceList.get(0).getmDeviceName().equals(bean.getmDeviceName()) ||
                            !mStorageDeviceList.get(0).getmVersion().equals(bean.getmVersion())){
                        mStorageDeviceList.clear();
                        mStorageDeviceList.add(bean);
                        LogWD.writeMsg(this, 4, "添加AOA设备并回掉");
                        iDeviceListUpdataDelegate.searchDevice2Add(bean);
                    }
                } else {
                    obj = acceptOTGDeviceInfo(mUsbManager);
                    if (obj != null) {
                        LogWD.writeMsg(this, 4, "搜索到otg设备");
                        UsbDevice device = (UsbDevice)obj;
                        addOTGDevice(device);
                    } else {

                        LogWD.writeMsg(this, 4, "没有搜索到设备");
                        // Removal is reported only when something was listed, so repeated empty
                        // searches report it once.
                        if (mStorageDeviceList.size() != 0) {                                                   //有之前的设备列表了
                            LogWD.writeMsg(this, 4, "设备已拔掉 回掉");
                            // The entries are copied before clear, so the delegate still gets the
                            // removed beans.
                            List<DeviceInfoBean> removeList = new ArrayList<>();
                            removeList.addAll(mStorageDeviceList);
                            mStorageDeviceList.clear();
                            iDeviceListUpdataDelegate.searchDevice2Remove(removeList);
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * 重置设备列表
     */
    public void reflashDeviceList() {
        // Clears without calling the delegate, so the next search re-adds and reports the same
        // device again.
        mStorageDeviceList.clear();
    }

    /**
     * 添加OTG设备
     */
    private void addOTGDevice(UsbDevice device) {
        // Shared by the search thread and the attach broadcast, and both go through the same
        // duplicate check below.
        DeviceInfoBean bean = new DeviceInfoBean();
        // The name includes the platform's device name, so the same hardware under a new device
        // name counts as a different device.
        bean.setmDeviceName("OTG_DEVICE_" + device.getDeviceName());
        bean.setmVersion(device.getVersion());
        //mDeviceVendor 固定传递 otg设备型号
        bean.setmDeviceVendor(device.getProductName());
        bean.setmVendorId(device.getVendorId() + "");
        bean.setObject(device);
        bean.setmDeviceSN("2222");
        bean.setmDeviceIP("127.0.0.1");
        bean.setmDevicePort(HttpserverInstanse.getInstance().getPort());
        LogWD.writeMsg(this, 4, "厂商: " + device.getManufacturerName() + "   型号：" + device.getProductName());
        bean.setmStorageType(DeviceInfoBean.STORAGE_TYPE_OTG);
        bean.setmDeviceType(2);
        LogWD.writeMsg(this, 4, "otg设备  sdk模式");

        // Same rule as the accessory path: the list is replaced and the delegate is called only
        // when the list is empty or the first entry's name or version differs.
        if(mStorageDeviceList.size() == 0 ||
                !mStorageDeviceList.get(0).getmDeviceName().equals(bean.getmDeviceName()) ||
                !mStorageDeviceList.get(0).getmVersion().equals(bean.getmVersion())){
            mStorageDeviceList.clear();
            mStorageDeviceList.add(bean);
            LogWD.writeMsg(this, 4, "添加OTG设备并回掉");
            iDeviceListUpdataDelegate.searchDevice2Add(bean);
        }

    }

    /**
     * 按厂商和系统版本判断是否支持HID外设
     */
    private boolean isSupportedHid() {
        // Returns false for these three manufacturer names, compared in upper case, or for any SDK
        // level below R; otherwise it returns true.
        String brand = Build.MANUFACTURER;
        if (brand.toUpperCase().equals("SAMSUNG") || brand.toUpperCase().equals("GOOGLE") || brand.toUpperCase().equals("SONY") || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false;
        }
        return true;
    }

    /**
     * 判断当前otg设备是否匹配已知设备
     */
    private UsbDevice acceptOTGDeviceInfo(UsbManager usbManager) {
        String productName;
        int productId;
        // The map's iteration order is not defined, so if more than one device matches, which one
        // is returned is not fixed.
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        LogWD.writeMsg(StorageDeviceList.this, 4, "tryAttcheOTGDeviceHandle:checkInfo() deviceList的数量为: " + deviceList.size());
        Iterator<UsbDevice> iterator = deviceList.values().iterator();
        UsbDevice device = null;
        while (iterator.hasNext()) {
            UsbDevice candidate = iterator.next();

            productName = candidate.getProductName();
            productId = candidate.getProductId();
            LogWD.writeMsg(StorageDeviceList.this, 4, "productName: " + productName + "  vid: " + candidate.getVendorId() + "   pid: " + productId);

            // 只接受 VID 8230 / PID 2082 的设备，排除 PID 36940 和高通设备
            if (productId != 36940 && (TextUtils.isEmpty(productName) || !productName.contains("Qualcomm"))
                    && candidate.getVendorId() == 8230 && productId == 2082) {
                device = candidate;
                break;
            }
        }
        LogWD.writeMsg(StorageDeviceList.this, 4, "device: " + device);
        return device;
    }

    /**
     * 判断当前aoa设备是否匹配请求信息
     */
    private UsbAccessory acceptAOADeviceInfo(UsbManager usbManager) {
        // getAccessoryList may return null, which the guard below treats as no accessory; the
        // first accessory that StorageVendorMatch accepts is returned.
        UsbAccessory[] usbAccessoryArray = usbManager.getAccessoryList();
        boolean vendorMatchFlag = false;
        LogWD.writeMsg(StorageDeviceList.this, 4, "acceptAOADeviceInfo");
        if (usbAccessoryArray != null) {
            for (UsbAccessory usbAccessory : usbAccessoryArray) {
                LogWD.writeMsg(StorageDeviceList.this, 4, "aoa manufacturer: " + usbAccessory.getManufacturer() + " model: " + usbAccessory.getModel() + " version: " + usbAccessory.getVersion());
                vendorMatchFlag = StorageVendorMatch.vendorMatch(usbAccessory);
                LogWD.writeMsg(StorageDeviceList.this, 4, "存在符合设备 vendorMatch: " + vendorMatchFlag);
                if (vendorMatchFlag) {
                    return usbAccessory;
                }
            }
        }
        return null;
    }

    /**
     * Custom action added to the receiver's filter next to the platform attach and detach actions.
     */
    public static final String ACTION_USB_PERMISSION = "wfd.action.USB_PERMISSION";

    private PendingIntent mPermissionIntent;

    /**
     * Reacts to attach and detach events without running a full search.
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogWD.writeMsg(this, 4, "BroadcastReceiver：监听到的广播action： " + action);
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                LogWD.writeMsg(this, 4, "BroadcastReceiver：action :" + action+",接收到OTG插入的广播");
                // Locks on the receiver object itself while the device is read and added.
                synchronized (this) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    LogWD.writeMsg(this, 4, "BroadcastReceiver：device = " + device + ",是否有权限 :" + mUsbManager.hasPermission(device));

                    // Applies the same id and product-name rules as acceptOTGDeviceInfo before
                    // adding the device directly.
                    if (device != null && device.getVendorId() == 8230 && device.getProductId() == 2082
                            && (TextUtils.isEmpty(device.getProductName()) || !device.getProductName().contains("Qualcomm"))) {
                        // Builds an immutable broadcast PendingIntent for the permission action
                        // with request code 0 and keeps it in mPermissionIntent.
                        mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_IMMUTABLE);
                        addOTGDevice(device);
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                synchronized (this) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    // A detach broadcast without a device extra is ignored.
                    if (device != null) {
                        LogWD.writeMsg(this, 4, "BroadcastReceiver：监听到OTG拔出的广播");
                        // Only the listed storage device's own detach empties the list.
                        if (mStorageDeviceList.size() != 0 && device.equals(mStorageDeviceList.get(0).getObject())) {                                                   //有之前的设备列表了
                            LogWD.writeMsg(this, 4, "设备已拔掉 回掉");
                            List<DeviceInfoBean> removeList = new ArrayList<>();
                            removeList.addAll(mStorageDeviceList);
                            mStorageDeviceList.clear();
                            iDeviceListUpdataDelegate.searchDevice2Remove(removeList);
                        }
                    }
                }
            }
        }
    };

    /**
     * Must be called before unRegisterReceiver, since Android throws IllegalArgumentException when
     * unregistering a receiver that is not registered.
     */
    public void registerReceiver(Context context) {
        registerOTGReceiver(context);
    }

    public void unRegisterReceiver(Context context) {
        unRegisterOTGReceiver(context);
    }

    /**
     * 注册OTG广播接收器
     */
    private void registerOTGReceiver(Context context) {
        // One filter covers the permission action and the platform attach and detach broadcasts.
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // From Android 14 on, a runtime receiver listening for a non-system action such as
        // ACTION_USB_PERMISSION must state whether it is exported, so the exported flag is passed
        // here.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            context.registerReceiver(mUsbReceiver, filter, Context.RECEIVER_EXPORTED);
        }else{
            context.registerReceiver(mUsbReceiver, filter);
        }

    }

    /**
     * 取消注册OTG广播接收器
     */
    private void unRegisterOTGReceiver(Context context) {
        if (mUsbReceiver != null) {
            context.unregisterReceiver(mUsbReceiver);
        }
    }

    /**
     * Called from deviceSearch with the application context, and each call starts a new thread
     * that runs the library's initialisation.
     */
    private void initUstorageManager(Context context) {
        LogWD.writeMsg(this, 4, "initUstorageManager()");
        new Thread() {
            @Override
            public void run() {
                UStorageDeviceCommandAPI.getInstance().initiStorageDeviceManagerDll(context);
            }
        }.start();
    }

    /**
     * Returns the flag set by setLoop, which starts as true.
     */
    public boolean isLoop() {
        return isLoop;
    }

    public void setLoop(boolean loop) {
        isLoop = loop;
    }
}
