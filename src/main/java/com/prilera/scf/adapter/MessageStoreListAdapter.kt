/*
 * Binds MsgDataBean messages to list rows with time, title, an unread marker, a hint and an order
 * number, in the same way as the bill and purchase message adapters. getViewHolder supplies the
 * holder, and initView fills its lateinit TextViews. initView must run before setData, which
 * writes one item into them. The hint and order number come from the bean's content string, which
 * is parsed as JSON into MsgContent.
 */
package com.prilera.scf.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.google.gson.Gson
import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.scf.R
import com.prilera.scf.model.MsgContent
import com.prilera.scf.model.MsgDataBean

class MessageStoreListAdapter : NArrayListAdapter<MsgDataBean> {
    override fun getViewHolder(): BaseViewHolder {
        return ViewHolder()
    }

    constructor(context: Context, data: List<MsgDataBean>, layoutId: Int) : super(context, data, layoutId)

    override fun initView(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        val mViewHolder: ViewHolder = viewHolder as ViewHolder
        mViewHolder.time = convertView.findViewById(R.id.tv_time)
        mViewHolder.read = convertView.findViewById(R.id.tv_read)
        mViewHolder.tittle = convertView.findViewById(R.id.tv_tittle)
        mViewHolder.hint = convertView.findViewById(R.id.tv_hint)
        mViewHolder.bill = convertView.findViewById(R.id.tv_bill)
    }

    override fun setData(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        // A null or empty list skips binding entirely.
        if (mData == null || mData!!.isEmpty()) return
        val mViewHolder: ViewHolder = viewHolder as ViewHolder
        val listBean: MsgDataBean = mData!!.get(position)
        mViewHolder.time.text = listBean.getCreateTime()
        mViewHolder.tittle.text = listBean.getTitle()
        // A read message hides the unread marker.
        mViewHolder.read.visibility = if (listBean.getReadStaus()) View.GONE else View.VISIBLE
        val fromJson : MsgContent = Gson().fromJson(listBean.getContent(), MsgContent::class.java)
        mViewHolder.hint.text= fromJson.getContent()
        mViewHolder.bill.text = fromJson.getOrderNo()

    }

    class ViewHolder : BaseViewHolder() {
        lateinit var time: TextView
        lateinit var read: TextView
        lateinit var tittle: TextView
        lateinit var hint: TextView
        lateinit var bill: TextView
    }
}
