/*
 * Fills four labelled lines from the locally stored record of the logged-in user id. When no
 * record exists, the fields keep their layout text, and only the empty text is shown.
 */
package com.prilera.scf.ui.person

import android.os.Bundle
import android.view.View

import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.common.db.UserDataBeanUtil
import com.prilera.scf.view.MyMessageView
import kotlinx.android.synthetic.main.activity_my_message.*

/**
 * The logged-in user's information as stored at login.
 */
class MyMessageActivity : BaseActivity<MyMessageActivity>(), MyMessageView {

    override fun initLayout(): Int {
        return R.layout.activity_my_message
    }

    override fun initParameter(bundle: Bundle?) {
    }

    override fun afterInjectView() {
        abTitleTV.text = "我的信息"
        // Read from the local store, not the server, so it shows what was saved at login.
        val data = UserDataBeanUtil.getInstance().getUserById(userId())
        if (data != null) {
            tv_real_name.text = "姓名：" + data.realName
            tv_mobile.text = "手机：" + data.userPhone
            tv_email.text = "邮箱：" + data.email
            tv_role.text = "角色：" + data.roleName
        }
        // Called in both cases, so exactly one of layout_info and tv_empty ends up visible.
        showView(data != null)
    }

    /** true shows the information, false the empty text. */
    override fun showView(data: Boolean) {
        layout_info.visibility = if (data) View.VISIBLE else View.GONE
        tv_empty.visibility = if (data) View.GONE else View.VISIBLE
    }
}
