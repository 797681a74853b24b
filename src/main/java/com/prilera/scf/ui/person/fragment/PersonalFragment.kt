/*
 * Shows the signed-in user's profile page and sends each row's tap to another screen or action.
 * MyPresenter is attached in afterInjectView and detached in onDestroy. Between those calls,
 * lazyLoad or onResume asks for the user's info, and the result comes back through loadView, which
 * fills in the header image, name, role, phone and app version. The base class's loaded-once flag
 * is what limits repeat fetches.
 */
package com.prilera.scf.ui.person.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle

import com.nadia.totoro.util.ImageUtil
import com.nadia.totoro.util.VersionUtil
import com.tencent.bugly.beta.Beta
import com.prilera.scf.BaseFragment
import com.prilera.scf.R
import com.prilera.scf.common.db.bean.UserData
import com.prilera.scf.common.utils.ShareUtils
import com.prilera.scf.presenter.MyPresenter
import com.prilera.scf.ui.MainActivity
import com.prilera.scf.ui.person.AboutActivity
import com.prilera.scf.ui.person.MyMessageActivity
import com.prilera.scf.ui.user.LoginActivity
import com.prilera.scf.ui.user.UpdatePasswordActivity
import com.prilera.scf.view.MyView
import kotlinx.android.synthetic.main.fragment_personal.*

class PersonalFragment :  BaseFragment<MainActivity, PersonalFragment>(), MyView {

    /**
     * 申明变量
     */
    private val presenter = MyPresenter()

    /**
     * 创建对象，为对象传值
     */
    fun newInstance(index: Int): PersonalFragment {
        // Builds a separate fragment and stores index under the key from getINDEX(); the instance
        // this is called on is left unchanged.
        val fragment = PersonalFragment()
        val bundle = Bundle()
        bundle.putInt(getINDEX(),index)
        fragment.arguments = bundle
        return fragment
    }
    /**
     * Fragment显示时首次将调用这个方法
     */
    override fun lazyLoad() {
        // Fetches only when the view is both prepared and visible; setting the flag afterwards
        // stops this path from fetching again.
        if (isPrepared && isVisible){
            if (!getMHasLoadedOnce()) {
                presenter.getUserInfo(userId())
                setMHasLoadedOnce(true)
            }
        }
    }
    /**
     * 当前布局ID
     */
    override fun initLayout(): Int {
        return R.layout.fragment_personal
    }

    override fun afterInjectView(savedInstanceState: Bundle?) {
        presenter.attachView(this)
        initEvent()
    }

    /**
     * 监听
     */
    private fun initEvent() {
        layout_password.setOnClickListener {
            startActivity(Intent(getAct(), UpdatePasswordActivity::class.java))
        }

        layout_message.setOnClickListener {
            // Only status 1 opens the message screen; 0, 2 and 3 each show a toast instead, and
            // any other value does nothing.
            when (mApplication.status) {
                0 -> toastShowShort("企业审核中，请您耐心等待…")
                1 -> startActivity(Intent(getAct(), MyMessageActivity::class.java))
                2 -> toastShowShort("审核未通过，请您在电脑端重新操作！")
                3 -> toastShowShort("企业尚未完成初始化设置，请您在电脑端操作！")
            }
        }

        layout_us.setOnClickListener {
            startActivity(Intent(getAct(), AboutActivity::class.java))
        }

        layout_share.setOnClickListener {
            ShareUtils(getAct()).showShareAction()
        }

        layout_update.setOnClickListener {
            Beta.checkUpgrade()
        }

        btn_change.setOnClickListener {
            // Removes the stored login keys, starts the login screen and finishes the activities
            // the app manager still has open.
            LoginActivity().loginTopOnly(getAct())
        }
    }

    override fun onResume() {
        super.onResume()
        // This path does not set the flag, so it fetches on every resume until lazyLoad has set
        // it.
        if (!getMHasLoadedOnce()){
            presenter.getUserInfo(userId())
        }
    }

    /**
     * 加载 View
     */
    @SuppressLint("SetTextI18n")
    override fun loadView(data: UserData) {
        var act = getAct()
        var version = VersionUtil(act).getVerName()
        ImageUtil(activity!!).loadHeadView(data.userIcon,0,iv_header)
        tv_name.text = data.userName
        tv_address.text = data.roleName
        tv_mobile.text = data.userPhone
        // Prefixes the version name, so a name of "1.2.0" is shown as "v1.2.0".
        tv_version.text = "v$version"

    }

    /**
     * 销毁presenter
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
