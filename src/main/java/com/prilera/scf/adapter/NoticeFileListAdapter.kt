/*
 * Binds each NoticeDetailFile to a row showing its name and an icon that FileICONUtils picks from
 * the file's suffix.
 */
package com.prilera.scf.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.scf.R
import com.prilera.scf.common.utils.FileICONUtils
import com.prilera.scf.model.NoticeDetailFile

/**
 * Files of a notice: the icon of its kind and its name.
 */
class NoticeFileListAdapter(context: Context, data: MutableList<NoticeDetailFile>, layoutId: Int) :
        NArrayListAdapter<NoticeDetailFile>(context, data, layoutId) {

    override fun getViewHolder(): BaseViewHolder {
        return ViewHolder()
    }

    override fun initView(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        val mViewHolder = viewHolder as ViewHolder
        mViewHolder.image = convertView.findViewById(R.id.iv_image)
        mViewHolder.name = convertView.findViewById(R.id.tv_name)
    }

    override fun setData(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        val mViewHolder = viewHolder as ViewHolder
        val file = mData[position]
        mViewHolder.name.text = file.name
        // A new FileICONUtils is made on each bind; setICON turns the suffix into the drawable
        // resource id that setImageResource then shows.
        mViewHolder.image.setImageResource(FileICONUtils().setICON(file.suffix))
    }

    class ViewHolder : BaseViewHolder() {
        lateinit var image: ImageView
        lateinit var name: TextView
    }
}
