// Stand-in for the base library's load-more list (com.nadia.totoro.widget.AddMoreListView), written from its
// callers: a ListView with a footer row.
// setIsAddFooterView(pageSize, total) adds the footer when the server holds more rows than a page; then reaching
// the bottom shows the footer "正在加载…" and calls OnBottomListener.loadMore() once; removeListFooterView() ends
// that load; setFooterViewText(1, text) shows the end of the list, setFooterViewText(2, text) a failed load whose
// footer retries on a click.
package com.nadia.totoro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

public class AddMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnBottomListener {
        void loadMore();
    }

    private final TextView footer;
    private boolean footerAdded;
    private boolean loading;
    private long total;
    private int pageSize;
    private OnBottomListener onBottomListener;

    public AddMoreListView(Context context) {
        this(context, null);
    }

    public AddMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        footer.setPadding(pad, pad, pad, pad);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loading && footer.getTag() != null && (Integer) footer.getTag() == 2) {
                    startLoadMore();
                }
            }
        });
        super.setOnScrollListener(this);
    }

    public void setOnBottomListener(OnBottomListener listener) {
        onBottomListener = listener;
    }

    /** Rows of data shown (headers and footers not counted). */
    private int dataCount() {
        return getAdapter() == null ? 0 : getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
    }

    /** More than one page: pages are asked for until one comes back empty and the end is shown. */
    private boolean hasMore() {
        return total > pageSize;
    }

    /** Records the page size and the server's total; the footer shows when there is more than one page. */
    public void setIsAddFooterView(int pageSize, long total) {
        this.total = total;
        this.pageSize = pageSize;
        loading = false;
        if (hasMore()) {
            showFooter("上拉加载更多", 0);
        } else {
            removeFooter();
        }
    }

    /** Ends a load: the footer goes away until the bottom is reached again. */
    public void removeListFooterView() {
        loading = false;
        footer.setTag(0);
        removeFooter();
    }

    /** type 1: the end of the list (text only); type 2: a failed load, a click on the footer loads again. */
    public void setFooterViewText(int type, String text) {
        loading = false;
        showFooter(text, type);
    }

    private void showFooter(String text, int type) {
        footer.setText(text);
        footer.setTag(type);
        if (!footerAdded) {
            addFooterView(footer, null, false);
            footerAdded = true;
        }
    }

    private void removeFooter() {
        if (footerAdded) {
            removeFooterView(footer);
            footerAdded = false;
        }
    }

    private void startLoadMore() {
        loading = true;
        showFooter("正在加载…", 0);
        if (onBottomListener != null) onBottomListener.loadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (loading || onBottomListener == null || totalItemCount == 0 || visibleItemCount == 0) return;
        // not after the end (1) or a failed load (2) was shown
        if (firstVisibleItem + visibleItemCount >= totalItemCount && dataCount() > 0 && hasMore()
                && (footer.getTag() == null || (Integer) footer.getTag() == 0)) {
            startLoadMore();
        }
    }
}
