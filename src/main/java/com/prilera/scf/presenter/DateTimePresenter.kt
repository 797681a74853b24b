/*
 * Opens a date picker seeded with the current time. The chosen date goes to the view as text
 * joined by hyphens, year first.
 */
package com.prilera.scf.presenter

import android.content.Context

import com.nadia.totoro.presenter.BasePresenter
import com.nadia.totoro.widget.dialog.NDateDialog
import com.prilera.scf.view.DateTimeView

import java.util.Calendar

/**
 * 日期、时间控件逻辑:
 */
class DateTimePresenter: BasePresenter<DateTimeView>() {

    fun setDate(context: Context) {
        checkViewAttached()

        var nDateDialog = NDateDialog(context)
        var calendar = Calendar.getInstance()
        nDateDialog.showDatePickerDialog(0,calendar, object : NDateDialog.DateCallback {
            override fun selectDate(year: Int, month: Int, day: Int) {
                // Month and day are left-padded to two digits by their digit count, so 3 and 7
                // become 03 and 07 while 11 stays 11. The year is used as given.
                val mLen: Int = month.toString().length
                val dLen: Int = day.toString().length
                val m: String
                val d: String
                when(mLen) {
                    1 -> m = "0$month"
                    else -> m = "$month"
                }
                when(dLen) {
                    1 -> d = "0$day"
                    else -> d = "$day"
                }
                mvpView!!.loadData("$year-$m-$d")
            }

        })
    }

}
