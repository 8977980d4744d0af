package com.bralalix.newstudios.search.picture

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.SearchPictureBean
import com.ns.module.common.databinding.ItemSearchPictureCardBinding

/**
 * The picture search grid: every row is an AdapterData holding a SearchPictureBean, drawn by
 * SearchPictureViewHolder. Taps go to the listener set before the rows are created.
 */
class SearchPictureListAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {

    private var onSearchPictureListener: OnSearchPictureListener? = null

    fun setOnSearchPictureListener(listener: OnSearchPictureListener?) {
        onSearchPictureListener = listener
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemSearchPictureCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = SearchPictureViewHolder(binding)
        onSearchPictureListener?.let { holder.setListener(it) }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = items[position].data as? SearchPictureBean ?: return
        (holder as? SearchPictureViewHolder)?.onBindData(position, bean)
    }
}
