/*
 * Asks whether to install newer firmware, showing the device's current version and the new one in
 * a formatted prompt. OK dismisses and sends BUTTON_CLICK_OK as an empty message to the Handler
 * given at construction. Cancel only dismisses, so the caller receives nothing when the user
 * declines. Because the dialog is not cancelable, these two buttons are the only way to close it.
 */
package com.valsadex.uirelated.otherabout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;

/**
 * 固件升级提示对话框
 */
public class FwUpDialog extends Dialog implements View.OnClickListener {

    /**
     * Sent as the what of an empty message, so the Handler gets no other data with it.
     */
    public static final int BUTTON_CLICK_OK = 20000;

    private String deviceFw;
    private String newFw;

    private TextView fw_prompt;

    private TextView firm;

    private TextView mCancel;

    private Handler mHandler;

    public FwUpDialog(Context context, String deviceFw, String newFw, Handler mHandler) {
        super(context, R.style.wdDialog);
        this.deviceFw = deviceFw;
        this.newFw= newFw;
        this.mHandler = mHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_fw_up);
        setCancelable(false);

        initView();

        initListener();
    }

    private void initView() {
        fw_prompt= findViewById(R.id.dialog_fw_up_prompt_tv);
        firm= findViewById(R.id.dialog_fw_up_frim);
        mCancel= findViewById(R.id.dialog_fw_up_cancel);

        // The localized string is a format pattern: deviceFw fills its first placeholder and newFw
        // its second.
        fw_prompt.setText(String.format(Strings.getString(R.string.New_Firmware_Found_Content, getContext()),deviceFw,newFw));
        firm.setText(Strings.getString(R.string.App_Button_OK, getContext()));
        mCancel.setText(Strings.getString(R.string.App_Button_Cancel, getContext()));
    }

    private void initListener() {
        firm.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dialog_fw_up_frim) {
            dismiss();
            mHandler.sendEmptyMessage(BUTTON_CLICK_OK);
        } else if (id == R.id.dialog_fw_up_cancel) {
            dismiss();
        }
    }
}
