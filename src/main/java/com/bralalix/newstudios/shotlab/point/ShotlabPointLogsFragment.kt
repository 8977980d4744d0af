/*
 * Shows a paged list of point log entries filtered by an operation type, with pull-to-refresh and
 * load-more. The type comes from the fragment arguments and is passed to the view model on the
 * first load, on every refresh and on every error retry; load-more asks the view model for the
 * next page without it. Six LiveData streams are observed from onResume, and each observer is
 * paired with a disposable in pauseDisposables that removes it. Refresh results replace the
 * adapter's list, load-more results are appended, and both then set the footer from hasMore.
 */
package com.bralalix.newstudios.shotlab.point

import com.libs.dorrono.refresh.FooterView
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.base.BaseMagicFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.databinding.FragmentShotlabPointLogsBinding

class ShotlabPointLogsFragment : BaseMagicFragment(), MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {

    companion object {
        const val OP_TYPE_ALL = "all"
        const val OP_TYPE_GET = "get"
        const val OP_TYPE_USE = "charge"
        const val OP_TYPE_RECHARGE = "recharge"

        private const val ARG_OP_TYPE = "op_type"

        /**
         * Stores the type in the arguments so the lazy opType can read it back when the fragment
         * is created.
         */
        fun newInstance(opType: String): ShotlabPointLogsFragment {
            return ShotlabPointLogsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_OP_TYPE, opType)
                }
            }
        }
    }

    private lateinit var viewModel: ShotlabPointLogsViewModel

    private val adapter = ShotlabPointLogsAdapter()

    /**
     * Falls back to OP_TYPE_ALL when there are no arguments or the key is missing; lazy, so it is
     * read only after the arguments are attached.
     */
    private val opType: String by lazy {
        arguments?.getString(ARG_OP_TYPE) ?: OP_TYPE_ALL
    }

    private lateinit var binding: FragmentShotlabPointLogsBinding
    /**
     * Reused by every pre-draw pass instead of allocating a new Rect each frame.
     */
    private val visibleRect = Rect()

    override fun onDestroyView() {
        // Removes the listener added in onViewCreated; the binding was created in onCreate, so it
        // is still initialized here.
        binding.root.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before setContentView hands its root to the base class, and
        // onViewCreated relies on it being ready.
        binding = FragmentShotlabPointLogsBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this).get(ShotlabPointLogsViewModel::class.java)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(false)

        binding.root.viewTreeObserver.addOnPreDrawListener(preDrawListener)

        binding.refreshLayout.setOnLoadingListener(this)
        binding.refreshLayout.setOnCheckMoreContentListener(this)

        binding.pointRecycler.layoutManager = LinearLayoutManager(context)
        binding.pointRecycler.addItemDecoration(
            TopSpacingDecoration(DensityUtil2.dp2px(requireContext(), 1f))
        )
        binding.pointRecycler.adapter = adapter

        // The first load starts here, but the observers are attached only in onResume; LiveData
        // delivers its latest value to a new observer, so a result that arrives first is still
        // shown.
        refresh()
    }

    override fun canContentLoadMore(): Boolean {
        // The refresh layout consults this to decide whether load-more may fire.
        return viewModel.hasMore()
    }


    private fun refresh() {
        viewModel.refresh(opType)
    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    override fun onRefresh() {
        refresh()
    }

    override fun onErrorRetry() {
        refresh()
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return viewModel.isDataValidSinceLastCalled()
    }

    override fun onResume() {
        super.onResume()
        observeViewModel()
    }

    private fun observeViewModel() {
        // observeForever is not bound to a lifecycle, so the paired dispose callback is the only
        // thing that detaches each observer.
        ObserverLoadingState.also { observer ->
            viewModel.loadingState.observeForever(observer)
            pauseDisposables.add(Disposables.onDispose {
                viewModel.loadingState.removeObserver(observer)
            })
        }
        ObserverErrorState.also { observer ->
            viewModel.errorState.observeForever(observer)
            pauseDisposables.add(Disposables.onDispose {
                viewModel.errorState.removeObserver(observer)
            })
        }
        ObserverErrorMsg.also { observer ->
            viewModel.errorMsg.observeForever(observer)
            pauseDisposables.add(Disposables.onDispose {
                viewModel.errorMsg.removeObserver(observer)
            })
        }
        ObserverEmptyState.also { observer ->
            viewModel.emptyState.observeForever(observer)
            pauseDisposables.add(Disposables.onDispose {
                viewModel.emptyState.removeObserver(observer)
            })
        }
        ObserverRefreshData.also { observer ->
            viewModel.refreshData.observeForever(observer)
            pauseDisposables.add(Disposables.onDispose {
                viewModel.refreshData.removeObserver(observer)
            })
        }
        ObserverLoadMoreData.also { observer ->
            viewModel.loadMoreData.observeForever(observer)
            pauseDisposables.add(Disposables.onDispose {
                viewModel.loadMoreData.removeObserver(observer)
            })
        }
    }

    private val ObserverLoadingState = Observer<Boolean> {
        // The full-screen loading view appears only while nothing is listed; when loading ends,
        // any running refresh or load-more spinner is stopped.
        setLoadingVisible(it && adapter.isLogEmpty())
        if (!it) {
            binding.refreshLayout.stopLoadingOrRefresh()
        }
    }

    private val ObserverErrorState = Observer<Boolean> {
        // The error view is shown only over an empty list; with logs already present, failures
        // surface only through the errorMsg toast.
        if (adapter.isLogEmpty()) {
            showErrorState(it, null)
        }
    }

    private val ObserverErrorMsg = Observer<String?> {
        if (!it.isNullOrEmpty()) {
            toast(it)
        }
    }

    private val ObserverEmptyState = Observer<Boolean> {
        setEmptyVisibility(it)
    }

    private val ObserverRefreshData = Observer<List<@JvmSuppressWildcards ShotlabPointLogItem>?> {
        // The error view is reapplied from the current errorState value, and a null list is
        // treated as empty, which clears the adapter.
        showErrorState(viewModel.errorState.value == true, null)
        adapter.setLogs((it ?: emptyList()).toMutableList())
        binding.pointRecycler.updateFooterState()
        // Sets the footer to click-to-load or no-more-data according to hasMore.
        updateFooterState()
    }

    private val ObserverLoadMoreData = Observer<List<@JvmSuppressWildcards ShotlabPointLogItem>?> {
        // An empty or null page appends nothing, but the footer is still updated, so a last empty
        // page turns it into no-more-data.
        if (!it.isNullOrEmpty()) {
            adapter.appendLogs(it.toMutableList())
        }
        binding.pointRecycler.updateFooterState()
        updateFooterState()
    }

    private fun updateFooterState() {
        if (viewModel.hasMore()) {
            binding.pointRecycler.footerView.setFooterState(FooterView.FOOTER_STATE_CLICK_TO_LOAD)
        } else {
            binding.pointRecycler.footerView.setFooterState(FooterView.FOOTER_STATE_NO_MORE_DATA)
        }
    }

    // Pads the empty layout so its content stays within the visible part of the root view.
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        with(binding.emptyLayout) {
            if (visibility == View.VISIBLE) {
                // getLocalVisibleRect returns false when the root is not on screen, and the
                // padding is then left as it was. Example: root height 1000 with a visible rect
                // from 200 to 800 gives a top padding of 200 and a bottom padding of 200.
                if (binding.root.getLocalVisibleRect(visibleRect)) {
                    val pt = visibleRect.top.coerceAtLeast(0)
                    val pb = (binding.root.height - visibleRect.bottom).coerceAtLeast(0)
                    // Padding is set only when it changes, since setting it triggers another
                    // layout and another pre-draw pass.
                    if (paddingTop != pt || paddingBottom != pb) {
                        setPadding(paddingLeft, pt, paddingRight, pb)
                    }
                }
            }
        }
        // Returning true lets the current draw go ahead.
        true
    }

    private class TopSpacingDecoration(private val topSpacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Position 0, and NO_POSITION (-1), get no offset, so the 1dp gap appears only between
            // items and never above the first.
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.top = topSpacing
            }
        }
    }
}
