/*
 * Shows the user's liked courses in a pull-to-refresh, paged list whose data comes from
 * LearnedViewModel. onViewCreated sets up the refresh layout and adapter and starts the first
 * load. onResume then attaches observers that turn the view model's LiveData into loading, error,
 * empty and list states. On each resume, like changes recorded in LikeChangedEvents either cause a
 * full reload or remove unliked courses locally. The hosting activity gets count changes and the
 * list view through its bridge interfaces.
 */
package com.ns.module.edu.me.internal

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.route.ActionRouter
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.DeepLinkUtils
import com.ns.module.common.utils.StatusBarHeightHelper
import com.ns.module.edu.EduAdapter
import com.ns.module.edu.EduResources
import com.ns.module.edu.bean.http.CourseBean
import com.ns.module.edu.bean.http.CourseEmptyBean
import com.ns.module.edu.databinding.FragmentCourseBinding
import com.ns.module.edu.holder.IEduListener
import com.ns.module.edu.me.LikeChangedEvents
import com.ns.module.edu.me.MyCourseActivity
import com.ns.module.edu.search.EduSearchListDecoration
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.disposable.Disposables

class EduLikedFragment : BaseMagicFragment(),
    MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener,
    IMyCourseBridge.IActivityToFragment,
    IEduListener.OnCourseListener {

    /**
     * Every refresh in this fragment passes this URL, while loadMore is called without one.
     */
    private val requestUrl = ApiConfig.EDU_NATIVE_COURSE_LIKE_LIST
    /**
     * Backing rows handed to the adapter in onViewCreated; each change made to it here is followed
     * by an adapter notify call.
     */
    private val items: MutableList<AdapterData<*>> = ArrayList()
    private lateinit var binding: FragmentCourseBinding
    private lateinit var viewModel: LearnedViewModel
    private lateinit var homeAdapter: EduAdapter
    private val refreshingState = MutableLiveData<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentCourseBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this).get(LearnedViewModel::class.java)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The state layout is as tall as the screen minus 260dp; for example, a 2000px screen at
        // density 3 gives 2000 - 780 = 1220px.
        binding.stateLayout.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            CommonUtils.getScreenHeight() - DensityUtil2.dp(
                context,
                260f
            )
        )
        with(binding.refreshLayout) {
            // Places the refresh spinner's end position below the status bar by adding its height
            // to the dimension offset.
            setProgressViewEndTarget(
                false,
                resources.getDimensionPixelSize(EduResources.DimenRes.refresh_progress_top_offset) +
                        StatusBarHeightHelper.getInstance().getStatusBarHeight(context)
            )
            setColorSchemeResources(
                EduResources.ColorRes2.refresh_loading_color,
                EduResources.ColorRes2.refresh_loading_color,
                EduResources.ColorRes2.refresh_loading_color
            )
            setLayoutManager(LinearLayoutManager(context))
        }
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)
        binding.recyclerView.addItemDecoration(EduSearchListDecoration(context))
        // The adapter is created here but only attached when refreshData first emits.
        homeAdapter = EduAdapter()
        homeAdapter.setData(items)
        homeAdapter.setCourseListener(this)

        // Observers are not attached until onResume, which then receives this loading value as the
        // current one.
        viewModel.loadingState.value = true
        viewModel.refresh(requestUrl)

        binding.text.text = "你还没有收藏课程…"
        // Discards like changes recorded before this point, so onResume reacts only to changes
        // made after the first load request.
        LikeChangedEvents.INSTANCE.likeChangedEvent.clear()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the observers are registered again each time the fragment
        // returns.
        observeViewModel()

        try {
            val map: Map<Long, Boolean> = LikeChangedEvents.INSTANCE.likeChangedEvent
            if (map.isNotEmpty()) {
                // A true value for any id means a full reload; for example, {5: false, 9: true}
                // refreshes and skips the local removal of 5.
                if (map.values.any { it }) {
                    onRefresh()
                } else {
                    // Every cancelled id is removed locally, and the whole map is cleared
                    // afterwards.
                    for (cancelCid in map.entries.filter { !it.value }.map { it.key }) {
                        // Matches only CourseBean rows by subject_id; an id that is not in the
                        // list gives -1 and is skipped.
                        val index = items.indexOfFirst { (it.data as? CourseBean)?.subject_id == cancelCid }
                        if(index >= 0 && index <= items.lastIndex) {
                            items.removeAt(index)
                            homeAdapter.notifyItemRemoved(index)
                            // Keeps the total in step with the removal, for example 3 becomes 2; a
                            // null total becomes 0.
                            viewModel.totalCount.value = viewModel.totalCount.value?.minus(1) ?: 0L
                            if(items.isEmpty()) {
                                // Removing the last row reloads, so the empty state comes from the
                                // server response.
                                onRefresh()
                            }

                        }
                    }
                }
                // Cleared only after successful processing; if an exception is thrown, the changes
                // stay recorded for the next resume.
                LikeChangedEvents.INSTANCE.likeChangedEvent.clear()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Each observer is removed again when the pause disposables are released.
    private fun observeViewModel() {
        val loadingObserver = Observer<Boolean> {
            if (it) {
                setLoadingVisible(true)
            } else {
                setLoadingVisible(false)
                // Ending the load also stops the refresh or load-more indicator.
                binding.refreshLayout.stopLoadingOrRefresh()
            }
        }
        viewModel.loadingState.observeForever(loadingObserver)
        pauseDisposables.add(Disposables.fromAction { viewModel.loadingState.removeObserver(loadingObserver) })

        val errorObserver = Observer<Boolean> {
            showErrorState(it, null)
            if (it) {
                // A false value does not show the list again; only a refreshData emission makes it
                // visible.
                binding.refreshLayout.visibility = View.GONE
            }
        }
        viewModel.errorState.observeForever(errorObserver)
        pauseDisposables.add(Disposables.fromAction { viewModel.errorState.removeObserver(errorObserver) })

        val emptyObserver = Observer<CourseEmptyBean> {
            showEmptyView(it.empty, it.url)
            if (it.empty) {
                binding.refreshLayout.visibility = View.GONE
            }
        }
        viewModel.emptyState.observeForever(emptyObserver)
        pauseDisposables.add(Disposables.fromAction { viewModel.emptyState.removeObserver(emptyObserver) })

        val totalCountObserver = Observer<Long> {
            (activity as? IMyCourseBridge.IFragmentToActivity)?.refreshTabTitle(1)
        }
        viewModel.totalCount.observeForever(totalCountObserver)
        pauseDisposables.add(Disposables.fromAction { viewModel.totalCount.removeObserver(totalCountObserver) })

        val refreshDataObserver = Observer<List<AdapterData<*>>?> {
            binding.refreshLayout.visibility = View.VISIBLE
            // On the first emission the rows are filled before the adapter is attached, so no
            // notify call is needed; later emissions replace all rows, and null leaves them
            // unchanged.
            if (binding.recyclerView.adapter == null) {
                it?.let(items::addAll)
                binding.recyclerView.adapter = homeAdapter
            } else {
                it?.let {
                    items.clear()
                    homeAdapter.notifyDataSetChanged()
                    items.addAll(it)
                    homeAdapter.notifyDataSetChanged()
                }
            }
            (activity as? MyCourseActivity)?.updateRecyclerEvent(binding.recyclerView)
        }
        viewModel.refreshData.observeForever(refreshDataObserver)
        pauseDisposables.add(Disposables.fromAction { viewModel.refreshData.removeObserver(refreshDataObserver) })

        val loadMoreObserver = Observer<List<AdapterData<*>>?> {
            // New rows are appended at the end; for example, 20 existing rows plus 10 new ones are
            // inserted at positions 20 to 29.
            if (!it.isNullOrEmpty()) {
                val startPos = items.size
                items.addAll(it)
                homeAdapter.notifyItemRangeInserted(startPos, it.size)
            }
        }
        viewModel.loadMoreData.observeForever(loadMoreObserver)
        pauseDisposables.add(Disposables.fromAction { viewModel.loadMoreData.removeObserver(loadMoreObserver) })
    }

    private fun showEmptyView(empty: Boolean, url: String? = null) {
        binding.empty.visibility = if (empty) View.VISIBLE else View.GONE
        // The listener is set again on every call and opens the course area through the router.
        binding.findCourse.setOnClickListener {
                ActionRouter.openEdu()
            }
    }

    override fun onErrorRetry() {
        // Unlike onRefresh, this sets loadingState first, so the full loading view is shown.
        viewModel.loadingState.value = true
        viewModel.refresh(requestUrl)
    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    override fun onRefresh() {
        refreshingState.value = true
        viewModel.refresh(requestUrl)
    }

    override fun canContentLoadMore(): Boolean {
        // The refresh layout asks this before calling onLoadMore.
        return viewModel.hasMore()
    }

    override fun getLearnedCount(): Long {
        return MyCourseCounts.learnedCountOf(this)
    }

    override fun getLikedCount(): Long {
        // Reports 0 until the view model exists and has a total count.
        if (!::viewModel.isInitialized) return 0
        // Feeds the liked tab title, which totalCountObserver asks the host to refresh.
        return viewModel.totalCount.value ?: 0
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return viewModel.isDataValidSinceLastCalled()
    }

    override fun onCourseItemClick(bean: CourseBean?) {
        // Opens the clicked course's link through the deep-link handler, with the host activity as
        // the context.
        DeepLinkUtils.openScheme(activity, bean?.link)
    }
}
