/*
 * Binds WareDetailFile items into file rows: an icon chosen from the file suffix, the file name
 * and a second text line. initView caches the ImageView and two TextViews in the ViewHolder.
 * setData fills them from the item at position in mData, so it relies on initView having run on
 * that holder.
 */
package com.prilera.scf.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.scf.R
import com.prilera.scf.common.utils.FileICONUtils
import com.prilera.scf.model.WareDetailFile

class WarehouseOrderFileAdapter(val context: Context,
                                var data: List<WareDetailFile>,
                                layoutId: Int) : NArrayListAdapter<WareDetailFile>(context, data, layoutId) {

    override fun getViewHolder(): BaseViewHolder {
        return ViewHolder()
    }

    override fun initView(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        val mViewHolder = viewHolder as ViewHolder
        mViewHolder.image = convertView.findViewById(R.id.iv_image)
        mViewHolder.name = convertView.findViewById(R.id.tv_name)
        mViewHolder.size = convertView.findViewById(R.id.tv_size)
    }

    @SuppressLint("SetTextI18n")
    override fun setData(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        if (mData == null || mData.isEmpty()) {
            return
        }
        val mViewHolder = viewHolder as ViewHolder


        val listBean = mData[position]

        mViewHolder.name.text = listBean.name
        mViewHolder.size.text = listBean.updateTime
        // FileICONUtils.setICON turns the suffix into a drawable resource id, which
        // setImageResource applies directly. The icon therefore reflects the file type rather than
        // the file's contents.
        mViewHolder.image.setImageResource(FileICONUtils().setICON(listBean.suffix))


    }


    class ViewHolder : BaseViewHolder() {
        lateinit var image: ImageView
        lateinit var name: TextView
        lateinit var size: TextView
    }
}
