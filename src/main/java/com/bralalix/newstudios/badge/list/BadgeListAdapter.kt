/*
 * RecyclerView adapter for a sectioned badge list. Each entry is an AdapterData whose type picks
 * one of three holders (section title, badge card, section divider) and whose data goes to that
 * holder on bind. The click listener is handed to each holder as it is created, so it should be
 * set before the list first lays out.
 */
package com.bralalix.newstudios.badge.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.BadgeBean
import com.bralalix.newstudios.databinding.ItemBadgeListBinding
import com.bralalix.newstudios.databinding.ItemBadgeListSectionDividerBinding
import com.bralalix.newstudios.databinding.ItemBadgeListSectionTitleBinding

class BadgeListAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {

    /**
     * Passed into holders only at creation time, so replacing it later does not reach holders that
     * already exist.
     */
    private var itemClickListener: OnBadgeListItemClickListener? = null

    fun setItemClickListener(listener: OnBadgeListItemClickListener?) {
        this.itemClickListener = listener
    }

    /**
     * The type stored in the entry must be one of the TYPE_ constants, or onCreateViewHolder
     * throws for that position.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * Holders that implement OnHolderBindDataListener receive the entry's data at this position;
     * any other holder is left untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? OnHolderBindDataListener<Any?>)?.onBindData(position, items[position].data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_TITLE -> {
                return ItemBadgeListTitleHolder(
                    ItemBadgeListSectionTitleBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false,
                    ),
                    itemClickListener,
                )
            }

            TYPE_CARD -> {
                return ItemBadgeListHolder(
                    ItemBadgeListBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                    itemClickListener,
                )
            }

            TYPE_DIVIDER -> {
                return ItemBadgeListDividerHolder(
                    binding = ItemBadgeListSectionDividerBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false,
                    ),
                    itemClickListener,
                )
            }

            else -> {
                // Any other view type, for example 0x04, fails fast here instead of producing an
                // empty row.
                throw IllegalArgumentException("没有找到对应的holder type，请检查type $viewType")
            }
        }
    }

    /**
     * Callback given to all three holder types; it receives the BadgeBean of the badge to open.
     */
    interface OnBadgeListItemClickListener {
        fun toDetail(bean: BadgeBean)
    }

    companion object {
        /** 区段标题样式 */
        const val TYPE_TITLE = 0x01

        /** badge样式 */
        const val TYPE_CARD = 0x02

        /** 区段分隔线样式 */
        const val TYPE_DIVIDER = 0x03
    }
}
