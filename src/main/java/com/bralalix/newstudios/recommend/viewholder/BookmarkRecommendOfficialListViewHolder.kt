/*
 * Shows a list of bookmarks as a horizontal strip inside one row. Each bind turns the beans into
 * adapter items and builds a new BookmarkRecommendAdapter with them and the outer listener. It
 * then attaches that adapter to the inner list, replacing any earlier one.
 */
package com.bralalix.newstudios.recommend.viewholder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ns.module.bookmark.databinding.ItemBookmarkRecommendOfficialListBinding
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.BookmarkBean
import com.bralalix.newstudios.recommend.BookmarkRecommendAdapter

class BookmarkRecommendOfficialListViewHolder(
    val binding: ItemBookmarkRecommendOfficialListBinding,
    val listener: BookmarkRecommendAdapter.OnBookmarkRecommendListener?
) : BaseViewBindingViewHolder<ItemBookmarkRecommendOfficialListBinding>(binding),
    OnHolderBindDataListener<List<BookmarkBean>> {

    /**
     * Holds the adapter from the latest bind and is null before the first bind. It is public, so
     * callers can reach the current inner adapter.
     */
    var recommendAdapter: BookmarkRecommendAdapter? = null

    init {
        binding.list.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        }
    }

    override fun onBindData(position: Int, data: List<BookmarkBean>?) {
        val values = ArrayList<AdapterData<*>>()
        val items = buildItems(data)
        values.addAll(items)
        recommendAdapter = BookmarkRecommendAdapter()
        recommendAdapter?.setData(values)
        recommendAdapter?.listener = listener
        binding.list.adapter = recommendAdapter
    }

    private fun buildItems(list: List<BookmarkBean>?): List<AdapterData<*>> {
        val items = arrayListOf<AdapterData<*>>()
        // A null list gives no items, and each bean is tagged with the fixed type value 5.
        list?.forEach { bean ->
            items.add(
                AdapterData<BookmarkBean>(
                    5,
                    bean
                )
            )
        }
        return items
    }
}
