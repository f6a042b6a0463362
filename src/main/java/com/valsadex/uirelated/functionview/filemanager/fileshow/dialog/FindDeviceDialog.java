/*
 * Shows a scanning dialog that the back key and outside taps cannot close, with a progress bar
 * that counts from 0 to 100 and wraps around. A java.util.Timer ticks every 100 ms on its own
 * thread, steps mProgress and posts UPDATA_PROGRESS, and mHandler copies the value to the bar.
 * initData starts the timer, onStop cancels it, and onStart builds a new one if the dialog is
 * shown again. registErrorHandler switches the texts to a no-device message.
 */
package com.valsadex.uirelated.functionview.filemanager.fileshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;

import java.util.Timer;
import java.util.TimerTask;

public class FindDeviceDialog extends Dialog {
    /**
     * The only message code mHandler acts on.
     */
    public static final int UPDATA_PROGRESS = 0;//更新进度条
    private Context mContext;
    //扫描提示
    private TextView mSacanDevice;
    //扫描状态
    private TextView mSacanDeviceStatus;
    //进度条
    private ProgressBar mSacanDeviceProgress;

    //进度
    private int mProgress =0;

    //定时器
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_find_device);
        //不响应返回键
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On first show onCreate has already scheduled a timer, so this branch runs only after
        // onStop has cleared it.
        if (timer == null) {
            timer = new Timer();
            // A fresh TimerTask wraps timerTask because a TimerTask instance can be scheduled only
            // once; scheduling it again directly would throw IllegalStateException.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timerTask.run();
                }
            }, 0, 100);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling stops the ticks while the dialog is hidden; setting the field to null lets
        // onStart build a new timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public FindDeviceDialog(Context context) {
        super(context, R.style.wdDialog);
        mContext = context;
    }

    private void initView(){
        mSacanDevice = findViewById(R.id.app_scan_device);
        mSacanDeviceStatus = findViewById(R.id.app_scan_device_status);
        mSacanDeviceProgress = findViewById(R.id.app_find_device_progress);
    }

    private void initData(){
        mSacanDevice.setText(Strings.getString(R.string.Init_Frame_Device_Init_Message, mContext));
        mSacanDeviceStatus.setText(Strings.getString(R.string.Init_Frame_Device_Init_Tip_Message, mContext));
        timer = new Timer();
        // First run is immediate, then every 100 ms.
        timer.schedule(timerTask, 0,100);
    }

    /**
     * Switches both texts and their colors to the failure message; it does not stop the timer.
     */
    private void registErrorHandler(){
        mSacanDevice.setText(Strings.getString(R.string.Init_Frame_Device_Init_Error_Message, mContext));
        mSacanDeviceStatus.setText(Strings.getString(R.string.Init_Frame_NoDevice_Tip_Message, mContext));
        mSacanDevice.setTextColor(mContext.getResources().getColor(R.color.apptextblack));
        mSacanDeviceStatus.setTextColor(mContext.getResources().getColor(R.color.apptextblack2));
    }

    /**
     * Reads mProgress when the message is handled, so the bar may show a later value than the one
     * present when the message was posted.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case UPDATA_PROGRESS:
                    mSacanDeviceProgress.setProgress(mProgress);
                    break;
                default:
                    break;
            }
        }
    };

    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // Wraps at 100: e.g. 99 becomes 100 on one tick and 0 on the next, so a full sweep
            // takes 101 ticks, about 10.1 seconds.
            if (mProgress >= 100){
                mProgress = 0;
            }else{
                mProgress++;
            }
            mHandler.sendEmptyMessage(UPDATA_PROGRESS);
        }
    };
}
