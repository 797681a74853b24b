package com.prilera.scf.common.utils

import android.os.Build
import android.text.Html
import android.text.Spanned

object DataUtils {

    /** The date part of a server time: "2019-03-01 12:30:00" gives "2019-03-01"; null gives "". */
    @JvmStatic
    fun formatDate(time: String?): String {
        if (time == null) return ""
        return if (time.length > 10) time.substring(0, 10) else time
    }

    /** Drops trailing zeros and a trailing dot: "100.00" gives "100", "1.50" gives "1.5". */
    @JvmStatic
    fun rvZeroAndDot(number: String): String {
        return if (number.indexOf('.') > 0) number.replace("0+$".toRegex(), "").replace("[.]$".toRegex(), "") else number
    }

    @JvmStatic
    fun fromHtml(html: String): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        else
            @Suppress("DEPRECATION") Html.fromHtml(html)
    }
}
