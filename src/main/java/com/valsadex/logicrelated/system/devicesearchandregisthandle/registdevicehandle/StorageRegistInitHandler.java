/*
 * Sets up, watches and tears down the storage backend for one registered device, choosing a path
 * by the DeviceInfoBean's storage type: an accessory (AOA) path, a host-mode OTG path, a virtual
 * disk, or an OTG HID path. The USB paths first check UsbManager permission and, when it is
 * missing, request it through a broadcast PendingIntent; the matching BroadcastReceiver then
 * resumes initialization on a worker thread once the grant arrives. The native module reports
 * progress through iFileSystemInitSucc, whose type codes update the shared static card counters in
 * Constants, send UI notifications through MainFrameHandleInstance and call the delegate's
 * success, error and status methods. initStorageFileSystem must run before the other entry points
 * because it sets mContext, mUsbManager and mPermissionIntent, and destroyStorageFileSystem undoes
 * the receiver registration it did.
 */
package com.valsadex.logicrelated.system.devicesearchandregisthandle.registdevicehandle;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import androidx.core.content.ContextCompat;

import com.renvenix.utils.Constants;
import com.valsadex.logicrelated.function.biometric_bluetooth.biometric.BiometricPromptManager;
import com.valsadex.logicrelated.function.thumbnail.ThumbImageGenerateInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.devicelisthandler.DeviceListHandleInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.ErrorInfo;
import com.valsadex.logicrelated.system.fingerprint.FingerprintIdentify;
import com.valsadex.uirelated.PermissionInstans;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.filenodeopen.audioplay.handler.MusicPlayerInstance;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;
import com.jni.AOADeviceHandle.AOADevicePlugHandle;
import com.jni.UStorageDeviceModule;
import com.jnibean.DevTypeInfo;

/**
 * Holds per-device state (init guard, retry flag, current card slot), while card counts and online
 * flags live in static fields shared with the rest of the app.
 */
public class StorageRegistInitHandler {

    /**
     * Action carried by the permission PendingIntent; the receivers' IntentFilters are built from
     * the same literal text, so the two must stay identical or permission results are never
     * delivered.
     */
    public static final String ACTION_AOA_PERMISSION = "com.application.action.USB_PERMISSION";

    /**
     * Created in initStorageFileSystem and null before it, so every permission request depends on
     * that call having run.
     */
    private PendingIntent mPermissionIntent;
    /**
     * Type codes received by fileSystemInitType, from the native module and also from this class,
     * which sends synthetic sequences on detach, unmount and virtual-disk setup.
     */
    private static final int USBDEVICE_DEVICE_INPUT = 0;//OTG设备插入，系统初始化
    private static final int USBDEVICE_DEVICE_INPUT_END = 1;//系统初始化结束
    private static final int USBDEVICE_DEVICE_OUTPUT = 2;//OTG设备拔出
    private static final int USBDEVICE_DEVICE_OUTPUT_END = 3;
    private static final int USBDEVICE_CARD_INPUT = 4;// 卡插入，记录卡号
    private static final int USBDEVICE_CARD_INPUT_END = 5;// 卡上盘结束
    private static final int USBDEVICE_CARD_OUTPUT = 6; //卡拔出
    private static final int USBDEVICE_CARD_OUTPUT_END = 7;//拔出结束
    private static final int USBDEVICE_DISK_ERROR = 10;//分区发生错误

    private static final int USBDEVICE_ENCRYPT_DISK = 12;//单盘加密设备

    private DeviceInfoBean deviceInfoBean;
    private IRegistDeviceDelegate iRegistDeviceDelegate;
    private Context mContext;
    /**
     * Guard that turns repeated initOTGDeviceHandle calls into no-ops; it is cleared by the
     * one-time retry and by the DEVICE_OUTPUT_END teardown, so the next plug-in can initialize
     * again.
     */
    private boolean isInit = false;
    /**
     * Card slot taken from rec on the latest DEVICE_INPUT or CARD_INPUT event and read at
     * CARD_INPUT_END to decide whether slot 0 or slot 1 came online.
     */
    private int mCardId;
    /**
     * Allows exactly one retry when OTG init returns -1; it is set back to true after a successful
     * init.
     */
    private boolean isFirst = true;

    private UsbManager mUsbManager;

    /**
     * Only stores its collaborators; no receiver, permission or native call happens until
     * initStorageFileSystem.
     */
    public StorageRegistInitHandler(IRegistDeviceDelegate iRegistDeviceDelegate, DeviceInfoBean deviceInfoBean) {
        this.iRegistDeviceDelegate = iRegistDeviceDelegate;
        this.deviceInfoBean = deviceInfoBean;
    }

    /**
     * Swaps the delegate and bean without re-registering receivers or re-initializing; later
     * callbacks and destroyStorageFileSystem read the storage type from the new bean.
     */
    public void resetRegist(IRegistDeviceDelegate iRegistDeviceDelegate, DeviceInfoBean deviceInfoBean) {
        this.iRegistDeviceDelegate = iRegistDeviceDelegate;
        this.deviceInfoBean = deviceInfoBean;
    }


    /**
     * 根据不同的设备模式，注册不同的监听方法，以及初始化设备
     *
     * @param context
     */
    public void initStorageFileSystem(Context context) {
        mContext = context;
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        Intent permissionIntent = new Intent(ACTION_AOA_PERMISSION);
        permissionIntent.setPackage(mContext.getPackageName());
        // FLAG_MUTABLE lets the system fill in EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED on the
        // result broadcast, and setPackage limits that broadcast to this app's package.
        mPermissionIntent = PendingIntent.getBroadcast(WDApplication.getInstance().getApplicationContext(), 0,
                permissionIntent, PendingIntent.FLAG_MUTABLE);
        // The receiver is registered before initAoaStorage so that a permission result triggered
        // inside that call has a listener waiting for it.
        if (deviceInfoBean.getmStorageType() == DeviceInfoBean.STORAGE_TYPE_AOA) {
            //AOA设备
            LogWD.writeMsg(this, Log.INFO, "AOA设备初始化");
            registerAOAReceiver(context);
            initAoaStorage(context);
        } else if (deviceInfoBean.getmStorageType() == DeviceInfoBean.STORAGE_TYPE_OTG) {
            //OTG设备
            LogWD.writeMsg(this, Log.INFO, "OTG设备初始化");
            registerOTGReceiver(context);
            initOtgStorage(context);
        } else if (deviceInfoBean.getmStorageType() == DeviceInfoBean.STORAGE_TYPE_VIRTUAL) {
            //虚拟盘设备
            LogWD.writeMsg(this, Log.INFO, "虚拟盘设备初始化");
            // The virtual path registers no receiver and runs all its steps, including about two
            // seconds of sleeps, on the calling thread.
            initVirtualDiskDeviceModule(context);
        } else if (deviceInfoBean.getmStorageType() == DeviceInfoBean.STORAGE_TYPE_OTG_HID) {
            LogWD.writeMsg(this, Log.INFO, "otg hid设备初始化");
            registerOTGReceiver(context);
            registerOTGStatusReceiver(context);
            // Without storage permission, only a request notification is sent here; the USB
            // permission step then continues through the public requestStoragePermissionEnd.
            if (PermissionInstans.getInstance().hasStoragePermission(context)) {
                requestStoragePermissionEnd();
            } else {
                MainFrameHandleInstance.getInstance().sendRequestStoragePermissionNotify();
            }
        }
    }

    /**
     * Treats the bean's object as a UsbDevice; if permission is still missing, the grant arrives
     * in mUsbReceiver, whose OTG_HID branch calls initHidOtg.
     */
    public void requestStoragePermissionEnd() {
        UsbDevice device = (UsbDevice) deviceInfoBean.getObject();
        if (mUsbManager.hasPermission(device)) {
            initHidOtg(mContext, device);
        } else {
            mUsbManager.requestPermission(device, mPermissionIntent);
        }
    }

    private void initHidOtg(Context context, UsbDevice device) {
    }

    /**
     * AOA unregisters mAOAReceiver, while OTG and OTG_HID unregister mUsbReceiver; the virtual
     * type registered none. The native module is destroyed for every type.
     */
    public void destroyStorageFileSystem(Context context) {
        if (deviceInfoBean.getmStorageType() == DeviceInfoBean.STORAGE_TYPE_AOA) {
            LogWD.writeMsg(this, Log.INFO, "AOA设备销毁");
            unRegisterAOAReceiver(context);
        } else if (deviceInfoBean.getmStorageType() == DeviceInfoBean.STORAGE_TYPE_OTG
                || deviceInfoBean.getmStorageType() == DeviceInfoBean.STORAGE_TYPE_OTG_HID) {
            LogWD.writeMsg(this, Log.INFO, "OTG设备销毁");
            unRegisterOTGReceiver(context);
        }
        UStorageDeviceModule.getInstance().destoryUStorageDeviceModule();
    }

    /**
     * OTG设备初始化， 注册拔插监听事件
     *
     * @param context
     */
    private void initOtgStorage(Context context) {
        // Casts the bean object to UsbDevice, so an OTG bean must hold one or this throws
        // ClassCastException.
        UsbDevice device = (UsbDevice) deviceInfoBean.getObject();
        if (mUsbManager.hasPermission(device)) {
            LogWD.writeMsg(this, Log.INFO, "OTG设备有权限");
            initOTGDeviceHandle(context, device);
        } else {
            LogWD.writeMsg(this, Log.INFO, "OTG设备无权限");
            // Blocks the calling thread for 3 seconds before the request; the grant is then
            // handled by mUsbReceiver, which runs initOTGDeviceHandle on a new thread.
            SystemClock.sleep(3000);
            mUsbManager.requestPermission(device, mPermissionIntent);
        }
    }


    /**
     * 初始化otg设备
     *
     * @param context
     * @param device
     */
    private void initOTGDeviceHandle(Context context, UsbDevice device) {
        // Stops a second permission broadcast, or a repeated call, from running native init twice
        // while a session is active.
        if (isInit) {
            LogWD.writeMsg(this, Log.INFO, "isInit return");
            return;
        }
        isInit = true;
        // The return code decides the outcome here; progress events from the native side arrive
        // separately through iFileSystemInitSucc.
        int result = UStorageDeviceModule.getInstance().initUStorageDeviceModuleWithOTG(context,
                device, iFileSystemInitSucc);

        // On success the vendor info is cached for the fingerprint logic before the delegate is
        // told, and the retry allowance is re-armed.
        if (result == 0) {// 设备初始化成功
            LogWD.writeMsg(this, Log.INFO, "OTG设备插入,系统初始化成功");
            getDeviceInfo();
            iRegistDeviceDelegate.succfulStorageInitCallBack();
            isFirst = true;
        } else if (result == -1 && isFirst) {
            LogWD.writeMsg(this, Log.INFO, "针对im005兼容  初始化失败允许重试一次");
            //增加重试次数 3秒后 多尝试一次
            SystemClock.sleep(3000);
            isFirst = false;
            isInit = false;
            initOtgStorage(context);
        } else {
            LogWD.writeMsg(this, Log.INFO, "OTG设备插入,系统初始化失败");
            setErrorCallBack(result);
        }
    }

    /**
     * Listens for the permission result and for device detach. RECEIVER_NOT_EXPORTED stops other
     * apps from sending these broadcasts; API 33 and later use the platform overload directly,
     * older versions go through ContextCompat.
     */
    private void registerOTGReceiver(Context context) {
        IntentFilter filter = new IntentFilter(
                "com.application.action.USB_PERMISSION");
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(mUsbReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else{
            ContextCompat.registerReceiver(context, mUsbReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Media broadcasts carry a file URI, so without addDataScheme("file") the filter would match
     * none of them. The same mUsbReceiver instance serves both filters.
     */
    private void registerOTGStatusReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addDataScheme("file");
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(mUsbReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else{
            ContextCompat.registerReceiver(context, mUsbReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Unregisters mUsbReceiver; the field is final and is never nulled, so the null check always
     * passes.
     */
    private void unRegisterOTGReceiver(Context context) {
        if (null != mUsbReceiver) {
            context.unregisterReceiver(mUsbReceiver);
        }
    }

    /**
     * AOA设备初始化
     *
     * @param context
     */
    private void initAoaStorage(Context context) {
        // Casts the bean object to UsbAccessory. Unlike the OTG path, the permission request is
        // sent without a delay.
        UsbAccessory device = (UsbAccessory) deviceInfoBean.getObject();
        if (mUsbManager.hasPermission(device)) {
            LogWD.writeMsg(this, Log.INFO, "AOA设备有权限");
            initAOADeviceHandle(context, device);
        } else {
            LogWD.writeMsg(this, Log.INFO, "AOA设备无权限");
            mUsbManager.requestPermission(device, mPermissionIntent);
        }
    }

    /**
     * 初始化aoa设备
     *
     * @param context
     * @param deviceInfoBean
     */
    private void initAOADeviceHandle(Context context, UsbAccessory deviceInfoBean) {
        LogWD.writeMsg(this, Log.INFO, "AOA设备插入,系统初始化---");
        // Loads the saved filesystem choice into the static fstype_switch before native AOA init,
        // falling back to FunctionSwitch.DEFAYLT_FILESYSTEM.
        UStorageDeviceModule.fstype_switch = new SpUtils(context).getInt(Constant.SAVW_FILE_SYSTEM,
                FunctionSwitch.DEFAYLT_FILESYSTEM);
        // No result code is checked; the outcome of AOA init is reported only through
        // iFileSystemInitSucc events.
        UStorageDeviceModule.getInstance().initUStorageDeviceModuleWithAOA(context, deviceInfoBean,
                iFileSystemInitSucc);
    }

    /**
     * OTG设备监听事件
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {

        // Handles the OTG permission result, device detach and media mount events. It runs on the
        // main thread, so heavy init is moved to worker threads.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogWD.writeMsg(this, Log.INFO, "BroadcastReceiver：监听到的广播action： "
                    + action);

            if (ACTION_AOA_PERMISSION.equals(action)) {
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                boolean b = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED,
                        false);
                // For OTG_HID, a grant goes straight to initHidOtg and a denial is reported as
                // USBDEVICE_DISK_ERROR; the other storage types use requestPremissionHandler.
                if (deviceInfoBean.getmStorageType() == DeviceInfoBean.STORAGE_TYPE_OTG_HID) {
                    if (b) {
                        initHidOtg(context, device);
                    } else {
                        setErrorCallBack(USBDEVICE_DISK_ERROR);
                    }
                } else {
                    requestPremissionHandler(context, device, b);
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                UsbDevice detached = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // A detach of some other USB device is ignored, and a missing extra is treated as
                // this device. The synthetic sequence that follows first resets the card counters
                // (CARD_OUTPUT_END with deviceType 0), then runs device removal, then the full
                // teardown.
                if (detached != null && !detached.equals(deviceInfoBean.getObject())) {
                    return;
                }
                // 拔出移动设备
                iFileSystemInitSucc.fileSystemInitType(USBDEVICE_CARD_OUTPUT_END, 0, 0);
                iFileSystemInitSucc.fileSystemInitType(USBDEVICE_DEVICE_OUTPUT, 0, 0);
                iFileSystemInitSucc.fileSystemInitType(USBDEVICE_DEVICE_OUTPUT_END, 0, 0);
            } else if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
                //已插入
            } else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
                //已拔出
                iFileSystemInitSucc.fileSystemInitType(USBDEVICE_CARD_OUTPUT_END, 0, 0);
                // An unmount runs the same three-step removal sequence as a detach.
                iFileSystemInitSucc.fileSystemInitType(USBDEVICE_DEVICE_OUTPUT, 0, 0);
                iFileSystemInitSucc.fileSystemInitType(USBDEVICE_DEVICE_OUTPUT_END, 0, 0);
            } else if (Intent.ACTION_MEDIA_REMOVED.equals(action)) {
                //已移除
            }
        }

        // A grant that lacks a manager or a device becomes DISK_ERROR. Otherwise init runs on a
        // new thread, because initOTGDeviceHandle can sleep 3 s and makes a blocking native call.
        private void requestPremissionHandler(Context context, UsbDevice device, boolean b) {
            if (b) {

                if (mUsbManager == null || device == null) {
                    setErrorCallBack(USBDEVICE_DISK_ERROR);
                    return;
                }

                LogWD.writeMsg(this, Log.INFO, "requestPremissionHandler：OTG授权成功！打开通道，device" + device + ",是否有权限 :" + mUsbManager.hasPermission(device));
                new Thread() {
                    @Override
                    public void run() {
                        initOTGDeviceHandle(context, device);
                    }
                }.start();
            } else {
                LogWD.writeMsg(this, Log.INFO, "requestPremissionHandler：OTG授权失败！，device" + device);
                LogWD.writeMsg(this, Log.INFO, "OTG设备插入,系统初始化失败");
                setErrorCallBack(USBDEVICE_DISK_ERROR);
            }
        }
    };


    /**
     * Central dispatcher for init and removal events; every case relies on mContext and
     * iRegistDeviceDelegate already being set.
     */
    private AOADevicePlugHandle.IFileSystemInitSucc iFileSystemInitSucc = new AOADevicePlugHandle.IFileSystemInitSucc() {

        @Override
        public void fileSystemInitType(int type, int rec, int deviceType) {// 回调到主界面的
            LogWD.writeMsg(this, Log.INFO, "iFileSystemInitSucc fileSystemInitType() 设备插入,系统初始化 type = "
                    + type + " rec = " + rec + " deviceType: " + deviceType);
            switch (type) {

                case USBDEVICE_DISK_ERROR:
                    MainFrameHandleInstance.getInstance().sendDiskErrorBoradcastNotify();
                    break;

                // Refreshes the fingerprint encryption state before broadcasting, so receivers of
                // the encrypt notification see the updated state.
                case USBDEVICE_ENCRYPT_DISK:
                    checkAoaFingerDevice();
                    MainFrameHandleInstance.getInstance().sendDiskEncryptBoradcastNotify();
                    break;

                case USBDEVICE_DEVICE_INPUT:
                    // 设备插入
                    mCardId = rec;
                    LogWD.writeMsg(this, Log.INFO, "mCardId: " + mCardId);
                    break;
                case USBDEVICE_DEVICE_INPUT_END:
                    // 设备插入,系统初始化结束
                    setCardShowStatus();
                    // A negative rec other than -1 is an error; 0 means no cards and sends the
                    // "none" notification; -1 and positive values count as success. Example: rec
                    // -3 gives setErrorCallBack(-3), and the virtual path's rec 2 only logs.
                    if (rec < 0 && rec != -1) {
                        setErrorCallBack(rec);
                    } else if (rec == 0) {
                        LogWD.writeMsg(this, Log.INFO, "AOA系统初始化成功,卡数量0");
                        MainFrameHandleInstance.getInstance().sendDiskNoneBoradcastNotify();
                    } else {
                        LogWD.writeMsg(this, Log.INFO, "AOA系统初始化成功,卡数量大于0");
                    }
                    break;
                case USBDEVICE_DEVICE_OUTPUT:
                    // 拔出移动设备
                    setCardShowStatus();
                    LogWD.writeMsg(this, Log.INFO, "线拔出 设备拔盘");
                    if (FingerprintIdentify.getInstance().getFingerprintDiskVendor() == 10) {
                        UStorageDeviceModule.getInstance().disablekeepScsi();
                    }
                    break;

                // Full teardown: marks the device offline with status 2, clears the device list
                // and fingerprint cache, and clears isInit so the next plug-in reinitializes. The
                // destroy check reads CURRENT_DEVICE_TYPE before it is set to 2 at the end.
                case USBDEVICE_DEVICE_OUTPUT_END:
                    iRegistDeviceDelegate.deviceOnlineStatusChange(deviceInfoBean, 2);
                    DeviceListHandleInstance.getInstance().getmStorageDeviceList().clear();
                    Constants.CARD = 0;
                    FingerprintIdentify.getInstance().cleanCacheInfo();
                    if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
                        destroyStorageFileSystem(mContext);
                    }
                    FunctionSwitch.Is_First_AotoBackup = true;
                    isInit = false;
                    if (MusicPlayerInstance.getInstance().getMusicStatus()) {
                        MusicPlayerInstance.getInstance().stopMusic();
                    }
                    ThumbImageGenerateInstance.getInstance().endFileArrayThumbImageAction();
                    BiometricPromptManager.getInstance().closeBiometric();
                    FunctionSwitch.CURRENT_DEVICE_TYPE = 2;
                    FunctionSwitch.isReadOnly = false;
                    break;

                case USBDEVICE_CARD_INPUT:
                    // 卡插入

                    mCardId = rec;
                    LogWD.writeMsg(this, Log.INFO, "mCardId: " + mCardId);
                    // Vendor info is read at card insertion only for deviceType 0, the type that
                    // OTG init also reads it for.
                    if (USBDEVICE_CARD_INPUT == type && deviceType == 0) {
                        getDeviceInfo();
                    }
                    break;
                case USBDEVICE_CARD_INPUT_END:
                    // deviceType 0 is fully handled inside this block and breaks out; every other
                    // deviceType continues to the shared logic below.
                    if (deviceType == 0) {
                        //单盘
                        if (rec < 0) {
                            //分区失败
                            LogWD.writeMsg(this, Log.INFO, "otg 上盘失败  错误码 rec:" + rec);
                            setErrorCallBack(rec);
                        } else {
                            // Encrypted disks, or disks whose maximum count is 1, always count as
                            // slot 0. Otherwise a slot is counted only when rec is 0 and mCardId
                            // is 0 or 1; any positive rec leaves the counters unchanged.
                            if (FingerprintIdentify.getInstance().getFingerprintMaxDiskNumber() == 1
                                    || FingerprintIdentify.getInstance().isIsEncryptionDisk()) {
                                //加密单盘
                                LogWD.writeMsg(this, Log.INFO, "加密单盘设备");
                                Constants.CARD0_IS_ONLINE = true;
                                Constants.CARD++;
                                MainFrameHandleInstance.getInstance().sendCardInseatBoradcastNotify();
                            } else {
                                if (mCardId == 0 && rec == 0) {
                                    Constants.CARD0_IS_ONLINE = true;
                                    Constants.CARD++;
                                    LogWD.writeMsg(this, Log.INFO, "卡一插入");
                                    MainFrameHandleInstance.getInstance().sendCardInseatBoradcastNotify();
                                } else if (mCardId == 1 && rec == 0) {
                                    Constants.CARD++;
                                    Constants.CARD1_IS_ONLINE = true;
                                    LogWD.writeMsg(this, Log.INFO, "卡二插入");
                                    MainFrameHandleInstance.getInstance().sendCardInseatBoradcastNotify();
                                }
                            }
                        }
                        break;
                    }
                    // Example from the virtual path: rec 0, deviceType 2 takes the first branch,
                    // so card 0 goes online, CARD rises by one, and because card 1 is offline the
                    // delegate is asked to log in.
                    checkAoaFingerDevice();
                    if (mCardId == 0 && rec == 0 || deviceType == 0 || deviceType == 2) {//单盘
                        Constants.CARD0_IS_ONLINE = true;
                        Constants.CARD++;
                        // Login is triggered only by the first card to come online; a card that
                        // arrives while the other slot is already online only sends the insert
                        // notification.
                        if (Constants.CARD1_IS_ONLINE) {
                            LogWD.writeMsg(this, Log.INFO, "卡一插入 已存在另一卡 通知");
                            MainFrameHandleInstance.getInstance().sendCardInseatBoradcastNotify();
                        } else {
                            boolean isExists = Constant.EXISTS;
                            LogWD.writeMsg(this, Log.INFO, "卡一插入 暂不存在另一卡 登录");
                            //在此处需要进行登陆操作
                            iRegistDeviceDelegate.succfulStorageInitCallBack();
                        }
                    } else if (mCardId == 1 && rec == 0) {
                        Constants.CARD++;
                        Constants.CARD1_IS_ONLINE = true;
                        LogWD.writeMsg(this, Log.INFO, "卡二插入");
                        if (Constants.CARD0_IS_ONLINE) {
                            LogWD.writeMsg(this, Log.INFO, "卡二插入 已存在另一卡 通知");
                            MainFrameHandleInstance.getInstance().sendCardInseatBoradcastNotify();
                        } else {
                            boolean isExists = Constant.EXISTS;
                            LogWD.writeMsg(this, Log.INFO, "卡二插入 暂不存在另一卡 登录");
                            //在此处需要进行登陆操作
                            iRegistDeviceDelegate.succfulStorageInitCallBack();
                        }
                    }
                    break;

                case USBDEVICE_CARD_OUTPUT:
                    // 卡拔出
                    if (rec == 0) {
                        if (Constants.CARD0_IS_ONLINE) {
                            if (Constants.CARD > 0) {
                                Constants.CARD--;
                            }
                        }
                        Constants.CARD0_IS_ONLINE = false;
                        LogWD.writeMsg(this, Log.INFO, "卡一拔出");
                    } else if (rec == 1) {
                        if (Constants.CARD1_IS_ONLINE) {
                            if (Constants.CARD > 0) {
                                Constants.CARD--;
                            }
                        }
                        LogWD.writeMsg(this, Log.INFO, "卡二拔出");
                        Constants.CARD1_IS_ONLINE = false;
                    }
                    if (!Constants.CARD0_IS_ONLINE && !Constants.CARD1_IS_ONLINE) {
                        LogWD.writeMsg(this, Log.INFO, "无卡掉线");
                        MainFrameHandleInstance.getInstance().sendDiskOfflineBoradcastNotify();
                        DeviceListHandleInstance.getInstance().getmStorageDeviceList().clear();
                        iRegistDeviceDelegate.deviceOnlineStatusChange(deviceInfoBean, 2);
                    } else {
                        LogWD.writeMsg(this, Log.INFO, "拔卡还存在其他卡");
                        MainFrameHandleInstance.getInstance().sendCardPulloutBoradcastNotify();
                    }

                    break;

                case USBDEVICE_CARD_OUTPUT_END:
                    // Only deviceType 0 clears the counters; the detach and unmount sequences
                    // always pass 0, so they always reset them.
                    if (deviceType == 0) {
                        //单U盘
                        Constants.CARD = 0;
                        Constants.CARD0_IS_ONLINE = false;
                        Constants.CARD1_IS_ONLINE = false;
                        MainFrameHandleInstance.getInstance().sendCardPulloutBoradcastNotify();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Sets the flag false immediately and back to true after 2 s on a new thread. Each call starts
     * its own thread, so overlapping calls each restore true after their own delay.
     */
    private void setCardShowStatus() {
        Constant.SHOW_CARD_STATUS = false;
        LogWD.writeMsg(this, Log.INFO, "卡显示状态 false");
        new Thread() {
            @Override
            public void run() {
                SystemClock.sleep(2000);
                Constant.SHOW_CARD_STATUS = true;
                LogWD.writeMsg(this, Log.INFO, "卡显示状态 true");
            }
        }.start();
    }


    /**
     * AOA设备监听事件
     */
    private BroadcastReceiver mAOAReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles only the AOA permission result, and hands the work to a new thread right
            // away.
            String action = intent.getAction();
            LogWD.writeMsg(this, Log.INFO, "BroadcastReceiver：监听到的广播action： "
                    + action);
            LogWD.writeMsg(this, Log.INFO, "BroadcastReceiver：监听到的广播action： "
                    + this);

            if (ACTION_AOA_PERMISSION.equals(action)) {
                LogWD.writeMsg(this, Log.INFO, "requestPremissionHandler ");
                new Thread() {
                    @Override
                    public void run() {
                        requestPremissionHandler(context, intent);
                    }
                }.start();
            }
        }

        // If reading the extra as a UsbAccessory fails, for example with a ClassCastException,
        // device stays null and the bean's object is used instead, which may also be null.
        private void requestPremissionHandler(Context context, Intent intent) {
            UsbAccessory device = null;
            try {
                device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (device == null) {
                try {
                    device = (UsbAccessory) deviceInfoBean.getObject();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            LogWD.writeMsg(this, Log.INFO, "accessory: " + device);
            boolean b = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED,
                    false);
            if (b) {

                // A grant with no manager or no accessory is reported as DISK_ERROR instead of
                // attempting init.
                if (mUsbManager == null || device == null) {
                    setErrorCallBack(USBDEVICE_DISK_ERROR);
                    return;
                }

                LogWD.writeMsg(this, Log.INFO, "requestPremissionHandler：AOA授权成功！打开通道，accessory" + device + ",是否有权限 :" + mUsbManager.hasPermission(device));
                // Copied into a local that is never reassigned, because the anonymous Thread can
                // capture only effectively final locals.
                UsbAccessory finalDevice = device;
                new Thread() {
                    @Override
                    public void run() {
                        initAOADeviceHandle(context, finalDevice);
                    }
                }.start();
            } else {
                LogWD.writeMsg(this, Log.INFO, "requestPremissionHandler：AOA授权失败！，accessory" + device);
                setErrorCallBack(USBDEVICE_DISK_ERROR);
            }
        }
    };

    /**
     * Registers only the permission action; accessory detach is not watched by this receiver.
     */
    private void registerAOAReceiver(Context context) {

        IntentFilter filter = new IntentFilter(
                "com.application.action.USB_PERMISSION");
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(mAOAReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else{
            ContextCompat.registerReceiver(context, mAOAReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Nulling the field after unregistering makes a repeated destroy skip the unregister call.
     */
    private void unRegisterAOAReceiver(Context context) {

        if (null != mAOAReceiver) {
            context.unregisterReceiver(mAOAReceiver);
        }
        mAOAReceiver = null;
        LogWD.writeMsg(this, Log.INFO, "unRegisterAOAReceiver： " + this);
    }

    /**
     * 初始化虚拟盘功能模块并回调启动消息
     */
    public void initVirtualDiskDeviceModule(Context context) {
        // Waits 1.5 s, then sends DEVICE_INPUT with rec 0, so mCardId is 0 before init. After
        // native init and a 0.5 s pause, CARD_INPUT_END(0, 2) brings card 0 online and logs in,
        // and DEVICE_INPUT_END with rec 2 finishes as a success. The order of these calls must
        // stay as it is.
        SystemClock.sleep(1500);
        UStorageDeviceModule.fstype_switch = new SpUtils(context).getInt(Constant.SAVW_FILE_SYSTEM,
                FunctionSwitch.DEFAYLT_FILESYSTEM);

        //回调存储设备初始化
        iFileSystemInitSucc.fileSystemInitType(USBDEVICE_DEVICE_INPUT, 0, 2);

        //初始化虚拟盘
        UStorageDeviceModule.getInstance().initUStorageDeviceModuleWithVirtualDisk();

        //回调存储盘登陆成功，加载文件系统
        SystemClock.sleep(500);
        iFileSystemInitSucc.fileSystemInitType(USBDEVICE_CARD_INPUT_END, 0, 2);
        iFileSystemInitSucc.fileSystemInitType(USBDEVICE_DEVICE_INPUT_END, 2, 2);
        LogWD.writeMsg(this, Log.INFO, "OTG设备插入,系统初始化成功");
    }

    /**
     * Wraps the code in an ErrorInfo with MODE_TYPE 1 and passes it to the delegate. The codes are
     * either the local DISK_ERROR or negative native results.
     */
    private void setErrorCallBack(int errorCode) {
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setMODE_TYPE(1);
        errorInfo.setERRCODE(errorCode);
        LogWD.writeMsg(this, Log.INFO, "storage初始化失败 " + errorInfo.toString());
        iRegistDeviceDelegate.errorCallBack(errorInfo);
    }

    /**
     * Asks the native command handle for device type info and caches it for the fingerprint logic
     * only when the code is 0; on failure the previous cache is kept.
     */
    private void getDeviceInfo() {
        DevTypeInfo devTypeInfo = new DevTypeInfo();
        int code = UStorageDeviceModule.getInstance().gStorageCommandHandle.vsGetDevTypeInfo(devTypeInfo);
        LogWD.writeMsg(this, Log.INFO, "获取otg厂商信息code:" + code);
        if (code == 0) {
            FingerprintIdentify.getInstance().setCacheInfo(devTypeInfo);
        }
    }

    /**
     * Runs for encrypted-disk events and for card insertions with a nonzero deviceType.
     */
    private void checkAoaFingerDevice() {
        FingerprintIdentify.getInstance().initAoaEncryption();
    }

}
