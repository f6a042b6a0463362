package com.valsadex.uirelated.functionview.filemanager.addupload

import java.io.File
import java.io.IOException

object Fileutil {
    /**
     * 复制文件
     *
     * @param source 源文件路径
     * @param destination 目标文件路径
     * @return 操作成功返回true, 否则返回false
     */
    fun copyFileKotlin(source: File, destination: File): Boolean {
        try {
            // Existing destination is replaced; missing source or other I/O failure returns false,
            // not throws.
            source.copyTo(destination, overwrite = true)
            return true
        } catch (e: IOException) {
            return false
        }
    }
}
