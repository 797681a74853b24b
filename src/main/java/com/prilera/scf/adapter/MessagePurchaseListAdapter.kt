/*
 * Binds MsgDataBean messages to list rows with time, title, an unread marker, a hint and an order
 * number. getViewHolder supplies the holder, initView stores the five TextViews in it, and setData
 * fills them for one position. setData needs initView to have run on that holder first, because
 * the fields are lateinit. The hint and order number are read from a MsgContent that Gson parses
 * from the bean's content JSON string.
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

class MessagePurchaseListAdapter : NArrayListAdapter<MsgDataBean> {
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

    /**
     * Returns at once on a null or empty list. For any other list, position must lie within 0
     * until size.
     */
    override fun setData(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        if (mData == null || mData!!.isEmpty()) return
        val mViewHolder: ViewHolder = viewHolder as ViewHolder
        val listBean: MsgDataBean = mData!!.get(position)
        mViewHolder.time.text = listBean.getCreateTime()
        mViewHolder.tittle.text = listBean.getTitle()
        // true hides the unread marker, false shows it.
        mViewHolder.read.visibility = if (listBean.getReadStaus()) View.GONE else View.VISIBLE
        // Both views below read from this parsed object.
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
