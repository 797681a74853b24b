/*
 * Runs the welcome screen. It asks for the call permission on open and wires three buttons. The
 * login button records that the welcome screen was passed and moves on to login. The call button
 * dials a fixed number once the permission is granted. The ask button opens MuAskDialog, whose
 * callbacks route to a map popup, the system dialer, the in-app web browser, WeChat or a mail
 * sender. The permission request here and the one in the call handler use the same request code.
 */
package com.prilera.scf.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.widget.PopupWindowCompat
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.nadia.totoro.data.PreferencesUtil
import com.nadia.totoro.util.TelephoneUtil
import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.common.utils.SystemUtils
import com.prilera.scf.common.widget.MuAskDialog
import com.prilera.scf.common.widget.popup.MapPopupWindow
import com.prilera.scf.ui.user.LoginActivity

class WelcomeActivity : BaseActivity<WelcomeActivity>() {
    override fun initLayout(): Int {
        return R.layout.activity_welcome
    }

    override fun initParameter(savedInstanceState: Bundle?) {
    }

    override fun afterInjectView() {
        isActionBarBlackColor(false)
        requestPermission()
        initEvent()
    }

    // Asks for the call permission when the screen opens; after a refusal the call button asks again.
    private fun requestPermission() {
        // Below Android M the permission is granted at install time, so nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CALL_PHONE), 234)
        }
    }

    private fun initEvent() {
        findViewById<Button>(R.id.btn_login).setOnClickListener {
           // The "is_welcome" flag is stored as true before leaving. finish() then takes the
           // welcome screen off the back stack, so Back from login does not return here.
           PreferencesUtil.putBoolean(this@WelcomeActivity,"is_welcome",true)
            startActivity(LoginActivity::class.java)
            finish()
        }
        findViewById<TextView>(R.id.btn_call).setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this@WelcomeActivity,
                        Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                    // The request is repeated only when the system allows a rationale. If the user
                    // chose not to be asked again, a tap without the permission does nothing.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this@WelcomeActivity,
                            Manifest.permission.CALL_PHONE)) {
                        toastShowShort("请开启拨打电话权限")
                        //请求权限
                        val mPermissionList = arrayOf(Manifest.permission.CALL_PHONE)

                        ActivityCompat.requestPermissions(this@WelcomeActivity, mPermissionList, 234)
                    }
                } else {
                    // The direct call goes ahead only on this branch, where the permission is
                    // already held. Below M it goes ahead at once.
                    TelephoneUtil(this@WelcomeActivity).callPhone("02012345678")
                }

            }else{
                TelephoneUtil(this@WelcomeActivity).callPhone("02012345678")
            }
        }
        findViewById<Button>(R.id.btn_ask).setOnClickListener {
            MuAskDialog.show(this@WelcomeActivity, object : MuAskDialog.MuAskDialogCallback{
                override fun onStartMap(view: View, index: Int, content: String) {
                    // Each index maps to a fixed pair of values passed as longitude, then
                    // latitude. An index outside 1 to 3 opens no popup.
                    when(index) {
                        1->{ initPopupWindow(113.944196,22.551179,content)}
                        2->{ initPopupWindow(113.348768,22.943756,content)}
                        3->{ initPopupWindow(113.488805,23.114644,content)}
                    }
                }

                override fun onCall(view: View, content: String) {
                    TelephoneUtil(this@WelcomeActivity).callSysDial(content)
                }

                override fun onJumpWeb(view: View, title: String, content: String) {
                    startWebBrowser(title,content)
                }

                override fun onJumpWeChat(view: View,content: String) {
                    // WeChat is opened only after the text has been copied. If the copy fails,
                    // nothing is shown. If WeChat is not installed, only a toast appears.
                    if (SystemUtils(this@WelcomeActivity).copy(content)){
                        if (SystemUtils(this@WelcomeActivity).isWeixinAvilible()){
                            toastShowLong("公众号已复制，快去粘贴搜索吧！")
                            TelephoneUtil(this@WelcomeActivity).jumpWeChat()
                        }else{
                            toastShowShort("尚未安装微信")
                        }
                    }
                }

                override fun onSendMail(view: View, content: String) {
                    TelephoneUtil(this@WelcomeActivity).sendMail(content)
                }

                override fun cancel(view: View) {

                }

            })
        }
    }

    fun initPopupWindow(lng: Double, lat: Double, address: String) {
        val popupWindow = MapPopupWindow(this,lng,lat,address,object :MapPopupWindow.MapPopupWindowCallback{
            override fun onClick(view: View, msg: String) {
               toastShowShort(msg)
            }
        })
        // The popup is shown as a drop-down anchored to the root layout, with no offset and
        // centred horizontally.
        PopupWindowCompat.showAsDropDown(popupWindow, findViewById<RelativeLayout>(R.id.root),0,0,Gravity.CENTER_HORIZONTAL)
    }
}
