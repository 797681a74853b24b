// Stand-in for the base library's list adapter (com.nadia.totoro.adapter.NArrayListAdapter), written from its
// callers: one row layout, a view holder made by getViewHolder(), filled once by initView() and bound by setData()
// on every getView().
package com.nadia.totoro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class NArrayListAdapter<T> extends BaseAdapter {

    public static class BaseViewHolder {
    }

    protected Context mContext;
    protected List<T> mData;
    protected int mLayoutId;

    public NArrayListAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        mData = data;
        mLayoutId = layoutId;
    }

    public abstract BaseViewHolder getViewHolder();

    public abstract void initView(BaseViewHolder viewHolder, View convertView, int position);

    public abstract void setData(BaseViewHolder viewHolder, View convertView, int position);

    /** Binds the list to the given rows and redraws. */
    public void notifyDataSetChanged(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = getViewHolder();
            initView(holder, convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        setData(holder, convertView, position);
        return convertView;
    }
}
