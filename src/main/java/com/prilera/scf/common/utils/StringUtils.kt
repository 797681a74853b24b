/*
 * Splits rating text at "=". It either renders the part after it in red through HTML or returns
 * that part with its parentheses stripped. Text without "=" passes through unchanged.
 */
package com.prilera.scf.common.utils

import android.text.Spanned

class StringUtils {
    /**
     * 文本分割，百分份显示红色
     */
    fun getString(pre: String?): Spanned{
        // 正则表达把=号后的字符串切分并保存到数组
        // 返回处理后的html字符串
        return if (pre == null)
            DataUtils.fromHtml("")
        else
            if (pre.contains("=")){
                // "综合=(AA)" splits into ["综合", "(AA)"], "综合=" into ["综合", ""]; text after a
                // second "=" is ignored.
                val array = pre.split("=".toRegex()).toTypedArray()
                // 显示成百分比
                val start = "<span style='color:#FF0000;'>"
                val end = "</span>"
                val string = "${array[0]} $start${array[1]}$end"
                DataUtils.fromHtml(string)
            }else
                DataUtils.fromHtml(pre)
    }

    /**
     * 移除掉数综合评级的括号
     */
    fun formatString(pre: String?): String{
        // A null input yields an empty string. With "评级=(A+)", the second part "(A+)" loses every
        // "(" and ")", and "A+" is returned.
        return if (pre == null)
            ""
         else
            if (pre.contains("=")){
                val array = pre.split("=".toRegex()).toTypedArray()
                val string = array[1]
                string.replace("[()]".toRegex(), "")
            }else
                pre
    }
}
