/*
 * RecyclerView adapter that adds city and province title rows to the base list adapter. Each title
 * type inflates its own layout into a placeholder holder, and any other view type goes to the base
 * adapter.
 */
package com.bralalix.newstudios.main.home.city.creator;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralalix.newstudios.viewholder.ItemPlaceHolder;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.adapter.BaseListRecyclerAdapter;

/**
 * 同城达人item标签
 */
public class HomeCityCreatorAdapter extends BaseListRecyclerAdapter {
    /**
     * 同城达人的标题栏
     */
    public final static int CITY_TITLE = 1001;
    /**
     * 省级达人的标题栏
     */
    public final static int PROVINCE_TITLE = 1002;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        //当type为城市达人
        if (viewType == CITY_TITLE) {
            viewHolder = new ItemPlaceHolder(layoutInflater.inflate(R.layout.item_home_city_recommend_title, parent, false));
        }
        //当type为省级达人
        else if (viewType == PROVINCE_TITLE) {
            viewHolder = new ItemPlaceHolder(layoutInflater.inflate(R.layout.item_home_province_recommend_title, parent, false));
        } else {
            // Every other type, including the base adapter's own, is built by
            // BaseListRecyclerAdapter, so its types must not reuse 1001 or 1002.
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }
}
