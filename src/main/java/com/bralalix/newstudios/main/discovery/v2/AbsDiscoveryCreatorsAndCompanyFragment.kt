package com.bralalix.newstudios.main.discovery.v2

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.events.LiveEvents
import app.events.ScrollStateData
import app.route.ActionRouter
import app.stats.LoginRouter
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.CreatorFilterResultV2
import com.ns.module.common.bean.CreatorListResult
import com.ns.module.common.bean.FilterBean
import com.ns.module.common.bean.FollowRecommendCreatorsResult
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.databinding.FragmentDiscoveryCreatorsBinding
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.statistic.LoginFromEvent
import com.ns.module.common.utils.CreatorFilterMapper
import com.ns.module.common.utils.DeepLinkUtils
import com.ns.module.common.utils.FollowCreatorRecommender
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.edu.bean.http.EduCardBean
import edu.TitleItemBean
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.activity.MainActivity
import com.bralalix.newstudios.list.filter.creator.CreatorFilterContract
import com.bralalix.newstudios.list.filter.creator.CreatorFilterModule2
import com.bralalix.newstudios.list.filter.creator.ICreatorCurrentType
import com.bralalix.newstudios.list.filter.creator.CreatorFilterViewKt
import com.bralalix.newstudios.search.SearchAdapter
import com.bralalix.newstudios.util.AppRouter
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
用户筛选页
 */
abstract class AbsDiscoveryCreatorsAndCompanyFragment : BaseMagicFragment(), CreatorFilterContract.View,
    ICreatorCurrentType {

    companion object {
        private const val PAGE_SIZE_LIMIT = 50
    }

    /**
     * Creator type supplied by the subclass; it must be set before onViewCreated, because loadData
     * puts it into the list URL and the filter bean. getCreatorCurrentType also throws until it is
     * set.
     */
    lateinit var v2CreatorType: String
    /**
     * Label of the type-143 item that is appended after a non-empty creator list.
     */
    lateinit var allListBtnText: String

    /**
     * Created in onViewCreated. notifyFilter dereferences it with !!, so filter data must not
     * arrive before onViewCreated has run.
     */
    private var filterModule: CreatorFilterModule2? = null

    private lateinit var binding: FragmentDiscoveryCreatorsBinding
    /**
     * Shown only for user-driven path changes. It is dismissed by the onCompletion of the load
     * that captured it.
     */
    private var loadingDialog: Discovery2CreatorsLoading? = null
    /**
     * Null means the filter options are not loaded yet. In that state loadData only fetches or
     * reuses the filter data and hands it to filterModule. Once it is set, loadData fetches the
     * creator list instead.
     */
    private var filterResult: CreatorFilterResultV2? = null
    /**
     * loadData resets it on every load. Its shown flag decides whether new cards carry the
     * follow-recommend box, and it decides whether a follow click shows the recommend dialog.
     */
    private val showOnce = FollowCreatorRecommender(true)
    /**
     * Query fragment from the filter. It is appended unchanged to the creator list URL.
     */
    private var path = ""
    private var pendingPath: String? = null
    /**
     * Holds the pending delayed load from onPathChanged, so that a newer path change can cancel
     * it.
     */
    private var scrollJob: Job? = null
    /**
     * Current load. It is cancelled before each new load, so a slower older response cannot
     * replace the newer list.
     */
    private var loadJob: Job? = null

    /**
     * Runs the action only after the discovery container has collapsed. If the host is not
     * MainActivity or the discovery fragment is not found, the runnable is dropped silently.
     */
    private fun runWhenReady(runnable: Runnable) {
        val container = (activity as? MainActivity)?.findDiscoveryFragment()
        container?.runWhenCollapsed(runnable)
    }

    override fun getCreatorCurrentType(): String {
        return v2CreatorType
    }

    override fun onFilterDismiss() {
        CreatorFilterViewKt.dismissFilter(this)
    }

    //**************************筛选条件选择变化**************************//
    override fun onPathChanged(path: String) {

    }

    /**
     * Stores the path and, for user selections, swaps in a fresh loading dialog. If the view is
     * gone at that point, the method returns before any load is scheduled. Otherwise the load is
     * debounced: three changes within one second cancel the first two delayed jobs, so only the
     * last path is loaded.
     */
    override fun onPathChanged(path: String, userSelect: Boolean) {
        this.path = path
        if (userSelect) {
            loadingDialog?.apply {
                dismiss()
            }
            loadingDialog = null
            //用户选择变化的回调，此时显示 loading 视图并重新获取数据
            val view = this.view ?: return
            val context = view.context ?: return
            // The dialog is made non-cancelable so the user cannot dismiss it mid-load. Only the
            // flow completion in loadData closes it.
            val loadingDialog = Discovery2CreatorsLoading(context).also {
                it.show()
                it.setCancelable(false)
                it.setCanceledOnTouchOutside(false)
            }
            this.loadingDialog = loadingDialog
        }
        scrollJob?.cancel()
        scrollJob = lifecycleScope.launch {
            delay(1_000)
            loadData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing the result when the view is recreated forces loadData down the filter branch.
        // The new filterModule created below therefore receives the filter data again.
        if (filterResult != null) {
            filterResult = null
            pendingPath = null
        }
        filterModule = CreatorFilterModule2(null, this).apply {
            // Clicks on the filter button are deferred through runWhenReady. The runnable is
            // assumed non-null.
            setOnFilterBtnClickListener { runWhenReady(it!!) }
        }
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        val cardDecoration = Discovery2CardDecoration(context)
        binding.recyclerView.addItemDecoration(cardDecoration)
        // The first load runs on the filter branch while filterResult is null.
        loadData()
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Scroll state is published as 0 when idle, 1 while dy is negative and 2 while dy
                // is positive. A dy of 0 publishes nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LiveEvents.discoveryListScroll.value = ScrollStateData(0)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                when {
                    dy < 0 -> {
                        LiveEvents.discoveryListScroll.value = ScrollStateData(1)
                    }

                    dy > 0 -> {
                        LiveEvents.discoveryListScroll.value = ScrollStateData(2)
                    }
                }
            }
        }
        binding.recyclerView.addOnScrollListener(scrollListener)
        // The binding is inflated in onCreate, so the same RecyclerView outlives each view.
        // Removing the listener and decoration on dispose stops them from stacking on every
        // onViewCreated.
        viewDisposables.add(Disposables.onDispose {
            binding.recyclerView.removeOnScrollListener(scrollListener)
            binding.recyclerView.removeItemDecoration(cardDecoration)
        })
    }

    /**
     * Pushes filter options into filterModule, which must already exist.
     */
    private fun notifyFilter(bean: FilterBean) {
        filterModule!!.onNotifyFilterData(bean, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated once per fragment instance rather than per view, which is why onViewCreated
        // cleans up what it adds.
        binding = FragmentDiscoveryCreatorsBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    private fun loadData() {
        showOnce.resetShown()
        loadJob?.cancel()
        // The dialog is captured at call time, so each load dismisses only the dialog that was
        // showing when it started.
        val dialog = loadingDialog
        loadJob = lifecycleScope.launch {
            if (filterResult == null) {
                val runnable = Runnable {
                    notifyFilter(CreatorFilterMapper.buildFilterBean(v2CreatorType, filterResult))
                }
                // The holder caches filter data across instances. When it is filled, no request is
                // made and the filter is notified at once.
                CreatorFilterResultHolder.sCreatorFilterResult?.also {
                    filterResult = it
                    runnable.run()
                } ?: run {
                    val builder = ApiRequests.builder(CreatorFilterResultV2::class.java)
                    builder.withGetUrl(ApiConfig.CREATOR_FILTER)
                        .asFlow()
                        .onCompletion {
                            dialog?.dismiss()
                        }.catch {
                            it.printStackTrace()
                            toast(HttpErrors.getErrorMessage(it))
                        }.collect {
                            CreatorFilterResultHolder.sCreatorFilterResult = it
                            filterResult = it
                            runnable.run()
                        }
                }
            } else {
                val builder = ApiRequests.builder(CreatorListResult::class.java)
                // For example, type X with path "a=1" requests
                // CREATOR_LIST?creator_type=X&per_page=50&a=1. An empty path leaves a trailing
                // "&".
                builder.withGetUrl(ApiConfig.CREATOR_LIST + "?creator_type=" + v2CreatorType + "&per_page=" + PAGE_SIZE_LIMIT + "&" + path)
                    .asFlow()
                    .onCompletion {
                        dialog?.dismiss()
                    }.catch {
                        it.printStackTrace()
                        toast(HttpErrors.getErrorMessage(it))
                    }.collect { result ->
                        val items = ArrayList<AdapterData<*>>()
                        // Each creator becomes a type-110 item, with its recommend flag set in
                        // toCardItems.
                        items.addAll(toCardItems(result.list))
                        //全部XX列表
                        if (items.isNotEmpty()) {
                            // A non-empty list ends with the type-143 "all" button. An empty
                            // result shows a toast and a single type-162 item with null data
                            // instead.
                            items.add(AdapterData(143, allListBtnText))
                        } else {
                            toast("暂无数据")
                            items.add(AdapterData(162, null))
                        }
                        //在线教育
                        val activity = activity as? MainActivity
                        // Course cards come from the discovery fragment's topData rather than from
                        // this request. They are added as a type-144 item plus a type-143 "all
                        // courses" button, but only when the list is non-empty.
                        val discoveryFragment = activity?.findDiscoveryFragment()
                        val data = discoveryFragment?.topData
                        val courseItems = data?.courseList
                        if (!courseItems.isNullOrEmpty()) {
                            items.add(AdapterData(144, discoveryFragment?.topData?.courseList))
                            items.add(AdapterData(143, "查看所有课程"))
                        }
                        // A new adapter is built on every successful load.
                        showCreators(items)
                    }
            }
        }
    }

    /**
     * Builds the adapter and its click handler. The follow handler closes over items, so it edits
     * the same list the adapter shows.
     */
    private fun showCreators(items: List<AdapterData<*>>) {
        val clickListener: DefaultHolderItemClickListener = object : DefaultHolderItemClickListener() {
            //全部XX类型列表
            override fun onCreatorsAndCompanyClick(isCompany: Boolean) {
                openAllCreators()
            }

            // Adds tracking parameters to the card link, with index falling back to an empty
            // string. If the rewritten URL is null, nothing opens.
            override fun onCardItemClick(item: EduCardBean?) {
                val url = item?.link
                val params = mapOf(
                    Pair("utm_source", "eduApp"),
                    Pair("utm_medium", "homeShowcase"),
                    Pair("utm_campaign", item?.sectionBean?.title),
                    Pair("from", "eduIndex"),
                    Pair("index", "${item?.sectionBean?.index ?: ""}"),
                )
                val replaced = StatisticsManager.replaceNestedUrlParams(url, params) ?: return
                DeepLinkUtils.openScheme(activity, replaced)
            }

            override fun onLogin(action: String) {
                activity?.let {
                    LoginRouter.startLogin(it, LoginFromEvent(null, action))
                }
            }

            override fun onCourseAllClick() {
                ActionRouter.openEdu()
            }

            // Same tracking rewrite as the card click, but campaign is the title and position is
            // fixed to "more".
            override fun onTitleItemClick(item: TitleItemBean?) {
                val url = item?.moreBean?.link
                val params = mapOf(
                    Pair("utm_source", "eduApp"),
                    Pair("utm_medium", "homeShowcase"),
                    Pair("utm_campaign", item?.title),
                    Pair("from", "eduIndex"),
                    Pair("position", "more"),
                )
                val replaced = StatisticsManager.replaceNestedUrlParams(url, params) ?: return
                //栏目查看更多跳指定落地页
                DeepLinkUtils.openScheme(activity, replaced)
            }

            override fun onCreatorVipIconClick() {
                activity?.let { activity ->
                    AppRouter.openVipPage(activity, "昵称后会员icon")
                }
            }

            // The follow click is always tracked. If showOnce reports that it showed the recommend
            // dialog, every type-110 card loses its inline recommend box. The whole adapter is
            // then refreshed, so at most one recommendation stays visible.
            override fun onFollowCreatorClickWithRecommend(
                attentStatus: Long,
                position: Int,
                creator: CreatorCardBean?,
                data: FollowRecommendCreatorsResult?,
            ) {
                val from = getSource()
                //埋点
                StatisticsManager.trackCreatorFollow(creator, position, from)
                val recommend = showOnce.showRecommendDialog(this@AbsDiscoveryCreatorsAndCompanyFragment, attentStatus, position, from, data)
                if (recommend && items.isNotEmpty()) {
                    //关闭所有项目的推荐框
                    items.filter {
                        it.type == 110
                    }.forEach {
                        (it.data as? CreatorCardBean)?.isWithFollowRecommendCreators = false
                    }
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                }
            }

            override fun onCreatorItemClick(position: Int, author: CreatorCardBean) {
                // Opens the creator's user list, passing the subclass source for tracking.
                activity?.let { activity ->
                    AppRouter.openUserListByAuth(activity, author.id, author.author_type, getSource())
                }
            }

            override fun onVideoItemClick(position: Int, video: VideoCardBean) {
                activity?.let { activity ->
                    AppRouter.openVideoDetailFromCard(activity, video, getSource())
                }
            }
        }
        val adapter = SearchAdapter().apply {
            setData(items)
            setOnItemClickListener(clickListener)
        }
        binding.recyclerView.adapter = adapter
    }

    /**
     * Each card's recommend flag is the inverse of showOnce.shown at mapping time, so every card
     * in one batch gets the same value.
     */
    private fun toCardItems(list: List<CreatorCardBean>): List<AdapterData<*>> {
        return list.map {
            it.isWithFollowRecommendCreators = !showOnce.shown
            AdapterData(110, it) as AdapterData<*>
        }
    }

    /**
     * Tracking source passed to follow stats and the creator and video navigation calls.
     */
    abstract fun getSource(): String

    /**
     * Called from the type-143 "all" button on the creator list.
     */
    abstract fun openAllCreators()
}
