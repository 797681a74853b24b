/*
 * Shows one stored ware-detail record, looked up by the "id" extra, next to a WareDetailPurchase
 * passed as the "data" extra, and lets the user flag the record as wrong and enter corrections.
 * afterInjectView loads the bean, picks the visible controls from isUpdate, fills the views and
 * wires the listeners. The action button switches between read-only and editing modes through
 * click, setButton, setTextView and setTextViewColor, all keyed off the button's current text.
 * Saving writes a corrected bean and returns type "1"; btn_ce rebuilds the bean from the purchase
 * with isUpdate false and returns type "2".
 */
package com.prilera.scf.ui.awork.supplier

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.common.db.WareDetailBeanUtil
import com.prilera.scf.common.db.bean.WareDetailBean
import com.prilera.scf.common.utils.StringUtils
import com.prilera.scf.model.WareDetailPurchase
import com.prilera.scf.presenter.DateTimePresenter
import com.prilera.scf.view.DateTimeView
import kotlinx.android.synthetic.main.activity_work_ware_order_detail_sup.*

class SupWareOrderDetailsActivity : BaseActivity<SupWareOrderDetailsActivity>(), DateTimeView {

    // Attached in afterInjectView; dates picked through setDate come back through
    // loadData(String).
    private val presenter = DateTimePresenter()

    // Set in afterInjectView before any listener exists, so btn_ce can always read it.
    lateinit var purchase : WareDetailPurchase
    private val beanUtil = WareDetailBeanUtil.getInstance()
    override fun initLayout(): Int {
        return R.layout.activity_work_ware_order_detail_sup
    }

    override fun initParameter(bundle: Bundle?) {
    }

    override fun afterInjectView() {
        presenter.attachView(this)
        val id = getStringExtra("id")
        // The unchecked cast throws if the extra is absent or is not a WareDetailPurchase.
        purchase = getSerializableExtra("data") as WareDetailPurchase

        val detailBean = beanUtil.getDataById(id)

        abTitleTV.text = detailBean.orderNumber
        // A bean not yet updated offers the action button and hides tv_type and layout_bottom; an
        // updated one shows those two and hides the button.
        if(!detailBean.isUpdate){
            abActionTextBtn.text = "信息有误"
            tv_type.visibility = View.GONE
            layout_bottom.visibility = View.GONE
            abActionTextBtn.visibility = View.VISIBLE
        }else{
            tv_type.visibility = View.VISIBLE
            abActionTextBtn.visibility = View.GONE
            layout_bottom.visibility = View.VISIBLE
        }
        // Starts in read-only mode and sets the button label that click matches on.
        setButton(true)
        loadData(detailBean)
        initEvent(detailBean)
    }

    private fun initEvent(data: WareDetailBean) {
        abActionTextBtn.setOnClickListener {
            click(abActionTextBtn)
        }

        tv_date.setOnClickListener {
            presenter.setDate(this)
        }

        btn_save.setOnClickListener {
            // A reason is required; without one nothing is written and the screen stays open.
            var reason = edit_reason.editToString()
            if(reason.isEmpty()){
                toastShowShort("请输入错误原因")
            }else{
                val unit = edit_unit.editToString()
                val number = edit_number.editToString()
                val name = edit_name.editToString()
                val gui = edit_gui.editToString()
                val wlNumber = edit_wlNumber.editToString()
                val preTax = edit_preTax.editToString()
                val afterTax = edit_tax_amount.editToString()
                val tax = edit_tax.editToString()
                val remark = edit_remark.editToString()
                // The date is compared with rptTime rather than checked for emptiness because
                // tv_date is pre-filled. Only a changed date is recorded. Note that gui replaces
                // gdSpecification outright instead of using the bracketed form.
                val date = tv_date.text.toString()
                // Corrected fields are stored as "original=(corrected)"
                beanUtil.updateDataBean(WareDetailBean(data.id,data.beanId,if(unit.isNotEmpty()){data.unit + "=($unit)"}else{data.unit}, if(afterTax.isNotEmpty()) data.afterTaxMoney + "=($afterTax)" else data.afterTaxMoney, data.billType, data.billTypeName, data.checkStatus, reason, if(gui.isNotEmpty()){gui}else{data.gdSpecification}, if(wlNumber.isNotEmpty()){data.ljNum + "=($wlNumber)"}else{data.ljNum}, data.locationNum, data.locationNumRemark, if(number.isNotEmpty()){data.number + "=($number)"}else{data.number}, data.orderNumber, if(preTax.isNotEmpty()){data.preTaxMoney + "=($preTax)"}else{data.preTaxMoney}, if(name.isNotEmpty()){data.productName + "=($name)"}else{data.productName}, if(date != data.rptTime){data.rptTime + "=($date)"}else{data.rptTime}, data.status, data.storageId, data.storageNum, data.suppCode, data.suppName, if(tax.isNotEmpty()){data.taxMoney + "=($tax)"}else{data.taxMoney} , data.tradeShortName, if(remark.isNotEmpty()){data.unitRemark + "=($remark)"}else{data.unitRemark}, true))
                // The caller can tell from "type" whether the record was corrected ("1") or reset
                // from the purchase ("2").
                intent.putExtra("type","1")
                setResult(RESULT_OK, intent)
                finish()
            }
        }

        btn_ce.setOnClickListener {
            // Takes the purchase's values for the editable fields and keeps id, bill, status,
            // storage and supplier fields from the stored bean. It clears the reason and stores
            // isUpdate false. Nullable purchase fields become "" when null.
            beanUtil.updateDataBean(WareDetailBean(data.id,data.beanId,purchase.unit, purchase.afterTaxMoney, data.billType, data.billTypeName, data.checkStatus, "", purchase.gdSpecification,purchase.ljNum, data.locationNum, if (purchase.locationNumRemark != null){data.locationNumRemark} else {""}, purchase.number, data.orderNumber, purchase.preTaxMoney,purchase.productName, purchase.rptTime, data.status, data.storageId, data.storageNum, data.suppCode, data.suppName, purchase.taxMoney, if (purchase.tradeShortName != null){data.tradeShortName} else {""}, if(purchase.unitRemark != null){purchase.unitRemark}else{""},false))
            intent.putExtra("type","2")
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    // Callback from DateTimePresenter with the chosen date text.
    override fun loadData(data: String) {
        tv_date.text = data
    }

    // Current values go into hints while the edit fields stay empty, so an empty field on save
    // means "unchanged".
    @SuppressLint("SetTextI18n")
    private fun loadData(data: WareDetailBean) {
        tv_order.text = data.orderNumber
        tv_supplier_name.text = data.suppName
        tv_supplier.text = data.tradeShortName
        tv_bill_type.text = data.billTypeName
        tl_number.hint = StringUtils().getString(data.number)
        tv_date.text = StringUtils().getString(data.rptTime)
        // The date stays locked until setTextView(true) enables it in editing mode.
        tv_date.isEnabled = false
        tv_date.isClickable = false
        tl_wlNumber.hint = StringUtils().getString(data.ljNum)
        tl_name.hint = StringUtils().getString(data.productName)
        tl_gui.hint = StringUtils().getString(data.gdSpecification)
        tl_unit.hint = StringUtils().getString(data.unit)
        tl_remark.hint = StringUtils().getString(data.unitRemark)
        tl_preTax.hint = StringUtils().getString(data.preTaxMoney)
        tl_tax.hint = StringUtils().getString(data.taxMoney)
        tl_tax_amount.hint = StringUtils().getString(data.afterTaxMoney)
        tv_store_house.text = data.locationNum
        tv_explain.text = data.locationNumRemark
    }

    // Chooses the mode from the label setButton wrote. Any other text does nothing.
    private fun click(view: TextView){
        val txt = view.text.toString()
        when(txt){
            "信息有误" -> {
                setButton(false)
                setTextView(true)
                setTextViewColor(ContextCompat.getColor(this, R.color.grey61))
            }
            "取消" -> {
                setButton(true)
                setTextView(false)
                setTextViewColor(ContextCompat.getColor(this, R.color.text_45))
            }
        }
    }

    // Turns every correction input, and the date picker, on or off together. true is editing mode.
    private fun setTextView(data: Boolean){
        // made focusable first, so that the focus request below can take
        setEditTextEnable(edit_number,data)
        if(data){
            edit_number.requestFocus()
        }else{
            edit_number.clearFocus()
        }

        tv_date.isEnabled = data
        tv_date.isClickable = data
        setEditTextEnable(edit_wlNumber,data)
        setEditTextEnable(edit_name,data)
        setEditTextEnable(edit_gui,data)
        setEditTextEnable(edit_unit,data)
        setEditTextEnable(edit_remark,data)
        setEditTextEnable(edit_preTax,data)
        setEditTextEnable(edit_tax,data)
        setEditTextEnable(edit_tax_amount,data)
    }

    // Only the fixed, non-editable fields are recoloured, to mark them apart from the editable
    // ones in editing mode.
    private fun setTextViewColor(color: Int){
        tv_order.setTextColor(color)
        tv_supplier_name.setTextColor(color)
        tv_supplier.setTextColor(color)
        tv_bill_type.setTextColor(color)
        tv_store_house.setTextColor(color)
        tv_explain.setTextColor(color)
    }

    // true shows the first label and hides save and reason. false shows the cancel label and
    // reveals both.
    private fun setButton(data: Boolean){
        if(data){
            abActionTextBtn.text = "信息有误"
            abActionTextBtn.setBackgroundResource(R.drawable.btn_blue_radius_bg)
            abActionTextBtn.setTextColor(ContextCompat.getColor(this, R.color.white))
            btn_save.visibility = View.GONE
            layout_reason.visibility = View.GONE
        }else{
            abActionTextBtn.text = "取消"
            abActionTextBtn.setBackgroundResource(R.drawable.btn_blue_radius_line_bg)
            abActionTextBtn.setTextColor(ContextCompat.getColor(this, R.color.Accent))
            btn_save.visibility = View.VISIBLE
            layout_reason.visibility = View.VISIBLE
        }
    }

    // All five flags move together, so a disabled field takes neither touch focus nor long
    // presses, and enabling restores all of them at once.
    private fun setEditTextEnable(editText: EditText,mode: Boolean){
        editText.apply {
            isEnabled = mode
            isFocusable = mode
            isClickable = mode
            isLongClickable = mode
            isFocusableInTouchMode = mode
        }
    }
}
