/*
 * Progress dialog whose single text can be changed while it is shown. The view is inflated in the
 * constructor, so setText works before or after show.
 */
package com.valsadex.uirelated.functionview.fingerprintmanage.dialog;

import android.app.Dialog;
import android.content.Context;

import com.valsadex.orico.R;
import com.valsadex.orico.databinding.DialogPartitionBinding;

/**
 * 分区/加密进行中的进度框
 */
public class PartitionProgressDialog extends Dialog {

    private final DialogPartitionBinding binding;

    public PartitionProgressDialog(Context context) {
        super(context, R.style.wdDialog);
        binding = DialogPartitionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Back and outside taps do not close it, so the caller must dismiss it.
        setCancelable(false);
    }

    public void setText(String text) {
        binding.progressTxt.setText(text);
    }
}
