/*
 * Binds each operation-record entry to a list row. getViewHolder supplies an empty holder,
 * initView looks up the row's text views and the change and reason containers once into that
 * holder, and setData later fills them from the entry at the given position. The change block
 * (code, before, after) and the approval-remark block are shown or hidden per entry, so one row
 * layout serves records with or without those parts.
 */
package com.prilera.scf.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.scf.R
import com.prilera.scf.model.OrderOperateData

/**
 * 操作记录
 */
class OrderOperateAdapter(val context: Context, var data: List<OrderOperateData>, layoutId: Int) : NArrayListAdapter<OrderOperateData>(context, data, layoutId) {

    /**
     * Holds the row's views so setData can reach them without looking them up again. Every
     * lateinit field must be assigned in initView before setData runs, or reading it throws.
     */
    class ViewHolder : BaseViewHolder() {
        //时间
        lateinit var time: TextView;
        //内容
        lateinit var content: TextView;
        //用户
        lateinit var user: TextView;
        /* 变更条目 */
        lateinit var layoutCode: LinearLayout //变更编号
        lateinit var layoutFront: LinearLayout //修改前
        lateinit var layoutAfter: LinearLayout //修改后
        lateinit var tvCode: TextView //变更编号
        lateinit var tvFront: TextView //修改前
        lateinit var tvAfter: TextView //修改后

        lateinit var layoutReason: LinearLayout //审批意见
        lateinit var tvReason: TextView //审批意见
    }

    override fun getViewHolder(): BaseViewHolder = ViewHolder()

    override fun initView(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        val mViewHolder = viewHolder as ViewHolder
        mViewHolder.time = convertView.findViewById<TextView>(R.id.tv_time)
        mViewHolder.content = convertView.findViewById<TextView>(R.id.tv_content)
        mViewHolder.user = convertView.findViewById<TextView>(R.id.tv_user)

        //变更条目
        mViewHolder.layoutCode = convertView.findViewById<LinearLayout>(R.id.layout_change_code)
        mViewHolder.layoutFront = convertView.findViewById<LinearLayout>(R.id.layout_change_front)
        mViewHolder.layoutAfter = convertView.findViewById<LinearLayout>(R.id.layout_change_after)
        mViewHolder.layoutReason = convertView.findViewById<LinearLayout>(R.id.layout_change_reason)
        mViewHolder.tvCode = convertView.findViewById<TextView>(R.id.tv_change_code)
        mViewHolder.tvFront = convertView.findViewById<TextView>(R.id.tv_change_front)
        mViewHolder.tvAfter = convertView.findViewById<TextView>(R.id.tv_change_after)
        mViewHolder.tvReason = convertView.findViewById<TextView>(R.id.tv_change_reason)
    }

    /**
     * Returns early when the list is null or empty, leaving the row untouched. Otherwise it reads
     * the entry at position, which must lie within the list.
     */
    override fun setData(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        if (mData == null || mData.isEmpty())
            return
        val mViewHolder = viewHolder as ViewHolder
        val listBean = mData[position]

        mViewHolder.time.text = listBean.createTime
        mViewHolder.content.text = listBean.taskTypeName
        mViewHolder.user.text = listBean.userName

        // A non-empty changeField shows the three change rows with the code, old value and new
        // value, and an empty one hides all three. Visibility is set in both branches, so whatever
        // an earlier bind left on these views is overwritten.
        val code = listBean.changeField
        if (code.isNotEmpty()) {
            mViewHolder.layoutCode.visibility = View.VISIBLE
            mViewHolder.layoutFront.visibility = View.VISIBLE
            mViewHolder.layoutAfter.visibility = View.VISIBLE

            mViewHolder.tvCode.text = code
            mViewHolder.tvFront.text = listBean.oldTimeAndNum
            mViewHolder.tvAfter.text = listBean.timeAndNum
        } else {
            mViewHolder.layoutCode.visibility = View.GONE
            mViewHolder.layoutFront.visibility = View.GONE
            mViewHolder.layoutAfter.visibility = View.GONE
        }

        // The remark block depends only on null: an empty launchRemark still shows the block, with
        // blank text.
        mViewHolder.layoutReason.visibility = if (listBean.launchRemark != null) View.VISIBLE else View.GONE
        mViewHolder.tvReason.text = listBean.launchRemark
    }
}
