/*
 * One-method contract for reading a view's custom attributes; attrs may be null.
 */
package com.prilera.scf.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * 初始化自定义属性
 */

public interface IViewAttrDelegate {
    void initAttr(Context context, @Nullable AttributeSet attrs, int defStyleAttr);
}
