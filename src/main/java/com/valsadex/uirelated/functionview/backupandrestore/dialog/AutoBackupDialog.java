/*
 * Shows a countdown prompt that starts an automatic backup unless the user cancels it. A
 * java.util.Timer ticks once a second on its own thread, lowering mTime and posting a message to
 * mHandler, which updates the seconds label and, at zero, takes the same path as the start button.
 * Starting, by button or by timeout, stops the timer, dismisses the dialog and sends
 * AUTO_BACKUP_BEGIN to the caller's handler. Cancelling only stops the timer and dismisses.
 */
package com.valsadex.uirelated.functionview.backupandrestore.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.util.Timer;
import java.util.TimerTask;

public class AutoBackupDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private SpUtils mSpUtils;
    private TextView mShowContent1;
    private TextView mShowContent2;
    private TextView mTimePoint;
    private TextView mAction;
    private TextView mCancel;
    private Handler mParentHandler;
    /**
     * Message code used only inside mHandler, one per countdown tick.
     */
    public static final int UPDATA_TIME = 0x00;
    /**
     * Sent to the parent handler when the backup should start; it carries no data.
     */
    public static final int AUTO_BACKUP_BEGIN = 200;
    private Timer timer;
    /**
     * Starts at 11 because the first tick runs at once and lowers it before it is shown: the label
     * reads 10 s, then 9 s a second later, and the backup starts on the tick that reaches 0, about
     * ten seconds after opening.
     */
    private int mTime = 11;//计数(秒)

    /**
     * Created on the thread that builds the dialog, so label changes and the auto-start run there
     * and not on the Timer's background thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == UPDATA_TIME) {
                mTimePoint.setText(mTime + " s");
                if(mTime<=0){

                    okClickHandler();
                }
            }
        }
    };

    /**
     * A TimerTask can be scheduled only once, so this field ties one countdown to one dialog
     * instance.
     */
    TimerTask timerTask = new TimerTask() {

        @Override
        public void run() {
            mTime--;
            mHandler.sendEmptyMessage(UPDATA_TIME);
        }
    };


    public AutoBackupDialog(Context context, Handler parentHandler) {
        super(context, R.style.wdDialog);
        mContext = context;
        mParentHandler = parentHandler;
        mSpUtils = new SpUtils(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.dialog_auto_backup);
        // Back key and outside touches don't close it, so the only exits are the two buttons and
        // the countdown.
        setCancelable(false);
        initView();
        initData();
        initListener();

    }

    private void initView() {

        mShowContent1 = findViewById(R.id.auto_backup_content1);
        mShowContent2 = findViewById(R.id.auto_backup_content2);
        mTimePoint = findViewById(R.id.auto_backup_point_time);
        mAction = findViewById(R.id.auto_backup_ok);
        mCancel = findViewById(R.id.auto_backup_cancel);

    }

    private void initData() {

        mAction.setText(Strings.getString(R.string.MainPage_Backup_Pop_Start_Message,mContext));
        mShowContent1.setText(Strings.getString(R.string.MainPage_Backup_Pop_Tip_Message,mContext));
        mShowContent2.setText(Strings.getString(R.string.MainPage_Backup_Pop_Tip_Message2,mContext));
        mCancel.setText(Strings.getString(R.string.App_Button_Cancel,mContext));

        timer = new Timer();
        // Zero delay and a 1000 ms period: the first tick runs at once, then one every second.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Lets the caller stop the countdown from outside; nulling the field makes later null checks
     * skip the timer.
     */
    public void cancelTimer(){

        try {
            if(timer!=null){

                timer.cancel();
            }

            timer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initListener() {

        mAction.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if(v.getId()==R.id.auto_backup_ok){
            okClickHandler();

        }else if(v.getId()==R.id.auto_backup_cancel){


            try {

                LogWD.writeMsg(this,8,"cancel()");
                if(timer!=null){

                    timer.cancel();
                }

                LogWD.writeMsg(this,8,"dismiss()");
                dismiss();

            } catch (Exception e) {
                e.printStackTrace();

                LogWD.writeMsg(e);
            }
        }
    }

    private void okClickHandler() {

        if(timer!=null){

            timer.cancel();
        }

        dismiss();

       // Sent after dismiss, so the parent starts the backup with the prompt already closing.
       mParentHandler.sendEmptyMessage(AUTO_BACKUP_BEGIN);

    }
}
