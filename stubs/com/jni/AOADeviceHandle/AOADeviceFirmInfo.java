/*
 * Plain holder of firmware identity strings; only the licence starts non-null, as empty.
 */
package com.jni.AOADeviceHandle;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class AOADeviceFirmInfo {
    private String fwVersion;
    private String hwVersion;
    private String license = "";
    private String manuFacture;
    private String modelName;
    private String sn;

    public void SetfwVersion(String v) { fwVersion = v; }
    public void SethwVersion(String v) { hwVersion = v; }
    public void Setlicense(String v) { license = v; }
    public void SetmanuFacture(String v) { manuFacture = v; }
    public void SetmodelName(String v) { modelName = v; }
    public void Setsn(String v) { sn = v; }
    public String getFwVersion() { return fwVersion; }
    public String getHwVersion() { return hwVersion; }
    public String getLicense() { return license; }
    public String getManuFacture() { return manuFacture; }
    public String getModelName() { return modelName; }
    public String getSn() { return sn; }
}
