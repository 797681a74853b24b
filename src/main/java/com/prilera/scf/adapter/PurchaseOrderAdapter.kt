/*
 * Binds purchase-order rows for a list. getViewHolder supplies an empty ViewHolder, initView fills
 * its TextView fields from the row layout, and setData copies one PurchaseListDataBean from mData
 * into them. The bean's status picks a text colour and background for the status label. Its text
 * fields are shown unformatted, and two change flags go to TextUtils.setColor with the quantity
 * and promised-date views. setData reads the holder's lateinit fields, so initView must already
 * have run on the same holder.
 */
package com.prilera.scf.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.scf.R
import com.prilera.scf.common.utils.TextUtils
import com.prilera.scf.model.PurchaseListDataBean

class PurchaseOrderAdapter(val context: Context, var data: List<PurchaseListDataBean>, layoutId: Int) : NArrayListAdapter<PurchaseListDataBean>(context, data, layoutId) {
    override fun getViewHolder(): BaseViewHolder {
        return ViewHolder()
    }

    /**
     * Casts to this file's ViewHolder, so the holder passed in must be the one made by
     * getViewHolder, or the cast throws ClassCastException. Every id looked up here must exist in
     * the layout given as layoutId.
     */
    override fun initView(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        val mViewHolder = viewHolder as ViewHolder
        mViewHolder.read = convertView.findViewById<TextView>(R.id.tv_read)

        mViewHolder.title = convertView.findViewById<TextView>(R.id.tv_tittle)

        mViewHolder.type = convertView.findViewById<TextView>(R.id.tv_type)

        mViewHolder.supplier = convertView.findViewById<TextView>(R.id.tv_supplier)

        mViewHolder.needDate = convertView.findViewById<TextView>(R.id.tv_need_date)

        mViewHolder.promiseDate = convertView.findViewById<TextView>(R.id.tv_promise_date)

        mViewHolder.orderNumber = convertView.findViewById<TextView>(R.id.tv_order_number)

        mViewHolder.itemNumber = convertView.findViewById<TextView>(R.id.tv_item_number)
    }

    override fun setData(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        // When mData is null or empty nothing is bound, and the row keeps whatever its views last
        // showed. Otherwise position indexes mData directly.
        if (mData != null && !mData.isEmpty()) {
            val mViewHolder = viewHolder as ViewHolder
            val listBean = mData[position]
            /* status colours: 0, 6 and 10 have their own, all others red */
            when (listBean.status) {
                0 -> {
                    mViewHolder.type.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue_color))
                    mViewHolder.type.setBackgroundResource(R.drawable.order_blue_radius_bg)
                }
                6 -> {
                    mViewHolder.type.setTextColor(ContextCompat.getColor(mContext, R.color.order_qin_text))
                    mViewHolder.type.setBackgroundResource(R.drawable.order_qin_radius_bg)
                }
                10 -> {
                    mViewHolder.type.setTextColor(ContextCompat.getColor(mContext, R.color.order_orange_text))
                    mViewHolder.type.setBackgroundResource(R.drawable.order_orange_radius_bg)
                }
                else -> {
                    // For example, status 3 lands here and gets the red text and background; only
                    // the exact values 0, 6 and 10 reach another branch.
                    mViewHolder.type.setTextColor(ContextCompat.getColor(mContext, R.color.order_red_text))
                    mViewHolder.type.setBackgroundResource(R.drawable.order_red_radius_bg)
                }

            }

            mViewHolder.title.text = listBean.orderCode
            mViewHolder.type.text = listBean.statusName

            mViewHolder.supplier.text = listBean.supplierName
            mViewHolder.needDate.text = listBean.deliveryTime
            mViewHolder.promiseDate.text = listBean.promiseTime
            // goodsNum is shown through plain toString with no formatting, and statusName,
            // deliveryTime and promiseTime are shown exactly as the bean holds them.
            mViewHolder.orderNumber.text = listBean.goodsNum.toString()
            mViewHolder.itemNumber.text = listBean.itemEach

            // A new TextUtils is built for each call. Each change flag is paired with the view it
            // concerns, and both calls come after the text is set.
            TextUtils(mContext).setColor(mViewHolder.orderNumber, listBean.goodsNumChangeFlg)
            TextUtils(mContext).setColor(mViewHolder.promiseDate, listBean.promiseTimeChangeFlg)
        }
    }

    /**
     * The fields are lateinit, so reading one before initView assigns it throws
     * UninitializedPropertyAccessException.
     */
    class ViewHolder : NArrayListAdapter.BaseViewHolder() {
        lateinit var read: TextView
        lateinit var title: TextView
        lateinit var type: TextView
        lateinit var supplier: TextView
        lateinit var needDate: TextView
        lateinit var promiseDate: TextView
        lateinit var orderNumber: TextView
        lateinit var itemNumber: TextView
    }
}
