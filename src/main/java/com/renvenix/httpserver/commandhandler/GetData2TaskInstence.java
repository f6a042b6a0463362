/*
 * Turns already-parsed requests into complete HTTP/1.1 responses, doing every device operation
 * through the UStorageDeviceCommandAPI singleton. Most handlers return a String built by response
 * or xml, with a status line, a Content-Type, a byte-counted Content-Length and Connection: close.
 * Downloads and multipart uploads instead write straight to the caller's BufferedOutputStream, and
 * they hold the HttpserverInstanse serving flag while they run. Most handlers start with the
 * shared existence check existInfo. getSortType and toInt turn query text into the sort codes and
 * offsets that the list calls take.
 */
package com.renvenix.httpserver.commandhandler;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;
import com.renvenix.httpserver.HttpserverInstanse;
import com.renvenix.logmanage.LogWD;
import com.renvenix.utils.Constants;
import com.renvenix.utils.FileMimeType;
import com.jni.AOADeviceHandle.AOADevicePartInfo;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地 HTTP 服务的命令处理: HttpParserInstence 解析出的请求通过 UStorageDeviceCommandAPI 访问设备,
 * 返回完整的 HTTP 应答 (GET/上传直接写到输出流)
 */
public class GetData2TaskInstence {

    private static GetData2TaskInstence instance;
    /**
     * 262144 bytes (256 KiB) per read when copying, downloading and uploading.
     */
    private static final int BUFFER_SIZE = 262144;

    private GetData2TaskInstence() {
    }

    /**
     * Synchronized so that two threads calling for the first time at once still share one
     * instance.
     */
    public static synchronized GetData2TaskInstence getInstance() {
        if (instance == null) {
            instance = new GetData2TaskInstence();
        }
        return instance;
    }

    private UStorageDeviceCommandAPI api() {
        return UStorageDeviceCommandAPI.getInstance();
    }

    private static String response(int code, String contentType, String body) {
        // Only 200, 201, 204, 207, 404 and 409 get reason phrases; any other code, say 500,
        // becomes "500 Error".
        String status = code == 200 ? "200 OK" : code == 201 ? "201 Created" : code == 204 ? "204 No Content"
                : code == 207 ? "207 Multi-Status" : code == 404 ? "404 Not Found" : code == 409 ? "409 Conflict" : code + " Error";
        // Content-Length counts the bytes getBytes() gives in the default charset, not the
        // characters, matching how callers turn the whole response into bytes with getBytes().
        int len = body.getBytes().length;
        return "HTTP/1.1 " + status + "\r\nContent-Type: " + contentType + "\r\nContent-Length: " + len
                + "\r\nConnection: close\r\n\r\n" + body;
    }

    private static String xml(int code, String body) {
        return response(code, "text/xml; charset=utf-8", body);
    }

    private static int codeOf(int ret) {
        // A device return of 0 maps to 200 and any other value maps to 409.
        return ret == 0 ? 200 : 409;
    }

    /** 设备上存在的文件/文件夹, 不存在返回 null */
    private FileInfo existInfo(String path) {
        // A record without a file name counts as missing, so callers get null both when there is
        // no record and when the record is empty.
        FileInfo info = api().getFileInfoForPath(path);
        return info == null || info.getFileName() == null ? null : info;
    }

    /**
     * Any failure, including a null s whose trim throws, yields def: " 20 " gives 20 and "abc"
     * gives def.
     */
    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * Matching is case-sensitive and runs in this order, so text containing both "date" and "size"
     * sorts by time; "-size" with desc true gives size descending, and unmatched text, ""
     * included, falls back to name order.
     */
    private static int getSortType(String field, boolean desc) {
        Constants.FileListSortType type;
        if ("1".equals(field) || field.contains("date")) {
            type = desc ? Constants.FileListSortType.FileListSortTypeWithTimeDescending : Constants.FileListSortType.FileListSortTypeWithTimeAscending;
        } else if ("2".equals(field) || field.contains("suffix")) {
            type = desc ? Constants.FileListSortType.FileListSortTypeWithTypeDescending : Constants.FileListSortType.FileListSortTypeWithTypeAscending;
        } else if ("3".equals(field) || field.contains("size")) {
            type = desc ? Constants.FileListSortType.FileListSortTypeWithSizeDescending : Constants.FileListSortType.FileListSortTypeWithSizeAscending;
        } else {
            type = desc ? Constants.FileListSortType.FileListSortTypeWithNameDescending : Constants.FileListSortType.FileListSortTypeWithNameAscending;
        }
        return type.getSortType();
    }

    public String getPwdchk(String cookie) {
        return xml(200, GetXmlData.getResultXml("status", "true"));
    }

    /** 本服务不测量 CPU, 按失败应答 */
    public String getCpu(String cookie) {
        return xml(409, "");
    }

    /** 在线磁盘列表 (/card0, /card1) */
    public String getDirlistData(String cookie) {
        // Probes exactly /card0 and /card1. A root joins the list only when vsGetPartInfo returns
        // 0, and its free size is added at the same index, so roots and frees stay aligned.
        List<String> roots = new ArrayList<>();
        List<Long> frees = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            String root = "/card" + i;
            AOADevicePartInfo partInfo = new AOADevicePartInfo();
            if (api().vsGetPartInfo(root, partInfo) == 0) {
                roots.add(root);
                frees.add(partInfo.mAvailSize);
            }
        }
        return xml(200, GetXmlData.getDirListXml(roots, frees));
    }

    public String getDirfreesData(String cookie, String path) {
        AOADevicePartInfo partInfo = new AOADevicePartInfo();
        int ret = api().vsGetPartInfo(path, partInfo);
        // A nonzero device code goes back as the error value in a 404 body.
        if (ret != 0) {
            return xml(404, GetXmlData.getResultXml("error", ret + ""));
        }
        return xml(200, GetXmlData.getResultXml("size", partInfo.mAvailSize + ""));
    }

    public String getDlnaAudioData(String cookie, String sortCriteria, String start, String count) {
        return getDlnaData(Constants.FileClassifiesType.FileTypeWithMusic.getFileType(), sortCriteria, start, count);
    }

    public String getDlnaVideoData(String cookie, String sortCriteria, String start, String count) {
        return getDlnaData(Constants.FileClassifiesType.FileTypeWithMovie.getFileType(), sortCriteria, start, count);
    }

    public String getDlnaPicData(String cookie, String sortCriteria, String start, String count) {
        return getDlnaData(Constants.FileClassifiesType.FileTypeWithPic.getFileType(), sortCriteria, start, count);
    }

    public String getDlnaDocData(String cookie, String sortCriteria, String start, String count) {
        return getDlnaData(Constants.FileClassifiesType.FileTypeWithDocument.getFileType(), sortCriteria, start, count);
    }

    private String getDlnaData(int type, String sortCriteria, String start, String count) {
        // A leading "-" selects descending order; getSortType matches by substring, so "-date"
        // still finds the time sort.
        int sortType = getSortType(sortCriteria, sortCriteria.startsWith("-"));
        // An unparseable start gives 0 and an unparseable count gives 100000; a null list yields
        // an empty XML list rather than an error.
        List<FileInfo> list = api().getFileListForType(type, toInt(start, 0), toInt(count, 100000), sortType, false);
        return xml(200, GetXmlData.getFileListXml(list == null ? new ArrayList<FileInfo>() : list));
    }

    /** 传输信息: 本服务不记录传输任务, 按失败应答 */
    public String getTransinfoData(String cookie, String srcPath, String desPath) {
        return xml(409, "");
    }

    /** 取消传输: 本服务没有可取消的传输任务, 按失败应答 */
    public String getCancelData(String cookie, String srcPath, String desPath) {
        return xml(409, "");
    }

    /** 已上传的大小 (断点续传) */
    public String getUpfinfoData(String cookie, String path) {
        // A missing file reports size 0, so the client resumes from the beginning.
        FileInfo info = existInfo(path);
        return xml(200, GetXmlData.getResultXml("size", info == null ? "0" : info.getFileSize() + ""));
    }

    public String getDeleteData(String cookie, String path) {
        FileInfo info = existInfo(path);
        if (info == null) {
            return xml(404, "");
        }
        // The folder flag comes from the existing record, so one call serves both files and
        // folders; success answers 204 with no body.
        int ret = api().deleteFile(path, info.isFolder());
        return xml(ret == 0 ? 204 : 409, "");
    }

    public String getMkcolData(String cookie, String path) {
        // Any existing item, file or folder, blocks creation with 409; true asks createFile for a
        // folder stamped with the current time in milliseconds.
        if (existInfo(path) != null) {
            return xml(409, "");
        }
        int ret = api().createFile(path, true, System.currentTimeMillis());
        return xml(ret == 0 ? 201 : 409, "");
    }

    /** 同一目录下为重命名, 否则移动到目标文件夹 */
    public String getMoveData(String cookie, String srcPath, String desPath) {
        if (existInfo(srcPath) == null) {
            return xml(404, "");
        }
        // The parent is found by the last '/', so "/card0/a.txt" gives "/card0". Both paths need a
        // '/', because lastIndexOf's -1 makes substring throw.
        String srcFolder = srcPath.substring(0, srcPath.lastIndexOf('/'));
        String desFolder = desPath.substring(0, desPath.lastIndexOf('/'));
        // The same parent means a rename to the full desPath. Otherwise moveFile gets only
        // desPath's folder: "/card0/a.txt" to "/card0/b_dir/x.txt" passes "/card0/b_dir" and not
        // the name x.txt.
        int ret = srcFolder.equals(desFolder) ? api().renameFile(srcPath, desPath) : api().moveFile(srcPath, desFolder);
        return xml(ret == 0 ? 201 : 409, "");
    }

    /** 复制设备上的单个文件 */
    public String getCopyData(String cookie, String srcPath, String desPath, String range) {
        FileInfo info = existInfo(srcPath);
        // Only files are copied; a folder source answers 404 as if it were missing.
        if (info == null || info.isFolder()) {
            return xml(404, "");
        }
        // If the destination exists, the short-circuit fails before createFile runs; otherwise the
        // new file takes the source's modified time.
        if (existInfo(desPath) != null || api().createFile(desPath, false, info.getFileMotifyTime()) != 0) {
            return xml(409, "");
        }
        // Here and below, the handle opened with 1 is only read from and the one opened with 2 is
        // only written to.
        Object in = api().openFile(srcPath, 1);
        Object out = api().openFile(desPath, 2);
        // A null handle starts ret at -1, so the loop is skipped and the answer is 409; both
        // handles are still passed to closeFile.
        int ret = in == null || out == null ? -1 : 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        int len;
        // Copies chunk by chunk until readFile returns 0 or less; a write that takes fewer than
        // len bytes sets ret to -1 and ends the loop.
        while (ret == 0 && (len = api().readFile(in, buffer, buffer.length)) > 0) {
            ret = api().writeFile(out, buffer, len) == len ? 0 : -1;
        }
        api().closeFile(in);
        api().closeFile(out);
        return xml(ret == 0 ? 201 : 409, "");
    }

    public String getPropfindData(String cookie, String path, String sortType, String sortOrder, String start, String count) {
        FileInfo info = existInfo(path);
        if (info == null) {
            return xml(404, "");
        }
        List<FileInfo> list = new ArrayList<>();
        if (info.isFolder()) {
            // Descending when sortOrder is "1", or "desc" in any case.
            int sort = getSortType(sortType, "1".equals(sortOrder) || "desc".equalsIgnoreCase(sortOrder));
            int size = toInt(count, -1);
            // start is 1-based: "1" or a missing value gives offset 0 and "5" gives 4, while
            // Math.max turns "0" or negatives into 0; a missing or negative count lists up to
            // 100000 entries.
            List<FileInfo> children = api().getFileListForPath(path, Math.max(toInt(start, 1) - 1, 0), size < 0 ? 100000 : size, sort, false);
            if (children != null) {
                list.addAll(children);
            }
        } else {
            // A file path answers with a one-entry list holding its own record.
            list.add(info);
        }
        return xml(207, GetXmlData.getFileListXml(list));
    }

    public String getHead(String path) {
        FileInfo info = existInfo(path);
        if (info == null) {
            return response(404, "text/plain", "");
        }
        // Sends headers only, with the device size as Content-Length and no body.
        return "HTTP/1.1 200 OK\r\nContent-Type: " + FileMimeType.getMIMEType(path) + "\r\nContent-Length: " + info.getFileSize()
                + "\r\nAccept-Ranges: bytes\r\nConnection: close\r\n\r\n";
    }

    /** 上传前判断文件是否存在 */
    public String getFileExist(String cookie, String path, String fileSize, String dirFlag, String incre) {
        FileInfo info = existInfo(path);
        // "0" means missing, "2" means a file whose size text equals fileSize exactly, and "1"
        // means anything else; a 10-byte file gives "2" for "10" but "1" for "010", and a folder
        // gives "1".
        String exist = info == null ? "0" : (!info.isFolder() && fileSize.equals(info.getFileSize() + "") ? "2" : "1");
        return xml(200, GetXmlData.getResultXml("exist", exist));
    }

    public void getDownloadData(String cookie, String path, String range, BufferedOutputStream writer) {
        openFile(path, range, writer);
    }

    /**
     * GET: 从 range 偏移开始把设备文件写到输出流 (偏移大于0时应答206)
     */
    public void openFile(String path, String range, BufferedOutputStream writer) {
        // Set before any check; the outer finally clears it on every path, including the early 404
        // and 409 returns and an IOException.
        HttpserverInstanse.getInstance().setServing(true);
        try {
            FileInfo info = existInfo(path);
            if (info == null || info.isFolder()) {
                writer.write(response(404, "text/plain", "").getBytes());
                writer.flush();
                return;
            }
            long total = info.getFileSize();
            // range must be a bare decimal offset, and unparseable text gives 0. The result is
            // clamped to the file: with a total of 10, "4" gives 4, "-3" gives 0 and "50" gives
            // 10.
            long offset = Math.min(Math.max(toLong(range), 0), total);
            Object handle = api().openFile(path, 1);
            // A failed open or seek answers 409; closeFile is called even with a null handle.
            if (handle == null || api().seekFile(handle, offset) < 0) {
                api().closeFile(handle);
                writer.write(response(409, "text/plain", "").getBytes());
                writer.flush();
                return;
            }
            // A total of 10 and an offset of 4 give "Content-Range: bytes 4-9/10" and
            // Content-Length 6; offset 0 gives a plain 200 with the full length.
            String head = offset > 0 ? "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + offset + "-" + (total - 1) + "/" + total + "\r\n"
                    : "HTTP/1.1 200 OK\r\n";
            head += "Content-Type: " + FileMimeType.getMIMEType(path) + "\r\nContent-Length: " + (total - offset)
                    + "\r\nAccept-Ranges: bytes\r\nConnection: close\r\n\r\n";
            try {
                writer.write(head.getBytes());
                byte[] buffer = new byte[BUFFER_SIZE];
                int len;
                long sent = 0;
                // Stops as soon as total - offset bytes are counted or readFile returns 0 or less.
                while (sent < total - offset && (len = api().readFile(handle, buffer, buffer.length)) > 0) {
                    writer.write(buffer, 0, len);
                    sent += len;
                }
            } finally {
                // This inner finally closes the device file even when writing to the client
                // throws.
                api().closeFile(handle);
            }
            writer.flush();
        } catch (IOException e) {
            LogWD.writeMsg(this, 1, "openFile error: " + e);
        } finally {
            HttpserverInstanse.getInstance().setServing(false);
        }
    }

    private static long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * POST 上传 (multipart): 取第一个文件部分的内容写到设备 path
     */
    public void getUploadData(String cookie, String path, String optType, String time, BufferedOutputStream writer,
                              InputStream in, String requestString, byte[] data) {
        HttpserverInstanse.getInstance().setServing(true);
        try {
            // The boundary is the text after the first "boundary=" up to the end of that line;
            // without one it stays "", and no delimiter is ever searched for.
            String boundary = requestString.contains("boundary=") ? requestString.split("boundary=")[1].split("\r\n")[0].trim() : "";
            // The offset just past the blank line that ends the request headers. Indexes into
            // requestString are used as byte offsets into data, so the two must line up one char
            // per byte.
            int headEnd = requestString.indexOf("\r\n\r\n") + 4;
            // Content-Length is matched in any case. If the header is absent, segment 0 is the
            // whole request, toLong gives 0, and so the first round already counts as the last.
            long contentLength = toLong(requestString.split("(?i)Content-Length: ")[requestString.toLowerCase().contains("content-length: ") ? 1 : 0].split("\r\n")[0]);
            int ret = -1;
            Object handle = null;
            // Writes only to a new path, or with optType "overwrite", which first deletes the old
            // file; otherwise ret stays -1, nothing is read and the answer is 409. time is in
            // seconds and is stored in milliseconds.
            if (existInfo(path) == null || "overwrite".equals(optType)) {
                if (existInfo(path) != null) {
                    api().deleteFile(path, false);
                }
                ret = api().createFile(path, false, toLong(time) * 1000);
                handle = ret == 0 ? api().openFile(path, 2) : null;
                ret = handle != null ? 0 : -1;
            }
            // 边收边写: 跳过文件部分的头 (start 为内容在 body 中的起点), 写到 "\r\n--boundary" 之前;
            // 未收完时留下末尾一个分隔符长度的字节, 它们可能是分隔符的开头
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            body.write(data, headEnd, data.length - headEnd);
            long received = body.size();
            byte[] buffer = new byte[BUFFER_SIZE];
            int len = 0;
            int start = -1;
            try {
                while (ret == 0) {
                    // ISO8859-1 maps each byte to one char and back, so string indexes equal byte
                    // offsets and binary content survives substring and getBytes unchanged.
                    String bodyStr = body.toString("ISO8859-1");
                    if (start < 0 && bodyStr.contains("\r\n\r\n")) {
                        // Found once: the end of the file part's own headers, which is the first
                        // blank line in the body.
                        start = bodyStr.indexOf("\r\n\r\n") + 4;
                    }
                    int end = start < 0 || boundary.isEmpty() ? -1 : bodyStr.indexOf("\r\n--" + boundary, start);
                    // The round is the last when the closing delimiter is seen, when
                    // Content-Length bytes have arrived, or after a read returned -1.
                    boolean last = end >= 0 || received >= contentLength || len < 0;
                    // With no delimiter yet and more to come: a 1000-char buffer, start 200 and a
                    // 10-char boundary write bytes 200 to 985 and hold back 14, enough to match
                    // "\r\n--" plus the boundary when it spans two reads.
                    int to = end >= 0 ? end : last || boundary.isEmpty() ? bodyStr.length() : Math.max(start, bodyStr.length() - boundary.length() - 4);
                    if (start >= 0 && to > start) {
                        byte[] content = bodyStr.substring(start, to).getBytes("ISO8859-1");
                        ret = api().writeFile(handle, content, content.length) == content.length ? 0 : -1;
                    }
                    if (last) {
                        break;
                    }
                    body.reset();
                    // Keeps only what was not written. While the part headers are incomplete that
                    // is everything; otherwise it is the held-back tail, which then starts at
                    // content offset 0.
                    body.write(bodyStr.substring(start < 0 ? 0 : to).getBytes("ISO8859-1"));
                    start = start < 0 ? -1 : 0;
                    // A -1 read adds nothing but leaves len negative, so the next round writes
                    // what is left and ends.
                    if ((len = in.read(buffer)) > 0) {
                        body.write(buffer, 0, len);
                        received += len;
                    }
                }
            } finally {
                // Closes the upload file even if a write threw; a null handle is passed when
                // nothing was opened.
                api().closeFile(handle);
            }
            writer.write(xml(ret == 0 ? 201 : 409, "").getBytes());
            writer.flush();
        } catch (Exception e) {
            LogWD.writeMsg(this, 1, "upload error: " + e);
        } finally {
            HttpserverInstanse.getInstance().setServing(false);
        }
    }
}
