/*
 * Applies colour resources to a TextView's text, looking each colour up against the constructor's
 * context.
 */
package com.prilera.scf.common.utils

import android.content.Context
import android.support.v4.content.ContextCompat
import android.widget.TextView

import com.prilera.scf.R

/**
 * 公用工具类
 */
class TextUtils(val context: Context) {
    /**
     * 设置不同颜色
     */
    fun setColor(textView: TextView, data: Boolean){
        // True selects red_text and false selects text_45.
        textView.setTextColor(ContextCompat.getColor(context, if (data) R.color.red_text else R.color.text_45))
    }

    /**
     * 设置指定颜色
     */
    fun setTextColor(textView: TextView, rId: Int){
        // rId must be a colour resource id, because it is looked up through the context rather
        // than used as a raw ARGB value.
        textView.setTextColor(ContextCompat.getColor(context, rId))
    }
}
