/*
 * Binds each NoticeForMeDataBean to a row with its title, creation time, content and a read tally.
 */
package com.prilera.scf.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.scf.R
import com.prilera.scf.model.NoticeForMeDataBean

/**
 * Notices the user sent, each with how many of its receivers have read it.
 */
class NoticeCoreForMeListAdapter(context: Context, data: MutableList<NoticeForMeDataBean>, layoutId: Int) :
        NArrayListAdapter<NoticeForMeDataBean>(context, data, layoutId) {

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

    override fun setData(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        val mViewHolder = viewHolder as ViewHolder
        val listBean = mData[position]
        mViewHolder.tittle.text = listBean.title
        mViewHolder.date.text = listBean.createTime
        mViewHolder.notice.text = listBean.content
        // The total is read plus unread, so a notice with isReadNum 3 and notReadNum 2 shows 3/5.
        // The label before the numbers is written inline rather than taken from string resources.
        mViewHolder.btn.text = "已读 ${listBean.isReadNum}/${listBean.isReadNum + listBean.notReadNum}"
    }

    class ViewHolder : BaseViewHolder() {
        lateinit var tittle: TextView
        lateinit var date: TextView
        lateinit var notice: TextView
        lateinit var btn: TextView
    }
}
