/*
 * Maps a file extension to a mipmap icon resource id and falls back to the generic file icon when
 * the extension is not listed.
 */
package com.prilera.scf.common.utils

import com.prilera.scf.R

/**
 * @remark 文件ICON
 */
class FileICONUtils {
    fun setICON(suffix: String): Int{
        // 默认为其他文件ICON
        var icon: Int = R.mipmap.ic_file
        // Matching is exact and case-sensitive and includes the leading dot, so ".docx" gets the
        // doc icon while ".PDF" or "pdf" keep the default.
        when(suffix){
            ".doc" -> icon = R.mipmap.ic_file_doc
            ".xls" -> icon = R.mipmap.ic_file_xls
            ".pdf" -> icon = R.mipmap.ic_file_pdf
            ".ppt" -> icon = R.mipmap.ic_file_ppt
            ".zip" -> icon = R.mipmap.ic_file_zip
            ".rar" -> icon = R.mipmap.ic_file_zip

            ".jpg" -> icon = R.mipmap.ic_file_pic
            ".png" -> icon = R.mipmap.ic_file_pic

            ".docx" -> icon = R.mipmap.ic_file_doc
            ".xlsx" -> icon = R.mipmap.ic_file_xls
            ".pptx" -> icon = R.mipmap.ic_file_ppt
        }
        return icon
    }
}
