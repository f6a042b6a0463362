/*
 * Verifies the user by biometrics and reports the outcome to the onBiometricPromptListener
 * inherited from BiometricPromptBase. onBiometric first requires a secure lock screen. On API 28
 * and later it asks the androidx BiometricManager whether weak biometrics are usable and then runs
 * the platform BiometricPrompt; below 28 it checks fingerprint hardware and enrolment through
 * FingerprintManager and shows its own BiometricPromptDialog. Outcomes map to onIdentifySuccess,
 * onIdentifyNotRegister, or onIdentifyFailure with 101 when authentication cannot start and 102
 * when an attempt fails or errors. The prompt and current CancellationSignal are static, so
 * cancel() stops whichever session started last.
 */
package com.valsadex.logicrelated.function.biometric_bluetooth.biometric;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;

import com.valsadex.orico.R;
import com.valsadex.uirelated.biometric.BiometricPromptDialog;
import com.valsadex.uirelated.biometric.CryptoObjectHelper;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

public class BiometricPromptFaceManager extends BiometricPromptBase {

    private static final String TAG = "BiometricPromptManager2";

    private FingerprintManager mFingerprintManager;
    private static CancellationSignal mCancellationSignal;
    private BiometricPromptDialog mDialog;

    private static BiometricPrompt mBiometricPrompt;
    private static BiometricPrompt.AuthenticationCallback mAuthenticationCallback;

    public static BiometricPromptFaceManager getInstance() {
        return BiometricPromptManagerHolder.manager;
    }

    private static class BiometricPromptManagerHolder {
        static BiometricPromptFaceManager manager = new BiometricPromptFaceManager();
    }

    private BiometricPromptFaceManager() {
        super();
    }

    /**
     * 取消识别
     */
    public void cancel() {
        // Before any session has started the signal is null, and cancelling does nothing. On the
        // fingerprint path, cancelling also dismisses the dialog through the signal's listener,
        // and the callback ignores the resulting cancel error.
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
        }
    }

    /**
     * 开启识别
     */
    public void onBiometric(AppCompatActivity activity, Context context) {
        checkBiometric(activity, context);
    }

    /**
     * 检测权限等等
     */
    private void checkBiometric(AppCompatActivity activity, Context context) {
        // With no PIN, pattern or password set, the result is reported as not registered and no
        // prompt is shown.
        if (!isKeyguardSecure(activity)) {
            if (onBiometricPromptListener != null) {
                onBiometricPromptListener.onIdentifyNotRegister();
            }
            return;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            LogWD.writeMsg(this, 8, " 9.0以上，使用BiometricManager api ");
            BiometricManager biometricManager = BiometricManager.from(activity);
            int canAuthenticate = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
            LogWD.writeMsg(this, 8, " biometricManager.canAuthenticate code :" + canAuthenticate);
            // BIOMETRIC_SUCCESS starts the prompt, while unknown status and no enrolment count as
            // not registered. Any other code, such as no hardware or hardware unavailable, reports
            // failure 101.
            switch (canAuthenticate) {
                case BiometricManager.BIOMETRIC_SUCCESS:
                    version28(activity, context);
                    break;
                case BiometricManager.BIOMETRIC_STATUS_UNKNOWN:
                    if (onBiometricPromptListener != null) {
                        onBiometricPromptListener.onIdentifyNotRegister();
                    }
                    break;
                case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                    if (onBiometricPromptListener != null) {
                        onBiometricPromptListener.onIdentifyNotRegister();
                    }
                    break;
                default:
                    if (onBiometricPromptListener != null) {
                        onBiometricPromptListener.onIdentifyFailure(101);
                    }
                    break;
            }
        } else {
            LogWD.writeMsg(this, 8, " 9.0之下无face api 检测指纹 ");
            LogWD.writeMsg(this, 8, " 检测硬件是否支持指纹 ");
            // Both helpers return false on API 28 and later and on any exception, so they give a
            // real answer only in this pre-28 branch.
            if (!isHardwareDetected(activity)) {
                if (onBiometricPromptListener != null) {
                    onBiometricPromptListener.onIdentifyFailure(101);
                }
                return;
            }
            LogWD.writeMsg(this, 8, " 检测是否注册了指纹");
            if (!hasEnrolledFingerprints(activity)) {
                if (onBiometricPromptListener != null) {
                    onBiometricPromptListener.onIdentifyNotRegister();
                }
                return;
            }
            //低于28的版本走指纹识别
            version23(activity, context);
        }
    }

    private void version28(AppCompatActivity activity, Context context) {

        // Built once and cached in a static field, so the title, description and button text are
        // resolved from the context only on the first call; later calls reuse them.
        if (mBiometricPrompt == null) {
            mBiometricPrompt = new BiometricPrompt.Builder(activity)
                    .setTitle(Strings.getString(R.string.App_Lable_Biometric_Authentication,context))
                    .setDescription(Strings.getString(R.string.App_Lable_Authenticate_Continue, context))
                    .setNegativeButton(Strings.getString(R.string.App_Button_Cancel,context), activity.getMainExecutor(), new DialogInterface.OnClickListener() { //必须设置否则没法关闭dialog
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .build();
        }

        // A fresh signal is made per call because one already cancelled by an earlier session
        // would stop the new authentication before it starts.
        mCancellationSignal = new CancellationSignal();
        //dialog 取消时的回调
        mCancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {
                Log.i(TAG, "Canceled");
            }
        });

        //初始化 AuthenticationCallback
        mAuthenticationCallback = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                Log.i(TAG, "onAuthenticationError" + " errString=" + errString + ", errorCode=" + errorCode);
                // Any error not listed here, including cancellation through the signal, falls to
                // the last branch and is reported as 102. The fingerprint path instead ignores
                // cancellations.
                if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_NO_BIOMETRICS) {
                    //指纹没有注册
                    if (onBiometricPromptListener != null) {
                        onBiometricPromptListener.onIdentifyNotRegister();
                    }
                } else if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_HW_UNAVAILABLE || errorCode == BiometricPrompt.BIOMETRIC_ERROR_HW_NOT_PRESENT) {
                    //硬件不可用或不存在
                    if (onBiometricPromptListener != null) {
                        onBiometricPromptListener.onIdentifyFailure(101);
                    }
                } else {
                    if (onBiometricPromptListener != null) {
                        onBiometricPromptListener.onIdentifyFailure(102);
                    }
                }
            }

            //认证成功
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                Log.i(TAG, "onAuthenticationSucceeded " + result.toString());

                //验证成功
                if (onBiometricPromptListener != null) {
                    onBiometricPromptListener.onIdentifySuccess();
                }
            }

            //认证失败
            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                Log.i(TAG, "onAuthenticationFailed ");
                // The platform keeps the prompt open after a non-matching attempt, so this can
                // fire several times in one session. The listener may therefore get several 102
                // failures before a success or error.
                if (onBiometricPromptListener != null) {
                    onBiometricPromptListener.onIdentifyFailure(102);
                }
            }
        };

        // Callbacks run on the activity's main executor, so the listener is called on the main
        // thread.
        mBiometricPrompt.authenticate(mCancellationSignal, activity.getMainExecutor(), mAuthenticationCallback);
    }

    private void version23(AppCompatActivity activity, Context context) {
        // A new dialog is made per call. This class takes no action on the dialog's cancel,
        // dismiss or use-password events, so only the signal and the fingerprint callback end a
        // session here.
        mDialog = BiometricPromptDialog.newInstance();
        mDialog.setOnBiometricPromptDialogActionCallback(new BiometricPromptDialog.OnBiometricPromptDialogActionCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onDialogDismiss() {

            }

            @Override
            public void onUsePassword() {

            }
        });
        mDialog.show(activity.getFragmentManager(), "BiometricPromptApi23");
        mCancellationSignal = new CancellationSignal();
        mCancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {
                mDialog.dismiss();
            }
        });
        FingerprintManageCallbackImpl fingerprintManageCallbackImpl = new FingerprintManageCallbackImpl();
        try {
            CryptoObjectHelper cryptoObjectHelper = new CryptoObjectHelper();
            // Runs with flags 0 and a null handler. Any exception while building the crypto object
            // or starting authentication closes the dialog and reports failure 101, since the
            // session never began.
            getFingerprintManager(activity).authenticate(cryptoObjectHelper.buildCryptoObject(), mCancellationSignal, 0, fingerprintManageCallbackImpl, null);
        } catch (Exception e) {
            LogWD.writeMsg(this, 8, "FingerprintManage.authenticate:  " + e.toString());
            mDialog.dismiss();
            if (onBiometricPromptListener != null) {
                onBiometricPromptListener.onIdentifyFailure(101);
            }
            e.printStackTrace();
        }
    }

    private FingerprintManager getFingerprintManager(Context context) {
        if (mFingerprintManager == null) {
            // Looked up once and kept by the singleton, so the context of the first call supplies
            // it.
            mFingerprintManager = context.getSystemService(FingerprintManager.class);
        }
        return mFingerprintManager;
    }

    //23版本的指纹识别相关
    private class FingerprintManageCallbackImpl extends FingerprintManager.AuthenticationCallback {
        /**
         * 指纹解锁错误
         */
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            super.onAuthenticationError(errorCode, errString);
            LogWD.writeMsg(this, 8, "onAuthenticationError()  errorCode: " + errorCode + "  errString:" + errString);
            // 如果是操作被取消 或者 用户主动取消
            if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED || errorCode == FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED) {
                // 取消时不做任何处理
                return;
            }
            // Dialog states are passed to BiometricPromptDialog as they stand: 3 here, 2 for a
            // non-matching finger, 4 for success. Any error other than cancellation ends the
            // session with 102, while cancellation by cancel() or the user returns earlier, so the
            // listener hears nothing.
            mDialog.setState(3);
            if (onBiometricPromptListener != null) {
                onBiometricPromptListener.onIdentifyFailure(102);
            }
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            LogWD.writeMsg(this, 8, "onAuthenticationFailed()");
            // A non-matching finger only updates the dialog and does not notify the listener, so
            // the user can retry in the same session. The API 28 path instead reports each miss.
            mDialog.setState(2);
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            super.onAuthenticationHelp(helpCode, helpString);
            LogWD.writeMsg(this, 8, "onAuthenticationHelp()  helpCode: " + helpCode + "  helpString:" + helpString);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            LogWD.writeMsg(this, 8, "onAuthenticationSucceeded()");
            // Success sets dialog state 4 and then notifies the listener; the dialog is not
            // dismissed here.
            mDialog.setState(4);
            if (onBiometricPromptListener != null) {
                onBiometricPromptListener.onIdentifySuccess();
            }
        }
    }

    /**
     * 判断是否设置了锁屏密码
     */
    public boolean isKeyguardSecure(AppCompatActivity activity) {
        KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        // True when a PIN, pattern or password is set, as KeyguardManager defines it.
        if (keyguardManager.isKeyguardSecure()) {
            return true;
        }
        return false;
    }

    /**
     * 判断指纹硬件是否支持指纹识别
     */
    public boolean isHardwareDetected(AppCompatActivity activity) {
        try {
            if (Build.VERSION.SDK_INT < 28) {
                return getFingerprintManager(activity).isHardwareDetected();
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 判断  是否 录入指纹
     */
    public boolean hasEnrolledFingerprints(AppCompatActivity activity) {
        try {
            if (Build.VERSION.SDK_INT < 28) {
                return getFingerprintManager(activity).hasEnrolledFingerprints();
            }
        } catch (Exception e) {
        }
        return false;
    }
}
