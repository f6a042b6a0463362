/*
 * Shows a title and a body text, both looked up from string resource ids passed to the
 * five-argument constructor, above an OK and cancel button pair. Cancel only dismisses. OK
 * dismisses and sends BUTTON_CLICK_OK with the constructor's okId boxed in obj, which lets one
 * Handler tell several such dialogs apart. The getters return the two text views, which exist only
 * after onCreate has run.
 */
package com.valsadex.uirelated.otherabout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;

/**
 * 本类是具有标题和内容的dialog类，在初始化对象的时候可以将标题与内容自定义设置
 */
public class GeneralContentDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView mDialogTitle;
    private TextView mDialogContent;
    private BaseButtonDialog mBtnOkOrCancel;
    private Handler mHandler;
    private int mTitleId;
    private int mContentId;
    private int mOkId;
    public static final int BUTTON_CLICK_OK = 210;
    public static final int BUTTON_CLICK_CANCEL = 211;

    public GeneralContentDialog(Context context) {
        super(context);
    }

    public GeneralContentDialog(Context context, Handler mHandler,int titleId, int contentIdb, int okId) {
        super(context, R.style.wdDialog);
        this.mContext = context;
        this.mHandler = mHandler;
        this.mTitleId = titleId;
        this.mContentId = contentIdb;
        this.mOkId = okId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_universal_layout);
        initView();
        initListener();
    }

    private void initView() {
        mDialogTitle = (TextView) findViewById(R.id.dialog_universal_title);
        mDialogTitle.setText(Strings.getString(mTitleId,mContext));
        mDialogContent =(TextView)findViewById(R.id.dialog_universal_content);
        // Made visible here, so the body shows whatever visibility the shared layout gives it.
        mDialogContent.setVisibility(View.VISIBLE);
        mDialogContent.setText(Strings.getString(mContentId,mContext));
        mBtnOkOrCancel = (BaseButtonDialog) findViewById(R.id.dialog_universal_button);
    }
    private void initListener(){
        mBtnOkOrCancel.setBtnOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        // The clicked view's id is compared with the button ids that the button bar reports.
        if(view.getId() == mBtnOkOrCancel.getBaseDialogCancelbtn()){//取消
            dismiss();
        }else if(view.getId() == mBtnOkOrCancel.getBaseDialogOKbtn()){//确定
            dismiss();
            Message m = Message.obtain();
            m.obj = mOkId;
            m.what = BUTTON_CLICK_OK;
            mHandler.sendMessage(m);
        }
    }
    /**
     * Returns null until onCreate has found the view.
     */
    public TextView getmDialogTitle(){
        return mDialogTitle;
    }
    public TextView getmDialogContent() {
        return mDialogContent;
    }
}
