/*
 * Binds each MsgDataBean row to a list item with time, title, read marker and hint text.
 * getViewHolder creates an empty holder, initView fills its four lateinit TextView fields from the
 * item view, and setData writes the row's values into them. setData reads fields that only
 * initView assigns, so reading an unfilled field throws. The hint comes from the row's content
 * string, which holds JSON parsed with Gson into MsgSupplierContent.
 */
package com.prilera.scf.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.scf.R
import com.prilera.scf.model.MsgDataBean
import com.prilera.scf.model.MsgSupplierContent

class MessageSupplierListAdapter : NArrayListAdapter<MsgDataBean> {
    constructor(context: Context, data: MutableList<MsgDataBean>, layoutId: Int) : super(context, data, layoutId)

    override fun getViewHolder(): BaseViewHolder {
        return ViewHolder()
    }

    override fun initView(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        val mViewHolder: ViewHolder = viewHolder as ViewHolder
        mViewHolder.time = convertView.findViewById(R.id.tv_time)
        mViewHolder.read = convertView.findViewById(R.id.tv_read)
        mViewHolder.tittle = convertView.findViewById(R.id.tv_tittle)
        mViewHolder.hint = convertView.findViewById(R.id.tv_hint)
    }

    override fun setData(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        // Binding is skipped when the list is null or empty, so the views keep whatever they
        // showed before.
        if (mData!=null && !mData.isEmpty()) {
            val mViewHolder: ViewHolder = viewHolder as ViewHolder
            val listBean: MsgDataBean = mData.get(position)
            mViewHolder.time.text = listBean.createTime
            mViewHolder.tittle.text = listBean.title
            // The read marker works as an unread badge: it is hidden when readStaus is true and
            // shown when it is false.
            mViewHolder.read.visibility = if (listBean.readStaus) View.GONE else View.VISIBLE
            // A new Gson parses the JSON on every bind, and a malformed string makes fromJson
            // throw.
            val fromJson = Gson().fromJson(listBean.content, MsgSupplierContent::class.java)
            mViewHolder.hint.text = fromJson.content
        }
    }

    /**
     * Caches the item's four TextViews so each bind does not need another findViewById lookup.
     */
    class ViewHolder : BaseViewHolder() {
        lateinit var time: TextView
        lateinit var tittle: TextView
        lateinit var read: TextView
        lateinit var hint: TextView
    }
}
