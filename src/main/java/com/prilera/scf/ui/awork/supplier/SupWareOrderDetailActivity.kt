/*
 * Shows one warehouse-entry order's details. It loads the order through
 * SupWareOrderDetailPresenter, fills a header with the order fields and the list with detail beans
 * read from the local WareDetailBeanUtil store, and lets the supplier attach photos and submit a
 * remark. A photo is picked, uploaded (returning a FileVo), linked to the order, and its uri added
 * to the grid through loadView. loadData(WareDetailData) sets orderId, so it must run before any
 * upload result arrives. Child edits come back through onActivityResult and decide whether the
 * remark and submit bars show.
 */
package com.prilera.scf.ui.awork.supplier

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.nadia.totoro.widget.ActionGridView
import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.adapter.SupWareOrderDetailAdapter
import com.prilera.scf.adapter.SupWareOrderFileAdapter
import com.prilera.scf.common.app.Constants
import com.prilera.scf.common.db.WareDetailBeanUtil
import com.prilera.scf.common.db.bean.WareDetailBean
import com.prilera.scf.common.event.WareSupEvent
import com.prilera.scf.common.utils.DataUtils
import com.prilera.scf.model.FileVo
import com.prilera.scf.model.WareDetailData
import com.prilera.scf.model.WareDetailPurchase
import com.prilera.scf.presenter.SupWareOrderDetailPresenter
import com.prilera.scf.ui.ImageViewActivity
import com.prilera.scf.view.SupWareOrderDetailView
import com.yckj.imageselector.utils.ImageSelector
import org.greenrobot.eventbus.EventBus

/**
 * 供应商端-入库单列表-详情
 */

class SupWareOrderDetailActivity : BaseActivity<SupWareOrderDetailActivity>(), SupWareOrderDetailView {

    private lateinit var mListAdapter: SupWareOrderDetailAdapter
    private lateinit var imageAdapter: SupWareOrderFileAdapter

    /**
     * Set from the loaded order and reused by loadData(FileVo) to link uploaded files to this
     * order.
     */
    private var orderId = ""

    /**
     * REQUEST_CODE (10) and SUP_CODE (0) are the two request codes that onActivityResult tells
     * apart.
     */
    private val REQUEST_CODE = 10
    private var SUP_CODE: Int = 0

    /**
     * Grid source; index 0 is the placeholder entry that opens the picker, and later entries are
     * uploaded uris.
     */
    private val imageList = ArrayList<String>()
    /**
     * Rows shown in the list, always replaced from the local store rather than from the server
     * response.
     */
    private val mListData = ArrayList<WareDetailBean>()
    /**
     * Server purchase rows, used only to pick the record to open on item click.
     */
    private var listData = ArrayList<WareDetailPurchase>()

    override fun initLayout(): Int = R.layout.activity_work_ware_order_detail

    private val presenter = SupWareOrderDetailPresenter()

    override fun initParameter(bundle: Bundle?) = isActionBarBlackColor(false)

    override fun afterInjectView() {

        val id = getStringExtra("id")

        findViewById<TextView>(R.id.abTitleTV).text = "入库单明细"

        findViewById<ImageButton>(R.id.abBackIBtn).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.abBackIBtn).setOnClickListener { finish() }

        findViewById<TextView>(R.id.btn_synchronize).text = "确认提交"

        presenter.attachView(this)

        // Header and footer are added before the adapter is set, so they scroll with the rows and
        // list positions include the header.
        val topView = View.inflate(this, R.layout.item_work_ware_order_d_top, null)
        findViewById<ListView>(R.id.listView).addHeaderView(topView, null, false)
        val bottomV = View.inflate(this, R.layout.item_work_ware_order_d_remark, null)
        val gridView = bottomV.findViewById<ActionGridView>(R.id.gridView_photo)
        findViewById<ListView>(R.id.listView).addFooterView(bottomV, null, false)

        mListAdapter = SupWareOrderDetailAdapter(this, mListData, R.layout.item_work_ware_order_d)
        findViewById<ListView>(R.id.listView).adapter = mListAdapter

        // placeholder entry that opens the image picker
        imageList.add(0, "000000")
        imageAdapter = SupWareOrderFileAdapter(this, imageList, R.layout.item_sup_ware_image)
        gridView.adapter = imageAdapter

        // Starts the load; the response comes back through loadData(WareDetailData).
        presenter.getData(id, userId())

        initEvent(gridView)
    }

    private fun initEvent(gridView: ActionGridView) {

        // With one header, position 1 maps to listData[0]. Nothing happens while the local store
        // gave no rows.
        findViewById<ListView>(R.id.listView).setOnItemClickListener { _, _, position, _ ->
            if (mListData.size > 0) {
                // position is shifted by the list header
                val bean = listData[position - 1]
                val intent = Intent(this@SupWareOrderDetailActivity, SupWareOrderDetailsActivity::class.java)
                intent.putExtra("id", bean.id)
                intent.putExtra("data", bean)
                startActivityForResult(intent, SUP_CODE)
            }
        }

        // A tap opens the picker on the placeholder and the viewer on any other uri. Once the grid
        // holds more than five entries (placeholder included), every tap only shows the limit
        // toast.
        gridView.setOnItemClickListener { _, _, position, _ ->
            val url = imageList[position]
            when {
                // The placeholder string is the when subject, so the branch matches when the
                // tapped url equals it.
                imageList.size <= 5 -> when ("000000") {
                    url -> pictureToPicker()
                    else -> {
                        val intent = Intent(this, ImageViewActivity::class.java)
                        intent.putExtra(Constants.image.IMG_URL, url)
                        startActivity(intent)
                    }
                }
                else -> toastShowShort("只能上传5张图片")
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun loadData(data: WareDetailData) {

        // Purchase rows are appended without clearing, so a second load would stack them.
        val purchaseList = data.purchaseList
        if (purchaseList.isNotEmpty()) {
            listData.addAll(purchaseList)
        }

        val daoUtils = WareDetailBeanUtil.getInstance()
        val queryAll = daoUtils.all

        // An empty store leaves the current rows untouched instead of blanking the list.
        if (queryAll.isNotEmpty()) {
            mListData.clear()
            mListData.addAll(queryAll)
            mListAdapter.notifyDataSetChanged(mListData)
        }

        // The core platform never shows the submit bar. The supplier platform sees it only for
        // status 2, and its click sends the typed remark with all current rows.
        when (mApplication.platformType) {
            Constants.platformType.CORE -> {
                findViewById<LinearLayout>(R.id.layout_synchronize).visibility = View.GONE
            }
            Constants.platformType.SUPPLIER -> {
                findViewById<LinearLayout>(R.id.layout_synchronize).visibility = if (data.status == 2) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.btn_synchronize).setOnClickListener {

                    val id = data.id
                    val remark = editToString(findViewById<EditText>(R.id.edit_remark))

                    presenter.updateStatus(id, userId(), remark, mListData)
                }
            }
        }


        orderId = data.id
        // Status 1 and 2 have labels, and any other value shows the fallback text.
        findViewById<TextView>(R.id.tv_type).text = when (data.status) {
            1 -> "已发送"
            2 -> "有问题"
            else -> "未知"
        }
        findViewById<TextView>(R.id.tv_number).text = data.num
        findViewById<TextView>(R.id.tv_name).text = data.enterpriseName
        findViewById<TextView>(R.id.tv_date).text = DataUtils.formatDate(data.inputTime)
        findViewById<TextView>(R.id.tv_before_tax).text = "￥${data.preTaxMoney}"
        findViewById<TextView>(R.id.tv_after_tax).text = "￥${data.afterTaxMoney}"
    }

    override fun loadData(data: FileVo) {
        // Called once an upload returns a FileVo; the file is linked to the order id saved in
        // orderId.
        presenter.saveStorageAccessory(orderId, userId(), data.uri, data.name)
    }

    /**
     * Appends after the placeholder, so it stays at index 0 and the grid keeps its picker entry.
     */
    override fun loadView(data: MutableList<FileVo>) {
        data.forEach {
            imageList.add(it.uri)
        }
        imageAdapter.notifyDataSetChanged()
    }

    private fun pictureToPicker() {
        ImageSelector.builder()
                .useCamera(true)
                .setSingle(true)
                .start(this, REQUEST_CODE)
    }

    /**
     * Results are ignored unless RESULT_OK; the request code then chooses the picker or the
     * detail-edit path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                data?.let {
                    // The grid is reset to just the placeholder before the upload, and only the
                    // first selected path is uploaded.
                    imageList.clear()
                    imageList.add("000000")
                    val images = it.getStringArrayListExtra("select_result")
                    presenter.upload(images[0])
                }
            } else if (requestCode == SUP_CODE) {
                data?.let {
                    // Rows edited in the child screen are re-read from the local store.
                    val dao = WareDetailBeanUtil.getInstance()
                    val queryAll = dao.all
                    if (queryAll.isNotEmpty()) {
                        mListData.clear()
                        mListData.addAll(queryAll)
                        mListAdapter.notifyDataSetChanged(mListData)
                    }

                    // The first bean with isUpdate shows both bars and returns from
                    // onActivityResult, because forEach is inline. Each earlier bean hid them. For
                    // flags [false, true] the bars are hidden, then shown; with no updated bean
                    // they stay hidden.
                    queryAll.forEach {
                        val isUpdate = it.isUpdate
                        if (isUpdate) {
                            findViewById<LinearLayout>(R.id.layout_remark).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.layout_synchronize).visibility = View.VISIBLE
                            return
                        } else {
                            findViewById<LinearLayout>(R.id.layout_remark).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.layout_synchronize).visibility = View.GONE
                        }
                    }

                    it.getStringExtra("type")
                }
            }
        }
    }

    /**
     * The event with a null payload is posted before closing.
     */
    override fun onFinish() {
        EventBus.getDefault().post(WareSupEvent(null))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches so presenter callbacks stop reaching the destroyed activity.
        presenter.detachView()
    }
}
