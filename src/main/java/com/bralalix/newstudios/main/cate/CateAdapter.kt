/*
 * Turns each section in items into a view holder chosen by the section's type, then hands the
 * section's data to that holder for binding. The listener from setClickListener is passed to the
 * top and bottom holders when they are created, so it must be set before the list is laid out. The
 * inflater context is taken when the adapter attaches to a RecyclerView and cleared when it
 * detaches, so holders are only created while it is attached.
 */
package com.bralalix.newstudios.main.cate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ns.module.card.databinding.CardMiddleLayoutBinding
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.CategoryBean
import com.ns.module.common.databinding.ItemCateListBottomBinding
import com.ns.module.common.databinding.ItemCateListTopBinding
import com.ns.module.common.databinding.ItemDiscoveryCateRecommendDividerBinding

class CateAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {
    private var context: Context? = null
    private var listener: ICateClickListener? = null

    interface ICateClickListener {
        fun onCateItemClick(card: CategoryBean)
    }

    fun setClickListener(clickListener: ICateClickListener?) {
        listener = clickListener
    }

    /**
     * The section's type field drives both the holder choice here and the span size in the
     * activity.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    public override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }

    /**
     * Holders that don't implement OnHolderBindDataListener are left unbound. The unchecked cast
     * passes the section data as it is, so each holder must expect that shape.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataListener: OnHolderBindDataListener<Any?>? =
            if (holder is OnHolderBindDataListener<*>) holder as OnHolderBindDataListener<Any?> else null
        dataListener?.onBindData(position, items[position].data)
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TOP -> CateListTopHolder(
                ItemCateListTopBinding.inflate(
                    LayoutInflater.from(
                        context
                    ), parent, false
                ), listener
            )

            TYPE_BOTTOM -> CateListBottomHolder(
                ItemCateListBottomBinding.inflate(
                    LayoutInflater.from(
                        context
                    ), parent, false
                ), listener
            )

            // The recommend holder is created without a click listener.
            TYPE_RECOMMEND -> Discovery2CateRecommendArticleHolder(
                CardMiddleLayoutBinding.inflate(
                    LayoutInflater.from(
                        context
                    ), parent, false
                ), null
            )

            TYPE_RECOMMEND_DIVIDER -> Discovery2CateRecommendDividerHolder(
                ItemDiscoveryCateRecommendDividerBinding.inflate(
                    LayoutInflater.from(
                        context
                    ), parent, false
                )
            )

            else -> throw IllegalArgumentException("没有找到对应的holder type，请检查type $viewType")
        }
    }

    public override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        context = null
    }

    /**
     * These type codes are shared with the activity's span lookup. A new code also needs a branch
     * in onCreateViewHolder, or creating its holder throws.
     */
    companion object {
        const val TYPE_TOP: Int = 1
        const val TYPE_BOTTOM: Int = 2
        const val TYPE_RECOMMEND: Int = 3
        const val TYPE_RECOMMEND_DIVIDER: Int = 4
    }
}
