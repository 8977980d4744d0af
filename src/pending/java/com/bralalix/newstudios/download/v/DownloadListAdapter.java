/*
 * Adapts the download list to a RecyclerView, creating one holder class for each handled view-type
 * constant and passing each item's non-null data to holders that accept it. The context and
 * inflater are taken from the RecyclerView on attach and cleared on detach, so holders can only be
 * inflated while the adapter is attached. Every created holder gets the current item click
 * listener. Attach, detach and recycle events are forwarded to holders that extend BaseViewHolder.
 */
package com.bralalix.newstudios.download.v;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralalix.newstudios.adapter.SegmentAdapter;
import com.ns.module.common.adapter.AdapterData;
import com.bralalix.newstudios.databinding.ItemDownloadDoingEditLayoutBinding;
import com.bralalix.newstudios.databinding.ItemDownloadDoingLayoutBinding;
import com.bralalix.newstudios.databinding.ItemDownloadDoneEditLayoutBinding;
import com.bralalix.newstudios.databinding.ItemDownloadDoneLayoutBinding;
import com.bralalix.newstudios.databinding.ItemDownloadTopTitleEditLayoutBinding;
import com.bralalix.newstudios.databinding.ItemDownloadTopTitleLayoutBinding;
import com.bralalix.newstudios.download.v.holder.BaseDownloadHolder;
import com.bralalix.newstudios.download.v.holder.DownloadDoingEditHolder;
import com.bralalix.newstudios.download.v.holder.DownloadDoingHolder;
import com.bralalix.newstudios.download.v.holder.DownloadDoneEditHolder;
import com.bralalix.newstudios.download.v.holder.DownloadDoneHolder;
import com.bralalix.newstudios.download.v.holder.DownloadTopTitleEditHolder;
import com.bralalix.newstudios.download.v.holder.DownloadTopTitleHolder;
import com.bralalix.newstudios.download.v.holder.OnDownloadItemClickListener;
import com.bralalix.newstudios.viewholder.BaseViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;

import org.jetbrains.annotations.NotNull;

public class DownloadListAdapter extends SegmentAdapter {

    /**
     * Each constant is BASE_TYPE plus a fixed offset, e.g. DONE_EDIT_TYPE = 100 + 8 = 108;
     * DownloadListDecoration compares view types against these same values.
     */
    private static final int BASE_TYPE = 100;
    /**
     * The two segment types have no case in onCreateViewHolder, so a view type equal to either one
     * ends in the IllegalArgumentException.
     */
    public static final int SEGMENT_DOING_TYPE = BASE_TYPE + 1;
    public static final int SEGMENT_DONE_TYPE = BASE_TYPE + 2;
    public static final int TOP_TITLE_TYPE = BASE_TYPE + 3;
    public static final int TOP_TITLE_EDIT_TYPE = BASE_TYPE + 4;

    public static final int DOING_TYPE = BASE_TYPE + 5;
    public static final int DOING_EDIT_TYPE = BASE_TYPE + 6;

    public static final int DONE_TYPE = BASE_TYPE + 7;
    public static final int DONE_EDIT_TYPE = BASE_TYPE + 8;

    private Context context;

    /**
     * Set in onAttachedToRecyclerView and nulled in onDetachedFromRecyclerView; onCreateViewHolder
     * passes it to every binding it inflates.
     */
    private LayoutInflater inflater;

    /**
     * Read only when a holder is created, so holders made before setOnItemClickListener keep the
     * value that was current at their creation.
     */
    private OnDownloadItemClickListener itemClickListener;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        context = recyclerView.getContext();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // items is inherited from SegmentAdapter, and position must be a valid index into it.
        AdapterData<?> adapterItem = items.get(position);
        if (holder instanceof OnHolderBindDataListener) {
            OnHolderBindDataListener onHolderBindDataListener = (OnHolderBindDataListener) holder;
            // When an item's data is null, the holder is not bound for this position.
            if (adapterItem.getData() == null) {
                return;
            }
            onHolderBindDataListener.onBindData(position, adapterItem.getData());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseDownloadHolder holder = null;
        switch (viewType) {
            case TOP_TITLE_TYPE:
                // The title layouts use inflateAttach while the row layouts use inflateWithParent;
                // all pass false for attaching, because RecyclerView adds the item view itself.
                holder = new DownloadTopTitleHolder(ItemDownloadTopTitleLayoutBinding.inflateAttach(inflater, parent, false));
                break;
            case TOP_TITLE_EDIT_TYPE:
                holder = new DownloadTopTitleEditHolder(ItemDownloadTopTitleEditLayoutBinding.inflateAttach(inflater, parent, false));
                break;
            case DOING_TYPE:
                holder = new DownloadDoingHolder(ItemDownloadDoingLayoutBinding.inflateWithParent(inflater, parent, false));
                break;
            case DOING_EDIT_TYPE:
                holder = new DownloadDoingEditHolder(ItemDownloadDoingEditLayoutBinding.inflateWithParent(inflater, parent, false));
                break;
            case DONE_TYPE:
                holder = new DownloadDoneHolder(ItemDownloadDoneLayoutBinding.inflateWithParent(inflater, parent, false));
                break;
            case DONE_EDIT_TYPE:
                holder = new DownloadDoneEditHolder(ItemDownloadDoneEditLayoutBinding.inflateWithParent(inflater, parent, false));
                break;
        }
        // A null holder means the view type matched none of the six cases.
        if (holder != null) {
            holder.setClickListener(itemClickListener);
            return holder;
        } else {
            throw new IllegalArgumentException("没有找到对应的holder type，请检查type");
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NotNull RecyclerView recyclerView) {
        context = null;
        inflater = null;
    }

    /**
     * Lifecycle callbacks reach only BaseViewHolder subclasses; any other holder type is passed
     * over silently.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onAttach();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onDetach();
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onRecycle();
        }
    }

    /**
     * Affects only holders created after this call, since the listener is handed over in
     * onCreateViewHolder.
     */
    public void setOnItemClickListener(OnDownloadItemClickListener l) {
        itemClickListener = l;
    }
}
