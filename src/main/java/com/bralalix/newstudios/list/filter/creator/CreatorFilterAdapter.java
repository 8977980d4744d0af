/*
 * Backs a RecyclerView of filter options shown either as tags or as list rows. Each item's type
 * picks its holder: 1001 inflates a tag holder, 1002 a list row, and any other type throws.
 * Binding hands the item's payload to any holder that implements OnHolderBindDataListener. Both
 * holders report a click only as a layout position, so the caller must map it back onto its own
 * data. Click listeners are handed to holders when the holders are created, so they must be set
 * before the list first lays out.
 */
package com.bralalix.newstudios.list.filter.creator;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import clickaspect.ViewClickTracker;

import com.ns.module.common.adapter.AbstractRecyclerAdapter;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.BaseViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.FilterOptionBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

public class CreatorFilterAdapter extends AbstractRecyclerAdapter<AdapterData<?>> {

    /**
     * Each ListViewHolder captures this when it is created, so replacing it later does not reach
     * holders that already exist.
     */
    private OnListFilterItemClickListener listFilterClickListener;
    private OnTagFilterItemClickListener tagFilterClickListener;

    public void setListFilterItemClickListener(OnListFilterItemClickListener listener) {
        listFilterClickListener = listener;
    }

    public void setTagFilterItemClickListener(OnTagFilterItemClickListener listener) {
        tagFilterClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The type stored in each AdapterData is used directly as the view type. Items must carry
        // TAG_TYPE or LIST_TYPE, or onCreateViewHolder throws.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdapterData<?> data = items.get(position);
        if (holder instanceof OnHolderBindDataListener) {
            // Because of this unchecked cast, the payload must be a FilterOptionBean for these
            // holders. Any other type fails with ClassCastException inside onBindData.
            OnHolderBindDataListener<Object> bindDataListener = (OnHolderBindDataListener<Object>) holder;
            Object enchantedData = data.getData();
            // A null payload skips binding, so a recycled holder keeps showing its previous item.
            if (enchantedData != null) {
                bindDataListener.onBindData(position, enchantedData);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TAG_TYPE) {
            View itemView = layoutInflater.inflate(R.layout.item_filter_tag, parent, false);
            holder = new TagViewHolder(itemView, tagFilterClickListener);
        } else if (viewType == LIST_TYPE) {
            View itemView = layoutInflater.inflate(R.layout.item_filter_list, parent, false);
            holder = new ListViewHolder(itemView, listFilterClickListener);
        }
        if (holder == null) {
            throw new IllegalArgumentException("没有找到对应的holder type，请检查type");
        }
        return holder;
    }

    public interface OnTagFilterItemClickListener {
        void onTagFilterItemClick(int position);
    }

    public interface OnListFilterItemClickListener {
        void onListFilterItemClick(int position);
    }

    static class TagViewHolder extends BaseViewHolder implements OnHolderBindDataListener<FilterOptionBean> {

        TextView tagText;
        private OnTagFilterItemClickListener clickListener;

        TagViewHolder(View itemView, OnTagFilterItemClickListener listener) {
            super(itemView);
            tagText = itemView.findViewById(R.id.item_filter_tag_text);
            // Only the tag text reacts to taps, not the whole item view.
            itemView.findViewById(R.id.item_filter_tag_text).setOnClickListener(view -> {
                ViewClickTracker.trackClick(view);
                dispatchClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            clickListener = listener;
        }

        @Override
        public void onBindData(int position, FilterOptionBean data) {
            tagText.setText(data.getTitle());
            tagText.setSelected(data.isSelected());
        }

        void dispatchClick() {
            if (clickListener != null) {
                // getLayoutPosition is the position from the last layout, which can lag the
                // adapter while updates are pending.
                clickListener.onTagFilterItemClick(getLayoutPosition());
            }
        }

    }

    static class ListViewHolder extends BaseViewHolder implements OnHolderBindDataListener<FilterOptionBean> {

        TextView titleText;
        ImageView selectedIcon;

        ListViewHolder(View itemView, OnListFilterItemClickListener listener) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_filter_list_text);
            selectedIcon = itemView.findViewById(R.id.item_filter_list_selected);
            // Here the whole row is clickable, and the lambda captures the listener instead of
            // storing it in a field.
            itemView.setOnClickListener(view -> {
                ViewClickTracker.trackClick(view);
                if (listener != null) {
                    listener.onListFilterItemClick(getLayoutPosition());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        @Override
        public void onBindData(int position, FilterOptionBean data) {
            titleText.setText(data.getTitle());
            titleText.setSelected(data.isSelected());
            // Both branches set visibility, so a recycled row never keeps a check icon from a
            // previously selected item.
            if (data.isSelected()) {
                selectedIcon.setVisibility(View.VISIBLE);
            } else {
                selectedIcon.setVisibility(View.GONE);
            }
        }

    }

    public static final int TAG_TYPE = 1001;
    public static final int LIST_TYPE = 1002;

}
