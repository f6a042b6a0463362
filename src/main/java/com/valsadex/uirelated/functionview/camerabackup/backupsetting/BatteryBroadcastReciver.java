/*
 * Listens for battery-changed broadcasts and sets a shared low-battery flag on
 * MainFrameHandleInstance. Each report sets the flag to true or false again, so the flag always
 * follows the latest broadcast.
 */
package com.valsadex.uirelated.functionview.camerabackup.backupsetting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

public class BatteryBroadcastReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only ACTION_BATTERY_CHANGED is handled, and any other action is ignored.
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)){
            //获取当前电量
            int level = intent.getIntExtra("level", 0);
            //获取总电量
            int scale = intent.getIntExtra("scale", 100);
            //状态
            int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);

            LogWD.writeMsg(this,512,"电量监听 level: " + level + "  total: " + scale+ "  status: " + status);

            // The raw level is compared with 20, and scale is only logged. For example, level 15
            // while discharging sets true, level 15 while charging sets false, and level 50 sets
            // false. A missing level extra counts as 0, so it reads as low unless the device is
            // charging.
            if (level <= 20 && status != BatteryManager.BATTERY_STATUS_CHARGING){
                LogWD.writeMsg(this,512,"电量监听 当前电量低于20% 且未在充电");
                MainFrameHandleInstance.getInstance().setmIsLowBattery(true);
            }else {
                MainFrameHandleInstance.getInstance().setmIsLowBattery(false);
            }

        }
    }
}
