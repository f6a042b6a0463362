/*
 * Lazily created singleton that starts the local file server on a daemon thread. It also counts
 * active transfers so the sleep checks know when the device is idle.
 */
package com.renvenix.httpserver;

import com.renvenix.httpserver.websocket.WebHttpServer;
import com.renvenix.logmanage.LogWD;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 本地 HTTP 服务 (127.0.0.1:端口), 播放器和图片加载通过它读取设备文件
 */
public class HttpserverInstanse {

    private static final int DEFAULT_PORT = 8080;
    private static HttpserverInstanse instance;

    private volatile int mPort = DEFAULT_PORT;
    /**
     * Released by the first setPort call; later calls only replace the port.
     */
    private final CountDownLatch mBindLatch = new CountDownLatch(1);
    /** 正在传输的请求数 */
    private int mServingCount = 0;
    private long mLastServeTime = 0;

    private HttpserverInstanse() {
        // WebHttpServer 绑定端口后回调 setPort
        WebHttpServer server = new WebHttpServer(DEFAULT_PORT, "ustorage");
        server.setDaemon(true);
        server.start();
    }

    public static synchronized HttpserverInstanse getInstance() {
        if (instance == null) {
            instance = new HttpserverInstanse();
        }
        return instance;
    }

    /**
     * 等待服务绑定端口(最多3秒)再返回
     */
    public int getPort() {
        try {
            // If no port arrives within 3 seconds, the default 8080 is returned anyway.
            mBindLatch.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return mPort;
    }

    public void setPort(int port) {
        LogWD.writeMsg(this, 1, "http server port: " + port);
        mPort = port;
        mBindLatch.countDown();
    }

    /** 开始/结束一次文件传输 */
    public synchronized void setServing(boolean begin) {
        mServingCount += begin ? 1 : -1;
        // Stamped on both begin and end, so the idle timer runs from when the last transfer
        // finished.
        mLastServeTime = System.currentTimeMillis();
    }

    /** 没有正在传输的请求时可以休眠 */
    public synchronized boolean isJoinSleep() {
        return mServingCount == 0;
    }

    /** 空闲超过10秒才允许设备休眠 */
    public synchronized boolean isJoinSleepCanAble() {
        // Example: if a transfer ended at time t, this is false at t+5 s and true at t+11 s,
        // provided nothing has started since.
        return mServingCount == 0 && System.currentTimeMillis() - mLastServeTime > 10000;
    }
}
