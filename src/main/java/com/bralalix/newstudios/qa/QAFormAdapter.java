/*
 * Turns each AdapterData row into a view by its type code: title divider, tips, title, and three
 * answer styles called card, tag and option. Each answer holder keeps its bound AnswersBean and
 * reports taps with its layout position and answer id. Taps go to the OnQAItemClickListener the
 * adapter held when that holder was created. A row is bound only when its data is non-null and its
 * holder implements OnHolderBindDataListener. Selection is drawn from AnswersBean.isSelected and
 * is never changed here; QAFormActivity flips it and calls notifyItemChanged.
 */
package com.bralalix.newstudios.qa;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ns.module.common.adapter.AbstractRecyclerAdapter;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.BaseViewHolder;
import com.bralalix.newstudios.viewholder.ItemPlaceHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.QABean.QuestionBean;
import com.ns.module.common.bean.QABean.QuestionBean.AnswersBean;
import com.ns.module.common.image.TouchScaleHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.viewholder.QATitleViewHolder;

import clickhook.ClickHook;

public class QAFormAdapter extends AbstractRecyclerAdapter<AdapterData<?>> {

    /**
     * Row type codes. QAFormActivity builds rows with them and its span lookups read them, so a
     * change here affects both files.
     */
    static final int TIPS_TYPE = 1;
    static final int TITLE_TYPE = 2;
    static final int CARD_TYPE = 3;
    static final int TAG_TYPE = 4;
    static final int OPTION_TYPE = 5;
    static final int TITLE_DIVIDER = 6;

    /**
     * Passed into each answer holder when it is created. Setting a new listener later does not
     * reach holders that already exist.
     */
    private OnQAItemClickListener listener;

    void setClickListener(OnQAItemClickListener l) {
        listener = l;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's type code is used directly as the view type, so onCreateViewHolder always
        // receives one of the constants above.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdapterData<?> data = items.get(position);
        if (holder instanceof OnHolderBindDataListener) {
            OnHolderBindDataListener listener = (OnHolderBindDataListener) holder;
            // Rows with null data, such as the tag page's divider, keep their created view but are
            // never bound.
            if (data.getData() != null) {
                listener.onBindData(position, data.getData());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type outside the six constants throws, so every row must use one of them.
        switch (viewType) {
            case TITLE_DIVIDER:
                return new ItemPlaceHolder(layoutInflater.inflate(R.layout.item_qa_form_title_divider, parent, false));
            case TIPS_TYPE:
                return new TipsViewHolder(layoutInflater.inflate(R.layout.item_qa_form_tips, parent, false));
            case TITLE_TYPE:
                return new QATitleViewHolder(layoutInflater.inflate(R.layout.item_qa_form_title, parent, false));
            case CARD_TYPE:
                return new CardViewHolder(layoutInflater.inflate(R.layout.item_qa_form_card, parent, false), listener);
            case TAG_TYPE:
                return new TagViewHolder(layoutInflater.inflate(R.layout.item_qa_form_tag, parent, false), listener);
            case OPTION_TYPE:
                return new OptionViewHolder(layoutInflater.inflate(R.layout.item_qa_form_option, parent, false), listener);
            default:
                throw new IllegalArgumentException("invalid type");
        }
    }

    /**
     * Each text hides when it is empty. A page with only a summary therefore shows just the
     * summary line.
     */
    static class TipsViewHolder extends BaseViewHolder implements OnHolderBindDataListener<QuestionBean> {
        TextView tipsView;
        TextView summaryView;

        TipsViewHolder(View itemView) {
            super(itemView);
            tipsView = itemView.findViewById(R.id.item_qa_form_tip_tv1);
            summaryView = itemView.findViewById(R.id.item_qa_form_tip_tv2);
        }

        @Override
        public void onBindData(int position, QuestionBean data) {
            String tips = data.getTips();
            String summary = data.getSummary();
            tipsView.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
            summaryView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
            tipsView.setText(tips);
            summaryView.setText(summary);
        }
    }

    /**
     * Keeps the last bound answer so the subclasses' click handlers can report its id. The
     * subclasses use the listener passed to their own constructors inside their click lambdas.
     */
    static class AnswerViewHolder extends BaseViewHolder implements OnHolderBindDataListener<AnswersBean> {
        AnswersBean answer;

        AnswerViewHolder(View itemView, OnQAItemClickListener listener) {
            super(itemView);
        }

        /**
         * Subclasses must call this first. Otherwise answer stays null or keeps an old row's bean,
         * and taps would report the wrong id.
         */
        @CallSuper
        @Override
        public void onBindData(int position, AnswersBean data) {
            answer = data;
        }
    }

    /**
     * One callback per answer style. Each receives the tapping holder's layout position, which the
     * receiver must range-check, plus the bound answer id.
     */
    public interface OnQAItemClickListener {
        void onCardItemClick(int adapterPosition, String answerId);

        void onTagItemClick(int adapterPosition, String answerId);

        void onOptionItemClick(int adapterPosition, String answerId);
    }

    static class CardViewHolder extends AnswerViewHolder {
        View cardBackground;
        View cardContainer;
        ImageView coverImage;
        TextView nameView;

        CardViewHolder(@NonNull View itemView, OnQAItemClickListener listener) {
            super(itemView, listener);
            cardBackground = itemView.findViewById(R.id.item_qa_form_card_bg);
            cardContainer = itemView.findViewById(R.id.item_qa_form_card_bg_container);
            coverImage = itemView.findViewById(R.id.item_qa_form_card_cover);
            nameView = itemView.findViewById(R.id.item_qa_form_card_name);
            // Cards also scale on touch, which the tag and option rows do not do.
            TouchScaleHelper.setScaleOnTouch(itemView, true);
            itemView.setOnClickListener(v -> {
                ClickHook.onViewClick(v);
                if (listener != null) {
                    // getLayoutPosition can be -1 while a layout is pending. QAFormActivity
                    // rejects positions outside its row list.
                    listener.onCardItemClick(getLayoutPosition(), answer.getAnswerID());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        public void onBindData(int position, AnswersBean data) {
            super.onBindData(position, data);
            // The background view's selected flag mirrors the answer, so rebinding after a toggle
            // updates the card.
            cardBackground.setSelected(data.isSelected());
            // The icon is loaded again on every bind. A recycled card gets its new answer's image
            // requested into the same cover view.
            Glide.with(itemView.getContext()).load(data.getIcon()).into(coverImage);
            nameView.setText(data.getName());
        }
    }

    static class TagViewHolder extends AnswerViewHolder {
        TextView titleView;

        TagViewHolder(@NonNull View itemView, OnQAItemClickListener listener) {
            super(itemView, listener);
            titleView = itemView.findViewById(R.id.item_qa_form_tag_title);
            itemView.setOnClickListener(v -> {
                ClickHook.onViewClick(v);
                if (listener != null) {
                    listener.onTagItemClick(getLayoutPosition(), answer.getAnswerID());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        public void onBindData(int position, AnswersBean data) {
            super.onBindData(position, data);
            // A tag shows its selection only through the title view's selected flag.
            titleView.setSelected(data.isSelected());
            titleView.setText(data.getName());
        }
    }

    static class OptionViewHolder extends AnswerViewHolder {

        TextView titleView;
        View selectedIndicator;

        OptionViewHolder(@NonNull View itemView, OnQAItemClickListener listener) {
            super(itemView, listener);
            titleView = itemView.findViewById(R.id.item_qa_form_option_title);
            selectedIndicator = itemView.findViewById(R.id.item_qa_form_option_selected);
            itemView.setOnClickListener(v -> {
                ClickHook.onViewClick(v);
                // The null check covers only the callback; the analytics call below runs on every
                // tap.
                if (listener != null)
                    listener.onOptionItemClick(getLayoutPosition(), answer.getAnswerID());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        public void onBindData(int position, AnswersBean data) {
            super.onBindData(position, data);
            // An option shows its selection twice: the indicator's visibility and the title's
            // selected flag.
            selectedIndicator.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
            titleView.setSelected(data.isSelected());
            titleView.setText(data.getName());
        }
    }
}
