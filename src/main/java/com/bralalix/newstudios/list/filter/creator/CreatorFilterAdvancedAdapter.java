/*
 * Backs the advanced filter RecyclerView, which is built from segments holding section titles,
 * option tags, sub-option tags and dividers; each item's type picks which of these it is. The
 * inflater is taken from the RecyclerView on attach and cleared on detach, so holders can only be
 * created while the adapter is attached. Binding first paints the row background from the owning
 * segment, then passes the item payload to holders that implement OnHolderBindDataListener. Title
 * holders report arrow taps as a section name and mode, and tag holders report taps as a layout
 * position. Both go through listeners captured when each holder is created.
 */
package com.bralalix.newstudios.list.filter.creator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import clickaspect.ViewClickTracker;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.BaseViewHolder;
import com.bralalix.newstudios.viewholder.ItemPlaceHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.adapter.SegmentAdapter;
import com.ns.module.common.bean.FilterOptionBean;
import com.ns.module.common.bean.FilterTitleInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

public class CreatorFilterAdvancedAdapter extends SegmentAdapter {

    /**
     * Item types. ADVANCED_TAG_TYPE and SUB_ADVANCED_TAG_TYPE are the 1002 and 1006 option types
     * that CreatorFilterPresenterKt.hasVisibleSelection checks.
     */
    static final int SECTION_TITLE_TYPE = 1001;
    static final int ADVANCED_TAG_TYPE = 1002;
    static final int SECTION_DIVIDER_TYPE = 1004;
    static final int LAST_SECTION_DIVIDER_TYPE = 1005;
    static final int SUB_ADVANCED_TAG_TYPE = 1006;
    /**
     * A section title containing this separator is drawn selected. For example, "name - value" is
     * selected while a bare "name" is not.
     */
    static final String SECTION_TITLE_SEPARATOR = " - ";
    protected Context context;
    protected LayoutInflater inflater;
    private AdvancedItemClickListener advancedItemClickListener;
    private SectionTitleListener sectionTitleListener;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // onCreateViewHolder relies on this inflater, so it stays null until the adapter is
        // attached.
        context = recyclerView.getContext();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Segment segment = findGroupAt(position);
        // A segment of type 1 gets the legacy child background, while a null segment or any other
        // type gets transparent. The background is set on every bind, which resets recycled views.
        boolean isLegacySegment = segment != null && segment.getType() == 1;
        holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
                isLegacySegment
                        ? R.color.filter_legacy_child_background
                        : android.R.color.transparent));
        // items is indexed by the same adapter position that was passed to findGroupAt.
        AdapterData<?> data = items.get(position);
        if (holder instanceof OnHolderBindDataListener) {
            @SuppressWarnings("unchecked") OnHolderBindDataListener<Object> bindDataListener
                    = (OnHolderBindDataListener<Object>) holder;
            Object enchantedData = data.getData();
            // A null payload leaves the holder showing whatever it last bound.
            if (enchantedData != null) {
                bindDataListener.onBindData(position, enchantedData);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case SECTION_TITLE_TYPE:
                View sectionTitleView = inflater.inflate(R.layout.item_filter_section_title,
                        parent,
                        false);
                // Listeners are passed in at creation, so they must be set before the list first
                // lays out. Later setter calls do not reach holders that already exist.
                holder = new SectionTitleViewHolder(sectionTitleView, sectionTitleListener);
                break;

            case ADVANCED_TAG_TYPE:
                View tagView = inflater.inflate(R.layout.item_filter_tag, parent, false);
                holder = new AdvancedTagViewHolder(tagView, advancedItemClickListener);
                break;

            case SECTION_DIVIDER_TYPE:
                View dividerView = inflater.inflate(R.layout.item_filter_section_divider,
                        parent,
                        false);
                // Divider types only inflate a layout, and their ItemPlaceHolder is given no
                // listener.
                holder = new ItemPlaceHolder(dividerView);
                break;

            case LAST_SECTION_DIVIDER_TYPE:
                View lastDividerView = inflater.inflate(R.layout.item_filter_last_section_divider,
                        parent,
                        false);
                holder = new ItemPlaceHolder(lastDividerView);
                break;

            // Uses the same layout as ADVANCED_TAG_TYPE; the subclass only swaps the tag
            // background.
            case SUB_ADVANCED_TAG_TYPE:
                View subTagView = inflater.inflate(R.layout.item_filter_tag, parent, false);
                holder = new SubAdvancedTagViewHolder(subTagView, advancedItemClickListener);
                break;
        }

        if (holder == null) {
            throw new IllegalArgumentException("没有找到对应的holder type，请检查type");
        }

        return holder;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Dropping the context here avoids holding it once the RecyclerView lets the adapter go. A
        // later attach sets both fields again.
        context = null;
        inflater = null;
    }

    void setAdvancedItemClickListener(AdvancedItemClickListener listener) {
        advancedItemClickListener = listener;
    }

    void setSectionTitleListener(SectionTitleListener listener) {
        sectionTitleListener = listener;
    }

    interface SectionTitleListener {

        /**
         * mode is the value bound to the title at the moment of the tap, not a toggled one; the
         * listener decides the new mode.
         */
        void onAdvancedFilterModeChanged(String section, int mode);
    }

    interface AdvancedItemClickListener {
        void onAdvancedFilterItemClick(int position);
    }

    static class SectionTitleViewHolder extends BaseViewHolder implements OnHolderBindDataListener<FilterTitleInfo> {

        private SectionTitleListener sectionListener;
        TextView titleText;
        ImageView arrowIcon;
        ImageView vipIcon;
        /**
         * Holds the last bound title, which is read when the arrow is tapped.
         */
        private FilterTitleInfo titleInfo;

        SectionTitleViewHolder(View itemView, SectionTitleListener listener) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_filter_section_title_text);
            arrowIcon = itemView.findViewById(R.id.item_filter_section_title_arrow);
            vipIcon = itemView.findViewById(R.id.item_filter_section_title_vip);
            itemView.findViewById(R.id.item_filter_section_title_arrow).setOnClickListener(v -> {
                ViewClickTracker.trackClick(v);
                dispatchModeChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            sectionListener = listener;
        }

        void dispatchModeChanged() {
            // Reads titleInfo set by onBindData, so the arrow must not be tapped before the first
            // bind.
            int mode = titleInfo.getMode();
            String section = titleInfo.getSection();
            if (sectionListener != null) {
                sectionListener.onAdvancedFilterModeChanged(section, mode);
            }
        }

        @Override
        public void onBindData(int position, FilterTitleInfo sectionTitle) {

            titleInfo = sectionTitle;

            // SVIP wins over VIP: each case sets its own image, so a recycled holder does not keep
            // the other one's badge.
            if (sectionTitle.isNeedSVip()) {
                vipIcon.setVisibility(View.VISIBLE);
                vipIcon.setImageResource(R.mipmap.history_svip_icon);
            } else {
                vipIcon.setImageResource(R.mipmap.history_vip_icon);
                vipIcon.setVisibility(sectionTitle.isNeedVip() ? View.VISIBLE : View.GONE);
            }

            String title = sectionTitle.getTitle();

            // A null title is treated as unselected instead of throwing.
            titleText.setSelected(title != null && title.contains(
                    CreatorFilterAdvancedAdapter.SECTION_TITLE_SEPARATOR));
            titleText.setText(title);

            // -1: no arrow, 1: arrow selected, 2: arrow not selected
            int mode = sectionTitle.getMode();
            // Any other mode value leaves the arrow's visibility and selection as the recycled
            // view last had them.
            if (mode == -1) {
                arrowIcon.setVisibility(View.GONE);
            } else if (mode == 1) {
                arrowIcon.setVisibility(View.VISIBLE);
                arrowIcon.setSelected(true);
            } else if (mode == 2) {
                arrowIcon.setVisibility(View.VISIBLE);
                arrowIcon.setSelected(false);
            }
        }
    }

    static class AdvancedTagViewHolder extends BaseViewHolder implements OnHolderBindDataListener<FilterOptionBean> {

        private AdvancedItemClickListener itemListener;
        TextView tagText;

        AdvancedTagViewHolder(View itemView, AdvancedItemClickListener listener) {
            super(itemView);
            tagText = itemView.findViewById(R.id.item_filter_tag_text);
            // Only the tag text reacts to taps. The listener receives the layout position, which
            // can lag the adapter while updates are pending.
            itemView.findViewById(R.id.item_filter_tag_text).setOnClickListener(view -> {
                ViewClickTracker.trackClick(view);
                dispatchClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            itemListener = listener;
        }

        @Override
        public void onBindData(int position, FilterOptionBean data) {
            // Text and selected state are both set on every bind, so a recycled tag shows only the
            // current option.
            tagText.setText(data.getTitle());
            tagText.setSelected(data.isSelected());
        }

        void dispatchClick() {
            if (itemListener != null) {
                itemListener.onAdvancedFilterItemClick(getLayoutPosition());
            }
        }

    }

    static class SubAdvancedTagViewHolder extends AdvancedTagViewHolder {

        SubAdvancedTagViewHolder(View itemView, AdvancedItemClickListener listener) {
            super(itemView, listener);
            // Holders are created per view type, so this background is set once, stays with sub
            // tags and never reaches plain advanced tags.
            tagText.setBackgroundResource(R.drawable.item_sub_filter_tag_bg);
        }

    }

}
