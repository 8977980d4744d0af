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

    /**
     * Always reported visible; the fragment's own visibility is never consulted.
     */
    override val isHidden: Boolean
        get() = false

    override val recyclerView: RecyclerView
        get() = fragment.binding.homeRefreshView

    override val logFrom: String
        get() = fragment.logFrom().orEmpty()

    override val from: String
        get() = "home_list"

    override val adapterData: List<ItemViewModel<*>>
        get() = fragment.adapterData

    override val requestUrl: String
        get() = fragment.requestUrl()

    override val refreshData: MutableLiveData<Boolean>
        get() = fragment.refreshLiveData()

    /**
     * Uses the view lifecycle, so observers tied to it stop when the view is destroyed, not the
     * fragment.
     */
    override val lifecycleOwner: LifecycleOwner
        get() = fragment.viewLifecycleOwner

    override fun isPlaybackAllowed(): Boolean = PlaybackDefaults.isAutoPlayEnabled(this)
}
