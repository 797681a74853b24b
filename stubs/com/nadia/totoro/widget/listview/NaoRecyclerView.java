// Stand-in for the base library's list view (com.nadia.totoro.widget.listview.NaoRecyclerView), written from its
// callers, which only show and hide it: a RecyclerView.
package com.nadia.totoro.widget.listview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class NaoRecyclerView extends RecyclerView {

    public NaoRecyclerView(Context context) {
        super(context);
    }

    public NaoRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
