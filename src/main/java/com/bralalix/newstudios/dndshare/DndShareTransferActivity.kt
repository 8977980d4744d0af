/*
 * Shows transfer records in two pager pages, tab 0 for uploads and tab 1 for downloads, with
 * status filter chips, an edit mode for deleting several records at once, pause and restart
 * actions, opening of finished uploads and saving of finished downloads. loadTasks fetches each
 * tab's list from DndShareTransferManager into tasksPerTab. refreshUi is the single render pass:
 * it filters through getFilteredTasks and pushes the results into both adapters. Between onStart
 * and onStop, manager change events reload both tabs and a one-second handler loop re-renders.
 * Per-tab state lives in parallel two-slot arrays indexed by tab.
 */
package com.bralalix.newstudios.dndshare

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.DndShareFileItem
import com.ns.module.common.bean.DndSharePage
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityDndTransferBinding

/**
 * Acts as the manager's change listener so both tabs reload on change, and as the refresh layout's
 * listener so pull-to-refresh works; load-more always reports no more content.
 */
class DndShareTransferActivity : BaseMagicActivity(), DndShareTransferManager.ChangeListener,
    MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener {
    private lateinit var binding: ActivityDndTransferBinding
    /**
     * True only between onStart and onStop; it gates the refresh loop, change-driven reloads and
     * the scroll-pinning listeners.
     */
    private var started = false
    private var currentTab = 0
    private var editMode = false
    /**
     * Set around each programmatic setCurrentItem so the page callback ignores the selection event
     * that the call itself fires.
     */
    private var pageSwitching = false
    /**
     * Holds the item while the folder picker or the permission request is open; both result
     * handlers clear it, and while it is set no new save dialog opens.
     */
    private var pendingSaveItem: DndShareTransferEntity? = null
    private var saveDialog: AlertDialog? = null
    /**
     * Every two-slot array below is indexed by tab: 0 for uploads, 1 for downloads.
     */
    private val adapters = arrayOfNulls<DndShareTransferAdapter>(2)
    private val recyclerViews = arrayOfNulls<RecyclerView>(2)
    private val tasksPerTab = arrayOfNulls<List<DndShareTransferEntity>>(2)
    /**
     * Holds one filter per tab, so switching tabs keeps each tab's filter; the value is the chip's
     * index in the chip list.
     */
    private val filterSelections = intArrayOf(FILTER_ALL, FILTER_ALL)
    private val savedListStates = arrayOfNulls<Parcelable>(2)
    private val pageViews = arrayOfNulls<View>(2)
    /**
     * Stays true until the user drags that tab's list. While it is true, the pre-draw listener may
     * pin the list to its top. onStart resets it.
     */
    private val needsRestore = booleanArrayOf(true, true)
    /**
     * Set only when a load returns data; attachScrollFixListener waits for it.
     */
    private val pageLoaded = BooleanArray(2)
    private val preDrawListeners = arrayOfNulls<ViewTreeObserver.OnPreDrawListener>(2)
    private val pageErrors = arrayOfNulls<String>(2)
    /**
     * Holds ids whose pause or restart call is still running; it blocks repeat taps and is passed
     * to the adapters.
     */
    private val processingIds = mutableSetOf<String>()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Re-posts itself every 1000 ms while started; onStop both clears the flag and removes any
     * pending run.
     */
    private val refreshTask = object : Runnable {
        override fun run() {
            if (started) { refreshUi(); mainHandler.postDelayed(this, 1000) }
        }
    }
    /**
     * Pruned on every refreshUi to ids present in the current tab's list.
     */
    private val selectedIds = mutableSetOf<String>()
    /**
     * Holds ids whose copy is in progress, so the same item is never saved twice at once.
     */
    private val savingIds = mutableSetOf<String>()
    /**
     * Both launchers are registered as fields, at construction, because the Activity Result API
     * requires registration before the activity is started.
     */
    private val openDocumentLauncher: ActivityResultLauncher<Uri?> =
        registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) { onDocumentTreePicked(it) }
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { onPermissionResult(it) }
    /**
     * The type extra picks the starting tab; onCreate coerces it, so 5 opens tab 1 and -2 opens
     * tab 0. The filter constants 0 to 3 match the chip order used in onCreate and refreshUi.
     */
    companion object { private const val EXTRA_TYPE = "type"; private const val FILTER_ALL = 0; private const val FILTER_DONE = 1; private const val FILTER_RUNNING = 2; private const val FILTER_FAILED = 3; fun newIntent(context: Context, type: Int): Intent = Intent(context, DndShareTransferActivity::class.java).putExtra(EXTRA_TYPE, type) }
    override fun shouldUseDarkTheme(): Boolean = true
    /**
     * May run before onCreate assigns binding, hence the guard. It re-renders and rebinds every
     * row with payload true, so theme colors update without rebuilding the row views.
     */
    override fun setStatusBarTheme(isDark: Boolean) { super.setStatusBarTheme(isDark); if (::binding.isInitialized) { refreshUi(); for (adapter in adapters) adapter?.notifyItemRangeChanged(0, adapter.itemCount, true) } }
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() { if (editMode) { toggleEditMode(); return }; super.onBackPressed() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState); binding = ActivityDndTransferBinding.inflate(layoutInflater); setContentView(binding.root)
        // Any size change of the filter strip re-runs the chip layout.
        binding.transferFilterScroll.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom -> onLayoutChanged(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) }
        mToolbar.visibility = View.GONE
        findViewById<View>(R.id.main_splash_content)?.visibility = View.GONE
        ui.setStatusBarColor(getColor(R.color.dnd_page_background)); ui.setStatusBarDarkIcon(!DndShareUi.isNightMode(this))
        // A saved bundle below overrides this tab and also restores each tab's filter and list
        // position.
        currentTab = intent.getIntExtra(EXTRA_TYPE, 0).coerceIn(0, 1)
        if (savedInstanceState != null) { currentTab = savedInstanceState.getInt("page", currentTab).coerceIn(0, 1); filterSelections[0] = savedInstanceState.getInt("filter0", 0); filterSelections[1] = savedInstanceState.getInt("filter1", 0); for (t in 0..1) savedListStates[t] = savedInstanceState.getParcelable("list$t") }
        adapters[0] = DndShareTransferAdapter(::handleAction, ::toggleSelection, ::confirmDeleteOne, ::openTransfer)
        adapters[1] = DndShareTransferAdapter(::handleAction, ::toggleSelection, ::confirmDeleteOne, ::openTransfer)
        // With two pages and an offscreen limit of 1, both pages stay bound. Swiping is off, so
        // the tab changes only through switchTab.
        binding.transferPager.setAdapter(PagesAdapter()); binding.transferPager.setOffscreenPageLimit(1); binding.transferPager.setUserInputEnabled(false)
        // Guarded so the initial jump does not run the page callback's tab-change logic.
        pageSwitching = true; binding.transferPager.setCurrentItem(currentTab, false); pageSwitching = false
        binding.transferPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Programmatic switches set pageSwitching, so only other selections get past this
                // check.
                if (pageSwitching) return; val t = this@DndShareTransferActivity
                // While editing, the pager stays on the current tab
                if (editMode && position != currentTab) { pageSwitching = true; binding.transferPager.setCurrentItem(currentTab, true); pageSwitching = false; return }
                // Saves the outgoing tab's scroll before changing currentTab, then restores the
                // incoming tab's position after refreshUi has submitted its data.
                saveListState(t.currentTab); t.currentTab = position; refreshUi(); restoreListState(t.currentTab)
            }
        })
        binding.transferUploadTab.setOnClickListener { switchTab(0) }
        binding.transferDownloadTab.setOnClickListener { switchTab(1) }
        // The chip's index becomes the filter: All 0, Done 1, Running 2, Failed 3.
        for ((t, chip) in listOf(binding.transferFilterAll, binding.transferFilterDone, binding.transferFilterRunning, binding.transferFilterFailed).withIndex()) chip.setOnClickListener { filterSelections[currentTab] = t; refreshUi() }
        binding.transferBack.setOnClickListener { if (editMode) toggleEditMode() else finish() }
        binding.transferLeftText.setOnClickListener { selectAll() }
        // In edit mode the same button toggles select-all instead of entering edit mode.
        binding.transferEdit.setOnClickListener { if (editMode) selectAll() else toggleEditMode() }
        binding.transferDelete.setOnClickListener { deleteSelected() }
        refreshUi(); loadTasks(0); loadTasks(1)
    }
    /**
     * Captures each live list position first, so the bundle holds the current scroll rather than
     * an older one.
     */
    override fun onSaveInstanceState(outState: Bundle) { for (t in 0..1) { saveListState(t); outState.putParcelable("list$t", savedListStates[t]); outState.putInt("filter$t", filterSelections[t]) }; outState.putInt("page", currentTab); super.onSaveInstanceState(outState)
    }
    /**
     * Each start treats both lists as fresh: scroll positions are dropped and pageLoaded is
     * cleared, so pinning re-arms after the next load. started is now true, so onTransfersChanged
     * reloads at once.
     */
    override fun onStart() { super.onStart(); started = true; needsRestore.fill(true); pageLoaded.fill(false); savedListStates.fill(null)
        mainHandler.postDelayed(refreshTask, 1000); DndShareTransferManager.addChangeListener(this); onTransfersChanged()
    }
    /**
     * Detaches every pending pre-draw listener and nulls its slot, so attachScrollFixListener can
     * install new ones after the next start.
     */
    override fun onStop() { started = false; for (i in preDrawListeners.indices) { preDrawListeners[i]?.let { recyclerViews[i]?.viewTreeObserver?.removeOnPreDrawListener(it) }; preDrawListeners[i] = null }
        mainHandler.removeCallbacks(refreshTask); DndShareTransferManager.removeChangeListener(this); super.onStop()
    }
    /**
     * Pull-to-refresh reloads only the visible tab.
     */
    override fun onRefresh() { loadTasks(currentTab, true) }
    override fun onLoadMore() { }
    override fun isDataValidSinceLastCalled(): Boolean = true
    override fun canContentLoadMore(): Boolean = false
    /**
     * Changes are ignored while stopped; onStart calls this to catch up.
     */
    override fun onTransfersChanged() { if (started && !isFinishing && !isDestroyed) { loadTasks(0); loadTasks(1) } }
    private inner class PagesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Stable ids 0 and 1 tie each page to its tab.
         */
        init { setHasStableIds(true) }; override fun getItemCount(): Int = 2; override fun getItemId(position: Int): Long = position.toLong()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_transfer_page, parent, false)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Records the page root so refreshUi can reach its loading and state views; every bind
            // re-wires the listeners.
            pageViews[position] = holder.itemView; holder.itemView.findViewById<MagicRefreshLayout>(R.id.pageTransferRefresh).setOnLoadingListener(this@DndShareTransferActivity)
            val list = holder.itemView.findViewById<LoadMoreRecyclerView>(R.id.pageTransferList); list.setOnCheckMoreContentListener(this@DndShareTransferActivity)
            // Renders right after binding so a newly created page shows current data.
            setupRecyclerView(position, list); refreshUi()
        }
    }
    /**
     * Leaving edit mode drops the selection.
     */
    private fun toggleEditMode() { editMode = !editMode; if (!editMode) selectedIds.clear(); refreshUi() }
    private fun refreshUi() {
        if (!::binding.isInitialized) return
        val tabTasks = tasksPerTab[currentTab].orEmpty()
        val visibleIds = tabTasks.map { it.id }.toSet()
        // Uses every task of the tab, not just the filtered ones. For example, selected {a, b} and
        // a reload returning only a leaves {a}.
        selectedIds.retainAll(visibleIds)
        refreshSelectionHeader()
        binding.transferUploadTab.setTextColor(getColor(if (currentTab == 0) R.color.grey800 else R.color.dnd_inactive_label))
        binding.transferDownloadTab.setTextColor(getColor(if (currentTab == 1) R.color.grey800 else R.color.dnd_inactive_label))
        binding.transferUploadTab.setBackgroundResource(if (currentTab == 0) R.drawable.dnd_bg_transfer_segment_active else 0)
        binding.transferDownloadTab.setBackgroundResource(if (currentTab == 1) R.drawable.dnd_bg_transfer_segment_active else 0)
        // Counts cover the whole tab, whatever the filter. Statuses 0 and 3 both count as running,
        // matching FILTER_RUNNING.
        val doneCount = tabTasks.count { it.status == 1 }
        val runningCount = tabTasks.count { it.status == 0 || it.status == 3 }
        val failedCount = tabTasks.count { it.status == 2 }
        binding.transferFilterAll.text = "全部任务"
        binding.transferFilterDone.text = "已完成($doneCount)"
        binding.transferFilterRunning.text = "进行中($runningCount)"
        binding.transferFilterFailed.text = "任务失败($failedCount)"
        listOf(binding.transferFilterAll, binding.transferFilterDone, binding.transferFilterRunning, binding.transferFilterFailed).forEachIndexed { i, chip ->
            chip.setBackgroundResource(if (filterSelections[currentTab] == i) R.drawable.dnd_bg_transfer_chip_active else R.drawable.dnd_bg_transfer_chip)
            chip.setTextColor(getColor(if (filterSelections[currentTab] == i) R.color.dnd_green else R.color.dnd_transfer_chip_text))
        }
        // Both adapters get their filtered lists, but edit mode applies only to the current tab's
        // adapter. Each tab then gets a chance to arm top-pinning.
        for ((t, adapter) in adapters.withIndex()) { adapter?.submitData(getFilteredTasks(t), editMode && t == currentTab, selectedIds, processingIds); attachScrollFixListener(t) }
        binding.transferEmpty.visibility = View.GONE
        for (t in 0..1) {
            // The spinner shows only before a tab's first finished load. Pull-to-refresh sets
            // loadedFlags early, so it shows no spinner.
            val loadingPage = loadingFlags[t] && !loadedFlags[t]
            pageViews[t]?.findViewById<View>(R.id.pageTransferLoading)?.visibility = if (loadingPage) View.VISIBLE else View.GONE
            pageViews[t]?.findViewById<TextView>(R.id.pageTransferState)?.let { state ->
                state.text = pageErrors[t] ?: "暂无传输任务"
                // Shown only after a load has finished and there is an error or the filtered list
                // is empty; the error text takes precedence over the default text.
                state.visibility = if (loadedFlags[t] && (pageErrors[t] != null || getFilteredTasks(t).isEmpty())) View.VISIBLE else View.GONE
            }
        }
        // Delete appears only in edit mode with at least one selected id.
        binding.transferDelete.visibility = if (editMode && selectedIds.isNotEmpty()) View.VISIBLE else View.GONE; binding.transferDelete.isEnabled = selectedIds.isNotEmpty(); binding.transferDelete.alpha = 1f
    }
    private fun refreshSelectionHeader() {
        // Swiping is re-disabled on every render.
        val b = binding; b.transferPager.setUserInputEnabled(false)
        if (editMode) {
            b.transferTypeTabs.visibility = View.GONE
            b.transferTitle.visibility = View.VISIBLE; b.transferTitle.text = "已选中 ${selectedIds.size} 个文件"
            b.transferBack.visibility = View.VISIBLE; b.transferBack.setImageResource(R.mipmap.dnd_share_toolbar_close); b.transferBack.contentDescription = "关闭"
            b.transferLeftText.visibility = View.GONE
            val visibleIds = getFilteredTasks(currentTab).map { it.id }.toSet()
            // Uses the second label only when the filtered list is non-empty and every id in it is
            // selected.
            b.transferEdit.text = when {
                visibleIds.isEmpty() -> "全选"
                visibleIds.all { it in selectedIds } -> "取消全选"
                else -> "全选"
            }
            return
        }
        b.transferTypeTabs.visibility = View.VISIBLE
        b.transferTitle.visibility = View.GONE
        b.transferBack.visibility = View.VISIBLE; b.transferBack.setImageResource(R.mipmap.back); b.transferBack.contentDescription = "返回"
        b.transferLeftText.visibility = View.GONE
        b.transferEdit.text = "编辑"
    }
    /**
     * Toggles only the filtered ids and leaves selections hidden by the filter alone. Filtered {a,
     * b} with {a} selected gives {a, b}; a second call gives {}.
     */
    private fun selectAll() {
        if (!editMode) return
        val ids = getFilteredTasks(currentTab).map { it.id }.toSet()
        if (ids.isEmpty()) return
        val allSelected = ids.all { it in selectedIds }
        if (allSelected) selectedIds.removeAll(ids) else selectedIds.addAll(ids)
        refreshUi()
    }
    /**
     * Acts only after the user has dragged this list; until then the pre-draw pinning owns the
     * position.
     */
    private fun restoreListState(position: Int) { if (!needsRestore[position] && savedListStates[position] != null) { recyclerViews[position]?.layoutManager?.onRestoreInstanceState(savedListStates[position]) } }
    private fun saveListState(position: Int) { recyclerViews[position]?.layoutManager?.let { savedListStates[position] = it.onSaveInstanceState() } }
    // Keeps a freshly shown list pinned to its top until the user scrolls it
    private fun attachScrollFixListener(position: Int) {
        // Arms only when started, not yet dragged, loaded without error, non-empty, and not
        // already armed.
        val recyclerView = recyclerViews[position] ?: return; if (!started || !needsRestore[position] || !pageLoaded[position] || pageErrors[position] != null || adapters[position]?.itemCount == 0 || preDrawListeners[position] != null) return
        preDrawListeners[position] = object : ViewTreeObserver.OnPreDrawListener {
            // Removes itself if the activity stopped or the page got a new RecyclerView. It waits,
            // letting the frame draw, while the list is hidden, unmeasured or empty.
            override fun onPreDraw(): Boolean = if (!started || recyclerViews[position] !== recyclerView) { recyclerView.viewTreeObserver.removeOnPreDrawListener(this); preDrawListeners[position] = null; true } else if (!recyclerView.isShown || recyclerView.height == 0 || adapters[position]?.itemCount == 0) true else {
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return true; val firstView = layoutManager.findViewByPosition(0)
                // Forces position 0 at offset 0 on each frame until item 0 is first, sits at the
                // top padding and no adapter update is pending. Then it drops the saved position
                // and removes itself; the frame is always drawn.
                if (recyclerView.hasPendingAdapterUpdates() || firstView == null || layoutManager.findFirstVisibleItemPosition() != 0 || layoutManager.getDecoratedTop(firstView) != recyclerView.paddingTop) { recyclerView.stopScroll(); layoutManager.scrollToPositionWithOffset(0, 0) } else { savedListStates[position] = null; recyclerView.viewTreeObserver.removeOnPreDrawListener(this); preDrawListeners[position] = null }; true
            }
        }; recyclerView.viewTreeObserver.addOnPreDrawListener(preDrawListeners[position]); recyclerView.requestLayout()
    }
    private fun setupRecyclerView(position: Int, recyclerView: RecyclerView) {
        // Without an item animator, the per-second rebinds do not animate.
        recyclerViews[position] = recyclerView; recyclerView.layoutManager = LinearLayoutManager(this); recyclerView.itemAnimator = null
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // A drag marks the list as user-scrolled and cancels pinning for this tab until the
            // next onStart.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) { if (newState == RecyclerView.SCROLL_STATE_DRAGGING) { needsRestore[position] = false; preDrawListeners[position]?.let { recyclerView.viewTreeObserver.removeOnPreDrawListener(it) }; preDrawListeners[position] = null } }
        }); recyclerView.adapter = adapters[position]; restoreListState(position)
    }
    /**
     * Ignored in edit mode or when the tab is already shown.
     */
    private fun switchTab(tab: Int) { if (editMode || currentTab == tab) return; saveListState(currentTab); currentTab = tab; pageSwitching = true; binding.transferPager.setCurrentItem(tab, true); pageSwitching = false; refreshUi(); restoreListState(tab)
    }
    /**
     * processingIds.add returns false while a call for this id is running, so repeat taps do
     * nothing. The completion clears the id, shows any error and reloads the tab given by
     * item.type. Status 0 pauses, 2 and 3 restart, and any other status just completes
     * successfully, which only reloads.
     */
    private fun handleAction(item: DndShareTransferEntity) { if (!processingIds.add(item.id)) return; refreshUi(); val completion: (Result<Any?>) -> Unit = { result ->
            processingIds.remove(item.id)
            if (!isFinishing && !isDestroyed) { result.exceptionOrNull()?.let { error -> DndShareUi.showToast(this, error.message) }; loadTasks(item.type) }
        }; when (item.status) { 0 -> DndShareTransferManager.pauseTask(item.id, completion); 2, 3 -> DndShareTransferManager.restartTask(item.id, completion); else -> completion(Result.success(Unit)) }
    }
    /**
     * Download records go to the save flow; upload records open only when status is 1 and the
     * record is not pending cleanup.
     */
    private fun openTransfer(item: DndShareTransferEntity) {
        if (item.type == 1) { showSaveDialog(item); return }
        if (item.pendingCleanup) return
        if (item.status != 1) { DndShareUi.showToast(this, "请等待上传完成后查看"); return }
        val params = DndShareJsonCodec.parseUploadParams(item.params)
        if (params == null) { DndShareUi.showToast(this, "上传记录缺少文件信息"); return }
        // The extension is the text after the last dot, or empty: "a.tar.gz" gives "gz" and
        // "readme" gives "".
        fun openFile(fileId: String) {
            if (!isFinishing && !isDestroyed) startActivity(DndShareFileActivity.createIntent(this, params.spaceId, fileId, params.folderId, null, item.name.substringAfterLast('.', "")))
        }
        val fileId = params.fileId
        // A stored, non-blank fileId opens directly; otherwise the folder is searched.
        if (fileId != null && !fileId.isBlank()) { openFile(fileId); return }
        val matchedIds = ArrayList<String>()
        var loadedCount = 0
        // Pages through the upload folder looking for exactly one file with the record's name and size
        fun findFile(page: Int) {
            // Starts at page 1 and recurses one page at a time from onSuccess.
            DndShareRepository.listFolderFiles(params.spaceId, params.folderId, page, callback = object : DndShareApi.ResultCallback<DndSharePage<DndShareFileItem>> {
                override fun onSuccess(data: DndSharePage<DndShareFileItem>) {
                    if (isFinishing || isDestroyed) return
                    loadedCount += data.list.size
                    for (file in data.list) {
                        val ext = file.fileKey?.ext ?: ""
                        // Appends the key's extension when the name lacks it, case-insensitively:
                        // "clip" with "mp4" becomes "clip.mp4", while "clip.MP4" stays as it is.
                        val fullName = if (!ext.isBlank() && !file.name.endsWith(".$ext", true)) file.name + "." + ext else file.name
                        // The size check is skipped when the record's size is zero or negative.
                        if (fullName == item.name && (item.totalBytes <= 0L || file.fsize == item.totalBytes)) matchedIds.add(file.id)
                    }
                    // Keeps paging while pages are non-empty and fewer than total files are seen;
                    // an empty page ends the search early.
                    if (data.list.isNotEmpty() && loadedCount < data.total) { findFile(page + 1); return }
                    // Opens only when exactly one distinct id matched; zero or several matches end
                    // in the toast.
                    if (matchedIds.distinct().size == 1) { openFile(matchedIds.first()); return }
                    DndShareUi.showToast(this@DndShareTransferActivity, "无法定位原文件，请到上传目录查看")
                }
                override fun onFailure(error: Throwable) {
                    if (!isFinishing && !isDestroyed) DndShareUi.showToast(this@DndShareTransferActivity, error.message)
                }
            })
        }
        findFile(1)
    }
    /**
     * Outside edit mode, only a status-1 item can start edit mode, with a fresh selection. add
     * returns false if the id is already present, which turns the call into a deselect.
     */
    private fun toggleSelection(item: DndShareTransferEntity) { if (!editMode) { if (item.status != 1) return; editMode = true; selectedIds.clear() }; if (!selectedIds.add(item.id)) selectedIds.remove(item.id); refreshUi() }
    /**
     * An unknown filter value, such as one restored from a bundle, yields an empty list.
     */
    private fun getFilteredTasks(tab: Int): List<DndShareTransferEntity> { val list = tasksPerTab[tab].orEmpty(); return when (filterSelections[tab]) { FILTER_ALL -> list; FILTER_DONE -> list.filter { it.status == 1 }; FILTER_RUNNING -> list.filter { it.status in setOf(0, 3) }; FILTER_FAILED -> list.filter { it.status == 2 }; else -> emptyList() } }
    /**
     * Matches the lowercased extension: image types map to the image destination and video types
     * to the video destination. null sends the save through the folder picker.
     */
    private fun resolveMediaType(item: DndShareTransferEntity): DndShareDownloader.DownloadDestination? = when (item.name.substringAfterLast('.', "").lowercase()) { "jpg", "jpeg", "png", "webp", "gif", "bmp", "heic", "heif" -> DndShareDownloader.DownloadDestination.ImageDestination; "mp4", "m4v", "mov", "avi", "mkv", "wmv", "flv", "3gp", "webm", "ts" -> DndShareDownloader.DownloadDestination.VideoDestination; else -> null }
    /**
     * loadingFlags marks a load in flight, loadedFlags marks a finished load, and reloadPending
     * marks a request that arrived during a load.
     */
    private val loadingFlags = BooleanArray(2) { false }; private val loadedFlags = BooleanArray(2) { false }; private val reloadPending = BooleanArray(2) { false }
    /**
     * Coalesces requests: three change events during one load produce one extra load once it
     * finishes. A failure sets the error text but keeps the previous list. The result is handled
     * on the UI thread and stops the page's refresh spinner.
     */
    private fun loadTasks(position: Int, fromRefresh: Boolean = false) { if (loadingFlags[position]) { reloadPending[position] = true; return }; loadingFlags[position] = true; if (fromRefresh) loadedFlags[position] = true; refreshUi(); DndShareTransferManager.loadTasks(position) { result -> runOnUiThread { if (isFinishing || isDestroyed) return@runOnUiThread; loadingFlags[position] = false; loadedFlags[position] = true; pageErrors[position] = if (result.exceptionOrNull() != null) "传输数据读取失败，请稍后重试" else null; result.getOrNull()?.let { tasksPerTab[position] = it; pageLoaded[position] = true }; pageViews[position]?.findViewById<MagicRefreshLayout?>(R.id.pageTransferRefresh)?.stopLoadingOrRefresh(); if (::binding.isInitialized) refreshUi(); if (reloadPending[position]) { reloadPending[position] = false; loadTasks(position) } } } }
    /**
     * Snapshots the ids before the dialog, so what gets deleted matches the count shown; on
     * completion it leaves edit mode.
     */
    private fun deleteSelected() { if (selectedIds.isEmpty()) { DndShareUi.showToast(this, "请选择要删除的任务"); return }; val confirmedIds = selectedIds.toList(); DndShareUi.showMessageDialog(this, "提醒", "确认删除已选择的 ${confirmedIds.size} 项任务记录吗?", true) { DndShareTransferManager.deleteTasks(confirmedIds) { if (!isFinishing && !isDestroyed) { selectedIds.clear(); editMode = false; refreshUi() } } } }
    private fun confirmDeleteOne(item: DndShareTransferEntity) { DndShareUi.showMessageDialog(this, "提醒", "确认删除“${item.name}”的任务记录吗?", true) { deleteTask(item) } }
    /**
     * Touches neither the selection nor the UI itself.
     */
    private fun deleteTask(item: DndShareTransferEntity) { DndShareTransferManager.deleteTasks(listOf(item.id)) }
    private fun showSaveDialog(item: DndShareTransferEntity) {
        // Allows one dialog at a time and no overlap with a pending save; only download records
        // that are not pending cleanup or already saving.
        if (saveDialog != null || pendingSaveItem != null || item.type != 1 || item.pendingCleanup || item.id in savingIds) return
        if (item.status != 1) { DndShareUi.showToast(this, "请等待下载完成后保存"); return }
        // On confirm, non-media files go to the folder picker. Media on legacy storage without
        // write permission first asks for it; otherwise the save starts at once. Dismissing clears
        // saveDialog, which allows the next dialog.
        val mediaType = resolveMediaType(item); saveDialog = AlertDialog.Builder(this).setMessage(if (mediaType != null) "确定要保存到相册吗？" else "确定要保存吗？").setNegativeButton("取消", null).setPositiveButton("确定") { _, _ -> if (mediaType == null) { pendingSaveItem = item; openDocumentLauncher.launch(null) } else if (DndShareTransferSource.isLegacyStorage() && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) { pendingSaveItem = item; permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE) } else saveMedia(item, mediaType) }.create().apply { setOnDismissListener { saveDialog = null } }; saveDialog!!.show()
    }
    private fun saveMedia(item: DndShareTransferEntity, destination: DndShareDownloader.DownloadDestination) {
        if (!savingIds.add(item.id)) return; DndShareUi.showToast(this, "正在保存…")
        // A blank targetUri is passed as a null source.
        val sourceUri = item.targetUri.takeIf { !it.isBlank() }?.let { Uri.parse(it) }
        DndShareTransferSource.saveCopy(this, sourceUri, item.name, destination, item.totalBytes) { result ->
            savingIds.remove(item.id)
            if (isFinishing || isDestroyed) return@saveCopy
            DndShareUi.showToast(this, if (result.isSuccess) "保存成功" else "保存失败：${result.exceptionOrNull()?.message.orEmpty()}")
        }
    }
    private fun onDocumentTreePicked(uri: Uri?) {
        // Clears the pending item first, so a cancelled picker (null uri) also releases it.
        val item = pendingSaveItem; pendingSaveItem = null; if (uri == null || item == null) return
        saveMedia(item, DndShareDownloader.DownloadDestination.TreeDestination(uri))
    }
    private fun onPermissionResult(granted: Boolean) {
        // Recomputes the media type for the saved item. A denial shows a toast; a grant with no
        // pending item does nothing.
        val item = pendingSaveItem; pendingSaveItem = null; if (granted && item != null) resolveMediaType(item)?.let { saveMedia(item, it) } else if (!granted) DndShareUi.showToast(this, "需要存储权限才能保存到相册")
    }
    // Wide screens center the filter chips; narrow ones let them scroll
    private fun onLayoutChanged(left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) { val large = right - left >= DndShareUi.dpToPx(this, 600); binding.transferFilterScroll.isFillViewport = large; binding.transferFilters.gravity = if (large) Gravity.CENTER else Gravity.CENTER_VERTICAL; val params = binding.transferFilterFailed.layoutParams as ViewGroup.MarginLayoutParams; val marginEnd = if (large) 0 else DndShareUi.dpToPx(this, 8); if (params.marginEnd != marginEnd) { params.marginEnd = marginEnd; binding.transferFilterFailed.layoutParams = params } }
}
