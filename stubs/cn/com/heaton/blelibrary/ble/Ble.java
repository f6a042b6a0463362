package cn.com.heaton.blelibrary.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleMtuCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleReadCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * Stand-in for the BLE library's Ble: hands scanning and GATT connect / read / write / notify /
 * MTU on to android.bluetooth. Callbacks come on the main Looper. One pending callback of each
 * kind per device, as the app uses it.
 */
@SuppressWarnings({"unchecked", "MissingPermission"})
public class Ble<T extends BleDevice> {
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final Ble sInstance = new Ble();
    private static final Options sOptions = new Options();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BluetoothGatt> mGatts = new ConcurrentHashMap<>();
    private final Map<String, Object> mCallbacks = new ConcurrentHashMap<>();
    private Context mContext;
    private ScanCallback mScanCallback;

    public interface InitCallback {
        void success();

        void failed(int failedCode);
    }

    public static Options options() {
        return sOptions;
    }

    public static <T extends BleDevice> Ble<T> getInstance() {
        return sInstance;
    }

    private BluetoothAdapter adapter() {
        if (mContext == null) {
            return BluetoothAdapter.getDefaultAdapter();
        }
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    public boolean isBleEnable() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    public void turnOnBlueTooth(Activity activity) {
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
    }

    public void startScan(final BleScanCallback<T> callback) {
        BluetoothAdapter adapter = adapter();
        final BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        stopScan();
        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                T device = (T) new BleDevice(result.getDevice().getAddress(), result.getDevice().getName());
                callback.onLeScan(device, result.getRssi(), result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
            }
        };
        scanner.startScan(sOptions.scanFilter == null ? null : Collections.singletonList(sOptions.scanFilter),
                new ScanSettings.Builder().build(), mScanCallback);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopScan();
            }
        }, sOptions.scanPeriod);
    }

    public boolean isScanning() {
        return mScanCallback != null;
    }

    public void stopScan() {
        if (mScanCallback == null) {
            return;
        }
        BluetoothAdapter adapter = adapter();
        if (adapter != null && adapter.getBluetoothLeScanner() != null) {
            adapter.getBluetoothLeScanner().stopScan(mScanCallback);
        }
        mScanCallback = null;
    }

    public void connect(final T device, final BleConnectCallback<T> callback) {
        BluetoothAdapter adapter = adapter();
        if (adapter == null) {
            callback.onConnectFailed(device, -1);
            return;
        }
        mCallbacks.put("connect" + device.getBleAddress(), callback);
        BluetoothGatt gatt = adapter.getRemoteDevice(device.getBleAddress()).connectGatt(mContext, sOptions.autoConnect, new GattCallback(device));
        if (gatt != null) {
            mGatts.put(device.getBleAddress(), gatt);
        }
    }

    public void disconnect(T device) {
        BluetoothGatt gatt = mGatts.remove(device.getBleAddress());
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    public void disconnect(T device, BleConnectCallback<T> callback) {
        mCallbacks.put("connect" + device.getBleAddress(), callback);
        BluetoothGatt gatt = mGatts.get(device.getBleAddress());
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public boolean setMTU(String address, int mtu, BleMtuCallback<T> callback) {
        BluetoothGatt gatt = mGatts.get(address);
        if (gatt == null) {
            return false;
        }
        mCallbacks.put("mtu" + address, callback);
        return gatt.requestMtu(mtu);
    }

    public boolean readByUuid(T device, UUID serviceUuid, UUID characteristicUuid, BleReadCallback<T> callback) {
        BluetoothGattCharacteristic characteristic = characteristic(device, serviceUuid, characteristicUuid);
        if (characteristic == null) {
            return false;
        }
        mCallbacks.put("read" + device.getBleAddress(), callback);
        return mGatts.get(device.getBleAddress()).readCharacteristic(characteristic);
    }

    public boolean writeByUuid(T device, byte[] data, UUID serviceUuid, UUID characteristicUuid, BleWriteCallback<T> callback) {
        BluetoothGattCharacteristic characteristic = characteristic(device, serviceUuid, characteristicUuid);
        if (characteristic == null) {
            callback.onWriteFailed(device, -1);
            return false;
        }
        mCallbacks.put("write" + device.getBleAddress(), callback);
        characteristic.setValue(data);
        return mGatts.get(device.getBleAddress()).writeCharacteristic(characteristic);
    }

    public void enableNotifyByUuid(T device, boolean enable, UUID serviceUuid, UUID characteristicUuid, BleNotifyCallback<T> callback) {
        BluetoothGattCharacteristic characteristic = characteristic(device, serviceUuid, characteristicUuid);
        BluetoothGatt gatt = mGatts.get(device.getBleAddress());
        if (characteristic == null || !gatt.setCharacteristicNotification(characteristic, enable)) {
            callback.onNotifyFailed(device, -1);
            return;
        }
        mCallbacks.put("notify" + device.getBleAddress(), callback);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null) {
            if (enable) {
                callback.onNotifySuccess(device);
            } else {
                callback.onNotifyCanceled(device);
            }
            return;
        }
        descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(descriptor);
    }

    private BluetoothGattCharacteristic characteristic(T device, UUID serviceUuid, UUID characteristicUuid) {
        BluetoothGatt gatt = mGatts.get(device.getBleAddress());
        if (gatt == null || gatt.getService(serviceUuid) == null) {
            return null;
        }
        return gatt.getService(serviceUuid).getCharacteristic(characteristicUuid);
    }

    private <C> C callback(String kind, T device) {
        return (C) mCallbacks.get(kind + device.getBleAddress());
    }

    /** Hands one device's GATT events to the app's callbacks on the main Looper. */
    private class GattCallback extends BluetoothGattCallback {
        private final T mDevice;

        GattCallback(T device) {
            mDevice = device;
        }

        private void post(Runnable runnable) {
            mHandler.post(runnable);
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            post(new Runnable() {
                @Override
                public void run() {
                    mDevice.setConnectionState(newState);
                    BleConnectCallback<T> callback = callback("connect", mDevice);
                    if (callback != null) {
                        callback.onConnectionChanged(mDevice);
                    }
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        gatt.discoverServices();
                    } else if (status != BluetoothGatt.GATT_SUCCESS) {
                        mGatts.remove(mDevice.getBleAddress());
                        gatt.close();
                        if (callback != null) {
                            callback.onConnectFailed(mDevice, status);
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    BleConnectCallback<T> callback = callback("connect", mDevice);
                    if (callback == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        callback.onReady(mDevice);
                    } else {
                        callback.onConnectFailed(mDevice, status);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    BleWriteCallback<T> callback = callback("write", mDevice);
                    if (callback == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        callback.onWriteSuccess(mDevice, characteristic);
                    } else {
                        callback.onWriteFailed(mDevice, status);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    BleReadCallback<T> callback = callback("read", mDevice);
                    if (callback != null && status == BluetoothGatt.GATT_SUCCESS) {
                        callback.onReadSuccess(mDevice, characteristic);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // the value is copied now: the characteristic is reused for the next frame
            final BluetoothGattCharacteristic copy = new BluetoothGattCharacteristic(characteristic.getUuid(),
                    characteristic.getProperties(), characteristic.getPermissions());
            copy.setValue(characteristic.getValue());
            post(new Runnable() {
                @Override
                public void run() {
                    BleNotifyCallback<T> callback = callback("notify", mDevice);
                    if (callback != null) {
                        callback.onChanged(mDevice, copy);
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    BleNotifyCallback<T> callback = callback("notify", mDevice);
                    if (callback == null) {
                        return;
                    }
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        callback.onNotifyFailed(mDevice, status);
                    } else if (descriptor.getValue() != null && descriptor.getValue()[0] == 0) {
                        callback.onNotifyCanceled(mDevice);
                    } else {
                        callback.onNotifySuccess(mDevice);
                    }
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, final int mtu, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    BleMtuCallback<T> callback = callback("mtu", mDevice);
                    if (callback != null) {
                        callback.onMtuChanged(mDevice, mtu, status);
                    }
                }
            });
        }
    }

    /** Settings; create() keeps the context and reports whether Bluetooth LE is there. */
    public static class Options {
        boolean autoConnect;
        long scanPeriod = 10000;
        ScanFilter scanFilter;

        /**
         * The value is ignored in this stub. The library uses it to switch its own logging on or
         * off.
         */
        public Options setLogBleEnable(boolean enable) {
            return this;
        }

        public Options setThrowBleException(boolean enable) {
            return this;
        }

        public Options setLogTAG(String tag) {
            return this;
        }

        public Options setAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        /**
         * The value is ignored here, so repeated scan results for one device all reach onLeScan.
         * The library drops those repeats when this is set.
         */
        public Options setIgnoreRepeat(boolean ignoreRepeat) {
            return this;
        }

        /**
         * The value is ignored in this stub, so a failed connect is reported once and never
         * retried. The library retries up to this count.
         */
        public Options setConnectFailedRetryCount(int count) {
            return this;
        }

        /**
         * The value is ignored here, and no timer is started, so a connect that never answers gets
         * no callback. The library gives up after this time.
         */
        public Options setConnectTimeout(long timeout) {
            return this;
        }

        public Options setScanPeriod(long scanPeriod) {
            this.scanPeriod = scanPeriod;
            return this;
        }

        /**
         * The value is ignored in this stub, so connect opens a GATT on every call with no limit.
         * The library caps the number of connections.
         */
        public Options setMaxConnectNum(int num) {
            return this;
        }

        public Options setScanFilter(ScanFilter filter) {
            this.scanFilter = filter;
            return this;
        }

        /**
         * The value is ignored here, as are the write and notify UUIDs. The ByUuid methods take
         * their UUIDs as arguments instead.
         */
        public Options setUuidService(UUID uuid) {
            return this;
        }

        public Options setUuidWriteCha(UUID uuid) {
            return this;
        }

        public Options setUuidNotifyCha(UUID uuid) {
            return this;
        }

        public void create(Context context, InitCallback callback) {
            sInstance.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (sInstance.adapter() == null) {
                callback.failed(2005);
            } else {
                callback.success();
            }
        }
    }
}
