/*
 * Holds the device file manager for the session and starts file classification on it the first
 * time it is set up. The logging call at the end also makes sure the local HTTP server singleton
 * exists.
 */
package com.renvenix;

import android.content.Context;

import com.renvenix.filemanager.IFileMangerProtol;
import com.renvenix.filemanager.i4seasonfilemanager.ValsadexFileManger;
import com.renvenix.filesclassify.DLNAManager;
import com.renvenix.httpserver.HttpserverInstanse;
import com.renvenix.logmanage.LogWD;

/**
 * 设备会话: 保存当前存储设备的文件管理对象, 并启动为播放器提供设备文件的本地 HTTP 服务
 */
public class UStorageDeviceHandle {

    private IFileMangerProtol mFileManager;

    /**
     * 初始化默认的设备文件管理 (AOA/OTG 设备都通过 SDK 的命令句柄访问), 并启动它的DLNA分类
     */
    public synchronized void initDefaultiStorageDeiveHandle(Context context) {
        if (mFileManager == null) {
            mFileManager = new ValsadexFileManger(context);
            DLNAManager.getInstance().setContext(context.getApplicationContext());
            DLNAManager.getInstance().initFileClassify(mFileManager);
        }
        // Runs on every call, not just the first; getPort can block for up to three seconds while
        // the server binds.
        LogWD.writeMsg(this, 4, "initDefaultiStorageDeiveHandle port: " + HttpserverInstanse.getInstance().getPort());
    }

    public IFileMangerProtol getFileManager() {
        return mFileManager;
    }
}
