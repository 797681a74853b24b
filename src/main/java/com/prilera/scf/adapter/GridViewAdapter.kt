/*
 * Binds the picture strings of a grid to item_notice_grid_image rows. The string "000000" draws
 * the upload icon with no delete mark. Any other string is loaded by Picasso and gets a delete
 * mark whose click calls NoticeSendActivity.delete with that string and its position, so the
 * adapter's context has to be that activity.
 */
package com.prilera.scf.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.scf.R
import com.prilera.scf.ui.notice.NoticeSendActivity
import com.squareup.picasso.Picasso

/**
 * Picture grid of the notice send screen: "000000" is the add-picture tile, every other entry an
 * uploaded picture with its delete mark.
 */
class GridViewAdapter(val context: Context, var data: MutableList<String>) :
        NArrayListAdapter<String>(context, data, R.layout.item_notice_grid_image) {

    override fun getViewHolder(): BaseViewHolder {
        return ViewHolder()
    }

    override fun initView(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        val mViewHolder = viewHolder as ViewHolder
        // The views are looked up once per row view and kept in the holder, and setData reuses
        // them.
        mViewHolder.image = convertView.findViewById(R.id.imageView)
        mViewHolder.delete = convertView.findViewById(R.id.tv_delete)
    }

    override fun setData(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        val mViewHolder = viewHolder as ViewHolder
        val image = mData[position]
        // Recycled rows can arrive in either state, so each branch sets the delete mark's
        // visibility itself.
        if (image == "000000") {
            mViewHolder.image.setImageResource(R.mipmap.ic_upload)
            mViewHolder.delete.visibility = View.GONE
        } else {
            // Picasso shows ic_launcher when the url fails to load.
            Picasso.with(mContext).load(image).error(R.mipmap.ic_launcher).into(mViewHolder.image)
            mViewHolder.delete.visibility = View.VISIBLE
            mViewHolder.delete.setOnClickListener { (context as NoticeSendActivity).delete(image, position) }
        }
    }

    class ViewHolder : BaseViewHolder() {
        lateinit var image: ImageView
        lateinit var delete: TextView
    }
}
