/*
 * Supplies draft rows to a RecyclerView, using each item's AdapterData type as its view type and
 * building a DraftItemViewHolder for DRAFT_TYPE. The inflater is taken from the RecyclerView when
 * the adapter is attached and dropped when it is detached, so holders can only be created while
 * attached. The click listener is handed to each holder when the holder is created.
 */
package com.bralalix.newstudios.draft;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.adapter.AbstractRecyclerAdapter;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.databinding.ItemDraftLayoutBinding;

import org.jetbrains.annotations.NotNull;

public class DraftListAdapter extends AbstractRecyclerAdapter<AdapterData<?>> {

    private static final int BASE_TYPE = 100;
    /**
     * Equals 101, and it is the only type onCreateViewHolder accepts.
     */
    public static final int DRAFT_TYPE = BASE_TYPE + 1;

    private OnDraftItemClickListener itemClickListener;

    private LayoutInflater inflater;

    private Context context;

    /**
     * Holders created before this call keep the listener they were given when they were built.
     */
    public void setOnDraftItemClickListener(OnDraftItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        AdapterData<?> item = items.get(position);
        return item.getType();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull @NotNull RecyclerView recyclerView) {
        this.context = recyclerView.getContext();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        AdapterData<?> item = items.get(position);
        // Holders that do not implement the bind interface, and items with null data, are left
        // unbound.
        if (holder instanceof OnHolderBindDataListener) {
            OnHolderBindDataListener<?> bindHolder = (OnHolderBindDataListener<?>) holder;
            if (item.getData() != null) {
                ((OnHolderBindDataListener) bindHolder).onBindData(position, item.getData());
            }
        }
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case DRAFT_TYPE:
                ItemDraftLayoutBinding binding = ItemDraftLayoutBinding.inflate(inflater, parent, false);
                DraftItemViewHolder holder = new DraftItemViewHolder(binding);
                holder.setClickListener(itemClickListener);
                return holder;

            default:
                // Any type other than DRAFT_TYPE throws here, so every item must carry that type.
                throw new IllegalArgumentException("没有找到对应的holder type，请检查type");
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NotNull RecyclerView recyclerView) {
        // Cleared on detach, so onCreateViewHolder has no inflater until the adapter is attached
        // again.
        this.context = null;
        this.inflater = null;
    }

    public interface OnDraftItemClickListener {
        void onDraftClick(long draftId, String filePath, boolean fileExist);
    }
}
