/*
 * Binds one work icon cell: its name text, its drawable resource, and whether a bg view is shown,
 * chosen by the type passed in at construction. Type 1 and type 2 each hide bg for the two names
 * that their parent adapter opens a screen for, and show it for every other name, so any change to
 * those click handlers needs the same names changed here.
 */
package com.prilera.scf.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.scf.R
import com.prilera.scf.model.WorkBeanVo

// 为各类型的内容做配置
class WorkFragmentItemAdapter(val context: Context, val type: Int, var data : List<WorkBeanVo>, layoutId: Int) :
        NArrayListAdapter<WorkBeanVo>(context, data, layoutId) {

    private val mType = type

    override fun getViewHolder(): BaseViewHolder {
    	return ViewHolder()
    }

    override fun initView(viewHolder: BaseViewHolder, convertView: View, position: Int) {
    	val mViewHolder = viewHolder as ViewHolder
		mViewHolder.bg = convertView.findViewById(R.id.iv_bg)
        mViewHolder.image = convertView.findViewById(R.id.iv_icon)
        mViewHolder.name = convertView.findViewById(R.id.tv_name)
		}

    open override fun setData(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        if (mData == null || mData.isEmpty()) {
            return
        }
        val mViewHolder = viewHolder as ViewHolder
        val listBean = mData[position]
		    // Each branch sets bg to either GONE or VISIBLE, so a cell never keeps the state it
		    // had for an earlier item; a type other than 1 or 2 leaves bg as it was.
		    when (mType) {
			   // 核心企业
      			1 ->
      		    when (listBean.name) {
                  "入库单", "采购订单" -> mViewHolder .bg.setVisibility(View.GONE)
                  else -> mViewHolder .bg.setVisibility(View.VISIBLE)
      			    }
      			 // 供应商
      			2 ->
      		    when (listBean.name) {
                  "入库单", "销售订单" -> mViewHolder .bg.setVisibility(View.GONE)
                  else -> mViewHolder .bg.setVisibility(View.VISIBLE)
      			    }
    	  }
        mViewHolder.name.setText(listBean.name)
        // icon is read as a drawable resource id.
        mViewHolder.image.setImageResource(listBean.icon)
    }

    class ViewHolder : NArrayListAdapter.BaseViewHolder() {
        lateinit var bg : TextView
        lateinit var image : ImageView
        lateinit var name : TextView
    }
}
