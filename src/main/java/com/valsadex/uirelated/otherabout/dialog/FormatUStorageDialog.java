/*
 * Confirms formatting of a list of storage disks, then runs it and reports each step to the
 * caller's Handler. Cancel dismisses and sends message 6. OK dismisses and starts a background
 * thread. For each selected disk index, the thread sends message 4 with the index, runs the format
 * command, waits one second, then sends message 5 with the result in obj and the index in arg1. It
 * sends message 3 once the list is done. The Handler, the context and the selection list all come
 * from the four-argument constructor, and onCreate and the thread both depend on them.
 */
package com.valsadex.uirelated.otherabout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;

import java.util.List;

public class FormatUStorageDialog extends Dialog implements View.OnClickListener {

    private TextView mTitleTv;
    private TextView mDesTv;
    private BaseButtonDialog mBtns;
    private List<Integer> mStorageFormatSelect;

    private Context context;
    private Handler handler;

    public FormatUStorageDialog(Context context) {
        super(context);
    }

    public FormatUStorageDialog(Context context, int theme, Handler handler,List<Integer> mStorageFormatSelect) {
        super(context, theme);
        this.context = context;
        this.handler = handler;
        this.mStorageFormatSelect=mStorageFormatSelect;

    }

    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.dialog_format_ustorage);

        initViiew();
        initClickListener();
    }

    //初始化控件
    private void initViiew() {
        mTitleTv = (TextView)this.findViewById(R.id.formaat_ustorage_title);
        mDesTv = (TextView)this.findViewById(R.id.formaat_ustorage_describe);
        mBtns = (BaseButtonDialog)this.findViewById(R.id.formaat_ustorage_button);

        mTitleTv.setText(Strings.getString(R.string.Settings_Label_Formatting, context));
        mDesTv.setText(Strings.getString(R.string.Settings_Label_Formatting_Title, context));

    }

    //设置监听事件
    private void initClickListener() {
        mBtns.setBtnOnClickListener(this);
    }

    //监听事件
    @Override
    public void onClick(View v) {
        // The button bar supplies its button ids through getters, and the clicked view's id is
        // compared with them.
        if(v.getId() == mBtns.getBaseDialogCancelbtn()) {//取消按钮
            this.dismiss();
            this.handler.sendEmptyMessage(6);
        } else if(v.getId() == mBtns.getBaseDialogOKbtn()) {//确定按钮
            btnOkHandler2FormatUStorage();
        }

    }

    private void btnOkHandler2FormatUStorage() {
        this.dismiss();
        new Thread() {
            public void run() {
                // Disks are formatted one at a time in list order. An empty list sends only the
                // final message 3.
                for (Integer mDiskIndex:mStorageFormatSelect){
                    Message msg1 = Message.obtain();
                    msg1.what = 4;
                    msg1.obj = mDiskIndex;
                    handler.sendMessage(msg1);

                    // The command blocks this worker thread, not the UI thread. Its int result is
                    // passed to the Handler unchanged.
                    int result = UStorageDeviceCommandAPI.getInstance().formDiskInfo(1, 1, "", mDiskIndex);
                    // The pause follows every disk, so formatting three disks takes at least three
                    // seconds before message 3 is sent.
                    SystemClock.sleep(1000);

                    Message msg2 = Message.obtain();
                    msg2.what = 5;
                    msg2.obj = result;
                    msg2.arg1=mDiskIndex;
                    handler.sendMessage(msg2);

                }


                handler.sendEmptyMessage(3);


            }
        }.start();
    }

}
