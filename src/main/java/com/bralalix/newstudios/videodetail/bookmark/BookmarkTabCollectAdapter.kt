/*
 * Turns a list of typed entries into RecyclerView rows: bookmark folders, a "no more" footer and
 * an empty-state row. Each entry's getType() picks the row kind in getItemViewType, and
 * onCreateViewHolder builds the matching holder. onBindViewHolder then passes the entry's
 * getData() to any holder that accepts bound data. Inflation uses a context captured when the
 * adapter is attached to a RecyclerView and cleared on detach. Window attach, detach and recycle
 * events are forwarded to holders that extend BaseViewHolder.
 */
package com.bralalix.newstudios.videodetail.bookmark

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.ItemPlaceHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.databinding.BookmarkTabCollectNoMoreBinding
import com.ns.module.common.databinding.ItemBookmarkTabCollectBinding
import com.ns.module.common.databinding.ItemBookmarkTabCollectEmptyBinding

class BookmarkTabCollectAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {
    companion object {
        /**
         * The row types are 101, 102 and 103. Every entry's getType() must return one of them.
         */
        private const val BASE_TYPE = 100

        /** 收藏 */
        const val BOOKMARK_COLLECT = BASE_TYPE + 1

        /** 没有更多 */
        const val NO_MORE = BASE_TYPE + 2

        /** 空状态 */
        const val EMPTY_STATE = BASE_TYPE + 3
    }
    /**
     * This is handed to each collect holder when it is created. Setting it later only reaches
     * holders created after that.
     */
    private var itemClickListener: OnBookmarkItemClickListener? = null
    private var context: Context? = null

    /**
     * 设置 bookmark item 点击事件监听
     */
    fun setOnBookmarkItemClickListener(l: OnBookmarkItemClickListener) {
        itemClickListener = l
    }
    override fun getItemViewType(position: Int): Int {
        // An entry whose type is not one of the three constants makes onCreateViewHolder throw.
        return items[position].getType()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders without this interface get no data. The unchecked cast means the entry's data
        // must match the type the holder expects.
        if(holder is OnHolderBindDataListener<*>) {
            (holder as OnHolderBindDataListener<Any>)
                .onBindData(position, items[position].getData())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            BOOKMARK_COLLECT -> {
                // attachToRoot is false because RecyclerView adds the row view itself.
                val binding = ItemBookmarkTabCollectBinding.inflate(LayoutInflater.from(context),
                    parent, false
                )
                BookmarkTabCollectViewHolder(binding, itemClickListener)
            }
            NO_MORE -> {
                val viewBinding = BookmarkTabCollectNoMoreBinding.inflate(
                    LayoutInflater.from(context), parent, false)
                // The footer and the empty-state row are fixed layouts and bind nothing.
                ItemPlaceHolder(viewBinding.root)
            }
            EMPTY_STATE -> {
                val viewBinding = ItemBookmarkTabCollectEmptyBinding.inflate(
                    LayoutInflater.from(context), parent, false)
                ItemPlaceHolder(viewBinding.root)
            }
            else -> {
                // Reached only when an entry reports a type other than the three constants.
                throw IllegalArgumentException("没有找到对应的holder type，请检查type")
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Cleared so the adapter does not keep the context once it is removed from the list.
        context = null
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if(holder is BaseViewHolder) {
            holder.onViewAttached()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if(holder is BaseViewHolder) {
            holder.onViewDetached()
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if(holder is BaseViewHolder) {
            holder.onViewRecycled2()
        }
    }

    /**
     * The collect holder calls onItemClickListener with its layout position and the bookmark it
     * last bound.
     */
    interface OnBookmarkItemClickListener {
        /**
         * bookmark item 的点击事件
         * @param position item position
         */
        fun onItemClickListener(position: Int, bookmark: BookmarkBean?)

        /**
         * 创建点击的回调事件
         */
        fun onCreateClick(position: Int, bookmark: BookmarkBean?)

    }
}
