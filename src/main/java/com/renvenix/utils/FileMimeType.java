/*
 * Maps a file or path to a MIME type by looking up its lowercased extension with
 * UtilTools.getContentType.
 */
package com.renvenix.utils;

import java.io.File;
import java.util.Locale;

/**
 * 按文件扩展名(不区分大小写)取MIME类型, 未知类型为 application/octet-stream
 */
public class FileMimeType {

    public static String getMIMEType(File file) {
        return getMIMEType(file.getName());
    }

    public static String getMIMEType(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        // Compound extensions are tried first because the last dot alone would turn a.tar.gz into
        // .gz.
        for (String ext : new String[]{".tar.gz", ".tar.bz2"}) {
            if (name.endsWith(ext)) {
                return UtilTools.getContentType(ext);
            }
        }
        int dot = name.lastIndexOf('.');
        // A name with no dot, such as readme, is looked up with an empty extension.
        return UtilTools.getContentType(dot < 0 ? "" : name.substring(dot));
    }
}
