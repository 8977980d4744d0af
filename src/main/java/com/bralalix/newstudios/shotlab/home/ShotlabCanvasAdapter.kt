/*
 * Shows a list of canvas cards in a RecyclerView and keeps that list in step with new pages, full
 * refreshes and like changes. submitData replaces the list and animates only the differences,
 * appendItems adds a page at the end, and applyChange rewrites just the items a like change
 * alters. Each path stores its rows as TYPE_CANVAS entries and then sends the matching notify
 * call. Holders send clicks to the two listener properties, which are read at click time, so they
 * can be set after holders exist.
 */
package com.bralalix.newstudios.shotlab.home

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.ShotlabCanvasBean
import com.bralalix.newstudios.databinding.ItemShotlabHomeCanvasBinding

class ShotlabCanvasAdapter(
    private val transparentBackground: Boolean = false,
    private val topMargin: Int? = null
) : AbstractRecyclerAdapter<AdapterData<*>>() {
    var canvasClickListener: ((item: ShotlabCanvasBean, shouldPlay: Boolean) -> Unit)? = null

    var creatorClickListener: ((creator: CreatorCardBean) -> Unit)? = null

    fun submitData(beans: List<ShotlabCanvasBean>) {
        // Snapshot the current beans before setData replaces them, because the diff must compare
        // against the old list.
        val oldBeans = items.orEmpty().mapNotNull { it.data as? ShotlabCanvasBean }
        val newBeans = beans.toList()

        // With nothing shown yet there is nothing to diff against, so a full refresh is enough.
        if (oldBeans.isEmpty()) {
            super.setData(newBeans.map { AdapterData(TYPE_CANVAS, it) })
            notifyDataSetChanged()
            return
        }

        val diff = DiffUtil.calculateDiff(
            object : DiffUtil.Callback() {
                override fun getOldListSize(): Int = oldBeans.size

                override fun getNewListSize(): Int = newBeans.size

                // Items with a non-blank path are matched by path alone, so an edited bean keeps
                // its row; items without one match only when fully equal.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = oldBeans[oldItemPosition]
                    val newItem = newBeans[newItemPosition]
                    return if (!oldItem.path.isNullOrBlank()) {
                        oldItem.path == newItem.path
                    } else {
                        oldItem == newItem
                    }
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return oldBeans[oldItemPosition] == newBeans[newItemPosition]
                }
            }
        )

        // The new data must be stored before dispatching, since the dispatched updates make the
        // view read rows from the new list.
        super.setData(newBeans.map { AdapterData(TYPE_CANVAS, it) })
        diff.dispatchUpdatesTo(this)
    }

    fun appendItems(beans: List<ShotlabCanvasBean>) {
        val mutableItems = items?.toMutableList() ?: ArrayList()
        // Insertion starts at the old size: 10 existing rows plus 5 new ones notify positions 10
        // through 14.
        val startPosition = mutableItems.size
        val newItems = beans.map { AdapterData(TYPE_CANVAS, it) }
        mutableItems.addAll(newItems)
        super.setData(mutableItems)
        notifyItemRangeInserted(startPosition, newItems.size)
    }

    /**
     * Only rows whose bean comes back different from applyLike are replaced and redrawn; the
     * others are left alone.
     */
    fun applyChange(change: CanvasLikeChange) {
        items.orEmpty().forEachIndexed { index, item ->
            val currentBean = item.data as? ShotlabCanvasBean ?: return@forEachIndexed
            val updatedBean = change.applyLike(currentBean)
            if (updatedBean != currentBean) {
                items[index] = AdapterData(TYPE_CANVAS, updatedBean)
                notifyItemChanged(index)
            }
        }
    }

    fun indexOfProject(
        projectId: String?,
        preferredIndex: Int = RecyclerView.NO_POSITION
    ): Int {
        if (projectId.isNullOrBlank()) {
            return RecyclerView.NO_POSITION
        }

        // Checks the caller's guess first. The default NO_POSITION (-1) makes getOrNull return
        // null, so it falls through to the scan.
        val preferredItem = items.orEmpty().getOrNull(preferredIndex)?.data as? ShotlabCanvasBean
        if (preferredItem?.project_id == projectId) {
            return preferredIndex
        }

        // Linear scan returns the first match, or -1 when no canvas has this project id.
        return items.orEmpty().indexOfFirst { item ->
            (item.data as? ShotlabCanvasBean)?.project_id == projectId
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemShotlabHomeCanvasBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        if (transparentBackground) {
            binding.root.setBackgroundColor(Color.TRANSPARENT)
        }
        // A given top margin also sets the bottom margin to zero.
        topMargin?.let {
            val layoutParams = binding.canvasCard.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = it
            layoutParams.bottomMargin = 0
            binding.canvasCard.layoutParams = layoutParams
        }
        return ShotlabCanvasHolder(
            binding = binding,
            onCanvasClick = { item, shouldPlay ->
                canvasClickListener?.invoke(item, shouldPlay)
            },
            onUserClick = { creator -> creatorClickListener?.invoke(creator) }
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows whose data is not a canvas bean are left unbound.
        val item = (items[position].data as? ShotlabCanvasBean) ?: return
        when (holder) {
            is OnHolderBindDataListener<*> -> (holder as OnHolderBindDataListener<ShotlabCanvasBean>).onBindData(position, item)
        }
    }

    companion object {
        /**
         * This is the only view type, so onCreateViewHolder does not check viewType.
         */
        private const val TYPE_CANVAS = 1
    }
}
