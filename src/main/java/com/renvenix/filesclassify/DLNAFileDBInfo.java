/*
 * One row of the classify table with the same columns, filled by DLNAFileDao.query for each
 * result.
 */
package com.renvenix.filesclassify;

/**
 * DLNA分类数据库的一条记录 (DLNAFileDao 查询返回)
 */
public class DLNAFileDBInfo {
    public String filePath;
    public String fileName;
    public String fileType;     // 后缀, 小写
    public long fileSize;
    public long fileTime;       // 修改时间(毫秒)
    public int dlnaType;        // Constants.FileClassifiesType
    public String deviceUUID;
}
