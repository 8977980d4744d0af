// Stand-in for wheelview (com.wx.wheelview, not served here): an adapter of wheel rows over a list of items;
// subclasses make each row in bindView.
package com.wx.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWheelAdapter<T> extends BaseAdapter {
    protected List<T> mList = new ArrayList<>();

    public void setData(List<T> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    protected abstract View bindView(int position, View convertView, ViewGroup parent);
}
