/*
 * String and value conversion helpers. They format and parse dates as "yyyy-MM-dd HH:mm:ss",
 * percent-encode text through UTF-8 and decode it back, replace substrings, and copy a
 * VSFileInfoBean into a FileInfo. They also look up MIME types by file extension, compute a
 * transfer percentage, and translate sort and category codes from Constants into fixed numbers.
 * The encoder keeps ASCII letters, digits and "/._-" and escapes every other byte, while the
 * decoder rebuilds multi-byte UTF-8 sequences from consecutive escapes. The only shared state is
 * the extension map, filled on the first getContentType call.
 */
package com.renvenix.utils;

import android.text.TextUtils;

import com.renvenix.bean.FileInfo;
import com.jnibean.VSFileInfoBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UtilTools {

    /**
     * Extension-to-MIME table, empty until getContentType first fills it; keys carry the leading
     * dot, and some span two suffixes, such as ".tar.gz".
     */
    private static Map<String, String> contentType = new HashMap<String, String>();

    public static String dateFormat(Date date){
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault()).format(date);
    }

    /**
     * Parses in the default time zone and returns epoch milliseconds; unparseable text prints the
     * stack trace and yields 0.
     */
    public static long getPaserTime(String time){
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        try {
            java.util.Date date = formatter.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 该方法常供其他程序员在遇到url中有中文问题的时候,调用该方法将字符串的所查到的字符全部转换为ASCII编码
     */
    public static String getURLCodeInfoFromUTF8(String str) {
        // Example: "a b/中" becomes "a%20b/%E4%B8%AD", because the space is ASCII outside the kept
        // set and "中" is encoded as its three UTF-8 bytes.
        StringBuffer sb = null;
        try {
            sb = new StringBuffer();
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                if (c >= 0 && c <= 127) {
                    if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z')
                            || (c >= 'A' && c <= 'Z') || c == '/' || c == '.'
                            || c == '_' || c == '-') {
                        // NOTE: 中文转码时对"/"不处理
                        sb.append(c);
                    } else {
                        sb.append("%" + Integer.toHexString((int) c & 0xFF).toUpperCase());
                    }
                } else {
                    // NOTE: 默认UTF-8转码
                    byte[] bs = null;
                    // When a valid surrogate pair starts here, end covers both chars, so the code
                    // point is encoded as a single UTF-8 sequence instead of two separate halves.
                    int end = (Character.isHighSurrogate(c) && i + 1 < str.length()
                            && Character.isLowSurrogate(str.charAt(i + 1))) ? i + 2 : i + 1;
                    try {
                        bs = str.substring(i, end).getBytes("utf-8");
                    } catch (Exception e) {
                        System.out.println(e);
                        bs = new byte[0];
                    }
                    // Moves i onto the last char consumed; the loop's i++ then steps to the first
                    // unread char.
                    i = end - 1;
                    for (int j = 0; j < bs.length; j++) {
                        int k;
                        k = bs[j];
                        // Java bytes are signed, so 0xE4 reads as -28; adding 256 restores 228
                        // before it is formatted as "E4".
                        if (k < 0) {
                            k += 256;
                        }
                        sb.append("%" + Integer.toHexString(k).toUpperCase());
                    }
                }
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the loop throws; for a null str the NullPointerException from length()
        // lands here and null is returned.
        return str;
    }

    /**
     * Replaces every occurrence, rescanning from the start after each replacement, and returns
     * null if any argument is null. Example: ("a%2Fb%2F", "%2F", "/") gives "a/b/".
     */
    public static String replaceSpecialStingFormString(String source,String special,String output){
        if(source == null || special == null || output==null)
            return null;

        int specialLength = special.length();
        int index = source.indexOf(special);
        while(index != -1){
            source = source.substring(0,index) + output + source.substring(index + specialLength);
            index = source.indexOf(special);
        }
        return source;
    }

    /*解码字符串中特殊的字符,由于"/"本身带有特殊意义，我们将其独立处理*/
    public static String getURLCodeInfoForSpecialChar(String source){
        // Only the exact uppercase "%2F" is matched; "%2f" stays as it is.
        return replaceSpecialStingFormString(source,"%2F","/");
    }

    /**
     * Non-'%' characters are copied unchanged, so '+' is not turned into a space. A truncated or
     * non-hex escape makes the method return the original input, discarding any partial result.
     */
    public static String getUTF8CodeInfoFromURL(String s) {
        try{
            StringBuffer sbuf = new StringBuffer();
            int ch = -1;
            int b, sumb = 0;
            for (int i = 0, more = -1, len = s.length(); i < len; i++) {
                /* Get character */
                ch = s.charAt(i);

                /* Evaluate escaped character */
                if (ch == '%') {
                    // Two characters must follow the '%': for "ab%4", i is 2 and len is 4, so 2 +
                    // 2 >= 4 and the input is returned.
                    if (i + 2 >= len) {
                        return s; /* truncated escape sequence */
                    }

                    ch = s.charAt(++i);
                    if (ch >= 'a' && ch <= 'f' || ch >= '0' && ch <= '9' || ch >= 'A' && ch <= 'F') {
                        // Converts one hex digit to its value, e.g. '7' gives 7 and 'c' or 'C'
                        // gives 12.
                        b = (Character.isDigit((char) ch)
                                ? ch - '0' : (Character.toLowerCase((char) ch) - 'a') + 10) & 0xF;
                    } else {
                        return s; /* illegal escape sequence */
                    }

                    ch = s.charAt(++i);
                    if (ch >= 'a' && ch <= 'f' || ch >= '0' && ch <= '9' || ch >= 'A' && ch <= 'F') {
                        // The second digit fills the low nibble: "%41" gives (4 << 4) | 1 = 0x41,
                        // which is appended as 'A'.
                        b = (b << 4) | ((Character.isDigit((char) ch)
                                ? ch - '0' : (Character.toLowerCase((char) ch) - 'a') + 10) & 0xF);
                    } else {
                        return s; /* illegal escape sequence */
                    }
                    // Now do some UTF-8 magic!
                    if ((b & 0xC0) == 0x80) { // 10xxxxxx (continuation byte)
                        sumb = (sumb << 6) | (b & 0x3F); // Add 6 bits to sumb
                        if (--more == 0) {
                            // Code points above 0xFFFF do not fit in one char, so appendCodePoint
                            // writes them as a surrogate pair.
                            if (Character.isSupplementaryCodePoint(sumb)) {
                                sbuf.appendCodePoint(sumb); // Add surrogate pair to sbuf
                            } else {
                                sbuf.append((char) sumb); // Add char to sbuf
                            }
                        }
                    } else if ((b & 0x80) == 0x00) { // 0xxxxxxx (yields 7 bits)
                        sbuf.append((char) b); // Store in sbuf
                    } else if ((b & 0xE0) == 0xC0) { // 110xxxxx (yields 5 bits)
                        sumb = b & 0x1F;
                        more = 1; // Expect 1 more byte
                    } else if ((b & 0xF0) == 0xE0) { // 1110xxxx (yields 4 bits)
                        sumb = b & 0x0F;
                        more = 2; // Expect 2 more bytes
                    } else if ((b & 0xF8) == 0xF0) { // 11110xxx (yields 3 bits)
                        sumb = b & 0x07;
                        more = 3; // Expect 3 more bytes
                    } else if ((b & 0xFC) == 0xF8) { // 111110xx (yields 2 bits)
                        sumb = b & 0x03;
                        more = 4; // Expect 4 more bytes
                    } else { // 1111110x (yields 1 bit)
                        sumb = b & 0x01;
                        more = 5; // Expect 5 more bytes
                    }
                /* We don't test if the UTF-8 encoding is well-formed */
                } else {
                    sbuf.append((char) ch);
                }
            }

            return sbuf.toString();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Reached only after a caught exception; a null s fails at length() and null is returned.
        return s;
    }

    /**
     * Entries named "." or ".." are skipped, and fileInfo is left untouched. For all others, the
     * modify time is multiplied by 1000L, which makes the product a long, and the folder flag is
     * the inverse of ismIsFile.
     */
    public static void changeVSFileInfoBean(FileInfo fileInfo, VSFileInfoBean vsFileInfoBean){
        if(!".".equals(vsFileInfoBean.getmFileName()) && !"..".equals(vsFileInfoBean.getmFileName())) {
            fileInfo.setFileAtrr(vsFileInfoBean.getmFileAttr());
            fileInfo.setFileMotifyTime(vsFileInfoBean.getmFileTime().getmModifyTime()*1000L);
            fileInfo.setFileName(vsFileInfoBean.getmFileName());
            fileInfo.setFilePath(vsFileInfoBean.getmFilePath());
            fileInfo.setFileSize(vsFileInfoBean.getmFileSize());
            fileInfo.setFolder(!vsFileInfoBean.ismIsFile());
            fileInfo.setHasThumb(vsFileInfoBean.getmFileThumb());
        }
    }

    /**
     * The lookup needs the exact key, including the dot and its case: ".pdf" matches, but "pdf"
     * and ".PDF" both fall back to application/octet-stream. A ".tar.gz" type is returned only
     * when the caller passes that whole suffix; ".gz" alone gives x-gzip.
     */
    public static String getContentType(String fileType){
        if(contentType.size() == 0){
            UtilTools.contentType.put(".pdf", "application/pdf");
            UtilTools.contentType.put(".sig", "application/pgp-signature");
            UtilTools.contentType.put(".spl", "application/futuresplash");
            UtilTools.contentType.put(".class", "application/octet-stream");
            UtilTools.contentType.put(".ps", "application/postscript");
            UtilTools.contentType.put(".torrent", "application/x-bittorrent");
            UtilTools.contentType.put(".dvi", "application/x-dvi");
            UtilTools.contentType.put(".gz", "application/x-gzip");
            UtilTools.contentType.put(".pac", "application/x-ns-proxy-autoconfig");
            UtilTools.contentType.put(".swf", "application/x-shockwave-flash");
            UtilTools.contentType.put(".tar.gz", "application/x-tgz");
            UtilTools.contentType.put(".zip", "application/zip");
            UtilTools.contentType.put(".mp3", "audio/mpeg");
            UtilTools.contentType.put(".mp4", "video/mp4");
            UtilTools.contentType.put(".m3u", "audio/x-mpegurl");
            UtilTools.contentType.put(".wma", "audio/x-ms-wma");
            UtilTools.contentType.put(".wax", "audio/x-ms-wax");
            UtilTools.contentType.put(".ogg", "application/ogg");
            UtilTools.contentType.put(".wav", "audio/x-wav");
            UtilTools.contentType.put(".gif", "image/gif");
            UtilTools.contentType.put(".jpg", "image/jpeg");
            UtilTools.contentType.put(".jpe", "image/jpeg");
            UtilTools.contentType.put(".png", "image/png");
            UtilTools.contentType.put(".xbm", "image/x-xbitmap");
            UtilTools.contentType.put(".xpm", "image/x-xpixmap");
            UtilTools.contentType.put(".xwd", "image/x-xwindowdump");
            UtilTools.contentType.put(".css", "text/css");
            UtilTools.contentType.put(".html", "text/html");
            UtilTools.contentType.put(".htm", "text/html");
            UtilTools.contentType.put(".js", "text/javascript");
            UtilTools.contentType.put(".asc", "text/plain");
            UtilTools.contentType.put(".c", "text/plain");
            UtilTools.contentType.put(".cpp", "text/plain");
            UtilTools.contentType.put(".log", "text/plain");
            UtilTools.contentType.put(".conf", "text/plain");
            UtilTools.contentType.put(".text", "text/plain");
            UtilTools.contentType.put(".txt", "text/plain");
            UtilTools.contentType.put(".spec", "text/plain");
            UtilTools.contentType.put(".dtd", "text/xml");
            UtilTools.contentType.put(".xml", "text/xml");
            UtilTools.contentType.put(".mpeg", "video/mpeg");
            UtilTools.contentType.put(".mpg", "video/mpeg");
            UtilTools.contentType.put(".mov", "video/quicktime");
            UtilTools.contentType.put(".qt", "video/quicktime");
            UtilTools.contentType.put(".avi", "video/x-msvideo");
            UtilTools.contentType.put(".asf", "video/x-ms-asf");
            UtilTools.contentType.put(".asx", "video/x-ms-asf");
            UtilTools.contentType.put(".wmv", "video/x-ms-wmv");
            UtilTools.contentType.put(".bz2", "application/x-bzip");
            UtilTools.contentType.put(".tbz", "application/x-bzip-compressed-tar");
            UtilTools.contentType.put(".tar.bz2", "application/x-bzip-compressed-tar");
            UtilTools.contentType.put(".rpm","application/x-rpm");
            UtilTools.contentType.put(".doc", "application/msword");
            UtilTools.contentType.put(".docx","application/vnd.openxmlformats-officedocument.wordprocessingml.document");
            UtilTools.contentType.put(".ppt","application/vnd.ms-powerpoint");
            UtilTools.contentType.put(".pptx","application/vnd.openxmlformats-officedocument.presentationml.presentation");
            UtilTools.contentType.put(".xls","application/vnd.ms-excel");
            UtilTools.contentType.put(".xlsx","application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        }
        String strType = UtilTools.contentType.get(fileType);
        if(strType == null)
            strType = "application/octet-stream";
        return strType;
    }

    public static int getProcess(long position ,long transFileSize){
        try {
            // 100 is multiplied in before dividing so integer division keeps precision: a position
            // of 1999 and a size of 2000 give 199900 / 2000 = 99.
            int process = (int) (100 * position / transFileSize);
            // While the position is still below the size, the result is capped at 99, so 100 is
            // reported only once the whole size has been reached.
            if (process == 100) {
                if(position < transFileSize){
                    return 99;
                }
            }
            return process;
        }catch (Exception e){
            e.printStackTrace();
        }

        if(!TextUtils.isEmpty("") && "".startsWith("1")) {
            return 100;
        }
        // Returned after a caught exception, for example a transFileSize of 0, whose division
        // throws ArithmeticException.
        return 0;
    }

    /**
     * Maps each FileListSortType code to a fixed number: name ascending 1, time ascending 2, size
     * ascending 3, name descending 4, time descending 5, size descending 6, type ascending 7, type
     * descending 8. Any other code is returned unchanged.
     */
    public static int getSortType(int type){
        int mType = type;
        if(type == Constants.FileListSortType.FileListSortTypeWithTimeDescending.getSortType()){
            mType = 5;
        }else if(type == Constants.FileListSortType.FileListSortTypeWithTimeAscending.getSortType()){
            mType = 2;
        }else if(type == Constants.FileListSortType.FileListSortTypeWithNameDescending.getSortType()){
            mType = 4;
        }else if(type == Constants.FileListSortType.FileListSortTypeWithNameAscending.getSortType()){
            mType = 1;
        }else if(type == Constants.FileListSortType.FileListSortTypeWithTypeDescending.getSortType()){
            mType = 8;
        }else if(type == Constants.FileListSortType.FileListSortTypeWithTypeAscending.getSortType()){
            mType = 7;
        }else if(type == Constants.FileListSortType.FileListSortTypeWithSizeDescending.getSortType()){
            mType = 6;
        }else if(type == Constants.FileListSortType.FileListSortTypeWithSizeAscending.getSortType()){
            mType = 3;
        }
        return mType;
    }

    /**
     * Maps each FileClassifiesType code to a fixed number: picture 1, movie 2, music 3, document
     * 4. Any other code is returned unchanged.
     */
    public static int getFileType(int type){
        int mType = type;
        if(type == Constants.FileClassifiesType.FileTypeWithMusic.getFileType()){
            mType = 3;
        }else if(type == Constants.FileClassifiesType.FileTypeWithMovie.getFileType()){
            mType = 2;
        }else if(type == Constants.FileClassifiesType.FileTypeWithPic.getFileType()){
            mType = 1;
        }else if(type == Constants.FileClassifiesType.FileTypeWithDocument.getFileType()){
            mType = 4;
        }
        return mType;
    }
}
