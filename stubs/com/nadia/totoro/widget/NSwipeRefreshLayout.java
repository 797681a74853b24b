// Stand-in for the base library's pull-to-refresh layout (com.nadia.totoro.widget.NSwipeRefreshLayout), written from
// its callers: setSwipeableChildren(ids) names the scrolling children; the pull starts only when none of them can
// scroll up any more.
package com.nadia.totoro.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

public class NSwipeRefreshLayout extends SwipeRefreshLayout {

    private View[] swipeableChildren;

    public NSwipeRefreshLayout(Context context) {
        super(context);
    }

    public NSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeableChildren(int... ids) {
        swipeableChildren = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            swipeableChildren[i] = findViewById(ids[i]);
        }
    }

    @Override
    public boolean canChildScrollUp() {
        if (swipeableChildren == null) {
            return super.canChildScrollUp();
        }
        for (View child : swipeableChildren) {
            if (child != null && child.isShown() && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }
}
