/*
 * Maps each AdapterData entry's type to one of six view holders and hands the entry's data to that
 * holder. Section, child and label holders exist both as general search-filter holders and as
 * occupation-filter holders. The context is taken when the adapter attaches to a RecyclerView and
 * dropped when it detaches. Layouts are inflated with that context. The click listener is given to
 * each holder as it is created.
 */
package com.bralalix.newstudios.search.creator_filter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.databinding.ItemSearchCreatorFilterChildBinding
import com.bralalix.newstudios.databinding.ItemSearchCreatorFilterLabelBinding
import com.bralalix.newstudios.databinding.ItemSearchCreatorFilterSectionBinding

class SearchCreatorFilterAdapter: AbstractRecyclerAdapter<AdapterData<*>>() {

    /**
     * Set only while attached to a RecyclerView.
     */
    private var context2: Context? = null
    /**
     * Copied into each holder at creation, so holders created before a later setListener call keep
     * the old value.
     */
    private var listener: OnSearchCreatorFilterLabelClickListener? = null

    companion object {
        /**
         * Types run from 101 to 106; any other type makes onCreateViewHolder throw.
         */
        private const val BASE_TYPE = 100
        const val SECTION_TYPE = BASE_TYPE + 1
        const val CHILD_TYPE = BASE_TYPE + 2
        const val LABEL_TYPE = BASE_TYPE + 3
        const val OCCUPATION_LABEL_TYPE = BASE_TYPE + 4
        const val OCCUPATION_CHILD_TYPE = BASE_TYPE + 5
        const val OCCUPATION_SECTION_TYPE = BASE_TYPE + 6
    }


    /**
     * Call before holders are created for the new listener to reach them.
     */
    fun setListener(listener: OnSearchCreatorFilterLabelClickListener) {
        this.listener = listener
    }

    /**
     * The type comes from the data entry; for example, the occupation section holder tags its
     * items OCCUPATION_LABEL_TYPE, 104.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context2 = recyclerView.context
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders that do not implement OnHolderBindDataListener are skipped. The cast is
        // unchecked, so data whose type does not match the holder's parameter fails with an
        // exception inside the call.
        val clsBind = holder as? OnHolderBindDataListener<Any?>
        clsBind?.onBindData(position, items[position].data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SECTION_TYPE -> {
                SearchCreatorFilterSectionViewHolder(ItemSearchCreatorFilterSectionBinding.inflate(LayoutInflater.from(context2), parent, false), listener)
            }
            CHILD_TYPE -> {
                SearchCreatorFilterChildViewHolder(ItemSearchCreatorFilterChildBinding.inflate(LayoutInflater.from(context2), parent, false), listener)
            }
            LABEL_TYPE -> {
                SearchCreatorFilterLabelViewHolder(ItemSearchCreatorFilterLabelBinding.inflate(LayoutInflater.from(context2), parent, false), listener)
            }
            OCCUPATION_LABEL_TYPE -> {
                // Uses the same label layout as LABEL_TYPE but a different holder.
                CreatorOccupationFilterLabelViewHolder(ItemSearchCreatorFilterLabelBinding.inflate(LayoutInflater.from(context2), parent, false), listener)
            }
            OCCUPATION_CHILD_TYPE -> {
                CreatorOccupationFilterChildViewHolder(ItemSearchCreatorFilterChildBinding.inflate(LayoutInflater.from(context2), parent, false), listener)
            }
            OCCUPATION_SECTION_TYPE -> {
                CreatorOccupationFilterSectionViewHolder(ItemSearchCreatorFilterSectionBinding.inflate(LayoutInflater.from(context2), parent, false), listener)
            }
            else -> {
                // Raised for any view type not listed above.
                throw IllegalArgumentException("没有找到对应的holder type，请检查type ${viewType}")
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Dropped so the adapter holds no context while it is detached.
        context2 = null
    }

}
