/*
 * Shows a result sheet anchored to the bottom of the window for an NFC unlock attempt, with an
 * icon, a title and an optional prompt chosen by one of three states. The state is given at
 * construction (SUCCESS by default) or through setmCurrentStatus, and updateStatus paints it onto
 * the views. onCreate calls updateStatus once, so a state set before show() is applied
 * automatically, while a later change needs an explicit updateStatus call. In the FAILED state the
 * prompt stays hidden until showErrorInfo fills it with a protocol code's description. The close
 * icon dismisses the dialog and then notifies the listener.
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
import com.valsadex.orico.databinding.DialogNfcNoDiskStatusBinding;
import com.valsadex.uirelated.functionview.nfc.protocol.NFCProtocolCode;

public class NfcNoDiskStatusDialog extends Dialog implements View.OnClickListener {

    private DialogNfcNoDiskStatusBinding binding;
    private OnDialogClickListener listener;

    // 状态枚举
    public enum Status {
        SUCCESS,    // 成功
        FAILED,     // 失败
        UNLOCKING   // 解锁中
    }

    // 回调接口
    public interface OnDialogClickListener {
        void onClose();       // 关闭对话框
    }

    /**
     * Must be non-null when updateStatus runs, because a switch on a null enum throws.
     */
    private Status mCurrentStatus;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public NfcNoDiskStatusDialog(@NonNull Context context) {
        this(context, Status.SUCCESS);
    }

    /**
     * 构造函数
     *
     * @param context       上下文
     * @param currentStatus 当前状态
     */
    public NfcNoDiskStatusDialog(@NonNull Context context, Status currentStatus) {
        super(context, R.style.wdDialog);
        this.mCurrentStatus = currentStatus;
    }

    /**
     * Stores the state only. The views change on the next updateStatus call, which needs the
     * dialog to be created.
     */
    public void setmCurrentStatus(Status mCurrentStatus) {
        this.mCurrentStatus = mCurrentStatus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogNfcNoDiskStatusBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Outside touches do not dismiss the sheet, so the close icon is the way to reach the
        // listener.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }

        // 初始化 UI
        updateStatus();

        // 关闭按钮点击事件
        binding.ivClose.setOnClickListener(v -> {
            // Dismisses, then tells the registered listener, if any.
            dismiss();
            if (listener != null) {
                listener.onClose();
            }
        });
    }

    /**
     * 根据当前状态更新 UI 显示
     */
    public void updateStatus() {
        // Each case sets both the icon and the title, so switching states repeatedly leaves no
        // stale values. The prompt is hidden for SUCCESS and FAILED and shown only for UNLOCKING.
        switch (mCurrentStatus) {
            case SUCCESS:
                binding.ivStatus.setImageResource(R.drawable.ic_nfc_success); // 成功图标
                binding.tvStatus.setText(R.string.nfc_device_unlocked);
                binding.tvPrompt.setVisibility(View.GONE); // 隐藏提示
                break;

            case FAILED:
                binding.ivStatus.setImageResource(R.drawable.ic_nfc_error); // 失败图标
                binding.tvStatus.setText(R.string.nfc_unlock_failed);
                binding.tvPrompt.setVisibility(View.GONE); // 隐藏提示，内容由 showErrorInfo 填充
                break;

            case UNLOCKING:
                binding.ivStatus.setImageResource(R.drawable.ic_nfc_lock); // 解锁中图标
                binding.tvStatus.setText("NFCSec SSD"); // 设备名称
                binding.tvPrompt.setVisibility(View.VISIBLE); // 显示提示
                binding.tvPrompt.setText(R.string.nfc_unlocking);
                break;
        }
    }

    /**
     * 显示错误信息
     *
     * @param nfcProtocolCode 协议错误码
     */
    public void showErrorInfo(NFCProtocolCode nfcProtocolCode) {
        // Changes only the prompt, so call it after updateStatus with FAILED, because a later
        // updateStatus hides the prompt again. It needs the dialog created and a non-null code.
        binding.tvPrompt.setVisibility(View.VISIBLE); // 显示详细解释
        binding.tvPrompt.setText(nfcProtocolCode.getDescription());
    }


    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

    }
}
