/*
 * Builds the XML bodies the local HTTP service sends back: a WebDAV multistatus listing of files,
 * a dirlist of storage roots, and a single named value wrapped in root. Each method builds its
 * document in one pass. File paths, display names and result values go through escape. Root paths,
 * sizes, times and element names are appended as given.
 */
package com.renvenix.httpserver.commandhandler;

import com.renvenix.bean.FileInfo;

import java.util.List;

/**
 * 本地 HTTP 服务返回的 XML 数据
 */
public class GetXmlData {

    /** U盘类型的磁盘名称 (与 AclPathInfo.getDevName() 比较) */
    public static final String USB = "USB";
    public static final String SD = "SD";

    /** 文件列表 (WebDAV multistatus) */
    public static String getFileListXml(List<FileInfo> fileInfos) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><D:multistatus xmlns:D=\"DAV:\">");
        // Each FileInfo becomes one response element, so an empty list yields a multistatus
        // element with no children.
        for (FileInfo info : fileInfos) {
            sb.append("<D:response><D:href>").append(escape(info.getFilePath())).append("</D:href><D:propstat><D:prop>")
                    .append("<D:displayname>").append(escape(info.getFileName())).append("</D:displayname>")
                    .append(info.isFolder() ? "<D:resourcetype><D:collection/></D:resourcetype>" : "<D:resourcetype/>")
                    .append("<D:getcontentlength>").append(info.getFileSize()).append("</D:getcontentlength>")
                    .append("<D:getlastmodified>").append(info.getFileMotifyTime()).append("</D:getlastmodified>")
                    .append("</D:prop><D:status>HTTP/1.1 200 OK</D:status></D:propstat></D:response>");
        }
        return sb.append("</D:multistatus>").toString();
    }

    /** 磁盘列表 */
    public static String getDirListXml(List<String> rootPaths, List<Long> freeSizes) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><dirlist>");
        // rootPaths and freeSizes are read at the same index, so freeSizes must be at least as
        // long as rootPaths. Each entry is named USB plus its index, so the second root becomes
        // USB1, and devname is always USB.
        for (int i = 0; i < rootPaths.size(); i++) {
            sb.append("<dir path=\"").append(rootPaths.get(i)).append("\" name=\"").append(USB).append(i)
                    .append("\" devname=\"").append(USB).append("\" limit=\"rw\" free=\"").append(freeSizes.get(i)).append("\"/>");
        }
        return sb.append("</dirlist>").toString();
    }

    /** 单个值的结果 */
    public static String getResultXml(String name, String value) {
        // name becomes both the opening and the closing tag as given, and a null value gives an
        // empty element.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><root><" + name + ">" + escape(value) + "</" + name + "></root>";
    }

    private static String escape(String s) {
        // The ampersand is replaced first so that the ampersands added by the later entities are
        // not escaped again; for example a<b becomes a&lt;b, and null becomes an empty string.
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
