/*
 * Binds SupWareDataBean items into order list rows showing number, enterprise name, input date,
 * after-tax amount and a coloured status badge. initView finds six TextViews in the row view and
 * stores them in the ViewHolder. setData then reads the item at position from mData and fills
 * them, so initView must have run on that holder first. A null or empty list returns early and
 * leaves the row as it was.
 */
package com.prilera.scf.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.scf.R
import com.prilera.scf.common.utils.DataUtils
import com.prilera.scf.model.SupWareDataBean

class SupWareOrderListAdapter(val context: Context,
                              var data: List<SupWareDataBean>,
                              layoutId: Int) : NArrayListAdapter<SupWareDataBean>(context, data, layoutId) {

    override fun getViewHolder(): BaseViewHolder {
        return ViewHolder()
    }

    override fun initView(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        val mViewHolder = viewHolder as ViewHolder?
        mViewHolder!!.read = convertView.findViewById(R.id.tv_read)
        mViewHolder.title = convertView.findViewById(R.id.tv_tittle)
        mViewHolder.type = convertView.findViewById(R.id.tv_type)
        mViewHolder.name = convertView.findViewById(R.id.tv_name)
        mViewHolder.date = convertView.findViewById(R.id.tv_date)
        mViewHolder.money = convertView.findViewById(R.id.tv_money)

    }

    @SuppressLint("SetTextI18n")
    override fun setData(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        if (mData == null || mData.isEmpty()) {
            return
        }
        val mViewHolder = viewHolder as ViewHolder?


        val listBean = mData[position]
        // Status 1 gets blue text on a blue rounded background, and status 2 gets red text on a
        // red one. Any other value goes through neither branch, so the badge keeps whatever text
        // and colours the view already held.
        when(listBean.status){
            1->{
                mViewHolder!!.type.text="已发送"
                mViewHolder.type.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue_color))
                mViewHolder.type.setBackgroundResource(R.drawable.order_blue_radius_bg)
            }
            2->{
                mViewHolder!!.type.text="有问题"
                mViewHolder.type.setTextColor(ContextCompat.getColor(mContext, R.color.order_red_text))
                mViewHolder.type.setBackgroundResource(R.drawable.order_red_radius_bg)
            }
        }
        mViewHolder!!.title.text = listBean.num
        mViewHolder.name.text = listBean.enterpriseName
        mViewHolder.date.text = DataUtils.formatDate(listBean.inputTime)
        // The amount gets a fullwidth ￥ prefix, so an afterTaxMoney of 1200.5 displays as ￥1200.5.
        mViewHolder.money.text = "￥" + listBean.afterTaxMoney


    }


    class ViewHolder : BaseViewHolder() {
        lateinit var read: TextView
        lateinit var title: TextView
        lateinit var type: TextView
        lateinit var name: TextView
        lateinit var date: TextView
        lateinit var money: TextView
    }
}
