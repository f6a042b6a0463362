/*
 * Shows a "firmware found" dialog with upgrade and ignore buttons. Ignore only dismisses it;
 * upgrade dismisses it and then opens a FirmwareOperationDialog with the same context.
 */
package com.valsadex.uirelated.otherabout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;

public class FindFirmwareDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private BaseButtonDialog mBtnOkOrCancel;
    private TextView mFirmwareTitle;
    private TextView mFirmwareContent;
    private TextView mFirmwarePrompt;

    public FindFirmwareDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_find_firmware);
        // A transparent window background means only the layout's own background shows around the
        // content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mBtnOkOrCancel = (BaseButtonDialog) findViewById(R.id.dialog_universal_button);
        mFirmwareTitle = (TextView) this.findViewById(R.id.find_firmware_title_text);
        mFirmwareContent = (TextView) this.findViewById(R.id.find_firmware_content_text);
        mFirmwarePrompt = (TextView) this.findViewById(R.id.find_firmware_prompt_text);
    }
    private void initData() {
        //点击确认，升级；点击取消，隐藏
        mBtnOkOrCancel.setButtonText(Strings.getString(R.string.New_Firmware_Upgrade, mContext),
                Strings.getString(R.string.New_Firmware_Ignore, mContext));
        mFirmwareTitle.setText(Strings.getString(R.string.New_Firmware_Found, mContext));
        // The content text is formatted with two fixed literal strings, so it reads the same every
        // time the dialog is shown.
        mFirmwareContent.setText(String.format(Strings.getString(R.string.New_Firmware_Found_Content, mContext),
                "2.0.136", "2.0.134"));
        mFirmwarePrompt.setText(Strings.getString(R.string.New_Firmware_Found_Prompt, mContext));
    }

    private void initListener() {
        mBtnOkOrCancel.setBtnOnClickListener(this);
    }

    /**
     * Buttons are matched by the IDs that BaseButtonDialog returns, not by resource constants; a
     * click on any other view does nothing.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == mBtnOkOrCancel.getBaseDialogCancelbtn()) {
            this.dismiss();
        } else if(v.getId() == mBtnOkOrCancel.getBaseDialogOKbtn()){
            this.dismiss();
            FirmwareOperationDialog dialog = new FirmwareOperationDialog(mContext);
            dialog.show();
        }
    }
}
