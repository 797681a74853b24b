/*
 * Binds supermarket-order rows from SupMarketDataBean through the same getViewHolder, initView and
 * setData cycle, adding an order-date view. Status picks the label's colour and background through
 * TextUtils.setTextColor, and status 10 also replaces the label text. Storage and delivery times
 * are formatted by DataUtils.formatDate, and the quantity goes through DataUtils.rvZeroAndDot.
 * Change flags for quantity and promised date are handed to TextUtils.setColor last. initView must
 * run on a holder before setData reads its lateinit fields.
 */
package com.prilera.scf.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.scf.R
import com.prilera.scf.common.utils.DataUtils
import com.prilera.scf.common.utils.TextUtils
import com.prilera.scf.model.SupMarketDataBean

class SupMarketOrderAdapter(val context: Context, var data: List<SupMarketDataBean>, layoutId: Int) : NArrayListAdapter<SupMarketDataBean>(context, data, layoutId) {
    override fun getViewHolder(): BaseViewHolder {
        return ViewHolder()
    }

    /**
     * Same lookup as a plain row, plus tv_order_date. The cast requires the holder from
     * getViewHolder, and each id must exist in the layout given as layoutId.
     */
    override fun initView(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        val mViewHolder = viewHolder as ViewHolder
        mViewHolder.read = convertView.findViewById<TextView>(R.id.tv_read)

        mViewHolder.title = convertView.findViewById<TextView>(R.id.tv_tittle)

        mViewHolder.type = convertView.findViewById<TextView>(R.id.tv_type)

        mViewHolder.supplier = convertView.findViewById<TextView>(R.id.tv_supplier)

        mViewHolder.orderDate = convertView.findViewById<TextView>(R.id.tv_order_date)

        mViewHolder.needDate = convertView.findViewById<TextView>(R.id.tv_need_date)

        mViewHolder.promiseDate = convertView.findViewById<TextView>(R.id.tv_promise_date)

        mViewHolder.orderNumber = convertView.findViewById<TextView>(R.id.tv_order_number)

        mViewHolder.itemNumber = convertView.findViewById<TextView>(R.id.tv_item_number)
    }

    override fun setData(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        // A null or empty mData skips binding entirely, so a recycled row keeps its old text.
        // Otherwise position is used directly as the index.
        if (mData != null && !mData.isEmpty()) {
            val mViewHolder = viewHolder as ViewHolder
            val listBean = mData[position]
            /* 10客户变更 */
            when (listBean.status) {
                0 -> {
                    // Each branch passes a colour resource id to TextUtils.setTextColor and also
                    // sets the matching background drawable, so a status change always updates
                    // both.
                    TextUtils(mContext).setTextColor(mViewHolder.type,R.color.text_blue_color)
                    mViewHolder.type.setBackgroundResource(R.drawable.order_blue_radius_bg)
                }
                6 -> {
                    TextUtils(mContext).setTextColor(mViewHolder.type,R.color.order_qin_text)
                    mViewHolder.type.setBackgroundResource(R.drawable.order_qin_radius_bg)
                }
                10 -> {
                    TextUtils(mContext).setTextColor(mViewHolder.type,R.color.order_orange_text)
                    mViewHolder.type.setBackgroundResource(R.drawable.order_orange_radius_bg)
                }
                else -> {
                    TextUtils(mContext).setTextColor(mViewHolder.type,R.color.order_red_text)
                    mViewHolder.type.setBackgroundResource(R.drawable.order_red_radius_bg)
                }

            }

            mViewHolder.title.text = listBean.orderCode
            // Status 10 shows a fixed label instead of statusName, so that row's text and its
            // orange styling both follow the status number alone. Every other status shows
            // statusName from the bean.
            mViewHolder.type.text = if (listBean.status == 10) "客户变更" else listBean.statusName
            mViewHolder.supplier.text = listBean.supplierName
            // storageTime and deliveryTime go through DataUtils.formatDate, while promiseTime two
            // lines down is shown raw.
            mViewHolder.orderDate.text = DataUtils.formatDate(listBean.storageTime)
            mViewHolder.needDate.text = DataUtils.formatDate(listBean.deliveryTime)
            mViewHolder.promiseDate.text = listBean.promiseTime
            // goodsNum is turned into a string first, and that string is what
            // DataUtils.rvZeroAndDot receives before display.
            mViewHolder.orderNumber.text = DataUtils.rvZeroAndDot(listBean.goodsNum.toString())
            mViewHolder.itemNumber.text = listBean.itemEach
            // Runs after the text is assigned. Each flag is sent with the view whose value it
            // concerns.
            TextUtils(mContext).setColor(mViewHolder.orderNumber,listBean.goodsNumChangeFlg)
            TextUtils(mContext).setColor(mViewHolder.promiseDate,listBean.promiseTimeChangeFlg)
        }
    }

    /**
     * Reading any of these lateinit fields before initView assigns it throws
     * UninitializedPropertyAccessException.
     */
    class ViewHolder : NArrayListAdapter.BaseViewHolder() {
        lateinit var read: TextView
        lateinit var title: TextView
        lateinit var type: TextView
        lateinit var supplier: TextView
        lateinit var orderDate: TextView
        lateinit var needDate: TextView
        lateinit var promiseDate: TextView
        lateinit var orderNumber: TextView
        lateinit var itemNumber: TextView
    }
}
