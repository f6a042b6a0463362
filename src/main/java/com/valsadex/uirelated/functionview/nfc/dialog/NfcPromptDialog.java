/*
 * Result prompt whose title and message come from showText and whose retry button only closes it.
 */
package com.valsadex.uirelated.functionview.nfc.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.valsadex.orico.R;
import com.valsadex.orico.databinding.DialogNfcPromptBinding;

/**
 * NFC 操作结果提示 (标题, 提示, 重试关闭)
 */
public class NfcPromptDialog extends Dialog {

    private final DialogNfcPromptBinding binding;

    public NfcPromptDialog(@NonNull Context context) {
        super(context, R.style.wdDialog);
        // 调用方 show() 之后才设置文字, 所以在构造时就建好视图
        binding = DialogNfcPromptBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.retry.setOnClickListener(v -> dismiss());
    }

    /**
     * Replaces both texts on each call, so one dialog can be reused for successive results.
     */
    public void showText(String title, String prompt) {
        binding.title.setText(title);
        binding.prompt.setText(prompt);
    }
}
