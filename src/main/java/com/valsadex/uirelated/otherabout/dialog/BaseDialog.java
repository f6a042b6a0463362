/*
 * Forwards its two constructors to Dialog unchanged, so the app's dialogs share one base type
 * without any added behaviour.
 */
package com.valsadex.uirelated.otherabout.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Common base of the app's own dialogs (DeleteEndDialog, DeviceCopyAndCutDialog).
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
