/*
 * Shows an inbound order with a header of order-level fields, a list of purchase rows and a footer
 * of attached files, and offers a synchronize action. afterInjectView builds the ListView,
 * attaches the presenter and requests data with the "id" extra and userId(). The view callback
 * loadData fills the header, rows, synchronize bar and file list. loadView posts a
 * WareSelectEvent, toasts the string it receives and closes the screen. mListData is shared by the
 * adapter and the item-click handler. The presenter is attached in afterInjectView and detached in
 * onDestroy.
 */
package com.prilera.scf.ui.awork.core

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.nadia.totoro.widget.MuListView
import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.adapter.CoreWareOrderDetailAdapter
import com.prilera.scf.adapter.WarehouseOrderFileAdapter
import com.prilera.scf.common.app.Constants
import com.prilera.scf.common.event.WareSelectEvent
import com.prilera.scf.common.utils.DataUtils
import com.prilera.scf.model.WareDetailData
import com.prilera.scf.model.WareDetailFile
import com.prilera.scf.model.WareDetailPurchase
import com.prilera.scf.presenter.CoreWareOrderDetailPresenter
import com.prilera.scf.view.CoreWareOrderDetailView
import org.greenrobot.eventbus.EventBus

class CoreWareOrderDetailActivity : BaseActivity<CoreWareOrderDetailActivity>(),
        CoreWareOrderDetailView {
    /**
     * Created in afterInjectView before data is requested, so loadData can call
     * notifyDataSetChanged on it.
     */
    private lateinit var mListAdapter: CoreWareOrderDetailAdapter
    private val presenter = CoreWareOrderDetailPresenter()
    /**
     * Backs both the list adapter and the item-click handler. ListView position i maps to
     * mListData[i - 1].
     */
    private val mListData = ArrayList<WareDetailPurchase>()


    override fun initLayout(): Int {
        return R.layout.activity_work_ware_order_detail
    }

    override fun initParameter(bundle: Bundle?) {
        isActionBarBlackColor(false)
    }

    override fun afterInjectView() {
        val titleTV = findViewById<TextView>(R.id.abTitleTV)
        titleTV.text = "入库单明细"
        val backBtn = findViewById<ImageButton>(R.id.abBackIBtn)
        backBtn.visibility = View.VISIBLE
        val id = getStringExtra("id")
        // Header and footer are added before the adapter is set, which older Android versions
        // require. Passing false marks them as not selectable.
        val view = View.inflate(this, R.layout.item_work_ware_order_d_top, null)
        findViewById<ListView>(R.id.listView).addHeaderView(view, null, false)
        val footView = View.inflate(this, R.layout.item_work_ware_order_d_file, null)
        findViewById<ListView>(R.id.listView).addFooterView(footView, null, false)
        mListAdapter = CoreWareOrderDetailAdapter(this, mListData, R.layout.item_work_ware_order_d)
        findViewById<ListView>(R.id.listView).adapter = mListAdapter
        presenter.attachView(this)
        // The view is attached before the request is made.
        presenter.getData(id, userId())
        initEvent(id)
    }

    private fun initEvent(id: String?) {
        findViewById<ImageButton>(R.id.abBackIBtn).setOnClickListener {
            finish()
        }

        // The list has a header view, so item positions are shifted by one
        findViewById<ListView>(R.id.listView).setOnItemClickListener { _, _, i, _ ->
            val data = mListData[i - 1]
            // Passes the clicked row under "data", the same key CoreWarOrderDetailsActivity reads
            // back.
            val intent = Intent(this, CoreWarOrderDetailsActivity::class.java)
                    .putExtra("data", data)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.btn_synchronize).setOnClickListener {
            // Sends the same order id used for loading, together with the current user id.
            presenter.synchronize(userId(), id!!)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun loadData(data: WareDetailData) {
        val list = data.purchaseList
        // An empty purchaseList leaves the list as it is. Otherwise the rows are appended to
        // whatever mListData already holds.
        if (list.isNotEmpty()) {
            mListData.addAll(list)
            mListAdapter.notifyDataSetChanged(mListData)
        }
        val numberTV = findViewById<TextView>(R.id.tv_number)
        numberTV.text = data.num

        val nameTV = findViewById<TextView>(R.id.tv_name)
        nameTV.text = data.enterpriseName

        val dateTV = findViewById<TextView>(R.id.tv_date)
        dateTV.text = DataUtils.formatDate(data.inputTime)

        val beforeTaxTV = findViewById<TextView>(R.id.tv_before_tax)
        // Both amounts are built by string concatenation after a ￥ prefix.
        beforeTaxTV.text = "￥" + data.preTaxMoney

        val afterTaxTV = findViewById<TextView>(R.id.tv_after_tax)
        afterTaxTV.text = "￥" + data.afterTaxMoney

        val typeTV = findViewById<TextView>(R.id.tv_type)
        // Status 1 and 2 each get their own label; any other number gets the fallback label. For
        // example, status 2 also opens the synchronize bar below on the core platform.
        typeTV.text = if (data.status == 1) "已发送" else if (data.status == 2) "有问题" else "未知"

        // Suppliers never see the synchronize bar. On the core platform it is shown only for
        // status 2. Any other platform type leaves the layout's own visibility untouched.
        when (mApplication.platformType) {
            Constants.platformType.SUPPLIER -> {
                val layout = findViewById<LinearLayout>(R.id.layout_synchronize)
                layout.visibility = View.GONE
            }
            Constants.platformType.CORE -> {
                val layout = findViewById<LinearLayout>(R.id.layout_synchronize)
                layout.visibility = if (data.status == 2) View.VISIBLE else View.GONE
            }
        }

        val remarkTV = findViewById<TextView>(R.id.tv_remark)
        remarkTV.text = data.description

        val fileData = data.fileList
        initFile(fileData)
    }

    /**
     * Order matters here: the event is posted and the message shown before finish() closes this
     * screen.
     */
    override fun loadView(data: String) {
        EventBus.getDefault().post(WareSelectEvent(null))
        toastShowShort(data)
        finish()
    }

    /**
     * The file section is shown only when at least one file exists. An empty list hides it with
     * GONE.
     */
    private fun initFile(dataList: List<WareDetailFile>) {
        if (dataList.isNotEmpty()) {
            val layout = findViewById<LinearLayout>(R.id.layout_list)
            layout.visibility = View.VISIBLE

            val adapter = WarehouseOrderFileAdapter(this, dataList, R.layout.item_file)
            findViewById<MuListView>(R.id.muListView).adapter = adapter
            adapter.notifyDataSetChanged(dataList)
            findViewById<MuListView>(R.id.muListView).setOnItemClickListener { _, _, i, _ ->
                val file = dataList[i]
                val url = file.uri
                val name = file.name

                // Matching is exact and includes the dot. ".jpg" and ".png" open the image viewer
                // and ".pdf" opens the PDF browser with the file name. Anything else, for example
                // ".JPG", does nothing.
                when (file.suffix) {
                    ".jpg" -> startImageView(url)
                    ".pdf" -> startPdfBrowser(name, url)
                    ".png" -> startImageView(url)
                    else -> {
                    }
                }
            }
        } else {
            val layout = findViewById<LinearLayout>(R.id.layout_list)
            layout.visibility = View.GONE
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in afterInjectView.
        presenter.detachView()
    }

}
