/*
 * Shows each string of the list in the tv_hint text of one row. The holder from getViewHolder is
 * filled with that TextView in initView and read again in setData for the row's position.
 */
package com.prilera.scf.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.scf.R

class BoardListAdapter(context: Context, data: List<String>, layoutId: Int) : NArrayListAdapter<String>(context, data, layoutId) {

    class ViewHolder : BaseViewHolder() {
        lateinit var hint: TextView
    }

    override fun getViewHolder(): BaseViewHolder = ViewHolder()

    override fun initView(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        val mViewHolder = viewHolder as ViewHolder

        mViewHolder.hint = convertView.findViewById(R.id.tv_hint)

    }

    override fun setData(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        // With a null or empty list the row's text is left unchanged.
        if (mData != null && !mData.isEmpty()) {
            val mViewHolder = viewHolder as ViewHolder
            val listBean = mData[position]

            mViewHolder.hint.text = listBean


        }
    }


}
