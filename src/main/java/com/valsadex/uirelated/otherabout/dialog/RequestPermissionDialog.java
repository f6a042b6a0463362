/*
 * Shows a titled confirmation dialog with a "don't prompt again" toggle and OK/cancel buttons. The
 * views and listeners are set up in onCreate, and one onClick handles every click. Every way of
 * closing the dialog goes through the overridden dismiss, which saves the toggle under NOT_PROMPT
 * before the confirm callback runs.
 */
package com.valsadex.uirelated.otherabout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsadex.orico.R;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.otherabout.Language.Strings;

public class RequestPermissionDialog extends Dialog implements View.OnClickListener {
    /**
     * Preference key that is set to true when the dialog closes with the toggle selected; it is
     * public so callers can read the flag with the same key.
     */
    public static final String NOT_PROMPT = "NOT_PROMPT";
    private String titleStr;
    private TextView permissionTitle;
    private LinearLayout checkBoxLl;
    private TextView checkBoxTv;
    private ImageView checkBoxImg;
    private Handler handler;
    private BaseButtonDialog mBtnOkOrCancel;
    private OnComfirmInterface onComfirmInterface;

    public RequestPermissionDialog(Context context) {
        super(context);
    }

    /**
     * Applies the wdDialog style; titleStr is only put on screen once onCreate runs.
     */
    public RequestPermissionDialog(Context mContext, String titleStr, OnComfirmInterface onComfirmInterface) {
        super(mContext, R.style.wdDialog);
        this.titleStr = titleStr;
        this.handler = handler;
        this.onComfirmInterface = onComfirmInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_requese_permission);
        permissionTitle = (TextView) findViewById(R.id.permission_title);
        checkBoxLl = (LinearLayout) findViewById(R.id.checkbox_ll);
        checkBoxImg = (ImageView) findViewById(R.id.checkbox_img);
        checkBoxTv = (TextView) findViewById(R.id.checkbox_tv);
        // The image's selected state is the only place the toggle is stored, and it starts
        // unticked each time the view is built.
        checkBoxImg.setSelected(false);
        permissionTitle.setText(titleStr);
        checkBoxTv.setText(Strings.getString(R.string.App_not_promp, getContext()));
        checkBoxLl.setOnClickListener(this);
        mBtnOkOrCancel = (BaseButtonDialog) findViewById(R.id.dialog_universal_button);
        mBtnOkOrCancel.setBtnOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Button ids come from the BaseButtonDialog, so they are compared against its getters
        // rather than fixed R.id values.
        if (v.getId() == mBtnOkOrCancel.getBaseDialogCancelbtn()) {
            dismiss();
        } else if (v.getId() == mBtnOkOrCancel.getBaseDialogOKbtn()) {
            // Dismissing first means the preference is already saved when the caller's confirm
            // logic runs.
            dismiss();
            if (onComfirmInterface != null) {
                onComfirmInterface.onComfirm();
            }
        } else if (v.getId() == R.id.checkbox_ll) {
            // A tap anywhere in the row flips the image's selected state.
            checkBoxImg.setSelected(!checkBoxImg.isSelected());
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss on every path, including cancel and back; it needs checkBoxImg,
        // which is only set in onCreate, so the dialog must have been shown first.
        if (checkBoxImg.isSelected()) {
            WDApplication.getInstance().getSpUtils().putBoolean(NOT_PROMPT, true);
        }
    }

    public interface OnComfirmInterface {
        void onComfirm();
    }

}
