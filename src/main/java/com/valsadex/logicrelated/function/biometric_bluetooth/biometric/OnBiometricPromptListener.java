/*
 * Result callbacks for checking, registering and identifying, with an integer code on failure.
 */
package com.valsadex.logicrelated.function.biometric_bluetooth.biometric;

/**
 * 生物识别结果回调
 */
public interface OnBiometricPromptListener {

    void onCheckBiometricSuccess();

    void onRegisterBiometricSuccess();

    void onIdentifySuccess();

    void onIdentifyFailure(int code);

    void onIdentifyNotRegister();
}
