/*
 * Shows a title-only confirmation on the shared universal layout, with that layout's edit field
 * made non-focusable. Either button is reported to an optional Handler. Both buttons dismiss
 * first; then, if a Handler was given, they send BUTTON_CLICK_OK or BUTTON_CLICK_CANCEL. The
 * message carries the caller's tag boxed in obj and, when a nonzero type was given, that type in
 * arg1. The tag is -1 unless setTag is called before the click.
 */
package com.valsadex.uirelated.otherabout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;

public class GeneralDialog extends Dialog implements View.OnClickListener {

    private BaseButtonDialog mBtnOkOrCancel;
    private Context mContext;
    private TextView mDialogTitle;
    private Handler mHandler;
    private int mTitleId;
    private int tag=-1;
    public static final int BUTTON_CLICK_OK=2200;
    public static final int BUTTON_CLICK_CANCEL=2201;
    /**
     * Zero, which the four-argument constructor leaves in place, means no type is attached. arg1
     * then stays 0 from Message.obtain.
     */
    private int mType;

    public GeneralDialog(Context context) {
        super(context);
    }

    public GeneralDialog(Context context, int theme, Handler mHandler, int titleId) {
        super(context, theme);
        this.mContext = context;
        this.mHandler = mHandler;
        this.mTitleId = titleId;
    }

    public GeneralDialog(Context mContext, int theme, Handler mHandler, int titleId, int type) {
        super(mContext,theme);
        this.mContext=mContext;
        this.mHandler=mHandler;
        this.mTitleId=titleId;
        this.mType=type;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_universal_layout);
        initView();
        initListener();
    }

    private void initView() {
        mDialogTitle =  this.findViewById(R.id.dialog_universal_title);
        mDialogTitle.setText(Strings.getString(mTitleId,mContext));
        mBtnOkOrCancel = (BaseButtonDialog) findViewById(R.id.dialog_universal_button);
        EditText et_content= this.findViewById(R.id.dialog_universal_edit);
        // The edit field cannot take focus, so it accepts no input in this title-only dialog.
        et_content.setFocusable(false);
    }
    private void initListener(){
        mBtnOkOrCancel.setBtnOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        if(v.getId()==mBtnOkOrCancel.getBaseDialogCancelbtn()){
            dismiss();
            // With no Handler, a click only dismisses the dialog.
            if(mHandler!=null){
                Message message=Message.obtain();
                message.what=BUTTON_CLICK_CANCEL;
                message.obj=tag;
                if(mType!=0){
                    message.arg1=mType;
                }
                mHandler.sendMessage(message);
            }

        }else if(v.getId()==mBtnOkOrCancel.getBaseDialogOKbtn()){
            dismiss();
            if(mHandler!=null){
                Message message=Message.obtain();
                message.what=BUTTON_CLICK_OK;
                message.obj=tag;
                if(mType!=0){
                    message.arg1=mType;
                }

                mHandler.sendMessage(message);
            }
        }


    }

    /**
     * The value is read when the click message is built, so it must be set before the click.
     */
    public void setTag(int tag) {
        this.tag = tag;
    }
}
