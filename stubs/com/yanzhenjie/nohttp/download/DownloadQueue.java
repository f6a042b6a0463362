package com.yanzhenjie.nohttp.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/** Stand-in for NoHttp's DownloadQueue: fetches each file through okhttp3 on its own threads. */
public class DownloadQueue {
    private final OkHttpClient mClient = new OkHttpClient();
    private final ExecutorService mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<Call, DownloadRequest> mCalls = new ConcurrentHashMap<>();

    public DownloadQueue(int threadPoolSize) {
        mExecutor = Executors.newFixedThreadPool(threadPoolSize);
    }

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        final Call call = mClient.newCall(new okhttp3.Request.Builder().url(request.mUrl).build());
        mCalls.put(call, request);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(what, call, request, listener);
                } catch (final Exception e) {
                    request.mFile.delete();
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (call.isCanceled()) {
                                listener.onCancel(what);
                            } else {
                                listener.onDownloadError(what, e);
                            }
                        }
                    });
                }
                mCalls.remove(call);
            }
        });
    }

    private void download(final int what, Call call, DownloadRequest request, final DownloadListener listener) throws Exception {
        final String path = request.mFile.getAbsolutePath();
        if (request.mFile.exists() && !request.mDeleteOld) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFinish(what, path);
                }
            });
            return;
        }
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            final okhttp3.Headers headers = response.headers();
            final long allCount = response.body().contentLength();
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // onStart always reports a fresh download from byte 0 (isResume false,
                    // rangeSize 0) here, whereas NoHttp's download queue can resume a partial file
                    // with a Range request.
                    listener.onStart(what, false, 0, headers, allCount);
                }
            });
            request.mFile.getParentFile().mkdirs();
            long start = SystemClock.elapsedRealtime();
            long count = 0;
            int lastProgress = -1;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(request.mFile)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    count += len;
                    final int progress = allCount > 0 ? (int) (count * 100 / allCount) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        final long fileCount = count;
                        final long speed = count * 1000 / Math.max(1, SystemClock.elapsedRealtime() - start);
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(what, progress, fileCount, speed);
                            }
                        });
                    }
                }
            }
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(what, path);
            }
        });
    }

    public void cancelBySign(Object sign) {
        for (Map.Entry<Call, DownloadRequest> entry : mCalls.entrySet()) {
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
