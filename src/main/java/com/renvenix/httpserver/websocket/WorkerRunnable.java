/*
 * Serves one accepted socket connection on a worker thread. run reads bytes until the end of the
 * request header, decodes them as ISO-8859-1, and routes them either to progressSocket or to
 * progressHttp, depending on whether the text contains "event". progressHttp hands the text to
 * HttpParserInstence and acts on the string it returns: a "get" or "post" command, split into
 * fields by ";%;", is passed with a buffered socket output stream to GetData2TaskInstence, and any
 * other string is written back as is. close then releases the input stream, writer and socket.
 */
package com.renvenix.httpserver.websocket;

import com.renvenix.httpserver.commandhandler.GetData2TaskInstence;
import com.renvenix.logmanage.LogWD;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Map;

public class WorkerRunnable implements Runnable {

    private InputStream ins;
    private BufferedOutputStream writer;
    private Socket socket;
    /**
     * Set through setLongConnection and cleared by close.
     */
    private boolean isLongConnectionRunning = false;

    private String messageId;

    private Map<String,WorkerRunnable> mapRunnables;

    /**
     * 初始化线程
     */
    public WorkerRunnable(Socket socket, String messageId,Map<String,WorkerRunnable> mapRunnables) {
        this.socket = socket;
        this.messageId = messageId;
        this.mapRunnables = mapRunnables;
    }

    @Override
    public void run() {
        try {
            LogWD.writeMsg(this, 1,"WorkerRunnable  run");
            // 获取客户端的输入流，读取请求
            ins = socket.getInputStream();
            byte[] header = readRequset(ins);
            String requestString = new String(header,"ISO8859-1");
            // The match is against the whole header text, so "event" appearing in the path or in
            // any header value also takes this branch.
            if(requestString.contains("event")){
                progressSocket(requestString,header);
            }else{
                progressHttp(requestString,header);
            }
        } catch (Exception e) {
            LogWD.writeMsg(this, 1,"WorkerRunnable  run" + "  error" + e.toString());
            e.printStackTrace();
            close();
        }

    }
    private byte[] readRequset(InputStream inputStream) throws IOException {
        // 阻塞读取, 直到读完请求头 (\r\n\r\n) 或客户端关闭连接
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        // The terminator is checked before each read, so reading stops once the accumulated bytes
        // contain CRLFCRLF, or when read returns 0 or -1. Bytes that arrive after the terminator
        // in the same read are kept. For example, a 300-byte header and 100 body bytes arriving
        // together return all 400 bytes.
        while (!request.toString("ISO8859-1").contains("\r\n\r\n") && (len = inputStream.read(buffer)) > 0) {
            request.write(buffer, 0, len);
        }
        return request.toByteArray();
    }

    private void progressSocket(String requestString,byte[] data) throws IOException {
    }

    private void progressHttp(String requestString,byte[] data) throws IOException {
        String getStr = HttpParserInstence.getInstance().getParserData(requestString);
        LogWD.writeMsg(this, 1,"requestString: " + requestString);
        if(getStr!=null){
            if(getStr.startsWith("get")){
                String[] ss = getStr.split(";%;");
                String path = "";
                String range = "";
                String cookie = "";
                for (String s :ss){
                    // Fields are tested in this order with contains, so a field mentioning "path"
                    // is taken as the path even if it also mentions range or cookie.
                    if(s.contains("path")){
                        // The path value follows a "%=" separator, while the other fields use "=".
                        // Only the piece after the first separator is kept.
                        path = s.split("%=")[1];
                    } else if(s.contains("range")){
                        range = s.split("=")[1];
                    }
                    else if(s.contains("cookie")){
                        // A cookie field with nothing after "=" splits into one piece, so it is
                        // skipped and the cookie stays empty.
                        if(s.split("=").length == 1){
                            continue;
                        }
                        cookie = s.split("=")[1];
                        // The literal placeholder counts as no cookie, which sends writeFile down
                        // the openFile branch.
                        cookie = "%cookie%".equals(cookie) ? "" : cookie;
                    }
                }
                writer = new BufferedOutputStream(socket.getOutputStream());
                writeFile(path,range,cookie);
            }else if(getStr.startsWith("post")){
                String[] ss = getStr.split(";%;");
                String path = "";
                String cookie = "";
                String time = "";
                String optType = "";
                for (String s :ss){
                    if(s.contains("path")){
                        path = s.split("%=")[1];
                    } else if(s.contains("time")){
                        time = s.split("=")[1];
                    } else if(s.contains("optType")){
                        optType = s.split("=")[1];
                    } else if(s.contains("cookie")){
                        if(s.split("=").length == 1){
                            continue;
                        }
                        cookie = s.split("=")[1];
                    }
                }
                writer = new BufferedOutputStream(socket.getOutputStream());
                // The socket input stream is passed together with the bytes already read, because
                // readRequset may have consumed part of the body.
                GetData2TaskInstence.getInstance().getUploadData(cookie, path, optType, time, writer,socket.getInputStream(),requestString,data);
            }else {
                writer = new BufferedOutputStream(socket.getOutputStream());
                // The bytes use the platform default charset.
                writer.write(getStr.getBytes());
                writer.flush();
            }
        }
        // 执行最后的关闭清理动作释放资源
        // ins socket writer
        close();
    }

    private void writeFile(String path,String range,String cookie){
        // An empty cookie opens the file directly; otherwise the cookie goes with the path and
        // range to getDownloadData.
        if("".equals(cookie)){
            GetData2TaskInstence.getInstance().openFile(path,range,writer);
        }else {
            GetData2TaskInstence.getInstance().getDownloadData(cookie, path, range, writer);
        }
    }

    public void setLongConnection(boolean longConnection) {
        isLongConnectionRunning = longConnection;
    }

    public void close(){
        isLongConnectionRunning = false;
        try {
            // Null checks are needed because writer is only created once the parser returns a
            // non-null result.
            if (ins != null)
                ins.close();
            if (writer != null)
                writer.close();
            if (socket != null)
                socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
