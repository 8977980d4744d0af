/*
 * Shows a list of AdapterItem wrappers in a bottom panel, where each item's type picks the holder
 * and only NORMAL_ITEM rows are supported. onCreateViewHolder inflates the row with the inflater
 * that the base class sets on attach and hands the current click listener to each new holder.
 * onBindViewHolder passes the wrapped BottomShowItem to the holder, which fills the title and
 * icons and reports clicks back through that listener.
 */
package com.bralalix.newstudios.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bean.BottomShowItem;
import com.bralalix.newstudios.viewholder.BaseViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;

/**
 * 通用的底部显示Adapter
 */
public class BottomShowAdapter extends AbstractRecyclerAdapter<AdapterItem<?>> {
    public static final int BASE_TYPE = 1;
    /**
     * Equals 3; any item with another type makes onCreateViewHolder throw.
     */
    public static final int NORMAL_ITEM = BASE_TYPE + 2;//普通类型的单个选项

    public interface OnBottomShowItemClickListener {
        void onItemClick(BottomShowItem<?> item);
    }

    /**
     * Read only when a holder is created, so holders built earlier keep the listener they were
     * given, and a later set does not reach them.
     */
    private OnBottomShowItemClickListener clickListener;

    public void setOnItemClickListener(OnBottomShowItemClickListener listener){
        this.clickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike getItemCount, this assumes items has been set.
        return items.get(position).getType();
    }

    /**
     * Items whose data is null are not bound, so a reused holder keeps showing what it showed
     * before.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdapterItem<?> adapterItem = items.get(position);

        if (holder instanceof OnHolderBindDataListener) {
            OnHolderBindDataListener viewHolder = (OnHolderBindDataListener) holder;
            if (adapterItem.getData() != null)
                viewHolder.onBindData(position, adapterItem.getData());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any type other than NORMAL_ITEM, which triggers the exception below.
        BaseViewHolder holder = null;
        switch (viewType) {
            case NORMAL_ITEM:
                View normalView = inflater.inflate(R.layout.item_bottom_show_normal, parent, false);
                holder = new NormalViewHolder(normalView, clickListener);
                break;
        }
        if (holder == null)
            throw new IllegalArgumentException("没有找到对应的holder type，请检查type");
        return holder;
    }

    static class NormalViewHolder extends BaseViewHolder implements
            OnHolderBindDataListener<BottomShowItem<?>> {
        /**
         * The item from the last bind; a click reports this one, so it is null if no bind has
         * happened yet.
         */
        private BottomShowItem<?> item;
        private OnBottomShowItemClickListener clickListener;

        /**
         * These views are assigned by the matching ViewBinding class, which requires each id to
         * exist in the inflated layout.
         */
        @BindView(R.id.item_bottom_show_normal_title)
        TextView titleView;
        @BindView(R.id.item_bottom_show_normal_top_end_icon)
        View topEndIcon;
        @BindView(R.id.item_bottom_show_normal_end_icon)
        View endIcon;

        NormalViewHolder(View itemView, OnBottomShowItemClickListener listener) {
            super(itemView);
            this.clickListener = listener;
        }

        @Override
        public void onBindData(int position, BottomShowItem<?> item) {
            this.item = item;

            titleView.setText(item.getText());
            titleView.setSelected(item.isSelected());

            // GONE rather than INVISIBLE, so a hidden icon takes no space in the row.
            topEndIcon.setVisibility(item.isNeedShowTopEndIcon() ? View.VISIBLE : View.GONE);
            endIcon.setVisibility(item.isNeedShowEndIcon()?View.VISIBLE:View.GONE);
        }

        /**
         * Reached through the click listener that the binding puts on the whole row layout.
         */
        @OnClick(R.id.item_bottom_show_normal_layout)
        void onItemClick(){
            clickListener.onItemClick(item);
        }
    }
}
