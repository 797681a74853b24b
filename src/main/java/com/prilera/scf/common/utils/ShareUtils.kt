/*
 * Builds a web-link share card and opens the share panel for QQ, WeChat, QZone and WeChat Moments,
 * reporting the outcome as toasts. Calling showShareAction first builds the card through setUMWeb.
 * It then passes the card and the shared listener to ShareAction. Every toast uses the context
 * given to the constructor.
 */
package com.prilera.scf.common.utils

import android.app.Activity
import android.content.Context
import android.widget.Toast

import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.prilera.scf.R

/**
 * @remark 应用分享
 */
class ShareUtils(val context: Context) {
    //分享的图片URL
    private val url = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1551181859627&di=ac72d611f85d8c380ee716e3fe8c9b50&imgtype=0&src=http%3A%2F%2Fdingyue.nosdn.127.net%2Fll9v8OBN4j3RaQxeZ%3Dc1oXGCSSVkNvvqqctkdkcDnEWH11534845377238.jpg"
    //分享的链接
    private val shareUrl = "http://www.download.example/app-down.html"

    /**
     * Result, cancel and error each show a long toast, and start does nothing. The error toast
     * appends the throwable's message after the failure text.
     */
    private val shareListener = object : UMShareListener{
        override fun onResult(platform: SHARE_MEDIA) {
            Toast.makeText(context, "成功了", Toast.LENGTH_LONG).show();
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            Toast.makeText(context,"取消了", Toast.LENGTH_LONG).show()
        }

        override fun onStart(platform: SHARE_MEDIA) {
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            Toast.makeText(context,"失败"+t.message, Toast.LENGTH_LONG).show();
        }
    }

    fun init(){
    }
    /**
     * 分享的连接
     */
    private fun setUMWeb(): UMWeb{
        // The thumbnail is the app's launcher icon, taken from local resources.
        val imageLogo = UMImage(context, R.mipmap.ic_launcher)
        val web = UMWeb(shareUrl)
        web.setTitle("邀请使用小草SCF供应链协同系统移动端")
        web.setThumb(imageLogo)
        web.setDescription("我已经开始使用了，工作更高效了，一起来使用吧。")
        return web
    }
    /**
     * 下方分享
     */
    fun showShareAction(){
        val web = setUMWeb()
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        ShareAction(context as Activity).withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ,
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener).open()
    }
}
