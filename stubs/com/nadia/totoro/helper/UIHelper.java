// Stand-in for the base library's UI helper (com.nadia.totoro.helper.UIHelper), written from its callers.
package com.nadia.totoro.helper;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;

public class UIHelper {

    /** Gives a pull-to-refresh layout its spinner colours. */
    public static void setSwipeRefreshLayoutColors(SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(Color.parseColor("#1E88E5"), Color.parseColor("#43A047"),
                Color.parseColor("#FB8C00"), Color.parseColor("#E53935"));
    }
}
