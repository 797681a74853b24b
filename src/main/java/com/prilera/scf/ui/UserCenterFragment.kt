/*
 * Sets a page title from the fragment's arguments, then shows a fixed "under review, please wait"
 * status. newInstance stores an index and a type in the arguments bundle. afterInjectView reads
 * the type back once the view exists, so the arguments must be set before the fragment is shown.
 */
package com.prilera.scf.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.prilera.scf.BaseFragment
import com.prilera.scf.R

class UserCenterFragment : BaseFragment<MainActivity, UserCenterFragment>() {


    fun newInstance(index: Int,type:Int): UserCenterFragment {
        val fragment = UserCenterFragment()
        val bundle = Bundle()
        bundle.putInt(INDEX,index)
        bundle.putInt("type",type)
        fragment.arguments = bundle
        return fragment
    }

    override fun initLayout(): Int {
        return R.layout.fragment_user_center
    }

    override fun afterInjectView(savedInstanceState: Bundle?) {
        val bundle = arguments
        bundle?.let {
            val type = bundle.getInt("type")
            // Type 1 shows the title bar and sets its text. Types 2 and 3 set a title text but
            // hide the bar that holds it. Any other type changes neither, and this includes a
            // missing "type" key, which getInt reads as 0.
            when(type){
                1->{
                    view!!.findViewById<RelativeLayout>(R.id.layout_title).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.abTitleTV).text = "看板"
                }
                2->{
                    view!!.findViewById<RelativeLayout>(R.id.layout_title).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.abTitleTV).text = "公告"
                }
                3->{
                    view!!.findViewById<RelativeLayout>(R.id.layout_title).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.abTitleTV).text = "消息"
                }
            }
        }
        //默认操作
        view!!.findViewById<LinearLayout>(R.id.layout_status).visibility = View.VISIBLE
        // The status block is set the same way whatever the type, so every page built here shows
        // the review-pending message.
        view!!.findViewById<TextView>(R.id.tv_status).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.tv_wait).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.tv_wait).text = "企业审核中，请等待..."
        view!!.findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.ic_status_computer)
    }

    override fun lazyLoad() {
    }


}
