/*
 * Binds each MessageData to a row showing its typeName and count, and shows the count badge only
 * when the count is above zero.
 */
package com.prilera.scf.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.scf.R
import com.prilera.scf.model.MessageData

/**
 * One row a message type: its name and, when it has any, its unread count.
 */
class MessageListAdapter(context: Context, data: MutableList<MessageData>, layoutId: Int) : NArrayListAdapter<MessageData>(context, data, layoutId) {

    override fun getViewHolder(): BaseViewHolder {
        return ViewHolder()
    }

    override fun initView(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        val mViewHolder = viewHolder as ViewHolder
        mViewHolder.tittle = convertView.findViewById(R.id.tv_tittle)
        mViewHolder.count = convertView.findViewById(R.id.tv_count)
    }

    override fun setData(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        val mViewHolder = viewHolder as ViewHolder
        val data = mData[position]
        mViewHolder.tittle.text = data.typeName
        // The text is set even for zero so a recycled row never keeps an old number, and
        // visibility alone decides whether it shows. Example: count 0 hides the badge, and count 3
        // shows "3".
        mViewHolder.count.text = data.count.toString()
        mViewHolder.count.visibility = if (data.count > 0) View.VISIBLE else View.GONE
    }

    class ViewHolder : BaseViewHolder() {
        lateinit var tittle: TextView
        lateinit var count: TextView
    }
}
