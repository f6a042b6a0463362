/*
 * Wraps one shared OkHttpClient for HTTP work. The client is created together with the singleton
 * in getInstance, so getInstance has to run before any instance method can reach the client.
 * Requests run either blocking (execute, getStringFromServer, uploadImagesSync) or through
 * OkHttp's asynchronous enqueue (enqueue, uploadFile, downloadFile). uploadImagesSync builds a
 * multipart form of image files plus text fields on a copy of the client with its own timeouts.
 * downloadFile streams the body to a file.
 */
package com.valsadex.uirelated.otherabout.valsadexUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttp3Util {
    private static final String CHARSET_NAME = "UTF-8";

    private static OkHttp3Util instance = null;
    /**
     * Assigned only inside getInstance, at the same moment as instance.
     */
    private static OkHttpClient mOkHttpClient = null;
    private static Lock mLock = new ReentrantLock();

    private OkHttp3Util() {
    }

    /**
     * The first check skips the lock on later calls. The second check, inside the lock, keeps two
     * threads racing on the first call from creating two clients.
     */
    public static OkHttp3Util getInstance() {
        if (instance == null) {
            mLock.lock();
            if (instance == null) {
                instance = new OkHttp3Util();
                mOkHttpClient = new OkHttpClient();
            }
            mLock.unlock();
        }
        return instance;
    }

    /**
     * Blocks the calling thread until the response headers arrive; the caller owns the returned
     * Response and must close it.
     */
    public Response execute(Request request) throws IOException {
        return mOkHttpClient.newCall(request).execute();
    }

    public void enqueue(Request request, Callback responseCallback) {
        mOkHttpClient.newCall(request).enqueue(responseCallback);
    }

    /**
     * Sends a request and ignores its outcome, since both callback methods are empty.
     */
    public void enqueue(Request request) {
        enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

            }
        });
    }

    /**
     * Reads the whole body as a string. A non-2xx status such as 404 raises an IOException whose
     * message includes the response.
     */
    public String getStringFromServer(String url) throws IOException {
        Response response = execute(new Request.Builder().url(url).build());
        if (response.isSuccessful()) {
            return response.body().string();
        } else {
            throw new IOException("Unexpected code " + response);
        }
    }

    /**
     * Concatenates as given, with no encoding. For example, (".../a", "id", "7") gives
     * ".../a?id=7".
     */
    public String attachHttpGetParam(String url, String name, String value) {
        return url + "?" + name + "=" + value;
    }


    private String judgeType(String path) {
        //根据文件名获取MIME类型
        FileNameMap map = URLConnection.getFileNameMap();
        // Looks up the MIME type by file-name extension, so "a.png" gives image/png and an unknown
        // extension falls back to application/octet-stream.
        String contentTypeFor = map.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    //上传文件
    public void uploadFile(String url, String filePath, String fileName, Callback responseCallback) {

        MediaType fileType = MediaType.parse(judgeType(filePath));

        File file = new File(filePath);

        RequestBody fileBody = RequestBody.create(fileType, file);
        // The form part name is the primary type, such as "image" for image/png, rather than a
        // fixed field name.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(fileType.type(), fileName, fileBody).build();

        Request request = new Request.Builder()
                .header("Authorization", "Client-ID YOUR_CLIENT_ID")
                .url(url)
                .post(requestBody)
                .build();

        mOkHttpClient.newCall(request).enqueue(responseCallback);
    }

    /**
     * 同步多文件上传的方法
     */
    public boolean uploadImagesSync(String url, List<String[]> pathAndNames, String appVersion, String phoneVendor, String phoneModel, String osVersion, String extra) {
        // A null or empty list returns false without sending anything.
        if (pathAndNames == null || pathAndNames.isEmpty()) {
            return false;
        }
        Response response = null;
        boolean isOk = false;
        // newBuilder shares the base client's connection pool but applies these timeouts only to
        // this upload.
        OkHttpClient client =
                mOkHttpClient.newBuilder()
                        .connectTimeout(15, TimeUnit.SECONDS)//连接超时为15秒
                        .readTimeout(30, TimeUnit.SECONDS)//读取数据超时为30秒
                        .writeTimeout(30, TimeUnit.SECONDS)//写入数据超时为30秒
                        .build();

        MultipartBody.Builder mulBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] image :
                pathAndNames) {
            String filePath = image[0];
            String fileName = image[1];
            File file = new File(filePath);
            // Missing files are skipped. If all of them are missing, the request still goes out
            // with only the text fields.
            if (!file.exists()) {
                continue;
            }
            // Only a .png suffix, in any case, gets image/png. For example, "A.PNG" is png, while
            // "b.gif" is sent as image/jpeg.
            MediaType mediaType = filePath.toLowerCase().endsWith(".png") ? MediaType.parse("image/png")
                    : MediaType.parse("image/jpeg");
            RequestBody body = RequestBody.create(mediaType, file);
            mulBuilder.addFormDataPart("file", fileName, body);
        }
        mulBuilder.addFormDataPart("appVersion", appVersion)
                .addFormDataPart("phoneVendor", phoneVendor)
                .addFormDataPart("phoneModel", phoneModel)
                .addFormDataPart("osVersion", osVersion)
                .addFormDataPart("extra", extra);

        Request request = new Request.Builder().url(url).post(mulBuilder.build()).build();

        try {
            response = client.newCall(request).execute();
            // The result depends only on the HTTP status; the body is read and then discarded.
            isOk = response.isSuccessful();
            ResponseBody body = response.body();
            if (body == null) {
                // This early return still runs the finally block, so the response is closed.
                return isOk;
            }
            try {
                response.body().string();
            } catch (Exception e) {
                // 读取响应内容失败不影响结果
            }
        } catch (Exception e) {
            // A network or I/O failure leaves isOk false.
            e.printStackTrace();
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return isOk;
    }

    //下载文件
    public void downloadFile(String url, final String fileDir, final String fileName) {
        Request request = new Request.Builder().url(url).build();
        // Failures are ignored, and a non-2xx response is closed without writing any file.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                InputStream is = null;
                // The body is copied in 2048-byte chunks until read returns -1.
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    File file = new File(fileDir, fileName);
                    // Opens without append, so an existing file with the same name is overwritten;
                    // fileDir must already exist.
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (is != null)
                        is.close();
                    if (fos != null)
                        fos.close();
                }
            }
        });
    }
}
