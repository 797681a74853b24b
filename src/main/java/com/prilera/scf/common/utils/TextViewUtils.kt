/*
 * Switches the wrapped TextView's paint between fake bold and normal drawing without changing its
 * typeface.
 */
package com.prilera.scf.common.utils

import android.widget.TextView

class TextViewUtils( val tv: TextView) {

    /**
     * 加粗
     */
    fun setBoldText() {
        val tp = tv.paint
        tp.isFakeBoldText = true
    }

    /**
     * 普通
     */
    fun setNormalText() {
        val tp = tv.paint
        tp.isFakeBoldText = false
    }
}
