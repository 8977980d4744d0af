/*
 * Lists videos to pick for download, laying each row out as a grid cell or a linear row according
 * to the type carried by its `AdapterData` entry. Each holder gets the `OnDownloadSelectListener`
 * when it is created, so a selection is reported with its position and `DownloadVideoBean`.
 * Binding works as in `DownloadListAdapter`: data that is not null goes to holders implementing
 * `OnHolderBindDataListener`.
 */
package com.bralalix.newstudios.transport.download.v;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.adapter.AbstractRecyclerAdapter;
import com.ns.module.common.adapter.AdapterData;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.DownloadVideoBean;
import com.ns.module.common.databinding.DownloadSelectDialogItemBinding;
import com.ns.module.common.databinding.DownloadSelectViewFromPlayerItemBinding;
import com.bralalix.newstudios.transport.download.v.holder.DownloadSelectGridItemHolder;
import com.bralalix.newstudios.transport.download.v.holder.DownloadSelectLinearItemHolder;

public class DownloadSelectAdapter extends AbstractRecyclerAdapter<AdapterData<?>> {
    private static final int BASE_TYPE = 100;
    public static final int GRID_TYPE = BASE_TYPE + 1;
    public static final int LINEAR_TYPE = BASE_TYPE + 2;
    /**
     * Read only when holders are created, so `setListener` has to be called before the list is
     * first laid out for every row to report selections.
     */
    public DownloadSelectAdapter.OnDownloadSelectListener listener;

    public void setListener(DownloadSelectAdapter.OnDownloadSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The stored type decides the layout, and entries must carry `GRID_TYPE` (101) or
        // `LINEAR_TYPE` (102), otherwise `onCreateViewHolder` throws.
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == GRID_TYPE) {
            DownloadSelectGridItemHolder gridItemHolder = new DownloadSelectGridItemHolder(DownloadSelectDialogItemBinding
                    .inflate(LayoutInflater.from(context), parent, false));
            gridItemHolder.setSelectListener(listener);
            holder = gridItemHolder;
        } else if (viewType == LINEAR_TYPE) {
            DownloadSelectLinearItemHolder linearItemHolder = new DownloadSelectLinearItemHolder(DownloadSelectViewFromPlayerItemBinding
                    .inflate(LayoutInflater.from(context), parent, false));
            linearItemHolder.setSelectListener(listener);
            holder = linearItemHolder;
        }

        if (holder == null) {
            throw new IllegalArgumentException("没有找到对应的holder type，请检查type");
        }
        return holder;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Entries with null data are skipped, so a reused holder keeps its previous content.
        AdapterData<?> data = items.get(position);
        if (holder instanceof OnHolderBindDataListener) {
            OnHolderBindDataListener<Object> bindDataListener = (OnHolderBindDataListener) holder;
            if (data.getData() != null) {
                bindDataListener.onBindData(position, data.getData());
            }
        }
    }

    /**
     * Reports the tapped position together with the video bean behind that row.
     */
    public interface OnDownloadSelectListener {
        void onSelect(int pos, DownloadVideoBean bean);
    }
}
