/*
 * Confirmation dialog for deleting one fingerprint. The constructor inflates the layout, fills the
 * title and both buttons through Strings in the app's chosen language, shows the fingerprint name
 * as the prompt, and wires the buttons. Cancel only closes the dialog. Confirm closes it and then
 * posts DELETE_SUSS to the handler passed in.
 */
package com.valsadex.uirelated.functionview.fingerprintmanage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import com.valsadex.orico.R;
import com.valsadex.orico.databinding.DialogDeleteFingerprintBinding;
import com.valsadex.uirelated.functionview.fingerprintmanage.activity.FingerPrintDetailsActivity;
import com.valsadex.uirelated.otherabout.Language.Strings;

/**
 * 删除指纹确认: 确定后向 handler 发 FingerPrintDetailsActivity.DELETE_SUSS
 */
public class FingerPrintDeleteDialog extends Dialog {

    public FingerPrintDeleteDialog(Context context, String fingerprintName, final Handler handler) {
        super(context, R.style.wdDialog);
        DialogDeleteFingerprintBinding binding = DialogDeleteFingerprintBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.dialogDeleteTitleTv.setText(Strings.getString(R.string.Fingerprint_Manage_Delete, context));
        // The name is shown as given, without translation.
        binding.dialogDeletePromptTv.setText(fingerprintName);
        binding.dialogDeleteCancelTv.setText(Strings.getString(R.string.Fingerprint_Manage_Delete_Cancel, context));
        binding.dialogDeleteDetermineTv.setText(Strings.getString(R.string.Fingerprint_Manage_Delete_Determine, context));
        binding.dialogDeleteCancelTv.setOnClickListener(v -> dismiss());
        binding.dialogDeleteDetermineTv.setOnClickListener(v -> {
            // Dismissed first; the message is handled later on the handler's thread, never inside
            // this click.
            dismiss();
            handler.sendEmptyMessage(FingerPrintDetailsActivity.DELETE_SUSS);
        });
    }
}
