/*
 * Shows a paginated, three-column grid of shotlab assets, filtered by a source type taken from the
 * fragment arguments and by filters the caller sets, and loaded through ShotlabAssetsViewModel.
 * requestData passes the source type and filters to the view model's applyFilters. Results return
 * through LiveData observers that onResume attaches with observeForever and registers for removal
 * in pauseDisposables; they update the adapter, the footer and the loading, empty and error views.
 * The revision from AssetRevisionTracker is stored at each request, and a later differing revision
 * clears the list and requests again. A long press opens an actions dialog whose actions go to the
 * view model, and a tap opens the detail route.
 */
package com.bralalix.newstudios.shotlab.assets

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import app.route.AnimationSuppressor

import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.ShotlabAssetBean
import com.ns.module.common.http.MagicSession
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentShotlabAssetsBinding
import com.bralalix.newstudios.shotlab.MediaTypeNormalizer

import kotlinx.coroutines.launch

/**
 * Acts as the refresh and load-more listener for its own refresh layout and recycler, and forwards
 * paging questions to the view model.
 */
class ShotlabAssetsFragment : BaseMagicFragment(),
    MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {

    private lateinit var binding: FragmentShotlabAssetsBinding
    private lateinit var viewModel: ShotlabAssetsViewModel

    private val adapter = ShotlabAssetsAdapter()
    /**
     * Read lazily on first use, so the argument set by newInstance is resolved once; a missing
     * argument gives "all".
     */
    private val sourceTypeLazy = lazy { resolveSourceType() }
    /**
     * hasRequestedData lets setFilters skip equal filters only after a first request.
     * hasPageLoaded decides isFirstPage: the first request gives true, and later refreshes give
     * false until setFilters resets it.
     */
    private var hasRequestedData = false
    private var hasPageLoaded = false
    private var isFirstPage = false
    private var actionsDialog: ShotlabAssetActionsDialog? = null
    private var filters = ShotlabAssetFilters()

    /** 上次加载数据时记录的资产修改版本号，用于检测是否需要刷新 */
    private var currentAssetId = AssetRevisionTracker.INSTANCE.changes.value

    companion object {
        private const val DEFAULT_SPAN_COUNT = 3
        private const val ARG_SOURCE_TYPE = "source_type"

        /**
         * The source type travels in the arguments Bundle, so it survives fragment recreation and
         * is read back by resolveSourceType.
         */
        fun newInstance(sourceType: String): ShotlabAssetsFragment =
            ShotlabAssetsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_SOURCE_TYPE, sourceType)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated in onCreate and handed to the base class through setContentView,
        // so it exists before onViewCreated uses it.
        binding = FragmentShotlabAssetsBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this).get(ShotlabAssetsViewModel::class.java)
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        // Observers are attached on every resume, and the pause disposables detach them, so they
        // are not registered twice.
        observeViewModel()
        // 资产修改版本号变化时刷新列表
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted revision is compared with the one recorded at the last requestData, so
            // an equal value does nothing. The job is cancelled through pauseDisposables.
            AssetRevisionTracker.INSTANCE.changes.collect { newRevision ->
                if (currentAssetId != newRevision) {
                    // The open dialog may refer to an asset that has changed, so it is closed
                    // before reloading.
                    actionsDialog?.dismiss()
                    actionsDialog = null
                    // The list is emptied first, so onErrorStateChanged, which acts only when
                    // itemCount is 0, can show the error view if this reload fails.
                    adapter.setItems(emptyList())
                    requestData()
                }
            }
        }.let { pauseDisposables.add(Disposables.onDispose { it.cancel() }) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(false)
        binding.root.findViewById<TextView>(R.id.empty_text).text = "暂无相关资产"
        binding.refreshLayout.setOnLoadingListener(this)
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.assetsRecycler.clipToPadding = false

        // 设置列表内边距，整体顶部留出 5dp 空间
        binding.assetsRecycler.setPaddingRelative(
            binding.assetsRecycler.paddingStart,
            DensityUtil2.dp(context, 5f),
            binding.assetsRecycler.paddingEnd,
            binding.assetsRecycler.paddingBottom
        )

        val layoutManager = GridLayoutManager(context, DEFAULT_SPAN_COUNT)
        // Any position at or past the adapter's itemCount fills the whole row. With 7 items,
        // positions 0–6 take 1 span each and position 7 takes all 3.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (position >= adapter.itemCount) {
                    return DEFAULT_SPAN_COUNT
                }
                return 1
            }
        }
        binding.assetsRecycler.layoutManager = layoutManager

        val itemAnimator = binding.assetsRecycler.itemAnimator
        // Turning off change animations stops items from cross-fading when updated in place, for
        // example after a collect toggle.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
        adapter.onItemClickListener = this::openDetail
        adapter.onItemLongClickListener = this::showAssetActions
        binding.assetsRecycler.adapter = adapter

        // 添加间距装饰
        val decoration = ShotlabAssetsDecoration(
            spacing = DensityUtil2.dp(context, 5f),
            spanCount = DEFAULT_SPAN_COUNT
        )
        binding.assetsRecycler.addItemDecoration(decoration)
        // The decoration is removed together with the view's disposables, tying its lifetime to
        // this view.
        viewDisposables.add(Disposables.onDispose {
            binding.assetsRecycler.removeItemDecoration(decoration)
        })

        // This is the first load. It uses whatever filters setFilters stored before the view
        // existed.
        requestData()
    }

    override fun onErrorRetry() {
        requestData()
    }

    /**
     * 供使用方设置资产列表筛选条件。
     * 若条件变化或尚未请求过数据，则重新拉取数据。
     */
    fun setFilters(newFilters: ShotlabAssetFilters) {
        // An equal filter is ignored only once data has been requested, so the first call always
        // goes through. Before onCreate, filters are only stored.
        if (filters == newFilters && hasRequestedData) return
        filters = newFilters
        if (::viewModel.isInitialized) {
            adapter.setItems(emptyList())
            // Resetting this makes the next request count as a first page, so the full loading
            // view is shown again.
            hasPageLoaded = false
            requestData()
        }
    }

    override fun onRefresh() {
        requestData()
    }

    /**
     * Paging decisions belong to the view model. These three overrides only delegate.
     */
    override fun canContentLoadMore(): Boolean {
        return viewModel.hasMore()
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return viewModel.isDataValidSinceLastCalled()
    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    override fun onPause() {
        actionsDialog?.dismiss()
        actionsDialog = null
        super.onPause()
    }

    private fun observeViewModel() {
        val loadingObserver = Observer<Boolean> { isLoading ->
            onLoadingStateChanged(isLoading)
        }
        // observeForever is not bound to a lifecycle, so each observer is removed only when the
        // matching pause disposable runs.
        viewModel.loadingState.observeForever(loadingObserver)
        pauseDisposables.add(Disposables.onDispose { viewModel.loadingState.removeObserver(loadingObserver) })

        val errorObserver = Observer<Boolean> { hasError ->
            onErrorStateChanged(hasError)
        }
        viewModel.errorState.observeForever(errorObserver)
        pauseDisposables.add(Disposables.onDispose { viewModel.errorState.removeObserver(errorObserver) })

        val errorMsgObserver = Observer<String?> { message ->
            onErrorMessage(message)
        }
        viewModel.errorMsg.observeForever(errorMsgObserver)
        pauseDisposables.add(Disposables.onDispose { viewModel.errorMsg.removeObserver(errorMsgObserver) })

        val emptyObserver = Observer<Boolean> { isEmpty ->
            onEmptyStateChanged(isEmpty)
        }
        viewModel.emptyState.observeForever(emptyObserver)
        pauseDisposables.add(Disposables.onDispose { viewModel.emptyState.removeObserver(emptyObserver) })

        val refreshObserver = Observer<List<ShotlabAssetBean>?> { data ->
            onRefreshData(data)
        }
        viewModel.refreshData.observeForever(refreshObserver)
        pauseDisposables.add(Disposables.onDispose { viewModel.refreshData.removeObserver(refreshObserver) })

        val loadMoreObserver = Observer<List<ShotlabAssetBean>?> { data ->
            onLoadMoreData(data)
        }
        viewModel.loadMoreData.observeForever(loadMoreObserver)
        pauseDisposables.add(Disposables.onDispose { viewModel.loadMoreData.removeObserver(loadMoreObserver) })

        val collectedIdObserver = Observer<Long> { assetId ->
            onAssetIdChanged(assetId)
        }
        viewModel.collectedId.observeForever(collectedIdObserver)
        pauseDisposables.add(Disposables.onDispose { viewModel.collectedId.removeObserver(collectedIdObserver) })

        val collectStateObserver = Observer<ShotlabCollectResult> { collectState ->
            onCollectStateChanged(collectState)
        }
        viewModel.collectState.observeForever(collectStateObserver)
        pauseDisposables.add(Disposables.onDispose { viewModel.collectState.removeObserver(collectStateObserver) })
    }

    private fun onLoadingStateChanged(isLoading: Boolean) {
        if (isLoading) {
            // The full loading view appears only for a first page. Refresh and load-more rely on
            // the refresh layout's own indicator.
            setLoadingVisible(isFirstPage)
        } else {
            setLoadingVisible(false)
            // Ends any pull-to-refresh or load-more animation once loading stops.
            binding.refreshLayout.stopLoadingOrRefresh()
        }
    }

    private fun onErrorStateChanged(hasError: Boolean) {
        // The error view is shown only for an empty list. With items on screen, errors surface
        // only as a toast through errorMsg.
        if (adapter.itemCount == 0) {
            showErrorState(hasError, null)
        }
    }

    private fun onErrorMessage(message: String?) {
        if (!message.isNullOrEmpty()) {
            toast(message)
        }
    }

    private fun onEmptyStateChanged(isEmpty: Boolean) {
        setEmptyVisibility(isEmpty)
    }

    private fun onRefreshData(data: List<ShotlabAssetBean>?) {
        // A null emission is ignored and leaves the current list unchanged.
        data ?: return
        showErrorState(false, null)
        adapter.setItems(data)
        binding.assetsRecycler.updateFooterState()
    }

    private fun onLoadMoreData(data: List<ShotlabAssetBean>?) {
        // The footer is updated even for an empty page, so it can reflect that no more items came.
        if (data?.isNotEmpty() == true) {
            adapter.appendItems(data)
        }
        binding.assetsRecycler.updateFooterState()
    }

    /**
     * Removes the item whose id the view model emits on collectedId.
     */
    private fun onAssetIdChanged(assetId: Long) {
        adapter.removeItemById(assetId)
        binding.assetsRecycler.updateFooterState()
    }

    private fun onCollectStateChanged(state: ShotlabCollectResult) {
        when (state) {
            is ShotlabCollectResult.Success -> {
                adapter.updateAudioStateBySourceId(state.sourceId, state.collect)
            }

            is ShotlabCollectResult.Error -> {
                // On failure the item is set to the opposite of the requested state. A failed
                // collect=true leaves it shown as not collected.
                adapter.updateAudioStateBySourceId(state.sourceId, !state.collect)
                toast(state.message ?: "收藏失败")
            }
        }
    }

    private fun showAssetActions(bean: ShotlabAssetBean) {
        // Only one actions dialog is kept. Any previous one is closed before a new one is shown.
        actionsDialog?.dismiss()
        actionsDialog = ShotlabAssetActionsDialog(
            context = requireContext(),
            asset = bean,
            onCollect = { toggleCollect(bean) },
            onDelete = { removeAsset(bean) }
        ).also { it.show() }
    }

    private fun toggleCollect(bean: ShotlabAssetBean) {
        val sourceId = resolveSourceId(bean) ?: return
        // An is_collect of 1 asks to uncollect (false). Any other value, including null, asks to
        // collect (true).
        viewModel.collectAsset(sourceId, bean.is_collect != 1)
    }

    private fun removeAsset(bean: ShotlabAssetBean) {
        // asset_id is preferred, falling back to id. A null, zero or negative id sends nothing.
        val assetId = bean.asset_id ?: bean.id
        if (assetId != null && assetId > 0) {
            viewModel.uncollectAsset(assetId)
        }
    }

    private fun requestData() {
        // isFirstPage is computed before hasPageLoaded is set, so only the first request after a
        // reset counts as a first page.
        isFirstPage = !hasPageLoaded
        hasPageLoaded = true
        hasRequestedData = true
        // Recording the revision here stops the revision collector from reloading again for the
        // same value.
        currentAssetId = AssetRevisionTracker.INSTANCE.changes.value
        viewModel.applyFilters(getSourceType(), filters)
    }

    private fun resolveSourceType(): String {
        return arguments?.getString(ARG_SOURCE_TYPE) ?: "all"
    }

    private fun resolveSourceId(bean: ShotlabAssetBean): Long? {
        // source_id falls back to id, and null when both are missing, in which case the callers do
        // nothing.
        return bean.source_id ?: bean.id
    }

    private fun openDetail(bean: ShotlabAssetBean) {
        val sourceId = resolveSourceId(bean) ?: return
        // When the asset has no user_id, the user id from the current session is used.
        val userId = bean.user_id ?: MagicSession.getInstance().userId
        val loginUserId = 0L
        // resource_type is tried first, then source_type. If both fail to normalize, the extra is
        // passed as null.
        val mediaType = MediaTypeNormalizer.normalizeMediaType(bean.resource_type)
            ?: MediaTypeNormalizer.normalizeMediaType(bean.source_type)
        AnimationSuppressor.build("/app/shotlab/detail")
            .withLong("source_id", sourceId)
            .withLong("user_id", userId)
            .withLong("login_user_id", loginUserId)
            .withBoolean("from_assets", true)
            .withString("resource_type", mediaType)
            .navigate()
    }

    private fun getSourceType(): String {
        return sourceTypeLazy.value
    }

}
