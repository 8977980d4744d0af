/*
 * Creates and binds the rows of an upload list that is split into sections, choosing among six row
 * view types, each with its own holder and layout binding. The inflater and context come from the
 * RecyclerView in onAttachedToRecyclerView and are cleared on detach, so holders can be created
 * only while the adapter is attached. Each new holder receives whatever click listener the adapter
 * holds at that moment. Attach, detach and recycle callbacks are passed on to any holder that is a
 * BaseViewHolder.
 */
package com.bralalix.newstudios.transport.upload.v;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.adapter.AdapterData;
import com.bralalix.newstudios.viewholder.BaseViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.adapter.SegmentAdapter;
import com.ns.module.common.databinding.ItemUploadDoingEditLayoutBinding;
import com.ns.module.common.databinding.ItemUploadDoingLayoutBinding;
import com.ns.module.common.databinding.ItemUploadDoneEditLayoutBinding;
import com.ns.module.common.databinding.ItemUploadDoneLayoutBinding;
import com.ns.module.common.databinding.ItemUploadTopTitleEditLayoutBinding;
import com.ns.module.common.databinding.ItemUploadTopTitleLayoutBinding;
import com.bralalix.newstudios.transport.upload.v.holder.BaseUploadHolder;
import com.bralalix.newstudios.transport.upload.v.holder.OnUploadItemClickListener;
import com.bralalix.newstudios.transport.upload.v.holder.UploadDoingEditHolder;
import com.bralalix.newstudios.transport.upload.v.holder.UploadDoingHolder;
import com.bralalix.newstudios.transport.upload.v.holder.UploadDoingTopTitleEditHolder;
import com.bralalix.newstudios.transport.upload.v.holder.UploadDoingTopTitleHolder;
import com.bralalix.newstudios.transport.upload.v.holder.UploadDoneEditHolder;
import com.bralalix.newstudios.transport.upload.v.holder.UploadDoneHolder;

import org.jetbrains.annotations.NotNull;

public class UploadListAdapter extends SegmentAdapter {
    /**
     * Type ids start above 100. Only the six row types from TOP_TITLE_TYPE onward have a case in
     * onCreateViewHolder.
     */
    protected static final int BASE_TYPE = 100;
    public static final int SEGMENT_DOING_TYPE = BASE_TYPE + 1; // 正在上传的list
    public static final int SEGMENT_DONE_TYPE = BASE_TYPE + 2; // 已经上传完成的list

    /**
     * Row view types. UploadListDecoration switches on these same values to decide where dividers
     * go.
     */
    public static final int TOP_TITLE_TYPE = BASE_TYPE + 3;
    public static final int TOP_TITLE_EDIT_TYPE = BASE_TYPE + 4;
    public static final int DOING_TYPE = BASE_TYPE + 5;
    public static final int DOING_EDIT_TYPE = BASE_TYPE + 6;
    public static final int DONE_TYPE = BASE_TYPE + 7;
    public static final int DONE_EDIT_TYPE = BASE_TYPE + 8;

    /**
     * Valid only between attach and detach, and onCreateViewHolder depends on it.
     */
    protected LayoutInflater inflater;
    protected OnUploadItemClickListener itemClickListener;
    protected Context context;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.context = recyclerView.getContext();
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // If the holder does not implement OnHolderBindDataListener, or the row's payload is null,
        // the holder keeps whatever it showed before, which for a recycled holder is the previous
        // row's content.
        AdapterData<?> data = items.get(position);
        if (holder instanceof OnHolderBindDataListener) {
            OnHolderBindDataListener binder = (OnHolderBindDataListener) holder;
            if (data.getData() != null) {
                binder.onBindData(position, data.getData());
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any view type outside the six cases, which leads to the
        // IllegalArgumentException below instead of a returned holder.
        BaseUploadHolder<?> holder = null;
        switch (viewType) {
            case TOP_TITLE_TYPE:
                holder = new UploadDoingTopTitleHolder(ItemUploadTopTitleLayoutBinding.inflate(inflater, parent, false));
                break;
            case TOP_TITLE_EDIT_TYPE:
                holder = new UploadDoingTopTitleEditHolder(ItemUploadTopTitleEditLayoutBinding.inflate(inflater, parent, false));
                break;
            case DOING_TYPE:
                holder = new UploadDoingHolder(ItemUploadDoingLayoutBinding.inflate(inflater, parent, false));
                break;
            case DOING_EDIT_TYPE:
                holder = new UploadDoingEditHolder(ItemUploadDoingEditLayoutBinding.inflate(inflater, parent, false));
                break;
            case DONE_TYPE:
                holder = new UploadDoneHolder(ItemUploadDoneLayoutBinding.inflate(inflater, parent, false));
                break;
            case DONE_EDIT_TYPE:
                holder = new UploadDoneEditHolder(ItemUploadDoneEditLayoutBinding.inflate(inflater, parent, false));
                break;
        }

        if (holder == null) {
            throw new IllegalArgumentException("没有找到对应的holder type，请检查type");
        } else {
            // The listener is handed over only once, here, and the holder keeps this reference
            // even if the adapter's listener changes later.
            holder.setClickListener(itemClickListener);
            return holder;
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NotNull RecyclerView recyclerView) {
        // Clearing these means the adapter keeps no reference to the detached RecyclerView's
        // context; a later attach sets them again.
        context = null;
        inflater = null;
    }

    @Override
    public void onViewAttachedToWindow(
            @NonNull
            RecyclerView.ViewHolder holder) {
        // Only BaseViewHolder subclasses get lifecycle calls; other holders receive no notice.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onViewAttached();
        }
    }

    @Override
    public void onViewDetachedFromWindow(
            @NonNull
            RecyclerView.ViewHolder holder) {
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
     * Only holders created after this call get the new listener, because onCreateViewHolder copies
     * it into each holder when that holder is made.
     */
    public void setItemClickListener(OnUploadItemClickListener clickListener) {
        itemClickListener = clickListener;
    }
}
