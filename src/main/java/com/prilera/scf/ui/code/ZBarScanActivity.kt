/*
 * Scans QR codes with a ZBar camera view and hands the scanned text to a scan presenter for
 * binding. The camera starts in onStart and stops in onStop, and the screen is locked to portrait
 * on resume. The presenter is attached in afterInjectView and detached on destroy. A successful
 * scan vibrates, stops the camera and asks for confirmation in a dialog: confirming calls the
 * presenter, and cancelling resumes scanning. The presenter answers through onFinish and
 * toActivity, which either restart the camera or close the screen.
 */
package com.prilera.scf.ui.code

import android.app.Service
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zbar.ZBarView

import com.nadia.totoro.util.PermissionUtil
import com.nadia.totoro.widget.dialog.NOptionalDialog
import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.presenter.ScanPresenter
import com.prilera.scf.ui.MainActivity
import com.prilera.scf.view.ScanView

class ZBarScanActivity : BaseActivity<ZBarScanActivity>(), QRCodeView.Delegate, ScanView {


    private lateinit var presenter: ScanPresenter

    override fun initLayout(): Int = R.layout.activity_zbar_scan

    override fun initParameter(bundle: Bundle?) {

    }

    /**
     * The presenter is initialized before the scan delegate is registered, because a confirmed
     * scan calls presenter.BindClient and an uninitialized lateinit would throw.
     */
    override fun afterInjectView() {
        PermissionUtil(this).requestCamera()
        presenter = ScanPresenter()
        presenter.attachView(this)
        onScanView()

        findViewById<ZBarView>(R.id.zBarView).setDelegate(this)
        initEvent()
    }

    /**
     * The flashlight label also serves as its state: the text is compared with the two fixed
     * labels, and any other text leaves the light unchanged.
     */
    private fun initEvent() {
        findViewById<ImageButton>(R.id.abBackIBtn).setOnClickListener { finish() }
        findViewById<LinearLayout>(R.id.layout_light).setOnClickListener {
            val textView = findViewById<TextView>(R.id.tv_light)
            val s = textView.text
            if (s == "打开闪光灯") {
                findViewById<ZBarView>(R.id.zBarView).openFlashlight()
                val light = findViewById<TextView>(R.id.tv_light)
                light.text = "关闭闪光灯"
            } else if (s == "关闭闪光灯") {
                findViewById<ZBarView>(R.id.zBarView).closeFlashlight()
                val light = findViewById<TextView>(R.id.tv_light)
                light.text = "打开闪光灯"
            }
        }
    }


    override fun onScanQRCodeSuccess(result: String) {
        vibrate()
        // Spotting restarts right away. For a non-empty result the camera is then stopped until
        // the dialog is answered, while an empty result just keeps scanning.
        findViewById<ZBarView>(R.id.zBarView).startSpot()
        if (result.isNotEmpty()) {
            findViewById<ZBarView>(R.id.zBarView).stopCamera()
            Log.i("aaaa", "result: " + result)
            showDialog("扫描结果:$result", result, 2)
        }
    }

    /**
     * 震动
     */
    private fun vibrate() {
        val vibrator = getSystemService(Service.VIBRATOR_SERVICE) as Vibrator
        // Vibrates for 200 milliseconds.
        vibrator.vibrate(200)
    }

    override fun onScanQRCodeOpenCameraError() {
        Log.e("aaaa", "打开相机出错")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        findViewById<ZBarView>(R.id.zBarView).showScanRect()
    }

    /**
     * The type selects the button actions. With 1, OK resumes scanning and cancel closes the
     * screen. With 2, OK binds the scanned text as the client id with an empty first argument, and
     * cancel resumes scanning. Only type 2 is passed here.
     */
    private fun showDialog(message: String, clientId: String, type: Int) {

        NOptionalDialog.show(this, message, object : NOptionalDialog.MuOptionalDialogCallback {
            override fun oK(view: View?) {
                when (type) {
                    1 -> onScanView()
                    2 -> presenter.BindClient("", clientId)
                }
            }

            override fun cancel(view: View?) {
                when (type) {
                    1 -> finish()
                    2 -> onScanView()
                }
            }

        })
    }

    fun onScanView() {
        findViewById<ZBarView>(R.id.zBarView).showScanRect()
        findViewById<ZBarView>(R.id.zBarView).startSpot()
    }


    /**
     * The presenter calls back with 1 to close the screen. With 2 it restarts the camera that was
     * stopped after a scan and shows the scan rectangle again. Other values do nothing.
     */
    override fun onFinish(type: Int) {
        when (type) {
            1 -> finish()
            2 -> {
                findViewById<ZBarView>(R.id.zBarView).startCamera()
                findViewById<ZBarView>(R.id.zBarView).startSpotAndShowRect()
            }
        }
    }

    /**
     * Only 0 opens the main screen first, and every type closes this one.
     */
    override fun toActivity(type: Int) {
        when (type) {
            0 -> startActivity(MainActivity::class.java)
        }
        finish()
    }

    override fun onStart() {
        super.onStart()
        findViewById<ZBarView>(R.id.zBarView).startCamera()
    }

    override fun onResume() {
        // Portrait is requested before super.onResume, and only when it is not already set.
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        super.onResume()
    }

    override fun onStop() {
        findViewById<ZBarView>(R.id.zBarView).stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        findViewById<ZBarView>(R.id.zBarView).onDestroy()
        super.onDestroy()
        presenter.detachView()
    }
}
