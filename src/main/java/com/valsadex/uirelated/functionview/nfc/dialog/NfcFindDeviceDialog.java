/*
 * Shows a full-width prompt anchored to the bottom of the window that names a discovered device
 * and offers an add button and a close icon. Either tap is forwarded to a caller-supplied
 * listener, and then the dialog dismisses itself. The binding is inflated in onCreate, so
 * setDeviceName depends on the dialog having been created first. Touches outside the window do not
 * close it, so the two controls are the exits that reach the listener.
 */
package com.valsadex.uirelated.functionview.nfc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.valsadex.orico.R;
import com.valsadex.orico.databinding.DialogNfcDiscoverDeviceBinding;

/**
 * NFC 发现设备对话框
 * 提示用户可以添加 NFC 设备
 */
public class NfcFindDeviceDialog extends Dialog implements View.OnClickListener {

    private DialogNfcDiscoverDeviceBinding binding;
    private OnDialogClickListener listener;

    // 回调接口
    public interface OnDialogClickListener {
        void onAddDevice();   // 添加设备
        void onClose();       // 关闭对话框
    }

    public NfcFindDeviceDialog(@NonNull Context context) {
        super(context, R.style.wdDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogNfcDiscoverDeviceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Outside touches are ignored so that closing goes through the buttons. A back press is
        // not blocked here.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                           ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }

        binding.ivClose.setOnClickListener(this);
        binding.btnAddDevice.setOnClickListener(this);
    }

    /**
     * 设置设备名称
     */
    public void setDeviceName(String deviceName) {
        // Requires onCreate to have run, since binding is assigned there. The null check guards
        // only the view, not binding itself.
        if (binding.tvDeviceName != null) {
            binding.tvDeviceName.setText(deviceName);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener the tap is ignored and the dialog stays open.
        if (listener == null) return;

        if (v.getId() == R.id.btn_add_device) {
            listener.onAddDevice();
        } else if (v.getId() == R.id.iv_close) {
            listener.onClose();
        }

        dismiss();
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }
}
