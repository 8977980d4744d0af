/*
 * A RecyclerView adapter for a bookmark folder's detail list, where each item's type picks one of
 * five holder kinds and its data is handed to that holder. The listener setters only store
 * references. onCreateViewHolder hands the stored listeners to new holders, so any listener must
 * be set before holders are created. The context used for inflation is kept from attach to detach.
 * Binding goes through OnHolderBindDataListener, and an unknown type throws.
 */
package com.bralalix.newstudios.bookmark.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.BookmarkArticleBean
import com.bralalix.newstudios.databinding.ItemBookmarkDetailEmptyLayoutBinding
import com.bralalix.newstudios.databinding.ItemBookmarkDetailGridLayoutBinding
import com.bralalix.newstudios.databinding.ItemBookmarkDetailGridVoteLayoutBinding
import com.bralalix.newstudios.databinding.ItemBookmarkDetailRelateContainerBinding
import com.bralalix.newstudios.databinding.ItemBookmarkDetailRelateTabBinding
import com.bralalix.newstudios.userinfo.bookmark.detail.ItemBookmarkDetailEmptyHolder
import com.bralalix.newstudios.userinfo.bookmark.detail.ItemBookmarkDetailVoteHolder

class BookmarkAdapter() : AbstractRecyclerAdapter<AdapterData<*>>() {
    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView. Every holder in
     * onCreateViewHolder is inflated from it, so holders are only created correctly while
     * attached.
     */
    private var hostContext: Context? = null
    private var editListener: BookmarkEditListener? = null
    private var voteListener: VoteListener? = null
    private var footerLoadingListener2: BookmarkFooterLoadingListener? = null
    private var relateTabListener: RelateTabSelectedListener? = null

    /**
     * Read only when a RELATE_CONTAINER holder is created. Holders made before this call keep the
     * earlier value, which may be null.
     */
    fun setFooterLoadingListener(l: BookmarkFooterLoadingListener) {
        this.footerLoadingListener2 = l
    }

    /**
     * Handed only to DETAIL_CARD holders, and only when it is non-null at creation. Grid holders
     * created before this call get no edit listener.
     */
    fun setEditListener(l: BookmarkEditListener) {
        this.editListener = l
    }

    fun setRelateTabListener(l: RelateTabSelectedListener) {
        this.relateTabListener = l
    }

    /**
     * 竞赛宫格投票 点击事件
     * @param l
     */
    fun setVoteListener(l: VoteListener) {
        voteListener = l
    }

    override fun getItemViewType(position: Int): Int {
        // The item's own type is the view type, so it must be one of the constants below or
        // onCreateViewHolder throws.
        return items[position].type
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        hostContext = recyclerView.context
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders that do not implement the interface get no data. The unchecked cast assumes the
        // item's data matches what that holder expects.
        if (holder is OnHolderBindDataListener<*>) {
            (holder as OnHolderBindDataListener<Any?>).onBindData(position, items[position].data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            DETAIL_CARD -> {
                val binding = ItemBookmarkDetailGridLayoutBinding.inflate(LayoutInflater.from(hostContext), parent, false)
                val holder = ItemBookmarkDetailGridHolder(binding)
                if (editListener != null) {
                    holder.setEditListener(editListener!!)
                }
                return holder
            }

            EMPTY -> {
                return ItemBookmarkDetailEmptyHolder(ItemBookmarkDetailEmptyLayoutBinding.inflate(LayoutInflater.from(hostContext), parent, false))
            }

            VOTE_CARD -> {
                return ItemBookmarkDetailVoteHolder(ItemBookmarkDetailGridVoteLayoutBinding.inflate(LayoutInflater.from(hostContext), parent, false),voteListener)
            }

            RELATE_CONTAINER -> {
                return ItemBookmarkDetailRelateHolder(ItemBookmarkDetailRelateContainerBinding.inflate(LayoutInflater.from(hostContext), parent, false),footerLoadingListener2)
            }
            RELATE_TAB -> {
                return ItemBookmarkDetailRelateTabHolder(ItemBookmarkDetailRelateTabBinding.inflate(LayoutInflater.from(hostContext), parent, false),relateTabListener)
            }
            else -> {
                // Reached by any item type other than the five constants.
                throw IllegalArgumentException("没有找到对应的holder type，请检查type")
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        hostContext = null
    }

    /**
     * Passed to each VOTE_CARD holder together with the clicked position and article.
     */
    interface VoteListener{
        /**
         * 是否投票
         */
        fun voteClick(position: Int,item: BookmarkArticleBean?)
    }

    companion object {
        /**
         * Offsets the types, so they run from 101 (DETAIL_CARD) to 105 (RELATE_TAB).
         */
        private const val BASE_TYPE = 100

        /**
         * 宫格
         */
        const val DETAIL_CARD = BASE_TYPE + 1

        /**
         * 空状态
         */
        const val EMPTY = BASE_TYPE + 2

        /**
         * 影片投票功能 竞赛宫格
         */
        const val VOTE_CARD = BASE_TYPE + 3

        /**
         * 相关合集带展示
         */
        const val RELATE_CONTAINER = BASE_TYPE + 4

        /**
         * 相关合集带tab展示
         */
        const val RELATE_TAB = BASE_TYPE + 5
    }

    /**
     * Given to the RELATE_CONTAINER holder when it is created.
     */
    interface BookmarkFooterLoadingListener{
        fun onBookmarkFooterLoadingListener(reportPage : Boolean)
    }

    /**
     * Given to the RELATE_TAB holder, which reports the selected tab's position through it.
     */
    interface RelateTabSelectedListener{
        fun onRelateTabSelected(selectPosition : Int)
    }
}
