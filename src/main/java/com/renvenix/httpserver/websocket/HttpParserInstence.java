/*
 * Turns one raw HTTP request text into a reply string. getParserData splits the request into lines
 * and walks each one: it takes the command from the request line (the method, or a POST keyword
 * such as GetBrower, dirlist or uploadpath), and it collects paths, paging values, range, cookie
 * and upload fields from the lines after it into local strings, where a later line overwrites what
 * an earlier one set. The paths and the file name are then re-read from their ISO-8859-1 bytes and
 * passed through UtilTools.getUTF8CodeInfoFromURL. Last, getData2TaskId maps the command either to
 * a GetData2TaskInstence call or to a "get:"/"post:" descriptor string that WorkerRunnable parses
 * further. The one shared instance keeps all per-request data in locals, so parallel calls see
 * nothing of each other's requests.
 */
package com.renvenix.httpserver.websocket;

import com.renvenix.httpserver.commandhandler.GetData2TaskInstence;
import com.renvenix.logmanage.LogWD;
import com.renvenix.utils.UtilTools;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class HttpParserInstence {
    // 单例模式需要的静态变量
    private static HttpParserInstence instance = null;
    /**
     * This lock guards only the creation of the singleton; getParserData never takes it.
     */
    private static Lock mLock = new ReentrantLock();
    private HttpParserInstence() {
    }

    // 获取单例
    public static HttpParserInstence getInstance() {
        // The first check skips the lock once the instance exists. The second check, made under
        // the lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            mLock.lock();
            if (instance == null) {
                instance = new HttpParserInstence();
            }
            mLock.unlock();
        }
        return instance;

    }


    /**
     * 获取HTTP内容-----收到的是什么请求，返回什么数据
     */
    public String getParserData(String requestString) throws UnsupportedEncodingException {
        // The body lines after the blank line are walked too, not only the header lines. That is
        // how form lines starting with "&" or "src", and multipart lines holding "filename", reach
        // the branches below.
        String requestHead[] = requestString.split("\r\n");
        String order = "";
        String destinationFilePath = "";
        String sid = "";
        String objectId = ""; // 1-音频；2-视频；3-图片；4-文档
        String sortOrder = "";
        String sortType = "";
        // These defaults reach getPropfindData whenever a PROPFIND query has no start or count
        // parameter.
        String startPosition = "1";
        String capacity = "-1";
        String browerSortCriteria = "";
        String browerStartingIndex = "";
        String browerRequestCount = "";
        String optType = "";
        String time = "";
        // With no Range header, GET and COPY get the offset "0".
        String rangeOffset = "0";
        String originFilePath = "";
        String originFileName = "";
        String filesize = "";
        String dirflag = "1";
        String cookie = "";
        String incre = "";

        // Each line goes to the first branch whose test matches, so the order of the tests
        // matters. For example, "Destination" is tested before "destination", and the last branch
        // uses contains("filename"), so it only sees lines that no prefix test above has taken.
        for (String header : requestHead) {
            if (header.startsWith("POST")) {
                // The query is split on "&". Each value is the text after "=" cut at the first
                // space, which drops the " HTTP/1.1" that trails the last parameter. Example:
                // "RequestedCount=20 HTTP/1.1" gives "20".
                if (header.contains("GetBrower")) {
                    String[] strArray = header.split("&");
                    for (String str : strArray) {
                        if (str.contains("SortCriteria")) {
                            browerSortCriteria = str.split("=")[1].split(" ")[0];
                        } else if (str.contains("StartingIndex")) {
                            browerStartingIndex = str.split("=")[1].split(" ")[0];
                        } else if (str.contains("RequestedCount")) {
                            browerRequestCount = str.split("=")[1].split(" ")[0];
                        }
                    }
                    order = "GetBrower";
                } else if (header.contains("dirlist")) {
                    order = "dirlist";
                } else if (header.contains("dirfreesize")) {
                    order = "dirfreesize";
                    LogWD.writeMsg(this, 8, "requestString: " + requestString);
                    // The whole request text is searched here, not just this line. The path keeps
                    // "/card" and the one character after it, so a request holding "/card1/music"
                    // gives "/card1".
                    if (requestString.contains("/card")) {
                        int pathIndex = requestString.indexOf("/card");
                        originFilePath = "/card"+requestString.substring(pathIndex+5, pathIndex+6);
                    }
                    LogWD.writeMsg(this, 8, "dirfreesize sourcefilePath: " + originFilePath);
                } else if (header.contains("transinfo")) {
                    order = "transinfo";
                } else if (header.contains("canceltrans")) {
                    order = "canceltrans";
                } else if (header.contains("upfinfo")) {
                    order = "upfinfo";
                } else if (header.contains("uploadpath")) {
                    order = "upload";
                    // The path runs from the second slash of the first "//" up to the first "&".
                    // Example: "...//mnt/a&opt=1" gives "/mnt/a".
                    originFilePath = header.substring(header.indexOf("//") + 1, header.indexOf("&"));
                    String[] strArray = header.split("&");
                    for (String str : strArray) {
                        if (str.startsWith("opt")) {
                            optType = str.split("=")[1];
                        } else if (str.startsWith("time")) {
                            // The time parameter is cut at its first space before the split on
                            // "=", so "time=123 HTTP/1.1" gives "123".
                            time = str.split(" ")[0].split("=")[1];
                        }
                    }
                } else if (header.contains("test_file")) {
                    order = "test_file";
                    String[] strArray = header.split("&");
                    for (String str : strArray) {
                        // The contains tests run in this order, so a parameter whose text holds
                        // "filename" is never read as filesize, dirflag or incre.
                        if (str.contains("filename")) {
                            originFilePath = str.split("=")[1];
                        } else if(str.contains("filesize")) {
                            filesize = str.split("=")[1];
                        } else if(str.contains("dirflag")) {
                            dirflag = str.split("=")[1];
                        } else if(str.contains("incre")) {
                            incre = str.split("=")[1];
                        }
                    }
                } else if (header.contains("pwdchk")) {
                    order = "pwdchk";
                } else if (header.contains("cpu")) {
                    // "cpu" is tested last of the POST keywords, so any keyword tested earlier in
                    // the same line wins.
                    order = "cpu";
                }
            } else if (header.startsWith("GET")) {
                // The request target is the second space-separated token. Its first character is
                // dropped and a leading slash is put back if it is missing. Example: "GET /a/b
                // HTTP/1.1" gives "a/b", then "/a/b".
                String gethead = header.split(" ")[1];
                originFilePath = gethead.substring(1);
                if (!originFilePath.startsWith("/")) {
                    originFilePath = "/"+originFilePath;
                }
                // Targets that hold one of these host strings lose a fixed number of leading
                // characters.
                if (originFilePath.contains("127.0.0.1:80")) {
                    originFilePath = originFilePath.substring(19);
                } else if (originFilePath.contains("127.0.0.1:5000")) {
                    originFilePath = originFilePath.substring(22);
                }
                order = "GET";

            } else if (header.startsWith("HEAD")) {
                String gethead = header.split(" ")[1];
                originFilePath = gethead.substring(1);
                if (!originFilePath.startsWith("/")) {
                    originFilePath = "/"+originFilePath;
                }
                if (originFilePath.contains("127.0.0.1:80") && !originFilePath.contains("127.0.0.1:8080")) {
                    originFilePath = originFilePath.substring(19);
                } else if (originFilePath.contains("127.0.0.1:8080")) {
                    originFilePath = originFilePath.substring(21);
                }
                order = "head";

            } else if (header.startsWith("DELETE")) {
                // The target is all the text between "DELETE " and " HTTP/1.1", so spaces inside
                // the path are kept.
                String data[] = header.split("DELETE ");
                String filespath = data[1].split(" HTTP/1.1")[0];
                originFilePath = filespath;
                order = "delete";
            } else if (header.startsWith("COPY")) {
                LogWD.writeMsg(this, 8, "requestParmar-----" + header);

                // When the line has both "COPY " and " HTTP/", the text between them is the path,
                // spaces included. Otherwise the second space-separated token is used.
                boolean useKeyword = header.contains("COPY ");
                int httpVersionIndex = header.indexOf(" HTTP/");

                if (useKeyword && httpVersionIndex >= 0) {
                    originFilePath = header.substring("COPY ".length(), httpVersionIndex);
                } else {
                    String[] fallbackParts = header.split(" ");
                    originFilePath = fallbackParts[1];
                }

                LogWD.writeMsg(this, 8, "sourcefilePath-----" + originFilePath);
                order = "copy";
            } else if (header.startsWith("PROPFIND")) {
                // The URL is the second token. If it holds "?", the part before it is the path and
                // the part after it is read as "&"-separated parameters.
                String data[] = header.split(" ");
                String url = data[1];
                // 如果包含问号，说明参数存在
                if (url.contains("?")) {
                    // 分割的地方
                    int splitIndex = url.indexOf("?");

                    String path = url.substring(0, splitIndex);

                    // 参数部分
                    String arguments = url.substring(splitIndex + 1);

                    String[] parameter = arguments.split("&");
                    for (String p : parameter) {
                        // The tests run in this order, so a parameter holding both "sort" and
                        // "order" sets sortType.
                        if (p.contains("sort")) {
                            sortType = p.split("=")[1];
                        } else if (p.contains("order")) {
                            sortOrder = p.split("=")[1];
                        } else if (p.contains("start")) {
                            startPosition = p.split("=")[1];
                        } else if (p.contains("count")) {
                            capacity = p.split("=")[1];
                        }
                    }
                    originFilePath = path;
                } else {
                    originFilePath = url;
                }
                order = "propfind";
            } else if (header.startsWith("MOVE")) {
                String data[] = header.split("MOVE ");
                String filespath = data[1].split(" HTTP/1.1")[0];
                originFilePath = filespath;
                // The same host-prefix cut as for HEAD, with the 8080 form tested separately for
                // the same reason.
                if (originFilePath.contains("127.0.0.1:80") && !originFilePath.contains("127.0.0.1:8080")) {
                    originFilePath = originFilePath.substring(19);
                } else if (originFilePath.contains("127.0.0.1:8080")) {
                    originFilePath = originFilePath.substring(21);
                }
                order = "move";
            } else if (header.startsWith("MKCOL")) {
                // The line is cut at " HTTP/1.1", and the path is everything after the first
                // space. Example: "MKCOL /a b HTTP/1.1" gives "/a b".
                String data = header.split(" HTTP/1.1")[0];
                originFilePath = data.substring(data.indexOf(" ") + 1);
                order = "mkcol";
            } else if (header.startsWith("Host: ")) {
            } else if (header.startsWith("User-Agent")) {
            } else if (header.startsWith("Accept: ")) {
            } else if (header.startsWith("Accept-Language")) {
            } else if (header.startsWith("Keep-Alive")) {
            } else if (header.startsWith("Connection: ")) {
            } else if (header.startsWith("Accept-Encoding")) {
            } else if (header.startsWith("Cookie")) {
                // The cookie is the text between the first and second "=". Example: "Cookie:
                // sid=abc" gives "abc".
                cookie = header.split("=")[1];
            } else if (header.startsWith("Content-Type")) {
            } else if (header.startsWith("Content-Length")) {
                String data[] = header.split(": ");
                String len = data[1];
            } else if (header.startsWith("Range")) {
                LogWD.writeMsg(this, 1, "requestParmar---range: " + header);

                // Only the start offset is kept. Example: "Range: bytes=1024-2047" gives "1024".
                rangeOffset = header.split("=")[1].split("-")[0];
            } else if (header.startsWith("Destination")) {
                String destinationHead[] = header.split(":", 2);
                destinationFilePath = destinationHead[1].trim();
                int hostIndex = destinationFilePath.indexOf("://");
                if (hostIndex >= 0 && destinationFilePath.indexOf("/", hostIndex + 3) >= 0) {
                    destinationFilePath = destinationFilePath.substring(destinationFilePath.indexOf("/", hostIndex + 3));
                }
            } else if (header.startsWith("destination")) {
                // The lower-case form splits on ": " and only cuts a fixed prefix when the 8080
                // host string is present.
                String destinationHead[] = header.split(": ");
                destinationFilePath = destinationHead[1];
                if (destinationFilePath.contains("127.0.0.1:8080/")) {
                    destinationFilePath = destinationFilePath.substring(22);
                }
            } else if (header.startsWith("&")) {
                // Form body lines are read here. ObjectID picks the media type for GetBrower, and
                // filepath sets the source path.
                String data[] = header.split("&");
                for (String a : data) {
                    if (a.contains("ObjectID")) {
                        objectId = a.split("=")[1];
                    } else if (a.contains("filepath")) {
                        originFilePath = a.split("=")[1];
                    } else if (header.contains("&src")) {
                        int sourceIndex = 0;
                        int destIndex = 0;
                        if (originFilePath.isEmpty()) {
                            sourceIndex = header.indexOf("&src");
                            destIndex = header.indexOf("&des");
                            originFilePath = header.substring(sourceIndex + 5, destIndex);
                            LogWD.writeMsg(this, 8, "getParserData() setSourcefilePath sourceIndex = "+sourceIndex+" destIndex = "+destIndex+" sourcefilePath = "+originFilePath);
                        }
                        if (destinationFilePath.isEmpty()) {
                            destIndex = header.indexOf("&des");
                            destinationFilePath = header.substring(destIndex + 5, header.length());
                            LogWD.writeMsg(this, 8, "getParserData() setTargetFilePath destIndex = "+destIndex+" targetFilePath = "+destinationFilePath);
                        }
                    }
                }
            } else if (header.startsWith("src")) {
                // Body lines of the form "src=...&des=..." set both paths. A piece holding "src"
                // is tested first, so it is never read as the target.
                String data[] = header.split("&");
                for (String a : data) {
                    if (a.contains("src")) {
                        originFilePath = a.split("=")[1];
                    } else if (a.contains("des")) {
                        destinationFilePath = a.split("=")[1];
                    }
                }
            } else if (header.contains("filename")) {
                // This is meant for a multipart Content-Disposition line. The name is the text
                // after `="` with quotes removed, so `filename="a.txt"` gives "a.txt".
                String data[] = header.split("; ");
                for (int i = 0; i < data.length; i++) {
                    if (data[i].contains("filename")) {
                        originFileName = data[i].split("=\"")[1].replace("\"", "");
                    }
                }
            }

        }

        // WorkerRunnable decoded the request as ISO-8859-1, so encoding with it again gives back
        // the bytes as they arrived. new String then decodes those bytes with the platform default
        // charset.
        byte[] bytes = originFileName.getBytes("iso8859-1");
        String temp2 = new String(bytes);
        originFileName = temp2;

        bytes = originFilePath.getBytes("iso8859-1");
        String temp = new String(bytes);
        originFilePath = temp;
        LogWD.writeMsg(this, 8, "temp-----" + originFilePath);
        originFilePath = UtilTools.getUTF8CodeInfoFromURL(originFilePath);
        LogWD.writeMsg(this, 8, "sourcefilePath-----" + originFilePath);

        bytes = destinationFilePath.getBytes("iso8859-1");

        temp = new String(bytes);
        destinationFilePath = temp;
        LogWD.writeMsg(this, 8, "temp-----" + destinationFilePath);
        destinationFilePath = UtilTools.getUTF8CodeInfoFromURL(destinationFilePath);
        LogWD.writeMsg(this, 8, "targetFilePath-----" + destinationFilePath);

        // All nineteen arguments are Strings passed by position, so the compiler does not catch a
        // swapped pair. The order must match getData2TaskId's parameter list.
        return getData2TaskId(order, cookie, objectId,
                originFilePath, destinationFilePath,
                sortType, sortOrder, startPosition, capacity,
                browerSortCriteria, browerStartingIndex, browerRequestCount,
                originFileName, rangeOffset,
                optType, time, filesize, dirflag, incre);
    }

    /**
     * Dispatches on the command. Most branches call GetData2TaskInstence with the cookie. GET and
     * upload instead build ";%;"-separated descriptors. An order that matches nothing, including
     * "" when no request line was recognised, returns "".
     */
    private String getData2TaskId(String order, String cookie, String objectId,
                                  String originFilePath, String destinationFilePath,
                                  String sortType, String sortOrder, String startPosition, String capacity,
                                  String browerSortCriteria, String browerStartingIndex, String browerRequestCount,
                                  String originFileName, String rangeOffset,
                                  String optType, String time, String filesize, String dirflag, String incre) {

        if (order.equals("pwdchk")) {
            LogWD.writeMsg(this, 2, "pwdchk 开始登录");
            return GetData2TaskInstence.getInstance().getPwdchk(cookie);
        } else if (order.equals("cpu")) {
            return GetData2TaskInstence.getInstance().getCpu(cookie);
        } else if (order.equals("dirlist")) {
            return GetData2TaskInstence.getInstance().getDirlistData(cookie);
        } else if (order.equals("GetBrower")) {
            // GetBrower with an objectId outside 1 to 4, or with no ObjectID body line, falls
            // through to the final empty result.
            if (objectId.equals("1")) {
                return GetData2TaskInstence.getInstance().getDlnaAudioData(cookie, browerSortCriteria, browerStartingIndex, browerRequestCount);
            } else if (objectId.equals("2")) {
                return GetData2TaskInstence.getInstance().getDlnaVideoData(cookie, browerSortCriteria, browerStartingIndex, browerRequestCount);
            } else if (objectId.equals("3")) {
                return GetData2TaskInstence.getInstance().getDlnaPicData(cookie, browerSortCriteria, browerStartingIndex, browerRequestCount);
            } else if (objectId.equals("4")) {
                return GetData2TaskInstence.getInstance().getDlnaDocData(cookie, browerSortCriteria, browerStartingIndex, browerRequestCount);
            }
        } else if (order.equals("dirfreesize")) {
            return GetData2TaskInstence.getInstance().getDirfreesData(cookie, originFilePath);
        } else if (order.equals("transinfo")) {
            return GetData2TaskInstence.getInstance().getTransinfoData(cookie, originFilePath, destinationFilePath);
        } else if (order.equals("delete")) {
            return GetData2TaskInstence.getInstance().getDeleteData(cookie, originFilePath);
        } else if (order.equals("copy")) {
            return GetData2TaskInstence.getInstance().getCopyData(cookie, originFilePath, destinationFilePath, rangeOffset);
        } else if (order.equals("propfind")) {
            return GetData2TaskInstence.getInstance().getPropfindData(cookie, originFilePath, sortType, sortOrder, startPosition, capacity);
        } else if (order.equals("move")) {
            return GetData2TaskInstence.getInstance().getMoveData(cookie, originFilePath, destinationFilePath);
        } else if (order.equals("mkcol")) {
            return GetData2TaskInstence.getInstance().getMkcolData(cookie, originFilePath);
        } else if (order.equals("canceltrans")) {
            return GetData2TaskInstence.getInstance().getCancelData(cookie, originFilePath, destinationFilePath);
        } else if (order.equals("upfinfo")) {
            return GetData2TaskInstence.getInstance().getUpfinfoData(cookie, originFilePath);
        } else if (order.equals("GET")) {
            // WorkerRunnable splits this on ";%;". The path uses "%=" as its separator, so "="
            // inside a path survives. Example: path "/a", range "0" and no cookie give "get:
            // path%=/a;%;range=0;%;cookie=".
            return "get: path%=" + originFilePath + ";%;range=" + rangeOffset + ";%;cookie=" + cookie;
        } else if (order.equals("upload")) {
            // An upload with no opt parameter is sent as "newfile".
            optType = "".equals(optType) ? "newfile" : optType;
            // The target is the upload directory joined with the multipart file name by "/".
            return "post: path%=" + originFilePath + "/" + originFileName + ";%;time=" + time + ";%;optType=" + optType + ";%;cookie=" + cookie;
        } else if (order.equals("head")) {
            return GetData2TaskInstence.getInstance().getHead(originFilePath);
        } else if (order.equals("test_file")) {
            return GetData2TaskInstence.getInstance().getFileExist(cookie, originFilePath, filesize, dirflag, incre);
        }

        // WorkerRunnable writes this empty result as zero bytes and then closes the connection.
        return "";

    }

    private void cleanInfo() {
    }

}
