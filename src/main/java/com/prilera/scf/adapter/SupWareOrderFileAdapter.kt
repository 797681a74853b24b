/*
 * Shows one image per string entry. The placeholder value is replaced by the local upload icon,
 * and every other string is treated as an image source. initView caches the single ImageView in
 * the ViewHolder, and setData picks the image for the entry at the position in mData.
 */
package com.prilera.scf.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView

import com.nadia.totoro.adapter.NArrayListAdapter
import com.squareup.picasso.Picasso
import com.prilera.scf.R

class SupWareOrderFileAdapter(val context: Context,
                              var data: List<String>,
                              layoutId: Int) : NArrayListAdapter<String>(context, data, layoutId) {

    override fun getViewHolder(): BaseViewHolder {
        return ViewHolder()
    }

    override fun initView(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        val mViewHolder = viewHolder as ViewHolder
        mViewHolder.image = convertView.findViewById(R.id.imageView)

    }

    @SuppressLint("SetTextI18n")
    override fun setData(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        if (mData == null || mData.isEmpty()) {
            return
        }
        val mViewHolder = viewHolder as ViewHolder


        val listBean = mData[position]

        // "000000" marks the upload placeholder entry
        if (listBean == "000000") {
            mViewHolder.image.setImageResource(R.mipmap.ic_upload)
        } else {
            // Any other string goes to Picasso as the image source. If loading fails, the launcher
            // icon is shown instead.
            Picasso.with(mContext).load(listBean).error(R.mipmap.ic_launcher).into(mViewHolder.image)
        }


    }


    class ViewHolder : BaseViewHolder() {
        lateinit var image: ImageView
    }
}
