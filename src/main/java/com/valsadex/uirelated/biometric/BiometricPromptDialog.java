package com.valsadex.uirelated.biometric;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsadex.orico.R;
import com.valsadex.orico.databinding.LayoutBiometricPromptDialogBinding;
import com.valsadex.uirelated.otherabout.Language.Strings;

/**
 * API 23 指纹验证时显示的对话框 (由 activity.getFragmentManager() 显示)
 * setState: 2 验证未通过, 3 出错, 4 成功 (关闭)
 */
public class BiometricPromptDialog extends DialogFragment {

    private LayoutBiometricPromptDialogBinding binding;
    private OnBiometricPromptDialogActionCallback mCallback;

    public static BiometricPromptDialog newInstance() {
        return new BiometricPromptDialog();
    }

    public void setOnBiometricPromptDialogActionCallback(OnBiometricPromptDialogActionCallback callback) {
        mCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LayoutBiometricPromptDialogBinding.inflate(inflater, container, false);
        binding.fwTitle.setText(Strings.getString(R.string.App_Fingerprint_Verification_Title, getActivity()));
        binding.fwPrompt.setText(Strings.getString(R.string.App_Press_Fingerprint_Verification, getActivity()));
        binding.usePasswordBtn.setText(Strings.getString(R.string.App_Lable_Use_Passcode, getActivity()));
        binding.usePasswordBtn.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onUsePassword();
            }
            dismiss();
        });
        return binding.getRoot();
    }

    public void setState(int state) {
        if (state == 4) {
            dismiss();
        } else if (binding != null) {
            binding.stateTv.setText(Strings.getString(R.string.App_Fingerprint_Verification_Prompt, getActivity()));
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mCallback != null) {
            mCallback.onCancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mCallback != null) {
            mCallback.onDialogDismiss();
        }
    }

    public interface OnBiometricPromptDialogActionCallback {
        void onUsePassword();

        void onCancel();

        void onDialogDismiss();
    }
}
