package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/** Stand-in for NoHttp's RequestQueue: runs each request through okhttp3 on its own threads. */
public class RequestQueue {
    private final OkHttpClient mClient = new OkHttpClient();
    private final ExecutorService mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<Call, Request<?>> mCalls = new ConcurrentHashMap<>();

    public RequestQueue(int threadPoolSize) {
        mExecutor = Executors.newFixedThreadPool(threadPoolSize);
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        // Always a plain GET of the URL with no headers or body here, while NoHttp's Request also
        // carries a request method, headers and parameters.
        final Call call = mClient.newCall(new okhttp3.Request.Builder().url(request.url()).build());
        mCalls.put(call, request);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    return;
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(what);
                    }
                });
                Response<T> response;
                try (okhttp3.Response httpResponse = call.execute()) {
                    response = new Response<>(httpResponse.code(), request.parseResponse(httpResponse.body().bytes()), null);
                } catch (Exception e) {
                    response = new Response<>(0, null, e);
                }
                mCalls.remove(call);
                if (call.isCanceled()) {
                    return;
                }
                final Response<T> result = response;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isSucceed()) {
                            listener.onSucceed(what, result);
                        } else {
                            listener.onFailed(what, result);
                        }
                        listener.onFinish(what);
                    }
                });
            }
        });
    }

    public void cancelBySign(Object sign) {
        for (Map.Entry<Call, Request<?>> entry : mCalls.entrySet()) {
            if (sign != null && sign.equals(entry.getValue().getCancelSign())) {
                entry.getKey().cancel();
            }
        }
    }

    public void cancelAll() {
        for (Call call : mCalls.keySet()) {
            call.cancel();
        }
    }
}
