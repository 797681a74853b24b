/*
 * Wraps the popup_notice_select layout in a focusable pop-up that is sized to its content and
 * closes on a touch outside it.
 */
package com.prilera.scf.common.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import com.prilera.scf.R

/**
 * Drop-down of the notice-to-me filter: 全部 (tv_all), 未读 (tv_unread), 已读 (tv_read).
 */
class NoticePopupWindow(context: Context?) : PopupWindow(
        LayoutInflater.from(context).inflate(R.layout.popup_notice_select, null),
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {
    init {
        // A new ColorDrawable is transparent. A background lets outside touches dismiss the window
        // on older Android versions.
        setBackgroundDrawable(ColorDrawable())
        isOutsideTouchable = true
    }
}
