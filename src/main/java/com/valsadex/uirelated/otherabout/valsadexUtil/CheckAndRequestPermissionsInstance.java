/*
 * Runs the runtime permission flow for two fixed groups: contacts (read and write) and camera plus
 * audio recording. requestPermisssion fills the permission list for the request code and keeps
 * only those not yet granted. It then either reports success at once or asks the Activity to show
 * the system dialog, using the request code as the dialog's code. The Activity must pass its
 * result back into onRequestPermissionsResult, which checks it against the same pending list and
 * calls the delegate. The delegate and both lists live in the one shared instance, and each new
 * request overwrites them.
 */
package com.valsadex.uirelated.otherabout.valsadexUtil;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CheckAndRequestPermissionsInstance {
    private static CheckAndRequestPermissionsInstance instance;
    private static Lock reentantLock = new ReentrantLock();
    public static CheckAndRequestPermissionsInstance getInstance(){
        if (instance == null){
            try {
                reentantLock.lock();
                if (instance == null){
                    instance = new CheckAndRequestPermissionsInstance();
                }
            }finally {
                reentantLock.unlock();
            }


        }
        return instance;
    }

    // 多个(type),表示申请哪些权限
    public final static int REQUEST_PERMISSION_TO_CONTACTS = 120;// 读取联系人
    public final static int REQUEST_PERMISSION_TO_CAMERA = 121;// 打开相机，录音
    /**
     * Full permission set for the current request code, cleared and rebuilt on every request.
     */
    private List<String> mReedRequestPermissions = new ArrayList<>();
    /**
     * The subset still denied. checkHasPermission sets it, and it is read again when the dialog
     * result arrives.
     */
    private List<String> mNeedRPDatas;
    private ICheckPermissionsDelegate iCheckPermissionsDelegate;

    /**
     * An unknown request code yields an empty list, so the delegate is told true at once.
     */
    public void requestPermisssion(Context context, int requesCodeType,ICheckPermissionsDelegate iCheckPermissionsDelegate){
        this.iCheckPermissionsDelegate = iCheckPermissionsDelegate;
        setPermissionData2Type(requesCodeType);
        LogWD.writeMsg(this,8,"检查是否有权限");
        checkHasPermission(context, requesCodeType);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults,Context context) {
        boolean result = requestPermissionResultHandler(permissions,grantResults);
        LogWD.writeMsg(this,8,"权限申请结果:" + result);
        if (result){ // 用户允许权限
            hasPermissionHandler(requestCode, context);
        }else{
            // The delegate receives the same requestCode that was passed to requestPermissions.
            iCheckPermissionsDelegate.checkPermissionsFinish(false,requestCode);
        }
    }

    private boolean requestPermissionResultHandler(String[] permissions,
                                                   int[] grantResults){
        // Example: permissions {CAMERA, RECORD_AUDIO} with grants {GRANTED, DENIED}, both pending,
        // give false at index 1; with grants {GRANTED, GRANTED} the result stays true.
        boolean result = grantResults.length > 0;// 权限申请结果
        // Any denial among the needed permissions fails the whole request. Permissions not in
        // mNeedRPDatas are ignored, and empty result arrays count as a cancelled request.
        for (int i = 0; i < permissions.length; i++) { // 遍历权限申请结果
            String permission = permissions[i];
            if (!result){
                break; // 已拒绝其中一个了,此次权限申请失败,不需要再遍历
            }
            // 遍历申请的权限
            for (String sPermission : mNeedRPDatas) {
                // 如果需要的权限被上述结果拒绝了,则本次全部权限失败
                if ((permission.equals(sPermission)) && (grantResults[i] == PackageManager.PERMISSION_DENIED)){
                    result = false; // 本次权限申请失败
                    break;
                }
            }
        }
        return result;
    }

    // 根据该权限请求码type,添加该编号对应的权限申请数据
    private void setPermissionData2Type(int type) {
        LogWD.writeMsg(this,8,"设置权限数据 type："+ type);
        mReedRequestPermissions.clear();
        if (type == REQUEST_PERMISSION_TO_CONTACTS){// 联系人权限
            // 读取联系人的权限
            mReedRequestPermissions.add(Manifest.permission.READ_CONTACTS);
            // 写入联系人的权限
            mReedRequestPermissions.add(Manifest.permission.WRITE_CONTACTS);
        }else if (type == REQUEST_PERMISSION_TO_CAMERA){
            mReedRequestPermissions.add(Manifest.permission.CAMERA);
            mReedRequestPermissions.add(Manifest.permission.RECORD_AUDIO);
        }
    }

    private void checkHasPermission(Context context, int type) {
        mNeedRPDatas = checkAllPermissions(context);
        if (mNeedRPDatas.size() == 0){ // 没有需要申请的权限
            LogWD.writeMsg(this,8,"有权限");
            hasPermissionHandler(type, context);
        }else{ // 有需要请求的权限
            LogWD.writeMsg(this,8,"没有权限,申请");
            ((Activity) context).requestPermissions(mNeedRPDatas.toArray(new String[mNeedRPDatas.size()]), type);
        }
    }

    // 对需要申请的权限进行检查
    private ArrayList<String> checkAllPermissions(Context context) {
        LogWD.writeMsg(this,8,"checkAllPermissions()");
        ArrayList<String> mNeedRequestPermissions = new ArrayList<>();
        for (String permission : mReedRequestPermissions) {
            if (checkPermission(context,permission)){
                mNeedRequestPermissions.add(permission);
            }
        }
        return mNeedRequestPermissions;
    }

    private boolean checkPermission(Context context, String permission) {
        LogWD.writeMsg(this,8,"checkPermission() permission = " + permission);
        // Returns true when the permission is still denied, which is what checkAllPermissions
        // collects into the pending list.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED;
    }

    // 请求码,对应的权限申请成功
    private void hasPermissionHandler(int requestCode, Context context){
        iCheckPermissionsDelegate.checkPermissionsFinish(true,requestCode);
    }
    /**
     * Receives true when every pending permission was granted or none were pending.
     */
    public interface ICheckPermissionsDelegate{// 用于提供接口,处理权限申请结果
        public void checkPermissionsFinish(boolean result, int requestCode);

    }
}
