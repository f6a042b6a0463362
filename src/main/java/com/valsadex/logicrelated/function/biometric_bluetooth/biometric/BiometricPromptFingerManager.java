/*
 * Runs fingerprint sign-in through the androidx BiometricPrompt, as one shared singleton. init
 * must run while the activity is not yet started: it registers two result launchers and also sets
 * up DigitalPasswordManager. checkBiometric probes strong-biometric support and stores the context
 * that the prompt strings are later read with, so it should run before onBiometric or
 * onSafetyBiometric. onBiometric shows a plain prompt, while onSafetyBiometric creates an
 * AndroidKeyStore AES key and binds the prompt to a cipher. When that key needs recent
 * authentication, onSafetyBiometric first asks for the device credential and retries once it is
 * confirmed. Every outcome goes to onBiometricPromptListener, which is inherited from
 * BiometricPromptBase.
 */
package com.valsadex.logicrelated.function.biometric_bluetooth.biometric;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.security.keystore.UserNotAuthenticatedException;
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

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * 指纹管理器
 */
public class BiometricPromptFingerManager extends BiometricPromptBase {

    private static final String TAG = "BiometricPromptManager";
    /**
     * Alias of the AndroidKeyStore entry; generateSecretKey writes under it and getSecretKey reads
     * the same alias back, so the two must stay equal.
     */
    private static final String KEY_STORE_ALIAS = "KEY_STORE_ALIAS";

    /**
     * Rebuilt by every initBiometricPrompt call; the device-credential callback in init reuses
     * whichever instance was built last.
     */
    private BiometricPrompt biometricPrompt;
    /**
     * Holds the prompt options from the last onBiometric or onSafetyBiometric call, so the
     * credential-confirmation callback can show the same prompt again.
     */
    private BiometricPrompt.PromptInfo biometricPromptInfo;
    /**
     * Set only in checkBiometric; every prompt title and button string is resolved with it.
     */
    private Context mContext;

    /**
     * 执行指纹注册和系统锁设置成功后的结果回调
     */
    private ActivityResultLauncher<Intent> mBiometricLauncher;

    /**
     * key
     */
    private SecretKey mSecretKey;

    /**
     * 加密
     */
    private Cipher mCipher;

    /**
     * 带 CryptoObject 的前台指纹验证
     */
    private ActivityResultLauncher<Intent> mConfirmDeviceCredentialLauncher;

    private BiometricPromptFingerManager() {
    }

    /**
     * The holder class is initialized on the first getInstance call, which gives lazy, thread-safe
     * creation without locking.
     */
    private static class BiometricPromptManagerHolder {
        static BiometricPromptFingerManager manager = new BiometricPromptFingerManager();
    }

    public static BiometricPromptFingerManager getInstance() {
        return BiometricPromptManagerHolder.manager;
    }

    /**
     * Both registerForActivityResult calls must happen before the activity reaches STARTED, so
     * this belongs in onCreate; calling it again with another activity replaces both launchers.
     */
    public void init(AppCompatActivity activity) {

        mBiometricLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                try {
                    Log.e(TAG, "init: " + result.getResultCode());
                    // RESULT_OK from the enrollment screen triggers onRegisterBiometricSuccess;
                    // any other result code is only logged and the listener is not called.
                    if (Activity.RESULT_OK == result.getResultCode()) {
                        if (null != onBiometricPromptListener) {
                            onBiometricPromptListener.onRegisterBiometricSuccess();
                        }
                    } else {
                        Log.e(TAG, "init: 设置生物识别失败, 请使用用户名或手机号与密码登录.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception thrown while handling the result is reported as code 102.
                    if (null != onBiometricPromptListener) {
                        onBiometricPromptListener.onIdentifyFailure(102);
                    }
                }
            }
        });

        mConfirmDeviceCredentialLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                try {
                    // 结果是打开设备锁 有结果就认为认证成功
                    if (Activity.RESULT_OK == result.getResultCode()) {
                        // The device credential has just been confirmed, which opens the key's
                        // 30-second window, so this re-init now succeeds and the crypto-bound
                        // prompt is shown. It relies on mCipher, mSecretKey, biometricPrompt and
                        // biometricPromptInfo that onSafetyBiometric filled in.
                        mCipher.init(Cipher.ENCRYPT_MODE, mSecretKey);
                        biometricPrompt.authenticate(biometricPromptInfo, new BiometricPrompt.CryptoObject(mCipher));
                    } else {
                        if (null != onBiometricPromptListener) {
                            // A cancelled or failed credential check is reported as 103, which
                            // keeps it apart from the 102 used for prompt errors.
                            onBiometricPromptListener.onIdentifyFailure(103);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != onBiometricPromptListener) {
                        onBiometricPromptListener.onIdentifyFailure(102);
                    }
                }
            }
        });

        // Registers the digital-password launcher during the same pre-start window that
        // registerForActivityResult requires.
        DigitalPasswordManager.getInstance().init(activity);

    }

    /**
     * 检测是否有设置生物识别
     */
    public void checkBiometric(AppCompatActivity activity, Context mContext) {
        this.mContext = mContext;
        BiometricManager biometricManager = BiometricManager.from(activity);
        // Only BIOMETRIC_STRONG is probed, so devices that offer only weaker biometrics do not
        // reach the success branch.
        switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                //当前设备指纹锁可用
                if (null != onBiometricPromptListener) {
                    onBiometricPromptListener.onCheckBiometricSuccess();
                }
                break;
            // With no enrolled biometric, a secure lock screen leads to device-credential
            // verification; without one, the listener hears onIdentifyNotRegister.
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                //没有注册生物识别
                //判断是否有设置数字密码
                if (DigitalPasswordManager.getInstance().checkHasDigitalPassword(activity)) {
                    DigitalPasswordManager.getInstance().gotoSettingPassword(activity, mContext);
                } else {
                    if (null != onBiometricPromptListener) {
                        onBiometricPromptListener.onIdentifyNotRegister();
                    }

                }
                break;
            // HW_UNAVAILABLE has no break and falls through, so both hardware cases report 101.
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                //当前硬件被占用（其他三方正在使用该硬件）
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                //设备不支持生物识别
                if (null != onBiometricPromptListener) {
                    onBiometricPromptListener.onIdentifyFailure(101);
                }
                break;
            // Any other status ends the check without a listener call.
            default:
                break;
        }

    }

    /**
     * 开始请求注册生物识别 生物识别注册成功后的结果会在 mBiometricLauncher中处理
     */
    public void startRegisterBiometric() {
        // Does nothing if init has not run, because the result could not be delivered.
        if (null == mBiometricLauncher) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
        // Enrollment accepts either a strong biometric or a device credential; the outcome arrives
        // in the mBiometricLauncher callback.
        intent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED, BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.DEVICE_CREDENTIAL);
        mBiometricLauncher.launch(intent);
    }

    public void startRemoveSystemLockActivity(Activity context, Context mContext) {
        try {

            String brand = Build.BRAND;
            String MODEL = Build.MODEL;
            Log.i(TAG, "startRemoveSystemLockActivity: " + brand);
            Log.i(TAG, "startRemoveSystemLockActivity: MODEL=" + MODEL);
            // Brand matching is lower-cased, so any casing of Build.BRAND works; these two brands
            // open security settings with startActivity, whose result is not observed.
            if (brand.toLowerCase().contains("samsung") || brand.toLowerCase().contains("google")) {
                Intent intent = new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS);
                context.startActivity(intent);
            } else if (brand.toLowerCase().contains("xiaomi")) {
                // For the third brand, models containing the matched string get general settings;
                // other models go through mBiometricLauncher, so a successful enrollment reaches
                // onRegisterBiometricSuccess.
                if (Build.MODEL.toLowerCase().contains("redmi")) {
                    //小米redmi机型 无法直接设置系统锁
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    context.startActivity(intent);
                } else {
                    //小米的非redmi机型 可通过系统锁的设置页面开关生物识别
                    Intent intent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
                    mBiometricLauncher.launch(intent);
                }

            } else {
                //未测试机型直接跳到设置页面吧
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                context.startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, for example a NullPointerException when mBiometricLauncher was never
            // registered, falls back to opening general settings.
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }

    }

    /**
     * 初始化生物识别弹框
     */
    public void initBiometricPrompt(AppCompatActivity activity) {
        // 生物验证的回调函数  用于处理指纹验证的结果
        BiometricPrompt.AuthenticationCallback authenticationCallback = new BiometricPrompt.AuthenticationCallback() {
            //验证出错时调用
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                Log.e(TAG, String.format("%s.%s", errString, "请使用用户名或手机号与密码登录."));

                if (null != onBiometricPromptListener) {
                    // Every error reaches here as 102, including the user pressing the negative
                    // button or dismissing the prompt.
                    onBiometricPromptListener.onIdentifyFailure(102);
                }
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                try {

                    //有权限的验证成功的回调
                    if (null != onBiometricPromptListener) {
                        // The result's CryptoObject is not read, so onBiometric and
                        // onSafetyBiometric report success in the same way.
                        onBiometricPromptListener.onIdentifySuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //识别未通过时调用
            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                Log.e(TAG, String.format("指纹验证失败.%s", "请使用用户名或手机号与密码登录."));
                if (null != onBiometricPromptListener) {
                    // This fires for each rejected finger while the prompt stays open, so a single
                    // session can send 102 several times before success or an error.
                    onBiometricPromptListener.onIdentifyFailure(102);
                }
            }
        };
        // The main-thread executor makes all three callbacks run on the UI thread.
        biometricPrompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity),
                authenticationCallback);

    }

    /**
     * 生成安全密钥
     */
    private void generateSecretKey() throws NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException {

        // AES-256 in CBC mode with PKCS7 padding, usable only after user authentication; enrolling
        // or removing a biometric invalidates the key.
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(KEY_STORE_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setKeySize(256)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true)
                //当通过设置或删除来更改有效指纹时删除密钥
                .setInvalidatedByBiometricEnrollment(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The key stays usable for 30 seconds after a strong biometric or device credential
            // check. Outside that window, Cipher.init throws UserNotAuthenticatedException.
            builder.setUserAuthenticationParameters(30, KeyProperties.AUTH_BIOMETRIC_STRONG | KeyProperties.AUTH_DEVICE_CREDENTIAL);
        } else {
            // Before API 30 only the legacy validity setting exists, so it is given the same
            // 30-second window.
            builder.setUserAuthenticationValidityDurationSeconds(30);
        }
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        keyGenerator.init(builder.build());
        keyGenerator.generateKey();
    }

    /**
     * 获取安全密钥
     *
     * @return SecretKey
     */
    private SecretKey getSecretKey() throws KeyStoreException, CertificateException, IOException, NoSuchAlgorithmException, UnrecoverableKeyException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // An AndroidKeyStore instance must be loaded with a null parameter before it can be
        // queried.
        keyStore.load(null);
        // The entry has no password; KeyStore.getKey returns null if nothing is stored under the
        // alias.
        return (SecretKey) keyStore.getKey(KEY_STORE_ALIAS, null);
    }

    private Cipher getCipher() throws NoSuchPaddingException, NoSuchAlgorithmException {
        // The transformation has to match the key's parameters; here the constants join to
        // "AES/CBC/PKCS7Padding".
        return Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                + KeyProperties.BLOCK_MODE_CBC + "/"
                + KeyProperties.ENCRYPTION_PADDING_PKCS7);
    }

    /**
     * 生物识别
     */
    public void onBiometric(AppCompatActivity activity) throws Exception {

        initBiometricPrompt(activity);

        if (null == biometricPrompt) {
            return;
        }

        // A negative button is needed because device credential is not an allowed authenticator
        // here; tapping it ends in onAuthenticationError and reports 102.
        biometricPromptInfo = new BiometricPrompt.PromptInfo.Builder()
                //设置可接受的验证方式
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .setConfirmationRequired(true)
                .setTitle(Strings.getString(R.string.App_Lable_Biometric_Authentication, mContext))  //验证界面标题
                .setSubtitle(Strings.getString(R.string.App_Lable_Authenticate_Continue, mContext))
                .setNegativeButtonText(Strings.getString(R.string.App_Lable_Use_Passcode, mContext)) //选择密码登录
                .build();
        // No CryptoObject is attached, so success only means the user passed the prompt.
        biometricPrompt.authenticate(biometricPromptInfo);
    }

    /**
     * 安全的生物识别
     */
    public void onSafetyBiometric(AppCompatActivity activity) throws Exception {
//        1.注册生物识别
//        2.获取密钥
//        3.第一步验证生物是否可用 使用cipher 并设置他的加密方式
//        4.如果验证不可用 则抛出UserNotAuthenticatedException 证明当前设备是系统锁
//        5.打开系统锁验证
//        6.打开系统锁验证成功后的回调 如果有返回数据就代表验证成功 否则验证失败
//        7.第三步
        initBiometricPrompt(activity);

        if (null == biometricPrompt) {
            return;
        }

        // A new key is generated on every call, before the cipher and key are fetched.
        generateSecretKey();

        mCipher = getCipher();

        mSecretKey = getSecretKey();

        biometricPromptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(Strings.getString(R.string.App_Lable_Check_Authenticate, mContext))
                //设置可接受的验证方式
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .setNegativeButtonText(Strings.getString(R.string.App_Lable_Use_Passcode, mContext)) //选择密码登录
                .build();

        try {
            // Cipher.init throws UserNotAuthenticatedException when no qualifying authentication
            // happened in the last 30 seconds, which sends control to the catch below.
            mCipher.init(Cipher.ENCRYPT_MODE, mSecretKey);
            biometricPrompt.authenticate(biometricPromptInfo, new BiometricPrompt.CryptoObject(mCipher));
        } catch (UserNotAuthenticatedException e) {
            // 进入系统设置设备锁界面 需要带 CryptoObject 参数
            KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
            // Null title and description make the system use its default text; the result returns
            // to mConfirmDeviceCredentialLauncher, which retries the cipher init and prompt.
            Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(null, null);
            mConfirmDeviceCredentialLauncher.launch(intent);
        }

    }

}
