/*
 * Asks whether to resume playback and reports the answer to the player screen through its Handler
 * as bare message codes. Showing the dialog arms a delayed 48. Dismissing it cancels that message.
 * A button tap dismisses the dialog, sends 32 for OK or 16 otherwise, and then sends 48. The
 * Handler is shared with the screen, so the codes must match what that screen's handler expects.
 */
package com.valsadex.uirelated.filenodeopen.videoplay.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.BaseButtonDialog;

/**
 * 是否从上次的位置续播: 取消发16, 确定发32, 之后都发48继续播放;
 * 一直不选时到时自动发48(界面关闭对话框并从头暂停)
 */
public class ReplayVideoDialog extends Dialog implements View.OnClickListener {

    /**
     * Handler delays are in milliseconds, so 10 * 1000 gives the user 10 seconds before the
     * automatic 48.
     */
    private static final int AUTO_TIME = 10 * 1000;
    private Context mContext;
    private Handler mHandler;
    private BaseButtonDialog mBtnOkOrCancel;

    public ReplayVideoDialog(Context context, Handler handler) {
        super(context, R.style.wdDialog);
        mContext = context;
        mHandler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_universal_layout);
        ((TextView) findViewById(R.id.dialog_universal_title)).setText(Strings.getString(R.string.App_Dialog_Prompt_Label, mContext));
        // 没有对应的字符串资源
        ((TextView) findViewById(R.id.dialog_universal_content)).setText("Continue from where you left off?");
        findViewById(R.id.dialog_universal_edit).setVisibility(View.GONE);
        mBtnOkOrCancel = findViewById(R.id.dialog_universal_button);
        mBtnOkOrCancel.setBtnOnClickListener(this);
    }

    public void dialogShow() {
        show();
        // Any pending 48 is removed first, so showing the dialog twice still leaves only one timer
        // running.
        mHandler.removeMessages(48);
        mHandler.sendEmptyMessageDelayed(48, AUTO_TIME);
    }

    public void dialogDismiss() {
        // The pending 48 is cancelled before dismissing, so a dialog closed in code does not send
        // a late 48.
        mHandler.removeMessages(48);
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // dialogDismiss runs first, which cancels the timed 48, so after a tap only the 48 below
        // is sent.
        dialogDismiss();
        // The choice is sent before 48, and undelayed messages on one Handler run in send order,
        // so the screen sees 32 or 16 first; for example, tapping OK queues 32 and then 48.
        mHandler.sendEmptyMessage(v.getId() == mBtnOkOrCancel.getBaseDialogOKbtn() ? 32 : 16);
        mHandler.sendEmptyMessage(48);
    }
}
