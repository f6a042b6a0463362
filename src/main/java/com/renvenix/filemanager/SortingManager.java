/*
 * Sorts lists of FileInfo in place by modification time, size, name or extension, in either
 * direction. The eight instance methods each pick one Constants.FileListSortType code and pass the
 * list to quickSortdataSour, which runs the static doSortFile and returns the same list object;
 * other code can call doSortFile directly with any int code. Because Collections.sort is a stable
 * merge sort, files with equal keys keep their original relative order.
 */
package com.renvenix.filemanager;

import com.renvenix.bean.FileInfo;
import com.renvenix.utils.Constants;
import com.renvenix.utils.UtilTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 文件排序
 */
public class SortingManager {

    /**
     * 按时间升序排序
     */
    public List<FileInfo> sortAllFileListwithTimeAscending(ArrayList<FileInfo> fileList) {
        // The argument list itself is reordered; the returned value is that same list, not a copy.
        return quickSortdataSour(fileList, Constants.FileListSortType.FileListSortTypeWithTimeAscending.getSortType());

    }

    /**
     * 按时间降序排序
     */
    public List<FileInfo> sortAllFileListwithTimeDescending(ArrayList<FileInfo> fileList) {
        return quickSortdataSour(fileList, Constants.FileListSortType.FileListSortTypeWithTimeDescending.getSortType());
    }


    /**
     * 按大小升序排序
     */
    public List<FileInfo> sortAllFileListwithSizeAscending(ArrayList<FileInfo> fileList) {
        return quickSortdataSour(fileList, Constants.FileListSortType.FileListSortTypeWithSizeAscending.getSortType());
    }

    /**
     * 按大小降序排序
     */
    public List<FileInfo> sortAllFileListwithSizeDescending(ArrayList<FileInfo> fileList) {
        return quickSortdataSour(fileList, Constants.FileListSortType.FileListSortTypeWithSizeDescending.getSortType());
    }

    /**
     * 文件类型升序排序
     */
    public List<FileInfo> sortAllFileListwithTypeAscending(ArrayList<FileInfo> fileList) {
        return quickSortdataSour(fileList, Constants.FileListSortType.FileListSortTypeWithTypeAscending.getSortType());
    }

    /**
     * 按文件类型降序排序
     */
    public List<FileInfo> sortAllFileListwithTypeDescending(ArrayList<FileInfo> fileList) {
        return quickSortdataSour(fileList, Constants.FileListSortType.FileListSortTypeWithTypeDescending.getSortType());
    }

    /**
     * 按文件名称升序排序
     */
    public List<FileInfo> sortAllFileListwithNameAscending(ArrayList<FileInfo> fileList) {
        return quickSortdataSour(fileList, Constants.FileListSortType.FileListSortTypeWithNameAscending.getSortType());

    }

    /**
     * 按文件名称降序排序
     */
    public List<FileInfo> sortAllFileListwithNameDescending(ArrayList<FileInfo> fileList) {
        return quickSortdataSour(fileList, Constants.FileListSortType.FileListSortTypeWithNameDescending.getSortType());
    }


    /**
     * 排序规则
     *
     * @param fileList 待排序的文件列表
     * @param sortType 排序方式
     */
    public static void doSortFile(List<FileInfo> fileList, final int sortType) {
        // Sorting happens in place, so a list that cannot be modified makes Collections.sort throw
        // UnsupportedOperationException.
        Collections.sort(fileList, new Comparator<FileInfo>() {
            @Override
            public int compare(FileInfo lhs, FileInfo rhs) {
                if (sortType == Constants.FileListSortType.FileListSortTypeWithTimeAscending.getSortType()) {
                    if (lhs.getFileMotifyTime() < rhs.getFileMotifyTime()) {
                        return -1;
                    } else if (lhs.getFileMotifyTime() == rhs.getFileMotifyTime()) {
                        return 0;
                    } else {
                        return 1;
                    }
                } else if (sortType == Constants.FileListSortType.FileListSortTypeWithTimeDescending.getSortType()) {

                    // Descending order swaps the operands instead of negating: with times 5 and 9,
                    // lhs 5 against rhs 9 gives 1, so the file with time 9 sorts first.
                    if (rhs.getFileMotifyTime() < lhs.getFileMotifyTime()) {
                        return -1;
                    } else if (rhs.getFileMotifyTime() == lhs.getFileMotifyTime()) {
                        return 0;
                    } else {
                        return 1;
                    }
                } else if (sortType == Constants.FileListSortType.FileListSortTypeWithSizeAscending.getSortType()) {
                    //查看 大小排序方式
                    if (lhs.getFileSize() < rhs.getFileSize()) {
                        return -1;
                    } else if (lhs.getFileSize() == rhs.getFileSize()) {
                        return 0;
                    } else {
                        return 1;
                    }
                } else if (sortType == Constants.FileListSortType.FileListSortTypeWithSizeDescending.getSortType()) {
                    //查看 大小排序方式
                    if (rhs.getFileSize() < lhs.getFileSize()) {
                        return -1;
                    } else if (rhs.getFileSize() == lhs.getFileSize()) {
                        return 0;
                    } else {
                        return 1;
                    }
                } else if (sortType == Constants.FileListSortType.FileListSortTypeWithNameAscending.getSortType()) {
                    //查看 首字母排序方式
                    String lltemp = UtilTools.getURLCodeInfoFromUTF8(lhs.getFileName().toLowerCase(Locale.getDefault()));
                    // Both names are lowercased with the default locale and passed through
                    // UtilTools.getURLCodeInfoFromUTF8 before String.compareTo, so the order
                    // follows the UTF-16 code units of those converted strings; a null file name
                    // throws NullPointerException here.
                    String rrtemp = UtilTools.getURLCodeInfoFromUTF8(rhs.getFileName().toLowerCase(Locale.getDefault()));
                    return lltemp.compareTo(rrtemp);
                } else if (sortType == Constants.FileListSortType.FileListSortTypeWithNameDescending.getSortType()) {
                    //查看 首字母排序方式
                    String lltemp = UtilTools.getURLCodeInfoFromUTF8(lhs.getFileName().toLowerCase(Locale.getDefault()));
                    String rrtemp = UtilTools.getURLCodeInfoFromUTF8(rhs.getFileName().toLowerCase(Locale.getDefault()));
                    // Negating compareTo reverses the name order; String.compareTo returns char or
                    // length differences, never Integer.MIN_VALUE, so the negation cannot
                    // overflow.
                    return -(lltemp.compareTo(rrtemp));
                } else if (sortType == Constants.FileListSortType.FileListSortTypeWithTypeAscending.getSortType()) {
                    //按扩展名比较
                    String lltemp = UtilTools.getURLCodeInfoFromUTF8(lhs.getFileName().toLowerCase(Locale.getDefault()));
                    String rrtemp = UtilTools.getURLCodeInfoFromUTF8(rhs.getFileName().toLowerCase(Locale.getDefault()));
                    // The extension is the text after the last dot of the converted name; with no
                    // dot lastIndexOf gives -1, so +1 yields 0 and the whole name is compared,
                    // e.g. "readme" is keyed as "readme" while "a.txt" is keyed as "txt".
                    return lltemp.substring(lltemp.lastIndexOf(".") + 1).toLowerCase().compareTo(rrtemp.substring(rrtemp.lastIndexOf(".") + 1).toLowerCase());
                } else if (sortType == Constants.FileListSortType.FileListSortTypeWithTypeDescending.getSortType()) {
                    //按扩展名比较
                    String lltemp = UtilTools.getURLCodeInfoFromUTF8(lhs.getFileName().toLowerCase(Locale.getDefault()));
                    String rrtemp = UtilTools.getURLCodeInfoFromUTF8(rhs.getFileName().toLowerCase(Locale.getDefault()));
                    // Same extension key as the ascending case, with the comparison result negated
                    // to reverse it.
                    return -(lltemp.substring(lltemp.lastIndexOf(".") + 1).toLowerCase().compareTo(rrtemp.substring(rrtemp.lastIndexOf(".") + 1).toLowerCase()));
                } else {
                    // The comparator checks sortType on every comparison, so a code that matches
                    // no branch makes all files compare equal and, by stability, leaves the list
                    // in its original order.
                    return 0;
                }

            }
        });
    }




    /**
     * 按 sortType 排序 (在原列表上) 并返回该列表
     */
    private List<FileInfo> quickSortdataSour(ArrayList<FileInfo> dataSour, int sortType) {
        // Delegates to the static comparator logic; any caller holding a reference to the passed
        // list sees it reordered too.
        doSortFile(dataSour, sortType);
        return dataSour;
    }
}
