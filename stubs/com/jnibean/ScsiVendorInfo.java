package com.jnibean;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class ScsiVendorInfo {
    private int aesPassword, fingerNameType, ftype, haveFinger, maxLun, noCheck, noSavePasswd, plugSd;
    private int publicLun, secretLun, secretLun2, supportPasswd;
    private String checkVersion, product, vendor, version;

    public void setAesPassword(int v) { aesPassword = v; }
    public void setCheckVersion(String v) { checkVersion = v; }
    public void setFingerNameType(int v) { fingerNameType = v; }
    public void setFtype(int v) { ftype = v; }
    public void setHaveFinger(int v) { haveFinger = v; }
    public void setMaxLun(int v) { maxLun = v; }
    public void setNoCheck(int v) { noCheck = v; }
    public void setNoSavePasswd(int v) { noSavePasswd = v; }
    public void setPlugSd(int v) { plugSd = v; }
    public void setProduct(String v) { product = v; }
    public void setPublicLun(int v) { publicLun = v; }
    public void setSecretLun(int v) { secretLun = v; }
    public void setSecretLun2(int v) { secretLun2 = v; }
    public void setSupportPasswd(int v) { supportPasswd = v; }
    public void setVendor(String v) { vendor = v; }
    public void setVersion(String v) { version = v; }
}
