package com.jni;

import android.content.Context;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.jni.AOADeviceHandle.AOADevicePlugHandle;
import com.jni.logmanage.LogWD;

import java.util.Arrays;

/**
 * Stands in for the vendor's device SDK (native code behind JNI): the module that opens the device.
 * The device is the one Android's UsbManager reports (accessory, or OTG device); its disk is the folder
 * StandIn.root(). After init, a thread sends the mount events and then watches the UsbManager: when the
 * accessory or device is gone (or the folder is), it sends the unplug events.
 */
public class UStorageDeviceModule {

    public static int fstype_switch;
    public static int sdk_switch;

    private static UStorageDeviceModule instance;

    public StorageDeviceCommand gStorageCommandHandle = new StorageDeviceCommand();
    public int usbtype;

    private Thread watcher;

    public static synchronized UStorageDeviceModule getInstance() {
        if (instance == null) {
            instance = new UStorageDeviceModule();
        }
        return instance;
    }

    /** The native side's own database and sort defaults; the simulated device keeps none. */
    public void setDefaultParameters(String dbPath, int photoSort, int musicSort, int videoSort, int explorSort) {
    }

    /** Returns 0; progress and the cards arrive through cb (device type 1: cards counted one by one). */
    public int initUStorageDeviceModuleWithAOA(Context context, UsbAccessory accessory, AOADevicePlugHandle.IFileSystemInitSucc cb) {
        UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        start(cb, 1, () -> {
            UsbAccessory[] list = usb.getAccessoryList();     // once: the accessory may go between two reads
            return list != null && Arrays.asList(list).contains(accessory);
        }, true);
        return 0;
    }

    /** 0 when the disk is there (events sent before returning, device type 0), -1 otherwise. */
    public int initUStorageDeviceModuleWithOTG(Context context, UsbDevice device, AOADevicePlugHandle.IFileSystemInitSucc cb) {
        if (!StandIn.card(0).mkdirs() && !StandIn.card(0).isDirectory()) {
            return -1;
        }
        UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        start(cb, 0, () -> usb.getDeviceList().containsValue(device), false);
        return 0;
    }

    /** The app sends the events itself; all cards count as card 0. */
    public int initUStorageDeviceModuleWithVirtualDisk() {
        StandIn.card(0).mkdirs();
        return gStorageCommandHandle.vsInitFileSystem(0);
    }

    public void enablekeepScsi() {
        LogWD.writeMsg(this, 4, "keepScsi on");
    }

    public void disablekeepScsi() {
        LogWD.writeMsg(this, 4, "keepScsi off");
    }

    /** Unmounts and stops watching, without further events. */
    public synchronized void destoryUStorageDeviceModule() {
        if (watcher != null) {
            watcher.interrupt();
            watcher = null;
        }
        Arrays.fill(gStorageCommandHandle.mounted, false);
    }

    private synchronized void start(AOADevicePlugHandle.IFileSystemInitSucc cb, int deviceType, Present present, boolean async) {
        destoryUStorageDeviceModule();
        StandIn.card(0).mkdirs();
        usbtype = StandIn.USB_TYPE;
        gStorageCommandHandle.lockAll();
        Thread t = new Thread(() -> {
            if (async) {
                plugIn(cb, deviceType);
            }
            watch(cb, deviceType, present);
        }, "sim-events");
        t.setDaemon(true);
        watcher = t;
        if (!async) {
            plugIn(cb, deviceType);
        }
        t.start();
    }

    /**
     * An accessory whose disk has a password and is locked reports it (12) before its cards; not the encryption
     * model (devtype passwd): the app knows that one by its manufacturer and model and asks for its password itself.
     */
    private void plugIn(AOADevicePlugHandle.IFileSystemInitSucc cb, int deviceType) {
        cb.fileSystemInitType(0, 0, deviceType);
        if (deviceType == 1 && !"passwd".equals(StandIn.devType()) && gStorageCommandHandle.aoaencryptStatusGet() == 1) {
            cb.fileSystemInitType(12, 0, deviceType);
        }
        int cards = 0;
        for (int i = 0; i < StorageDeviceCommand.MAX_CARD; i++) {
            if (StandIn.card(i).isDirectory()) {
                gStorageCommandHandle.mounted[i] = true;
                cb.fileSystemInitType(4, i, deviceType);
                cb.fileSystemInitType(5, 0, deviceType);
                cards++;
            }
        }
        cb.fileSystemInitType(1, cards, deviceType);
    }

    private void watch(AOADevicePlugHandle.IFileSystemInitSucc cb, int deviceType, Present present) {
        try {
            while (present.get() && StandIn.root().isDirectory()) {
                Thread.sleep(500);
            }
        } catch (InterruptedException e) {
            return;     // destroyed by the app
        }
        synchronized (this) {
            if (watcher != Thread.currentThread()) {
                return;
            }
            watcher = null;
        }
        LogWD.writeMsg(this, 4, "device unplugged");
        for (int i = 0; i < StorageDeviceCommand.MAX_CARD; i++) {
            if (gStorageCommandHandle.mounted[i]) {
                gStorageCommandHandle.mounted[i] = false;
                cb.fileSystemInitType(6, i, deviceType);
            }
        }
        cb.fileSystemInitType(7, 0, deviceType);
        cb.fileSystemInitType(2, 0, deviceType);
        cb.fileSystemInitType(3, 0, deviceType);
    }

    private interface Present {
        boolean get();
    }
}
