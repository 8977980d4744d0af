/*
 * Shows one tab of media (recent items, created history or uploaded history) as a paged grid and
 * lets the user toggle items into a selection shared with the host activity. updateEmptyState
 * drives every load: it sets the empty-state text, checks read permission on the recent tab,
 * builds a media-type filter from the enabled types, then asks the tab's view model to reload.
 * Results come back through SingleLiveData observers registered in onResume, whose removal is
 * handed to pauseDisposables. A refresh replaces the adapter items and a load-more appends to
 * them, and each re-applies the current selection. Taps go through selectionViewModel, and its
 * result is turned into a toast.
 */
package com.bralalix.newstudios.shotlab.source

import com.bralalix.newstudios.shotlab.assets.ShotlabAssetsDecoration
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.utils.SingleLiveData
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentShotlabSourceSelectBinding

class ShotlabSourceSelectFragment : BaseMagicFragment(),
    MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {
    companion object {
        const val TYPE_RECENT = 0
        const val TYPE_HISTORY_CREATE = 1
        const val TYPE_HISTORY_UPLOAD = 2
        private const val ARG_TAB_TYPE = "tab_type"
        /**
         * The tab type travels in the arguments so that tabType can read it lazily after the
         * fragment is recreated.
         */
        fun newInstance(tabType: Int): ShotlabSourceSelectFragment {
            return ShotlabSourceSelectFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_TAB_TYPE, tabType)
                }
            }
        }

        private const val SPAN_COUNT = 4
        /**
         * Any view type at or below this value spans the whole row of SPAN_COUNT columns, and
         * every other item takes one column.
         */
        private const val FOOTER_VIEW_TYPE_START = -2000
    }

    private lateinit var binding: FragmentShotlabSourceSelectBinding
    private lateinit var viewModel: ShotlabSourceSelectViewModel
    private lateinit var selectionViewModel: ShotlabSourceSelectionViewModel
    private val adapter = ShotlabSourceMediaAdapter()
    /**
     * Read once, on first access. A missing bundle falls back to TYPE_RECENT, and a bundle without
     * the key gives getInt's default of 0, which is also TYPE_RECENT.
     */
    private val tabType by lazy {
        arguments?.getInt(ARG_TAB_TYPE) ?: TYPE_RECENT
    }
    /**
     * Mirrors the collect switch. It picks the collection empty text and is passed to reload.
     */
    private var collectionChecked = false
    private var permissionRequested = false

    /**
     * False when the host is not ShotlabSourceSelectActivity, so permission prompts and toasts are
     * suppressed in that case.
     */
    private val isFirstTabSelected: Boolean
        get() = (activity as? ShotlabSourceSelectActivity)?.isFirstTabSelected() == true

    private fun updateEmptyState() {
        // The text is chosen before loading so that it is already correct if emptyState later
        // reports an empty result.
        binding.root.findViewById<TextView>(R.id.empty_text).setText(
            if (collectionChecked) R.string.shotlab_source_empty_collection
            else if (tabType == TYPE_HISTORY_CREATE) R.string.shotlab_source_empty_creation
            else if (tabType == TYPE_HISTORY_UPLOAD) R.string.shotlab_source_empty_upload
            else R.string.shotlab_source_empty_recent
        )
        if (tabType == TYPE_RECENT) {
            // Check permission
            if ((activity as? ShotlabSourceSelectActivity)?.hasReadPermission() != true) {
                binding.root.findViewById<TextView>(R.id.empty_text).setText(R.string.shotlab_source_permission_required)
                // Only the first tab, while it is selected, requests permission or shows the
                // toast. A hidden tab stays silent.
                if (!permissionRequested && isFirstTabSelected) {
                    (activity as? ShotlabSourceSelectActivity)?.requestReadPermission(this)
                    permissionRequested = true
                } else if (isFirstTabSelected) {
                    toast("未获得相册权限，无法访问最近项目")
                }
                setEmptyVisibility(true)
                // No reload happens on this path, so any running refresh spinner is stopped here.
                binding.refreshLayout.stopLoadingOrRefresh()
                return
            }
        }
        permissionRequested = true
        val imageFilter = if (selectionViewModel.imageEnabled) "image" else null
        val videoFilter = if (selectionViewModel.videoEnabled) "video" else null
        val audioFilter = if (selectionViewModel.audioEnabled) "audio" else null
        val filters = listOfNotNull(imageFilter, videoFilter, audioFilter)
        // For example, with image and video enabled the filter becomes "image,video". With no type
        // enabled the list is empty, joins to "", and "all" is used instead.
        viewModel.mediaFilter = filters.joinToString(",").ifBlank { "all" }
        viewModel.reload(context, tabType, collectionChecked)
    }

    /**
     * observeForever ignores the view lifecycle, so the observer is removed only when
     * pauseDisposables is disposed.
     */
    private fun <T> observe(data: SingleLiveData<T>, function: (T) -> Unit) {
        val observer = Observer<T> { function(it) }
        data.observeForever(observer)
        pauseDisposables.add(Disposables.onDispose {
            data.removeObserver(observer)
        })
    }

    private fun observeViewModel() {
        observe(viewModel.loadingState) {
            setLoadingVisible(it == true)
            // Both false and null end the pull-to-refresh or load-more indicator.
            if (it != true) {
                binding.refreshLayout.stopLoadingOrRefresh()
            }
        }
        observe(viewModel.errorState) {
            showErrorState(it == true, null)
            if (it == true) {
                setEmptyVisibility(false)
            }
        }
        observe(viewModel.emptyState) {
            setEmptyVisibility(it == true)
        }
        observe(viewModel.errorMsg) {
            if (!it.isNullOrBlank()) {
                // Skips the toast while the error view is showing, so the same failure is not
                // reported twice.
                if (viewModel.errorState.value != true) {
                    toast(it)
                }
            }
        }

        observe(viewModel.refreshData) {
            showErrorState(viewModel.errorState.value == true, null)
            adapter.setItems(it.orEmpty())
            // New items lose their selected flags, so the shared selection is applied again after
            // every replace.
            adapter.updateSelection(selectionViewModel.selectedItems.value.orEmpty())
            binding.sourceRecycler.updateFooterState()
        }

        observe(viewModel.loadMoreData) {
            // An empty page still falls through to refresh the selection and the footer state.
            if (!it.isNullOrEmpty()) {
                adapter.appendItems(it)
            }
            adapter.updateSelection(selectionViewModel.selectedItems.value.orEmpty())
            binding.sourceRecycler.updateFooterState()
        }

        // Keeps the tiles in sync when the selection changes elsewhere, for example from another
        // tab sharing the activity-scoped view model.
        val selectionObserver = Observer<List<ShotlabSourceSelectItem>> { selected ->
            adapter.updateSelection(selected)
        }
        selectionViewModel.selectedItems.observeForever(selectionObserver)
        pauseDisposables.add(Disposables.onDispose {
            selectionViewModel.selectedItems.removeObserver(selectionObserver)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK for request code 31 triggers a reload. All other results are ignored.
        if (requestCode == 31) {
            if (resultCode == Activity.RESULT_OK) {
                updateEmptyState()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentShotlabSourceSelectBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this).get(ShotlabSourceSelectViewModel::class.java)
        // The selection view model is scoped to the activity so every tab shares one selection.
        // viewModel is scoped to this fragment, so each tab keeps its own list.
        selectionViewModel = ViewModelProvider(requireActivity()).get(ShotlabSourceSelectionViewModel::class.java)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(false)
        // The collect switch exists only on the two history tabs.
        binding.collectContainer.visibility = if (tabType == TYPE_RECENT) View.GONE else View.VISIBLE
        binding.collectSwitch.setOnCheckedChangeListener { _, checked ->
            collectionChecked = checked
            updateEmptyState()
        }
        binding.refreshLayout.setOnLoadingListener(this)
        binding.refreshLayout.setOnCheckMoreContentListener(this)

        binding.sourceRecycler.layoutManager = GridLayoutManager(context, SPAN_COUNT).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // With no adapter attached, each position takes a single column.
                    val viewType = binding.sourceRecycler.adapter?.getItemViewType(position) ?: return 1
                    return if (viewType <= FOOTER_VIEW_TYPE_START) SPAN_COUNT else 1
                }
            }
        }
        (binding.sourceRecycler.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        adapter.setClickListener(::toggleItem)
        binding.sourceRecycler.adapter = adapter
        binding.sourceRecycler.addItemDecoration(
            ShotlabAssetsDecoration(DensityUtil2.dp2px(context, 6f), SPAN_COUNT)
        )
        // First load. It also runs the permission check for the recent tab.
        updateEmptyState()
    }

    private fun toggleItem(item: ShotlabSourceSelectItem) {
        // The when covers every SelectionResult case. Toggled needs no feedback because the
        // selectedItems observer redraws the tiles.
        when (val result = selectionViewModel.toggleItem(item)) {
            ShotlabSourceSelectionViewModel.SelectionResult.Toggled -> Unit
            ShotlabSourceSelectionViewModel.SelectionResult.MissingSource -> toast("素材地址为空")
            is ShotlabSourceSelectionViewModel.SelectionResult.UnsupportedType -> {
                val message = when (result.mediaType) {
                    "video" -> "当前模型不支持视频素材"
                    "audio" -> "当前模型不支持音频素材"
                    else -> "当前模型不支持图片素材"
                }
                toast(message)
            }
            is ShotlabSourceSelectionViewModel.SelectionResult.VideoSizeInvalid -> {
                toast(result.message)
            }
            is ShotlabSourceSelectionViewModel.SelectionResult.OverLimit -> {
                // For example, a video OverLimit with a limit of 9 shows "最多选择9个视频".
                val message = when (result.mediaType) {
                    "video" -> "最多选择${result.limit}个视频"
                    "audio" -> "最多选择${result.limit}个音频"
                    else -> "最多选择${result.limit}张图片"
                }
                toast(message)
            }
            is ShotlabSourceSelectionViewModel.SelectionResult.OverTotalLimit -> {
                toast("最多选择${result.limit}个素材")
            }
        }
    }

    /**
     * A retry, like a refresh, reruns the permission check and reloads the first page.
     */
    override fun onErrorRetry() {
        updateEmptyState()
    }

    override fun onRefresh() {
        updateEmptyState()
    }

    /**
     * Continues from the view model's paging state. The result arrives through loadMoreData.
     */
    override fun onLoadMore() {
        viewModel.loadNextPage(context)
    }

    override fun canContentLoadMore(): Boolean {
        return viewModel.hasMore()
    }

    /**
     * Delegates to the view model's flag.
     */
    override fun isDataValidSinceLastCalled(): Boolean {
        return viewModel.isDataValidSinceLastCalled
    }

    override fun onResume() {
        super.onResume()
        // Observers are added on every resume. This relies on pauseDisposables having removed the
        // previous ones, otherwise callbacks would repeat.
        observeViewModel()
    }
}
