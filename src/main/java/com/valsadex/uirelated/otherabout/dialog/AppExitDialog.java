/*
 * Exit confirmation that uses the theme the caller passes. onCreate inflates the layout, fills the
 * title, message and both bottom buttons from Strings, and wires the buttons. Cancel dismisses; OK
 * logs, dismisses, then finishes the activity.
 */
package com.valsadex.uirelated.otherabout.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.valsadex.orico.R;
import com.valsadex.orico.databinding.DialogAppExitFileBinding;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

/**
 * Back at the home page: asks before leaving. OK closes the home activity, Cancel only the dialog.
 */
public class AppExitDialog extends Dialog {

    private Context mContext;

    /**
     * context must be an Activity, because the OK button casts it in order to finish it.
     */
    public AppExitDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogAppExitFileBinding binding = DialogAppExitFileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.dialogAppExitTitle.setText(Strings.getString(R.string.App_Dialog_Prompt_Label, mContext));
        binding.dialogAppExitContent.setText(Strings.getString(R.string.App_Dialog_Exit_Prompt, mContext));
        binding.dialogBottomButton.dialogBottomButtonOk.setText(Strings.getString(R.string.App_Button_OK, mContext));
        binding.dialogBottomButton.dialogBottomButtonCancel.setText(Strings.getString(R.string.App_Button_Cancel, mContext));
        binding.dialogBottomButton.dialogBottomButtonCancel.setOnClickListener(v -> dismiss());
        binding.dialogBottomButton.dialogBottomButtonOk.setOnClickListener(v -> {
            LogWD.writeMsg(this, 8, "app exit");
            // Dismissed before finish, so the dialog's window is gone before the activity that
            // owns it closes.
            dismiss();
            ((Activity) mContext).finish();
        });
    }
}
