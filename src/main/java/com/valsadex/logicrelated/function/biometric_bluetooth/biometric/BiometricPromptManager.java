/*
 * Acts as the single entry point for biometric features: it keeps one activity and passes one
 * listener to the fingerprint, face and digital-password managers. init must run before the
 * activity starts, because it registers the fingerprint launchers. The open and settings methods
 * return without doing anything once close has cleared the activity.
 */
package com.valsadex.logicrelated.function.biometric_bluetooth.biometric;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 生物识别管理
 */
public class BiometricPromptManager {

    private AppCompatActivity mActivity;
    private OnBiometricPromptListener listener;

    private BiometricPromptManager() {
    }

    private static class BiometricPromptManagerHolder {
        static BiometricPromptManager manager = new BiometricPromptManager();
    }

    public static BiometricPromptManager getInstance() {
        return BiometricPromptManagerHolder.manager;
    }

    /**
     * A null listener leaves the listeners already set on the sub-managers unchanged.
     */
    public void init(AppCompatActivity activity, OnBiometricPromptListener listener) {
        mActivity = activity;
        BiometricPromptFingerManager.getInstance().init(activity);
        if (null != listener) {
            initListener(listener);
        }
    }

    private void initListener(OnBiometricPromptListener listener) {
        this.listener = listener;
        //指纹
        BiometricPromptFingerManager.getInstance().setOnBiometricPromptListener(listener);
        //面容
        BiometricPromptFaceManager.getInstance().setOnBiometricPromptListener(listener);
        //数字密码
        DigitalPasswordManager.getInstance().setOnBiometricPromptListener(listener);
    }

    /**
     * 打开面容
     */
    public void openBiometric(Context context) {
        if (null == mActivity) {
            return;
        }
        // Uses the activity stored by init together with the caller's context.
        BiometricPromptFaceManager.getInstance().onBiometric(mActivity, context);
    }

    /**
     * 关闭面容
     */
    public void closeBiometric() {
        try {
            // Any exception from cancelling is swallowed and not logged.
            BiometricPromptFaceManager.getInstance().cancel();
        } catch (Exception e) {
        }
    }

    /**
     * 打开指纹
     */
    public void openBiometricFinger() {
        if (null == mActivity) {
            return;
        }
        try {
            // Exceptions from the fingerprint prompt are only printed, so the listener is not told
            // about them.
            BiometricPromptFingerManager.getInstance().onBiometric(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到注册系统锁的页面
     */
    public void startRemoveSystemLockActivity(Context mContext) {
        if (null == mActivity) {
            return;
        }
        try {
            BiometricPromptFingerManager.getInstance().startRemoveSystemLockActivity(mActivity, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void close(){
        // Only drops the activity reference; launchers and listeners already set on the
        // sub-managers stay in place.
        mActivity = null;
    }

}
