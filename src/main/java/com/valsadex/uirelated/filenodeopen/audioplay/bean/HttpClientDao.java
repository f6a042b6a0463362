/*
 * Fetches content from the registered device over HTTP after a password-check request, then turns
 * the response stream into a local file, a byte array or a downsampled bitmap. The constructors
 * build the check URL from the registered device's IP and user info. getHttpEntity runs
 * httpLoginVaild and then a GET on the same client, so both requests share one cookie store. The
 * returned stream is passed to downloadFile, readByte or getBitmap, while fileSize, writedSize and
 * the stop flag are fields another thread can poll or set during a download. httpShutdown releases
 * the client's connections, so it belongs after the stream has been consumed.
 */
package com.valsadex.uirelated.filenodeopen.audioplay.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 *
 *
 * httpclient 的init 和 dao层 http监听器的获取
 *
 *
 */
public class HttpClientDao {

    /**
     * Both httpget and response are overwritten by each request, first by the check and then by
     * the file request.
     */
    private HttpGet httpget;
    private HttpResponse response;
    private StringBuilder validUrl;
    private String loginIp = null;
    /**
     * Read once per chunk by downloadFile. Setting it ends the loop after the current read and
     * leaves a partial file on disk.
     */
    private boolean isDownloadTempStop = false;
    /**
     * Content length of the last entity from getHttpEntity; Apache HttpEntity reports a negative
     * value when the length is unknown.
     */
    private long fileSize = 0;
    /**
     * Updated by downloadFile only when isChange is true.
     */
    private long writedSize = 0;
    private DefaultHttpClient httpclient = null;
    private File downfile;
    private boolean isChange = false;


    public HttpClientDao(Handler handler,boolean isChange) {
        validUrl();
        this.isChange = isChange;
    }

    public HttpClientDao() {
        validUrl();
    }

    /**
     * validUrl is created before the device lookups, so if a lookup throws it is left empty rather
     * than null and getUrl still returns a string.
     */
    private void validUrl() {
        try {
            validUrl = new StringBuilder();
            loginIp = "http://" + SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean().getmDeviceIP();
            validUrl.append(loginIp);
            validUrl.append("/protocol.csp?fname=security&opt=pwdchk&name=");
            validUrl.append(SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getUserInfo().getUserName());
            validUrl.append("&pwd1=");
            validUrl.append(SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getUserInfo().getUserPwd());
            validUrl.append("&function=set");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDownloadTempStop(boolean isStop) {
        isDownloadTempStop = isStop;
    }

    public boolean isDownloadTempStop() {
        return isDownloadTempStop;
    }

    public String getUrl() {
        return validUrl.toString();
    }

    /**
     * httpclient获取连接后的相关返回【验证登录】
     *
     * @return false = 状态码非200, 否则 true
     */
    private boolean httpLoginVaild() {

        // Locks this instance; getHttpEntity already holds the same lock and re-enters it, so the
        // check and the following GET cannot interleave with another call on this object.
        synchronized (this) {
            // A fresh client is built on every check, so each check starts with an empty cookie
            // store.
            httpclient = null;
            try {
                //用httpclient包 获取网络连接的介质 有此句才能访问url
                httpclient = new DefaultHttpClient();


                //以访问文件的url构建 httpget
                httpget = new HttpGet(validUrl.toString());

                response = httpclient.execute(httpget);
                // A non-200 status ends the check with false, which makes getHttpEntity return
                // null without fetching anything.
                if (response.getStatusLine().getStatusCode() != 200) {
                    return false;
                }
                // Reading the body consumes the entity, so the client's connection is free for the
                // file request made next on the same client. The body is then logged at level 2.
                String strResult = EntityUtils.toString(response.getEntity());
                LogWD.writeMsg(this, 2, "strResult = " + strResult);
            } catch (Exception e) {
                LogWD.writeMsg(e);
            }
            return true;
        }

    }

    /**
     * 获取网络响应实体 根据 spath url
     */
    public InputStream getHttpEntity(String spath, boolean isFile) {
        synchronized (this) {

            InputStream inputStream = null;
            try {
                //开始尝试登录验证
                if (!httpLoginVaild()) {
                    return inputStream;
                }
                // The check leaves this client set, and its cookie store still holds any cookies
                // from the check response, so the GET below carries them.
                if (httpclient != null) {
                    //获取 cookies
                    CookieStore cookieStore = httpclient.getCookieStore();
                    //设置 cookies
                    httpclient.setCookieStore(cookieStore);


                    spath = UtilTools.strSpaceConversionTo20(spath);
                    //以访问文件的url构建 httpget
                    if (isFile) {
                        // When isFile is true, spath is relative to the device root: for example,
                        // "music/a.mp3" becomes loginIp + "/music/a.mp3". Otherwise spath is used
                        // as a full URL.
                        httpget = new HttpGet(loginIp + "/" + spath);
                    } else {
                        httpget = new HttpGet(spath);
                    }


                    //访问url 并获取response 后 获取实体 再得到文件的输入流
                    response = httpclient.execute(httpget);
                    HttpEntity entity = response.getEntity();
                    // Stored before the stream is returned, so callers can read getFileSize while
                    // the body is still being read.
                    fileSize = entity.getContentLength();
                    // The caller owns this stream. readByte and getBitmap close it; downloadFile
                    // does not.
                    inputStream = new BufferedInputStream(entity.getContent());
                }
            } catch (ClientProtocolException e) {
                LogWD.writeMsg(e);
            } catch (IOException e) {
                LogWD.writeMsg(e);
            }
            // Null after a failed check or an I/O error, so callers must test for it.
            return inputStream;
        }
    }

    /***
     * 下载文件 保存到本地路径
     *
     * @param inputStream
     * @param fileLocalPath
     */
    public void downloadFile(InputStream inputStream, String fileLocalPath) {

        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            //创建一个文件
            downfile = new File(fileLocalPath);
            if (!downfile.exists()) {
                downfile.createNewFile();
            }

            // FileOutputStream truncates an existing file, so an earlier download at the same path
            // is overwritten from the start.
            fileOutputStream = new FileOutputStream(downfile);
            //定义 一次缓存1024
            int length = 1024;
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream, length);
            byte[] _byte = new byte[length];
            int cuLength = 0;
            int iForSizeChange = 0;

            while (true) {
                // read returns -1 only at end of stream. A short read, such as 700 bytes, is still
                // written.
                if ((cuLength = inputStream.read(_byte, 0, length)) < 0) {
                    break;
                }
                // The stop flag is checked after the read, so the chunk just read is not written.
                if (isDownloadTempStop) {
                    break;
                }
                // Only full 1024-byte chunks advance the count. For reads of 1024, 1024 and 500
                // bytes, writedSize goes to 1024 and then 2048, and stays there for the final 500.
                if (isChange && cuLength == 1024) {
                    setWritedSize((++iForSizeChange) * length);
                }

                bufferedOutputStream.write(_byte, 0, cuLength);
            }
        } catch (IOException e) {
            LogWD.writeMsg(e);
        } finally {
            //确认清空缓存
            try {
                // The buffered stream must be flushed before the file stream is closed, or the
                // last partial buffer of up to 1024 bytes would never reach the file.
                if (fileOutputStream != null) {
                    fileOutputStream.flush();
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.flush();
                    }
                    //关闭哦
                    fileOutputStream.close();
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.close();
                    }
                }
            } catch (IOException e) {
                LogWD.writeMsg(e);
            }

        }

    }

    /**
     * 转化成字节流 并返回
     *
     * @param inputStream
     * @return
     */
    public byte[] readByte(InputStream inputStream) {
        // Stays null when no stream is given.
        byte[] bt = null;
        try {
            if (null != inputStream) {
                // The result is capped at 524288 bytes (1024 * 512).
                int length = 1024 * 512;
                bt = new byte[1024 * 512];

                int i = 0;
                while (i < length) {
                    // A read may return fewer bytes than asked, so i tracks the fill offset. For
                    // example, reads of 200000 and 300000 bytes leave i at 500000, and the next
                    // read asks for 24288.
                    int cuLength = inputStream.read(bt, i, length - i);
                    // 流已读完
                    if (cuLength < 0) {
                        break;
                    }
                    i += cuLength;
                }
            }
        } catch (IOException e) {
            LogWD.writeMsg(e);
        } finally {
            try {
                //关闭输入流session
                if (inputStream != null) {
                    inputStream.close();
                }
                inputStream = null;
            } catch (IOException e) {
                LogWD.writeMsg(e);
            }
        }

        // Always the full 524288-byte array. Bytes past the end of a shorter stream stay zero, and
        // a longer stream is cut off at the cap.
        return bt;
    }

    public Bitmap getBitmap(InputStream inputStream) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            // Decodes at one quarter of the width and height: a 1600x1200 image becomes 400x300.
            options.inSampleSize = 4;
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            if (inputStream != null) {
                // The stream is closed here whether or not decoding produced a bitmap. A null
                // result means the data could not be decoded.
                inputStream.close();
            }
        } catch (IllegalStateException e) {
            LogWD.writeMsg(e);
        } catch (IOException e) {
            LogWD.writeMsg(e);
        }

        return bitmap;
    }


    public DefaultHttpClient getHttpclient() {
        return httpclient;
    }

    public void setHttpclient(DefaultHttpClient httpclient) {
        this.httpclient = httpclient;
    }

    /**
     * Shuts down the client's connection manager. Any stream still being read from this client
     * loses its connection.
     */
    public void httpShutdown() {
        if (httpclient != null) {
            httpclient.getConnectionManager().shutdown();
        }
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;

    }

    public long getFileSize() {
        return fileSize;
    }

    public void setDownfile(File downfile) {
        this.downfile = downfile;
    }

    public File getDownfile() {
        return downfile;
    }

    public void setWritedSize(long writedSize) {
        this.writedSize = writedSize;
    }

    public long getWritedSize() {
        return writedSize;
    }

}
