/*
 * Binds MsgDataBean messages to list rows like the other message adapters, with a supplier line
 * added. getViewHolder supplies the holder, initView stores the row's six TextViews in it, and
 * setData writes one item into them. initView must run on a holder first, or reading the lateinit
 * fields throws. The hint, order number and supplier name come from the bean's content string,
 * which is parsed as JSON into MsgOrderContent rather than MsgContent.
 */
package com.prilera.scf.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.google.gson.Gson
import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.scf.R
import com.prilera.scf.model.MsgDataBean
import com.prilera.scf.model.MsgOrderContent

class MessageOrderListAdapter : NArrayListAdapter<MsgDataBean> {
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
        // The supplier view is the one field beyond the shared five, so the layout passed to the
        // constructor also needs a tv_supplier view.
        mViewHolder.supplier = convertView.findViewById(R.id.tv_supplier)

    }

    override fun setData(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        // The row is left untouched when the list is null or empty.
        if (mData == null || mData!!.isEmpty()) return
        val mViewHolder: ViewHolder = viewHolder as ViewHolder
        val listBean: MsgDataBean = mData!!.get(position)
        mViewHolder.time.text = listBean.getCreateTime()
        mViewHolder.tittle.text = listBean.getTitle()
        // Read messages hide the unread marker.
        mViewHolder.read.visibility = if (listBean.getReadStaus()) View.GONE else View.VISIBLE
        val fromJson : MsgOrderContent = Gson().fromJson(listBean.getContent(), MsgOrderContent::class.java)
        mViewHolder.hint.text= fromJson.getContent()
        mViewHolder.bill.text = fromJson.getOrderNo()
        mViewHolder.supplier.text=fromJson.getSupplierName()

    }

    class ViewHolder : BaseViewHolder() {
        lateinit var time: TextView
        lateinit var read: TextView
        lateinit var tittle: TextView
        lateinit var hint: TextView
        lateinit var bill: TextView
        lateinit var supplier: TextView
    }
}
