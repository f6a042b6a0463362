package com.valsadex.logicrelated.system.fingerprint;

import android.text.TextUtils;

import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.jni.AOADeviceHandle.AOADeviceFirmInfo;
import com.jni.UStorageDeviceModule;
import com.jni.finger.EnrollNewUser;
import com.jni.finger.fingerFp;
import com.jnibean.DevTypeInfo;
import com.jnibean.fpOldpasswd;
import com.jnibean.fpstatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FingerprintIdentify {
    /**
     * Guards only the creation of the singleton in getInstance; the device calls below take no
     * lock.
     */
    private static Lock reentantLock=new ReentrantLock();
    /**
     * Static so the static routing methods can read it. The branches test it before isAoaDisk, so
     * a HID disk is handled as HID even when isAoaDisk is also set.
     */
    private static  boolean isHidDisk=false; //hid
    private static  boolean isAoaDisk=false; //aoa
    /**
     * Copied from DevTypeInfo.ftype; isShowFingerprintManager and hasFingerprint compare it
     * against 2, 8, 10 and 11. It is 0 after cleanCacheInfo.
     */
    private int fingerprintDiskVendor; //设备厂商
    /**
     * Filled from DevTypeInfo.maxlun only for fingerprint disks, so it stays 0 for plain encrypted
     * disks and after cleanCacheInfo.
     */
    private int fingerprintMaxDiskNumber;//最大过盘符数
    /**
     * Filled lazily by getAoaDeviceFirmInfo and kept until cleanCacheInfo sets it to null, which
     * forces a new firmware query on the next use.
     */
    private AOADeviceFirmInfo aoaDeviceFirmInfo ;//aoa 设备信息

    private boolean aoaDiskIsSupportFinger=false;//aoa是否支持指纹
    private  boolean isEncryptionDisk=false;//是否是加密优盘
    private boolean isFingerprintDisk=false; //是否是指纹优盘
    /**
     * null until a device is initialised; set to "" by cleanCacheInfo.
     */
    private String mSpecialCode;//aoa 唯一码

    private String icType;//hid ic厂商类型
    private String hidFirwVersoin;//hid 固件版本号

    private static FingerprintIdentify mFingerprintIdentify;
    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both saw null from each creating an instance.
     */
    public static  FingerprintIdentify getInstance(){
        if(mFingerprintIdentify == null){
            try {
                reentantLock.lock();
                if (mFingerprintIdentify == null){
                    mFingerprintIdentify =new FingerprintIdentify();
                }
            } finally {
                reentantLock.unlock();
            }
        }
        return mFingerprintIdentify;
    }

    private FingerprintIdentify(){}


    /**
     * Only a device with supportpasswd is classified. havefinger then decides between a
     * fingerprint disk, which also records its maximum disk count, and a plain encrypted disk. For
     * other devices only the vendor is stored and the flags keep their previous values.
     */
    public void setCacheInfo(DevTypeInfo info){
        fingerprintDiskVendor=info.ftype;
        LogWD.writeMsg(this,4,"otgdisk  获取厂商信息 device_type:" + fingerprintDiskVendor);
        if(info.supportpasswd){
            LogWD.writeMsg(this,4,"加密设备插入");
            if(info.havefinger){
                isFingerprintDisk = true;
                fingerprintMaxDiskNumber = info.maxlun;
                LogWD.writeMsg(this,4,"指纹u盘/指纹ssd插入 最大支持盘数: " + fingerprintMaxDiskNumber);
            }else{
                LogWD.writeMsg(this,4,"加密u盘/加密ssd插入");
                isEncryptionDisk = true;
            }
            // Builds the unique code from the AOA firmware info for both kinds of encrypted
            // device.
            initDeviceUniqueCode();
        }
    }

    /**
     * Marks the device as an AOA encrypted disk only when the manufacturer is exactly "EasyStor"
     * and the model is exactly "SU" (case-sensitive). Calling equals on the literal means a null
     * from either getter gives false instead of throwing. isFingerprintDisk is not set here.
     */
    public void initAoaEncryption(){
        // This local hides the field, but getAoaDeviceFirmInfo still stores the object in the
        // field.
        AOADeviceFirmInfo aoaDeviceFirmInfo = getAoaDeviceFirmInfo();
        String manuFacture = aoaDeviceFirmInfo.getManuFacture();
        String modelName = aoaDeviceFirmInfo.getModelName();
        LogWD.writeMsg(this,4,"aoadisk  ManuFacture: " +manuFacture + "    ModelName: " +modelName);
        if("EasyStor".equals(manuFacture) && "SU".equals(modelName)){
            isEncryptionDisk=true;
            isAoaDisk=true;
            initDeviceUniqueCode();
        }
    }

    /**
     * 初始化设备 生成唯一码
     */
    private void initDeviceUniqueCode() {
        AOADeviceFirmInfo aoaDeviceFirmInfo = getAoaDeviceFirmInfo();
        String aoaManFcture=aoaDeviceFirmInfo.getManuFacture();
        String aoaModeName=aoaDeviceFirmInfo.getModelName();
        String aoaSn =aoaDeviceFirmInfo.getSn();
        LogWD.writeMsg(this,4," 厂商 ："+aoaManFcture+" 型号: "+aoaModeName+" sn: "+aoaSn);
        mSpecialCode=aoaManFcture+aoaModeName+aoaSn;
        LogWD.writeMsg(this,4," 厂商+型号+sn 唯一码 ："+mSpecialCode);
    }

    /**
     * Creates and queries the firmware info only once per cached device. The same object is
     * returned whether aoaGetFirmInfo returned 0 or not, so a failed query is not retried until
     * cleanCacheInfo clears the field.
     */
    private AOADeviceFirmInfo getAoaDeviceFirmInfo(){
        if(aoaDeviceFirmInfo==null){
            aoaDeviceFirmInfo=new AOADeviceFirmInfo();
            if (UStorageDeviceModule.getInstance().gStorageCommandHandle.aoaGetFirmInfo(aoaDeviceFirmInfo)==0){
                return aoaDeviceFirmInfo;
            }
        }
        return aoaDeviceFirmInfo;
    }


    /**
     * Resets the per-device state, including the static flags shared by the static methods.
     */
    public void cleanCacheInfo(){
        aoaDeviceFirmInfo = null;
        isAoaDisk = false;
        isHidDisk = false;
        aoaDiskIsSupportFinger = false;
        isEncryptionDisk = false;
        isFingerprintDisk = false;
        fingerprintMaxDiskNumber = 0;
        fingerprintDiskVendor = 0;
        mSpecialCode = "";
        // Empties the current list object in place, so a list that getFingerList or getfList
        // returned earlier also becomes empty for any caller still holding it.
        fList.clear();
        hidFirwVersoin = "";
    }

    /**
     * 是否显示指纹管理
     */
    public boolean isShowFingerprintManager(){
        // && binds tighter than ||, so the value is (vendor not 8, not 2, and not 11 unless AOA)
        // OR (maxDisk <= 1 OR checkHasPd() != 0). For example, vendor 8 with a maximum of 3 disks
        // shows the manager only if checkHasPd() is non-zero. checkHasPd is called only when both
        // earlier tests fail.
        return (fingerprintDiskVendor != 8) &&
                (fingerprintDiskVendor != 2) &&
                (fingerprintDiskVendor != 11 || isAoaDisk) ||
                (fingerprintMaxDiskNumber <= 1 || checkHasPd() != 0);
    }


    /**
     * 获取最大指纹录入个数
     */
    public int getFingerprintEntryMaxNumber() {
        // A fingerprint disk has 6 slots and any other device has 0, so for other devices the
        // getFingerList loop queries nothing.
        int fingerMaxNumber =0;
        if(isFingerprintDisk){
            fingerMaxNumber =6;
        }
        return fingerMaxNumber;
    }

    /**
     * HID uses the cached or freshly read list. Vendors 10 and 11 need a successful status read,
     * the switch equal to 1 and a non-empty list, which means a full slot scan. Any other device
     * probes only slot 0 and checks the name, ignoring the return code of getUserList.
     */
    public boolean hasFingerprint(){
        if(isHidDisk){
            List<FingerBean> fList =getfList();
            if(fList!=null&&!fList.isEmpty()){
                return true;
            }
        }else if(fingerprintDiskVendor == 11 || fingerprintDiskVendor==10){
            fpstatus info=new fpstatus();
            int code = UStorageDeviceModule.getInstance().gStorageCommandHandle.fpStatusGet(info );
            LogWD.writeMsg(getInstance(),8,"获取指纹锁开关 code： "+code);
            if(code==0){
                LogWD.writeMsg(getInstance(),8,"获取指纹锁开关 info.fpswitch： "+info.fpswitch);
                return info.fpswitch == 1 && !getFingerList().isEmpty();
            }
        }else{
            fingerFp fingerInfo = new fingerFp();
            getUserList(0,fingerInfo);
            if(!TextUtils.isEmpty(fingerInfo.getname())){
                return true;
            }
        }
        return false;
    }

    public boolean isIsHidDisk() {
        return isHidDisk;
    }

    public boolean isIsAoaDisk() {
        return isAoaDisk;
    }

    public boolean isAoaDiskIsSupportFinger() {
        return aoaDiskIsSupportFinger;
    }

    public boolean isIsEncryptionDisk() {
        return isEncryptionDisk;
    }

    public boolean isIsFingerprintDisk() {
        return isFingerprintDisk;
    }

    public int getFingerprintMaxDiskNumber() {
        return fingerprintMaxDiskNumber;
    }

    public int getFingerprintDiskVendor() {
        return fingerprintDiskVendor;
    }

    public String getmSpecialCode() {
        return mSpecialCode;
    }

    public String getHidFirwVersoin() {
        return hidFirwVersoin;
    }

    /**
     * Static cache shared by all callers. getFingerList replaces it with a new list and
     * cleanCacheInfo empties it.
     */
    private static List<FingerBean> fList=new ArrayList<>();

    /**
     * An empty cache always triggers a device query, so a device with no fingerprints is queried
     * again on every call.
     */
    public List<FingerBean> getfList() {
        if(fList==null||fList.isEmpty()){
            return getFingerList();
        } else {
            return fList;
        }
    }

    /**
     * These capability answers are fixed and do not depend on the detected device type.
     */
    public boolean isShowPdSwitch(){
        return true;
    }
    public boolean isShowFingerSwitch(){
        return true;
    }
    public boolean isShowChangePd(){
        return true;
    }
    public boolean isNeedPartion(){
        return false;
    }
    public boolean hidNeedReflashDevice(){
        return false;
    }

    /**
     * 进入指纹模式
     * @param index 左右手指
     */
    public static  int insertFingerprintModel(int index){
        if(isHidDisk){
            return  0;
        }else if(isAoaDisk){
            return UStorageDeviceModule.getInstance().gStorageCommandHandle.uvsEnterFPMode(index);
        }else{
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.vsEnterFPMode();
        }
    }

    /**
     * 退出指纹模式
     */
    public static int exitFingerprintModel(){
        if(isHidDisk){
            return  0;
        }else if(isAoaDisk){
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.uvsExitFPMoode();
        }else{
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.vsExitFPMoode();
        }
    }

    /**
     * 是否有指纹输入
     */
    public static int checkFingerprint(){
        if(isHidDisk){
            return  0;
        }else if(isAoaDisk){
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.uvsIsFingerOnSensor();
        }else{
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.vsIsFingerOnSensor();
        }
    }

    /**
     * 录入新指纹
     * @param fingerIndex 录入指纹的左右手
     * @param index 录入时的索引值 与指纹id没有任何关系
     * @param entryFingerInfo 新指纹信息 id为索引值找不不到指纹信息
     */
    public static int entryNewFingerprint(int fingerIndex,int index,EnrollNewUser entryFingerInfo){
        // There is no HID branch here, so every device that is not AOA, HID included, goes to
        // vsEnrollNewUser.
        if(isAoaDisk){
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.uvsEnrollNewUser(fingerIndex,index,entryFingerInfo);
        }else{
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.vsEnrollNewUser(fingerIndex,index,entryFingerInfo);
        }
    }
    /**
     * 录入新指纹(hid)
     */
    public static int entryNewFingerprintHid(int key, byte[] salt,byte[] keyLen,byte[] saltLen,int index){

            return -1;

    }

    /**
     * 获取密码输入的位数
     */
    public int getPdInputLength(){
        return 12;
    }

    /**
     * 删除指纹
     * @param entryFingerIndex 要删除指纹ID
     */
    public static int deleteFingerprint(int entryFingerIndex){
        if(isHidDisk){
            return  0;
        }else if(isAoaDisk){
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.uvsEraseOneUserFP(entryFingerIndex);
        }else{
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.vsEraseOneUserFP(entryFingerIndex);
        }
    }


    /**
     * 用户录入
     * @param index 用户id
     * @param fingeChoose 哪只手指
     * @param fingeName 用户名
     */
    public static int addUser(int index,int fingeChoose,String fingeName,byte[] plateCode){
        if(isHidDisk){
            return  0;
        }else if(isAoaDisk){
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.uvsAddNewUser(index,fingeChoose,fingeName,plateCode);
        }else{
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.vsAddNewUser(index,fingeChoose,fingeName,plateCode);
        }
    }

    /**
     * 删除用户
     * @param index 用户id
     */
    public static int deleteUser(int index){
        if(isHidDisk){
            return  0;
        }else if(isAoaDisk){
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.uvsDeleteOneUser(index);
        }else{
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.vsDeleteOneUser(index);
        }
    }

    /**
     * 修改用户名
     */
    public static int modificationName(int index,String newName,int fingerType){
        if(isHidDisk){
            return  0;
        }else if(isAoaDisk){
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.uvsEditOneUser(index,fingerType,newName);
        }else{
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.vsEditOneUser(index,fingerType,newName);
        }
    }

    /**
     * 获取指纹列表
     */
    public List<FingerBean> getFingerList() {
        List<FingerBean> flist = new ArrayList<>();
        if (!isHidDisk) {
            int totalSize = getFingerprintEntryMaxNumber();
            for (int i = 0; i < totalSize; i++) {
                fingerFp fingerInfo = new fingerFp();
                getUserList(i, fingerInfo);
                if (!TextUtils.isEmpty(fingerInfo.getname())) {
                    String userName = fingerInfo.getname();
                    flist.add(new FingerBean(fingerInfo.Getid(), fingerInfo.GetType(), userName, new byte[32]));
                    LogWD.writeMsg(this, 8, "获取指纹列表: 指纹身份: " + fingerInfo.GetType() + "  指纹id: " + fingerInfo.Getid() + "  指纹名: " + userName);
                } else {
                    LogWD.writeMsg(this, 8, "当前第" + i + "个指纹信息为空");
                }
            }
        }
        // Replaces the static cache with this new list rather than filling the old one, so lists
        // returned earlier keep their contents.
        fList = flist;
        LogWD.writeMsg(FingerprintIdentify.class, 8, "获取指纹列表结束 flist.size(): " + flist.size());
        return flist;
    }

    /**
     * 获取指纹点列表
     */
    private int getUserList(int index,fingerFp entryFingerInfo) {
        if(isHidDisk){
            return  0;
        }else if(isAoaDisk){
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.uvsListUsers(index,entryFingerInfo);
        }else{
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.vsListUsers(index,entryFingerInfo);
        }
    }

    /**
     * 加密优盘输入密码
     */
    public static int verifyPassword(String pd){
        if(isHidDisk){
            return  0;
        }else if(isAoaDisk){
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.aoapwdVerify(pd);
        }else{
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.vsVerifyPassword(pd, 0);
        }
    }

    /**
     * 校验密码格式是否正确
     */
    public static int checkPassword(String password){
        if(isHidDisk){
            return  0;
        }else{
            return -1;
        }
    }

    /**
     * 是否设置过密码
     */
    public static int checkHasPd(){
        if(isHidDisk){
            return  0;
        }else if(isAoaDisk){
            int aoaFlag= UStorageDeviceModule.getInstance().gStorageCommandHandle.aoaencryptStatusGet();
            return aoaFlag == 2 || aoaFlag == 3?1 : aoaFlag;
        }else{
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.vsHasPassword(0);
        }
    }

    /**
     * 创建密码
     * @param password
     * @param remark
     */
    public static int createAdminPassword(String password,String remark){
        if(isHidDisk){
            return  0;
        }else if(isAoaDisk){
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.aoapwdSet(password);
        }else{
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.vsCreatePassword(password,remark, 0);
        }
    }

    /**
     * 修改密码
     * @param oldPd
     * @param newPd
     */
    public static int changePassword(String oldPd,String newPd){
        if(isHidDisk){
            return createAdminPassword(oldPd,newPd);
        }else if(isAoaDisk){
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.aoapwdSet(oldPd);
        }else{
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.vsChangePassword(oldPd,newPd, 0);
        }
    }

    /**
     * 更新提示
     * @param newPd
     * @param remark
     */
    public static int updatePassword(String oldPd,String newPd,String remark){
        if(isHidDisk){
            return  0;
        }else{
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.vsChangePassword2(oldPd,newPd,remark, 0);
        }
    }

    /**
     * 是否登录
     */
    public static boolean isLogin(){
        if(isHidDisk){
            return false;
        }else if(isAoaDisk){
            int aoaFlag= UStorageDeviceModule.getInstance().gStorageCommandHandle.aoaencryptStatusGet();
            return aoaFlag == 2 || aoaFlag == 3;
        }else{
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.vsIsVerifyPassword(0)==1;
        }
    }

    /**
     * 登录是否成功
     */
    public static int isLoginSuss(){
        if(isHidDisk){
            return 0; // 暂时不使用
        }else if(isAoaDisk){
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.uvsMachUserFP();
        }else{
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.vsMachUserFP();
        }
    }

    /**
     * 清空所有用户
     */
    public static int clearAllUser(){
        if(isHidDisk){
            return  0;
        }else if(isAoaDisk){
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.uvsDeleteAllUser();
        }else{
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.vsDeleteAllUser();
        }
    }

    /**
     * 创建分区接口
     *
     * @param size 分区大小
     */
    public static int partition(int size) {
        return UStorageDeviceModule.getInstance().gStorageCommandHandle.createHiddenPartition(size);
    }

    /**
     * 判断是否需要分区(优盘是否分区)
     */
    public static int singleDiskIsPartition(){
        return UStorageDeviceModule.getInstance().gStorageCommandHandle.vsisNeedPartition(0);
    }

    /**
     * 清除密码接口(清除加密优盘的密码)
     */
    public static int closePassword(){
        if(isHidDisk){
            return  0;
        }else if(isAoaDisk){
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.aoasafeClearPwd();
        }else{
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.vsClosePasswd(0);
        }
    }

    /**
     * 获取上次输入的密码备注
     */
    public static String getPasswordPrompt(){
        if(isHidDisk){
            return  "";
        }else if(isAoaDisk){
            return "";
        }else{
            fpOldpasswd code=new fpOldpasswd();
            int errorCode = UStorageDeviceModule.getInstance().gStorageCommandHandle.fpOldpasswdGet(code,0);
            if(errorCode==0){
                return code.oldremark;
            }
        }
        return "";
    }

    /**
     * 判断当前指纹开关是否开启
     */
    public static boolean isUseFingerprint(){
        if(isHidDisk){
            return  true;
        }else if(isAoaDisk){
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.uvsIsEnabelFPFunc()==1;
        }else{
            fpstatus info=new fpstatus();
            int errorCode = UStorageDeviceModule.getInstance().gStorageCommandHandle.fpStatusGet(info);
            return errorCode==0 && info.fpswitch==1;
        }
    }
    /**
     * 设置指纹锁开关
     */
    public static int openOrCloseFingerprintSwitch(boolean isOpen){
        if(isHidDisk){
            return 0;
        }else if(isAoaDisk){
            if(isOpen){
                return  UStorageDeviceModule.getInstance().gStorageCommandHandle.uvsEnabelFPFunc();
            }else{
                return  UStorageDeviceModule.getInstance().gStorageCommandHandle.uvsDisableFPFunc();
            }
        }else {
            int status =0;
            if(isOpen){
                status=1;
            }
            return  UStorageDeviceModule.getInstance().gStorageCommandHandle.fpSwitchSet(status);
        }
    }

    /**
     * 获取密码
     */
    public static String getPassword(){
        if(isHidDisk){
            return  "";
        }else if(isAoaDisk){
            return "";
        }else{
            fpOldpasswd code=new fpOldpasswd();
            int errorCode = UStorageDeviceModule.getInstance().gStorageCommandHandle.fpOldpasswdGet(code,0);
            if(errorCode==0){
                return code.oldpassword;
            }
        }
        return "";
    }

}
