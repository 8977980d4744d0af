/*
 * Shows a flat list of filter entries in a RecyclerView with five row kinds: section titles, tags,
 * sub-tags and two divider styles. Each item's view type picks the holder in onCreateViewHolder,
 * and onBindViewHolder passes the item's data to holders that accept it. Title rows report arrow
 * taps with their section and mode through AdvancedModeListener, and tag rows report taps with
 * their position through AdvancedFilterItemListener. The adapter must be attached to a
 * RecyclerView before holders are created, because inflation uses the inflater captured on attach.
 */
package com.bralalix.newstudios.relation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.BaseViewHolder;
import com.bralalix.newstudios.viewholder.ItemPlaceHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.adapter.SegmentAdapter;
import com.ns.module.common.bean.FilterOptionBean;
import com.ns.module.common.bean.FilterTitleInfo;
import com.bralalix.newstudios.R;

class RelationFilterAdvancedAdapter extends SegmentAdapter {
    /**
     * View type ids that list items must carry; any other value makes onCreateViewHolder throw.
     */
    static final int SECTION_TITLE_TYPE = 1001;
    static final int ADVANCED_TAG_TYPE = 1002;
    static final int SUB_ADVANCED_TAG_TYPE = 1006;
    static final int SECTION_DIVIDER_TYPE = 1004;
    static final int LAST_SECTION_DIVIDER_TYPE = 1005;

    /**
     * Listeners are handed to holders when the holders are created, so they must be set before the
     * list is shown; a holder built earlier keeps the listener it was given.
     */
    private AdvancedModeListener modeListener;
    private AdvancedFilterItemListener filterItemListener;

    protected Context context;
    protected LayoutInflater inflater;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Context and inflater exist only while the adapter is attached; after detach they are
        // null and creating a holder would fail.
        context = recyclerView.getContext();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        context = null;
        inflater = null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder baseViewHolder = null;
        switch (viewType) {
            case SECTION_TITLE_TYPE: {
                View itemView = inflater.inflate(R.layout.item_filter_section_title, parent, false);
                baseViewHolder = new FilterSectionTitleHolder(itemView, modeListener);
            }break;
            case ADVANCED_TAG_TYPE: {
                View itemView = inflater.inflate(R.layout.item_filter_tag, parent, false);
                baseViewHolder = new FilterTagHolder(itemView, filterItemListener);
            }break;
            // Both tag types inflate item_filter_tag and differ only in the holder class, which
            // changes the background.
            case SUB_ADVANCED_TAG_TYPE: {
                View itemView = inflater.inflate(R.layout.item_filter_tag, parent, false);
                baseViewHolder = new SubAdvancedTagHolder(itemView, filterItemListener);
            }break;
            case SECTION_DIVIDER_TYPE: {
                View itemView = inflater.inflate(R.layout.item_filter_section_divider, parent, false);
                baseViewHolder = new ItemPlaceHolder(itemView);
            }break;
            case LAST_SECTION_DIVIDER_TYPE: {
                View itemView = inflater.inflate(R.layout.item_filter_last_section_divider, parent, false);
                baseViewHolder = new ItemPlaceHolder(itemView);
            }break;
            default:
            break;
        }

        // An unknown type falls through the switch with a null holder and ends here with an
        // IllegalArgumentException.
        if (baseViewHolder == null) {
            throw new IllegalArgumentException("没有找到对应的holder type，请检查type");
        }

        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdapterData<?> item = items.get(position);
        if (holder instanceof OnHolderBindDataListener) {
            // The item's data is cast unchecked to the holder's expected type, so a title row must
            // carry FilterTitleInfo and a tag row FilterOptionBean, or onBindData throws
            // ClassCastException.
            OnHolderBindDataListener<Object> listener = (OnHolderBindDataListener<Object>) holder;
            // Null data skips binding entirely, so a recycled holder keeps showing the previous
            // row's text and state.
            if (item.getData() != null) {
                listener.onBindData(position, item.getData());
            }
        }
    }

    void setAdvancedModeListener(AdvancedModeListener listener){
        this.modeListener = listener;
    }

    void setAdvancedFilterItemListener(AdvancedFilterItemListener itemListener) {
        this.filterItemListener = itemListener;
    }

    static class FilterTagHolder extends BaseViewHolder implements OnHolderBindDataListener<FilterOptionBean> {

        @BindView(R.id.item_filter_tag_text)
        TextView textView;

        private AdvancedFilterItemListener listener;

        FilterTagHolder(View itemView,AdvancedFilterItemListener listener) {
            super(itemView);
            this.listener = listener;
        }

        @Override
        public void onBindData(int position, FilterOptionBean info) {
            textView.setText(info.getTitle());
            textView.setSelected(info.isSelected());
        }

        @OnClick(R.id.item_filter_tag_text)
        void onTagClick() {
            if (listener != null) {
                // Reports the holder's layout position, which counts titles and dividers too; the
                // tag right after a title at position 0 reports 1.
                listener.onAdvancedFilterItemClick(getLayoutPosition());
            }
        }
    }

    static class SubAdvancedTagHolder extends FilterTagHolder {
        SubAdvancedTagHolder(View itemView,AdvancedFilterItemListener listener) {
            super(itemView,listener);
            // Runs after super and relies on textView already being bound there; it swaps only the
            // background and keeps FilterTagHolder's binding and click behaviour.
            textView.setBackgroundResource(R.drawable.item_sub_filter_tag_bg);
        }
    }

    /**
     * A title containing this separator is drawn selected, for example "Area - North" but not
     * "Area".
     */
    static final String SECTION_TITLE_SEPARATOR = " - ";

    static class FilterSectionTitleHolder extends BaseViewHolder implements OnHolderBindDataListener<FilterTitleInfo> {

        @BindView(R.id.item_filter_section_title_text)
        TextView textView;

        @BindView(R.id.item_filter_section_title_arrow)
        ImageView arrow;

        @BindView(R.id.item_filter_section_title_vip)
        ImageView vipView;

        private FilterTitleInfo titleInfo;
        private AdvancedModeListener modeListener;

        FilterSectionTitleHolder(View itemView, AdvancedModeListener listener) {
            super(itemView);
            modeListener = listener;
        }
        @Override
        public void onBindData(int position, FilterTitleInfo sectionTitleInfo) {
            this.titleInfo = sectionTitleInfo;

            // SVIP outranks VIP: when isNeedSVip is true the SVIP icon shows whatever isNeedVip
            // says; otherwise the VIP icon shows only when isNeedVip is true.
            if(sectionTitleInfo.isNeedSVip()){
                vipView.setVisibility(View.VISIBLE);
                vipView.setImageResource(R.mipmap.history_svip_icon);
            }else {
                vipView.setImageResource(R.mipmap.history_vip_icon);
                vipView.setVisibility(sectionTitleInfo.isNeedVip() ? View.VISIBLE : View.GONE);
            }

            final String title = sectionTitleInfo.getTitle();
            textView.setSelected(title != null && title.contains(SECTION_TITLE_SEPARATOR));
            textView.setText(title);

            // Mode -1 hides the arrow, 1 shows it selected and 2 shows it unselected; any other
            // value leaves the arrow as the recycled holder last had it.
            final int mode = sectionTitleInfo.getMode();

            if (mode == -1) {
                arrow.setVisibility(View.GONE);
            } else if (mode == 1) {
                // 可以展开
                arrow.setVisibility(View.VISIBLE);
                arrow.setSelected(true);
            } else if (mode == 2){
                arrow.setVisibility(View.VISIBLE);
                arrow.setSelected(false);
            }
        }

        @OnClick(R.id.item_filter_section_title_arrow)
        void onArrowClick() {
            // Sends the mode seen at the last bind, not a new one; deciding the next mode and
            // rebinding the row is left to the listener.
            final int mode = titleInfo.getMode();
            final String section = titleInfo.getSection();
            if (modeListener != null) {
                modeListener.onAdvancedFilterModeChanged(section, mode);
            }
        }
    }

    interface AdvancedModeListener {

        /**
         * 模式发生改变
         * @param section 发生改变的组
         * @param mode 该组当前的模式
         */
        void onAdvancedFilterModeChanged(String section, int mode);
    }

    interface AdvancedFilterItemListener {

        /**
         * position is the tapped row's layout position in the whole adapter list, not its index
         * among tags.
         */
        void onAdvancedFilterItemClick(int position);
    }
}
