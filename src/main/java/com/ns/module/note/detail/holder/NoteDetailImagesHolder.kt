/*
 * Binds a list of image URLs into a three-column grid RecyclerView inside a list row. Each bind
 * stores the list and hides the grid when the list is null or empty. It then swaps in a fresh
 * spacing decoration, layout manager and NoteImageAdapter, with one item per URL. Image clicks
 * from the adapter go to the NoteActionListener with the row position, the URL list with nulls
 * turned into empty strings, the tapped index, the grid view and the overflow count. Recycling
 * detaches the decoration.
 */
package com.ns.module.note.detail.holder

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.adapter.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.NoteDetailImageData
import com.ns.module.common.views.GridSpacingItemDecoration
import com.ns.module.note.NoteActionListener
import com.ns.module.note.databinding.NoteDetailImagesLayoutBinding
import com.ns.module.note.image.ImageClickListener
import com.ns.module.note.image.NoteImageAdapter
import com.dorrono.libs.basiclib.DensityUtil2

class NoteDetailImagesHolder(private val binding: NoteDetailImagesLayoutBinding) :
    BaseViewBindingViewHolder<NoteDetailImagesLayoutBinding>(binding),
    OnHolderBindDataListener<List<String?>?> {

    /**
     * Decoration currently attached to the grid, kept so it can be removed before a new one is
     * added; without that each rebind would stack another spacing decoration.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    private var imageUrls: List<String?>? = null
    private var actionListener: NoteActionListener? = null
    /**
     * Clicks are dropped while no listener is set; the URL list is read at click time, so it
     * reflects the latest bind.
     */
    private val imageClickListener: ImageClickListener = object : ImageClickListener {
        override fun onImageClick(position: Int, imageUrl: String?, remaining: Int) {
            if (actionListener != null) {
                actionListener!!.onImageContainerClick(
                    getLayoutPosition(),
                    imageUrls?.map { it.orEmpty() }?.toMutableList(), position, binding.imageContainer, remaining
                )
            }
        }
    }

    override fun onViewRecycled2() {
        super.onViewRecycled2()
        if (itemDecoration != null) {
            binding.imageContainer.removeItemDecoration(itemDecoration!!)
        }
    }

    fun getBinding(): NoteDetailImagesLayoutBinding {
        return binding
    }

    override fun onBindData(
        position: Int,
        data: List<String?>?
    ) {
        // Stored before the grid is built because both the item list and later click callbacks
        // read this field.
        imageUrls = data
        setupImageGrid()
    }

    fun setActionListener(listener: NoteActionListener) {
        actionListener = listener
    }

    private fun setupImageGrid() {
        val recyclerView = binding.imageContainer
        // A null or empty list hides the grid, but setup still runs and attaches an adapter with
        // no items.
        recyclerView.visibility =
            if (imageUrls != null && !imageUrls!!.isEmpty()) View.VISIBLE else View.GONE
        val spanCount = 3
        // The old decoration must come off before the new one is added, otherwise spacing doubles
        // on each bind.
        itemDecoration?.let { recyclerView.removeItemDecoration(it) }
        itemDecoration =
            GridSpacingItemDecoration(spanCount, DensityUtil2.dpToPx(itemView.context, 6.5f), false)
        recyclerView.addItemDecoration((itemDecoration)!!)

        recyclerView.setLayoutManager(
            GridLayoutManager(
                recyclerView.getContext(),
                3
            )
        )

        // A new adapter is created on every bind rather than reusing the previous one.
        val adapterDataList = ArrayList(buildImageItems(imageUrls))
        val imageAdapter = NoteImageAdapter()
        imageAdapter.setImageClickListener(imageClickListener)
        imageAdapter.setData(adapterDataList)
        recyclerView.setAdapter(imageAdapter)
    }

    private fun buildImageItems(imageUrls: List<String?>?): List<AdapterData<*>> {
        val adapterDataList: MutableList<AdapterData<*>> = ArrayList()
        if (imageUrls != null) {
            // Every item gets the same count of images beyond the first three, e.g. 5 URLs give 2
            // and 3 or fewer give 0.
            val remaining = if (imageUrls.size > 3) imageUrls.size - 3 else 0
            // Null URLs still produce items, so item positions line up with indices in the stored
            // URL list.
            for (imageUrl: String? in imageUrls) {
                adapterDataList.add(
                    AdapterData(
                        102, // image item type
                        NoteDetailImageData(imageUrl, remaining, false)
                    )
                )
            }
        }
        return adapterDataList
    }
}
