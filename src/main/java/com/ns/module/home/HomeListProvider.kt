/*
 * Exposes a HomeListFragment's items, list view, lifecycle and request state to card code through
 * ICardRecyclerViewProvider, reading the fragment's fields on each call rather than caching them.
 */
package com.ns.module.home

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.card.export.ICardRecyclerViewProvider
import com.ns.module.card.export.PlaybackDefaults
import com.ns.module.common.base.holder.ItemViewModel

class HomeListProvider(private val fragment: HomeListFragment) : ICardRecyclerViewProvider {

    /**
     * A null item list becomes an empty list; getRequestUrl likewise turns a null linkUrl into an
     * empty string.
     */
    override fun getAdapterData(): List<ItemViewModel<*>> = fragment.itemList.orEmpty()

    override fun getFrom(): String = "home_list"

    override fun getLifecycleOwner(): androidx.lifecycle.LifecycleOwner = fragment.viewLifecycleOwner

    override fun getLogFrom(): String = String.format("首页-%s", fragment.title)

    override fun getRecyclerView(): RecyclerView = fragment.binding.homeRefreshView

    override fun getRefreshData(): MutableLiveData<Boolean> = fragment.refreshRequestData

    override fun getRequestUrl(): String = fragment.linkUrl.orEmpty()

    override fun isHidden(): Boolean {
        val parentFragment = fragment.parentFragment
        // Counts as hidden when there is no parent fragment, when the parent is hidden, or when
        // otherListContent is visible.
        return !(parentFragment != null && !parentFragment.isHidden) ||
            fragment.binding.otherListContent.visibility == View.VISIBLE
    }

    /**
     * Passes this provider itself to PlaybackDefaults.
     */
    override fun isPlaybackAllowed(): Boolean = PlaybackDefaults.isAutoPlayEnabled(this)
}
