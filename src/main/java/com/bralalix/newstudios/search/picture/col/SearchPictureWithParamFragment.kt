/*
 * Shows a paged, staggered grid of picture search results filtered by a colour, an image or both,
 * taken from the fragment arguments. onRefresh builds search params and asks the view model to
 * refresh; for a local image it uploads the file first and searches by the returned URL. LiveData
 * observers registered on resume turn the view model's loading, error, empty and data states into
 * list and layout changes. Scroll-to-end and pull-to-refresh callbacks go back to the view model
 * through the listener overrides, and taps open a detail screen.
 */
package com.bralalix.newstudios.search.picture.col

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.libs.dorrono.refresh.LoadMoreRecyclerView.OnCheckMoreContentListener
import com.libs.dorrono.refresh.LoadMoreRecyclerView.OnLoadMoreListener
import com.libs.dorrono.refresh.MagicRefreshLayout.OnLoadingListener
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.ActivityScreenSizeHelper
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.SearchPictureBean
import com.ns.module.common.upload.core.img.ImageUploader
import com.ns.module.common.views.applyFullSpanToLast
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentSearchPictureWithParamBinding
import com.bralalix.newstudios.search.picture.OnSearchPictureListener
import com.bralalix.newstudios.search.picture.SearchPictureDetailActivity
import com.bralalix.newstudios.search.picture.SearchPictureListAdapter
import com.bralalix.newstudios.search.picture.SearchPictureListViewModel
import com.bralalix.newstudios.search.picture.SearchPictureParams
import kotlinx.coroutines.ExperimentalCoroutinesApi
import me.galterix.utils.async.resolver.DirectResolver

@ExperimentalCoroutinesApi
class SearchPictureWithParamFragment : BaseMagicFragment(), OnLoadMoreListener, OnCheckMoreContentListener,
    OnLoadingListener, OnSearchPictureListener {

    private lateinit var binding: FragmentSearchPictureWithParamBinding
    private lateinit var viewModel: SearchPictureListViewModel

    private var adapter: SearchPictureListAdapter? = null
    private lateinit var layoutManager: StaggeredGridLayoutManager

    /**
     * Read from the arguments on first access only and then kept; null when the argument is
     * absent.
     */
    private val colorArg: String? by lazy {
        arguments?.getString(SEARCH_COLOR)
    }

    private val imageArg: String? by lazy {
        arguments?.getString(SEARCH_IMAGE)
    }

    /**
     * The list backing the adapter; the observers below mutate it and then notify the adapter.
     */
    private val items = arrayListOf<AdapterData<*>>()

    private fun refreshOnStart() {
        onRefresh()
    }

    /**
     * Wraps each bean in AdapterData with the same constant 103; a null or empty input gives an
     * empty list.
     */
    private fun buildItems(list: List<SearchPictureBean>?): List<AdapterData<*>> {
        return mutableListOf<AdapterData<*>>().also { newItems ->
            list?.toList()?.forEach {
                newItems.add(AdapterData(103, it))
            }
        }
    }

    // Observers are registered forever; each registration is paired with a disposable that removes it.
    private fun observeViewModel() {
        val loadingObserver = Observer<Boolean> { isLoading ->
            if (isLoading) {
                setLoadingVisible(true)
            } else {
                setLoadingVisible(false)
                binding.refreshLayout.stopLoadingOrRefresh()
            }
        }
        viewModel.loadingState.observeForever(loadingObserver)
        pauseDisposables.add(Disposables.onDispose { viewModel.loadingState.removeObserver(loadingObserver) })

        val errorObserver = Observer<Boolean> { isError ->
            showErrorState(isError, null)
        }
        viewModel.errorState.observeForever(errorObserver)
        pauseDisposables.add(Disposables.onDispose { viewModel.errorState.removeObserver(errorObserver) })

        val emptyObserver = Observer<Boolean> { isEmpty ->
            binding.emptyLayout.isVisible = isEmpty
            binding.refreshLayout.isVisible = !isEmpty
        }
        viewModel.emptyState.observeForever(emptyObserver)
        pauseDisposables.add(Disposables.onDispose { viewModel.emptyState.removeObserver(emptyObserver) })

        // Scrolls to the top and updates the footer whenever a refresh action value arrives.
        val refreshActionObserver = Observer<Long> { _ ->
            binding.recyclerView.scrollToPosition(0)
            binding.recyclerView.updateFooterState()
        }
        viewModel.refreshAction.observeForever(refreshActionObserver)
        pauseDisposables.add(Disposables.onDispose { viewModel.refreshAction.removeObserver(refreshActionObserver) })

        // Replaces rather than appends: with 20 old items and 15 new beans it clears, notifies,
        // adds 15 and notifies again. A null or empty list leaves the grid empty.
        val refreshDataObserver = Observer<List<SearchPictureBean>?> { t ->
            if (items.isNotEmpty()) {
                items.clear()
                adapter?.notifyDataSetChanged()
            }
            if (!t.isNullOrEmpty()) {
                items.addAll(buildItems(t))
                adapter?.notifyDataSetChanged()
            }
        }
        viewModel.refreshData.observeForever(refreshDataObserver)
        pauseDisposables.add(Disposables.onDispose { viewModel.refreshData.removeObserver(refreshDataObserver) })

        val loadMoreObserver = Observer<List<SearchPictureBean>?> { t ->
            t?.toList()?.run {
                if (isNotEmpty()) {
                    val startInsertPosition = items.size
                    val newItems = buildItems(t)
                    val size = newItems.size
                    items.addAll(newItems)
                    adapter?.notifyItemRangeInserted(startInsertPosition, size)
                }
            }
        }
        viewModel.loadMoreData.observeForever(loadMoreObserver)
        pauseDisposables.add(Disposables.onDispose { viewModel.loadMoreData.removeObserver(loadMoreObserver) })
    }

    /**
     * Setting loading false lets the loading observer stop the refresh spinner, and error true
     * shows the error state; LiveData.setValue must run on the main thread.
     */
    private fun showError(msg: String?) {
        viewModel.loadingState.value = false
        viewModel.errorState.value = true
        toast(msg)
    }

    override fun onSearchPictureClick(item: SearchPictureBean?) {
        // Does nothing when the item or its image_id is null; the id is sent as a string extra
        // under picture_id.
        item?.image_id?.let { imageId ->
            activity?.let { hostActivity ->
                hostActivity.startActivity(
                    Intent(activity, SearchPictureDetailActivity::class.java)
                        .apply { putExtra("picture_id", imageId.toString()) }
                )
            }
        }
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return viewModel.isDataValidSinceLastCalled()
    }

    override fun canContentLoadMore(): Boolean {
        return viewModel.hasMore()
    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    /**
     * Clears error and empty states and starts loading before either branch, so both the upload
     * and the direct search begin from the same state.
     */
    override fun onRefresh() {

        viewModel.errorState.value = false
        viewModel.emptyState.value = false

        viewModel.loadingState.value = true

        // A local image is uploaded first; the returned URL is then used for the search.
        if (!imageArg.isNullOrEmpty() && !imageArg!!.startsWith("https://") && !imageArg!!.startsWith("http://")) {
            ImageUploader.getInstance().uploadImage(
                imageArg,
                "backdrop"
            ).clone(Looper.getMainLooper()).then(
                object : DirectResolver<String, Void?> {
                    override fun resolve(url: String?): Void? {

                        // The view is gone, so the upload result is dropped without touching the
                        // UI or starting a search.
                        if (view == null) return null

                        if (url.isNullOrBlank()) {
                            showError("上传封面图发生失败，请重试")
                            return null
                        }

                        viewModel.refresh(SearchPictureParams(colorRgb = colorArg, imageUrl = url))

                        return null
                    }

                    override fun reject(e: Exception?): Void? {
                        if (view == null) return null
                        showError("上传封面图发生异常，请重试")
                        return null
                    }
                }
            )
            return
        }

        // Colour falls back to colorArg only when the initial params carry none. imageUrl is
        // always replaced by imageArg, even when that is null: initial params with colorRgb "x"
        // and colorArg "y" search with "x".
        val initialParams = arguments?.getSerializable("picture_initial_params") as? SearchPictureParams
        viewModel.refresh(
            (initialParams ?: SearchPictureParams()).copy(
                colorRgb = initialParams?.colorRgb ?: colorArg,
                imageUrl = imageArg
            )
        )
    }

    /**
     * Binding and view model are created here because onViewCreated and onFirstShow use both; the
     * view model is scoped to this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentSearchPictureWithParamBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this@SearchPictureWithParamFragment).get(SearchPictureListViewModel::class.java)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called directly so the layout manager is set before the adapter is attached.
        onFirstShow()

        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        binding.refreshLayout.setColorSchemeResources(
            R.color.refresh_loading_color,
            R.color.refresh_loading_color,
            R.color.refresh_loading_color
        )
        binding.recyclerView.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)

        adapter = SearchPictureListAdapter()
        binding.recyclerView.adapter = adapter
        adapter?.setData(items)
        adapter?.setOnSearchPictureListener(this@SearchPictureWithParamFragment)

        // Posted so it runs from the message queue after the view is attached rather than during
        // this call.
        view.post {
            binding.recyclerView.applyFullSpanToLast()
        }
        binding.recyclerView.setOnLoadMoreListener(this)
        binding.recyclerView.setOnCheckMoreContentListener(this)

        // Starts the first search as soon as the view exists; data arrives to the observers
        // registered in onResume.
        refreshOnStart()
    }

    override fun onResume() {
        super.onResume()
        observeViewModel()
    }

    override fun onFirstShow() {

        // Three columns when screenInfo holds true, otherwise two, including when its value is
        // null.
        val spanCount =
            if (ActivityScreenSizeHelper.screenInfo.value == true)
                3
            else
                2

        layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.layoutManager = layoutManager
    }

    /**
     * Retry repeats the full refresh, including a new upload for a local image.
     */
    override fun onErrorRetry() {
        refreshOnStart()
    }

    companion object {

        /**
         * Argument keys read by colorArg and imageArg.
         */
        const val SEARCH_COLOR = "search_color"
        const val SEARCH_IMAGE = "search_image"
    }
}
