/*
 * Generic presenter base that holds one attached view and takes its Context from it; attachView
 * must run before mContext is read, and detachView clears the view but leaves mContext set.
 */
package com.prilera.scf.presenter.base

import android.content.Context
import android.util.Log

import com.nadia.totoro.view.IView

open class BasePresenter<T : IView> : IPresenter<T> {

    private var mView: T? = null

    lateinit  var mContext: Context

    override fun attachView(view: T) {
        mView = view
        mContext = mView!!.contextView as Context
    }

    override fun detachView() {
        if (mView != null) {
            mView = null
        }
    }

    private val isViewAttached: Boolean
        get() = mView != null

    val mvpView: T?
        get() = mView


    fun checkViewAttached() {
        // Only logs a debug message; it does not throw, so the caller carries on.
        if (!isViewAttached) Log.d("BasePresenter", "Please call Presenter.attachView(IView) before" + " requesting data to the Presenter")
    }
}
