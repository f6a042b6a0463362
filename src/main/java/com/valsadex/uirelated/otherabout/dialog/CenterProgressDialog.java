/*
 * Shows a centred spinner in a dialog with the wdDialog style. The message is fixed when the
 * dialog is constructed, and it is written into the inflated layout's text view when the dialog is
 * first created.
 */
package com.valsadex.uirelated.otherabout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.valsadex.orico.R;
import com.valsadex.orico.databinding.DialogLoadingViewBinding;
import com.valsadex.uirelated.otherabout.Language.Strings;

/**
 * Centred loading spinner with a message ("Loading..." when none is given).
 */
public class CenterProgressDialog extends Dialog {

    private String mMsg;

    public CenterProgressDialog(Context context) {
        this(context, null);
    }

    public CenterProgressDialog(Context context, String msg) {
        super(context, R.style.wdDialog);
        // A null message falls back to the localized loading text, so mMsg is never null by the
        // time onCreate sets it.
        mMsg = msg != null ? msg : Strings.getString(R.string.App_CenterProgress_Loading, context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are inflated here rather than in the constructor, so constructing the dialog
        // builds no views until it is first shown.
        DialogLoadingViewBinding binding = DialogLoadingViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.progressTxt.setText(mMsg);
    }
}
