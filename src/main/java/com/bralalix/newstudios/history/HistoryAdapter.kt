/*
 * Binds a mixed history list to a RecyclerView: video cards, group titles, a member tip footer, an
 * empty state, two static search footers and a total title row. Each AdapterData carries its own
 * view type, which drives both holder creation and binding. onCreateViewHolder inflates the
 * binding for that type. onBindViewHolder casts the item's data to the bean that holder expects.
 * The Context used for inflation is captured on attach and cleared on detach, so holders can only
 * be created while the adapter is attached.
 */
package com.bralalix.newstudios.history

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.ItemPlaceHolder
import com.ns.module.common.bean.HistoryArticleBean
import com.ns.module.common.bean.HistoryBean
import com.ns.module.common.bean.VipTipBean
import com.ns.module.common.databinding.ItemHistorySearchTotalTitleBinding
import com.bralalix.newstudios.databinding.ItemHistoryCardLayoutBinding
import com.bralalix.newstudios.databinding.ItemHistoryEmptyLayoutBinding
import com.bralalix.newstudios.databinding.ItemHistoryFooterLayoutBinding
import com.bralalix.newstudios.databinding.ItemHistoryGroupTitleLayoutBinding
import com.bralalix.newstudios.databinding.ItemHistorySearchFooterBinding
import com.bralalix.newstudios.databinding.ItemUserLikeArticleSearchFooterBinding

class HistoryAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {

    /**
     * Set in onAttachedToRecyclerView and nulled in onDetachedFromRecyclerView;
     * LayoutInflater.from needs it non-null, so holders must be inflated only between those two
     * calls.
     */
    private var context: Context? = null
    /**
     * Handed to footer holders only at creation, so it must be set before the first footer is
     * inflated; setting it later does not reach footers that already exist.
     */
    private var vipTipClickListener: HistoryVipTipClickListener? = null

    fun setVipTipClickListener(vipTipClickListener: HistoryVipTipClickListener) {
        this.vipTipClickListener = vipTipClickListener
    }

    override fun getItemViewType(position: Int): Int {
        // The type comes from the data item and must be one of the companion constants, otherwise
        // both onCreateViewHolder and onBindViewHolder throw.
        return items[position].type
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
         // Each branch checks the holder class before binding, but the cast on the data is
         // unchecked: an item whose type and data disagree, or whose data is null, fails here.
         when (getItemViewType(position)) {
            HISTORY_CARD -> {
                if (holder is HistoryCardHolder) {
                    holder.onBindData(position, items[position].data as HistoryArticleBean)
                }

            }
            HISTORY_TITLE -> if (holder is HistoryGroupTitleHolder) {
                holder.onBindData(position, items[position].data as HistoryBean)
            }
            HISTORY_FOOTER -> if (holder is HistoryFooterHolder) {
                holder.onBindData(position, items[position].data as VipTipBean)
            }
            HISTORY_EMPTY -> {
                if (holder is HistoryEmptyHolder) {
                    holder.onBindData(position, items[position].data as VipTipBean)
                }
            }
            // Both search footers are static layouts wrapped in ItemPlaceHolder, so there is
            // nothing to bind.
            LIKE_SEARCH_FOOTER,
            HISTORY_SEARCH_FOOTER->{
            }

            HISTORY_SEARCH_TOTAL_TITLE ->{
                if (holder is HistoryTotalTitleHolder) {
                    // Data for this type must be a boxed Long, not an Int.
                    holder.onBindData(position, items[position].data as Long)
                }
            }
            else -> {
                // Reached for any type outside the companion constants.
                throw IllegalArgumentException("获取 data 失败，没有找到对应的 holder type，请检查 type ")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            HISTORY_CARD -> {
                // Inflated against the parent with attachToParent false, so the root gets the
                // parent's layout params while RecyclerView itself attaches the view.
                val bindingCard = ItemHistoryCardLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
                viewHolder = HistoryCardHolder(bindingCard )
            }
            HISTORY_TITLE -> {
                val bindingTitle = ItemHistoryGroupTitleLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
                viewHolder = HistoryGroupTitleHolder(bindingTitle)
            }
            HISTORY_FOOTER -> {
                val bindingFooter = ItemHistoryFooterLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
                viewHolder = HistoryFooterHolder(bindingFooter)
                // Only a footer created while a listener is set receives it.
                vipTipClickListener?.let {
                    (viewHolder as HistoryFooterHolder).setVipTipClickListener(it)
                }
            }
            HISTORY_EMPTY -> {
                val bindingEmpty = ItemHistoryEmptyLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
                viewHolder = HistoryEmptyHolder(bindingEmpty)
            }
            HISTORY_SEARCH_FOOTER -> {
                val searchFooterBinding = ItemHistorySearchFooterBinding.inflate(LayoutInflater.from(context), parent, false)
                // These branches return directly and never assign viewHolder.
                return  ItemPlaceHolder(searchFooterBinding.root)
            }

            HISTORY_SEARCH_TOTAL_TITLE -> {
                val searchFooterBinding = ItemHistorySearchTotalTitleBinding.inflate(LayoutInflater.from(context), parent, false)
                return  HistoryTotalTitleHolder(searchFooterBinding)
            }

            LIKE_SEARCH_FOOTER -> {
                val searchFooterBinding = ItemUserLikeArticleSearchFooterBinding.inflate(LayoutInflater.from(context), parent, false)
                return  ItemPlaceHolder(searchFooterBinding.root)
            }
            else -> {
                throw IllegalArgumentException("没有找到对应的holder type，请检查type")
            }
        }
        return viewHolder
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Drops the reference so the adapter does not hold on to the RecyclerView's Context after
        // detaching.
        context = null
    }

    companion object {
        /**
         * The view types are offsets 1 to 7 from this base, so they run from 101 to 107.
         */
        private const val BASE_TYPE = 100
        const val HISTORY_CARD = BASE_TYPE + 1
        const val HISTORY_TITLE = BASE_TYPE + 2
        const val HISTORY_FOOTER = BASE_TYPE + 3
        const val HISTORY_EMPTY = BASE_TYPE + 4
        const val HISTORY_SEARCH_FOOTER = BASE_TYPE + 5
        const val HISTORY_SEARCH_TOTAL_TITLE = BASE_TYPE + 6
        const val LIKE_SEARCH_FOOTER = BASE_TYPE + 7
    }
}
