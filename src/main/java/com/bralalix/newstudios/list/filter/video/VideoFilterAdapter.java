/*
 * RecyclerView adapter for category labels. Each item's AdapterData type, COLLAPSE_TYPE or
 * EXPAND_TYPE, picks the label layout. Its VideoFilterInfo supplies the label text and the
 * selected state. A click on a label reports the holder's last bound position to
 * OnLabelItemClickListener. VideoFilterModule switches between the two looks by resetting the
 * items with the other type.
 */
package com.bralalix.newstudios.list.filter.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import clicktrack.ClickTracker;

import com.ns.module.common.adapter.AbstractRecyclerAdapter;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.BaseViewHolder;
import com.ns.module.common.bean.VideoFilterInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

public class VideoFilterAdapter extends AbstractRecyclerAdapter<AdapterData<?>> {

    /**
     * Item view types; only these two values have a layout in onCreateViewHolder.
     */
    public static final int COLLAPSE_TYPE = 10;
    public static final int EXPAND_TYPE = 11;

    private OnLabelItemClickListener labelClickListener;

    public VideoFilterAdapter(OnLabelItemClickListener listener) {
        labelClickListener = listener;

    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdapterData<?> data = items.get(position);
        // Items whose payload is not a VideoFilterInfo are skipped, so the holder keeps whatever
        // it last showed.
        if (data.getData() == null || !(data.getData() instanceof VideoFilterInfo)) {
            return;
        }
        VideoFilterInfo cateData = (VideoFilterInfo) data.getData();
        ((CateLabelViewHolder)holder).bind(position, cateData);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = null;
        switch (viewType) {
            case COLLAPSE_TYPE:
                inflate = layoutInflater.inflate(R.layout.item_cate_filter_collapse_label, parent, false);
                break;
            case EXPAND_TYPE:
                inflate = layoutInflater.inflate(R.layout.item_cate_filter_expand_label, parent, false);
                break;
        }
        return new CateLabelViewHolder(inflate, labelClickListener);
    }

    public interface OnLabelItemClickListener {
        void onLabelClick(int position);
    }

    static class CateLabelViewHolder extends BaseViewHolder {

        TextView labelText;
        private OnLabelItemClickListener labelClickListener;
        /**
         * Captured in bind, so a click reports the position from the most recent bind;
         * notifyItemChanged rebinds and refreshes it.
         */
        private int position;

        public CateLabelViewHolder(View itemView, OnLabelItemClickListener labelClickListener) {
            super(itemView);

            labelText = itemView.findViewById(R.id.item_cate_filter_label);
            // The click listener is on the label view only, not the whole item view.
            itemView.findViewById(R.id.item_cate_filter_label).setOnClickListener(v -> {
                ClickTracker.trackClick(v);
                notifyLabelClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            this.labelClickListener = labelClickListener;
        }

        void bind(int position, VideoFilterInfo cate) {
            this.position = position;
            labelText.setText(cate.getName());
            labelText.setSelected(cate.isSelected());
        }

        /**
         * With a null listener, the click is ignored.
         */
        void notifyLabelClick() {
            if (this.labelClickListener != null) {
                this.labelClickListener.onLabelClick(position);
            }
        }

    }

}
