/*
 * Collects storage capacity information from the connected device on a background thread and
 * reports it to the Handler passed to the constructor as GET_DEVICE_DISK_DATA_FINISH messages.
 * acceptDeviceStroage picks the path from FunctionSwitch.CURRENT_DEVICE_TYPE: type 2 queries each
 * card through UStorageDeviceCommandAPI, and type 4 polls the HID device with retries. Each
 * message carries the UsbDiskInfo in obj, a result code in arg1 and the card index in arg2.
 */
package com.valsadex.uirelated.otherabout.valsadexUtil;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.UsbDiskInfo;
import com.renvenix.utils.Constants;
import com.valsadex.logicrelated.hid.HidOtgDeviceInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.util.HashMap;

public class AcceptDeviceStorageHandler {
	public static final int GET_DEVICE_DISK_DATA_FINISH = 201;
	private HashMap<String, String> mDiskName = new HashMap<String, String>();
	private Handler mHandler;

	public AcceptDeviceStorageHandler(Handler handler) {
		this.mHandler = handler;
	}

	public void acceptDeviceStroage() {
		try {
			// Any other device type sends no message at all.
			if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2){
				LogWD.writeMsg(this, 2, "获取Stroage容量");
				getStroageDisk();
			}else if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4){
				LogWD.writeMsg(this, 2, "获取hid容量");
				gethidDiskInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取存储设备内存信息
	 */
	private void getStroageDisk() {
		new Thread() {
			public void run() {
				for (int i = 0; i < Constants.CARD; i++) {
					UsbDiskInfo diskInfo = new UsbDiskInfo();
					// With one card and card 1 online, the index jumps from 0 to 1, so card 1 is
					// queried once and the loop's i++ then ends the loop at 2.
					if (Constants.CARD == 1 && Constants.CARD1_IS_ONLINE) {
						i = 1;
					}
					int externalResult = UStorageDeviceCommandAPI.getInstance().getDiskInfo(diskInfo, i);// 获取卡i的内存信息
					LogWD.writeMsg(this, 2,"externalResult: "+externalResult+"    i: "+i);
					Message msg = Message.obtain();
					msg.obj = diskInfo;
					msg.arg1 = externalResult;
					msg.arg2 = i;
					msg.what = GET_DEVICE_DISK_DATA_FINISH;
					mHandler.sendMessage(msg);
				}
			};
		}.start();

	}

	public synchronized void gethidDiskInfo(){
		ThreadManager.getThreadPollProxy().execute(() -> {
			LogWD.writeMsg(this, 2,"开始获取hid容量");
			UsbDiskInfo diskInfo = HidOtgDeviceInstance.getInstance().gethidDiskInfo();
			// A null result starts up to 20 retries 1.5 s apart, about 30 s in all; once the
			// device is reported offline the task returns early without sending any message.
			if (diskInfo == null){
				// hid设备还没就绪，第一次获取容量失败，重试
				for (int i = 0; i < 20; i++) {
					if (SearchAndRegistHandlerInstance.getInstance().ismIsOnline() == false){
						return;
					}
					SystemClock.sleep(1500);
					diskInfo = HidOtgDeviceInstance.getInstance().gethidDiskInfo();
					if (diskInfo != null){
						break;
					}
				}
			}
			LogWD.writeMsg(this, 2,"获取hid容量结束  获取结果 "+(diskInfo != null));

			Message msg = Message.obtain();
			msg.obj = diskInfo;
			// arg1 is -1 when every attempt failed and 0 on success; arg2 is always 0 on this
			// single-disk path.
			msg.arg1 = diskInfo == null ? -1 : 0;
			msg.arg2 = 0;
			msg.what = GET_DEVICE_DISK_DATA_FINISH;
			mHandler.sendMessage(msg);
		});
	}
}
