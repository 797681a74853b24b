/*
 * Loads each NoticeDetailImage's uri into the row's ImageView with Picasso, and shows ic_launcher
 * when loading fails.
 */
package com.prilera.scf.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.scf.R
import com.prilera.scf.model.NoticeDetailImage
import com.squareup.picasso.Picasso

/**
 * Pictures of a notice, shown by their uri.
 */
class NoticeImageListAdapter(context: Context, data: MutableList<NoticeDetailImage>, layoutId: Int) :
        NArrayListAdapter<NoticeDetailImage>(context, data, layoutId) {

    override fun getViewHolder(): BaseViewHolder {
        return ViewHolder()
    }

    override fun initView(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        (viewHolder as ViewHolder).image = convertView.findViewById(R.id.imageView)
    }

    override fun setData(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        // into() cancels any earlier Picasso request on the same ImageView, so a recycled row ends
        // up with the picture for its current position.
        Picasso.with(mContext).load(mData[position].uri).error(R.mipmap.ic_launcher).into((viewHolder as ViewHolder).image)
    }

    class ViewHolder : BaseViewHolder() {
        lateinit var image: ImageView
    }
}
