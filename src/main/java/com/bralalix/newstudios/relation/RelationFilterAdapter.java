/*
 * An adapter for the first-level filter list that shows each FilterOptionBean either as a tag chip
 * or as a list row with a check icon, chosen by the item's type. Tag taps and row taps go to
 * separate position-based listeners. The listeners are handed to holders when they are created, so
 * they must be set before the list builds its holders. Binding passes non-null item data to any
 * holder that implements OnHolderBindDataListener.
 */
package com.bralalix.newstudios.relation;

import clickaspect.ViewClickTracker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.adapter.AbstractRecyclerAdapter;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.BaseViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.FilterOptionBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

/**
 * 一级过滤列表
 */
class RelationFilterAdapter extends AbstractRecyclerAdapter<AdapterData<?>> {

    /**
     * Receives the layout position of a tapped list row.
     */
    public interface OnListFilterItemClickListener {
        void onListFilterItemClick(int position);
    }

    public interface OnTagFilterItemClickListener {
        void onTagFilterItemClick(int position);
    }

    @SuppressWarnings("WeakerAccess")
    static class FilterTagViewHolder extends BaseViewHolder implements OnHolderBindDataListener<FilterOptionBean> {

        TextView titleView;
        private OnTagFilterItemClickListener listener;

        FilterTagViewHolder(View itemView, OnTagFilterItemClickListener listener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_filter_tag_text);

            itemView.findViewById(R.id.item_filter_tag_text).setOnClickListener(v -> {
                ViewClickTracker.trackClick(v);
                notifyTagClicked();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            this.listener = listener;
        }

        @Override
        public void onBindData(int position, FilterOptionBean data) {
            titleView.setText(data.getTitle());
            titleView.setSelected(data.isSelected());
        }

        void notifyTagClicked() {
            if (listener == null) {
                return;
            }
            // Reports the layout position at the moment of the tap; the listener uses it to find
            // the item in the adapter's list.
            listener.onTagFilterItemClick(getLayoutPosition());
        }
    }

    @SuppressWarnings("WeakerAccess")
    static class FilterListViewHolder extends BaseViewHolder implements OnHolderBindDataListener<FilterOptionBean> {

        TextView titleView;
        ImageView selectedIcon;

        FilterListViewHolder(View itemView, OnListFilterItemClickListener listener) {
            super(itemView);

            titleView = itemView.findViewById(R.id.item_filter_list_text);
            selectedIcon = itemView.findViewById(R.id.item_filter_list_selected);

            // The whole row is clickable, whereas for tags only the text view is. The listener is
            // the constructor argument captured by the lambda, not a field.
            itemView.setOnClickListener(v -> {
                ViewClickTracker.trackClick(v);
                if (listener != null) {
                    listener.onListFilterItemClick(getLayoutPosition());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        public void onBindData(int position, FilterOptionBean data) {
            titleView.setText(data.getTitle());
            titleView.setSelected(data.isSelected());
            // Selection is shown in two ways: the title's selected state and the check icon, which
            // is removed from the layout when the item is unselected.
            selectedIcon.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * These must equal the values returned by each item's getType, since getItemViewType passes
     * that type through unchanged.
     */
    public static final int TAG_TYPE = 1001;
    public static final int LIST_TYPE = 1002;

    private OnListFilterItemClickListener listFilterItemClickListener;
    private OnTagFilterItemClickListener tagFilterItemClickListener;

    public void setListFilterItemClickListener(OnListFilterItemClickListener listener) {
        this.listFilterItemClickListener = listener;
    }

    public void setTagFilterItemClickListener(OnTagFilterItemClickListener listener) {
        this.tagFilterItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdapterData<?> item = items.get(position);
        if (holder instanceof OnHolderBindDataListener) {
            OnHolderBindDataListener bindDataListener = (OnHolderBindDataListener) holder;
            // Items with null data skip binding, so a recycled holder would keep its previous
            // title and selection.
            if (item.getData() != null) {
                bindDataListener.onBindData(position, item.getData());
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case LIST_TYPE:
                // layoutInflater comes from AbstractRecyclerAdapter. The listener fields are read
                // at this point, so later changes reach only new holders.
                holder = new FilterListViewHolder(layoutInflater.inflate(R.layout.item_filter_list, parent, false), listFilterItemClickListener);
                break;
            case TAG_TYPE:
                holder = new FilterTagViewHolder(layoutInflater.inflate(R.layout.item_filter_tag, parent, false), tagFilterItemClickListener);
                break;
            default:
                break;
        }

        // Any type other than LIST_TYPE or TAG_TYPE ends here with an IllegalArgumentException.
        if (holder == null) {
            throw new IllegalArgumentException("没有找到对应的holder type，请检查type");
        }
        return holder;
    }
}
