/*
 * Lists WareDetailPurchase entries, one row each, with order number, product name, quantity and
 * the amounts before and after tax. initView stores the six row TextViews in the holder, and
 * setData fills them for a position. The tv_type view is only shown or hidden, never given text.
 */
package com.prilera.scf.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.scf.R
import com.prilera.scf.common.utils.StringUtils
import com.prilera.scf.model.WareDetailPurchase

class CoreWareOrderDetailAdapter(context: Context, data: List<WareDetailPurchase>, layoutId: Int) : NArrayListAdapter<WareDetailPurchase>(context, data, layoutId) {
    class ViewHolder : BaseViewHolder() {
        lateinit var order: TextView
        lateinit var type: TextView
        lateinit var name: TextView
        lateinit var number: TextView
        lateinit var taxMoney: TextView
        lateinit var allMoney: TextView
    }

    /**
     * These are copies of the constructor arguments. setData reads the base class's mData, so
     * assigning a new list to data does not change the rows shown.
     */
    val context = context
    var data = data


    override fun getViewHolder(): BaseViewHolder = ViewHolder()

    override fun initView(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        val mViewHolder = viewHolder as ViewHolder

        mViewHolder.order = convertView.findViewById(R.id.tv_order)
        mViewHolder.type = convertView.findViewById(R.id.tv_type)
        mViewHolder.name = convertView.findViewById(R.id.tv_name)
        mViewHolder.number = convertView.findViewById(R.id.tv_number)
        mViewHolder.taxMoney = convertView.findViewById(R.id.tv_tax_money)
        mViewHolder.allMoney = convertView.findViewById(R.id.tv_all_money)
    }


    override fun setData(viewHolder: BaseViewHolder, convertView: View, position: Int) {

        if (mData != null && !mData.isEmpty()) {
            val mViewHolder = viewHolder as ViewHolder
            var listBean = mData[position]

            // orderNumber goes in directly, while the other fields pass through
            // StringUtils().getString first.
            mViewHolder.order.text = listBean.orderNumber
            mViewHolder.number.text = StringUtils().getString(listBean.number)
            mViewHolder.name.text = StringUtils().getString(listBean.productName)

            mViewHolder.taxMoney.text = StringUtils().getString(listBean.preTaxMoney)
            mViewHolder.allMoney.text = StringUtils().getString(listBean.afterTaxMoney)

            // status is compared as a string: "2" shows the tv_type tag; any other value, null
            // included, hides it with GONE, so the row closes the gap.
            mViewHolder.type.visibility = if (listBean.status == "2") View.VISIBLE else View.GONE

        }


    }


}
