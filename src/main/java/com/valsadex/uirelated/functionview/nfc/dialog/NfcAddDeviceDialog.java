/*
 * Shows a full-width dialog pinned to the bottom of the window with three tappable views, and
 * turns each tap into one call on a caller-supplied listener. The view binding is inflated in
 * onCreate, so the views exist only once the dialog has been shown. The listener can be set before
 * or after that. Each routed tap dismisses the dialog after its callback.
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
import com.valsadex.orico.databinding.DialogNfcAddDeviceBinding;

/**
 * 添加设备选择对话框
 */
public class NfcAddDeviceDialog extends Dialog implements View.OnClickListener {
    
    // 回调接口
    public interface OnDialogClickListener {
        void onAddNew();      // 添加新设备
        void onReAdd();       // 重新添加已有设备
        void onCancel();      // 关闭对话框
    }
    
    /**
     * Assigned only in onCreate, so it stays null until the dialog is first shown.
     */
    private DialogNfcAddDeviceBinding binding;
    private OnDialogClickListener listener;

    
    public NfcAddDeviceDialog(@NonNull Context context) {
        super(context, R.style.wdDialog);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogNfcAddDeviceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        Window window = getWindow();
        if (window != null) {
            // Full width and content height, together with the bottom gravity below, make the
            // window sit as a sheet along the bottom edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 
                           ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        
        binding.layoutAddNew.setOnClickListener(this);
        binding.layoutReAdd.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // With no listener registered, the tap returns here before dismiss(), so the dialog stays
        // open.
        if (listener == null) return;
        
        if (v.getId() == R.id.layout_add_new) {
            listener.onAddNew();
        } else if (v.getId() == R.id.layout_re_add) {
            listener.onReAdd();
        } else if (v.getId() == R.id.iv_close) {
            listener.onCancel();
        }
        
        // Reached for any clicked view once a listener exists, so the dialog closes after the
        // matching callback returns.
        dismiss();
    }
    
    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }
}
