/*
 * Shows a dialog with a multi-line text box for a description before an image upload, and hands
 * the trimmed text to a listener when OK is pressed. onCreate inflates the shared universal
 * layout, binds its views, fills the title and hint, and then wires the buttons. Cancel only
 * dismisses the dialog, while OK reports the text and then dismisses.
 */
package com.valsadex.uirelated.functionview.filemanager.fileshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.BaseButtonDialog;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;

public class UploadImageInputDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private TextView mDialogTitle;
    private LinearLayout mDialogEditTextLl;
    private EditText mDialogEditText;
    private TextView mDialogHintText;
    private BaseButtonDialog mBtnOkOrCancel;
    private OnUploadConfirmListener mListener;

    public UploadImageInputDialog(Context context,OnUploadConfirmListener listener){
        super(context, R.style.wdDialog);
        mContext = context;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_universal_layout);

        // The order matters because initData and initListener both use the views that initView
        // finds, so running them first would dereference null fields.
        initView();
        initData();
        initListener();
    }
    private void initView(){
        mDialogTitle = findViewById(R.id.dialog_universal_title);
        mDialogEditTextLl = findViewById(R.id.dialog_universal_edit_ll);
        mDialogEditText = findViewById(R.id.dialog_universal_edit);
        mDialogHintText = findViewById(R.id.dialog_universal_content);
        mBtnOkOrCancel = findViewById(R.id.dialog_universal_button);
    }
    private void initData(){
        mDialogTitle.setText(Strings.getString(R.string.Upload_Image_Input_Title,mContext));
        mDialogEditTextLl.setVisibility(View.VISIBLE);
        // The universal layout also has a plain text line, and hiding it leaves only the title,
        // the edit box and the buttons.
        mDialogHintText.setVisibility(View.GONE);
        mDialogEditText.setSingleLine(false);
        mDialogEditText.setMaxLines(4);
        mDialogEditText.setHint(Strings.getString(R.string.Upload_Image_Input_Hint,mContext));

        mDialogEditText.addTextChangedListener(new TextWatcher() {
            private static final int MAX_LENGTH = 500;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting text inside afterTextChanged fires this watcher once more, but the text
                // is then exactly 500 long, so the second pass does nothing. Pasting 520
                // characters, for example, keeps the first 500.
                if (s != null && s.length() > MAX_LENGTH) {
                    s.delete(MAX_LENGTH, s.length());
                }
            }
        });

        UtilTools.showKeyboard(mDialogEditText);
    }
    private void initListener(){
        mBtnOkOrCancel.setBtnOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == mBtnOkOrCancel.getBaseDialogCancelbtn()){
            dismiss();
        } else if(view.getId() == mBtnOkOrCancel.getBaseDialogOKbtn()) {
            // Spaces around the text are dropped, so an entry of only blanks reaches the listener
            // as an empty string instead of being rejected.
            String inputText = mDialogEditText.getText() == null ? "" : mDialogEditText.getText().toString().trim();
            // A null listener is allowed, and OK then just closes the dialog.
            if (mListener != null) {
                mListener.onConfirm(inputText);
            }
            dismiss();
        }

    }

    /**
     * Receives the trimmed description once per OK press, just before the dialog is dismissed.
     */
    public interface OnUploadConfirmListener {
        void onConfirm(String description);
    }
}
