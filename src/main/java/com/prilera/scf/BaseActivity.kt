/*
 * Gives the app's screens shared helpers on top of IBaseActivity: the MyApplication instance and
 * the stored user ids, status bar styling and sizing, launching of the web, image and PDF viewers,
 * guarded EventBus registration, and the loading, toast, error and empty callbacks of IView.
 * mApplication is assigned in onCreate, so userId and userDetailsId work only after onCreate has
 * run. showLoading and hideLoading share one dialog field. showError and showEmpty switch between
 * the same list view and status panel, so a screen that uses them needs a layout holding those
 * ids.
 */
package com.prilera.scf

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.nadia.totoro.base.IBaseActivity
import com.nadia.totoro.view.IView
import com.nadia.totoro.widget.listview.NaoRecyclerView
import com.nadia.totoro.widget.spotsdialog.SpotsDialog
import com.prilera.scf.common.app.Constants
import com.prilera.scf.common.utils.StatusBarUtils
import com.prilera.scf.ui.ImageViewActivity
import com.prilera.scf.ui.PdfBrowserActivity
import com.prilera.scf.ui.WebBrowserActivity
import org.greenrobot.eventbus.EventBus

/**
 * Base of the app's screens: the base library's life cycle (initParameter, initLayout, afterInjectView) plus the
 * application, the logged-in user and the MVP view callbacks.
 */
abstract class BaseActivity<A> : IBaseActivity<A>(), IView {

    /**
     * Lateinit: reading it before onCreate has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mApplication: MyApplication

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before the base runs initParameter/afterInjectView, which read it.
        mApplication = application as MyApplication
        super.onCreate(savedInstanceState)
    }

    /**
     * Both read the preferences through MyApplication on every call, so they follow the latest
     * login and give the empty string when no id has been stored.
     */
    fun userId(): String = mApplication.userId
    fun userDetailsId(): String = mApplication.userDetailsId

    /** The base's editToString(editText), in the form the screens call it. */
    @JvmName("editTextToString")
    fun EditText.editToString(): String = editToString(this)

    /** true: dark status bar icons (for a light bar); false: light icons. */
    fun isActionBarBlackColor(black: Boolean) {
        // The light status bar flag exists only from API 23, so on older versions the call does
        // nothing; setting or clearing just that bit keeps the other systemUiVisibility flags as
        // they were.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = window.decorView
            decor.systemUiVisibility = if (black)
                decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            else
                decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /**
     * The title and url travel as the plain extras web_title and web_url, unlike startImageView,
     * which takes its key from Constants.image.
     */
    fun startWebBrowser(title: String, url: String) {
        startActivity(Intent(this, WebBrowserActivity::class.java).putExtra("web_title", title).putExtra("web_url", url))
    }

    fun startImageView(url: String) {
        startActivity(Intent(this, ImageViewActivity::class.java).putExtra(Constants.image.IMG_URL, url))
    }

    fun startPdfBrowser(title: String, url: String) {
        startActivity(Intent(this, PdfBrowserActivity::class.java).putExtra("pdf_title", title).putExtra("pdf_url", url))
    }

    // Sizes the status bar placeholder (topView, in a LinearLayout) on API 23+, hides it otherwise
    fun initTopView() {
        // Returns quietly when the layout has no view with this id, so screens without the
        // placeholder can call it too.
        val topView = findViewById<TextView>(R.id.topView) ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            topView.visibility = View.VISIBLE
            val layoutParams = topView.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = StatusBarUtils.getStatusBarHeight(this)
            topView.layoutParams = layoutParams
        } else {
            topView.visibility = View.GONE
        }
    }

    fun registerEventBus(subscriber: Any) {
        // The isRegistered check makes repeated calls harmless, since EventBus throws when the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber)
        }
    }

    fun unregisterEventBus(subscriber: Any) {
        // Skips subscribers that were never registered, so it can run on every teardown path.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber)
        }
    }

    override fun getContextView(): Activity = this

    private var spotsDialog: SpotsDialog? = null

    /**
     * Any dialog still showing is dismissed first so only one is open; a null or empty msg falls
     * back to the please_wait string, and back or a touch outside can close the dialog.
     */
    override fun showLoading(msg: String?) {
        spotsDialog?.dismiss()
        spotsDialog = SpotsDialog(this, if (msg.isNullOrEmpty()) getString(R.string.please_wait) else msg)
        spotsDialog!!.setCancelable(true)
        spotsDialog!!.setCanceledOnTouchOutside(true)
        spotsDialog!!.show()
    }

    override fun hideLoading() {
        // The field keeps the dismissed dialog; the next showLoading replaces it.
        spotsDialog?.dismiss()
    }

    override fun toastShowShort(rId: Int) {
        // Both overloads hand the message to the base class's toastShow.
        toastShow(rId)
    }

    override fun toastShowShort(msg: String) {
        toastShow(msg)
    }

    override fun showError(imageId: Int, text: String, status: Int) {
        // Hides the list and shows the status panel with the given picture and text; the layout
        // must hold recycleView, layout_list_status, iv_list_status and tv_list_status, or the !!
        // throws NullPointerException.
        findViewById<NaoRecyclerView>(R.id.recycleView)!!.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.layout_list_status)!!.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_list_status)!!.setImageResource(imageId)
        findViewById<TextView>(R.id.tv_list_status)!!.text = text
    }

    override fun showEmpty() {
        // Reverses showError: the list comes back and the status panel is hidden.
        findViewById<NaoRecyclerView>(R.id.recycleView)!!.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.layout_list_status)!!.visibility = View.GONE
    }
}
