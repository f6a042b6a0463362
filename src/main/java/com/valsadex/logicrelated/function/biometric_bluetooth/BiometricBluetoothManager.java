/*
 * Combines a biometric prompt and a Bluetooth link behind one process-wide instance, which
 * registers itself as the listener of both. Biometric outcomes and Bluetooth-enabled events go to
 * one stored OnBiometricBluetoothCallback. That callback is replaced whenever scanBondedDevices or
 * startBiometric is called, so only the latest caller hears any event. Data received over
 * Bluetooth is parsed as JSON into a result code that also goes to that callback. init is the call
 * that sets up both underlying managers and links them to this class.
 */
package com.valsadex.logicrelated.function.biometric_bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.SystemClock;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valsadex.logicrelated.function.biometric_bluetooth.bean.BiometricResultBean;
import com.valsadex.logicrelated.function.biometric_bluetooth.biometric.BiometricPromptManager;
import com.valsadex.logicrelated.function.biometric_bluetooth.biometric.OnBiometricPromptListener;
import com.valsadex.logicrelated.function.biometric_bluetooth.bluetooth.BluetoothManager;

import java.util.Set;

public class BiometricBluetoothManager implements OnBiometricPromptListener, BluetoothManager.OnBluetoothCallback {

    private BiometricBluetoothManager() {

    }

    /**
     * Holder idiom: the JVM creates the instance when getInstance first touches this class, and
     * class initialisation makes that creation thread-safe without locking.
     */
    private static class BiometricBluetoothManagerHolder {
        static BiometricBluetoothManager manager = new BiometricBluetoothManager();
    }

    public static BiometricBluetoothManager getInstance() {
        return BiometricBluetoothManagerHolder.manager;
    }

    /**
     * 初始化生物识别,蓝牙
     */
    public void init(AppCompatActivity activity) {
        initBluetooth(activity, this);

        initBiometric(activity, this);
    }

    /**
     * 生物识别初始化
     */
    private void initBiometric(AppCompatActivity activity, OnBiometricPromptListener onBiometricPromptListener) {
        BiometricPromptManager.getInstance().init(activity, onBiometricPromptListener);
    }

    /**
     * 扫描蓝牙初始化
     */
    private void initBluetooth(AppCompatActivity activity, BluetoothManager.OnBluetoothCallback onBluetoothCallback) {
        BluetoothManager.getInstance().init(activity);
        BluetoothManager.getInstance().setOnBluetoothCallback(onBluetoothCallback);
        // When Bluetooth is off, enabling is only requested here; init does not wait for any
        // result.
        if (!BluetoothManager.getInstance().isEnable()) {
            BluetoothManager.getInstance().startEnable();
        }
    }


    /**
     * 扫描已经配对的设备
     */
    public void scanBondedDevices(final OnBiometricBluetoothCallback onBiometricBluetoothCallback) {
        this.onBiometricBluetoothCallback = onBiometricBluetoothCallback;
        // Connecting blocks, so the whole scan runs on a new thread and onScanBlueDevice is called
        // on that thread, not the UI thread. Only devices that connect are reported, with a
        // one-second pause after each attempt; with three bonded devices the scan takes at least
        // three seconds plus connection time. A null or empty set ends the thread at once.
        new Thread() {
            @Override
            public void run() {
                Set<BluetoothDevice> devices = BluetoothManager.getInstance().getBondedDevices();
                if (devices != null && devices.size() > 0) {
                    for (BluetoothDevice device : devices) {
                        device.getName();
                        if (connectBluetooth(device)) {
                            // The callback is read from the field at report time, so a
                            // startBiometric call made during the scan redirects the remaining
                            // reports to the newer callback.
                            BiometricBluetoothManager.this.onBiometricBluetoothCallback.onScanBlueDevice(device);
                        }
                        SystemClock.sleep(1000);
                    }
                }
            }
        }.start();
    }

    /**
     * 连接蓝牙设备
     * 这是一个耗时操作
     */
    public boolean connectBluetooth(BluetoothDevice device) {
        return BluetoothManager.getInstance().connect(device);
    }

    /**
     * 开启生物识别
     */
    public void startBiometric(OnBiometricBluetoothCallback onBiometricBluetoothCallback, Context context) {
        this.onBiometricBluetoothCallback = onBiometricBluetoothCallback;
        BiometricPromptManager.getInstance().openBiometric(context);
    }

    /**
     * 启动系统录入指纹
     */
    public void startRegisterBiometric(Context context) {
        BiometricPromptManager.getInstance().startRemoveSystemLockActivity(context);
    }

    /**
     * 向蓝牙设备写入数据
     */
    public void writeData(byte[] bytes) {

        BluetoothManager.getInstance().writeData(bytes);
    }

    /**
     * 结束的时候关闭所有
     */
    public void close() {
        BiometricPromptManager.getInstance().close();
        BluetoothManager.getInstance().close();
    }


    /**
     * Set by scanBondedDevices and startBiometric and null until one of them runs, which is why
     * each forwarding method checks it.
     */
    private OnBiometricBluetoothCallback onBiometricBluetoothCallback;

    /**
     * 处理接收到的数据
     */
    private void switchReceivedData(String data) {
        Gson gson = new Gson();
        BiometricResultBean biometricResultBean;
        try {
            // Gson returns null for null or empty input, which is treated as nothing to report.
            // Malformed JSON throws JsonSyntaxException, and the data is dropped after the stack
            // trace is printed.
            biometricResultBean = gson.fromJson(data, BiometricResultBean.class);
            if (biometricResultBean == null) {
                return;
            }
            int result = biometricResultBean.result;
            if (onBiometricBluetoothCallback != null) {
                onBiometricBluetoothCallback.onDevCheckResult(result);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckBiometricSuccess() {
        // Once the system check or enrolment succeeds, the fingerprint prompt opens straight away.
        // No outcome reaches the stored callback until identification itself succeeds or fails.
        BiometricPromptManager.getInstance().openBiometricFinger();
    }

    @Override
    public void onRegisterBiometricSuccess() {
        BiometricPromptManager.getInstance().openBiometricFinger();
    }

    @Override
    public void onIdentifyFailure(int errorCode) {
        if (onBiometricBluetoothCallback != null) {
            onBiometricBluetoothCallback.onIdentifyFailure(errorCode);
        }
    }

    @Override
    public void onIdentifySuccess() {
        if (onBiometricBluetoothCallback != null) {
            onBiometricBluetoothCallback.onIdentifySuccess();
        }
    }

    @Override
    public void onIdentifyNotRegister() {
        if (onBiometricBluetoothCallback != null) {
            onBiometricBluetoothCallback.onIdentifyNotRegister();
        }
    }

    @Override
    public void onOpenBluetooth() {
        if (onBiometricBluetoothCallback != null) {
            onBiometricBluetoothCallback.onOpenBluetooth();
        }
    }

    @Override
    public void onReceviedData(String data) {
        switchReceivedData(data);
    }


    /**
     * Single receiver for scan results, identification outcomes, Bluetooth-on events and the
     * device's check result.
     */
    public interface OnBiometricBluetoothCallback {

        void onScanBlueDevice(BluetoothDevice bluetoothDevice);

        void onIdentifySuccess();

        void onIdentifyNotRegister();

        void onIdentifyFailure(int errorCode);

        void onOpenBluetooth();

        void onDevCheckResult(int result);
    }

}
