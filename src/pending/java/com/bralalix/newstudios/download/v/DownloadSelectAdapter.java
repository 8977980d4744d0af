/*
 * Adapts selectable download entries to a RecyclerView, using either a grid or a linear item
 * layout chosen from the type each AdapterData carries. Each new holder receives the select
 * listener current at its creation. The listener's onSelect takes a position and a
 * DownloadVideoBean.
 */
package com.bralalix.newstudios.download.v;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralalix.newstudios.adapter.AbstractRecyclerAdapter;
import com.ns.module.common.adapter.AdapterData;
import com.bralalix.newstudios.bean.DownloadVideoBean;
import com.bralalix.newstudios.databinding.DownloadSelectDialogItemBinding;
import com.bralalix.newstudios.databinding.DownloadSelectViewFromPlayerItemBinding;
import com.bralalix.newstudios.download.v.holder.DownloadSelectGridItemHolder;
import com.bralalix.newstudios.download.v.holder.DownloadSelectLinearItemHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;

public class DownloadSelectAdapter extends AbstractRecyclerAdapter<AdapterData<?>> {

    private static final int BASE_TYPE = 100;
    public static final int GRID_TYPE = BASE_TYPE + 1;
    public static final int LINEAR_TYPE = BASE_TYPE + 2;
    /**
     * Public and read only at holder creation, so holders created before setOnSelectListener keep
     * whatever value was set at that time.
     */
    public OnDownloadSelectListener listener;

    public void setOnSelectListener(OnDownloadSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from each item's getType, so an item must carry GRID_TYPE (101) or
        // LINEAR_TYPE (102), or onCreateViewHolder throws.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdapterData<?> adapterItem = items.get(position);
        if (holder instanceof OnHolderBindDataListener) {
            OnHolderBindDataListener onHolderBindDataListener = (OnHolderBindDataListener) holder;
            // An item whose data is null is not bound.
            if (adapterItem.getData() == null) {
                return;
            }
            onHolderBindDataListener.onBindData(position, adapterItem.getData());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == GRID_TYPE) {
            // context is inherited from AbstractRecyclerAdapter, and LayoutInflater.from needs it
            // to be non-null at this point.
            DownloadSelectGridItemHolder holder = new DownloadSelectGridItemHolder(DownloadSelectDialogItemBinding.inflate(LayoutInflater.from(context), parent, false));
            holder.setSelectListener(listener);
            return holder;
        } else if (viewType == LINEAR_TYPE) {
            DownloadSelectLinearItemHolder holder = new DownloadSelectLinearItemHolder(DownloadSelectViewFromPlayerItemBinding.inflate(LayoutInflater.from(context), parent, false));
            holder.setSelectListener(listener);
            return holder;
        } else {
            throw new IllegalArgumentException("没有找到对应的holder type，请检查type");
        }
    }

    public interface OnDownloadSelectListener {
        void onSelect(int position, DownloadVideoBean bean);
    }
}
