/*
 * Static helpers over java.io.File for creating, deleting, copying and moving files and directory
 * trees, plus small path checks. The creation methods make any missing parent directories first.
 * delDir deletes a tree by recursing into subdirectories, deleting each entry, and then deleting
 * the directory itself. copy either mirrors a directory recursively or copies one file, streaming
 * bytes through a fixed buffer. move calls copy and then deletes the source with delDir or
 * delFile, chosen by the same flag, and no state is kept between calls.
 */
package com.renvenix.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtil {

    /**
     * Returns true if the file already existed or was newly created; the result of mkdirs is
     * ignored, so a parent that could not be made shows up only when createNewFile fails.
     */
    public static boolean mkFile(String filePath) throws Exception {
        File file = new File(filePath);
        if(!file.getParentFile().exists()){
            File mFile = new File(file.getParentFile().getAbsolutePath());
            mFile.mkdirs();
        }
        return file.exists() || file.createNewFile();
    }

    /**
     * mkdirs returns false when the directory already exists, so false does not mean the path is
     * absent.
     */
    public static boolean mkDir(String dirPath){
        File mFile = new File(dirPath);
        return mFile.mkdirs();
    }

    public static boolean delFile(String path){
        File file = new File(path);
        return file.delete();
    }
    /**
     * Returns only the result of the last delete, and the results of deleting children are
     * ignored, so it returns false if anything stays behind. A path that is neither a file nor a
     * directory, for example a missing one, also gives false.
     */
    public static boolean delDir(String path){
        File dir = new File(path);
        if (dir.isFile()) {
            return dir.delete();
        }
        if (dir.isDirectory()) {
            if (dir.listFiles().length == 0) {
                return dir.delete();
            } else {
                int length = dir.listFiles().length;
                File content[] = dir.listFiles();
                for (int i = 0; i < length; i++) {
                    if (content[i].isDirectory()) {
                        delDir(content[i].getAbsolutePath());
                    }
                    // For a subdirectory, the recursive call above has already emptied it, so this
                    // delete removes the now-empty directory; for a file this is its only delete.
                    content[i].delete();
                }
                return dir.delete();
            }
        }
        return false;
    }


    /**
     * With isDir true, source is a directory and netPath the target directory, created if needed.
     * With isDir false, netPath is the full destination file path, and a missing source does
     * nothing.
     */
    public static void copy(String source,String netPath,boolean isDir) throws Exception{
        //判断是否为文件夹
        if(isDir){
            //创建目标文件夹
            new File(netPath).mkdirs();
            //获取该文件夹下所有文件路径
            String[] sourceFiles = new File(source).list();
            //循环
            for(int x=0;x<sourceFiles.length;x++){
                File file;
                //判断路径是否以分隔符结尾
                if(source.endsWith(File.separator)){
                    // Skipping the extra separator when source already ends with one keeps paths
                    // like "/a/" + "b" as "/a/b" instead of "/a//b".
                    file = new File(source + sourceFiles[x]);
                }else{
                    file = new File(source+ File.separator + sourceFiles[x]);
                }
                //判断子目录是否为文件
                if (file.isFile()) {
                    //是文件，拷贝到新目录下
                    FileInputStream inputStream = new FileInputStream(file);
                    FileOutputStream outputStream = new FileOutputStream(netPath+"/"+file.getName().toString());
                    byte[] buf = new byte[16*1024];
                    int len;
                    while ((len = inputStream.read(buf)) != -1) {
                        outputStream.write(buf, 0, len);
                    }
                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();
                }
                //若为文件夹
                //递归
                if (file.isDirectory()) {
                    // Child paths are joined with "/" here rather than File.separator, on both the
                    // source and target sides.
                    copy(source+"/"+sourceFiles[x],netPath+"/"+sourceFiles[x],true);
                }
            }
        }else{
            File file = new File(source);
            if(file.exists()){
                //是文件，拷贝到新目录下
                InputStream inputStream = new FileInputStream(source);
                File dest = new File(netPath);
                if (!dest.getParentFile().exists()) { //如果文件所在的目录不存在，则创建目录
                    dest.getParentFile().mkdirs();
                }
                // An existing destination is not kept as is: FileOutputStream opens it truncated,
                // so its old contents are replaced.
                dest.createNewFile();
                FileOutputStream out = new FileOutputStream(dest);
                byte[] buffer = new byte[1024];
                int len;
                //循环读取数组
                while ((len = inputStream.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                inputStream.close();
                out.close();
            }
        }

    }

    /**
     * Any exception from copy propagates before the source is touched; the boolean returned
     * reports only the deletion.
     */
    public static boolean move(String source,String netPath,boolean isDir) throws Exception{
        copy(source,netPath,isDir);
        if(isDir)
            return delDir(source);
        else
            return delFile(source);
    }

    public static boolean isExist(String path) {
        if(path != null){
            File file = new File(path);
            return file.exists();
        }
        return false;
    }

    /**
     * Treats null and "" as empty; a string of spaces counts as non-empty.
     */
    public static boolean pathIsEmpty(String path){
        if(path == null || path.length() == 0)
            return true;
        return false;
    }

    public static boolean delParagonDir(String path){
        return false;
    }

    /**
     * Maps success to 0 and failure to -1.
     */
    public static int getErrCode(boolean isSuccess){
        return isSuccess ? 0 : -1;
    }
}
