/*
 * Base MVP view contract that presenters use to reach the host Activity, switch among empty,
 * error, network-error and loading states, and show short toasts.
 */
package com.prilera.scf.view

import android.app.Activity
import android.view.View

/**
 * View of MVP
 */

interface IView {
    /**
     * 获取View的Context

     * @return Activity
     */
    val contextView: Activity

    fun showEmpty(msg: String, onClickListener: View.OnClickListener)

    fun showEmpty(msg: String, imageId: Int, onClickListener: View.OnClickListener)

    fun showEmpty()

    fun showError(imageId: Int, text: String, status: Int)

    fun showNetError(onClickListener: View.OnClickListener)

    fun showLoading(msg: String?)

    fun hideLoading()

    /**
     * Takes a string resource id; the overload below takes the text itself.
     */
    fun toastShowShort(rId: Int)

    fun toastShowShort(msg: String)

}
