/*
 * Builds the private videos list from AdapterData items, where each item's type picks the view
 * holder. Type PRIVATE_TOP gives the storage space header and PRIVATE_VIDEO_LIST gives a video
 * card. Click and long-click listeners stored here are handed to each holder when it is created.
 */
package com.bralalix.newstudios.userinfo.privates;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.adapter.AbstractRecyclerAdapter;
import com.ns.module.common.adapter.AdapterData;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.databinding.ItemPrivateTopLayoutBinding;
import com.bralalix.newstudios.databinding.ItemVideoCardPrivateLayoutBinding;
import com.bralalix.newstudios.viewholder.BaseCardViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderItemClickListener;
import com.bralalix.newstudios.viewholder.OnHolderItemLongClickListener;

public class PrivateAdapter extends AbstractRecyclerAdapter<AdapterData<?>> {

    /**
     * View type ids are offset from 200, and getItemViewType returns an item's type unchanged, so
     * items must carry one of these two values or onCreateViewHolder throws.
     */
    public static final int BASE_TYPE = 200;
    public static final int PRIVATE_TOP = BASE_TYPE + 1;
    public static final int PRIVATE_VIDEO_LIST = BASE_TYPE + 2;

    private OnHolderItemLongClickListener longClickListener;

    public OnHolderItemClickListener itemClickListener;

    public void setItemClickListener(OnHolderItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public void setLongClickListener(OnHolderItemLongClickListener longClickListener){
        this.longClickListener = longClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdapterData<?> data = items.get(position);
        if (holder instanceof OnHolderBindDataListener) {
            @SuppressWarnings("unchecked") OnHolderBindDataListener<Object> listener = (OnHolderBindDataListener<Object>) holder;
            // Items with null payload keep whatever the recycled holder showed last, because
            // binding is skipped entirely.
            if (data.getData() == null) return;
            listener.onBindData(position, data.getData());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseCardViewHolder holder = null;
        if (viewType == PRIVATE_VIDEO_LIST) {
            holder = new PrivateVideoCardHolder(ItemVideoCardPrivateLayoutBinding.inflate(LayoutInflater.from(context),parent,false));
        } else if (viewType == PRIVATE_TOP) {
            holder = new PrivateTopViewHolder(ItemPrivateTopLayoutBinding.inflate(LayoutInflater.from(context),parent,false));
        }
        // Reached for any view type other than 201 or 202.
        if (holder == null) throw new IllegalArgumentException("没有找到对应的holder type，请检查type");
        // Listeners are copied into the holder only here, so setters called after holders exist do
        // not reach those holders.
        holder.setItemClickListener(itemClickListener);
        holder.setItemLongClickListener(longClickListener);
        return holder;
    }
}
