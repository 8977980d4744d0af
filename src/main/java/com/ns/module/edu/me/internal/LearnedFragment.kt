/*
 * Shows a paged, pull-to-refresh course list backed by LearnedViewModel and reports its state back
 * to the hosting activity. onCreate inflates the binding and obtains the view model, and
 * onViewCreated configures the refresh layout and adapter and starts the first refresh. Observers
 * attached in onResume turn the view model's LiveData into loading, error, empty and list updates.
 * The adapter and those updates share the single items list, so each change mutates items and then
 * notifies the adapter. Refresh, load-more, retry and the activity's bridge queries all delegate
 * to the view model.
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
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.DeepLinkUtils as SchemeUtil
import com.ns.module.common.utils.StatusBarHeightHelper
import com.ns.module.common.ApiConfig
import com.ns.module.edu.EduAdapter
import com.ns.module.edu.R
import com.ns.module.edu.bean.http.CourseBean
import com.ns.module.edu.bean.http.CourseEmptyBean
import com.ns.module.edu.databinding.FragmentCourseBinding
import com.ns.module.edu.holder.IEduListener
import com.ns.module.edu.me.MyCourseActivity
import com.ns.module.edu.search.EduSearchListDecoration
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.disposable.Disposables

class LearnedFragment : BaseMagicFragment(),
    MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener,
    IMyCourseBridge.IActivityToFragment, IEduListener.OnCourseListener {

    private lateinit var binding: FragmentCourseBinding
    private lateinit var viewModel: LearnedViewModel
    private lateinit var adapter: EduAdapter

    private val requestUrl: String = ApiConfig.EDU_NATIVE_COURSE
    /**
     * Handed to the adapter by reference in onViewCreated and never reassigned; a refresh replaces
     * its contents in place and a load-more appends to it.
     */
    private val items: MutableList<AdapterData<*>> = ArrayList()
    private val refreshingState: MutableLiveData<Boolean> = MutableLiveData()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentCourseBinding.inflate(layoutInflater)
        // Keyed to this fragment's ViewModelStore, so the same view model and its LiveData values
        // outlive a recreated view.
        viewModel = ViewModelProvider(this)[LearnedViewModel::class.java]
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The state layout's height is the screen height minus 260dp in pixels; for example, a
        // 2000px screen at density 3 gives 2000 - 780 = 1220px.
        val buttonMaxTop = DensityUtil2.dip2px(context, 260f)
        val buttonTop = CommonUtils.getScreenHeight() - buttonMaxTop
        binding.stateLayout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonTop)
        binding.refreshLayout.run {
            // The spinner's end offset adds the status bar height to the dimension, so the spinner
            // stops below the status bar.
            setProgressViewEndTarget(false, (resources.getDimensionPixelSize(R.dimen.refresh_progress_top_offset)) + StatusBarHeightHelper.getInstance().getStatusBarHeight(context))
            setColorSchemeResources(*intArrayOf(R.color.refresh_loading_color, R.color.refresh_loading_color, R.color.refresh_loading_color))
            setLayoutManager(LinearLayoutManager(context))
            setOnCheckMoreContentListener(this@LearnedFragment)
            setOnLoadingListener(this@LearnedFragment)
        }
        binding.recyclerView.apply {
            addItemDecoration(EduSearchListDecoration(this@LearnedFragment.context))
        }
        // The adapter is only attached to the RecyclerView on the first refreshData emission, so
        // the list stays empty until then.
        adapter = EduAdapter().apply {
            setData(items)
            setCourseListener(this@LearnedFragment)
        }
        // Observers are not attached yet at this point; observeForever in onResume delivers this
        // latest true value, so the loading indicator still appears.
        viewModel.loadingState.value = true
        viewModel.refresh(requestUrl)
        binding.text.text = "你还没有学习过的课程…"
    }

    /**
     * Each observer uses observeForever, not a lifecycle owner, so each one is paired with a
     * disposable in pauseDisposables that removes it. Because every resume calls this method
     * again, those disposables must run before the next call, or each LiveData collects duplicate
     * observers.
     */
    private fun observeViewModel() {
        Observer<Boolean> { loading ->
            binding.refreshLayout.apply {
                if (loading) {
                    this@LearnedFragment.setLoadingVisible(true)
                } else {
                    this@LearnedFragment.setLoadingVisible(false)
                    stopLoadingOrRefresh()
                }
            }
        }.apply {
            viewModel.loadingState.observeForever(this)
        }.let { observer ->
            Disposables.onDispose { viewModel.loadingState.removeObserver(observer) }.apply {
                pauseDisposables.add(this)
            }
        }

        // A true value hides the refresh layout. A false value only reaches showErrorState, and
        // the layout becomes visible again on the next refreshData emission.
        Observer<Boolean> { error ->
            showErrorState(error, null)
            if (error) { binding.refreshLayout.visibility = View.GONE }
        }.apply {
            viewModel.errorState.observeForever(this)
        }.let { observer ->
            Disposables.onDispose { viewModel.errorState.removeObserver(observer) }.apply {
                pauseDisposables.add(this)
            }
        }

        Observer<CourseEmptyBean> { empty ->
            showEmptyView(empty.empty, empty.url)
            if (empty.empty) { binding.refreshLayout.visibility = View.GONE }
        }.apply {
            viewModel.emptyState.observeForever(this)
        }.let { observer ->
            Disposables.onDispose { viewModel.emptyState.removeObserver(observer) }.apply {
                pauseDisposables.add(this)
            }
        }

        // The emitted count is ignored here; only a host activity implementing the bridge is
        // notified, and any other host is skipped.
        Observer<Long> { count ->
            // 更新学过的课程数量
            (activity as? IMyCourseBridge.IFragmentToActivity)?.refreshTabTitle(0)
        }.apply {
            viewModel.totalCount.observeForever(this)
        }.let { observer ->
            Disposables.onDispose { viewModel.totalCount.removeObserver(observer) }.apply {
                pauseDisposables.add(this)
            }
        }

        Observer<List<AdapterData<*>>?> { data ->
            binding.refreshLayout.visibility = View.VISIBLE
            // On the first emission, filling items before attaching the adapter means no notify is
            // needed. On later emissions, the list is cleared and notified before the new rows are
            // added. A null value changes no rows but still shows the layout and updates the
            // activity.
            if (binding.recyclerView.adapter == null) {
                data?.let { items.addAll(it) }
                binding.recyclerView.adapter = adapter
            } else {
                data?.let {
                    items.clear()
                    adapter.notifyDataSetChanged()
                    items.addAll(it)
                    adapter.notifyDataSetChanged() // refresh, 直接更新rv
                }
            }
            (activity as? MyCourseActivity)?.updateRecyclerEvent(binding.recyclerView)
        }.apply {
            viewModel.refreshData.observeForever(this)
        }.let { observer ->
            Disposables.onDispose { viewModel.refreshData.removeObserver(observer) }.apply {
                pauseDisposables.add(this)
            }
        }

        Observer<List<AdapterData<*>>> { loadMore ->
            loadMore?.let {
                if (it.isNotEmpty()) {
                    // The old size is captured before addAll so the inserted range starts at the
                    // previous end; for example, 20 existing plus 10 new rows gives
                    // notifyItemRangeInserted(20, 10).
                    val count = items.size
                    items.addAll(loadMore)
                    adapter.notifyItemRangeInserted(count, it.size)
                }
            }
        }.apply {
            viewModel.loadMoreData.observeForever(this)
        }.let { observer ->
            Disposables.onDispose { viewModel.loadMoreData.removeObserver(observer) }.apply {
                pauseDisposables.add(this)
            }
        }
    }

    private fun showEmptyView(visible: Boolean, url: String? = null) {
        binding.empty.visibility = if (visible) View.VISIBLE else View.GONE
        // The find-course click handler is reinstalled on every call, whether the view is being
        // shown or hidden.
        binding.findCourse.setOnClickListener { ActionRouter.openEdu() }
    }

    override fun onErrorRetry() {
        viewModel.apply {
            // Like the first load, this sets the loading flag before refreshing so the loading
            // overlay shows during the retry.
            loadingState.value = true
            refresh(requestUrl)
        }
    }

    /*MagicRefreshLayout.OnLoadingListener */
    override fun onRefresh() {
        refreshingState.value = true
        // Unlike onErrorRetry, a pull refresh does not set viewModel.loadingState here.
        viewModel.refresh(requestUrl)
    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    /*LoadMoreRecyclerView.OnCheckMoreContentListener */
    override fun canContentLoadMore(): Boolean {
        return viewModel.hasMore()
    }

    override fun getLearnedCount(): Long {
        // The value is 0 until the view model exists and has published a total count: the tab
        // titles are built as soon as the pager adds this page, before onCreate.
        if (!::viewModel.isInitialized) return 0
        // A total that has not been published yet maps to 0.
        return viewModel.totalCount.value ?: 0
    }

    override fun getLikedCount(): Long {
        // The liked count comes from MyCourseCounts, not from this fragment's view model.
        return MyCourseCounts.likedCountOf(this)
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        // This has no initialization check, so calling it before onCreate touches the lateinit
        // viewModel and throws.
        return viewModel.isDataValidSinceLastCalled()
    }

    /* OnCourseListener */
    override fun onCourseItemClick(bean: CourseBean?) {
        // A null bean passes a null link on to openScheme.
        SchemeUtil.openScheme(activity, bean?.link)
    }

    override fun onResume() {
        super.onResume()
        // Observers are attached here on every resume, not in onViewCreated.
        observeViewModel()
    }
}
