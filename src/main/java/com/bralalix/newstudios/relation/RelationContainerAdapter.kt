/*
 * Maps each list item's integer type to a view binding and holder for the relation lists: creator
 * cards, section titles, dividers, empty states, a search footer and two load-more rows.
 * getItemViewType reads the type from the item. onCreateViewHolder inflates the matching layout
 * with the context captured in onAttachedToRecyclerView. onBindViewHolder passes the item's data
 * only to holders that implement OnHolderBindDataListener. The click listener and both load-more
 * callbacks are handed to holders when those holders are created, so they should be set before the
 * list first lays out; attach, detach and recycle events are forwarded to holders that are
 * BaseViewHolder instances.
 */
package com.bralalix.newstudios.relation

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
import com.ns.module.common.databinding.ItemLikeAndCollectEmptyBinding
import com.ns.module.common.databinding.ItemRelationImCreatorLayoutBinding
import com.ns.module.common.databinding.ItemRelationRecommendLayoutBinding
import com.bralalix.newstudios.databinding.ItemRelationFollowAEmptyBinding
import com.bralalix.newstudios.databinding.ItemRelationFollowASearchFooterBinding
import com.bralalix.newstudios.databinding.ItemRelationFollowAbEmptyBinding
import com.bralalix.newstudios.databinding.ItemRelationFollowBEmptyBinding
import com.bralalix.newstudios.databinding.ItemRelationFollowBTopSectionTitleBinding
import com.bralalix.newstudios.databinding.ItemRelationRecommendLoadMoreBinding
import com.bralalix.newstudios.databinding.ItemRelationRecommendSectionTitleBinding
import com.bralalix.newstudios.databinding.ItemRelationTopLoadMoreBinding
import com.bralalix.newstudios.databinding.ItemRelationTopRecommendSectionDividerBinding
import com.bralalix.newstudios.videodetail.like2collect.LikeAndCollectEmptyViewHolder

class RelationContainerAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {

    /**
     * Set on attach and cleared on detach. Every inflation in onCreateViewHolder uses this field
     * rather than parent.context, so holders should only be created while the adapter is attached
     * to a RecyclerView.
     */
    private var context21: Context? = null

    //创作者背景点击回到
    private var addFansItemClickListener: OnAddFansItemClickListener? = null

    /**
     * Only stored here. The listener reaches the three creator holders when they are created, so
     * holders made before this call keep the earlier value, which may be null.
     */
    fun setAddFansItemClickListener(listener: OnAddFansItemClickListener) {
        this.addFansItemClickListener = listener
    }

    /**
     * Invoked by the FOLLOW_BOTTOM_LOAD_MORE row. Like the click listener, it is captured when
     * that holder is created, so replacing it later does not update holders that already exist.
     */
    private var recommendLoadMoreCallback: (() -> Unit)? = null

    @JvmName("setRecommendLoadMoreCallback")
    fun setRecommendLoadMoreCallback(callback: (() -> Unit)?) {
        this.recommendLoadMoreCallback = callback
    }


    /**
     * Handed to the FOLLOW_TOP_LOAD_MORE row's holder when that holder is created.
     */
    private var topLoadMoreCallback: (() -> Unit)? = null

    @JvmName("setTopLoadMoreCallback")
    fun setTopLoadMoreCallback(callback: (() -> Unit)?) {
        this.topLoadMoreCallback = callback
    }


    override fun getItemViewType(position: Int): Int {
        // The stored type must be one of the companion constants, otherwise onCreateViewHolder
        // throws IllegalArgumentException.
        return items[position].type
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context21 = recyclerView.context
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // Titles, dividers and other placeholder rows that do not implement
        // OnHolderBindDataListener receive no data. For the rest, the item's data goes through an
        // unchecked cast. The two such holders shown here fall back to defaults on unexpected
        // values.
        if (holder is OnHolderBindDataListener<*>) {
            val adapterData = items[i].data
            (holder as OnHolderBindDataListener<Any?>).onBindData(i, adapterData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder = when (i) {
        // NORMAL_CREATOR and RECOMMEND_CREATOR inflate the same layout but use different holder
        // classes.
        NORMAL_CREATOR -> {
            val binding = ItemRelationRecommendLayoutBinding.inflate(
                LayoutInflater.from(context21),
                parent,
                false
            )
            ItemRelationCreatorViewHolder(binding, addFansItemClickListener)
        }

        IM_CREATOR -> {
            val binding = ItemRelationImCreatorLayoutBinding.inflate(
                LayoutInflater.from(context21),
                parent,
                false
            )
            ItemRelationIMCreatorViewHolder(binding, addFansItemClickListener)
        }

        RECOMMEND_CREATOR -> {
            val binding = ItemRelationRecommendLayoutBinding.inflate(
                LayoutInflater.from(context21),
                parent,
                false
            )
            ItemRelationRecommendViewHolder(binding, addFansItemClickListener)
        }

        // Reuses the like-and-collect empty layout and its holder, with no listener.
        EMPTY_STATE -> {
            val binding = ItemLikeAndCollectEmptyBinding.inflate(
                LayoutInflater.from(context21),
                parent,
                false
            )
            LikeAndCollectEmptyViewHolder(binding, null)
        }

        // Static rows with nothing to bind are wrapped in ItemPlaceHolder.
        RECOMMEND_TOP_TITLE -> {
            val binding = ItemRelationRecommendSectionTitleBinding.inflate(
                LayoutInflater.from(context21),
                parent,
                false
            )
            ItemPlaceHolder(binding.root)
        }

        TOP_RECOMMEND_DIVIDER -> {
            val binding = ItemRelationTopRecommendSectionDividerBinding.inflate(
                LayoutInflater.from(context21),
                parent,
                false
            )
            ItemPlaceHolder(binding.root)
        }

        FOLLOW_B_TOP_TITLE -> {
            val binding = ItemRelationFollowBTopSectionTitleBinding.inflate(
                LayoutInflater.from(context21),
                parent,
                false
            )
            RelationFollowBTopTitleViewHolder(binding)
        }

        FOLLOW_TOP_LOAD_MORE -> {
            val binding = ItemRelationTopLoadMoreBinding.inflate(
                LayoutInflater.from(context21),
                parent,
                false
            )
            RelationTopLoadMoreViewHolder(binding, topLoadMoreCallback)
        }

        FOLLOW_BOTTOM_LOAD_MORE -> {
            val binding = ItemRelationRecommendLoadMoreBinding.inflate(
                LayoutInflater.from(context21),
                parent,
                false
            )
            RelationRecommendLoadMoreViewHolder(binding, recommendLoadMoreCallback)
        }

        FOLLOW_B_EMPTY -> {
            val binding = ItemRelationFollowBEmptyBinding.inflate(
                LayoutInflater.from(context21),
                parent,
                false
            )
            ItemPlaceHolder(binding.root)
        }

        FOLLOW_AB_EMPTY -> {
            val binding = ItemRelationFollowAbEmptyBinding.inflate(
                LayoutInflater.from(context21),
                parent,
                false
            )
            ItemPlaceHolder(binding.root)
        }

        FOLLOW_SEARCH_FOOTER -> {
            val binding = ItemRelationFollowASearchFooterBinding.inflate(
                LayoutInflater.from(context21),
                parent,
                false
            )
            ItemPlaceHolder(binding.root)
        }

        FOLLOW_A_EMPTY -> {
            val binding = ItemRelationFollowAEmptyBinding.inflate(
                LayoutInflater.from(context21),
                parent,
                false
            )
            ItemPlaceHolder(binding.root)
        }

        else -> {
            // Any type without a branch above ends here, so adding a new type constant also needs
            // a new branch.
            throw IllegalArgumentException("没有找到对应的holder type，请检查type")
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        context21 = null
    }

    /**
     * The window and recycle callbacks below are forwarded only when the holder is a
     * BaseViewHolder; other holders ignore them.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        holder.let {
            if (it is BaseViewHolder) {
                it.onViewAttached()
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.let {
            if (it is BaseViewHolder) {
                it.onViewDetached()
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder.let {
            if (it is BaseViewHolder) {
                it.onViewRecycled2()
            }
        }
    }

    companion object {
        /**
         * Each type is BASE_TYPE plus an offset, giving 101 to 113 with each value used once. For
         * example, IM_CREATOR is 100 + 11 = 111. FOLLOW_A_EMPTY (112) is declared after
         * FOLLOW_SEARCH_FOOTER (113), so the order of declaration is not numeric order.
         */
        private const val BASE_TYPE: Int = 100

        const val RECOMMEND_CREATOR: Int = BASE_TYPE + 1

        const val RECOMMEND_TOP_TITLE: Int = BASE_TYPE + 2

        const val EMPTY_STATE: Int = BASE_TYPE + 3

        const val NORMAL_CREATOR: Int = BASE_TYPE + 4

        const val FOLLOW_B_TOP_TITLE: Int = BASE_TYPE + 5

        const val FOLLOW_TOP_LOAD_MORE: Int = BASE_TYPE + 6

        const val FOLLOW_BOTTOM_LOAD_MORE: Int = BASE_TYPE + 7

        const val TOP_RECOMMEND_DIVIDER: Int = BASE_TYPE + 8

        const val FOLLOW_B_EMPTY: Int = BASE_TYPE + 9

        const val FOLLOW_AB_EMPTY: Int = BASE_TYPE + 10

        const val IM_CREATOR: Int = BASE_TYPE + 11

        const val FOLLOW_SEARCH_FOOTER: Int = BASE_TYPE + 13

        const val FOLLOW_A_EMPTY: Int = BASE_TYPE + 12
    }

    /**
     * Passed to the normal, IM and recommend creator holders, so one implementation serves all
     * three kinds of row.
     */
    interface OnAddFansItemClickListener {
        /**
         * 卡片主背景点击
         * */
        fun onItemClickListener(position: Int, creatorBean: CreatorCardBean, recommendInfo: RelationRecommendBean?)

        /**
         * 按钮点击
         * */
        fun onBtnClick(itemType: Int, position: Int, creatorBean: CreatorCardBean)
    }

}
