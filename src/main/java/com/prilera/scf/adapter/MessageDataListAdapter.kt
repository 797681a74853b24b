/*
 * Fills each message row from a MsgDataBean, with the time, title and an unread mark. The bean's
 * JSON content is parsed with Gson into one of three models, chosen by the adapter's type: 2, 3
 * and 4 use MsgContent, 5 and 7 use MsgSupplierContent, and every other type uses MsgOrderContent.
 * The bill and supplier views are optional per layout and are written through safe calls.
 */
package com.prilera.scf.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.nadia.totoro.adapter.NArrayListAdapter
import com.prilera.scf.R
import com.prilera.scf.model.MsgContent
import com.prilera.scf.model.MsgOrderContent
import com.prilera.scf.model.MsgSupplierContent
import com.prilera.scf.model.MsgDataBean

/**
 * The messages of one type. The content is a JSON text whose shape follows the type: orders carry
 * an order number and a supplier, receipts, reconciliations and invoices an order number, the
 * others only a text. Views a row layout does not hold are skipped.
 */
class MessageDataListAdapter(context: Context, data: MutableList<MsgDataBean>, layoutId: Int, private val type: Int) : NArrayListAdapter<MsgDataBean>(context, data, layoutId) {

    override fun getViewHolder(): BaseViewHolder {
        return ViewHolder()
    }

    /**
     * bill and supplier are nullable, so a row layout without tv_bill or tv_supplier leaves them
     * null and setData skips them.
     */
    override fun initView(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        val mViewHolder = viewHolder as ViewHolder
        mViewHolder.time = convertView.findViewById(R.id.tv_time)
        mViewHolder.read = convertView.findViewById(R.id.tv_read)
        mViewHolder.tittle = convertView.findViewById(R.id.tv_tittle)
        mViewHolder.hint = convertView.findViewById(R.id.tv_hint)
        mViewHolder.bill = convertView.findViewById(R.id.tv_bill)
        mViewHolder.supplier = convertView.findViewById(R.id.tv_supplier)
    }

    override fun setData(viewHolder: BaseViewHolder, convertView: View, position: Int) {
        val mViewHolder = viewHolder as ViewHolder
        val bean = mData[position]
        mViewHolder.time.text = bean.createTime
        mViewHolder.tittle.text = bean.title
        // The unread mark shows while readStaus is false and is hidden once it is true.
        mViewHolder.read.visibility = if (bean.readStaus) View.GONE else View.VISIBLE
        // Example: type 3 fills hint and bill from MsgContent's content and orderNo, type 5 sets
        // only the hint, and type 1 or 6 falls to the else branch and also sets the supplier name.
        when (type) {
            2, 3, 4 -> {
                // A new Gson is made for each row; content that does not parse as JSON makes
                // fromJson throw JsonSyntaxException, which is not caught here.
                val content = Gson().fromJson(bean.content, MsgContent::class.java)
                mViewHolder.hint.text = content.content
                mViewHolder.bill?.text = content.orderNo
            }
            5, 7 -> mViewHolder.hint.text = Gson().fromJson(bean.content, MsgSupplierContent::class.java).content
            else -> {
                val content = Gson().fromJson(bean.content, MsgOrderContent::class.java)
                mViewHolder.hint.text = content.content
                mViewHolder.bill?.text = content.orderNo
                mViewHolder.supplier?.text = content.supplierName
            }
        }
    }

    class ViewHolder : BaseViewHolder() {
        lateinit var time: TextView
        lateinit var read: TextView
        lateinit var tittle: TextView
        lateinit var hint: TextView
        var bill: TextView? = null
        var supplier: TextView? = null
    }
}
