/*
 * Success dialog that back and outside taps cannot cancel. onCreate sets the layout and translated
 * texts. Its only button dismisses the dialog and posts message 33 to the handler given at
 * construction.
 */
package com.valsadex.uirelated.otherabout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.valsadex.orico.R;
import com.valsadex.orico.databinding.DialogAddLockSussBinding;
import com.valsadex.uirelated.otherabout.Language.Strings;

/**
 * "Password set" after encrypting the disk. OK sends 33 (close page) to the caller's handler.
 */
public class AddLockSussDialog extends Dialog {

    private Context mContext;
    private Handler mHandler;

    public AddLockSussDialog(Context context, Handler handler) {
        super(context, R.style.wdDialog);
        mContext = context;
        mHandler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogAddLockSussBinding binding = DialogAddLockSussBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The user can close it only with OK, which is the one place message 33 is sent from here.
        setCancelable(false);
        binding.dialogAddLockTitle.setText(Strings.getString(R.string.App_Add_Lock_Suss, mContext));
        binding.dialogAddLockOkbtn.setText(Strings.getString(R.string.App_Button_OK, mContext));
        binding.dialogAddLockOkbtn.setOnClickListener(v -> {
            dismiss();
            mHandler.sendEmptyMessage(33);
        });
    }
}
