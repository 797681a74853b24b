// Stand-in for the base library's display helper (com.nadia.totoro.util.DisplayUtils), written from its callers.
package com.nadia.totoro.util;

import android.content.Context;

public class DisplayUtils {

    /** dp to pixels at the screen's density, rounded. */
    public int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
