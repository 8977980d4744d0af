/*
 * Builds the download list screen, whose rows are title rows, in-progress rows and finished rows,
 * each with a normal and an edit variant. `onCreateViewHolder` maps a view type to its holder and
 * layout binding and hands each holder the click listener. `onBindViewHolder` passes the inherited
 * `items` entry's data to any holder that accepts it through `OnHolderBindDataListener`. Holders
 * are inflated with an inflater that exists only between `onAttachedToRecyclerView` and
 * `onDetachedFromRecyclerView`. Attach, detach and recycle events are forwarded to holders that
 * extend `BaseViewHolder`.
 */
package com.bralalix.newstudios.transport.download.v;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.adapter.AdapterData;
import com.bralalix.newstudios.viewholder.BaseViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.adapter.SegmentAdapter;
import com.ns.module.common.databinding.ItemDownloadDoingEditLayoutBinding;
import com.ns.module.common.databinding.ItemDownloadDoingLayoutBinding;
import com.ns.module.common.databinding.ItemDownloadDoneEditLayoutBinding;
import com.ns.module.common.databinding.ItemDownloadDoneLayoutBinding;
import com.ns.module.common.databinding.ItemDownloadTopTitleEditLayoutBinding;
import com.ns.module.common.databinding.ItemDownloadTopTitleLayoutBinding;
import com.bralalix.newstudios.transport.download.v.holder.BaseDownloadHolder;
import com.bralalix.newstudios.transport.download.v.holder.DownloadDoingEditHolder;
import com.bralalix.newstudios.transport.download.v.holder.DownloadDoingHolder;
import com.bralalix.newstudios.transport.download.v.holder.DownloadDoneEditHolder;
import com.bralalix.newstudios.transport.download.v.holder.DownloadDoneHolder;
import com.bralalix.newstudios.transport.download.v.holder.DownloadTopTitleEditHolder;
import com.bralalix.newstudios.transport.download.v.holder.DownloadTopTitleHolder;
import com.bralalix.newstudios.transport.download.v.holder.OnDownloadItemClickListener;

import org.jetbrains.annotations.NotNull;

public class DownloadListAdapter extends SegmentAdapter {
    /**
     * Both are filled in on attach and cleared on detach, so they are only valid while the adapter
     * is attached to a RecyclerView.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Copied into each holder when it is created, so changing it affects only holders made
     * afterwards.
     */
    private OnDownloadItemClickListener itemClickListener;

    /**
     * The types run from 101 to 108. `DownloadListDecoration` also switches on them, so
     * renumbering one changes both classes.
     */
    private static final int BASE_TYPE = 100;
    public static final int SEGMENT_DOING_TYPE = BASE_TYPE + 1;
    public static final int SEGMENT_DONE_TYPE = BASE_TYPE + 2;
    public static final int TOP_TITLE_TYPE = BASE_TYPE + 3;
    public static final int TOP_TITLE_EDIT_TYPE = BASE_TYPE + 4;
    public static final int DOING_TYPE = BASE_TYPE + 5;
    public static final int DOING_EDIT_TYPE = BASE_TYPE + 6;
    public static final int DONE_TYPE = BASE_TYPE + 7;
    public static final int DONE_EDIT_TYPE = BASE_TYPE + 8;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the six row types 103 to 108 get a holder; the segment types 101 and 102, or any
        // other value, leave this null and end in the exception below.
        BaseDownloadHolder holder = null;
        switch (viewType) {
            case TOP_TITLE_TYPE:
                holder = new DownloadTopTitleHolder(ItemDownloadTopTitleLayoutBinding.inflateAttached(inflater, parent, false));
                break;
            case TOP_TITLE_EDIT_TYPE:
                holder = new DownloadTopTitleEditHolder(ItemDownloadTopTitleEditLayoutBinding.inflateAttached(inflater, parent, false));
                break;
            case DOING_TYPE:
                holder = new DownloadDoingHolder(ItemDownloadDoingLayoutBinding.inflateAttached(inflater, parent, false));
                break;
            case DOING_EDIT_TYPE:
                holder = new DownloadDoingEditHolder(ItemDownloadDoingEditLayoutBinding.inflateAttached(inflater, parent, false));
                break;
            case DONE_TYPE:
                holder = new DownloadDoneHolder(ItemDownloadDoneLayoutBinding.inflateAttached(inflater, parent, false));
                break;
            case DONE_EDIT_TYPE:
                holder = new DownloadDoneEditHolder(ItemDownloadDoneEditLayoutBinding.inflateAttached(inflater, parent, false));
                break;
            default:
                break;
        }
        if (holder == null) {
            throw new IllegalArgumentException("没有找到对应的holder type，请检查type");
        }
        // Every holder built here is given the current listener, which may be null if
        // `setItemClickListener` has not been called yet.
        holder.setClickListener(itemClickListener);
        return holder;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders that do not implement `OnHolderBindDataListener`, and entries whose data is
        // null, are not bound, and the holder keeps whatever it showed before.
        AdapterData<?> data = items.get(position);
        if (holder instanceof OnHolderBindDataListener) {
            // The cast is raw, so a mismatch between a holder's expected data type and the entry's
            // data only fails inside `onBindData`.
            OnHolderBindDataListener<Object> bindDataListener = (OnHolderBindDataListener) holder;
            if (data.getData() != null) {
                bindDataListener.onBindData(position, data.getData());
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Inflating with the RecyclerView's own context gives rows that context's theme.
        context = recyclerView.getContext();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onDetachedFromRecyclerView(@NotNull RecyclerView recyclerView) {
        // Released on detach; creating a holder after this point would pass a null inflater to the
        // bindings.
        context = null;
        inflater = null;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Only `BaseViewHolder` subclasses receive the window and recycle events; other holders
        // are skipped silently.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onViewAttached();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onViewDetached();
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onViewRecycled();
        }
    }

    /**
     * Must be called before rows are created for all holders to get it, because the listener is
     * handed out only at creation.
     */
    public void setItemClickListener(OnDownloadItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
