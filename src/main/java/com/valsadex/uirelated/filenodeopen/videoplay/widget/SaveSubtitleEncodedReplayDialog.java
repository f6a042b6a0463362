/*
 * Confirms a new subtitle text encoding and, on OK only, sends Constant.SAVE_SUBTITLE_AND_REPLAY
 * to the screen's Handler. The encoding index is stored when the dialog is built. onCreate uses
 * that index to show the entry of Constant.videoPlaySubtitleEncodedsTitle, and the same index goes
 * back as the message obj. Either button closes the dialog. Cancel sends nothing, so the current
 * encoding stays as it is.
 */
package com.valsadex.uirelated.filenodeopen.videoplay.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.BaseButtonDialog;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;

/**
 * 确认新的字幕编码: 确定后发送 Constant.SAVE_SUBTITLE_AND_REPLAY, obj=编码序号, 界面保存后重新打开视频
 */
public class SaveSubtitleEncodedReplayDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private Handler mHandler;
    private int mEncoded;
    private BaseButtonDialog mBtnOkOrCancel;

    public SaveSubtitleEncodedReplayDialog(Context context, int theme, Handler handler, int encoded) {
        super(context, theme);
        mContext = context;
        mHandler = handler;
        // The index is read from Constant.videoPlaySubtitleEncodedsTitle in onCreate, so it must
        // lie within that array when the dialog is shown.
        mEncoded = encoded;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_universal_layout);
        ((TextView) findViewById(R.id.dialog_universal_title)).setText(Strings.getString(R.string.VideoPlayer_Subtitleencode_Choose_Text, mContext));
        ((TextView) findViewById(R.id.dialog_universal_content)).setText(Constant.videoPlaySubtitleEncodedsTitle[mEncoded]);
        findViewById(R.id.dialog_universal_edit).setVisibility(View.GONE);
        mBtnOkOrCancel = findViewById(R.id.dialog_universal_button);
        mBtnOkOrCancel.setBtnOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes on both buttons; only the check below decides whether a message goes
        // out.
        dismiss();
        if (v.getId() == mBtnOkOrCancel.getBaseDialogOKbtn()) {
            Message msg = Message.obtain();
            msg.what = Constant.SAVE_SUBTITLE_AND_REPLAY;
            // The int is boxed into an Integer in obj, so the receiver must read obj as Integer;
            // for example, encoded 2 arrives as Integer 2.
            msg.obj = mEncoded;
            mHandler.sendMessage(msg);
        }
    }
}
