package com.prilera.scf.common.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * System helpers of the welcome screen: the clipboard and whether WeChat is installed.
 */
class SystemUtils(val context: Context) {

    /** Puts the text on the clipboard; false when the system has no clipboard. */
    fun copy(content: String): Boolean {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return false
        cm.setPrimaryClip(ClipData.newPlainText("text", content))
        return true
    }

    /** Whether WeChat (package com.tencent.mm) is installed. */
    fun isWeixinAvilible(): Boolean =
        context.packageManager.getInstalledPackages(0).any { it.packageName == "com.tencent.mm" }
}
