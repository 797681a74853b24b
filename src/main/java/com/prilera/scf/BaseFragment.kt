/*
 * Adapts IBaseFragment to the IView contract. It keeps the application object from onCreate, shows
 * and hides a SpotsDialog while loading, passes toasts on to the host activity, and swaps the list
 * for a status layout on errors. Methods that look up views through view!! need the fragment's
 * view to exist already. userId and userDetailsId need onCreate to have run first. The EventBus
 * helpers check registration, so a subscriber is never registered or unregistered twice.
 */
package com.prilera.scf

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.nadia.totoro.base.IBaseActivity
import com.nadia.totoro.base.IBaseFragment
import com.nadia.totoro.view.IView
import com.nadia.totoro.widget.listview.NaoRecyclerView
import com.nadia.totoro.widget.spotsdialog.SpotsDialog
import com.prilera.scf.common.utils.StatusBarUtils
import org.greenrobot.eventbus.EventBus

abstract class BaseFragment <A : IBaseActivity<A>, F: Fragment> : IBaseFragment<A, F>() , IView {

    lateinit var mApplication: MyApplication

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast assumes the application class is MyApplication. userId() and userDetailsId()
        // read this lateinit field, so calling them before onCreate throws.
        mApplication = act.application as MyApplication
    }

    // Sizes the status bar placeholder on API 23+, hides it otherwise
    fun initTopView () {
        // Layouts without R.id.topView are left unchanged.
        if (view!!.findViewById<TextView>(R.id.topView) != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view!!.findViewById<TextView>(R.id.topView).visibility = View.VISIBLE
                // The cast needs topView's parent to be a LinearLayout, or it throws
                // ClassCastException.
                val layoutParams: LinearLayout.LayoutParams = view!!.findViewById<TextView>(R.id.topView).layoutParams as LinearLayout.LayoutParams
                layoutParams.height = StatusBarUtils.getStatusBarHeight(act)
                view!!.findViewById<TextView>(R.id.topView).layoutParams = layoutParams
            } else {
                view!!.findViewById<TextView>(R.id.topView).visibility = View.GONE
            }
        }
    }

    lateinit var spotsDialog: SpotsDialog
    override fun showLoading(msg: String?) {
        // Each call builds a new dialog and replaces the field, so the one shown before is
        // dismissed first. A null or empty msg falls back to R.string.please_wait.
        if (this::spotsDialog.isInitialized) spotsDialog.dismiss()
        spotsDialog = SpotsDialog(activity, if (msg.isNullOrEmpty()) getString(R.string.please_wait) else msg)
        spotsDialog.setCancelable(true)
        spotsDialog.setCanceledOnTouchOutside(true)
        spotsDialog.show()
    }

    override fun hideLoading() {
        // spotsDialog is lateinit, so this needs an earlier showLoading call or it throws.
        spotsDialog.dismiss()
    }

    override fun toastShowShort(rId: Int) {
        act.toastShow(rId)
    }

    override fun toastShowShort(msg: String) {
        act.toastShow(msg)
    }

    override fun showError(imageId: Int, text: String, status: Int) {
        // The layout must contain recycleView and the layout_list_status views, since each lookup
        // is used without a null check.
        view!!.findViewById<NaoRecyclerView>(R.id.recycleView).visibility = View.GONE
        view!!.findViewById<RelativeLayout>(R.id.layout_list_status).visibility = View.VISIBLE
        view!!.findViewById<ImageView>(R.id.iv_list_status).setImageResource(imageId)
        view!!.findViewById<TextView>(R.id.tv_list_status).text = text

    }

    override fun showEmpty() {
        // Undoes showError: the list becomes visible again and the status layout is hidden.
        view!!.findViewById<NaoRecyclerView>(R.id.recycleView).visibility = View.VISIBLE
        view!!.findViewById<RelativeLayout>(R.id.layout_list_status).visibility = View.GONE
    }

    override fun getContextView(): Activity {
        return activity!!
    }

    fun registerEventBus(subscriber: Any) {
        // EventBus throws when the same subscriber registers twice, so the isRegistered checks let
        // callers invoke these helpers repeatedly.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber)
        }
    }

    fun unregisterEventBus(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber)
        }
    }
    fun userId(): String = mApplication.userId
    fun userDetailsId(): String = mApplication.userDetailsId

    /**
     * JvmName keeps this extension from clashing with toastShowShort(String). Once the receiver
     * becomes a parameter, both have the same JVM signature.
     */
    @JvmName("toastShowShortText")
    fun String.toastShowShort() = this@BaseFragment.toastShowShort(this)

    companion object {
        fun getINDEX(): String = IBaseFragment.getINDEX()
    }
}
