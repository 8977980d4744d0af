/*
 * A segmented RecyclerView adapter for the advanced filter panel. It builds section titles, tag
 * chips, sub-tag chips and two kinds of divider from fixed view-type constants. Holders receive
 * the click listeners when they are created, so setAdvancedItemClickListener and
 * setAdvancedModeListener must be called before the list is first laid out. Title-arrow taps
 * report a section name and mode, and tag taps report the holder's layout position. Binding tints
 * rows that belong to a type-1 segment and passes each item's data to its holder through
 * OnHolderBindDataListener.
 */
package com.bralalix.newstudios.relation;

import clickaspect.ViewClickTracker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.BaseViewHolder;
import com.bralalix.newstudios.viewholder.ItemPlaceHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.adapter.SegmentAdapter;
import com.ns.module.common.bean.FilterOptionBean;
import com.ns.module.common.bean.FilterTitleInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

class FilterSegmentAdapter extends SegmentAdapter {

    /**
     * View-type ids. Each must match a case in onCreateViewHolder, which throws for any other
     * value.
     */
    static final int SECTION_TITLE_TYPE = 1001;
    static final int ADVANCED_TAG_TYPE = 1002;
    static final int SUB_ADVANCED_TAG_TYPE = 1006;

    static final int SECTION_DIVIDER_TYPE = 1004;
    static final int LAST_SECTION_DIVIDER_TYPE = 1005;

    /**
     * A section title that contains this separator is drawn in the selected state by
     * SectionTitleViewHolder.onBindData.
     */
    static final String SECTION_TITLE_SEPARATOR = " - ";

    static class SectionTitleViewHolder extends BaseViewHolder implements OnHolderBindDataListener<FilterTitleInfo> {

        ImageView vipView;
        TextView titleView;
        ImageView arrowView;

        private FilterTitleInfo sectionInfo;
        private AdvancedFilterModeListener modeListener;

        SectionTitleViewHolder(View itemView, AdvancedFilterModeListener modeListener) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.item_filter_section_title_text);
            this.arrowView = itemView.findViewById(R.id.item_filter_section_title_arrow);
            this.vipView = itemView.findViewById(R.id.item_filter_section_title_vip);

            // The tap handler reads sectionInfo, so it depends on onBindData having already run
            // for this holder.
            itemView.findViewById(R.id.item_filter_section_title_arrow).setOnClickListener(v -> {
                ViewClickTracker.trackClick(v);
                notifyModeChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            this.modeListener = modeListener;
        }

        void notifyModeChanged() {
            // Reports the section and the mode as they were bound, not a toggled value; the holder
            // itself changes nothing.
            int mode = this.sectionInfo.getMode();
            String section = this.sectionInfo.getSection();
            if (modeListener != null) {
                modeListener.onAdvancedFilterModeChanged(section, mode);
            }
        }

        @Override
        public void onBindData(int position, FilterTitleInfo data) {
            sectionInfo  = data;
            // SVip takes precedence over vip. Each case sets its own icon image.
            if (data.isNeedSVip()) {
                vipView.setVisibility(View.VISIBLE);
                vipView.setImageResource(R.mipmap.history_svip_icon);
            } else {
                // The image is set even when the icon is hidden, so a recycled holder never keeps
                // the svip icon from an earlier row.
                vipView.setImageResource(R.mipmap.history_vip_icon);
                vipView.setVisibility(data.isNeedVip() ? View.VISIBLE : View.GONE);
            }

            String title = data.getTitle();
            titleView.setSelected(title != null && title.contains(SECTION_TITLE_SEPARATOR));
            titleView.setText(title);

            int mode = data.getMode();
            // A mode of -1 hides the arrow, 1 shows it selected, and 2 shows it unselected. Any
            // other value leaves the arrow as the holder's previous binding left it.
            if (mode == -1) {
                arrowView.setVisibility(View.GONE);
            } else if (mode == 1) {
                arrowView.setVisibility(View.VISIBLE);
                arrowView.setSelected(true);
            } else if (mode == 2) {
                arrowView.setVisibility(View.VISIBLE);
                arrowView.setSelected(false);
            }
        }
    }

    static class TagViewHolder extends BaseViewHolder implements OnHolderBindDataListener<FilterOptionBean> {

        TextView titleView;
        private AdvancedFilterItemClickListener listener;

        TagViewHolder(View itemView, AdvancedFilterItemClickListener listener) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.item_filter_tag_text);

            itemView.findViewById(R.id.item_filter_tag_text).setOnClickListener(v -> {
                ViewClickTracker.trackClick(v);
                notifyItemClicked();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            this.listener = listener;
        }

        @Override
        public void onBindData(int position, FilterOptionBean data) {
            titleView.setText(data.getTitle());
            titleView.setSelected(data.isSelected());
        }

        void notifyItemClicked() {
            if (listener != null) {
                // Passes the row's position as laid out at the moment of the tap.
                listener.onAdvancedFilterItemClick(getLayoutPosition());
            }
        }
    }

    static class SubTagViewHolder extends TagViewHolder {

        SubTagViewHolder(View itemView, AdvancedFilterItemClickListener listener) {
            super(itemView, listener);
            // Same layout and click behaviour as a tag; only the background drawable differs.
            titleView.setBackgroundResource(R.drawable.item_sub_filter_tag_bg);
        }

    }

    interface AdvancedFilterItemClickListener {
        void onAdvancedFilterItemClick(int position);
    }

    interface AdvancedFilterModeListener {
        void onAdvancedFilterModeChanged(String section, int mode);
    }

    /**
     * Set on attach and cleared on detach. onCreateViewHolder uses inflater, so holders can only
     * be created while the adapter is attached.
     */
    protected LayoutInflater inflater;
    protected Context context;

    private AdvancedFilterItemClickListener advancedItemClickListener;
    private AdvancedFilterModeListener advancedModeListener;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        context = recyclerView.getContext();
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case SECTION_TITLE_TYPE:
                // Listeners are captured here, so changing them later affects only holders created
                // afterwards.
                holder = new SectionTitleViewHolder(inflater.inflate(R.layout.item_filter_section_title, parent, false), advancedModeListener);
                break;
            case ADVANCED_TAG_TYPE:
                holder = new TagViewHolder(inflater.inflate(R.layout.item_filter_tag, parent, false), advancedItemClickListener);
                break;
            case SUB_ADVANCED_TAG_TYPE:
                holder = new SubTagViewHolder(inflater.inflate(R.layout.item_filter_tag, parent, false), advancedItemClickListener);
                break;
            case SECTION_DIVIDER_TYPE:
                holder = new ItemPlaceHolder(inflater.inflate(R.layout.item_filter_section_divider, parent, false));
                break;
            case LAST_SECTION_DIVIDER_TYPE:
                holder = new ItemPlaceHolder(inflater.inflate(R.layout.item_filter_last_section_divider, parent, false));
                break;
            default:
                break;
        }

        // An unknown view type fails at once with an exception instead of returning a null holder
        // to RecyclerView.
        if (holder == null) {
            throw new IllegalArgumentException("没有找到对应的holder type，请检查type");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Segment segment = findGroupAt(position);
        // A row counts as a child when findGroupAt returns a segment of type 1. A null segment
        // gives the transparent background.
        boolean isChild = segment != null && segment.getType() == 1;

        View itemView = holder.itemView;
        // The background is set on every bind, which also resets rows recycled from a child
        // segment.
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), isChild ? R.color.filter_legacy_child_background : android.R.color.transparent));

        AdapterData<?> item = items.get(position);
        if (holder instanceof OnHolderBindDataListener) {
            OnHolderBindDataListener bindDataListener = (OnHolderBindDataListener) holder;
            // Items with null data get only the background set above. Holders that do not
            // implement OnHolderBindDataListener also skip data binding.
            if (item.getData() != null) {
                bindDataListener.onBindData(position, item.getData());
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        context = null;
        inflater = null;
    }

    void setAdvancedItemClickListener(AdvancedFilterItemClickListener listener) {
        this.advancedItemClickListener = listener;
    }

    void setAdvancedModeListener(AdvancedFilterModeListener listener) {
        this.advancedModeListener = listener;
    }
}
