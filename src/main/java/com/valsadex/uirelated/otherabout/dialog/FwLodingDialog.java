/*
 * Shows a non-cancelable waiting dialog during a firmware upgrade. It opens with a spinning
 * progress bar and a prompt. The caller later ends the wait with fwUpSuss or fwUpErr, each of
 * which hides the bar, shows a result icon and replaces the prompt. Both result methods use views
 * found in initView, so they work only after the dialog has been shown, which is when onCreate
 * runs.
 */
package com.valsadex.uirelated.otherabout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;

/**
 * 固件升级加载对话框
 */
public class FwLodingDialog extends Dialog {

    private TextView promptTv;

    private ProgressBar progressBar;

    private ImageView progressSuss;

    public FwLodingDialog(Context context) {
        super(context, R.style.wdDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_fw_loding);
        // Neither the back key nor an outside touch closes it; the caller has to dismiss it.
        setCancelable(false);


        initView();


    }

    private void initView() {
        promptTv = findViewById(R.id.dialog_fw_up_tv);
        promptTv.setText(Strings.getString(R.string.Upgrade_Firmware_Prompt, getContext()));


        progressBar = (ProgressBar) findViewById(R.id.progress_loading);
        progressSuss = (ImageView) findViewById(R.id.progress_suss);

        // The starting state is set here, so the layout's own visibility settings do not decide
        // it.
        progressBar.setVisibility(View.VISIBLE);
        progressSuss.setVisibility(View.GONE);
    }

    public void fwUpSuss() {
        promptTv.setText(Strings.getString((R.string.Upgrade_Firmware_End_Prompt), getContext()));
        progressBar.setVisibility(View.GONE);
        progressSuss.setVisibility(View.VISIBLE);
        progressSuss.setImageResource(R.drawable.ic_fw_up_suss);
    }

    /**
     * Uses the same ImageView as the success case, swapping only the text and the icon.
     */
    public void fwUpErr() {
        promptTv.setText(Strings.getString((R.string.Upgrade_Firmware_Err), getContext()));
        progressBar.setVisibility(View.GONE);
        progressSuss.setVisibility(View.VISIBLE);
        progressSuss.setImageResource(R.drawable.ic_fw_up_err);
    }
}
