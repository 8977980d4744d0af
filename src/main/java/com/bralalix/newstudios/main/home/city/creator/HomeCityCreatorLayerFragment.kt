/*
 * Shows a paged list of same-city creators or organizations, and falls back to a province-wide
 * feed once the city feed runs out. onRefresh builds the first URL from the city or province
 * endpoint, the creator type and the current filter query, and handleUsers then replaces the whole
 * list. onLoadMore follows nextPageUrl and appends each page. When the city feed has no next page,
 * nextPageUrl is pointed at the province endpoint and usingProvinceUrl becomes true, so later
 * pages come from the province feed; the empty message appears only when that feed is also
 * exhausted with no rows. Filter changes arrive through onPathChanged, which stores the query and
 * refreshes, and a listener is told whether any non-default filter is set.
 */
package com.bralalix.newstudios.main.home.city.creator

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.BatchUserBean
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.FilterBean
import com.ns.module.common.bean.FollowRecommendCreatorsResult
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.databinding.FragmentCityCreatorListLayerBinding
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.statistic.LoginFromEvent
import com.ns.module.edu.bean.http.EduCardBean
import com.ns.module.home.DetectHomeTabPageLogger
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.list.filter.creator.CreatorFilterContract
import com.bralalix.newstudios.list.filter.creator.CreatorFilterModule3
import com.bralalix.newstudios.main.home.city.OnCityCreatorFilterChangedListener
import com.bralalix.newstudios.userinfo.BookmarkRecommendDecoration2
import com.bralalix.newstudios.util.AppRouter
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener
import edu.TitleItemBean
import app.stats.LoginRouter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * 同城创作者/机构列表Fragment
 */
class HomeCityCreatorLayerFragment : BaseMagicFragment(),
    CreatorFilterContract.View,
    MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {

    /**
     * Inflated in onCreate, so nothing may touch it before then; every later method reads views
     * through it.
     */
    private lateinit var binding: FragmentCityCreatorListLayerBinding

    // 筛选模块
    private var filterModule: CreatorFilterModule3? = null
    // 是否已切换到省级 API 地址
    private var usingProvinceUrl = false

    // 列表数据
    private var adapter: HomeCityCreatorAdapter? = null
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Absolute URL of the next page, or null/empty when there is none, which canContentLoadMore
     * reports as the end. The province fallback also writes its first URL here.
     */
    private var nextPageUrl: String? = null
    /**
     * Set true by each successful response and false by each failed one;
     * isDataValidSinceLastCalled returns it without resetting it.
     */
    private var dataValid = false

    // 是否是创作者
    private val isCreator: Boolean by lazy { arguments?.getBoolean(IS_CREATOR, false) ?: false }
    // tab名称
    private val tabName: String? by lazy { arguments?.getString(TAB_NAME) }
    // 创作者类型参数
    private val creatorType: String by lazy { if (isCreator) CREATOR_TYPE else ENTERPRISE_TYPE }
    // 同城创作者 API 地址
    private val creatorsUrl =
        ApiConfig.HTTP_BASE_URL + "/v2/discovery/creators?from=same_city_city"
    // 附近创作者 API 地址
    private val provinceUrl =
        ApiConfig.HTTP_BASE_URL + "/v2/discovery/creators?from=same_city_province"
    // 省级API源
    private val provinceFrom = "same_city_province"

    /**
     * Handed to the adapter in onViewCreated; handleUsers and onLoadMore change this list in place
     * and follow each change with an adapter notification.
     */
    private val items = ArrayList<AdapterData<*>>()

    private var stayLogger: DetectHomeTabPageLogger? = null
    /**
     * Holds a filter given to applyFilter before the view existed; onViewCreated replays it into
     * the new filter module.
     */
    private var pendingFilter: FilterBean? = null

    /**
     * Raw query in the form key=value&key=value, appended as is to the refresh URL.
     */
    private var filterQuery: String? = null
    private var cityFilterListener: OnCityCreatorFilterChangedListener? = null

    /**
     * 解析筛选查询字符串为Map
     */
    private fun parseFilterQuery(): Map<String, String?> {
        // Splits on '&' and then on the first '=' only. For example, "category_id=3&gender=&age"
        // gives category_id→"3", gender→null and age→null, and a repeated key keeps its last
        // value.
        val map = mutableMapOf<String, String?>()
        try {
            filterQuery?.split("&")?.forEach { param ->
                if (param.isNotEmpty()) {
                    val index = param.indexOf('=')
                    if (index >= 0) {
                        val key = param.substring(0, index)
                        val value = param.substring(index + 1).takeIf { it.isNotEmpty() }
                        map[key] = value
                    } else {
                        map[param] = null
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }

    /**
     * 检查筛选值是否为默认值
     */
    private fun isDefaultValue(value: String?): Boolean {
        // "0" counts as unset, so "category_id=0" alone does not count as an active filter.
        return value == null || value.isEmpty() || value == "0"
    }

    /**
     * 停止刷新
     */
    private fun stopRefreshing() {
        binding.refreshLayout.stopLoadingOrRefresh()
    }

    /**
     * 页面名称
     */
    private fun pageName(): String = ""

    /**
     * 更新下一页URL
     */
    private fun updateNextPageUrl(path: String?) {
        // The server returns a relative path. For example, "/v2/discovery/creators?page=2" becomes
        // HTTP_BASE_URL plus that path, while null or "" ends paging.
        nextPageUrl = if (path.isNullOrEmpty()) null else {
            ApiConfig.HTTP_BASE_URL + path
        }
    }

    /**
     * 构建创作者列表项
     */
    private fun buildCreatorItems(creators: List<CreatorCardBean>?, from: String?): List<AdapterData<*>> {
        val items = mutableListOf<AdapterData<*>>()
        // Each non-null creator becomes one row of type 164, in server order.
        creators?.filterNotNull()?.forEach { creator ->
            // 164: 创作者卡片
            items += AdapterData(164, creator)
        }
        return items
    }

    /**
     * 检查是否是特殊城市
     */
    private fun isSpecialCity(cityName: String?): Boolean {
        if (cityName == null) return false
        val specialCities = listOf("北京", "天津", "上海", "重庆", "香港", "澳门", "海外")
        // Matches by substring after trimming, so a tab named "上海市" counts. These tabs load the
        // province feed straight away and get no title rows.
        return specialCities.any { cityName.trim().contains(it) }
    }

    /**
     * 处理用户数据
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun handleUsers(url: String, response: BatchUserBean?) {
        // Replaces the list with the first page. It is used only for refresh responses.
        dataValid = true
        val items = this.items
        updateNextPageUrl(response?.next_page_url)

        // The list is cleared and the adapter notified before new rows are added, so the adapter
        // never sees old and new rows mixed.
        if (items.isNotEmpty()) {
            items.clear()
            adapter?.notifyDataSetChanged()
        }

        // 处理第一个标题项
        response?.list?.filterNotNull()?.let {
            if (it.isNotEmpty()) {
                val titleItem = AdapterData<CreatorCardBean>(
                    if (url.contains(provinceFrom)) {
                        1002  // 附近标题
                    } else {
                        1001  // 同城标题
                    },
                    null
                )
                if (!isSpecialCity(tabName)) {
                    items.add(titleItem)
                }
                items.addAll(buildCreatorItems(it, null))
            }
        }

        // 更新UI
        if (items.isNotEmpty()) {
            adapter?.notifyDataSetChanged()
            binding.stateLayout.isVisible = false
            // Posted so the logger starts after layout, and only if the view still exists and the
            // fragment is resumed.
            view?.post {
                if (view != null && isResumed) {
                    stayLogger?.start()
                }
            }
        }

        // 处理加载更多
        if (TextUtils.isEmpty(nextPageUrl)) {
            if (usingProvinceUrl) {
                if (items.isEmpty()) {
                    binding.refreshLayout.isVisible = false
                    binding.stateLayout.isVisible = true
                    binding.stateLayout.findViewById<View>(R.id.empty_layout).isVisible = true
                    binding.stateLayout.findViewById<TextView>(R.id.empty_text).text =
                        if (isCreator) "没有同城的创作人" else "没有同城的创作机构"
                }
            } else {
                startLoadingFooter()
            }
        } else {
            // More pages exist but this page produced no rows, so a load-more is started at once
            // rather than leaving a blank list.
            if (items.isEmpty()) {
                binding.contentView.post {
                    if (view == null) return@post
                    binding.contentView.setLoadingMore(true)
                }
            }
        }

        if (binding.contentView.childCount != 0) {
            binding.contentView.scrollToPosition(0)
        }
        // Run after nextPageUrl has changed, so the footer reflects whether more content exists.
        binding.refreshLayout.loadMoreRecyclerView.updateFooterState()
    }

    /**
     * 开始加载更多（底部）
     */
    private fun startLoadingFooter() {
        // Once the province feed is in use, there is nothing further to fall back to.
        if (usingProvinceUrl) return

        if (TextUtils.isEmpty(nextPageUrl)) {
            // For example, with creatorType "creators" this becomes provinceUrl +
            // "&creator_type=creators". Only the creator type is appended.
            nextPageUrl = "$provinceUrl&creator_type=$creatorType"
            usingProvinceUrl = true
        }

        // Posted so it runs after the current layout pass, and skipped if the view has been
        // destroyed meanwhile.
        binding.contentView.post {
            if (view == null) return@post
            binding.contentView.setLoadingMore(true)
        }
    }

    /**
     * 切换省级地址或更新空状态
     */
    private fun updateEmptyState() {
        // Runs after every load-more page. It does the same switch as startLoadingFooter but does
        // not start loading itself; the next load-more request reads the province URL from
        // nextPageUrl.
        if (!usingProvinceUrl) {
            if (TextUtils.isEmpty(nextPageUrl)) {
                nextPageUrl = "$provinceUrl&creator_type=$creatorType"
                usingProvinceUrl = true
            }
        } else {
            // The empty message is shown only on the province feed, and only when no page remains
            // and not a single row was ever added.
            if (TextUtils.isEmpty(nextPageUrl) && items.isEmpty()) {
                binding.refreshLayout.isVisible = false
                binding.stateLayout.isVisible = true
                binding.stateLayout.findViewById<View>(R.id.empty_layout).isVisible = true
                binding.stateLayout.findViewById<TextView>(R.id.empty_text).text =
                    if (isCreator) "没有同城的创作人" else "没有同城的创作机构"
            }
        }
    }

    // ==================== CreatorFilterContract.View 实现 ====================

    override fun onFilterDismiss() {
        // The listener gets the full query only if at least one key tracked for this type is
        // non-default, and "" otherwise. For example, a creator tab with "gender=0&age=" reports
        // "".
        val currentQuery = filterQuery ?: ""
        val queryParams = parseFilterQuery()

        // 根据创作者类型检查筛选项
        val hasChanged = if (isCreator) {
            // 创作者筛选项: category_id, year_type, gender, age, occupation_id
            !isDefaultValue(queryParams["category_id"]) ||
                    !isDefaultValue(queryParams["year_type"]) ||
                    !isDefaultValue(queryParams["gender"]) ||
                    !isDefaultValue(queryParams["age"]) ||
                    !isDefaultValue(queryParams["occupation_id"])
        } else {
            // 企业筛选项: category_id, expertise_area, services_provided, year_type, occupation_id
            !isDefaultValue(queryParams["category_id"]) ||
                    !isDefaultValue(queryParams["expertise_area"]) ||
                    !isDefaultValue(queryParams["services_provided"]) ||
                    !isDefaultValue(queryParams["year_type"]) ||
                    !isDefaultValue(queryParams["occupation_id"])
        }

        cityFilterListener?.onCityCreatorFilterChanged(if (hasChanged) currentQuery else "")
    }

    override fun onPathChanged(path: String?) {
    }

    override fun onPathChanged(path: String?, fromManually: Boolean) {
        // Only manual changes refresh the list; other path changes are ignored here.
        if (fromManually) {
            onFilterDismiss()
            filterQuery = path
            onRefresh()
        }
    }

    override fun canContentLoadMore(): Boolean {
        // True while any next URL is set, including the province URL written during fallback.
        return !TextUtils.isEmpty(nextPageUrl)
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }

    // ==================== 公开方法 ====================


    fun setOnCityFilterChangedListener(listener: OnCityCreatorFilterChangedListener) {
        this.cityFilterListener = listener
    }

    fun isFilterQueryEmpty(): Boolean {
        return filterQuery.isNullOrEmpty()
    }

    fun showAdvancedFilter() {
        filterModule?.showAdvanced()
    }

    fun dismissFilter() {
        filterModule?.dismiss()
    }

    /**
     * Before the view exists, the filter is only stored for onViewCreated. Afterwards it is
     * applied at once, and the !! relies on onViewCreated having built filterModule.
     */
    fun applyFilter(filterBean: FilterBean) {
        pendingFilter = filterBean
        if (view == null) return
        pendingFilter = null
        filterModule!!.onNotifyFilterData(filterBean, null)
    }

    // ==================== 生命周期 ====================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding root is handed to BaseMagicFragment through setContentView rather than
        // returned from onCreateView.
        binding = FragmentCityCreatorListLayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.testTitle.text = if (isCreator) "人" else "机构"

        ui.bindView(true)

        // Built before the list is set up, so a filter stored by applyFilter before the view
        // existed is replayed here.
        filterModule = CreatorFilterModule3(null, this).apply {
            setOnFilterBtnClickListener { it.run() }
            pendingFilter?.let { onNotifyFilterData(it, null) }
        }

        layoutManager = LinearLayoutManager(context)
        // Pull-to-refresh is turned off; loads start only from startRefresh below and from filter
        // changes.
        binding.refreshLayout.isEnabled = false
        binding.contentView.layoutManager = layoutManager
        binding.refreshLayout.setColorSchemeResources(
            R.color.refresh_loading_color,
            R.color.refresh_loading_color,
            R.color.refresh_loading_color
        )
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)
        binding.refreshLayout.setProgressViewEndTarget(
            false,
            resources.getDimensionPixelOffset(R.dimen.userinfo_progress_top_offset_with_switch)
        )

        adapter = HomeCityCreatorAdapter()
        binding.contentView.adapter = adapter
        adapter?.setData(items)
        adapter?.setOnItemClickListener(object : DefaultHolderItemClickListener() {
            override fun onLogin(fromAction: String) {
                activity?.let { act ->
                    LoginRouter.startLogin(act, LoginFromEvent(null, fromAction))
                }
            }

            override fun onCourseAllClick() {
                // 不处理
            }

            override fun onCardItemClick(eduCardBean: EduCardBean) {
                // 不处理
            }

            override fun onCreatorItemClick(position: Int, bean: CreatorCardBean) {
                activity?.let { act ->
                    AppRouter.openUserListByAuth(act, bean.id, bean.author_type, pageName())
                }
            }

            override fun onCreatorVipIconClick() {
                activity?.let { act ->
                    AppRouter.openVipPage(act, "昵称后会员icon")
                }
            }

            override fun onTitleItemClick(bean: TitleItemBean) {
                // 不处理
            }

            override fun onCreatorsAndCompanyClick(isCreator: Boolean) {
                // 不处理
            }

            override fun onVideoItemClick(position: Int, bean: VideoCardBean) {
                activity?.let { act ->
                    AppRouter.openVideoDetailFromCard(act, bean, pageName())
                }
            }

            override fun onFollowCreatorClickWithRecommend(position: Long, itemCardPosition: Int, creator: CreatorCardBean?, result: FollowRecommendCreatorsResult?) {
                // 不处理
            }
        })

        // The first existing decoration is removed so that repeated view creation does not stack a
        // second copy of the same decoration.
        if (binding.contentView.itemDecorationCount != 0) {
            binding.contentView.removeItemDecorationAt(0)
        }
        binding.contentView.addItemDecoration(BookmarkRecommendDecoration2(context))
        // Starts the first load once the adapter and listeners are in place.
        binding.refreshLayout.startRefresh()

        val loadMoreRecyclerView = binding.refreshLayout.loadMoreRecyclerView
        stayLogger = DetectHomeTabPageLogger(tabName, loadMoreRecyclerView)
        // The logger is released together with the view's disposables, so it does not outlive the
        // view.
        viewDisposables.add(Disposables.onDispose { stayLogger?.release() })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The stay logger runs only while the tab is visible and the fragment is resumed.
        if (!hidden) {
            if (isResumed) {
                stayLogger?.start()
            }
        } else {
            stayLogger?.stop()
        }
    }

    // ==================== MagicRefreshLayout.OnLoadingListener 实现 ====================

    override fun onRefresh() {
        // Paging and the province flag are reset on every refresh. For example, tab "北京" with
        // filter "gender=1" requests provinceUrl + "&creator_type=creators&gender=1".
        stayLogger?.reset()
        nextPageUrl = null
        var url = creatorsUrl + "&creator_type=$creatorType"
        usingProvinceUrl = false
        if (isSpecialCity(tabName)) {
            url = "$provinceUrl&creator_type=$creatorType"
            usingProvinceUrl = true
        }

        // 添加筛选参数
        filterQuery?.let {
            if (it.isNotEmpty()) {
                url += "&$it"
            }
        }

        showErrorState(false, null)
        // onCompletion stops the spinner after success and after failure alike. catch marks the
        // data invalid and shows the error state, so collect only sees successful responses.
        lifecycleScope.launch {
            val request = ApiRequests.create(BatchUserBean::class.java)
                .withGetUrl(url)
                .asFlow()
                .onCompletion { stopRefreshing() }
                .catch { throwable: Throwable ->
                    dataValid = false
                    throwable.printStackTrace()
                    showErrorState(true, Exception(throwable))
                }
            request.collect { response: BatchUserBean ->
                binding.refreshLayout.isVisible = true
                handleUsers(url, response)
            }
        }
    }

    override fun onLoadMore() {
        // Without a next URL there is nothing to fetch.
        val url = nextPageUrl ?: return
        if (url.isEmpty()) return

        lifecycleScope.launch {
            val request = ApiRequests.create(BatchUserBean::class.java)
                .withGetUrl(url)
                .asFlow()
                .onCompletion { stopRefreshing() }
                .catch { throwable: Throwable ->
                    dataValid = false
                    throwable.printStackTrace()
                    showError(throwable)
                }
            request.collect { response: BatchUserBean ->
                binding.refreshLayout.isVisible = true
                dataValid = true

                updateNextPageUrl(response.next_page_url)
                val items = items
                response.list?.filterNotNull()?.let {
                    if (it.isNotEmpty()) {
                        // The 1002 title is added once, on the first province page that has
                        // results, and never for special-city tabs.
                        if (url.contains(provinceFrom)) {
                            // 1002: 附近标题
                            val hasTitle = items.any { item -> item.type == 1002 }
                            if (!hasTitle && !isSpecialCity(tabName)) {
                                items.add(AdapterData<CreatorCardBean>(1002, null))
                                adapter?.notifyItemInserted(items.size - 1)
                            }
                        }
                        // Taken before addAll so that the range notification points at exactly the
                        // newly added rows.
                        val startPosition = items.size
                        val newItems = buildCreatorItems(it, url)
                        val count = newItems.size
                        items.addAll(newItems)
                        adapter?.notifyItemRangeInserted(startPosition, count)
                    }
                }
                // After appending, this either switches to the province feed or shows the empty
                // state.
                updateEmptyState()
            }
        }
    }

    companion object {
        /**
         * CREATOR_TYPE and ENTERPRISE_TYPE are the creator_type values sent to the server;
         * IS_CREATOR and TAB_NAME are the argument keys read by the lazy fields.
         */
        const val CREATOR_TYPE = "creators"
        const val ENTERPRISE_TYPE = "enterprises"
        const val IS_CREATOR = "isCreator"
        const val TAB_NAME = "tab_name"
    }

}
