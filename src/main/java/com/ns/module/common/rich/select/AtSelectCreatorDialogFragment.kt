/*
 * A bottom dialog for picking a creator, which shows recommended users while the search box is
 * empty and a paged search list otherwise. Each edit to the search input switches which list is
 * visible. It then asks the view model either to reload recommendations or to start a new search.
 * The view model's live data results are copied into two mutable lists that back two adapters.
 * Tapping a row hands its user to the registered listener and closes the dialog. The scroll
 * listeners, observers and delayed keyboard callback are each paired with a disposable in
 * viewDisposableList that removes them.
 */
package com.ns.module.common.rich.select

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.TeamAddCreatorBean
import com.ns.module.common.bean.TeamAddUserBean
import com.ns.module.common.databinding.DialogAtSelectCreatorLayoutBinding
import com.ns.module.common.views.dialog.NSBottomLargeDialogFragment
import com.dorrono.libs.disposable.Disposables

class AtSelectCreatorDialogFragment : NSBottomLargeDialogFragment(),
    IAtSelectCreatorListener.OnSearchItemListener, MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {

    companion object {
        const val KEY_BACK_SELECT_CREATOR = "select_creator"
    }

    /**
     * Receives the user behind the tapped row, once per dialog, just before it dismisses.
     */
    interface OnSelectUserListener {
        fun onUserSelected(user: TeamAddUserBean)
    }

    private lateinit var binding: DialogAtSelectCreatorLayoutBinding

    private lateinit var viewModel: AtSelectCreatorVM

    private lateinit var recommendAdapter: AtSelectCreatorAdapter
    private lateinit var searchAdapter: AtSelectCreatorAdapter

    /**
     * When null, a tap still dismisses the dialog but reports the user to no one.
     */
    private var selectUserListener: OnSelectUserListener? = null

    private fun showRecommendCreators() {
        binding.recommendCreatorsList.visibility = View.VISIBLE
        binding.searchCreatorsList.visibility = View.GONE
    }

    private fun showSearchCreators() {
        binding.recommendCreatorsList.visibility = View.GONE
        binding.searchCreatorsList.visibility = View.VISIBLE
    }

    /**
     * Observers change these lists in place and then notify the adapter that was given each one,
     * so the adapter and list must stay paired.
     */
    private val recommendList = mutableListOf<AdapterData<*>>()
    private val searchList = mutableListOf<AdapterData<*>>()

    /**
     * Left empty because the search refresh layout is disabled in onViewCreated, and new searches
     * come from text changes instead.
     */
    override fun onRefresh() {
    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    override fun canContentLoadMore(): Boolean {
        return viewModel.hasMore()
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return viewModel.isDataValidSinceLastCalled()
    }

    /**
     * Rows without user_info are ignored, so the dialog stays open and no listener is called.
     */
    override fun onSearchItemClick(position: Int, bean: TeamAddCreatorBean?) {
        bean?.user_info?.let {
            selectUserListener?.onUserSelected(it)
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DialogAtSelectCreatorLayoutBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so a retained model may already hold results when the observers
        // attach.
        viewModel = ViewModelProvider(this).get(AtSelectCreatorVM::class.java)
        binding.searchCreatorsRefresh.isEnabled = false
        binding.searchCreatorsRefresh.setOnCheckMoreContentListener(this)
        binding.searchCreatorsRefresh.setOnLoadingListener(this)

        binding.recommendCreatorsList.layoutManager = LinearLayoutManager(context)
        binding.recommendCreatorsList.addItemDecoration(AtSearchCreatorDecoration(context))

        binding.searchCreatorsList.layoutManager = LinearLayoutManager(context)
        binding.searchCreatorsList.addItemDecoration(AtSearchCreatorDecoration(context))

        // One listener is shared by both lists. Any scroll state change moves focus from the
        // search box to the root and hides the keyboard.
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                binding.searchInput.clearFocus()
                binding.root.requestFocus()
                hideInputMethod()
            }
        }
        binding.recommendCreatorsList.addOnScrollListener(scrollListener)
        viewDisposableList.add(Disposables.onDispose {
            binding.recommendCreatorsList.removeOnScrollListener(scrollListener)
        })

        binding.searchCreatorsList.addOnScrollListener(scrollListener)
        viewDisposableList.add(Disposables.onDispose {
            binding.searchCreatorsList.removeOnScrollListener(scrollListener)
        })

        binding.searchInput.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Input is trimmed first, so "  " counts as empty and brings back recommendations,
            // while "ab " searches for "ab". Every edit triggers a fresh request, with no delay
            // between keystrokes.
            override fun afterTextChanged(s: Editable?) {
                val search = s?.toString()?.trim()
                if (!search.isNullOrEmpty()){
                    showSearchCreators()
                    viewModel.refresh(search)
                } else {
                    showRecommendCreators()
                    viewModel.loadRecommend()
                }
            }
        })
        binding.closeImage.setOnClickListener {
            dismiss()
        }
        // Recommendations are requested before the observers exist, so their result arrives when
        // observeViewModel attaches.
        showRecommendCreators()
        viewModel.loadRecommend()

        recommendAdapter = AtSelectCreatorAdapter().apply {
            setData(recommendList)
        }
        recommendAdapter.setSearchItemListener(this)
        binding.recommendCreatorsList.adapter = recommendAdapter

        searchAdapter = AtSelectCreatorAdapter().apply {
            setData(searchList)
        }
        searchAdapter.setSearchItemListener(this)
        binding.searchCreatorsList.adapter = searchAdapter
        // Observed once both adapters exist, since a retained model can deliver at once.
        observeViewModel()

        // Open the keyboard for the search input shortly after the view is shown
        val showInput: () -> Unit = { showInputMethod(binding.searchInput) }
        val showInputRunnable = InvokeFunctionRunnable(showInput)
        // The keyboard opens after 100 ms. The disposable cancels the callback if the view is torn
        // down first.
        binding.searchInput.postDelayed(showInputRunnable, 100)
        viewDisposableList.add(Disposables.onDispose {
            binding.searchInput.removeCallbacks(showInputRunnable)
        })
    }

    /**
     * observeForever ignores the view lifecycle, so each observer is removed through
     * viewDisposableList. Otherwise it would keep touching the binding after the view is gone.
     */
    private fun observeViewModel() {
        val loading = Observer<Boolean> {
            val refreshLayout = binding.searchCreatorsRefresh
            // Only a false value stops the loading indicator, and true leaves it as it is.
            if (!it) {
                refreshLayout.stopLoadingOrRefresh()
            }
        }
        viewModel.getLoadingState().observeForever(loading)
        viewDisposableList.add(Disposables.onDispose {
            viewModel.getLoadingState().removeObserver(loading)
        })

        val error = Observer<String?> {
            // Null messages are skipped, so clearing the error value shows nothing.
            if (it != null) {
                toast(it)
            }
        }
        viewModel.getErrorMsg().observeForever(error)
        viewDisposableList.add(Disposables.onDispose {
            viewModel.getErrorMsg().removeObserver(error)
        })

        // Replaces the whole recommended list and redraws every row.
        val loadRecommend = Observer<List<TeamAddUserBean>> {
            recommendList.clear()
            recommendList.addAll(toAdapterItems(it))
            recommendAdapter.notifyDataSetChanged()
        }
        viewModel.getLoadRecommend().observeForever(loadRecommend)
        viewDisposableList.add(Disposables.onDispose {
            viewModel.getLoadRecommend().removeObserver(loadRecommend)
        })

        // A new search discards earlier pages before showing the first page of results.
        val refreshSearch = Observer<List<TeamAddUserBean>> {
            searchList.clear()
            searchList.addAll(toAdapterItems(it))
            searchAdapter.notifyDataSetChanged()
        }
        viewModel.getRefreshSearch().observeForever(refreshSearch)
        viewDisposableList.add(Disposables.onDispose {
            viewModel.getRefreshSearch().removeObserver(refreshSearch)
        })

        // Appends a page after the existing rows. For example, with 20 rows and 10 new users, the
        // insert is reported at position 20 with a count of 10.
        val loadMoreSearch = Observer<List<TeamAddUserBean>> {
            val startPos = searchList.size
            val items = toAdapterItems(it)
            searchList.addAll(items)
            searchAdapter.notifyItemRangeInserted(startPos, items.size)
        }
        viewModel.getLoadMoreSearch().observeForever(loadMoreSearch)
        viewDisposableList.add(Disposables.onDispose {
            viewModel.getLoadMoreSearch().removeObserver(loadMoreSearch)
        })
    }

    /**
     * Wraps each user in a TeamAddCreatorBean with the same type value. An empty input gives an
     * empty list.
     */
    private fun toAdapterItems(bean: List<TeamAddUserBean>): List<AdapterData<*>> {
        return bean.map {
            AdapterData(1, TeamAddCreatorBean(it))
        }
    }

    /**
     * Stored only in a field, so a recreated fragment has no listener until this is called again.
     */
    fun setOnSelectUserListener(listener: OnSelectUserListener) {
        selectUserListener = listener
    }

    /**
     * Turns the lambda into one Runnable instance, so the same object can be posted and later
     * passed to removeCallbacks.
     */
    class InvokeFunctionRunnable(private val function: () -> Unit) : Runnable {
        override fun run() {
            function.invoke()
        }
    }
}
