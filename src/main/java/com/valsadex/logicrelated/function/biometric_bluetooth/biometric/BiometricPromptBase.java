/*
 * Shared base that stores a single result listener for subclasses; it may be null until set.
 */
package com.valsadex.logicrelated.function.biometric_bluetooth.biometric;

/**
 * 指纹/面容/数字密码管理的基类: 持有结果回调
 */
public abstract class BiometricPromptBase {

    /**
     * Protected so subclasses can report results; setting a new listener replaces the old one.
     */
    protected OnBiometricPromptListener onBiometricPromptListener;

    public void setOnBiometricPromptListener(OnBiometricPromptListener onBiometricPromptListener) {
        this.onBiometricPromptListener = onBiometricPromptListener;
    }
}
