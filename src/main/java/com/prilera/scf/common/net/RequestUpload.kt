package com.prilera.scf.common.net

import android.content.Context
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.http.RequestAbstract
import java.io.File

/**
 * File upload: the file goes to the server's upload address; the reply's data is its URL.
 */
class RequestUpload(val mContext: Context) : RequestAbstract()
{
    /**************************************************************************
     * 方法描述： 上传文件
     * [fileName]：文件名（含后缀）
     * [path]：文件路径
     * [file]：文件
     * [callback]： 回调函数
     */
    fun uploadFile(fileName:String, path:String, file: File, callback: HttpRequestCallback) {
        upload(mContext, fileName, file, callback)
    }
}
