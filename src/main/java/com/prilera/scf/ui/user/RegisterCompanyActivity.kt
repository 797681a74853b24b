/*
 * Registers the account's company. afterInjectView attaches both presenters and requests the
 * company list, and loadData fills the spinner from it. On save, the form is sent with the chosen
 * company's id, its index taken from the spinner. A successful registration reaches onFinish,
 * which records the choice in preferences, opens the main screen and closes this one.
 */
package com.prilera.scf.ui.user

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter

import com.nadia.totoro.data.PreferencesUtil
import com.prilera.scf.BaseActivity
import com.prilera.scf.R
import com.prilera.scf.model.CompanyInfo
import com.prilera.scf.model.SelectCompanyData
import com.prilera.scf.presenter.RegisterCompanyInfoPresenter
import com.prilera.scf.presenter.RegisterCompanyPresenter
import com.prilera.scf.ui.MainActivity
import com.prilera.scf.view.FinishView
import com.prilera.scf.view.RegisterCompanyView
import kotlinx.android.synthetic.main.activity_register_company.*

/**
 * A member-centre account chooses its enterprise, as core enterprise (type 0) or supplier (type 1),
 * and sends the company information; then the main screen opens.
 */
class RegisterCompanyActivity : BaseActivity<RegisterCompanyActivity>(), RegisterCompanyView, FinishView {

    private val presenter = RegisterCompanyPresenter()
    private val infoPresenter = RegisterCompanyInfoPresenter()
    // Replaced wholesale by loadData; its index matches the spinner position, so the save handler
    // looks the id up by position.
    private var companies: MutableList<SelectCompanyData> = ArrayList()

    override fun initLayout(): Int {
        return R.layout.activity_register_company
    }

    override fun initParameter(bundle: Bundle?) {
    }

    override fun afterInjectView() {
        abTitleTV.text = "选择企业"
        presenter.attachView(this)
        infoPresenter.attachView(this)
        presenter.getCompany()
        btn_save.setOnClickListener {
            // With no entries the spinner reports -1, so saving before the list arrives only shows
            // a toast.
            if (sp_company.selectedItemPosition < 0) {
                toastShowShort("请选择企业")
            } else {
                // CompanyInfo takes the company's name, code, short name, phone, fax and address,
                // then the contact's name, phone, mobile and email, in that order.
                val info = CompanyInfo(editToString(edit_name), editToString(edit_code), editToString(edit_short_name),
                        editToString(edit_company_phone), editToString(edit_company_fax), editToString(edit_company_address),
                        editToString(edit_user_name), editToString(edit_user_phone), editToString(edit_user_mobile),
                        editToString(edit_user_email))
                // A checked rb_supplier sends 1, anything else 0.
                infoPresenter.registerCompanyInfo(if (rb_supplier.isChecked) 1 else 0, userId(),
                        companies[sp_company.selectedItemPosition].id, info)
            }
        }
    }

    override fun loadData(data: MutableList<SelectCompanyData>) {
        companies = data
        sp_company.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, data.map { it.name })
    }

    // The flag is saved before the main screen starts, and finish removes this screen from the
    // back stack.
    override fun onFinish() {
        PreferencesUtil.putBoolean(this, "is_select_company", true)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    // Both presenters are detached, matching the two attaches in afterInjectView.
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        infoPresenter.detachView()
    }
}
