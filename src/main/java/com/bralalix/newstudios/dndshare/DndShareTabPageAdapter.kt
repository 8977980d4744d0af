/*
 * Runs a pager-like list in which each position is a whole page with its own RecyclerView,
 * pull-to-refresh and load-more callbacks, and an empty or error panel that can offer a retry.
 * Display state for each page is kept in a fixed list that runs parallel to pages, so callers can
 * change a page's loading or empty status by index even while that page is off screen. The holders
 * map covers only pages whose views are attached, and those pages see each change at once.
 * Attaching a page re-applies its stored state, and detaching it drops the mapping. The view
 * holder forwards refresh and load-more events to the page's lambdas.
 */
package com.bralalix.newstudios.dndshare

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import clicktrack.ClickTracker
import com.bumptech.glide.Glide
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemDndTabListPageBinding

class DndShareTabPageAdapter(
    private val pages: List<Page>
) : RecyclerView.Adapter<DndShareTabPageAdapter.PageViewHolder>() {

    /**
     * There is one mutable state per page, created once and sized to pages, so any index-taking
     * method throws for an index outside pages.
     */
    private val states = pages.map { page ->
        PageState(visible = false, loading = false, text = page.emptyText)
    }
    /**
     * Maps a position to its attached holder and is filled on attach and cleared on detach.
     * Updates to off-screen pages only change states and become visible when the page attaches
     * again.
     */
    private val holders = mutableMapOf<Int, PageViewHolder>()

    data class Page(
        val adapter: RecyclerView.Adapter<*>,
        val emptyText: String,
        val emptyIconUrl: String = "",
        val emptyIconRes: Int = 0,
        val emptyIconSizeDp: Int = 64,
        val emptyTextColorRes: Int = R.color.dnd_subtle,
        val bottomPaddingDp: Int = 0,
        val topPaddingDp: Int = 0,
        val onRefresh: () -> Unit,
        val onLoadMore: () -> Unit,
        val canLoadMore: () -> Boolean,
        val isDataValid: () -> Boolean
    )

    data class PageState(
        var visible: Boolean = false,
        var loading: Boolean = false,
        var text: String = "",
        var onRetry: (() -> Unit)? = null
    )

    fun setLoading(index: Int, loading: Boolean) {
        val state = states[index]
        state.loading = loading
        // Loading always hides the empty panel, so a later updatePage call is needed to show it
        // again.
        state.visible = false
        holders[index]?.bindState(state)
    }

    fun updatePage(
        index: Int,
        show: Boolean,
        text: String = pages[index].emptyText,
        onRetry: (() -> Unit)? = null
    ) {
        val state = states[index]
        state.visible = show
        state.text = text
        // Leaving out onRetry clears any earlier retry action, which also makes the panel
        // non-clickable in bindState.
        state.onRetry = onRetry
        holders[index]?.bindState(state)
    }

    // A null index applies to every page.
    fun reloadPages(index: Int? = null) {
        val targets = if (index == null) states.indices.toList() else listOf(index)
        for (i in targets) {
            // Only loading is reset here, while visible, text and onRetry keep their values.
            states[i].loading = false
            holders[i]?.bindState(states[i])
            // This ends the pull-to-refresh or load-more indicator, but only on pages that are
            // attached.
            holders[i]?.refreshContent()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val binding = ItemDndTabListPageBinding.inflate(
            android.view.LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        holder.bind(pages[position], states[position])
    }

    override fun onViewAttachedToWindow(holder: PageViewHolder) {
        super.onViewAttachedToWindow(holder)
        val position = holder.bindingAdapterPosition
        // A holder attached before its position resolves is not registered, and it gets no state
        // here.
        if (position == RecyclerView.NO_POSITION) return
        holders[position] = holder
        holder.bindState(states[position])
    }

    override fun onViewDetachedFromWindow(holder: PageViewHolder) {
        // Removal is by identity, so every key pointing at this holder is dropped whatever its
        // current position.
        holders.entries.removeAll { it.value === holder }
        super.onViewDetachedFromWindow(holder)
    }

    override fun getItemCount(): Int = pages.size

    inner class PageViewHolder(
        private val binding: ItemDndTabListPageBinding
    ) : RecyclerView.ViewHolder(binding.root), MagicRefreshLayout.OnLoadingListener,
        LoadMoreRecyclerView.OnCheckMoreContentListener {

        /**
         * Set in bind, and the listener overrides read it, so they must not fire before the first
         * bind.
         */
        private lateinit var page: Page

        init {
            binding.tabRefreshLayout.setOnLoadingListener(this)
            binding.tabRefreshView.setOnCheckMoreContentListener(this)
        }

        fun bind(page: Page, state: PageState) {
            this.page = page
            // A new layout manager is set on every bind, because a holder can be rebound to a
            // different page.
            binding.tabRefreshView.layoutManager = LinearLayoutManager(binding.root.context)
            binding.tabRefreshView.adapter = page.adapter
            // The bottom padding is dp times density truncated, so 10dp at density 2.75 gives
            // 27px. The top padding goes through DndShareUi.dpToPx instead.
            val bottomPadding = (page.bottomPaddingDp * binding.root.resources.displayMetrics.density).toInt()
            binding.tabRefreshView.setPadding(
                0,
                DndShareUi.dpToPx(binding.root.context, page.topPaddingDp),
                0,
                bottomPadding
            )
            val sizePx = DndShareUi.dpToPx(binding.root.context, page.emptyIconSizeDp)
            binding.tabStateIcon.updateLayoutParams {
                width = sizePx
                height = sizePx
            }
            // A nonzero resource takes precedence over the URL. Clearing Glide first stops a
            // pending load from an earlier bind from replacing the resource image.
            if (page.emptyIconRes != 0) {
                Glide.with(binding.tabStateIcon).clear(binding.tabStateIcon)
                binding.tabStateIcon.setImageResource(page.emptyIconRes)
            } else {
                DndShareUi.loadImage(binding.tabStateIcon, page.emptyIconUrl)
            }
            binding.tabStateText.setTextColor(binding.root.context.getColor(page.emptyTextColorRes))
            bindState(state)
        }

        fun bindState(state: PageState) {
            binding.tabLoading.isVisible = state.loading
            // Loading takes priority, so the panel shows only when it is visible and not loading.
            binding.tabState.isVisible = state.visible && !state.loading
            binding.tabStateText.text = state.text
            binding.tabState.setOnClickListener { v ->
                ClickTracker.onViewClick(v)
                // onRetry is read at click time from the page's single state object, so later
                // changes to it apply.
                state.onRetry?.invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            // This must come after setOnClickListener, which makes the view clickable. Without a
            // retry action the panel then ignores taps.
            binding.tabState.isClickable = state.onRetry != null
        }

        /**
         * Each listener override delegates to the lambda of the page most recently bound to this
         * holder.
         */
        override fun onRefresh() {
            page.onRefresh()
        }

        override fun onLoadMore() {
            page.onLoadMore()
        }

        override fun canContentLoadMore(): Boolean {
            return page.canLoadMore()
        }

        override fun isDataValidSinceLastCalled(): Boolean {
            return page.isDataValid()
        }

        fun refreshContent() {
            binding.tabRefreshLayout.stopLoadingOrRefresh()
        }
    }
}
