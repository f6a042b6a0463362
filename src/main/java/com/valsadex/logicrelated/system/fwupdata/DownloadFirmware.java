/*
 * Copies a fixed firmware asset into the temp transfer folder on a background thread. It reports
 * the asset's available size at the start, the running byte count after each chunk, and a success
 * flag at the end, all through an optional progress callback. cancel clears a run flag that the
 * copy loop checks before writing each chunk.
 */
package com.valsadex.logicrelated.system.fwupdata;

import android.content.Context;

import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadFirmware {
	private boolean isRun = true;

	private Thread mDownloadThread;
	private Context mContext;
	private ProgressCallBackInterface mCallBackInterface;


	public DownloadFirmware(Context context) {
		super();
		mContext = context;
	}

	public DownloadFirmware(Context context, ProgressCallBackInterface callBackInterface) {
		super();
		mContext = context;
		mCallBackInterface = callBackInterface;
	}

	public void downloadFirmware() {
		mDownloadThread = new Thread(new Runnable() {
			@Override
			public void run() {
				String inPath = FirmwareUtils.THE_FIRMWARE_FILE_NAME; // 写死的  欲下载文件名
				String outPath = AppPathInfo.getTempTransferDownloadPath() + "/" + inPath; // 待上传位置路径
				writeFileFromPath(inPath, outPath);
			}
		});
		mDownloadThread.start();
	}
	
	/**
	 * Has an effect only after downloadFirmware has created the thread.
	 */
	public void cancel() {
		if (mDownloadThread != null) {
			isRun = false;
			mDownloadThread.interrupt();
		}
	}

	public void writeFileFromPath(String inPath, String outPath) {
		LogWD.writeMsg(this, 512, "文件路径: " + inPath + "    目标路径: " + outPath);
		InputStream inputStream = null;
		FileOutputStream out = null;
		try {
			// The stream's available() value is passed as the total size for the progress display.
			inputStream = mContext.getAssets().open(inPath); // 根据文件路径取得相应的输入流
			if (mCallBackInterface != null) {
				mCallBackInterface.startTransmission(inputStream.available());
			}
			out = new FileOutputStream(outPath); // 向外存输出的流
			// The copy runs in 24 KB chunks; progress is cumulative, so the first full chunk
			// reports 24576.
			byte[] tempByte = new byte[24 * 1024];
			int byteCount = 0;
			int progress = 0;
			LogWD.writeMsg(this, 512, "下载固件  开始");
			while ((byteCount = inputStream.read(tempByte)) != -1) {
				// A cancelled copy returns without calling transmissionEnd, so the callback
				// receives no end signal.
				if (!isRun) {
					LogWD.writeMsg(this, 512, "下载固件 取消");
					return;
				}
				out.write(tempByte, 0, byteCount);
				progress = progress + byteCount;
				if (mCallBackInterface != null) {
					mCallBackInterface.inTransmission(progress);
				}
			}
			out.flush();
			inputStream.close();
			out.close();
			LogWD.writeMsg(this, 512, "下载固件完成");
			endCallback(true);
		} catch (IOException e) {
			LogWD.writeMsg(this, 512, "下载固件失败");
			endCallback(false);
			e.printStackTrace();
		}

	}
	
	private void endCallback(boolean isSuccess) {
		if (mCallBackInterface != null) {
			mCallBackInterface.transmissionEnd(isSuccess);
		}
	}
	
}
