/*
 * Verifies the user with the lock-screen PIN, pattern or password and reports the result to the
 * listener inherited from BiometricPromptBase. checkHasDigitalPassword must run before
 * gotoSettingPassword, because it sets the KeyguardManager that the pre-Android-11 path reads;
 * checkBiometric in the fingerprint manager calls them in that order. On Android 11 and later a
 * BiometricPrompt limited to device credential handles the check. Earlier versions launch the
 * system confirm screen through a launcher registered in init, and a result of RESULT_OK counts as
 * success.
 */
package com.valsadex.logicrelated.function.biometric_bluetooth.biometric;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;

/**
 * 数字密码管理器
 */
public class DigitalPasswordManager extends BiometricPromptBase {

    private static final String TAG = "DigitalPasswordManager";

    /**
     * A new prompt is built on every showDeviceLockVerify call.
     */
    private BiometricPrompt biometricPrompt;

    /**
     * 屏幕锁密码校验执行完毕的回调
     * RESULT_OK:验证成功，其他结果视为验证失败
     */
    private ActivityResultLauncher<Intent> mScreenLockResultLauncher;

    /**
     * Assigned only in checkHasDigitalPassword and later read by showScreenLockPwd.
     */
    private KeyguardManager keyguardManager;

    private DigitalPasswordManager() {
    }

    private static class DigitalPasswordManagerHolder {
        static DigitalPasswordManager digitalPasswordManager = new DigitalPasswordManager();
    }

    public static DigitalPasswordManager getInstance() {
        return DigitalPasswordManagerHolder.digitalPasswordManager;
    }

    /**
     * Registers the screen lock launcher used before Android 11. Like any registerForActivityResult
     * call, it must happen before the activity is STARTED.
     */
    public void init(AppCompatActivity activity) {
        // RESULT_OK reports success; any other code, such as the user backing out, reports 102.
        mScreenLockResultLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    if (null != onBiometricPromptListener) {
                        onBiometricPromptListener.onIdentifySuccess();
                    }
                } else {
                    if (null != onBiometricPromptListener) {
                        onBiometricPromptListener.onIdentifyFailure(102);
                    }
                }
            }
        });
    }

    /**
     * 判断是否设置有数字密码锁
     *
     * @return true已设置，false未设置
     */
    public boolean checkHasDigitalPassword(AppCompatActivity activity) {
        keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        // Returns true when a PIN, pattern or password protects the lock screen.
        return keyguardManager.isKeyguardSecure();
    }

    /**
     * R+，通过弹窗校验设备锁屏密码，否则启动系统锁屏密码校验界面
     */
    public void gotoSettingPassword(AppCompatActivity activity,Context context) {
        // Android 11 and later verify through a BiometricPrompt limited to the device credential.
        // Older versions launch the system confirm screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //系统锁密码校验
            showDeviceLockVerify(activity);
        } else {
            //锁屏密码校验
            showScreenLockPwd(activity,context);
        }
    }

    /**
     * 启动系统密码校验界面
     */
    private void showScreenLockPwd(AppCompatActivity activity,Context context) {

        //第一个参数标题 第二个参数描述
        Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(Strings.getString(R.string.App_Lable_Use_Passcode, context),
                Strings.getString(R.string.App_Lable_Authenticate_Continue, context));
        // createConfirmDeviceCredentialIntent returns null when no secure lock is set, and that
        // case is reported as not registered.
        if (intent != null) {
            mScreenLockResultLauncher.launch(intent);
        } else {
            Log.e(TAG, "showScreenLockPwd: " + "当前设备暂未设置数字密码" );
            if (null != onBiometricPromptListener) {
                onBiometricPromptListener.onIdentifyNotRegister();
            }
        }
    }

    //通过弹窗校验设备锁屏密码
    private void showDeviceLockVerify(AppCompatActivity activity) {

        // 验证的回调函数  用于处理锁屏密码验证的结果
        BiometricPrompt.AuthenticationCallback authenticationCallback = new BiometricPrompt.AuthenticationCallback() {
            //验证出错时调用
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                Log.e(TAG, String.format("%s.%s", errString, "请使用用户名或手机号与密码登录."));
                // ERROR_NO_BIOMETRICS is reported as not registered and keeps that case apart from
                // the generic 102.
                if (errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS) {
                    if (null != onBiometricPromptListener) {
                        onBiometricPromptListener.onIdentifyNotRegister();
                    }
                } else {
                    if (null != onBiometricPromptListener) {
                        onBiometricPromptListener.onIdentifyFailure(102);
                    }
                }

            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                try {
                    //有权限的验证成功的回调
                    if (null != onBiometricPromptListener) {
                        onBiometricPromptListener.onIdentifySuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //验证未通过时调用
            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                Log.e(TAG, String.format("数字验证失败.%s", "请使用用户名或手机号与密码登录."));
                if (null != onBiometricPromptListener) {
                    onBiometricPromptListener.onIdentifyFailure(102);
                }
            }
        };
        // The main-thread executor makes the callbacks run on the UI thread.
        biometricPrompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity),
                authenticationCallback);

        // 锁屏密码验证框
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setAllowedAuthenticators(BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                .setTitle("锁屏暗码")  //验证界面标题
                .setSubtitle("请输入锁屏暗码验证您的身份")
                .setConfirmationRequired(true)
                .build();
        // A prompt that allows only DEVICE_CREDENTIAL is supported from Android 11, which is why
        // gotoSettingPassword uses this path only there; it also has no negative button, because a
        // credential prompt does not accept one.
        biometricPrompt.authenticate(promptInfo);
    }

}
