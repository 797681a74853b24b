// Stand-in for the base library's list for use inside a scroll view (com.nadia.totoro.widget.MuListView), written
// from its callers: measures all its rows, so it never scrolls by itself.
package com.nadia.totoro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MuListView extends ListView {

    public MuListView(Context context) {
        super(context);
    }

    public MuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
