/*
 * Shows the supplier work groups: each WorkVo row sets its title and fills its icon grid with a
 * type-2 WorkFragmentItemAdapter built over that row's own data list. Tapping an icon opens
 * SupWareOrderActivity or MarketBoardActivity, chosen by the icon's name, and any other name shows
 * a short toast.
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
import com.prilera.scf.ui.awork.supplier.MarketBoardActivity
import com.prilera.scf.ui.awork.supplier.SupWareOrderActivity

//为数组的内容做配置
class WorkSupAdapter(val context: Context, var data : List<WorkVo>, layoutId: Int) :
        NArrayListAdapter<WorkVo>(context, data, layoutId) {

    override fun getViewHolder(): BaseViewHolder {
        return ViewHolder()
    }
    
    override fun initView(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        val mViewHolder = viewHolder as ViewHolder
        mViewHolder.name = convertView.findViewById(R.id.tv_item)
        mViewHolder.girdView = convertView.findViewById(R.id.girdView)
    }

    /**
     * Returns early on a null or empty list; otherwise it builds a new inner adapter and listener
     * on every call, so no row shows another row's icons.
     */
    open override fun setData(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        if (mData == null || mData.isEmpty()) {
          return
        }
        val mViewHolder = viewHolder as ViewHolder
        val listBean = mData[position]
        mViewHolder.name.setText(listBean.name)
        val dataList = listBean.data
        // Type 2 must stay matched to the names below, since the inner adapter hides bg only for
        // "入库单" and "销售订单".
        val adapter = WorkFragmentItemAdapter(mContext, 2, dataList, R.layout.item_work_icon)
        mViewHolder.girdView.setAdapter(adapter)
        adapter.notifyDataSetChanged()
        mViewHolder.girdView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, itemView: View?, position: Int,id: Long) {
                // position here is the grid cell index, shadowing the outer row position, so it
                // indexes this row's captured dataList.
                val bean = dataList[position]//点击图标
            when (bean.name) {
              "入库单" ->
                mContext.startActivity(Intent(mContext, SupWareOrderActivity::class.java))
              "销售订单" ->
                mContext.startActivity(Intent(mContext, MarketBoardActivity::class.java))
                else -> Toast.makeText(mContext, "敬请期待！", Toast.LENGTH_SHORT).show()
              }

            }
        })
    }

    class ViewHolder: NArrayListAdapter.BaseViewHolder() {
        lateinit var name: TextView                //类型名
        lateinit var girdView: NoScrollGridView
    } }
