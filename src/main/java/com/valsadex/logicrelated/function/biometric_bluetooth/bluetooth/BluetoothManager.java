/*
 * Keeps one process-wide Bluetooth serial link to a device over an RFCOMM socket and reports
 * events through a single registered callback. An activity first registers the enable-request
 * launcher with init; startEnable then asks the user to turn Bluetooth on, and a positive answer
 * reaches onOpenBluetooth. connect opens a socket, replaces any earlier connection and starts a
 * background reader that turns each received chunk into text for onReceviedData, while writeData
 * sends bytes on the same socket. The socket and both streams are shared fields that close
 * releases together.
 */
package com.valsadex.logicrelated.function.biometric_bluetooth.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.util.ArraySet;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BluetoothManager {

    private static final String TAG = "BluetoothManager";

    private BluetoothAdapter bluetoothAdapter = null;

    /**
     * The current connection; connect and close replace or clear it together with the two stream
     * fields.
     */
    private BluetoothSocket mBluetoothSocket = null;
    private OutputStream outputStream = null;
    private InputStream inputStream = null;

    /**
     * Cached pool that runs each reader started by startReadData.
     */
    private ExecutorService pool;

    /**
     * Single listener, replaced on each set; every event is dropped while it is null.
     */
    private OnBluetoothCallback onBluetoothCallback;
    private ActivityResultLauncher<Intent> mBluetoothEnable;

    private static final String CONNECTTION_UUID = "00001101-0000-1000-8000-00805F9B34FB";

    private static final UUID MY_UUID = UUID.fromString(CONNECTTION_UUID);

    /**
     * The JVM initializes this holder on the first getInstance call, so exactly one manager is
     * built, lazily.
     */
    private static class BluetoothManagerHolder{
        static BluetoothManager manager = new BluetoothManager();
    }

    private BluetoothManager() {
        pool = Executors.newCachedThreadPool();
        if (bluetoothAdapter == null)
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public static BluetoothManager getInstance(){
        return BluetoothManagerHolder.manager;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return bluetoothAdapter;
    }

    //初始化
    public void init(AppCompatActivity activity) {

        // The launcher is registered only once, so later calls with another activity keep the
        // first one. AndroidX requires registration before the activity is started.
        if (mBluetoothEnable == null) {
            mBluetoothEnable = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    int resultCode = result.getResultCode();
                    // A cancelled or refused request produces no callback.
                    if (resultCode == Activity.RESULT_OK) {
                        if (onBluetoothCallback != null)
                            onBluetoothCallback.onOpenBluetooth();
                    }
                }
            });
        }
    }

    /**
     * 检查蓝牙是否开启
     */
    public boolean isEnable() {
        if (bluetoothAdapter != null)
            return bluetoothAdapter.isEnabled();
        else
            return false;
    }

    public boolean enable() {
        if (bluetoothAdapter != null)
            return bluetoothAdapter.enable();
        else
            return false;
    }

    /**
     * Does nothing until init has registered the launcher.
     */
    public void startEnable() {
        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        if (mBluetoothEnable != null)
            mBluetoothEnable.launch(enableIntent);
    }

    /**
     * Returns an empty set instead of null when the device has no adapter.
     */
    public Set<BluetoothDevice> getBondedDevices() {
        if (bluetoothAdapter != null)
            return bluetoothAdapter.getBondedDevices();
        else
            return new ArraySet<>();
    }

    public boolean connect(BluetoothDevice bluetoothDevice) {
        try {
            // The socket is created and connected before the old one is closed, so if connect()
            // throws, the earlier connection stays in place and false is returned.
            BluetoothSocket bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(MY_UUID);
            bluetoothSocket.connect();
            // Releases the previous socket and streams so the new ones can take over the shared
            // fields.
            close();
            mBluetoothSocket = bluetoothSocket;
            outputStream = mBluetoothSocket.getOutputStream();
            startReadData();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Creates a socket without connecting it, and only when none is held; otherwise it returns the
     * held socket whatever device is passed.
     */
    public BluetoothSocket getBluetoothSocket(BluetoothDevice bluetoothDevice) {
        try {
            if (null == mBluetoothSocket)
                mBluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(MY_UUID);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return mBluetoothSocket;
    }

    /**
     * Refreshes the stream only while connected; otherwise it returns the cached field, which may
     * be null.
     */
    public OutputStream getOutputStream() {
        try {
            if (null != mBluetoothSocket && mBluetoothSocket.isConnected())
                outputStream = mBluetoothSocket.getOutputStream();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return outputStream;
    }

    /**
     * Data is silently dropped when no output stream is held, and write failures are only logged.
     */
    public void writeData(byte[] data) {
        try {
            if (null != outputStream && mBluetoothSocket.isConnected()) {
                outputStream.write(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The loop runs on a pool thread, so onReceviedData is called off the caller's thread.
     */
    public void startReadData() {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The input stream is fetched lazily; close resets it to null so the next
                    // reader gets the new socket's stream.
                    if (null == inputStream && mBluetoothSocket.isConnected())
                        inputStream = mBluetoothSocket.getInputStream();
                    while (null != inputStream || mBluetoothSocket.isConnected()) {
                        try {
                            byte[] buffer = new byte[1024];  // buffer store for the stream
                            int bytes; // bytes returned from read()
                            // read blocks until data arrives; -1 (end of stream) or an exception,
                            // such as the socket being closed, ends this reader.
                            if ((bytes = inputStream.read(buffer)) != -1) {
                                // Trims to the bytes actually read: a read of 5 into the 1024-byte
                                // buffer yields a 5-byte array.
                                byte[] data = new byte[bytes];
                                System.arraycopy(buffer, 0, data, 0, bytes);
                                String readMessage = ByteChangeUtils.byteToString(data);
                                if (onBluetoothCallback != null)
                                    onBluetoothCallback.onReceviedData(readMessage);
                            } else {
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each resource is closed in its own try, so a failure on one stream still lets the rest
     * close, and each field is nulled only after its close succeeds.
     */
    public void close() {
        try {
            if (outputStream != null) {
                outputStream.flush();
                outputStream.close();
                outputStream = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if (mBluetoothSocket != null) {
                mBluetoothSocket.close();
                mBluetoothSocket = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setOnBluetoothCallback(OnBluetoothCallback onBluetoothCallback) {
        this.onBluetoothCallback = onBluetoothCallback;
    }

    public interface OnBluetoothCallback {
        void onOpenBluetooth();

        void onReceviedData(String msg);
    }

}
