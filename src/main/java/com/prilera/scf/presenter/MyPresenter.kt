package com.prilera.scf.presenter

import com.nadia.totoro.presenter.BasePresenter
import com.prilera.scf.common.db.UserDataBeanUtil
import com.prilera.scf.view.MyView

/**
 * The personal tab: the logged-in user as stored at login (greenDAO).
 */
class MyPresenter : BasePresenter<MyView>() {

    /** Shows nothing while the user is not stored yet. */
    fun getUserInfo(userId: String) {
        checkViewAttached()
        val data = UserDataBeanUtil.getInstance().getUserById(userId) ?: return
        mvpView!!.loadView(data)
    }
}
