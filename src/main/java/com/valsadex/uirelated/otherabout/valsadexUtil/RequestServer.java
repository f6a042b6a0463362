/*
 * Holds the app's NoHttp queues behind a singleton. The request queue is created in the
 * constructor. The download queue is created only on the first addDownload, so the download cancel
 * methods do nothing before that call. Both queues are built with a size of 1.
 */
package com.valsadex.uirelated.otherabout.valsadexUtil;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

/**
 *
 * 服务器请求队列
 *
 */
public class RequestServer {

    private RequestQueue requestQueue;


    private DownloadQueue mDownloadQueue;

    private static RequestServer instance;

    private RequestServer(){
        // A thread-pool size of 1, so queued requests are processed one at a time.
        requestQueue = NoHttp.newRequestQueue(1);
    }

    /**
     * The synchronized method already serializes callers, so only one instance is ever created.
     */
    public static synchronized RequestServer getInstance(){
        if (instance == null) {
            synchronized (RequestServer.class) {
                if (instance == null)
                    instance = new RequestServer();
            }
        }
        return instance;
    }
    
    public <T> void add(int what, Request<T> request, OnResponseListener responseListener){
        requestQueue.add(what,request, responseListener);
    }

    public void addDownload(int what, DownloadRequest request, DownloadListener downloadListener){
        // Created on first use with a size of 1, so downloads run one at a time, apart from
        // ordinary requests.
        if(mDownloadQueue == null) {
            mDownloadQueue = NoHttp.newDownloadQueue(1);
            mDownloadQueue.add(what, request, downloadListener);
            return;
        }
        mDownloadQueue.add(what,request,downloadListener);
    }


    /**
     * Cancels queued or running requests tagged with this sign; downloads are cancelled separately
     * with cancelDownloadBySign.
     */
    public void cancelBySign(Object sign){
        requestQueue.cancelBySign(sign);
    }

    public void cancelDownloadBySign(Object sign){
        if(mDownloadQueue != null) {
            mDownloadQueue.cancelBySign(sign);
        }
    }

    public void cancelAll(){
        requestQueue.cancelAll();
    }

    public void cancelAllDownload(){
        if(mDownloadQueue != null) {
            mDownloadQueue.cancelAll();
        }
    }

}
