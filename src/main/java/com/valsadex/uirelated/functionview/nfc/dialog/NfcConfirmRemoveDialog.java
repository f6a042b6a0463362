/*
 * Two-button confirmation for removing an NFC device. The layout is inflated in onCreate, and both
 * buttons go to one onClick. That handler always dismisses the dialog first, then reports confirm
 * or cancel to the listener if one is set.
 */
package com.valsadex.uirelated.functionview.nfc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.valsadex.orico.R;
import com.valsadex.orico.databinding.DialogNfcConfirmRemoveBinding;

/**
 * 确认移除 NFC 设备对话框
 */
public class NfcConfirmRemoveDialog extends Dialog implements View.OnClickListener {

    // 回调接口
    public interface OnDialogClickListener {
        void onConfirm();   // 确认移除
        void onCancel();    // 取消
    }

    private OnDialogClickListener listener;

    public NfcConfirmRemoveDialog(@NonNull Context context) {
        super(context, R.style.wdDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogNfcConfirmRemoveBinding binding = DialogNfcConfirmRemoveBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnCancel.setOnClickListener(this);
        binding.btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Without a listener, either button only dismisses.
        if (listener == null) return;
        if (v.getId() == R.id.btn_confirm) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }

    /**
     * Can be set before or after show, since onClick reads the field on each tap.
     */
    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }
}
