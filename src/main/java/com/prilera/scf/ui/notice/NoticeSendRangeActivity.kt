/*
 * Lets the user choose who receives a notice, from two multiple-choice lists, each with an "all"
 * box. afterInjectView attaches the presenter and requests both lists for the logged-in user.
 * showView fills two data lists whose indices match the ListView rows. bindAll keeps each box and
 * its list in agreement, and on OK, chosen turns the checked rows into ids for the result intent.
 */
package com.prilera.scf.ui.notice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ListView
import com.prilera.scf.R
import com.prilera.scf.model.UserOrSupplierDataBean
import com.prilera.scf.presenter.NoticeSendRangePresenter
import com.prilera.scf.view.NoticeSendRangeView
import kotlinx.android.synthetic.main.activity_notice_send_range.*

/**
 * Range of a notice: the enterprise's suppliers and staff, all or some of each. Returns to
 * NoticeSendActivity supplierType / userSelect (1 = all) and the chosen ids in supplierList /
 * userList (left out when none is chosen).
 */
class NoticeSendRangeActivity : com.prilera.scf.BaseActivity<NoticeSendRangeActivity>(), NoticeSendRangeView {

    private val presenter = NoticeSendRangePresenter()
    // Row i of list_supplier shows supplierData[i].name, and chosen maps the row back to the id
    // through that shared index.
    private val supplierData = ArrayList<UserOrSupplierDataBean>()
    private val userData = ArrayList<UserOrSupplierDataBean>()

    override fun initLayout(): Int {
        return R.layout.activity_notice_send_range
    }

    override fun initParameter(bundle: Bundle?) {
    }

    override fun afterInjectView() {
        abTitleTV.text = getString(R.string.notice_range_title)
        presenter.attachView(this)
        presenter.getUserOrSupplier(userId())
        // Each box is bound to its own list only; the two groups never affect each other.
        bindAll(cb_supplier, list_supplier)
        bindAll(cb_user, list_user)
        btn_ok.setOnClickListener {
            val intent = Intent()
            intent.putExtra("supplierType", if (cb_supplier.isChecked) 1 else 0)
            intent.putExtra("userSelect", if (cb_user.isChecked) 1 else 0)
            val suppliers = chosen(list_supplier, supplierData)
            if (suppliers.isNotEmpty()) intent.putStringArrayListExtra("supplierList", suppliers)
            val users = chosen(list_user, userData)
            if (users.isNotEmpty()) intent.putStringArrayListExtra("userList", users)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    // Both data lists are replaced, not appended, and each adapter is built from the same list in
    // the same order, which keeps row index and data index aligned.
    override fun showView(supplier: List<UserOrSupplierDataBean>, user: List<UserOrSupplierDataBean>) {
        supplierData.clear()
        supplierData.addAll(supplier)
        userData.clear()
        userData.addAll(user)
        list_supplier.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, supplier.map { it.name })
        list_user.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, user.map { it.name })
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /** "All" checks every row; the box stays checked only while every row is. */
    private fun bindAll(all: CheckBox, list: ListView) {
        all.setOnClickListener {
            // The CheckBox has already toggled when the click listener runs, so every row takes
            // the box's new state.
            for (i in 0 until list.count) list.setItemChecked(i, all.isChecked)
        }
        // After any row tap the box is recomputed: three rows with two checked leave it unchecked,
        // and an empty list never checks it.
        list.setOnItemClickListener { _, _, _, _ ->
            all.isChecked = list.count > 0 && list.checkedItemCount == list.count
        }
    }

    // Walks the data indices in row order, so rows 0 and 2 of [a, b, c] give ["a", "c"]; no check
    // gives an empty list.
    private fun chosen(list: ListView, data: List<UserOrSupplierDataBean>): ArrayList<String> {
        val ids = ArrayList<String>()
        for (i in data.indices) if (list.isItemChecked(i)) ids.add(data[i].id)
        return ids
    }
}
