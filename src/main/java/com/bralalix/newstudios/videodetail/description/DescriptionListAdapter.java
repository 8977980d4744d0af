/*
 * Keeps a flat list of AdapterData entries and turns each entry's type into an article row, a
 * bookmark row or an empty row. appendItems and replaceItems change that list in place and send
 * the matching RecyclerView notification. Binding passes each entry's payload only to holders that
 * implement OnHolderBindDataListener.
 */
package com.bralalix.newstudios.videodetail.description;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.adapter.AbstractRecyclerAdapter;
import com.ns.module.common.adapter.AdapterData;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.bralalix.newstudios.databinding.ItemArticleDetailV2ArticleItemBinding;
import com.bralalix.newstudios.databinding.ItemArticleDetailV2BookmarkItemBinding;
import com.bralalix.newstudios.viewholder.ArticleDetailV2ArticleViewHolder;
import com.bralalix.newstudios.viewholder.ArticleDetailV2BookmarkViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述页列表适配器，负责文章与书签条目的 ViewHolder 创建与数据绑定。
 */
class DescriptionListAdapter extends AbstractRecyclerAdapter<AdapterData<?>> {

    /**条目点击事件，传给 onCreateViewHolder 中创建的 ViewHolder**/
    private final OnHolderItemClickListener itemClickListener;

    DescriptionListAdapter(OnHolderItemClickListener listener) {
        this.itemClickListener = listener;
        setData(new ArrayList<>());
    }

    /**
     * 追加新的数据集合并刷新列表，自动跳过空集合以避免无意义的刷新。
     *
     * @param newItems 新增的数据模型列表
     */
    void appendItems(List<AdapterData<?>> newItems) {
        if (newItems == null || newItems.isEmpty()) {
            return;
        }
        // The insert range starts at the old size: with 3 rows and 2 new entries,
        // notifyItemRangeInserted(3, 2) announces positions 3 and 4.
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    /**
     * Returns the live list, not a copy, so edits made through it send no notification and the
     * caller must refresh the view.
     */
    List<AdapterData<?>> getItems() {
        return items;
    }

    /**
     * 用新的数据集合替换当前列表并刷新。
     * @param newItems 新的数据模型列表
     */
    void replaceItems(List<AdapterData<?>> newItems) {
        // A null argument leaves the list empty; the whole list is redrawn because old and new
        // contents are never compared.
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list, or holding a null entry, fall back to the base adapter's
        // type instead of throwing.
        if (items == null || position < 0 || position >= items.size() || items.get(position) == null) {
            return super.getItemViewType(position);
        }
        return items.get(position).getType();
    }

    /**
     * 将对应位置的数据模型绑定到 ViewHolder，供具体 ViewHolder 自行展示与交互。
     *
     * @param holder   对应位置的 ViewHolder
     * @param position 数据索引位置
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return;
        }
        AdapterData<?> adapterData = items.get(position);
        // The unchecked cast relies on the holder created for this entry's type matching the
        // payload stored at this position.
        if (holder instanceof OnHolderBindDataListener) {
            ((OnHolderBindDataListener<Object>)holder).onBindData(position,adapterData.getData());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses VideoDetailContentAdapter's codes, so only entries typed VIDEO_LIST (504) or
        // OTHER_BOOKMARK_LIST (602) get a real row, and both kinds share one click listener.
        if (viewType == VideoDetailContentAdapter.VIDEO_LIST) {
            return new ArticleDetailV2ArticleViewHolder(ItemArticleDetailV2ArticleItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), itemClickListener);
        }
        if (viewType == VideoDetailContentAdapter.OTHER_BOOKMARK_LIST) {
            return new ArticleDetailV2BookmarkViewHolder(ItemArticleDetailV2BookmarkItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), itemClickListener);
        }
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the bare
        // View shows nothing and is never bound.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

}
