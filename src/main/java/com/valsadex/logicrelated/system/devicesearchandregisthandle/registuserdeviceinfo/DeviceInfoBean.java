/*
 * Mutable holder for one device's identity, network address, device and storage type, vendor data
 * and a connection object. It holds no logic beyond plain getters and setters; no field is
 * validated or defaulted, so ints read as 0 and references as null until they are set.
 */
package com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo;

/**
 * 设备信息
 */
public class DeviceInfoBean {

    // 存储设备接入方式
    public static final int STORAGE_TYPE_AOA = 1;
    /**
     * Values meant for mStorageType. Nothing in this class enforces them, so any int can be
     * stored.
     */
    public static final int STORAGE_TYPE_OTG = 2;
    public static final int STORAGE_TYPE_VIRTUAL = 3;
    public static final int STORAGE_TYPE_OTG_HID = 4;

    private int mDevID;
    private String mDeviceName;
    private String mModel;
    private String mVersion;
    private String mDeviceVersion;
    private String mDeviceSN;
    private String mDeviceXLSN;
    private String mDeviceIP;
    private int mDevicePort;
    private int mDeviceType;
    /**
     * Holds one of the STORAGE_TYPE_* codes when set; 0 means it was never set.
     */
    private int mStorageType;
    private String mDeviceVendor;
    private String mVendorId;
    /**
     * Declared as Object, so callers must check the type and cast before using it.
     */
    private Object object;              // UsbAccessory 或 UsbDevice

    public int getmDevID() {
        return mDevID;
    }

    public void setmDevID(int mDevID) {
        this.mDevID = mDevID;
    }

    public String getmDeviceName() {
        return mDeviceName;
    }

    public void setmDeviceName(String mDeviceName) {
        this.mDeviceName = mDeviceName;
    }

    public String getmModel() {
        return mModel;
    }

    public void setmModel(String mModel) {
        this.mModel = mModel;
    }

    public String getmVersion() {
        return mVersion;
    }

    public void setmVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    public String getmDeviceVersion() {
        return mDeviceVersion;
    }

    public void setmDeviceVersion(String mDeviceVersion) {
        this.mDeviceVersion = mDeviceVersion;
    }

    public String getmDeviceSN() {
        return mDeviceSN;
    }

    public void setmDeviceSN(String mDeviceSN) {
        this.mDeviceSN = mDeviceSN;
    }

    public String getmDeviceXLSN() {
        return mDeviceXLSN;
    }

    public void setmDeviceXLSN(String mDeviceXLSN) {
        this.mDeviceXLSN = mDeviceXLSN;
    }

    public String getmDeviceIP() {
        return mDeviceIP;
    }

    public void setmDeviceIP(String mDeviceIP) {
        this.mDeviceIP = mDeviceIP;
    }

    public int getmDevicePort() {
        return mDevicePort;
    }

    public void setmDevicePort(int mDevicePort) {
        this.mDevicePort = mDevicePort;
    }

    public int getmDeviceType() {
        return mDeviceType;
    }

    public void setmDeviceType(int mDeviceType) {
        this.mDeviceType = mDeviceType;
    }

    public int getmStorageType() {
        return mStorageType;
    }

    public void setmStorageType(int mStorageType) {
        this.mStorageType = mStorageType;
    }

    public String getmDeviceVendor() {
        return mDeviceVendor;
    }

    public void setmDeviceVendor(String mDeviceVendor) {
        this.mDeviceVendor = mDeviceVendor;
    }

    public String getmVendorId() {
        return mVendorId;
    }

    public void setmVendorId(String mVendorId) {
        this.mVendorId = mVendorId;
    }

    /**
     * Returns the stored reference itself; the caller must cast it to the type that was stored.
     */
    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
