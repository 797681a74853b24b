// Stand-in for the base library's grid of actions/pictures inside a list row (com.nadia.totoro.widget.ActionGridView),
// written from its callers: measures all its cells, so it never scrolls by itself.
package com.nadia.totoro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ActionGridView extends GridView {

    public ActionGridView(Context context) {
        super(context);
    }

    public ActionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
