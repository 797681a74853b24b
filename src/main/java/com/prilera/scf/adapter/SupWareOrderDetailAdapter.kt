/*
 * Binds one row per WareDetailBean in a list of ware order lines, showing order number, product
 * name, quantity, pre-tax and after-tax amounts. getViewHolder creates an empty ViewHolder,
 * initView looks up its six TextViews in the row view, and setData fills them from the item at the
 * given position in mData. initView must have run on a holder before setData uses it, or reading
 * the lateinit views throws.
 */
package com.prilera.scf.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.scf.R
import com.prilera.scf.common.db.bean.WareDetailBean
import com.prilera.scf.common.utils.StringUtils

class SupWareOrderDetailAdapter(val context: Context,
                                var data: List<WareDetailBean>,
                                layoutId: Int) : NArrayListAdapter<WareDetailBean>(context, data, layoutId) {

    override fun getViewHolder(): BaseViewHolder {
        return ViewHolder()
    }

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
        if (mData == null || mData.isEmpty()) {
            return
        }
        val mViewHolder = viewHolder as ViewHolder


        val listBean = mData[position]

        mViewHolder.order.text = listBean.orderNumber
        mViewHolder.number.text = StringUtils().getString(listBean.number)
        mViewHolder.name.text = StringUtils().getString(listBean.productName)
        mViewHolder.taxMoney.text = StringUtils().getString(listBean.preTaxMoney )
        mViewHolder.allMoney.text = StringUtils().getString(listBean.afterTaxMoney)
        // The type label appears only for items flagged isUpdate. GONE rather than INVISIBLE lets
        // the row close up the space. Both branches set visibility, so a reused row never keeps
        // the previous item's setting.
        mViewHolder.type.visibility = if (listBean.isUpdate) View.VISIBLE else View.GONE


    }


    class ViewHolder : BaseViewHolder() {
        lateinit var order: TextView
        lateinit var type: TextView
        lateinit var name: TextView
        lateinit var number: TextView
        lateinit var taxMoney: TextView
        lateinit var allMoney: TextView

    }
}
