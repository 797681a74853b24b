/*
 * Shows the core-enterprise work groups: each WorkVo row sets its title and fills its icon grid
 * with a type-1 WorkFragmentItemAdapter built over that row's own data list. Tapping an icon opens
 * CoreWareOrderActivity or PurchaseBoardActivity, chosen by the icon's name, and any other name
 * shows a short toast.
 */
package com.prilera.scf.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import android.widget.Toast

import com.nadia.totoro.adapter.NArrayListAdapter
import com.nadia.totoro.widget.NoScrollGridView
import com.prilera.scf.R
import com.prilera.scf.model.WorkVo
import com.prilera.scf.ui.awork.core.CoreWareOrderActivity
import com.prilera.scf.ui.awork.core.PurchaseBoardActivity

//为数组的内容做配置
class WorkCoreAdapter(val context: Context, var data : List<WorkVo>, layoutId: Int) :
        NArrayListAdapter<WorkVo>(context, data, layoutId) {

	override fun getViewHolder(): BaseViewHolder {
		return ViewHolder()
	}
	
	override fun initView(viewHolder: BaseViewHolder, convertView: View, position: Int) {
		val mViewHolder = viewHolder as ViewHolder
		mViewHolder .name = convertView.findViewById(R.id.tv_item)
		mViewHolder.girdView = convertView.findViewById(R.id.girdView)
	}

	/**
	 * A fresh inner adapter and click listener are built on every call, so a row's grid never
	 * keeps the icons or click handling of a row bound earlier.
	 */
	open override fun setData(viewHolder: BaseViewHolder, convertView: View, position: Int) {
	    if (mData == null || mData.isEmpty()) {
	      return
	    }
	    val mViewHolder = viewHolder as ViewHolder
	    val listBean = mData[position]
	    mViewHolder.name.setText(listBean.name)
	    val dataList = listBean.data
	    // Type 1 makes the inner adapter hide the bg view for exactly the two names handled below,
	    // so a visible bg marks the icons that only show the toast.
	    val adapter = WorkFragmentItemAdapter(mContext, 1, dataList, R.layout.item_work_icon)
	    mViewHolder.girdView.setAdapter(adapter)
	    adapter.notifyDataSetChanged()
	    mViewHolder.girdView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, itemView: View?, position: Int,id: Long) {
                // Here position is the tapped grid cell's index, shadowing the row position, so
                // the third icon in the grid gives dataList[2].
                val bean = dataList[position] //点击图标
				        when (bean.name) {
						      "入库单" ->
								    mContext.startActivity(Intent(mContext, CoreWareOrderActivity::class.java))
						      "采购订单" ->
						            mContext.startActivity(Intent(mContext, PurchaseBoardActivity::class.java))
						      else -> Toast.makeText(mContext, "敬请期待！", Toast.LENGTH_SHORT).show()
				          }

            }
        })
	}


	class ViewHolder : NArrayListAdapter.BaseViewHolder() {
	    lateinit var name: TextView                //类型名
        lateinit var girdView: NoScrollGridView                 //核心企业图标
    } 
}
