/*
 * Shows a list of strings as selectable rows and highlights at most one of them. setSelectPosition
 * stores the chosen index and calls notifyDataSetChanged. setData then styles each row by
 * comparing its position with that index.
 */
package com.prilera.scf.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.scf.R

/**
 * 弹出框的位置适配器
 */
class PopupWareSelectAdapter(val context: Context, var data: List<String>, layoutId: Int) : NArrayListAdapter<String>(context, data, layoutId) {

    private var list: List<String> = data
    /**
     * -1 matches no position, so until setSelectPosition is called every row gets the unselected
     * style.
     */
    private var defaultSelection = -1  // 设置默认选中项，当值为-1，都不被选中

    // 设置选中背景的位置
    public fun setSelectPosition(position: Int) {
        if (position >= 0 && position <= list.size) {
            defaultSelection = position
            notifyDataSetChanged()
        }
    }

    class ViewHolder : BaseViewHolder() {
        lateinit var tvPosition: TextView;
    }

    override fun getViewHolder(): BaseViewHolder = ViewHolder()

    override fun initView(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        val mViewHolder = viewHolder as ViewHolder
        mViewHolder.tvPosition = convertView.findViewById<TextView>(R.id.tv_name)
    }

    override fun setData(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        if (mData == null || mData.isEmpty())
            return
        val listBean = mData[position]
        val mViewHolder = viewHolder as ViewHolder

        mViewHolder.tvPosition.text = listBean
        // Example: after setSelectPosition(2), the row at position 2 gets the tinted background
        // and Accent text, and all other rows get the grey outline and grey31 text. Both branches
        // set both properties, so no row keeps an old highlight.
        if (position == defaultSelection) {
            mViewHolder.tvPosition.setBackgroundResource(R.drawable.btn_qing_angle_bg)
            mViewHolder.tvPosition.setTextColor(ContextCompat.getColor(mContext, R.color.Accent))
        } else {
            mViewHolder.tvPosition.setBackgroundResource(R.drawable.btn_grey_angle_line_bg)
            mViewHolder.tvPosition.setTextColor(ContextCompat.getColor(mContext, R.color.grey31))
        }
    }
}
