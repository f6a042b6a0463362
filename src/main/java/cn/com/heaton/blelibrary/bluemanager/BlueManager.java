/*
 * Wraps the Ble library singleton behind one process-wide instance that apps use to configure it,
 * check Bluetooth state and permissions, scan, connect, and read, write or subscribe to the device
 * characteristic. initBle sets the library options that the scan, connect and transfer methods
 * then rely on through Ble.getInstance(). The two filtered scans share mBleNames and mBleDevices:
 * each scan clears both, then its callback adds each first-seen device and hands the live list to
 * the delegate. Read, write and notify take their service and characteristic UUIDs from
 * BlueConstants at call time.
 */
package cn.com.heaton.blelibrary.bluemanager;

import android.app.Activity;
import android.bluetooth.le.ScanFilter;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;
import android.text.TextUtils;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.BleLog;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleMtuCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleReadCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.model.ScanRecord;
import cn.com.heaton.blelibrary.ble.utils.Utils;
import cn.com.heaton.blelibrary.ble.utils.UuidUtils;
import cn.com.heaton.blelibrary.bluemanager.bean.WifiInfo;
import cn.com.heaton.blelibrary.bluemanager.callback.ConnectBlueDelegate;
import cn.com.heaton.blelibrary.bluemanager.callback.ScanBlueDelegate;
import cn.com.heaton.blelibrary.logmanage.LogManagerWD;
import cn.com.heaton.blelibrary.logmanage.LogWD;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BlueManager {
    /**
     * mBleDevices holds devices in discovery order. mBleNames is the dedup key list and holds
     * addresses in scanAllBlue but names in scanAllBlue2Name; each scan clears both lists, so the
     * key type follows whichever scan started last.
     */
    private List<BleDevice> mBleDevices = new ArrayList<>();
    private List<String> mBleNames = new ArrayList<>();
    private List<WifiInfo> mWifiInfoList = new ArrayList<>();
    private List<String> mWifiSsidList = new ArrayList<>();
    private int Reset_Number = 0;

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };


    /**
     * The nested holder creates the instance on first access through getInstance, and class
     * initialization guarantees that creation happens once even with concurrent callers.
     */
    public static class BlueManagerWDHolder {
        public static BlueManager blueManager = new BlueManager();
    }

    public static BlueManager getInstance() {
        return BlueManagerWDHolder.blueManager;
    }


    /**
     * 初始化蓝牙库
     *
     * @param context
     */
    public void init(Context context) {
        // Default scan period, connect timeout and retry count, passed unchanged to the library
        // options.
        initBle(context, 12000, 10000, 3);
    }

    /**
     * 初始化蓝牙库
     *
     * @param context
     * @param scanPeriod 设置默认的扫描时长
     * @param connectOvertime 设置连接超时时长
     * @param reconnectCount  设置连接异常时重连次数
     */
    public void initWithParameter(Context context, long scanPeriod, long connectOvertime, int reconnectCount) {
        initBle(context, scanPeriod, connectOvertime, reconnectCount);
    }

    /**
     * 设置日志输出配置
     *
     * @param logLevel 日志级别
     * @param sdCard 保存文件的盘符
     * @param logSave 日志保存的文件夹名称
     */
    public void setLogParameter(int logLevel, String sdCard, String logSave) {
        // These are static fields of LogManagerWD, so the settings apply process-wide to every
        // later LogWD.writeMsg call.
        LogManagerWD.LOG_SWITCH = logLevel;
        LogManagerWD.APP_SDCARD = sdCard;
        LogManagerWD.APP_LOG_SAVE = logSave;
    }


    /**
     * 检查环境
     *
     * @param activity
     * @param context
     */
    public boolean checkBlueEnvironment(Activity activity, Context context) {
        String[] permissions = null;

        // isOpen is read before the turn-on request, so the method returns false whenever it has
        // just asked to enable Bluetooth; the request does not wait for the user's answer.
        boolean isOpen = Ble.getInstance().isBleEnable();
        LogWD.writeMsg(this, 1, "checkBlueEnvironment: " + isOpen);
        LogWD.writeMsg(this, 1, "checkBlueEnvironment: " + isOpen);
        if (!isOpen) {
            Ble.getInstance().turnOnBlueTooth(activity);
            LogWD.writeMsg(this, 1, "发起打开蓝牙开关请求");
        }
        // Android 12 及以上申请蓝牙权限，以下申请定位权限
        int mobileFlag = Build.VERSION.SDK_INT;
        // On API 31 and above, only BLUETOOTH_SCAN is checked, but all three Bluetooth permissions
        // are requested together; below that, coarse location decides whether both location
        // permissions are requested. Results arrive in the activity's onRequestPermissionsResult
        // with request code 0, and the return value does not reflect them.
        if (mobileFlag >= Build.VERSION_CODES.S) {
            if (!Utils.isPermission(context, "android.permission.BLUETOOTH_SCAN")) {
                permissions = new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT"};
                activity.requestPermissions(permissions, 0);

            }
        } else {
            if (!Utils.isPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
                permissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
                activity.requestPermissions(permissions, 0);
            }

        }
        return isOpen;
    }

    /**
     * 扫描蓝牙
     */
    public void scanAllBlue(final ScanBlueDelegate scanBlueDelegate) {

        // Clearing both lists first means the delegate's list holds only devices from this scan;
        // the delegate receives the same list object, which later callbacks keep growing.
        mBleNames.clear();
        mBleDevices.clear();
        LogWD.writeMsg(this, 1, "发起扫描蓝牙请求");
        Ble.getInstance().startScan(new BleScanCallback<BleDevice>() {
            public void onLeScan(final BleDevice device, final int rssi, final byte[] scanRecord) {
                // Devices without an address are dropped, and each address is reported once per
                // scan; repeat sightings are skipped, so RSSI and scan record come from the first
                // sighting only.
                if (!TextUtils.isEmpty(device.getBleAddress())) {
                    if (!mBleNames.contains(device.getBleAddress())) {
                        String bleAddress = device.getBleAddress();
                        device.setmRssi(rssi);
                        device.setScanRecord(ScanRecord.parseFromBytes(scanRecord));
                        LogWD.writeMsg(this, 1, "扫描到蓝牙: " + bleAddress);
                        mBleNames.add(bleAddress);
                        mBleDevices.add(device);
                        if (scanBlueDelegate != null) {
                            scanBlueDelegate.scanBlueNotice(mBleDevices, device);
                        }
                    }
                }
            }
        });
    }

    /**
     * 扫描蓝牙 过滤 包含名称的信息
     */
    public void scanAllBlue2Name(String blueNameRule, final ScanBlueDelegate scanBlueDelegate) {
        // blueNameRule must be non-null, since it is lowercased inside every callback.
        LogWD.writeMsg(this, 1, "发起扫描蓝牙请求 blueNameRule: " + blueNameRule);
        mBleNames.clear();
        mBleDevices.clear();
        Ble.getInstance().startScan(new BleScanCallback<BleDevice>() {
            public void onLeScan(final BleDevice device, final int rssi, final byte[] scanRecord) {
                if (!TextUtils.isEmpty(device.getBleName())) {
                    // The match is a case-insensitive substring test; e.g. rule "ABC" matches a
                    // device named "xabc-1". Dedup is by name, so when two devices share a name
                    // only the first one seen is reported.
                    if (device.getBleName().toLowerCase().contains(blueNameRule.toLowerCase())) {
                        if (!mBleNames.contains(device.getBleName())) {
                            String bleName = device.getBleName();
                            device.setmRssi(rssi);
                            device.setScanRecord(ScanRecord.parseFromBytes(scanRecord));
                            LogWD.writeMsg(this, 1, "扫描到过滤蓝牙: " + bleName);
                            mBleNames.add(bleName);
                            mBleDevices.add(device);
                            if (scanBlueDelegate != null) {
                                scanBlueDelegate.scanBlueNotice(mBleDevices, device);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 扫描蓝牙 SDK 无过滤
     */
    public void scanAllBlue2NoFilter(final ScanBlueDelegate scanBlueDelegate) {
        // Unlike the other scans, each callback is forwarded through
        // scanBlueDelegate.scanBlueDelegate with no name filter and no dedup; the shared lists are
        // cleared but never filled.
        String blueNameRule = "";
        LogWD.writeMsg(this, 1, "发起扫描蓝牙请求 blueNameRule: " + blueNameRule);
        mBleNames.clear();
        mBleDevices.clear();
        Ble.getInstance().startScan(new BleScanCallback<BleDevice>() {
            public void onLeScan(final BleDevice device, final int rssi, final byte[] scanRecord) {
                device.setmRssi(rssi);
                device.setScanRecord(ScanRecord.parseFromBytes(scanRecord));
                LogWD.writeMsg(this, 1, "onLeScan: " + device.getBleAddress());
                if (scanBlueDelegate != null) {
                    scanBlueDelegate.scanBlueDelegate(device);
                }
            }
        });
    }

    /**
     * 是否正在扫描
     */
    public boolean isScanning() {
        LogWD.writeMsg(this, 1, "中止扫描蓝牙请求");
        return Ble.getInstance().isScanning();
    }

    /**
     * 停止扫描
     */
    public void stopScanBlue() {
        LogWD.writeMsg(this, 1, "中止扫描蓝牙请求");
        Ble.getInstance().stopScan();
    }

    /**
     * 连接蓝牙
     *
     * @param bleDevice
     * @param connectBlueDelegate
     */
    public void connectBlueDevice(final BleDevice bleDevice, final ConnectBlueDelegate connectBlueDelegate) {
        // connectBlueDelegate must be non-null. Readiness is reported as connectBlueNotice with
        // code 0 and failure with the library's error code, both using the bleDevice passed in;
        // state changes pass the callback's own device to blueStatusChanged.
        LogWD.writeMsg(this, 1, "发起连接蓝牙请求: " + bleDevice.getBleName());
        Ble.getInstance().connect(bleDevice, new BleConnectCallback<BleDevice>() {
            @Override
            public void onConnectionChanged(BleDevice device) {
                //连接变化
                connectBlueDelegate.blueStatusChanged(device);
                LogWD.writeMsg(this, 1, "连接蓝牙状态变更: " + bleDevice.getConnectionState());
            }

            @Override
            public void onReady(BleDevice device) {
                //连接成功
                connectBlueDelegate.connectBlueNotice(bleDevice, 0);
                LogWD.writeMsg(this, 1, "连接蓝牙成功");
            }

            @Override
            public void onConnectFailed(BleDevice device, int errorCode) {
                //连接失败
                connectBlueDelegate.connectBlueNotice(bleDevice, errorCode);
                LogWD.writeMsg(this, 1, "连接蓝牙失败: " + errorCode);
            }
        });
    }

    /**
     * 断开蓝牙
     *
     * @param bleDevice
     */
    public void disConnectBlueDevice(BleDevice bleDevice) {
        Ble.getInstance().disconnect(bleDevice);
        LogWD.writeMsg(this, 1, "连接蓝牙断开请求");
    }

    /**
     * 断开蓝牙
     *
     * @param bleDevice
     */
    public void disConnectBlueDevice(BleDevice bleDevice, BleConnectCallback<BleDevice> bleConnectCallback) {
        // Same request as above, but the callback is handed to the library with the disconnect.
        Ble.getInstance().disconnect(bleDevice, bleConnectCallback);
        LogWD.writeMsg(this, 1, "连接蓝牙断开请求");
    }

    /**
     * setMTU 声明最大传输
     *
     * @param mtu
     */
    public void setMTU(BleDevice bleDevice, int mtu, BleMtuCallback<BleDevice> bleMtuCallback) {

        // The library identifies the device by its address string, not by the BleDevice object.
        Ble.getInstance().setMTU(bleDevice.getBleAddress(), mtu, bleMtuCallback);

    }

    /**
     * 读取指令
     */
    public void readCommand(BleDevice bleDevice, BleReadCallback<BleDevice> bleReadCallback) {
        LogWD.writeMsg(this, 1, "readCommand: " + bleDevice.getBleName());
        // Reads the characteristic named by BlueConstants.characteristicUUID under
        // serviceDeviceUUID; both strings are parsed again on every call.
        Ble.getInstance().readByUuid(bleDevice, UUID.fromString(BlueConstants.serviceDeviceUUID), UUID.fromString(BlueConstants.characteristicUUID), bleReadCallback);
    }

    /**
     * 写入指令
     */
    public void writeCommand(byte[] data, BleDevice bleDevice, BleWriteCallback<BleDevice> bleWriteCallback) {
        LogWD.writeMsg(this, 1, "writeCommand: " + bleDevice.getBleName());
        // data is written exactly as given; no framing or checksum is added here, and the target
        // characteristic is characteristicWriteUUID.
        Ble.getInstance().writeByUuid(bleDevice, data, UUID.fromString(BlueConstants.serviceDeviceUUID), UUID.fromString(BlueConstants.characteristicWriteUUID), bleWriteCallback);
    }

    /**
     * 开启或者关闭蓝牙 notify
     */
    public void notifyCommand(BleDevice bleDevice, boolean Enable, BleNotifyCallback<BleDevice> bleNotifyCallback) {
        LogWD.writeMsg(this, 1, "notifyCommand: " + bleDevice.getBleName());
        // Enable switches notifications on the same characteristic that readCommand reads.
        Ble.getInstance().enableNotifyByUuid(bleDevice, Enable, UUID.fromString(BlueConstants.serviceDeviceUUID), UUID.fromString(BlueConstants.characteristicUUID), bleNotifyCallback);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void initBle(Context context, long scanPeriod, long connectOvertime, int reconnectCount) {
        // Auto-connect is off and repeat filtering is disabled. The scan filter limits results to
        // devices advertising the given service UUID. The library's default service, write and
        // notify UUIDs are built from 16-bit values, not from the BlueConstants strings; only the
        // ...ByUuid calls above use those strings.
        Ble.options()
                .setLogBleEnable(true)  //设置是否输出打印蓝牙日志
                .setThrowBleException(true) //设置是否抛出蓝牙异常
                .setLogTAG("ValsadexBLE")  //设置全局蓝牙操作日志TAG
                .setAutoConnect(false)      //设置是否自动连接
                .setIgnoreRepeat(false)     //设置是否过滤扫描到的设备(已扫描到的不会再次扫描到)
                .setConnectFailedRetryCount(reconnectCount)  //连接异常时、异常状态连接失败重试次数
                .setConnectTimeout(connectOvertime)   //设置连接超时时长
                .setScanPeriod(scanPeriod)    //设置默认的扫描时长
                .setMaxConnectNum(7)   //最大连接数量
                .setScanFilter(new ScanFilter.Builder()
                        .setServiceUuid(ParcelUuid.fromString("F9168C5E-CEB2-4FAA-B6BF-329BF39FA1E2"))
                        .build())
                .setUuidService(UUID.fromString(UuidUtils.uuid16To128("fd00")))
                .setUuidWriteCha(UUID.fromString(UuidUtils.uuid16To128("fd01")))
                .setUuidNotifyCha(UUID.fromString(UuidUtils.uuid16To128("fd03")))
                .create(context, new Ble.InitCallback() {
                    @Override
                    public void success() {
                        // Success and failure of library setup are only logged; callers receive no
                        // notification either way.
                        BleLog.e("MainApplication", "初始化成功");
                        LogWD.writeMsg(this, 1, "初始化成功");

                    }

                    @Override
                    public void failed(int failedCode) {
                        BleLog.e("MainApplication", "初始化失败：$failedCode");
                        LogWD.writeMsg(this, 1, "初始化失败：" + failedCode);
                    }
                });
    }


}
