package com.prilera.scf.common.utils

import android.content.Context

object StatusBarUtils {

    /** Height in pixels of the system status bar, 0 where the system names none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
