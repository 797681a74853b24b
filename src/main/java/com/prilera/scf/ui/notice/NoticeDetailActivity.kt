/*
 * Shows one notice's detail. On setup it attaches the presenter, requests the detail for the
 * current user and `mApplication.noticeId`, binds a grid adapter over `imageList` and a list
 * adapter over `fileList`, and wires the tap handlers. When the presenter calls `loadData`, the
 * title, date and HTML body are filled, and each attachment section is shown and refilled or else
 * hidden. A non-null `notifyRedDot` is forwarded as a `MainEvent` on the default EventBus. The
 * presenter is detached in `onDestroy`.
 */
package com.prilera.scf.ui.notice

import android.os.Bundle
import android.text.Html
import android.view.View
import com.prilera.scf.R
import com.prilera.scf.adapter.NoticeFileListAdapter
import com.prilera.scf.adapter.NoticeImageListAdapter
import com.prilera.scf.common.event.MainEvent
import com.prilera.scf.model.NoticeDetailData
import com.prilera.scf.model.NoticeDetailFile
import com.prilera.scf.model.NoticeDetailImage
import com.prilera.scf.presenter.NoticeDetailPresenter
import com.prilera.scf.view.NoticeDetailView
import kotlinx.android.synthetic.main.activity_core_notice_detail.*
import org.greenrobot.eventbus.EventBus

class NoticeDetailActivity : com.prilera.scf.BaseActivity<NoticeDetailActivity>(), NoticeDetailView {

    /**
     * Attached in afterInjectView and detached in onDestroy; between those two calls it delivers
     * results through loadData.
     */
    private val presenter = NoticeDetailPresenter()
    private lateinit var imageAdapter: NoticeImageListAdapter
    private lateinit var fileAdapter: NoticeFileListAdapter
    /**
     * These lists back the adapters, and the tap handlers index them by row position. loadData
     * refills them in place so rows and positions stay in step.
     */
    private val fileList = ArrayList<NoticeDetailFile>()
    private val imageList = ArrayList<NoticeDetailImage>()

    override fun initLayout(): Int {
        return R.layout.activity_core_notice_detail
    }

    override fun initParameter(bundle: Bundle?) {

    }

    override fun afterInjectView() {
        abTitleTV.text = "公告详情"
        presenter.attachView(this)
        // The notice id comes from mApplication, not from the launch bundle, which initParameter
        // ignores.
        presenter.getDetail(userId(), mApplication.noticeId)

        imageAdapter = NoticeImageListAdapter(this, imageList, R.layout.item_notice_image)
        gridView.adapter = imageAdapter

        fileAdapter = NoticeFileListAdapter(this, fileList, R.layout.item_file)
        listView.adapter = fileAdapter

        initEvent()
    }

    private fun initEvent() {
        gridView.setOnItemClickListener { parent, view, position, id ->
            var uri = imageList[position].uri
            startImageView(uri)
        }

        listView.setOnItemClickListener { parent, view, position, id ->
            var file = fileList[position]
            // The suffix must match exactly, dot and case included, so ".JPG", ".jpeg" or any
            // other suffix does nothing on tap.
            when(file.suffix){
                ".jpg", ".png"  ->{ startImageView(file.uri)}
                ".pdf"            ->{
                    startPdfBrowser(file.name, file.uri)
                }
            }
        }
    }

    override fun loadData(data: NoticeDetailData) {
        tv_tittle.text = data.title
        tv_date.text = data.createTime
        // The body is parsed as HTML, so markup in content is rendered rather than shown as text.
        tv_notice.text = Html.fromHtml(data.content)

        // An empty list hides the whole section with GONE, so it takes no space in the layout.
        if (!data.imageList.isEmpty()) {
            layout_image.visibility = View.VISIBLE

            imageList.clear()
            data.imageList.forEach {
                imageList.add(it)
            }

            imageAdapter.notifyDataSetChanged(imageList)
        } else {
            layout_image.visibility = View.GONE
        }

        if (!data.fileList.isEmpty()) {
            layout_file.visibility = View.VISIBLE

            fileList.clear()
            data.fileList.forEach {
                fileList.add(it)
            }

            fileAdapter.notifyDataSetChanged(fileList)
        } else {
            layout_file.visibility = View.GONE
        }

        // The event is posted only when the server sent a value, so subscribers see no event for a
        // null red-dot field.
        if (data.notifyRedDot != null) {
            var event = MainEvent(data.notifyRedDot)
            EventBus.getDefault().post(event)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
