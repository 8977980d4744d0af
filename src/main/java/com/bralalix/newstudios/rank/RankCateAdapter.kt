/*
 * Shows the rank category list as a RecyclerView with four row kinds: main categories,
 * sub-categories and two divider styles. Each AdapterData entry carries its own row type, and that
 * type decides both which holder is created and what data it is bound with, so the list the caller
 * builds sets the layout. Main and sub rows report clicks through OnRankCateListItemClickListener,
 * while divider rows get no listener.
 */
package com.bralalix.newstudios.rank

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.RankCateBean
import com.ns.module.common.databinding.ItemRankCateMainBinding
import com.ns.module.common.databinding.ItemRankCateMainMainDividerBinding
import com.ns.module.common.databinding.ItemRankCateMainSubDividerBinding
import com.ns.module.common.databinding.ItemRankCateSubBinding

class RankCateAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {


    /**
     * Main and sub holders receive this value when they are created, so it must be set before rows
     * are first created. Holders that already exist keep the value they were given.
     */
    private var itemClickListener: OnRankCateListItemClickListener? = null

    companion object {
        const val TYPE_MAIN = 1
        const val TYPE_SUB = 2
        const val TYPE_MAIN_MAIN_DIVIDER = 3
        const val TYPE_MAIN_SUB_DIVIDER = 4
    }

    fun setItemClickListener(onSortClickListener: OnRankCateListItemClickListener?) {
        itemClickListener = onSortClickListener
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders that implement OnHolderBindDataListener get the entry's data through an
        // unchecked cast, so the data stored under each type must be what that type's holder
        // expects. Other holders are not bound.
        when (holder) {
            is OnHolderBindDataListener<*> -> {
                (holder as OnHolderBindDataListener<Any?>).onBindData(position, items[position].data)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unknown types throw, so every type placed in the item list needs a branch here.
        when (viewType) {
            TYPE_MAIN -> {
                val viewBinding = ItemRankCateMainBinding.inflateAndAttach(
                    LayoutInflater.from(parent.context), parent, false
                )
                return ItemRankCateMainHolder(viewBinding, itemClickListener)
            }
            TYPE_SUB -> {
                val viewBinding = ItemRankCateSubBinding.inflateAndAttach(
                    LayoutInflater.from(parent.context), parent, false
                )
                return ItemRankCatSubHolder(viewBinding, itemClickListener)
            }
            // Divider rows carry null data and get no click listener.
            TYPE_MAIN_MAIN_DIVIDER -> {
                val viewBinding = ItemRankCateMainMainDividerBinding.inflateAndAttach(
                    LayoutInflater.from(parent.context), parent, false
                )
                return ItemRankCateMainMainDividerHolder(viewBinding)
            }
            TYPE_MAIN_SUB_DIVIDER -> {
                val viewBinding = ItemRankCateMainSubDividerBinding.inflateAndAttach(
                    LayoutInflater.from(parent.context), parent, false
                )
                return ItemRankCateMainSubDividerHolder(viewBinding)
            }
            else -> throw IllegalArgumentException("没有找到对应的holder type，请检查type $viewType")
        }
    }

    interface OnRankCateListItemClickListener {
        fun onCateChanged(position: Int, bean: RankCateBean)
    }
}
