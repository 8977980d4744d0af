/*
 * Shows a paged list of canvas items with pull-to-refresh and load-more, and sends taps on them to
 * deep links or user pages. The ViewModel does the loading and reports back through LiveData
 * streams for loading, error, error message, empty, refreshed page and next page. Observers on
 * those streams feed the adapter, update the list footer and hide the recycler while it holds no
 * items. Observers are registered on every resume and removed through pauseDisposables. A change
 * of session user id since the last check clears the list and reloads it.
 */
package com.bralalix.newstudios.shotlab.home

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.route.ActionRouter
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.ShotlabCanvasBean
import com.ns.module.common.http.MagicSession
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.databinding.FragmentShotlabCanvasBinding
import com.bralalix.newstudios.shotlab.DeepLinkHandler

class ShotlabCanvasFragment : BaseMagicFragment(), MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {

    private lateinit var binding: FragmentShotlabCanvasBinding
    private lateinit var viewModel: ShotlabCanvasViewModel
    private val adapter: ShotlabCanvasAdapter = ShotlabCanvasAdapter()
    /**
     * Taken when the fragment is built and compared in onResume to detect a user switch.
     */
    private var lastUserId: Long = MagicSession.getInstance().userId

    /**
     * Reads the binding, so it may only be used after onCreate has inflated it.
     */
    val canvasRecycler: RecyclerView
        get() = binding.canvasRecycler

    private fun refreshCanvas() {
        // The recycler stays invisible while the adapter is empty, so the first load shows no
        // blank list; the data observers set it visible again once items arrive.
        binding.canvasRecycler.visibility = if (adapter.itemCount == 0) View.INVISIBLE else View.VISIBLE
        viewModel.refresh()
    }

    private fun openCanvas(bean: ShotlabCanvasBean, viewCanvas: Boolean) {
        // Opening the canvas always uses path; a tap elsewhere prefers jump_url and falls back to
        // path when jump_url is null or blank, e.g. jump_url " " opens path.
        val targetUrl = if (viewCanvas) {
            bean.path
        } else {
            bean.jump_url?.takeIf { it.isNotBlank() } ?: bean.path
        }
        // If both are null or blank there is nothing to open, so only a toast is shown.
        if (targetUrl.isNullOrBlank()) {
            toast("链接为空")
            return
        }
        DeepLinkHandler.handleLink(requireActivity(), targetUrl)
    }

    private fun openUser(creator: CreatorCardBean) {
        val userId = creator.id
        // A non-positive id does not open a user page.
        if (userId <= 0L) {
            return
        }
        ActionRouter.openUserDetail(userId, creator.author_type, FROM_CANVAS)
    }

    // Observes forever; the observer is removed when the fragment's disposables are released.
    private fun <T> observeState(liveData: LiveData<T>, onChanged: (T) -> Unit) {
        // The lambda is wrapped in one Observer instance so that removeObserver gets the same
        // object that was added.
        val observer = Observer<T> { onChanged(it) }
        liveData.observeForever(observer)
        pauseDisposables.add(Disposables.create { liveData.removeObserver(observer) })
    }

    /**
     * Runs on every onResume, so the previous set of observers must already have been released
     * through pauseDisposables, or each callback would run more than once.
     */
    private fun observeViewModel() {
        observeState(viewModel.loadingState) { isLoading ->
            if (isLoading) {
                setLoadingVisible(true)
            } else {
                setLoadingVisible(false)
                binding.refreshLayout.stopLoadingOrRefresh()
            }
        }
        // The full error view is used only when no items are shown; with items on screen, errors
        // come only as the toast.
        observeState(viewModel.errorState) { hasError ->
            if (adapter.itemCount == 0) {
                showErrorState(hasError, null)
            }
        }
        observeState(viewModel.errorMsg) { message ->
            if (!message.isNullOrEmpty()) {
                toast(message)
            }
        }
        observeState(viewModel.emptyState) { shouldShowEmpty -> setEmptyVisibility(shouldShowEmpty) }
        observeState(viewModel.refreshData) { data ->
            // A failed refresh sends null: shown items stay, and the error comes as the toast.
            if (data == null && viewModel.errorState.value == true && adapter.itemCount > 0) return@observeState
            showErrorState(viewModel.errorState.value == true, null)
            val wasEmpty = adapter.itemCount == 0
            // The list scrolls to the top only when it goes from empty to filled, e.g. 0 items
            // then 3; a refresh over items already shown keeps the scroll position.
            val needsScrollTop = wasEmpty && !data.isNullOrEmpty()
            // A null list becomes empty and null entries are dropped before submitting.
            adapter.submitData(data.orEmpty().filterNotNull())
            if (needsScrollTop) {
                (binding.canvasRecycler.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
            }
            binding.canvasRecycler.updateFooterState()
            binding.canvasRecycler.visibility = if (adapter.itemCount == 0) View.INVISIBLE else View.VISIBLE
        }
        // An empty or null page appends nothing, but the footer and visibility are still updated
        // so the loading footer can end.
        observeState(viewModel.loadMoreData) { data ->
            if (!data.isNullOrEmpty()) {
                adapter.appendItems(data.filterNotNull())
            }
            binding.canvasRecycler.updateFooterState()
            binding.canvasRecycler.visibility = if (adapter.itemCount == 0) View.INVISIBLE else View.VISIBLE
        }
    }

    override fun onErrorRetry() {
        refreshCanvas()
    }

    /**
     * Queried by the load-more list to decide whether to request another page.
     */
    override fun canContentLoadMore(): Boolean = viewModel.hasMore()

    override fun isDataValidSinceLastCalled(): Boolean = viewModel.isDataValidSinceLastCalled

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentShotlabCanvasBinding.inflate(layoutInflater)
        // The ViewModel is scoped to this fragment and outlives view recreation.
        viewModel = ViewModelProvider(this).get(ShotlabCanvasViewModel::class.java)
        // The binding is inflated in onCreate, so it already exists when onViewCreated and
        // onResume use it.
        setContentView(binding.root)
    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    override fun onRefresh() {
        refreshCanvas()
    }

    override fun onResume() {
        super.onResume()
        observeViewModel()
        val currentUserId = MagicSession.getInstance().userId
        if (lastUserId != currentUserId) {
            lastUserId = currentUserId
            // Clearing first makes refreshCanvas hide the recycler and lets the refresh observer
            // scroll the new user's list to the top.
            adapter.submitData(emptyList())
            refreshCanvas()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(false)
        binding.refreshLayout.setOnLoadingListener(this)
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.canvasRecycler.layoutManager = LinearLayoutManager(context)
        (binding.canvasRecycler.itemAnimator as? SimpleItemAnimator)?.apply {
            supportsChangeAnimations = false
        }
        // The click callbacks are set before the adapter is attached to the recycler.
        adapter.canvasClickListener = ::openCanvas
        adapter.creatorClickListener = ::openUser
        binding.canvasRecycler.visibility = if (adapter.itemCount == 0) View.INVISIBLE else View.VISIBLE
        binding.canvasRecycler.adapter = adapter
        refreshCanvas()
    }

    fun scrollToTop() {
        // The fling is stopped first so the jump to position 0 is not undone by momentum.
        binding.canvasRecycler.stopScroll()
        binding.canvasRecycler.scrollToPosition(0)
    }

    companion object {
        /**
         * Passed to openUserDetail as the source of the navigation.
         */
        private const val FROM_CANVAS = "Shotlab画布"

        fun create(): ShotlabCanvasFragment {
            return ShotlabCanvasFragment()
        }
    }
}
