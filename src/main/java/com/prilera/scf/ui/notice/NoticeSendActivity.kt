/*
 * Composes and sends a notice. Setup attaches the presenter and requests the category list;
 * `showView` stores it as parallel name and id lists for the type dialog. The image grid starts
 * with a marker entry at index 0. Tapping the marker opens a single-pick selector whose path is
 * uploaded, and `loadView` then rebuilds the grid from `fileList`. The range screen's result sets
 * `userSelect`, `supplierType`, `customType` and a summary line. Send passes all of this to
 * `addNotify`, and `finishView` posts a `NoticeEvent` and closes.
 */
package com.prilera.scf.ui.notice

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import com.nadia.totoro.widget.dialog.MuSingleChoiceDialog
import com.prilera.scf.R
import com.prilera.scf.adapter.GridViewAdapter
import com.prilera.scf.common.app.Constants
import com.prilera.scf.common.event.NoticeEvent
import com.prilera.scf.model.FileVo
import com.prilera.scf.model.NotifyCategoryData
import com.prilera.scf.presenter.NoticeSendPresenter
import com.prilera.scf.view.NoticeSendView
import com.yckj.imageselector.utils.ImageSelector
import kotlinx.android.synthetic.main.activity_core_notice_send.*
import org.greenrobot.eventbus.EventBus

class NoticeSendActivity : com.prilera.scf.BaseActivity<NoticeSendActivity>(), NoticeSendView {
    private lateinit var gridAdapter: GridViewAdapter;

    /**
     * Separates the two results handled in onActivityResult: 10 for the image selector, 11 for the
     * range screen.
     */
    private val REQUEST_CODE = 10
    private val RANGE_REQUEST_CODE = 11

    /**
     * Holds the marker at index 0 followed by the fileList uris in the same order, so grid
     * position p matches fileList[p - 1].
     */
    private var imageList = ArrayList<String>()
    private val presenter = NoticeSendPresenter()

    //对象选择结果传回
    private var userList = ArrayList<String>()
    private var supplierList = ArrayList<String>()
    /**
     * Both flags are 0 until a range result arrives; 1 selects the "all" summary text, and both
     * are sent unchanged to addNotify.
     */
    private var supplierType = 0
    private var userSelect = 0

    /**
     * Names and ids are paired by index, so entry i of each list describes the same category.
     */
    private var listData = ArrayList<String>()
    private var listDataCode = ArrayList<String>()
    private var fileList = ArrayList<FileVo>()

    /**
     * Only onActivityResult changes this value, and only to 0 or 1, so it stays 2 if no range was
     * ever chosen.
     */
    private var customType: Int = 2  //推送范围了（0 对所有供应商和员工推送，1 自定义推送）
    override fun initLayout(): Int {
        return R.layout.activity_core_notice_send
    }

    override fun initParameter(bundle: Bundle?) {
    }

    override fun afterInjectView() {
        abTitleTV.text = "发公告"

        presenter.attachView(this)
        presenter.getList(userId())

        // Runtime permission requests exist only from API 23 (M), so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            var params = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE")
            ActivityCompat.requestPermissions(this, params, 123)
        }

        imageList.add(0, "000000")
        gridAdapter = GridViewAdapter(this, imageList)
        gridView.adapter = gridAdapter

        initEvent()
    }

    override fun showView(data: MutableList<NotifyCategoryData>) {
        // Entries are appended without clearing, so every call adds to whatever earlier calls left
        // in both lists.
        for (i in 0..(data.size - 1)) {
            listData.add(data.get(i).name)
            listDataCode.add(data.get(i).id)
        }
    }

    private fun initEvent() {
        gridView.setOnItemClickListener { parent, view, position, id ->
            var url: String = imageList[position]
            // The size counts the marker tile. With the marker plus four images (size 5) taps
            // still work. With five images (size 6) a tap on the marker shows the toast, while an
            // image still opens in the viewer.
            if (imageList.size <= 5 || "000000" != url) {
                if ("000000" == url) {
                    pictureToPicker()
                } else {
                    var intent = Intent(this, com.prilera.scf.ui.ImageViewActivity::class.java)
                    intent.putExtra(Constants.image.IMG_URL, url)
                    startActivity(intent)
                }
            } else {
                toastShowShort("只能上传5张图片")
            }
        }

        layout_type.setOnClickListener {
            showDialog()
        }

        layout_range.setOnClickListener {
            var intent = Intent(this, NoticeSendRangeActivity::class.java)
           startActivityForResult(intent, RANGE_REQUEST_CODE)
        }

        //发送公告
        btn_send.setOnClickListener {
            // This reads the category id that the dialog wrote into tv_type, not the visible name,
            // which goes to tv_select.
            var type = tv_type.text.toString()
            var title = this@NoticeSendActivity.editToString(edit_title)
            var notice = this@NoticeSendActivity.editToString(edit_notice)
            presenter.addNotify(userId(), title, notice, type, userSelect, supplierType, customType, fileList, userList, supplierList)
        }
    }

    /**
     * The position is a grid position, which is one ahead of fileList because of the marker.
     * Example: with [marker, a, b], delete(b, 2) removes fileList[1]. remove(image) drops the
     * first equal uri.
     */
    fun delete(image: String, position: Int) {
        imageList.remove(image)
        fileList.remove(fileList[position - 1])
        gridAdapter.notifyDataSetChanged()
    }

    /**
     * The uris of all files so far are appended, not just the new ones, so imageList is first
     * reset to the marker alone. Example: after a is uploaded, imageList is [marker, a]. Once b
     * is uploaded, fileList is [a, b] and imageList becomes [marker, a, b]; a failed upload
     * leaves both as they were.
     */
    override fun loadView(data: MutableList<FileVo>) {
        imageList.clear()
        imageList.add("000000")
        fileList.addAll(data)
        for (i in 0..(fileList.size - 1)) {
            var imageStr = fileList[i].uri
            imageList.add(imageStr)
        }
        gridAdapter.notifyDataSetChanged()
    }

    private fun showDialog() {
        val title = "选择通知类型"
        // Index 0 is preselected, and the list is empty if showView has not run yet.
        MuSingleChoiceDialog.show(this@NoticeSendActivity, title, 0, listData
                , listDataCode, MuSingleChoiceDialog.MuSingleSelectedDialogCallback { selectedData, dataCode, position ->
            tv_type.setText(dataCode)
            tv_select.setText(selectedData)
        })
    }

    private fun pictureToPicker() {
        // 自由配置选项
        ImageSelector.builder()
                .useCamera(true) //设置是否使用拍照
                .setSingle(true)  //设置是否单选
                .start(this, REQUEST_CODE); // 打开相册
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                var images = data.getStringArrayListExtra("select_result")
                // The uploaded file comes back through loadView, which rebuilds the grid.
                presenter.upload(images[0])
            }
        } else if (requestCode == RANGE_REQUEST_CODE && data != null) {
            val sb = StringBuilder()

            userSelect = data.getIntExtra("userSelect", 0)
            supplierType = data.getIntExtra("supplierType", 0)
            // customType becomes 0 only when both "all" flags are 1. Example: supplierType 1 with
            // userSelect 0 gives 1.
            if (supplierType == 1 && userSelect == 1) {
                customType = 0
            } else {
                customType = 1
            }

            var supplier = data.getStringArrayListExtra("supplierList")
            // A missing list leaves the earlier supplierList untouched. Only the summary text
            // changes, to the "none" wording.
            if (supplier != null) {
                supplierList.clear()
                supplierList.addAll(supplier)
                if (supplierType == 1) {
                    sb.append("全部供应商")
                } else {
                    sb.append("部分供应商")
                }
            } else {
                sb.append(" 暂无供应商")
            }

            var user = data.getStringArrayListExtra("userList")
            if (user != null) {
                userList.clear()
                userList.addAll(user)
                if (userSelect == 1) {
                    sb.append(" 全部内部员工")
                } else {
                    sb.append(" 部分内部员工")
                }
            } else {
                sb.append(" 暂无内部员工")
            }

            // Example: supplierType 1, a user list present and userSelect 0 produce "全部供应商
            // 部分内部员工".
            tv_all.text = sb.toString()
            tv_all.setTextColor(ContextCompat.getColor(this@NoticeSendActivity, R.color.text_blue_color))
        }
    }

    override fun finishView() {
        var messageEvent = NoticeEvent(true)
        // Subscribers get the event before the activity finishes.
        EventBus.getDefault().post(messageEvent)
        this@NoticeSendActivity.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
