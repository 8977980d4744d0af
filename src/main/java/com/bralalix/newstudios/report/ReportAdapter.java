/*
 * Renders the report screen's rows, choosing a layout and a holder from each row's AdapterData
 * type. getItemViewType returns the stored type, onCreateViewHolder maps it to a holder, and
 * onBindViewHolder passes the row's data to holders that implement OnHolderBindDataListener. User
 * actions go back through ReportListener as reason taps, text edits and switch toggles. Holders
 * capture the listener when they are created, so setListener has to run before the adapter creates
 * any rows.
 */
package com.bralalix.newstudios.report;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.adapter.AbstractRecyclerAdapter;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.BaseViewHolder;
import com.bralalix.newstudios.viewholder.ItemPlaceHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.ReportInputBean;
import com.ns.module.common.bean.ReportReasonInfo;
import com.ns.module.common.bean.ReportTitleInfo;
import com.bralalix.newstudios.R;

class ReportAdapter extends AbstractRecyclerAdapter<AdapterData<?>> {

    /**
     * 类似 您正在举报  标题: 美女热舞
     */
    static final int VIDEO_TITLE_TYPE = 1;
    /**
     * 评论举报的标题，和 VIDEO_TITLE_TYPE 共用标题布局
     */
    static final int COMMENT_TITLE_TYPE = 2;
    /**
     * 分割标题类似于 ：
     * 请选择
     */
    static final int SECOND_TITLE_TYPE = 3;
    /**
     * 举报的各个原因的列表
     */
    static final int REASON_TYPE = 4;

    /**
     * 对于原因的文本输入
     */
    static final int INPUT_COMMIT_TYPE = 5;

    /**
     * 创意团队是否附带近期消息
     */
    static final int GROUP_EVIDENCE_TYPE = 6;

    /**
     * Callbacks into the hosting screen; onReasonSelected receives the tapped row's layout
     * position.
     */
    interface ReportListener {
        void onReasonSelected(int position);

        void onExtraReasonChanged(String content);

        void onIncludeRecentChanged(boolean include);
    }

    private ReportListener listener;

    void setListener(ReportListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own type becomes the view type, so rows of the same type share recycled
        // holders.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final AdapterData<?> data = items.get(position);
        // Holders that do not implement the bind interface, and rows whose data is null such as
        // the divider, keep their views as inflated.
        if (holder instanceof OnHolderBindDataListener) {
            OnHolderBindDataListener onHolderBindDataListener = (OnHolderBindDataListener) holder;
            Object realData = data.getData();
            if (realData != null) {
                onHolderBindDataListener.onBindData(position, realData);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIDEO_TITLE_TYPE:
            case COMMENT_TITLE_TYPE: {
                final View view = layoutInflater.inflate(R.layout.item_report_title, parent, false);
                holder = new TitleViewHolder(view);
                break;
            }
            case SECOND_TITLE_TYPE: {
                final View view = layoutInflater.inflate(R.layout.item_report_second_title, parent, false);
                holder = new ItemPlaceHolder(view);
                break;
            }
            case REASON_TYPE: {
                final View view = layoutInflater.inflate(R.layout.item_report_reason, parent, false);
                holder = new ReasonViewHolder(view, listener);
                break;
            }

            case INPUT_COMMIT_TYPE:{
                final View view = layoutInflater.inflate(R.layout.item_report_input, parent, false);
                holder = new InputViewHolder(view, listener);
                break;
            }
            case GROUP_EVIDENCE_TYPE:{
                final View view = layoutInflater.inflate(R.layout.item_group_report_evidence, parent, false);
                holder = new SwitchViewHolder(view, listener);
                break;
            }
        }
        // A type outside the mapped constants ends here and fails at once instead of returning a
        // null holder.
        if (holder == null) {
            throw new IllegalArgumentException("没有找到对应的holder type，请检查type");
        }
        return holder;
    }


    static class TitleViewHolder extends BaseViewHolder implements OnHolderBindDataListener<ReportTitleInfo> {

        TextView prefixView;
        TextView titleView;

        TitleViewHolder(View itemView) {
            super(itemView);
            prefixView = itemView.findViewById(R.id.item_report_title_prefix);
            titleView = itemView.findViewById(R.id.item_report_title_title);
        }

        @Override
        public void onBindData(int position, ReportTitleInfo data) {
            prefixView.setText(data.getPrefix());
            // The content is parsed as HTML, so markup in the resource title shows as styled text.
            titleView.setText(Html.fromHtml(data.getContent()));
        }
    }

    static class ReasonViewHolder extends BaseViewHolder implements OnHolderBindDataListener<ReportReasonInfo> {

        ImageView stateView;
        TextView reasonTitleView;

        ReasonViewHolder(View itemView, final ReportListener listener) {
            super(itemView);
            stateView = itemView.findViewById(R.id.item_report_reason_state);
            reasonTitleView = itemView.findViewById(R.id.item_report_reason_title);
            // getLayoutPosition gives the row's current place at the moment of the tap, not the
            // position it had when it was bound.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onReasonSelected(getLayoutPosition());
                }
            });
        }

        @Override
        public void onBindData(int position, ReportReasonInfo data) {
            stateView.setSelected(data.isSelected());
            reasonTitleView.setText(data.getTitle());
        }
    }

    static class InputViewHolder extends BaseViewHolder implements OnHolderBindDataListener<ReportInputBean> {

        EditText editView;

        InputViewHolder(View itemView, final ReportListener listener) {
            super(itemView);
            editView = itemView.findViewById(R.id.item_report_input_edit);
            // Each edit, including clearing the field, sends the full text to the listener.
            // Binding changes only the hint, never the text.
            editView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (listener != null) {
                        listener.onExtraReasonChanged(s.toString());
                    }
                }
            });
        }

        @Override
        public void onBindData(int position, ReportInputBean data) {
            editView.setHint(data.getHint());
        }
    }

    /**
     * Not a bind listener, so onBindViewHolder never writes the row's data into it.
     */
    static class SwitchViewHolder extends RecyclerView.ViewHolder{

        SwitchViewHolder(View itemView, final ReportListener listener) {
            super(itemView);
            final SwitchCompat stateView = itemView.findViewById(R.id.include_recent_messages);
            stateView.setOnCheckedChangeListener((v,checked)->{
                if (listener != null) {
                    listener.onIncludeRecentChanged(checked);
                }
            });
            // Tapping anywhere on the row flips the switch, which fires the checked-change
            // listener above and updates the host.
            itemView.setOnClickListener(v->{
                stateView.setChecked(!stateView.isChecked());
            });

        }
    }
}
