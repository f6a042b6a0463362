/*
 * Inflates the OK/Cancel bar into this LinearLayout and keeps references to both button views. One
 * click listener serves both buttons. The listener tells them apart by comparing the clicked
 * view's id with the fixed layout ids that the two getters return. Button text starts as the
 * localized OK and Cancel strings and can be replaced at any time with setButtonText.
 */
package com.valsadex.uirelated.otherabout.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;

/**
 * Not a dialog: the OK / Cancel button bar (layout base_dialog) placed inside many dialog layouts.
 * Callers compare v.getId() with getBaseDialogOKbtn() / getBaseDialogCancelbtn().
 */
public class BaseButtonDialog extends LinearLayout {

    private TextView mOkBtn;
    private TextView mCancelBtn;

    public BaseButtonDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so this layout becomes the parent and the findViewById calls below
        // can find the buttons; they must run after this line.
        LayoutInflater.from(context).inflate(R.layout.base_dialog, this, true);
        mOkBtn = findViewById(R.id.basedialog_okbtn);
        mCancelBtn = findViewById(R.id.basedialog_cancelbtn);
        setButtonText(Strings.getString(R.string.App_Button_OK, context),
                Strings.getString(R.string.App_Button_Cancel, context));
    }

    /**
     * The same listener goes on both buttons, so the callback must branch on v.getId().
     */
    public void setBtnOnClickListener(View.OnClickListener listener) {
        mOkBtn.setOnClickListener(listener);
        mCancelBtn.setOnClickListener(listener);
    }

    public void setButtonText(String ok, String cancel) {
        mOkBtn.setText(ok);
        mCancelBtn.setText(cancel);
    }

    /**
     * Returns the layout resource id rather than the view, which is what v.getId() of the clicked
     * button gives.
     */
    public int getBaseDialogOKbtn() {
        return R.id.basedialog_okbtn;
    }

    public int getBaseDialogCancelbtn() {
        return R.id.basedialog_cancelbtn;
    }
}
