/*
 * Lets the card module reach the fullscreen vertical article list through
 * ICardRecyclerViewProvider. Apart from the fixed hidden flag and source name, each query is
 * forwarded to the owning fragment at call time, so answers follow the fragment's current state.
 */
package com.bralalix.newstudios.videodetail.fullscreen.vertical

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.card.export.ICardRecyclerViewProvider
import com.ns.module.card.export.PlaybackDefaults
import com.ns.module.common.base.holder.ItemViewModel

/**
 * 竖屏全屏文章列表的卡片列表提供者；logFrom 缺失时返回空串。
 */
internal class RecyclerViewProvider(
    private val fragment: FullscreenVerticalArticleListFragment,
) : ICardRecyclerViewProvider {

    override fun isHidden(): Boolean = false

    override fun getRecyclerView(): RecyclerView = fragment.binding.homeRefreshView

    override fun getLogFrom(): String = fragment.logFrom().orEmpty()

    override fun getFrom(): String = "home_list"

    override fun getAdapterData(): List<ItemViewModel<*>> = fragment.adapterData

    override fun getRequestUrl(): String = fragment.requestUrl()

    override fun getRefreshData(): MutableLiveData<Boolean> = fragment.refreshLiveData()

    /**
     * viewLifecycleOwner throws when the fragment has no view, so this is only valid between view
     * creation and destruction.
     */
    override fun getLifecycleOwner(): LifecycleOwner = fragment.viewLifecycleOwner

    /**
     * PlaybackDefaults decides from this provider whether autoplay is on.
     */
    override fun isPlaybackAllowed(): Boolean = PlaybackDefaults.isAutoPlayEnabled(this)
}
