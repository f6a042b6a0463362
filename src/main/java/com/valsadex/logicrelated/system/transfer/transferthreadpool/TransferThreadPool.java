package com.valsadex.logicrelated.system.transfer.transferthreadpool;

import com.valsadex.logicrelated.system.transfer.CopyTaskTransferHandle;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 传输任务线程池: 一个工作线程, 等待的任务在队列中
 */
public class TransferThreadPool {

    private static TransferThreadPool instance;
    private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public static synchronized TransferThreadPool getInstance() {
        if (instance == null) {
            instance = new TransferThreadPool();
        }
        return instance;
    }

    public void execute(CopyTaskTransferHandle handle) {
        mExecutor.execute(handle);
    }

    /** 从等待队列中移除 */
    public void remove(CopyTaskTransferHandle handle) {
        mExecutor.remove(handle);
    }

    /** 等待执行的任务 */
    public BlockingQueue<Runnable> getExectorQunue() {
        return mExecutor.getQueue();
    }
}
