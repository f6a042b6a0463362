package com.valsadex.uirelated.biometric;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;

/**
 * 应用解锁的系统生物识别 (androidx BiometricPrompt); from() 需在 onCreate 中调用
 */
public class BiometricPromptManager {

    private AppCompatActivity mActivity;
    private BiometricPrompt mPrompt;
    private OnBiometricIdentifyCallback mCallback;

    public static BiometricPromptManager from(AppCompatActivity activity) {
        BiometricPromptManager manager = new BiometricPromptManager();
        manager.mActivity = activity;
        manager.mPrompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        if (manager.mCallback == null) {
                            return;
                        }
                        if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                            manager.mCallback.onUsePassword();
                        } else if (errorCode == BiometricPrompt.ERROR_USER_CANCELED || errorCode == BiometricPrompt.ERROR_CANCELED) {
                            manager.mCallback.onCancel();
                        } else {
                            manager.mCallback.onError(errorCode, errString.toString());
                        }
                    }

                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        if (manager.mCallback != null) {
                            manager.mCallback.onSucceeded();
                        }
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        if (manager.mCallback != null) {
                            manager.mCallback.onFailed();
                        }
                    }
                });
        return manager;
    }

    // 手机支持且已录入生物特征
    public boolean isBiometricPromptEnable() {
        return BiometricManager.from(mActivity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }

    public void authenticate(OnBiometricIdentifyCallback callback) {
        mCallback = callback;
        BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(Strings.getString(R.string.App_Lable_Biometric_Authentication, mActivity))
                .setNegativeButtonText(Strings.getString(R.string.App_Lable_Use_Passcode, mActivity))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                .build();
        mPrompt.authenticate(info);
        callback.onShow();
    }

    public void cancle() {
        mPrompt.cancelAuthentication();
    }

    public interface OnBiometricIdentifyCallback {
        void onShow();

        void onUsePassword();

        void onSucceeded();

        void onFailed();

        void onError(int code, String reason);

        void onCancel();
    }
}
