/*
 * Adapter for a RecyclerView list that mixes six row types: fan entries, a top load-more row, a
 * divider, a recommendation title, recommended creators and a bottom load-more row. Each item's
 * type field picks the holder built in onCreateViewHolder. onBindViewHolder hands the item's data
 * to holders that accept it. Click listeners and load-more callbacks are registered on the adapter
 * and passed to holders as they are created. Attach, detach and recycle events go only to holders
 * that extend BaseViewHolder.
 */
package com.bralalix.newstudios.message.fans

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.ItemPlaceHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.RelationRecommendBean
import com.ns.module.common.databinding.ItemAddFansListV2LayoutBinding
import com.ns.module.common.databinding.ItemRelationRecommendLayoutBinding
import com.bralalix.newstudios.databinding.ItemRelationRecommendLoadMoreBinding
import com.bralalix.newstudios.databinding.ItemRelationRecommendSectionTitleBinding
import com.bralalix.newstudios.databinding.ItemRelationTopLoadMoreBinding
import com.bralalix.newstudios.databinding.ItemRelationTopRecommendSectionDividerBinding
import com.bralalix.newstudios.relation.ItemRelationRecommendViewHolder
import com.bralalix.newstudios.relation.RelationContainerAdapter
import com.bralalix.newstudios.relation.RelationRecommendLoadMoreViewHolder
import com.bralalix.newstudios.relation.RelationTopLoadMoreViewHolder

class AddFansListV2Adapter : AbstractRecyclerAdapter<AdapterData<*>>() {

    /**
     * This object is fixed for the adapter's lifetime and reads clickListener on every click, so
     * recommended-creator holders see a listener that was set after they were built.
     */
    private val itemClickForwarder = ItemClickForwarder()
    /**
     * Passed by reference to each AddFansV2ViewHolder when it is built, so a listener set later
     * does not reach holders that already exist.
     */
    private var clickListener: OnAddFansItemClickListener? = null

    /**
     * Both callbacks may be null, and the load-more holders keep whatever value was current when
     * they were created.
     */
    private var topLoadMoreCallback: (() -> Unit)? = null// 顶部加载更多的回调
    private var recommendLoadMoreCallback: (() -> Unit)? = null//推荐加载更多的回调

    /**
     * Set on attach and cleared on detach. onCreateViewHolder needs it set, and RecyclerView
     * attaches an adapter before it asks that adapter for holders.
     */
    private var context: Context? = null

    fun setOnAddFansItemClickListener(l: OnAddFansItemClickListener) {
        clickListener = l
    }

    fun setOnRecommendLoadMoreListener(callback: (() -> Unit)?) {
        recommendLoadMoreCallback = callback
    }

    fun setOnTopLoadMoreListener(callback: (() -> Unit)?) {
        topLoadMoreCallback = callback
    }

    override fun getItemViewType(position: Int): Int {
        // The item's own type is returned unchanged, so every item must carry one of the companion
        // constants or onCreateViewHolder throws.
        return items[position].type
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The unchecked cast means the item's data must match what the holder expects for its view
        // type, because nothing checks that here.
        if (holder is OnHolderBindDataListener<*>) {
            (holder as OnHolderBindDataListener<Any?>).onBindData(position, items[position].data)
        }
    }

    /**
     * The divider and title rows only wrap the inflated root in an ItemPlaceHolder. Any unlisted
     * type throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ADD_FANS -> {
                val view = ItemAddFansListV2LayoutBinding.inflate(LayoutInflater.from(context), parent, false)
                AddFansV2ViewHolder(view, clickListener)
            }
            TOP_RECOMMEND_DIVIDER -> {
                val view = ItemRelationTopRecommendSectionDividerBinding.inflate(LayoutInflater.from(context), parent, false)
                ItemPlaceHolder(view.root)
            }
            FOLLOW_TOP_LOAD_MORE -> {
                val view = ItemRelationTopLoadMoreBinding.inflate(LayoutInflater.from(context), parent, false)
                RelationTopLoadMoreViewHolder(view, topLoadMoreCallback)
            }
            FOLLOW_BOTTOM_LOAD_MORE -> {
                val view = ItemRelationRecommendLoadMoreBinding.inflate(LayoutInflater.from(context), parent, false)
                RelationRecommendLoadMoreViewHolder(view, recommendLoadMoreCallback)
            }
            RECOMMEND_TOP_TITLE -> {
                val view = ItemRelationRecommendSectionTitleBinding.inflate(LayoutInflater.from(context), parent, false)
                ItemPlaceHolder(view.root)
            }
            RECOMMEND_CREATOR -> {
                val view = ItemRelationRecommendLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
                // This holder takes the RelationContainerAdapter listener type, so it gets the
                // forwarder instead of clickListener.
                ItemRelationRecommendViewHolder(view, itemClickForwarder)
            }

            else -> throw IllegalArgumentException("没有找到对应的holder type，请检查type")
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        context = null
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is BaseViewHolder) {
            holder.onViewAttached()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is BaseViewHolder) {
            holder.onViewDetached()
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is BaseViewHolder) {
            holder.onViewRecycled2()
        }
    }

    /**
     * The button callback also carries the int `val` that the holder supplies. creatorBean
     * defaults to null for callers that have no recommendation bean.
     */
    interface OnAddFansItemClickListener {
        fun onBtnClick(position: Int, `val`: Int, user: CreatorCardBean)
        fun onItemClickListener(position: Int, user: CreatorCardBean, creatorBean: RelationRecommendBean? = null)
    }

    /**
     * Relays each call unchanged to this adapter's listener interface. Clicks are dropped while no
     * listener is set.
     */
    private inner class ItemClickForwarder : RelationContainerAdapter.OnAddFansItemClickListener {
        override fun onBtnClick(position: Int, `val`: Int, targetUser: CreatorCardBean) {
            clickListener?.onBtnClick(position, `val`, targetUser)
        }

        override fun onItemClickListener(position: Int, targetUser: CreatorCardBean, creatorBean: RelationRecommendBean?) {
            clickListener?.onItemClickListener(position, targetUser, creatorBean)
        }
    }

    companion object {
        /**
         * Types run from 101 (ADD_FANS) to 106 (FOLLOW_BOTTOM_LOAD_MORE), and each must stay
         * unique because it serves as both the item type and the when key.
         */
        private const val BASE_TYPE = 100
        const val ADD_FANS = BASE_TYPE + 1 //新粉丝
        const val FOLLOW_TOP_LOAD_MORE = BASE_TYPE + 2//关注列表顶部的加载更多
        const val TOP_RECOMMEND_DIVIDER = BASE_TYPE + 3//关注列表的分割线
        const val RECOMMEND_TOP_TITLE = BASE_TYPE + 4//推荐的顶部标题
        const val RECOMMEND_CREATOR = BASE_TYPE + 5//推荐得创作者item
        const val FOLLOW_BOTTOM_LOAD_MORE = BASE_TYPE + 6//推荐的底部加载更多
    }
}
