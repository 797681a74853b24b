/*
 * Shows a date picker through NDateDialog and writes the chosen date into a TextView as
 * year-month-day, with the month and day padded to two digits. It also formats a Date as
 * yyyy-MM-dd text.
 */
package com.prilera.scf.common.utils

import android.content.Context
import android.widget.TextView

import com.nadia.totoro.widget.dialog.NDateDialog

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class DateTimeUtils {

    fun getDate(context: Context, textView: TextView) {
        val dialog = NDateDialog(context)
        val calendar = Calendar.getInstance()
        // 显示日期选择弹窗，并设置默认值和确认回调。
        dialog.showDatePickerDialog(
            0,
            calendar, object : NDateDialog.DateCallback{
                override fun selectDate(year: Int, month: Int, day: Int) {
                    val monthLength = month.toString().length
                    val dayLength = day.toString().length
                    // A single-digit value gets a leading zero, so month 3 and day 7 become "03"
                    // and "07" and the text reads "year-03-07". The month is written exactly as
                    // the callback delivers it.
                    val m: String = if (monthLength==1) "0$month" else month.toString()
                    val d: String = if (dayLength==1) "0$day" else day.toString()
                    textView.text = "$year-$m-$d"
                }
            })
    }

    fun formatDate(date: Date): String {
        // A new formatter is built on each call, so calls never share formatter state.
        val df = SimpleDateFormat("yyyy-MM-dd")
        var formatted = ""
        try {
            formatted = df.format(date)
        }catch (e: ParseException){
            e.printStackTrace()
        }
        return formatted
    }

}
