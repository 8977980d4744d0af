/*
 * Binds a list of bookmarks to a horizontally scrolling list nested inside one row. On every bind,
 * the beans are wrapped as adapter items and a new BookmarkRecommendAdapter is filled with them.
 * That adapter is given the outer listener and set on the inner RecyclerView.
 */
package com.bralalix.newstudios.recommend.viewholder

import androidx.recyclerview.widget.LinearLayoutManager
import com.ns.module.bookmark.databinding.ItemBookmarkRecommendHotListBinding
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.BookmarkBean
import com.bralalix.newstudios.recommend.BookmarkRecommendAdapter

class BookmarkRecommendHotListViewHolder(
    val binding: ItemBookmarkRecommendHotListBinding,
    val listener: BookmarkRecommendAdapter.OnBookmarkRecommendListener?
) :
    BaseViewBindingViewHolder<ItemBookmarkRecommendHotListBinding>(binding),
    OnHolderBindDataListener<List<BookmarkBean>> {

    private var recommendListAdapter: BookmarkRecommendAdapter? = null

    init {
        binding.recyclerView.run {
            // The layout manager is set once here because onBindData only swaps adapters, and a
            // RecyclerView without a layout manager shows nothing.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    /**
     * A null data list yields an empty adapter rather than an error.
     */
    override fun onBindData(position: Int, data: List<BookmarkBean>?) {
        val items = buildItems(data)
        val values = ArrayList<AdapterData<*>>()
        values.addAll(items)
        val adapter = BookmarkRecommendAdapter()
        adapter.setData(values)
        adapter.listener = listener
        recommendListAdapter = adapter
        binding.recyclerView.adapter = adapter
    }

    private fun buildItems(list: List<BookmarkBean>?): List<AdapterData<*>> {
        val items = arrayListOf<AdapterData<*>>()
        // Each bean is wrapped with the fixed type value 3, and list order is kept.
        list?.forEach { bean ->
            items.add(
                AdapterData<BookmarkBean>(
                    3,
                    bean
                )
            )
        }
        return items
    }
}
