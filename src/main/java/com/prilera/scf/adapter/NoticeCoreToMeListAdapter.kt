/*
 * Binds NoticeToMeDataBean rows to list items showing title, date, notice text and a read-state
 * label. getViewHolder creates the holder and initView looks up its four TextViews. setData then
 * writes the row into them and styles the label from readStatus. Because the holder fields are
 * lateinit, initView must fill them before setData reads them.
 */
package com.prilera.scf.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.scf.R
import com.prilera.scf.model.NoticeToMeDataBean

class NoticeCoreToMeListAdapter : NArrayListAdapter<NoticeToMeDataBean>{
    constructor(context: Context, data: MutableList<NoticeToMeDataBean>, layoutId: Int) : super(context, data, layoutId) {
    }

    override fun getViewHolder(): BaseViewHolder {
        return ViewHolder()
    }

    override fun initView(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        val mViewHolder = viewHolder as ViewHolder
        mViewHolder.tittle = convertView.findViewById(R.id.tv_tittle)
        mViewHolder.date = convertView.findViewById(R.id.tv_date)
        mViewHolder.notice = convertView.findViewById(R.id.tv_notice)
        mViewHolder.btn = convertView.findViewById(R.id.tv_btn)
    }
    /**
     * The read-state label is set from hard-coded Chinese literals rather than string resources,
     * which this lint warning would otherwise flag.
     */
    @SuppressLint("SetTextI18n")
    override fun setData(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        // With a null or empty list, nothing is bound.
        if (mData!=null && !mData.isEmpty()){
            val mViewHolder = viewHolder as ViewHolder
            val listBean = mData.get(position)
            mViewHolder.tittle.text = listBean.title
            mViewHolder.date.text = listBean.createTime
            mViewHolder.notice.text = listBean.content
            // readStatus is a string. "0" gives a red 未读 (unread) label and "1" gives a grey 已读
            // (read) label. Any other value leaves the label's text and colour as they were.
            when (listBean.readStatus){
                "0" ->{
                    mViewHolder.btn.setTextColor(mContext.resources.getColor(R.color.red))
                    mViewHolder.btn.text = "未读"
                }
                "1"->{
                    mViewHolder.btn.setTextColor(mContext.resources.getColor(R.color.grey51))
                    mViewHolder.btn.text = "已读"
                }
            }
        }
    }
    /**
     * Holds the item's views, which initView assigns once per created view.
     */
    class ViewHolder : BaseViewHolder() {
        lateinit var tittle: TextView
        lateinit var date: TextView
        lateinit var notice: TextView
        lateinit var btn: TextView
    }
}
