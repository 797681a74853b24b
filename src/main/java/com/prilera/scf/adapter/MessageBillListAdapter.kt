/*
 * Binds MsgDataBean messages to list rows that show time, title, an unread marker, a hint and an
 * order number. getViewHolder supplies the holder, initView stores the row's five TextViews in it,
 * and setData writes one item into them. initView must therefore run on a holder before setData,
 * or reading the lateinit fields throws. The hint and order number come from the bean's content
 * string, which is parsed as JSON into MsgContent.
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

class MessageBillListAdapter : NArrayListAdapter<MsgDataBean> {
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
        // A null or empty list leaves the row's views as they were. Otherwise position must be a
        // valid index, or get throws.
        if (mData == null || mData!!.isEmpty()) return
        val mViewHolder: ViewHolder = viewHolder as ViewHolder
        val listBean: MsgDataBean = mData!!.get(position)
        mViewHolder.time.text = listBean.getCreateTime()
        mViewHolder.tittle.text = listBean.getTitle()
        // Read messages hide the unread marker.
        mViewHolder.read.visibility = if (listBean.getReadStaus()) View.GONE else View.VISIBLE
        // The parsed object, not the bean, supplies the hint and the order number.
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
