/*
 * RecyclerView adapter for the tab customization screen, built on SegmentAdapter's item list. It
 * maps each view type constant to a binding and holder, binds title rows with TabListTitleData and
 * every label row with HomeTabBean, and reorders items during drag through
 * CustomTabTouchListener.itemMove. The context comes from onAttachedToRecyclerView, is cleared on
 * detach, and is used for the inflater in onCreateViewHolder. setActionHandler must be called
 * before holders are created, because label holders receive the handler only at creation.
 */
package com.ns.module.home.tab

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.SegmentAdapter
import com.ns.module.common.bean.HomeTabBean
import com.ns.module.home.databinding.CustomTabLabelEditMoreLayoutBinding
import com.ns.module.home.databinding.CustomTabLabelEditOwnMovableLayoutBinding
import com.ns.module.home.databinding.CustomTabLabelEditOwnUnmovableLayoutBinding
import com.ns.module.home.databinding.CustomTabLabelMoreLayoutBinding
import com.ns.module.home.databinding.CustomTabLabelOwnLayoutBinding
import com.ns.module.home.databinding.CustomTabTitleLayoutBinding
import com.ns.module.home.tab.holder.CustomTabBaseLabelHolder
import com.ns.module.home.tab.holder.CustomTabEditMoreLabelHolder
import com.ns.module.home.tab.holder.CustomTabEditOwnMovableLabelHolder
import com.ns.module.home.tab.holder.CustomTabEditOwnUnmovableLabelHolder
import com.ns.module.home.tab.holder.CustomTabListTitleHolder
import com.ns.module.home.tab.holder.CustomTabMoreLabelHolder
import com.ns.module.home.tab.holder.CustomTabOwnLabelHolder
import com.ns.module.home.tab.listener.CustomTabActionHandler
import com.ns.module.home.tab.listener.CustomTabTouchListener
import java.util.Collections

class CustomTabAdapter : SegmentAdapter(), CustomTabTouchListener {
    private var context: Context? = null
    private var actionHandler: CustomTabActionHandler? = null

    /**
     * Moves one item from `from` to `to` by swapping it with each neighbour in turn and notifying
     * every single step. Example: from 2 to 5 swaps 2↔3, 3↔4 and 4↔5; from 5 to 2 swaps 5↔4, 4↔3
     * and 3↔2. When from equals to, nothing is swapped.
     */
    override fun itemMove(from: Int, to: Int) {
        if (from < to) {
            for (index in from until to) {
                Collections.swap(items, index, index + 1)
                notifyItemMoved(index, index + 1)
            }
        } else {
            if (to + 1 <= from) {
                for (index in from downTo to + 1) {
                    Collections.swap(items, index, index - 1)
                    notifyItemMoved(index, index - 1)
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is re-read for the position and the holder class is checked, so a mismatched
        // holder is skipped rather than cast, while an unknown type throws.
        when (getItemViewType(position)) {
            TITLE -> if (holder is CustomTabListTitleHolder) {
                holder.onBindData(position, items[position].data as TabListTitleData)
            }

            // All five label types share the base holder's bind path and the same HomeTabBean
            // data.
            OWN, MORE, EDIT_OWN_UNMOVABLE, EDIT_OWN_MOVABLE, EDIT_MORE -> if (holder is CustomTabBaseLabelHolder) {
                holder.onBindData(position, items[position].data as HomeTabBean)
            }

            else -> throw IllegalArgumentException("获取 data 失败，没有找到对应的 holder type，请检查 type ")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TITLE -> {
                val binding = CustomTabTitleLayoutBinding.inflateViewWithParent(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                return CustomTabListTitleHolder(binding)
            }

            OWN -> {
                val binding = CustomTabLabelOwnLayoutBinding.inflateViewWithParent(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                val holder = CustomTabOwnLabelHolder(binding)
                // The handler is attached only here. A handler set later does not reach holders
                // that already exist, and when none is set the holder gets none.
                actionHandler?.let { holder.setActionHandlerNonNull(it) }
                return holder
            }

            MORE -> {
                val binding = CustomTabLabelMoreLayoutBinding.inflateViewWithParent(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                val holder = CustomTabMoreLabelHolder(binding)
                actionHandler?.let { holder.setActionHandlerNonNull(it) }
                return holder
            }

            EDIT_OWN_UNMOVABLE -> {
                val binding = CustomTabLabelEditOwnUnmovableLayoutBinding.inflateViewWithParent(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                val holder = CustomTabEditOwnUnmovableLabelHolder(binding)
                actionHandler?.let { holder.setActionHandlerNonNull(it) }
                return holder
            }

            EDIT_OWN_MOVABLE -> {
                // Unlike the other types, the movable and edit-more rows are inflated with the
                // generated inflate rather than inflateViewWithParent.
                val binding = CustomTabLabelEditOwnMovableLayoutBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                val holder = CustomTabEditOwnMovableLabelHolder(binding)
                actionHandler?.let { holder.setActionHandlerNonNull(it) }
                return holder
            }

            EDIT_MORE -> {
                val binding = CustomTabLabelEditMoreLayoutBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                val holder = CustomTabEditMoreLabelHolder(binding)
                actionHandler?.let { holder.setActionHandlerNonNull(it) }
                return holder
            }

            else -> throw IllegalArgumentException("没有找到对应的holder type，请检查type")
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        context = null
    }

    fun setActionHandler(handler: CustomTabActionHandler) {
        actionHandler = handler
    }

    companion object {
        /**
         * View types are offsets from 100: TITLE is 110 and the label types are 101 to 105, so
         * they stay distinct from the segment IDs 200 and 201. CustomTabDecoration switches on
         * these same values.
         */
        private const val BASE_TYPE = 100
        const val TITLE = BASE_TYPE + 10
        const val OWN = BASE_TYPE + 1
        const val MORE = BASE_TYPE + 2
        const val EDIT_OWN_UNMOVABLE = BASE_TYPE + 3
        const val EDIT_OWN_MOVABLE = BASE_TYPE + 4
        const val EDIT_MORE = BASE_TYPE + 5

        const val SEGMENT_OWN = BASE_TYPE + 100
        const val SEGMENT_MORE = BASE_TYPE + 101
    }
}
