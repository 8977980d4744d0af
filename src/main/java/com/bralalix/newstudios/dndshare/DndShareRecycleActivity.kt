/*
 * Shows a paged list of recycled items for one space and lets the user select items carrying the
 * "delete" permission, then restore them or permanently delete them. `loadMore` asks
 * `DndShareRepository.listRecycledItems` for a page, and its callback merges the result into
 * `items`. Bulk actions go through `DndShareRecycleActionViewModel`. Its observed state drives
 * `onActionStateChanged`, and while that state is Loading, `isActionInProgress` blocks selection,
 * paging, back navigation and further actions. Every state change ends in `updateUi`, which
 * redraws the whole screen from the activity's fields, and the manage mode and selection are saved
 * in the instance bundle across recreation.
 */
package com.bralalix.newstudios.dndshare

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.DndSharePage
import com.ns.module.common.bean.DndShareRecycleItem
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityDndShareRecycleBinding

@StabilityInferred(parameters = 0)
class DndShareRecycleActivity : BaseMagicActivity(), MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {
    private lateinit var binding: ActivityDndShareRecycleBinding
    private lateinit var actionViewModel: DndShareRecycleActionViewModel
    /**
     * Read lazily from the launch intent; if the extra is missing this becomes an empty string
     * rather than null.
     */
    private val spaceId: String by lazy { intent.getStringExtra(EXTRA_SPACE_ID).orEmpty() }
    private val items = ArrayList<DndShareRecycleItem>()
    /**
     * A linked set ignores duplicate adds and keeps insertion order, so the saved list and the ids
     * sent for an action follow the order of selection.
     */
    private val selectedIds = linkedSetOf<String>()
    private lateinit var adapter: DndShareRecycleAdapter
    private var manageMode = false
    /**
     * Stays 0 until the first successful load; the next page is always requested as this plus one.
     */
    private var currentPage = 0
    /**
     * Compared with `items.size` to decide whether more pages exist and whether the list footer is
     * shown.
     */
    private var totalCount = 0
    private var loading = false
    /**
     * True only for a load that was not started by a pull and began with an empty list, so the
     * full-page spinner appears just on first loads.
     */
    private var initialLoad = false
    /**
     * Set in `onDestroy` so that late repository callbacks return before touching the binding.
     */
    private var destroyed = false
    /**
     * Null means the default empty-list text is shown; set to the retry prompt after a failed
     * load.
     */
    private var emptyMessage: String? = null

    override fun shouldUseDarkTheme(): Boolean = true

    override fun setStatusBarTheme(isDarkTheme: Boolean) {
        super.setStatusBarTheme(isDarkTheme)
        ui.setStatusBarColor(getColor(R.color.dnd_page_background))
        ui.setStatusBarDarkIcon(!isDarkTheme)
        ui.setNavigationBarColor(getColor(R.color.dnd_navigation_background))
        ui.setNavigationBarDarkIcon(!isDarkTheme)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actionViewModel = ViewModelProvider(this).get(DndShareRecycleActionViewModel::class.java)
        binding = ActivityDndShareRecycleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)
        ui.setStatusBarColor(getColor(R.color.dnd_page_background))
        ui.setStatusBarDarkIcon(!DndShareUi.isNightMode(this))
        mToolbar.visibility = View.GONE
        ui.setNavigationBarColor(getColor(R.color.dnd_navigation_background))
        // A null bundle yields false, so a fresh launch starts outside manage mode.
        manageMode = savedInstanceState?.getBoolean("mode") == true
        savedInstanceState?.getStringArrayList("selected")?.let { selectedIds.addAll(it) }
        adapter = DndShareRecycleAdapter { toggleItemSelection(it) }
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        binding.list.setOnCheckMoreContentListener(this)
        binding.refresh.setOnLoadingListener(this)
        binding.back.setOnClickListener { finish() }
        binding.cancel.setOnClickListener { exitManageMode() }
        binding.all.setOnClickListener {
            if (isActionInProgress) return@setOnClickListener
            val selectable = items.filter { item -> "delete" in item.permission }
            // Selecting all is a toggle: with 3 deletable items of which 2 are selected, a tap
            // adds all 3, and a second tap clears the whole set.
            if (selectable.isEmpty() || selectable.all { selectedIds.contains(it.id) }) selectedIds.clear()
            else selectedIds.addAll(selectable.map { it.id })
            updateUi()
        }
        binding.restore.setOnClickListener { handleBulkAction(true) }
        binding.delete.setOnClickListener { handleBulkAction(false) }
        binding.state.setOnClickListener { loadMore(true) }
        actionViewModel.state.observe(this, ::onActionStateChanged)
        loadMore(refresh = true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("mode", manageMode)
        outState.putStringArrayList("selected", ArrayList(selectedIds))
        super.onSaveInstanceState(outState)
    }

    private fun toggleItemSelection(item: DndShareRecycleItem) {
        // Items without the "delete" permission can never be selected, and the first accepted tap
        // also switches on manage mode.
        if (isActionInProgress || "delete" !in item.permission) return
        manageMode = true
        // `add` returns false when the id is already present, so a second tap on the same item
        // removes it.
        if (!selectedIds.add(item.id)) selectedIds.remove(item.id)
        updateUi()
    }

    private fun exitManageMode() {
        if (isActionInProgress) return
        manageMode = false
        selectedIds.clear()
        updateUi()
    }

    private val isActionInProgress: Boolean
        get() = actionViewModel.state.value is DndShareRecycleActionViewModel.UiState.Loading

    override fun onBackPressed() {
        if (isActionInProgress) return
        if (manageMode) exitManageMode() else super.onBackPressed()
    }

    private fun loadMore(refresh: Boolean, fromPull: Boolean = false) {
        // The refresh indicator is stopped here as well, so a pull made during a busy period does
        // not keep spinning.
        if (loading || isActionInProgress) {
            binding.refresh.stopLoadingOrRefresh()
            return
        }

        // Pages are 1-based, and a refresh always restarts from page 1.
        val page = if (refresh) 1 else currentPage + 1
        loading = true
        // The full-page loading indicator is only shown when the list is empty and the refresh layout is not pulled
        initialLoad = !fromPull && items.isEmpty()
        emptyMessage = null
        updateUi()

        DndShareRepository.listRecycledItems(spaceId, page, object : DndShareApi.ResultCallback<DndSharePage<DndShareRecycleItem>> {
            override fun onSuccess(data: DndSharePage<DndShareRecycleItem>) {
                if (destroyed) return
                // The list is only cleared once a refresh succeeds, so a failed refresh keeps the
                // rows that were already shown.
                if (refresh) items.clear()
                items.addAll(data.list)
                currentPage = page
                // An empty page caps the total at what is loaded and stops further paging; for
                // example, with a server total of 50 and 40 items loaded, an empty page sets
                // `totalCount` to 40.
                totalCount = if (data.list.isEmpty()) items.size else data.total
                if (refresh) {
                    val ids = items.map { it.id }.toSet()
                    // Drops selections whose items no longer appear after a refresh.
                    selectedIds.retainAll(ids)
                }
                loading = false
                binding.refresh.stopLoadingOrRefresh()
                updateUi()
            }

            override fun onFailure(error: Throwable) {
                if (destroyed) return
                loading = false
                // Only visible when the list is empty, because the state view is hidden whenever
                // `items` has rows.
                emptyMessage = "加载失败，点击重试"
                DndShareUi.showToast(this@DndShareRecycleActivity, error.message)
                binding.refresh.stopLoadingOrRefresh()
                updateUi()
            }
        })
    }

    private fun handleBulkAction(restore: Boolean) {
        if (isActionInProgress || selectedIds.isEmpty()) return
        // The snapshot fixes both the count shown in the dialog and the ids sent, even if the live
        // selection changes while the dialog is open.
        val selectedIds = selectedIds.toList()
        if (restore) {
            actionViewModel.startAction(spaceId, selectedIds, true)
            return
        }

        DndShareUi.showMessageDialog(
            this,
            "永久删除",
            "确定永久删除选中的 ${selectedIds.size} 项？删除后无法恢复。",
            danger = true
        ) {
            // Permanent deletion starts only when the dialog is confirmed.
            actionViewModel.startAction(spaceId, selectedIds, false)
        }
    }

    private fun onActionStateChanged(state: DndShareRecycleActionViewModel.UiState) {
        when (state) {
            is DndShareRecycleActionViewModel.UiState.Success -> {
                DndShareUi.showToast(this, state.message)
                DndShareTracker.INSTANCE.bumpRefreshVersion()
                // `RESULT_OK` tells the launching screen that the recycle bin changed.
                setResult(RESULT_OK)
                actionViewModel.reset()
                // The state is Success here rather than Loading, so `exitManageMode` and the
                // refresh below are not blocked by `isActionInProgress`.
                exitManageMode()
                loadMore(refresh = true)
            }

            is DndShareRecycleActionViewModel.UiState.Failure -> {
                DndShareUi.showToast(this, state.message)
                actionViewModel.reset()
            }

            else -> Unit
        }
        // Also runs for the Loading state, which disables the buttons and switches the title to
        // the progress text.
        updateUi()
    }

    private fun updateUi() {
        binding.back.isVisible = !manageMode
        binding.all.isVisible = manageMode
        binding.cancel.isVisible = manageMode
        binding.actions.isVisible = manageMode
        binding.title.text = when {
            isActionInProgress -> "正在处理…"
            manageMode -> "已选择 ${selectedIds.size} 项"
            else -> "回收站"
        }
        // The label switches to "deselect all" when every deletable item is already selected or
        // when no item is deletable at all.
        binding.all.text = if (items.isNotEmpty() && (items.none { "delete" in it.permission } || selectedIds.containsAll(items.filter { "delete" in it.permission }.map { it.id }))) "取消全选" else "全选"
        binding.loading.isVisible = loading && initialLoad
        binding.state.isVisible = !loading && items.isEmpty()
        binding.state.text = emptyMessage ?: "回收站为空"
        binding.cancel.isEnabled = !isActionInProgress
        binding.all.isEnabled = !isActionInProgress
        listOf(binding.restore, binding.delete).forEach { button ->
            button.isEnabled = selectedIds.isNotEmpty() && !isActionInProgress
            // Disabled buttons are dimmed to 40% opacity.
            button.alpha = if (button.isEnabled) 1f else 0.4f
        }
        adapter.updateItems(items.map { AdapterData(0, it) }, manageMode, selectedIds)
        binding.list.updateFooterState()
        // The footer is shown only while loaded rows are fewer than `totalCount`.
        binding.list.footerView.isVisible = items.isNotEmpty() && items.size < totalCount
    }

    /**
     * Paging is refused while a load or a bulk action is running, or once every counted item has
     * been loaded.
     */
    override fun canContentLoadMore(): Boolean = !loading && !isActionInProgress && items.size < totalCount

    override fun onLoadMore() {
        if (canContentLoadMore()) loadMore(refresh = false)
    }

    override fun isDataValidSinceLastCalled(): Boolean = true

    override fun onRefresh() {
        // `fromPull` keeps the full-page spinner hidden, because the refresh layout shows its own
        // indicator.
        loadMore(refresh = true, fromPull = true)
    }

    override fun onDestroy() {
        // The flag is set before `super` so that callbacks arriving during teardown are ignored.
        destroyed = true
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_SPACE_ID = "spaceId"

        /**
         * This is the way to launch the screen, because `spaceId` is only read from this extra.
         */
        fun createIntent(context: Context, spaceId: String): Intent =
            Intent(context, DndShareRecycleActivity::class.java).putExtra(EXTRA_SPACE_ID, spaceId)
    }
}
