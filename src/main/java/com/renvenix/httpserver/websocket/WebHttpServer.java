/*
 * Runs the accept loop on its own thread. run binds a ServerSocket, reports the bound port to
 * HttpserverInstanse and hands each accepted connection to a new WorkerRunnable thread.
 * mapRunnables is shared with every worker by reference. close, called from another thread, clears
 * isLoop and closes listenSocket; this makes the blocked accept throw, and the catch then ends
 * run.
 */
package com.renvenix.httpserver.websocket;

import com.renvenix.httpserver.HttpserverInstanse;
import com.renvenix.logmanage.LogWD;

import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * WebService服务端
 * 用以数据传递
 */
public class WebHttpServer extends Thread {

    //定义好服务的端口号
    private int port;
    /**
     * This is volatile so that the accept loop sees a change made by close on another thread.
     */
    private volatile boolean isLoop = false;
    /**
     * This is set only after the bind succeeds, so before that close has no socket to close.
     */
    private volatile ServerSocket listenSocket;
    private Map<String,WorkerRunnable> mapRunnables = new HashMap<String, WorkerRunnable>();


    /**
     * 初始化端口号
     */
    public WebHttpServer(int myPort, String serverName) {
        this.port = myPort;
    }

    public Map<String,WorkerRunnable> getMapRunnables() {
        return mapRunnables;
    }

    public void setMapRunnables(Map<String,WorkerRunnable> mapRunnables) {
        this.mapRunnables = mapRunnables;
    }

    public void run() {
        ServerSocket serverSocket = null;
        Socket s = null;

        try {
            //绑定端口
            try {
                LogWD.writeMsg(this, 1,"端口号开始绑定--- port: " + port);
                //测试端口是否被占用
                serverSocket = new ServerSocket(port);
            } catch (BindException e) {
                //端口被占用
                LogWD.writeMsg(this, 1,"端口号绑定失败--- port: " + port);
                serverSocket = null;
                //如果端口被占用，+1000后重新绑定
                while(serverSocket == null || !serverSocket.isBound()){
                    port=port+1000;
                    try {
                        serverSocket = new ServerSocket(port);
                    } catch (BindException again) {
                        serverSocket = null;
                    }
                    LogWD.writeMsg(this, 1,"端口号重新绑定--- port: " + port);
                }
                LogWD.writeMsg(this, 1,"端口号重新绑定成功--- port: " + port);
            }
            // The port is published only after the bind, so the value reported is the one actually
            // bound, which may be a retried port.
            HttpserverInstanse.getInstance().setPort(port);
            serverSocket.setReuseAddress(true);
            isLoop = true;
            listenSocket = serverSocket;
            while (isLoop && !Thread.interrupted()) {
                LogWD.writeMsg(this, 1,"while");

                // accept blocks here. The exception it throws when close shuts listenSocket is
                // what ends the loop.
                s = serverSocket.accept();
                if (s.getTcpNoDelay()==false) s.setTcpNoDelay(true);
                // With linger on, closing the socket waits up to 5 seconds for unsent data.
                s.setSoLinger(true, 5);
                s.setSendBufferSize(256 *1024);//发送缓冲区大小，单位为byte
                s.setReceiveBufferSize(256 *1024);/* 设置输入流的缓冲区大小 */
                s.setKeepAlive(true);
                // Each connection gets its own thread, an empty messageId and the shared map.
                WorkerRunnable socketRun = new WorkerRunnable(s,"",mapRunnables);
                Thread thread = new Thread(socketRun);
                thread.start();
                System.gc();
            }

            LogWD.writeMsg(this, 1,"webservice end");

        } catch (Exception e) {
            isLoop = false;
            LogWD.writeMsg(this, 1,"isLoop = false: ");
        } catch (OutOfMemoryError e) {
        } finally{
            try {
                if (serverSocket != null)
                    serverSocket.close();
                if (s != null)
                    s.close();
            } catch (Exception e) {
            }
        }

    }



    public void close() {
        isLoop = false;
        ServerSocket ss = listenSocket;
        if (ss != null) {
            try {
                ss.close();
            } catch (Exception e) {
            }
        }
        for (int i = 0 ; i< mapRunnables.size();i++){
            mapRunnables.clear();
        }
    }
}
