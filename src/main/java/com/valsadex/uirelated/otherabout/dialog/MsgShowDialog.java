/*
 * Shows a message with an OK button and an optional cancel button. Both the layout and the results
 * depend on a show type. The text and the type are read in onCreate to fill the view and decide
 * which buttons appear. The type is read again on every click to pick the action. For the download
 * and memory types, that action sends DU_MSG_OVERRIDE or DU_MSG_NOOVERRIDE to the Handler set
 * through setHandler.
 */
package com.valsadex.uirelated.otherabout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;

public class MsgShowDialog extends Dialog {

    private Button btnok;

    private Button btncancel;

    private TextView tvMsgShow;
    private String msgShow = "";

    /**
     * Defaults to the wifi type, where OK only dismisses and cancel stays hidden.
     */
    private int mShowType = SHOWTYPLE_WIFI;
    public static final int SHOWTYPLE_WIFI = 101;
    public static final int SHOWTYPLE_DOWN = 102;
    public static final int SHOWTYPLE_MEMORY = 103;
    public static final int SHOWTYPLE_MSG = 104;
    public static final int SHOWTYPLE_DISK = 105;
    public static final int DU_MSG_NOOVERRIDE = 1010;
    public static final int DU_MSG_OVERRIDE = 1011;
    private Handler mHandler;
    private Context context;

    public MsgShowDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
    }
    public MsgShowDialog(Context context) {
        super(context);
        this.context=context;
    }

    public void dialogDismiss() {
        this.dismiss();
    }
    /**
     * Copies a message set after creation into the view; onCreate must have run first.
     */
    public void setTV(){
        tvMsgShow.setText(msgShow);
    }
    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setBtnCancel(int show){
        btncancel.setVisibility(show);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_show_dialog);

        btnok = (Button)this.findViewById(R.id.msl_layout_btn_ok);
        btncancel = (Button)this.findViewById(R.id.msl_layout_btn_cancel);
        tvMsgShow = (TextView)this.findViewById(R.id.msl_layout_tv_show);

        btnok.setOnClickListener(on_Click);
        btncancel.setOnClickListener(on_Click);

        tvMsgShow.setText(this.msgShow);

        // Cancel starts hidden for every type and is shown again only for the download type. The
        // disk type also hides OK, which leaves no visible button.
        btncancel.setVisibility(View.GONE);
        switch(mShowType) {
            case SHOWTYPLE_WIFI:
            case SHOWTYPLE_MEMORY:
            case SHOWTYPLE_MSG:
                break;
            case SHOWTYPLE_DOWN:
                btncancel.setVisibility(View.VISIBLE);
                break;
            case SHOWTYPLE_DISK:
                btnok.setVisibility(View.GONE);
                break;
        }
        // Button labels are set last from localized strings, using the context stored by the
        // constructor.
        setBtnValue();
    }
    public void setBtnValue(){
        btnok.setText(Strings.getString(R.string.App_Button_OK, context));
        btncancel.setText(Strings.getString(R.string.App_Button_Cancel, context));
    }
    View.OnClickListener on_Click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.msl_layout_btn_cancel) {
                cancelTypeHandle();
            } else if(v.getId() == R.id.msl_layout_btn_ok) {
                okTypeHandle();
            }
        }
    };

    public String getMsgShow() {
        return msgShow;
    }

    public void setMsgShow(String msgShow) {
        this.msgShow = msgShow;
    }

    public int getShowType() {
        return mShowType;
    }

    public void setShowType(int showType) {
        mShowType = showType;
    }

    /**
     * The wifi type returns at once, and only the download type acts on cancel: it dismisses and
     * sends DU_MSG_NOOVERRIDE. Other types ignore the click, although cancel is visible only for
     * the download type unless setBtnCancel shows it.
     */
    private void cancelTypeHandle() {
        if(mShowType == SHOWTYPLE_WIFI) {
            return;
        } if(mShowType == SHOWTYPLE_DOWN) {
            dialogDismiss();
            mHandler.sendEmptyMessage(DU_MSG_NOOVERRIDE);
        }
    }

    /**
     * OK dismisses for the wifi, download, memory and msg types. Download then sends
     * DU_MSG_OVERRIDE and memory sends DU_MSG_NOOVERRIDE. For example, a memory-type dialog
     * answers OK with the same code a download-type dialog sends on cancel. The disk type has no
     * branch here.
     */
    private void okTypeHandle() {
        if(mShowType == SHOWTYPLE_WIFI) {
            dialogDismiss();
        } else if(mShowType == SHOWTYPLE_DOWN) {
            dialogDismiss();
            mHandler.sendEmptyMessage(DU_MSG_OVERRIDE);
        } else if(mShowType == SHOWTYPLE_MEMORY) {
            dialogDismiss();
            mHandler.sendEmptyMessage(DU_MSG_NOOVERRIDE);
        } else if(mShowType == SHOWTYPLE_MSG) {
            dialogDismiss();
        }
    }

    public Handler getHandler() {
        return mHandler;
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }
}
