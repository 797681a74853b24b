/*
 * Shows one purchase row from an inbound order as a read-only detail screen. The launching screen
 * puts a WareDetailPurchase under the "data" extra. afterInjectView casts that extra, puts its
 * orderNumber in the action bar title and hands it to loadData. loadData copies each field into
 * its TextView. Nothing is fetched, kept or written back.
 */
package com.prilera.scf.ui.awork.core

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.common.utils.StringUtils
import com.prilera.scf.model.WareDetailPurchase

class CoreWarOrderDetailsActivity : BaseActivity<CoreWarOrderDetailsActivity>() {

    override fun initLayout(): Int {
        return R.layout.activity_work_ware_order_detail_core
    }

    /**
     * The bundle is ignored here; the purchase is read from the intent extra in afterInjectView
     * instead.
     */
    override fun initParameter(bundle: Bundle?) {

    }

    override fun afterInjectView() {
        // The hard cast expects a WareDetailPurchase under the "data" key.
        // CoreWareOrderDetailActivity's list click puts one there.
        val data = getSerializableExtra("data") as WareDetailPurchase
        val titleTV = findViewById<TextView>(R.id.abTitleTV)
        titleTV.text = data.orderNumber
        loadData(data)
    }

    @SuppressLint("SetTextI18n")
    private fun loadData(data: WareDetailPurchase) {
        val status = data.status
        val typeNumberTV = findViewById<TextView>(R.id.tv_type)
        // The type row is visible only when status equals the string "2". Any other value sets
        // GONE, so the row takes no space.
        typeNumberTV.visibility = if (status == "2") View.VISIBLE else View.GONE

        val orderTV = findViewById<TextView>(R.id.tv_order)
        orderTV.text = data.orderNumber

        val supplierNameTV = findViewById<TextView>(R.id.tv_supplier_name)
        supplierNameTV.text = data.suppName

        val supplierTV = findViewById<TextView>(R.id.tv_supplier)
        supplierTV.text = data.tradeShortName

        val billTypeTV = findViewById<TextView>(R.id.tv_bill_type)
        billTypeTV.text = data.billTypeName

        val numberTV = findViewById<TextView>(R.id.tv_number)
        // From here to the tax amount, each field passes through StringUtils().getString before
        // display. The supplier, bill type and storehouse fields are assigned as they are.
        numberTV.text = StringUtils().getString(data.number)

        val dateTV = findViewById<TextView>(R.id.tv_date)
        dateTV.text = StringUtils().getString(data.rptTime)

        val wlNumberTV = findViewById<TextView>(R.id.tv_wlNumber)
        wlNumberTV.text = StringUtils().getString(data.ljNum)

        val nameTV = findViewById<TextView>(R.id.tv_name)
        nameTV.text = StringUtils().getString(data.productName)

        val guiTV = findViewById<TextView>(R.id.tv_gui)
        guiTV.text = StringUtils().getString(data.gdSpecification)

        val unitTV = findViewById<TextView>(R.id.tv_unit)
        unitTV.text = StringUtils().getString(data.unit)

        val remarkTV = findViewById<TextView>(R.id.tv_remark)
        remarkTV.text = StringUtils().getString(data.unitRemark)

        val beforeTaxTV = findViewById<TextView>(R.id.tv_preTax)
        beforeTaxTV.text = StringUtils().getString(data.preTaxMoney)

        val taxTV = findViewById<TextView>(R.id.tv_tax)
        taxTV.text = StringUtils().getString(data.taxMoney)

        val afterTaxTV = findViewById<TextView>(R.id.tv_tax_amount)
        afterTaxTV.text = StringUtils().getString(data.afterTaxMoney)

        val storeHouseTV = findViewById<TextView>(R.id.tv_store_house)
        // The storehouse number and its remark are assigned directly, without the StringUtils
        // wrapper used for the fields above.
        storeHouseTV.text = data.locationNum

        val explainTV = findViewById<TextView>(R.id.tv_explain)
        explainTV.text = data.locationNumRemark
    }
}
