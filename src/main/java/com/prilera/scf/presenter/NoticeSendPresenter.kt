/*
 * Supports the send-notice screen with three separate requests: load the categories, upload one
 * picture, and send the notice. Each request reports to the view on its own. The upload returns a
 * FileVo that the view can collect and later pass to addNotify in fileList.
 */
package com.prilera.scf.presenter

import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nadia.totoro.presenter.BasePresenter
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.net.RequestNotice
import com.prilera.scf.common.net.RequestUpload
import com.prilera.scf.model.DataBean
import com.prilera.scf.model.FileVo
import com.prilera.scf.model.NotifyCategoryData
import com.prilera.scf.view.NoticeSendView
import org.json.JSONObject

import java.io.File

/**
 * Send screen: loads the notice categories, uploads a picture, sends the notice.
 */
class NoticeSendPresenter : BasePresenter<NoticeSendView>() {

    /**
     * 公告类型
     */
    fun getList(userId: String) {
        checkViewAttached()
        RequestNotice(mContext).getNotifyCategory(userId, object : HttpRequestCallback {
            override fun notOpenLocalNet() {}
            override fun onStart() {}
            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                val data = JSONObject(responseJsonString).getJSONArray("data").toString()
                // The TypeToken carries the element type through generic erasure. Without it, Gson
                // would return maps instead of NotifyCategoryData.
                val list: MutableList<NotifyCategoryData> = Gson().fromJson(data, object : TypeToken<MutableList<NotifyCategoryData>>() {}.type)
                mvpView!!.showView(list)
            }

            override fun onFinish() {}
        })
    }

    /**
     * 上传图片：the view gets the uploaded file (its URL and name).
     */
    fun upload(picUrl: String) {
        checkViewAttached()
        // picUrl is a local path. For example, "/sdcard/DCIM/a.jpg" gives file.name "a.jpg", which
        // is sent as the upload name and kept as the FileVo name.
        val file = File(picUrl)
        RequestUpload(mContext).uploadFile(file.name, file.path, file, object : HttpRequestCallback {
            override fun notOpenLocalNet() {}
            override fun onStart() {
                mvpView!!.showLoading("正在上传图片……")
            }

            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onSuccess(responseJsonString: String) {
                // The upload reply's data field is the stored file's URL.
                val url = Gson().fromJson(responseJsonString, DataBean::class.java).data
                // Each upload yields a one-element list, so the view adds one picture per call.
                mvpView!!.loadView(mutableListOf(FileVo(url, file.name)))
            }

            override fun onFinish() {
                mvpView!!.hideLoading()
            }
        })
    }

    /**
     * 发布公告：title, content and type are required.
     */
    fun addNotify(userId: String, title: String, content: String, type: String, userSelect: Int, supplierType: Int,
                  customType: Int, fileList: List<FileVo>, userList: List<String>, supplierList: List<String>) {
        checkViewAttached()
        // Only the first empty field shows a toast, and nothing is sent until all three are
        // filled. A value of only spaces is not empty and passes.
        when {
            title.isEmpty() -> mvpView!!.toastShowShort("请输入公告标题")
            content.isEmpty() -> mvpView!!.toastShowShort("请输入公告内容")
            type.isEmpty() -> mvpView!!.toastShowShort("请选择公告类型")
            else -> RequestNotice(mContext).addNotify(userId, title, content, type, userSelect, supplierType, customType,
                    fileList, userList, supplierList, object : HttpRequestCallback {
                override fun notOpenLocalNet() {}
                override fun onStart() {
                    mvpView!!.showLoading("")
                }

                override fun onFailure(description: String) {
                    mvpView!!.toastShowShort(description)
                }

                override fun onSuccess(responseJsonString: String) {
                    Log.d("responseJsonString", responseJsonString)
                    mvpView!!.toastShowShort("发送成功")
                    // The screen closes only after the server accepts the notice. A failure leaves
                    // the form filled.
                    mvpView!!.finishView()
                }

                override fun onFinish() {
                    mvpView!!.hideLoading()
                }
            })
        }
    }
}
