/*
 * Lists CoreWareDataBean orders with number, supplier, input time, after-tax amount and a status
 * badge. Status 1 shows a blue "已发送" badge and hides the sync area. Status 2 shows a red "有问题"
 * badge and a sync button that calls synchronize on the hosting CoreWareOrderActivity with the
 * order's id. initView stores the row views in the holder, and setData styles and fills them for
 * the position.
 */
package com.prilera.scf.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.scf.R
import com.prilera.scf.model.CoreWareDataBean
import com.prilera.scf.ui.awork.core.CoreWareOrderActivity

class CoreWareOrderListAdapter(context: Context, data: List<CoreWareDataBean>, layoutId: Int) : NArrayListAdapter<CoreWareDataBean>(context, data, layoutId) {

    class ViewHolder : BaseViewHolder() {
        lateinit var read:TextView
        lateinit var title: TextView
        lateinit var type: TextView
        lateinit var name: TextView
        lateinit var date: TextView

        lateinit var money: TextView

        lateinit var layout: LinearLayout
        lateinit var synchronize:TextView


    }

    val context = context
    var data = data


    override fun getViewHolder(): BaseViewHolder = ViewHolder()

    override fun initView(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        val mViewHolder = viewHolder as ViewHolder
        mViewHolder.read = convertView.findViewById(R.id.tv_read)
        mViewHolder.title = convertView.findViewById(R.id.tv_tittle)
        mViewHolder.type = convertView.findViewById(R.id.tv_type)
        mViewHolder.name = convertView.findViewById(R.id.tv_name)
        mViewHolder.date = convertView.findViewById(R.id.tv_date)
        mViewHolder.money = convertView.findViewById(R.id.tv_money)

        mViewHolder.layout = convertView.findViewById(R.id.layout_synchronize)
        mViewHolder.synchronize = convertView.findViewById(R.id.btn_synchronize)


    }

    /**
     * The lint suppression covers the concatenated amount text set further down.
     */
    @SuppressLint("SetTextI18n")
    override fun setData(viewHolder: BaseViewHolder, convertView: View, position: Int) {

        if (mData != null && !mData.isEmpty()) {
            val mViewHolder = viewHolder as ViewHolder
            var listBean = mData[position]

            // Any status other than 1 or 2 leaves the badge text, colours and sync area as the
            // view last held them.
            when (listBean.status) {
                1 -> {
                    //已发送
                    mViewHolder.type.text = "已发送"
                    mViewHolder.type.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue_color))
                    mViewHolder.type.setBackgroundResource(R.drawable.order_blue_radius_bg)
                    mViewHolder.layout.visibility = View.GONE
                }
                2 -> {
                    //有问题
                    mViewHolder.type.text = "有问题"
                    mViewHolder.type.setTextColor(ContextCompat.getColor(mContext, R.color.order_red_text))
                    mViewHolder.type.setBackgroundResource(R.drawable.order_red_radius_bg)
                    mViewHolder.layout.visibility = View.VISIBLE


                    // The listener is replaced on every bind and captures this position's
                    // listBean, so a reused row syncs the current order's id. The cast needs the
                    // adapter's context to be a CoreWareOrderActivity, or the tap throws.
                    mViewHolder.synchronize.setOnClickListener {

                        (mContext as CoreWareOrderActivity).synchronize(listBean.id)
                    }
                }
            }

            mViewHolder.title.text = listBean.num
            mViewHolder.name.text = listBean.supplierName
            mViewHolder.date.text = listBean.inputTime
            // For an afterTaxMoney of 250 the label reads "￥250".
            mViewHolder.money.text = "￥" + listBean.afterTaxMoney


        }

    }


}
