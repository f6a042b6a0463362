/*
 * Sends numbered command frames to a BLE device through BlueManager and turns the device's
 * notification fragments back into typed results for per-command callbacks. Each command method
 * first stores its callback in the slot for that command, then builds a frame with the shared
 * MSG_ID counter, bumps the counter and writes the frame. Replies arrive in onChanged, which joins
 * fragments in pakgeByte from a 0x55 0xAA header up to a one-byte tail, parses them and hands the
 * result to resultInfoBack. resultInfoBack routes by command code to a handler that decodes the
 * payload (Gson JSON, or ret == 0 as success) and calls the stored callback. Each command has a
 * single slot, so a second request of the same type replaces the earlier callback before the first
 * reply arrives.
 */
package cn.com.heaton.blelibrary;

import android.bluetooth.BluetoothGattCharacteristic;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.bluemanager.BlueConstants;
import cn.com.heaton.blelibrary.bluemanager.BlueManager;
import cn.com.heaton.blelibrary.bluemanager.bean.CommandReaultBean;
import cn.com.heaton.blelibrary.bluemanager.bean.DeviceInfoBean;
import cn.com.heaton.blelibrary.bluemanager.bean.NewWifiBean;
import cn.com.heaton.blelibrary.bluemanager.bean.WifiModeBean;
import cn.com.heaton.blelibrary.bluemanager.callback.ICommandCallBack;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens both for notifications (device replies) and write results on the same singleton, so all
 * reply state is shared across devices.
 */
public class DevManager implements BleNotifyCallback<BleDevice>, BleWriteCallback<BleDevice> {

    private static List<BleDevice> mConnectDeviceList = new ArrayList<>();
    private static List<WifiInfo> mWifiInfos = new ArrayList<>();

    /**
     * Message id stamped into each outgoing frame; every sending method reads it and then
     * increments it, so the first frame uses 0, the next 1, and so on across all commands and
     * devices.
     */
    public static int MSG_ID = 0;

    /**
     * Reassembly buffer for the reply currently being received; null until the first header
     * fragment arrives, then replaced by each new header fragment and grown by later ones.
     */
    byte [] pakgeByte;

    /**
     * Holder idiom: the instance is created when DevManagerWDHolder is first loaded, and JVM class
     * initialisation makes that happen once.
     */
    public static DevManager getInstance(){
        return DevManagerWDHolder.devManager;
    }

    public static class DevManagerWDHolder{
        public static DevManager devManager = new DevManager();
    }

    /**
     * Turns on notifications with this object as listener, which is how onChanged receives the
     * replies to the commands below.
     */
    public void notifyCommand(BleDevice bleDevice) {
        BlueManager.getInstance().notifyCommand(bleDevice, true, this);
    }

    /**
     * The callback is stored before the write so a fast reply already finds it; the payload is
     * empty. With MSG_ID at 0 the frame carries id 0 and MSG_ID becomes 1.
     */
    public void acceptDevInfo(BleDevice bleDevice,ICommandCallBack iCommandCallBack) {
        this.switchCommand2Callback(BlueConstants.COMMAND_GET_DEV_INFO,iCommandCallBack);

        byte[] data = BlueConstants.convertCommand2Data(BlueConstants.COMMAND_GET_DEV_INFO, MSG_ID, "".getBytes());
        MSG_ID ++;
        BlueManager.getInstance().writeCommand(data,bleDevice,this);
    }

    /**
     * The content string is converted with getBytes(), i.e. the platform default charset, before
     * framing.
     */
    public void setServerAdress(BleDevice bleDevice,String content ,ICommandCallBack iCommandCallBack) {
        this.switchCommand2Callback(BlueConstants.COMMAND_SET_SERVER_ADRESS,iCommandCallBack);

        byte[] data = BlueConstants.convertCommand2Data(BlueConstants.COMMAND_SET_SERVER_ADRESS, MSG_ID, content.getBytes());
        MSG_ID ++;
        BlueManager.getInstance().writeCommand(data,bleDevice,this);
    }

    public void setUpDownloadUrlAdress(BleDevice bleDevice,String content ,ICommandCallBack iCommandCallBack) {
        this.switchCommand2Callback(BlueConstants.COMMAND_DOWNLOAD_URL,iCommandCallBack);

        byte[] data = BlueConstants.convertCommand2Data(BlueConstants.COMMAND_DOWNLOAD_URL, MSG_ID, content.getBytes());
        MSG_ID ++;
        BlueManager.getInstance().writeCommand(data,bleDevice,this);
    }

    /**
     * Reply payload is a JSON list of access points decoded in scanApInfoBack.
     */
    public void scanApList(BleDevice bleDevice,ICommandCallBack iCommandCallBack) {
        this.switchCommand2Callback(BlueConstants.COMMAND_SCAN_AP,iCommandCallBack);

        byte[] data = BlueConstants.convertCommand2Data(BlueConstants.COMMAND_SCAN_AP, MSG_ID, "".getBytes());
        MSG_ID ++;
        BlueManager.getInstance().writeCommand(data,bleDevice,this);
    }

    public void connectApList(BleDevice bleDevice,String content,ICommandCallBack iCommandCallBack) {
        this.switchCommand2Callback(BlueConstants.COMMAND_CONNECT_AP,iCommandCallBack);

        byte[] data = BlueConstants.convertCommand2Data(BlueConstants.COMMAND_CONNECT_AP,MSG_ID,content.getBytes());
        MSG_ID ++;
        BlueManager.getInstance().writeCommand(data, bleDevice,this);
    }

    public void acceptConnectStatusList(BleDevice bleDevice,ICommandCallBack iCommandCallBack) {
        this.switchCommand2Callback(BlueConstants.COMMAND_CONNECT_STATUS,iCommandCallBack);

        byte[] data = BlueConstants.convertCommand2Data(BlueConstants.COMMAND_CONNECT_STATUS,MSG_ID,"".getBytes());
        MSG_ID ++;
        BlueManager.getInstance().writeCommand(data, bleDevice,this);
    }

    /**
     * Only registers the callback and sends nothing; it waits for status packets the device sends
     * on its own, handled in notifyWifiStausBack.
     */
    public void notifyWifiStatusList(BleDevice bleDevice,ICommandCallBack iCommandCallBack) {
        this.switchCommand2Callback(BlueConstants.COMMAND_NOTIFY_WIFI_STATUS,iCommandCallBack);
    }

    public void setKey(BleDevice bleDevice,String content,ICommandCallBack iCommandCallBack) {
        this.switchCommand2Callback(BlueConstants.COMMAND_SET_KEY,iCommandCallBack);

        byte[] data = BlueConstants.convertCommand2Data(BlueConstants.COMMAND_SET_KEY,MSG_ID,content.getBytes());
        MSG_ID ++;
        BlueManager.getInstance().writeCommand(data, bleDevice,this);
    }

    public void setForm(BleDevice bleDevice,String content,ICommandCallBack iCommandCallBack) {
        this.switchCommand2Callback(BlueConstants.COMMAND_SET_FORM,iCommandCallBack);

        byte[] data = BlueConstants.convertCommand2Data(BlueConstants.COMMAND_SET_FORM,MSG_ID,content.getBytes());
        MSG_ID ++;
        BlueManager.getInstance().writeCommand(data, bleDevice,this);
    }

    /**
     * Stores the callback in the slot matching the command code; a code with no slot is ignored,
     * and a stored callback is overwritten by the next one for the same code.
     */
    private void switchCommand2Callback(int command,ICommandCallBack iCommandCallBack) {
        if(command == BlueConstants.COMMAND_GET_DEV_INFO){
            mDevInfoICommandCallBack = iCommandCallBack;
        }else if(command == BlueConstants.COMMAND_SET_SERVER_ADRESS){
            mServerAdressICommandCallBack = iCommandCallBack;
        }else if(command == BlueConstants.COMMAND_DOWNLOAD_URL){
            mDownloadUrlICommandCallBack = iCommandCallBack;
        }else if(command == BlueConstants.COMMAND_SCAN_AP){
            mScanICommandCallBack = iCommandCallBack;
        }else if(command == BlueConstants.COMMAND_CONNECT_AP){
            mConnectApICommandCallBack = iCommandCallBack;
        }else if(command == BlueConstants.COMMAND_CONNECT_STATUS){
            mConnectStatusICommandCallBack = iCommandCallBack;
        }else if(command == BlueConstants.COMMAND_NOTIFY_WIFI_STATUS){
            mNotifyWifiICommandCallBack = iCommandCallBack;
        }else if(command == BlueConstants.COMMAND_SET_KEY){
            mKeyICommandCallBack = iCommandCallBack;
        }else if(command == BlueConstants.COMMAND_SET_FORM){
            mFormICommandCallBack = iCommandCallBack;
        }
    }

    /**
     * Notification setup results are not acted on; no callback is told if enabling fails.
     */
    @Override
    public void onNotifySuccess(BleDevice bleDevice) {
    }

    @Override
    public void onNotifyFailed(BleDevice bleDevice, int result) {
    }

    @Override
    public void onNotifyCanceled(BleDevice bleDevice) {
    }

    /**
     * Rebuilds one reply from notification fragments, because a reply can be longer than a single
     * characteristic value.
     */
    @Override
    public void onChanged(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
        //组装一个字节数组: 包头 0x55 0xAA 开始新包
        byte[] characteristicValue = characteristic.getValue();
        // Null or empty values carry nothing and leave the buffer untouched.
        if (characteristicValue == null || characteristicValue.length == 0) {
            return;
        }
        // A fragment starting 0x55 0xAA starts a new packet and discards any partial one; 0xAA
        // needs the byte cast because Java bytes are signed and 0xAA as an int is 170.
        if (characteristicValue.length >= 2 && characteristicValue[0] == 0x55 && characteristicValue[1] == (byte) 0xAA) {
           pakgeByte = characteristicValue;
            return;
        }

        // Fragments arriving before any header have nothing to attach to and are dropped.
        if (pakgeByte == null) {
            return;
        }

        // A one-byte fragment is taken as the end of the packet. Example: a 20-byte header
        // fragment, a 20-byte middle fragment and a 1-byte tail give a 41-byte buffer that is
        // parsed here.
        if (characteristicValue.length == 1) {
            //最后一个包
            byte[] totalByte = new byte[pakgeByte.length + characteristicValue.length];
            System.arraycopy(pakgeByte, 0, totalByte, 0, pakgeByte.length);
            System.arraycopy(characteristicValue, 0, totalByte, pakgeByte.length, characteristicValue.length);
            pakgeByte = totalByte;

            this.resultInfoBack(BlueConstants.parseResultValue(pakgeByte));
        }else{
            // Any fragment longer than one byte that is not a header is appended and parsing waits
            // for the tail.
            byte[] totalByte = new byte[pakgeByte.length + characteristicValue.length];
            System.arraycopy(pakgeByte, 0, totalByte, 0, pakgeByte.length);
            System.arraycopy(characteristicValue, 0, totalByte, pakgeByte.length, characteristicValue.length);
            pakgeByte = totalByte;
        }
    }

    /**
     * Write outcomes are ignored; a failed write produces no callback, so the caller only hears
     * back if a reply arrives.
     */
    @Override
    public void onWriteSuccess(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
    }

    @Override
    public void onWriteFailed(BleDevice bleDevice, int errorCode) {
    }

    /**
     * Packets flagged with pacekageError are dropped without any callback; a command code with no
     * branch below is ignored too.
     */
    public void resultInfoBack(CommandReaultBean commandReaultBean) {
        if(commandReaultBean.pacekageError) return;

        if(commandReaultBean.cmd == BlueConstants.COMMAND_GET_DEV_INFO){
            this.devInfoBack(commandReaultBean);
        }else if(commandReaultBean.cmd == BlueConstants.COMMAND_SET_SERVER_ADRESS){
            this.serverAdressBack(commandReaultBean);
        }else if(commandReaultBean.cmd == BlueConstants.COMMAND_DOWNLOAD_URL){
            this.downloadUrlBack(commandReaultBean);
        }else if(commandReaultBean.cmd == BlueConstants.COMMAND_SCAN_AP){
            this.scanApInfoBack(commandReaultBean);
        }else if(commandReaultBean.cmd == BlueConstants.COMMAND_CONNECT_AP){
            this.connectApInfoBack(commandReaultBean);
        }else if(commandReaultBean.cmd == BlueConstants.COMMAND_CONNECT_STATUS){
            this.connectStausBack(commandReaultBean);
        }else if(commandReaultBean.cmd == BlueConstants.COMMAND_NOTIFY_WIFI_STATUS){
            this.notifyWifiStausBack(commandReaultBean);
        }else if(commandReaultBean.cmd == BlueConstants.COMMAND_SET_KEY){
            this.setKeyBack(commandReaultBean);
        }else if(commandReaultBean.cmd == BlueConstants.COMMAND_SET_FORM){
        this.setFormBack(commandReaultBean);
    }
    }

    /**
     * One pending callback per command type, set by switchCommand2Callback and read by the
     * matching handler below.
     */
    private ICommandCallBack mDevInfoICommandCallBack;
    private ICommandCallBack mServerAdressICommandCallBack;
    private ICommandCallBack mDownloadUrlICommandCallBack;
    private ICommandCallBack mScanICommandCallBack;
    private ICommandCallBack mConnectApICommandCallBack;
    private ICommandCallBack mConnectStatusICommandCallBack;
    private ICommandCallBack mNotifyWifiICommandCallBack;
    private ICommandCallBack mKeyICommandCallBack;
    private ICommandCallBack mFormICommandCallBack;
    /**
     * Passes null when the payload is empty, otherwise the JSON payload decoded into
     * DeviceInfoBean.
     */
    private void devInfoBack(CommandReaultBean commandReaultBean) {
        if(mDevInfoICommandCallBack == null) return;
        if(TextUtils.isEmpty(commandReaultBean.data)){
            mDevInfoICommandCallBack.callBack(null,BlueConstants.COMMAND_GET_DEV_INFO);
            return;
        }
        DeviceInfoBean deviceInfoBean = new Gson().fromJson(commandReaultBean.data, DeviceInfoBean.class);
        mDevInfoICommandCallBack.callBack(deviceInfoBean,BlueConstants.COMMAND_GET_DEV_INFO);
    }

    private void serverAdressBack(CommandReaultBean commandReaultBean) {
        if(mServerAdressICommandCallBack == null) return;
        // Only ret 0 counts as success; any other value reports false.
        boolean result = commandReaultBean.ret == 0 ? true : false;
        mServerAdressICommandCallBack.callBack(result,BlueConstants.COMMAND_SET_SERVER_ADRESS);
    }

    private void downloadUrlBack(CommandReaultBean commandReaultBean) {
        if(mDownloadUrlICommandCallBack == null) return;
        boolean result = commandReaultBean.ret == 0 ? true : false;
        mDownloadUrlICommandCallBack.callBack(result,BlueConstants.COMMAND_DOWNLOAD_URL);
    }

    private void scanApInfoBack(CommandReaultBean commandReaultBean) {
        if(mScanICommandCallBack == null) return;

        if(TextUtils.isEmpty(commandReaultBean.data)){
            mScanICommandCallBack.callBack(null,BlueConstants.COMMAND_SCAN_AP);
            return;
        }

        // The TypeToken is needed because generic list types are erased at runtime and Gson would
        // otherwise not know the element type.
        Gson gson = new Gson();
        Type type = new TypeToken<List<NewWifiBean>>(){}.getType();

        ArrayList<NewWifiBean> configEntities = gson.fromJson(commandReaultBean.data, type);
        mScanICommandCallBack.callBack(configEntities,BlueConstants.COMMAND_SCAN_AP);
    }

    private void connectApInfoBack(CommandReaultBean commandReaultBean) {
        if(mConnectApICommandCallBack == null) return;

        boolean result = commandReaultBean.ret == 0 ? true : false;
        mConnectApICommandCallBack.callBack(result,BlueConstants.COMMAND_CONNECT_AP);
    }

    /**
     * An empty payload reports status 0; otherwise the wifi_st field of the JSON payload is
     * reported.
     */
    private void connectStausBack(CommandReaultBean commandReaultBean) {
        if(mConnectStatusICommandCallBack == null) return;

        if(TextUtils.isEmpty(commandReaultBean.data)){
            mConnectStatusICommandCallBack.callBack(0,BlueConstants.COMMAND_CONNECT_STATUS);
            return;
        }
        WifiModeBean wifiModeBean = new Gson().fromJson(commandReaultBean.data,WifiModeBean.class);
        mConnectStatusICommandCallBack.callBack(wifiModeBean.wifi_st,BlueConstants.COMMAND_CONNECT_STATUS);
    }

    /**
     * Same decoding as the connect-status reply, but delivered to the callback registered by
     * notifyWifiStatusList.
     */
    private void notifyWifiStausBack(CommandReaultBean commandReaultBean) {
        if(mNotifyWifiICommandCallBack == null) return;

        if(TextUtils.isEmpty(commandReaultBean.data)){
            mNotifyWifiICommandCallBack.callBack(0,BlueConstants.COMMAND_NOTIFY_WIFI_STATUS);
            return;
        }
        WifiModeBean wifiModeBean = new Gson().fromJson(commandReaultBean.data,WifiModeBean.class);
        mNotifyWifiICommandCallBack.callBack(wifiModeBean.wifi_st,BlueConstants.COMMAND_NOTIFY_WIFI_STATUS);
    }

    /**
     * ret 0 means the key was accepted; anything else reports false.
     */
    private void setKeyBack(CommandReaultBean commandReaultBean) {
        if(mKeyICommandCallBack == null) return;
        boolean result = commandReaultBean.ret == 0 ? true : false;
        mKeyICommandCallBack.callBack(result,BlueConstants.COMMAND_SET_KEY);
    }

    /**
     * ret 0 means success; anything else reports false.
     */
    private void setFormBack(CommandReaultBean commandReaultBean) {
        if(mFormICommandCallBack == null) return;
        boolean result = commandReaultBean.ret == 0 ? true : false;
        mFormICommandCallBack.callBack(result,BlueConstants.COMMAND_SET_FORM);
    }

}
