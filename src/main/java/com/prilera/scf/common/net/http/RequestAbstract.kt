/*
 * Every request class funnels through here. request() and upload() only build an OkHttp POST;
 * send() checks the network, enqueues the call on one shared client and turns the reply into
 * callback calls. Each callback call goes through onMain, so callbacks run on the main thread and
 * may touch views.
 */
package com.prilera.scf.common.net.http

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.scf.common.app.Constants
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.File
import java.io.IOException

/**
 * Sends one JSON body to `<server>service/<service.method>` (the server address is the setting in
 * Constants) and reports on the main thread: onStart, then onSuccess(reply) when the reply says
 * isSuccess, else onFailure(description), then onFinish. notOpenLocalNet when there is no network.
 */
abstract class RequestAbstract {

    fun request(context: Context, service: String, json: JSONObject, callback: HttpRequestCallback) {
        val body = RequestBody.create(JSON_TYPE, json.toString())
        // The address is plain concatenation: service "noticeService.getNotifyList" gives
        // serverUrl + "service/noticeService.getNotifyList", so serverUrl must end with its own
        // separator.
        send(context, Request.Builder().url(Constants.serverUrl + "service/" + service).post(body).build(), callback)
    }

    /** Uploads a file as a multipart form to `<server>upload`; the reply's data is the file's URL. */
    fun upload(context: Context, fileName: String, file: File, callback: HttpRequestCallback) {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build()
        send(context, Request.Builder().url(Constants.serverUrl + "upload").post(body).build(), callback)
    }

    private fun send(context: Context, request: Request, callback: HttpRequestCallback) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = manager?.activeNetworkInfo
        // With no active connection, only notOpenLocalNet is called; onStart and onFinish are both
        // skipped.
        if (info == null || !info.isConnected) {
            onMain { callback.notOpenLocalNet() }
            return
        }
        onMain { callback.onStart() }
        // enqueue runs the call on OkHttp's threads and returns at once. Both branches below end
        // with onFinish after the result callback.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                onMain {
                    callback.onFailure("网络连接失败：" + (e.message ?: e.toString()))
                    callback.onFinish()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response. A non-2xx status leaves text null, so, for example,
                // HTTP 500 reaches onFailure("服务器错误：500").
                val text = response.use { if (it.isSuccessful) it.body()?.string() else null }
                var reply: JSONObject? = null
                try {
                    // A body that is not a JSON object also leaves reply null, so even a 200 reply
                    // with unparseable text reports 服务器错误 with code 200.
                    if (text != null) reply = JSONObject(text)
                } catch (e: Exception) {
                }
                onMain {
                    when {
                        reply == null -> callback.onFailure("服务器错误：" + response.code())
                        // optBoolean gives false when isSuccess is missing, so such a reply goes
                        // to onFailure, with "" from optString if description is missing too.
                        // onSuccess receives the raw text, and the caller parses it.
                        reply.optBoolean("isSuccess") -> callback.onSuccess(text!!)
                        else -> callback.onFailure(reply.optString("description"))
                    }
                    callback.onFinish()
                }
            }
        })
    }

    companion object {
        private val JSON_TYPE = MediaType.parse("application/json; charset=utf-8")
        /**
         * One client in the companion object serves every subclass instance, so all requests share
         * its connection pool and threads.
         */
        private val client = OkHttpClient()

        private fun onMain(block: () -> Unit) {
            // On the main thread the block runs at once; otherwise it is posted to the main
            // looper. OkHttp callbacks arrive off the main thread, so their blocks are posted.
            if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
        }
    }
}
