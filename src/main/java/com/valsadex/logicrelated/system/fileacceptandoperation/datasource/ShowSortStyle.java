/*
 * Sorts a list of FileNode objects in place by name, creation time, type or size, ascending or
 * descending, as chosen by a sort constant from DataContants. A single anonymous comparator tests
 * the constant on every comparison and picks the matching key. A constant that matches none of the
 * eight cases makes every pair compare equal, and because Collections.sort is stable, the list
 * then keeps its existing order.
 */
package com.valsadex.logicrelated.system.fileacceptandoperation.datasource;

import com.valsadex.logicrelated.conversionutil.DataContants;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ShowSortStyle {
    /**
     * The caller's list is reordered directly and nothing is returned, so the list must be
     * modifiable. Every node must also give a non-null value for the key the chosen sort reads,
     * since each branch calls a method on that value.
     */
    public static void doSortForFileNode(List<FileNode> list,int sortType){
        Collections.sort(
                list,
                new Comparator<FileNode>() {

                    // Descending orders swap the two arguments instead of negating the result.
                    public int compare(FileNode file0, FileNode file1) {

                        if (sortType == DataContants.SSS_SORT_NAME_DOWN) {// 倒序
                            // Both names are lowercased with the default locale so letter case
                            // does not decide the order: for "b.txt" and "A.txt", this branch puts
                            // "b.txt" first and the ascending branch puts "A.txt" first.
                            String namezm0 = file1.getmFileName()
                                    .toLowerCase(Locale.getDefault());
                            String namezm1 = file0.getmFileName().toLowerCase(
                                    Locale.getDefault());
                            return namezm0.compareTo(namezm1);
                        } else if (sortType == DataContants.SSS_SORT_NAME_UP) {// 正序
                            String namezm0 = file0
                                    .getmFileName().toLowerCase(
                                    Locale.getDefault());
                            String namezm1 = file1.getmFileName().toLowerCase(
                                    Locale.getDefault());
                            return namezm0.compareTo(namezm1);

                        } else if (sortType == DataContants.SSS_SORT_TIME_DOWN) {
                            Long mfile0CreateTime=file1.getmFileCreateTime();
                            Long mfile1CreateTime=file0.getmFileCreateTime();
                            return mfile0CreateTime.compareTo(mfile1CreateTime);
                        } else if (sortType == DataContants.SSS_SORT_TIME_UP) {
                            Long mfile0CreateTime=file0.getmFileCreateTime();
                            Long mfile1CreateTime=file1.getmFileCreateTime();
                            return mfile0CreateTime.compareTo(mfile1CreateTime);
                        } else if (sortType == DataContants.SSS_SORT_TYPE_DOWN) {//根据文件类型排序

                            // Relies on the natural ordering of whatever comparable value
                            // getmFileType returns.
                            return file1.getmFileType().compareTo(file0.getmFileType());

                        } else if (sortType == DataContants.SSS_SORT_TYPE_UP) {

                            return file0.getmFileType().compareTo(file1.getmFileType());

                        }else if (sortType == DataContants.SSS_SORT_SIZE_DOWN) {
                            // Sizes become Long values before comparing, so the order is numeric:
                            // 9 sorts before 10.
                            Long mfile0FileSize=Long.valueOf(file1.getmFileSizeLong());
                            Long mfile1FileSize=Long.valueOf(file0.getmFileSizeLong());
                            return mfile0FileSize.compareTo(mfile1FileSize);
                        } else if (sortType == DataContants.SSS_SORT_SIZE_UP) {
                            Long mfile0FileSize=Long.valueOf(file0.getmFileSizeLong());
                            Long mfile1FileSize=Long.valueOf(file1.getmFileSizeLong());
                            return mfile0FileSize.compareTo(mfile1FileSize);
                        }


                        return 0;

                    }

                });
    }
}
