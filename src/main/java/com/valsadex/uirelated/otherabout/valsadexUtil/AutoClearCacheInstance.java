/*
 * Runs a periodic cache check: autoClearCacheBegin starts a Timer whose ClearCacheTask sums the
 * sizes of the files directly inside the cache directory every 10 minutes and deletes them all
 * once the total reaches 1 GiB. One shared instance is created lazily under a lock.
 */
package com.valsadex.uirelated.otherabout.valsadexUtil;

import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AutoClearCacheInstance {
    public static AutoClearCacheInstance transFHInStance;
    private static Lock reentantLock = new ReentrantLock();
    /**
     * Used as both the first delay and the period of the timer, in milliseconds: 600000 ms is 10
     * minutes.
     */
    static final int CLEAR_DURATION = 600000;
    private Timer mTimer;

    /**
     * 1024 * 1024 * 1024 = 1073741824 bytes, which still fits in an int, so the product does not
     * overflow before widening to long.
     */
    static final long MAX_FILE_SIZE = 1024 * 1024 * 1024;

    public static AutoClearCacheInstance getInstance() {
        if (transFHInStance == null) {
            try {
                reentantLock.lock();

                if (transFHInStance == null) {
                    transFHInStance = new AutoClearCacheInstance();
                }
            } finally {
                reentantLock.unlock();
            }
        }
        return transFHInStance;

    }

    /**
     * Calling this more than once schedules another Timer and overwrites mTimer with it.
     */
    public void autoClearCacheBegin(){
        new Thread(){
            @Override
            public void run() {
                mTimer = new Timer();
                mTimer.schedule(new ClearCacheTask() ,CLEAR_DURATION,CLEAR_DURATION);
            }
        }.start();
    }

    /**
     * get cache实时大小
     */
    private long acceptCacheSize(){
        File dir = new File(AppPathInfo.getOriginalCachePath());
        File[] files = dir.listFiles();
        long totalSize = 0;
        // listFiles returns null when the path is not a readable directory, so the size is then 0
        // and nothing is cleared.
        if (files != null && files.length > 0){
            for (File file : files) {
                totalSize += file.length();
            }
        }
        return totalSize;
    }

    /**
     * 进行缓存清理
     */
    private void clearCache(){
        File dir = new File(AppPathInfo.getOriginalCachePath());
        File[] files = dir.listFiles();
        if (files != null && files.length > 0){
            LogWD.writeMsg(this, 8192, "清理缓存 files.length: " + files.length);
            for (File file : files){
                file.delete();
            }
        }
    }


    private class ClearCacheTask extends TimerTask{

        @Override
        public void run() {
            long acceptCacheSize = acceptCacheSize();
            LogWD.writeMsg(this, 8192, "acceptCacheSize(): " + acceptCacheSize);
            if (acceptCacheSize >= (AutoClearCacheInstance.MAX_FILE_SIZE)){
                LogWD.writeMsg(this, 8192, "需要清理缓存");
                clearCache();
            }

        }
    }
}
