/*
 * Lets the signed-in user pick one work from a list and returns its id, cover and title to the
 * caller as the activity result. onCreate checks for a user, wires the list and filters, then
 * calls loadFilters, which waits for both filter sources before the first onRefresh. onRefresh
 * replaces the list through handleVideoListResult, and onLoadMore appends further pages by
 * following nextPageUrl. The mode popup switches between the user's own works and a site-wide
 * keyword search, and the category popup picks an ordering. Both paths share mode, keyword, order
 * and videoList, and the screen state is switched through the show helpers, which all start with
 * hideAllStates.
 */
package com.bralalix.newstudios.main.note

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import clickhook.ClickHook
import com.alibaba.android.arouter.facade.annotation.Route
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.Note2RelateVideoListResult
import com.ns.module.common.bean.UserArticlesFilterResult
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.bean.WorksOrderInfo
import com.ns.module.common.databinding.ActivityNote2SelectRelateArticleBinding
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicSession
import com.ns.module.common.views.LayoutManagerWithCompleted
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.main.message.v2.select.article.SelectMyArticleAdapter
import com.bralalix.newstudios.userinfo.WorksOrderAdapter
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener
import kotlin.math.min
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import searchfilter.SearchFilterRepository

@Route(path = "/app/relate_video")
class Note2SelectRelateArticleActivity : ProgressBaseActivity(), MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {

    /**
     * Inflated in onCreate; any access before that throws, since it is lateinit.
     */
    private lateinit var binding: ActivityNote2SelectRelateArticleBinding

    //不起作用
    private var pageSize: Int = 0
    /**
     * Built on first use by showOrderPopup and reused after that.
     */
    private var orderPopup: PopupWindow? = null
    /**
     * Built for the current mode's order list and set back to null on a mode change, so the next
     * open rebuilds it from the other list.
     */
    private var categoryPopup: PopupWindow? = null
    /**
     * Null until a search is submitted and set to null again on a mode change; sent as the kw
     * parameter.
     */
    private var keyword: String? = null
    /**
     * The value of the chosen ordering entry; sent as order in user mode and as sort in site-wide
     * mode.
     */
    private var order: String? = null
    private var adapter: SelectMyArticleAdapter? = null
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Absolute URL of the next page, or null when there is none; set only through
     * updateNextPageUrl and cleared at the start of each refresh.
     */
    private var nextPageUrl: String? = null
    /**
     * True after the latest request succeeded and false after one failed;
     * isDataValidSinceLastCalled reports it to the load-more layout.
     */
    private var dataValid = false
    private var orderAdapter: WorksOrderAdapter? = null
    private var categoryAdapter: WorksOrderAdapter? = null
    /**
     * Adapter rows of the mode popup, kept so onUserOrderSelected can clear their selection.
     */
    private var orderItems: List<AdapterData<WorksOrderInfo>>? = null
    /**
     * Rows of the current category popup; they wrap the same WorksOrderInfo objects as
     * userOrderList or searchOrderList, so clearing them also clears those lists.
     */
    private var categoryItems: List<AdapterData<WorksOrderInfo>>? = null
    /**
     * Ordering options for the user's own works, filled once from the user filter response.
     */
    private val userOrderList = ArrayList<WorksOrderInfo>()
    /**
     * Sort options for site-wide search, filled once from the channel filter config.
     */
    private val searchOrderList = ArrayList<WorksOrderInfo>()
    /**
     * Set once both filter sources have arrived; until then an error retry reloads the filters
     * instead of the list.
     */
    private var filtersLoaded = false
    /**
     * Read from the session on first access and kept for the activity's lifetime; -1 when no user
     * is signed in.
     */
    private val userId: Long by lazy {
        loadCurrentUserId()
    }
    /**
     * Either MODE_USER or MODE_ALL; it picks the endpoint in onRefresh and the empty state in
     * handleVideoListResult.
     */
    private var mode: String = MODE_USER
    /**
     * The same list object is handed to the adapter in onCreate, so every change here must be
     * followed by a notify call.
     */
    private val videoList = ArrayList<AdapterData<*>>()

    override fun shouldUseDarkTheme(): Boolean = true

    /**
     * Before the filters have loaded, the error comes from loadFilters, so that is what is
     * retried; after that, only the list is reloaded.
     */
    override fun onErrorViewClicked() {
        if (!filtersLoaded) {
            setErrorVisible(false, null)
            loadFilters()
            return
        }
        onRefresh();
    }

    override fun setStatusBarTheme(dark: Boolean) {
        super.setStatusBarTheme(dark)
        //无论何时页面顶部都是深色的
        ui.setStatusBarColor(
            ContextCompat.getColor(
                this, R.color.colorToolbar
            )
        )
    }

    /**
     * Load-more needs at least one row and a next page; updateNextPageUrl turns an empty next URL
     * into null, which stops paging.
     */
    override fun canContentLoadMore(): Boolean {
        return videoList.isNotEmpty() && !TextUtils.isEmpty(nextPageUrl)
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNote2SelectRelateArticleBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)
        mToolbar.visibility = View.GONE
        binding.backButton.setOnClickListener { onBackClick(it) }
        binding.titleView.text = "选择作品"
        // With no signed-in user the id is -1 and the screen closes before any list or request is
        // set up.
        if (getUserIdValue() == -1L) {
            finish()
            return
        }
        layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.run {
            supportsChangeAnimations = false
        }
        binding.resultLayout.setColorSchemeResources(
            R.color.refresh_loading_color,
            R.color.refresh_loading_color,
            R.color.refresh_loading_color
        )
        binding.resultLayout.setOnCheckMoreContentListener(this)
        binding.resultLayout.setOnLoadingListener(this)
        binding.resultLayout.isEnabled = false
        adapter = SelectMyArticleAdapter()
        adapter?.setData(videoList)
        // Tapping a card returns its id, cover and title under the companion keys and closes the
        // screen; a null card is ignored.
        adapter?.setOnItemClickListener(object : DefaultHolderItemClickListener() {
            override fun onVideoItemClick(position: Int, video: VideoCardBean?) {
                video?.run {
                    val id = this.id
                    val intent = Intent()
                    intent.putExtra(SELECT_ID, id)
                    intent.putExtra(SELECT_COVER, this.cover)
                    intent.putExtra(SELECT_TITLE, this.title)
                    this@Note2SelectRelateArticleActivity.setResult(RESULT_OK, intent)
                    this@Note2SelectRelateArticleActivity.finish()
                }
            }
        })
        binding.resultLayout.setAdapter(adapter)

        binding.searchDelete.setOnClickListener { onClearKeywordClick(it) }
        binding.searchInput.setOnEditorActionListener(editorActionListener)
        binding.filterMode.setOnClickListener { onOrderClick(it) }
        binding.filterOrder.setOnClickListener { onCategoryClick(it) }
        // The first list request starts only from loadFilters, once the initial ordering is known.
        loadFilters()
    }

    /**
     * Appends a page to the current list. A failure only shows a toast and keeps the rows already
     * loaded.
     */
    override fun onLoadMore() {
        if (!nextPageUrl.isNullOrEmpty()) {
            lifecycleScope.launch {
                ApiRequests.create(Note2RelateVideoListResult::class.java).withGetUrl(nextPageUrl!!)
                    .asFlow().onCompletion { stopRefreshing() }.catch {
                        dataValid = false
                        it.printStackTrace()
                        showToast(HttpErrors.getErrorMessage(it))
                    }.collect { data ->
                        dataValid = true
                        // Saved before the rows are added, so the next load-more already sees the
                        // following page, or null at the end.
                        updateNextPageUrl(data.next_page_url);
                        data.list?.toList()?.let {
                            if (it.isNotEmpty()) {
                                // With 20 rows already shown and 10 new ones, start is 20 and
                                // count is 10, so only rows 20 to 29 are inserted.
                                val start = videoList.size
                                videoList.addAll(toVideoCardItems(it))
                                val count = it.size
                                adapter?.notifyItemRangeInserted(start, count)
                            }
                        }
                    }
            }
        }
    }

    /**
     * Reloads page one for the current mode, keyword and order. The loading state is shown first,
     * and handleVideoListResult or the catch block then picks the final state.
     */
    override fun onRefresh() {
        nextPageUrl = null
        setErrorVisible(false, null)
        showLoading()
        lifecycleScope.launch {
            if (mode == MODE_USER) {
                // The user's own works, filtered by keyword and order, with fixed public_status
                // and from parameters.
                ApiRequests.create(Note2RelateVideoListResult::class.java)
                    .withGetUrl(String.format(ApiConfig.ARTICLES_V2, getUserIdValue())).withParam("kw", keyword).withParam("order", order).withParam("public_status", "0").withParam("from", "search_article_for_note").asFlow()
                    .onCompletion { stopRefreshing() }.catch {
                        dataValid = false
                        it.printStackTrace()
                        this@Note2SelectRelateArticleActivity.setErrorVisible(true, Exception(it))
                    }.collect { handleVideoListResult(it) }
            } else {
                // Site-wide search, where the chosen ordering goes in the sort parameter instead
                // of order.
                ApiRequests.create(Note2RelateVideoListResult::class.java).withGetUrl(ApiConfig.SEARCH)
                    .withParam("kw", keyword).withParam("sort", order).asFlow()
                    .onCompletion { stopRefreshing() }.catch {
                        dataValid = false
                        it.printStackTrace()
                        // If no keyword has been submitted yet, a failed search shows the keyword
                        // prompt instead of the error view.
                        if (null == keyword) {
                            showKeywordEmpty()
                        } else {
                            this@Note2SelectRelateArticleActivity.setErrorVisible(true, Exception(it))
                        }
                    }.collect { handleVideoListResult(it) }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun handleVideoListResult(result: Note2RelateVideoListResult?) {
        dataValid = true
        updateNextPageUrl(result?.next_page_url)
        // The clear is notified right away, so the adapter never holds stale positions while the
        // list is refilled.
        if (videoList.isNotEmpty()) {
            videoList.clear()
            adapter?.notifyDataSetChanged()
        }
        result?.list?.toList()?.run {
            if (isNotEmpty()) {
                videoList.addAll(toVideoCardItems(this))
            }
        }

        if (videoList.isNotEmpty()) {
            showResultLayout()
            adapter?.run { notifyDataSetChanged() }
        } else {
            if (mode == MODE_USER) {
                showUserSearchEmpty()
            } else {
                showEmptyResult()
            }
        }
    }

    /**
     * Called from onCompletion, so the refresh or load-more indicator stops after success and
     * after failure alike.
     */
    private fun stopRefreshing() {
        binding.resultLayout.stopLoadingOrRefresh()
    }

    /**
     * Shows loading and fetches the user filters and the channel sort config together; their pair
     * fills the ordering lists and starts the first refresh.
     */
    private fun loadFilters() {
        showLoading()
        this.lifecycleScope.launch {
            // combine emits only after both the user-filter request and the channel filter config
            // have emitted. A failure in either shows the error view, whose retry loads the filters
            // again; the first search and the switch out of the loading state wait on both sources.
            ApiRequests.create(UserArticlesFilterResult::class.java).withGetUrl(String.format(ApiConfig.USER_ARTICLES_FILTERS, getUserIdValue())).asFlow().combine(SearchFilterRepository().fetchChannelFilterConfig()) { userFilter, searchFilter ->
                Pair(userFilter, searchFilter)
            }.onCompletion {
            }.catch {
                it.printStackTrace()
                this@Note2SelectRelateArticleActivity.setErrorVisible(true, Exception(it))
            }.collect { pair ->
                filtersLoaded = true
                val userFilter = pair.first
                val searchFilter = pair.second
                // The order lists are appended to, not replaced. They start empty and are only
                // filled here, and this runs only once, because a retry happens only before filters load.
                userFilter.order?.let { userOrderList.addAll(it.map { WorksOrderInfo(it.name, it.value, it.isIs_default) }) }
                searchFilter.sort?.let { searchOrderList.addAll(it.map { WorksOrderInfo(it.name, it.value, it.is_default) }) }
                // The screen always starts in the user's own works, whatever the mode was before a
                // retry.
                mode = MODE_USER
                // Uses the first user ordering whose isSelected is true; if there is none, order
                // and the label become null.
                val userInitialOrder = userOrderList.firstOrNull { it.isSelected }
                order = userInitialOrder?.order
                binding.filterOrder.text = userInitialOrder?.title
                showResultLayout()
                onRefresh()
            }
        }
    }

    /**
     * Only the search action submits. The trimmed text becomes the keyword, so blank input gives
     * an empty string, not null. Returning false lets the default editor handling run too.
     */
    private val editorActionListener = TextView.OnEditorActionListener { v, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyword = v?.text?.trim()?.toString()
            onRefresh()
        }
        false
    }
    @SensorsDataInstrumented
    private fun onBackClick(view: View) {
        ClickHook.beforeClick(view)
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    @SensorsDataInstrumented
    private fun onClearKeywordClick(view: View) {
        ClickHook.beforeClick(view)
        binding.searchInput.text?.clear()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    @SensorsDataInstrumented
    private fun onOrderClick(view: View) {
        ClickHook.beforeClick(view)
        categoryPopup?.dismiss()
        showOrderPopup { position, item ->
            onUserOrderSelected(position, item)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Switches between the two modes. The order value of a mode entry is MODE_USER or MODE_ALL, so
     * it is stored straight into mode. Keyword and ordering are reset.
     */
    private fun onUserOrderSelected(position: Int, item: WorksOrderInfo) {
        orderPopup?.dismiss()
        mode = item.order
        binding.filterMode.text = item.title
        keyword = null
        order = null
        // Dropping the popup, not just its rows, makes the next category open rebuild from the
        // list of the new mode.
        categoryPopup?.run {
            categoryPopup = null
        }
        categoryItems?.forEach { it.data.isSelected = false }   //重置"分类"选项状态
        // User mode takes the first user ordering and reloads right away.
        if (mode == MODE_USER) { //选择“我的作品”
            val userInitialOrder = userOrderList.firstOrNull()
            userInitialOrder?.isSelected = true
            order = userInitialOrder?.order
            binding.filterOrder.text = userInitialOrder?.title
            onRefresh()
        } else { //选择“全站作品”
            val searchInitialOrder = searchOrderList.firstOrNull()
            searchInitialOrder?.isSelected = true
            order = searchInitialOrder?.order
            binding.filterOrder.text = searchInitialOrder?.title
            showKeywordEmpty()
        }
        orderItems?.forEach { it.data.isSelected = false }
        item.isSelected = true
        orderAdapter?.notifyDataSetChanged()
    }
    @SensorsDataInstrumented
    private fun onCategoryClick(view: View) {
        ClickHook.beforeClick(view)
        orderPopup?.dismiss()
        showCategoryPopup { position, item ->
            onCategorySelected(position, item)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Applies the chosen ordering to the current mode, updates the label, marks only this row as
     * selected and reloads from page one.
     */
    private fun onCategorySelected(position: Int, item: WorksOrderInfo) {
        categoryPopup?.dismiss()
        order = item.order
        binding.filterOrder.text = item.title
        categoryItems?.forEach { it.data.isSelected = false }
        item.isSelected = true
        categoryAdapter?.notifyDataSetChanged()
        onRefresh() //应用新的分类排序
    }

    /**
     * Builds the two-entry mode popup once and shows it under the mode filter.
     */
    private fun showOrderPopup(listener: WorksOrderAdapter.OnOrderListener) {
        if (orderPopup == null) { //数据
            val data = listOf(
                WorksOrderInfo("我的作品", MODE_USER, true),
                WorksOrderInfo("全站作品", MODE_ALL, false)
            ) //PopupWindow
            val popupWindow = PopupWindow(this)
            popupWindow.width = DensityUtil2.dp2px(this, 88f)
            val maxHeight = DensityUtil2.dp2px(this, 233f)
            // The height is one row per entry, capped at the 233dp maximum. If dp2px gives 84 for
            // 42dp and 466 for 233dp, two entries give 168.
            popupWindow.height =
                min((DensityUtil2.dp2px(this, 42f) * data.size).toDouble(), maxHeight.toDouble()).toInt()
            val contentView: View =
                View.inflate(this, R.layout.user_info_works_order_popupwindow, null)
            val recyclerView = contentView.findViewById<RecyclerView>(R.id.order_recyclerView)
            recyclerView.layoutManager = LayoutManagerWithCompleted(this)
            val adapter = WorksOrderAdapter()
            orderAdapter = adapter
            adapter.setOrderListener(listener)
            val items = ArrayList<AdapterData<WorksOrderInfo>>(data.size)
            for (info in data) {
                items.add(AdapterData<WorksOrderInfo>(1, info))
            }
            orderItems = items
            adapter.setData(items as List<AdapterData<*>>)
            recyclerView.adapter = adapter
            popupWindow.contentView = contentView
            popupWindow.setBackgroundDrawable(
                ResourcesCompat.getDrawable(
                    resources, R.drawable.user_info_order_popup_window_bg, null
                )
            )
            popupWindow.isFocusable = true
            popupWindow.animationStyle = R.style.msg_chat_popupWindow_anim_style
            popupWindow.elevation = DensityUtil2.dp2px(this, 4f).toFloat()
            orderPopup = popupWindow
        }
        orderPopup!!.showAsDropDown(
            binding.filterMode, DensityUtil2.dp2px(this, 20f), DensityUtil2.dp2px(this, -5f), Gravity.BOTTOM
        )
    }

    /**
     * Builds the category popup from the current mode's ordering list and shows it under the
     * ordering filter.
     */
    private fun showCategoryPopup(listener: WorksOrderAdapter.OnOrderListener) {
        if (categoryPopup == null) { //分类数据
            val categoryData = if (mode == MODE_USER) userOrderList else searchOrderList
            // If that list is still empty, nothing is built or shown.
            if (categoryData.isEmpty()) return  //PopupWindow
            val popupWindow = PopupWindow(this)
            popupWindow.width = DensityUtil2.dp2px(this, 88f)

            val maxHeight = DensityUtil2.dp2px(this, 233f)
            // The same cap applies here: if dp2px gives 84 and 466, seven entries give 588, so the
            // popup is limited to 466 and its list scrolls.
            popupWindow.height = min(
                (DensityUtil2.dp2px(this, 42f) * categoryData.size).toDouble(), maxHeight.toDouble()
            ).toInt()
            val contentView: View =
                View.inflate(this, R.layout.user_info_works_order_popupwindow, null)
            val recyclerView = contentView.findViewById<RecyclerView>(R.id.order_recyclerView)
            recyclerView.layoutManager = LayoutManagerWithCompleted(this)
            val adapter = WorksOrderAdapter()
            categoryAdapter = adapter
            adapter.setOrderListener(listener)
            val items = ArrayList<AdapterData<WorksOrderInfo>>(categoryData.size)
            for (info in categoryData) {
                items.add(AdapterData<WorksOrderInfo>(1, info))
            }
            categoryItems = items
            adapter.setData(items as List<AdapterData<*>>)
            recyclerView.adapter = adapter
            popupWindow.contentView = contentView
            popupWindow.setBackgroundDrawable(
                ResourcesCompat.getDrawable(
                    resources, R.drawable.user_info_order_popup_window_bg, null
                )
            )
            popupWindow.isFocusable = true
            popupWindow.animationStyle = R.style.msg_chat_popupWindow_anim_style
            popupWindow.elevation = DensityUtil2.dp2px(this, 4f).toFloat()
            categoryPopup = popupWindow
        }
        categoryPopup!!.showAsDropDown(
            binding.filterOrder,
            DensityUtil2.dp2px(this, 20f),
            DensityUtil2.dp2px(this, -5f),
            Gravity.BOTTOM
        )
    }

    /**
     * Wraps each bean in AdapterData with the first argument 156; a null list gives an empty
     * result.
     */
    private fun toVideoCardItems(list: List<VideoCardBean>?): List<AdapterData<Any>> {
        val result = ArrayList<AdapterData<Any>>()
        list?.let {
            result.addAll(it.map { AdapterData<Any>(156, it) })
        }
        return result
    }

    /**
     * A relative next URL such as "/list?page=2" becomes HTTP_BASE_URL followed by that path. Null
     * or empty becomes null, which ends paging.
     */
    private fun updateNextPageUrl(nextUrl: String?) {
        nextPageUrl = when {
            nextUrl.isNullOrEmpty() -> null
            else -> ApiConfig.HTTP_BASE_URL + nextUrl
        }
    }

    private fun loadCurrentUserId(): Long {
        val user = MagicSession.getInstance().user
        return user?.id ?: -1
    }

    private fun showEmptyResult() {
        hideAllStates()
        binding.modeAllEmptyResult.visibility = View.VISIBLE
    }

    private fun showLoading() {
        hideAllStates()
        binding.loadingLayout.visibility = View.VISIBLE
    }

    private fun showResultLayout() {
        hideAllStates()
        binding.resultLayout.visibility = View.VISIBLE
    }

    private fun showKeywordEmpty() {
        hideAllStates()
        binding.modeAllEmptyKw.visibility = View.VISIBLE
    }

    private fun showUserSearchEmpty() {
        hideAllStates()
        binding.searchUserEmptyState.visibility = View.VISIBLE
    }

    private fun getUserIdValue(): Long {
        return userId
    }

    /**
     * The five state views never show at once; each show helper hides all of them and then shows
     * its own.
     */
    private fun hideAllStates() {
        binding.loadingLayout.visibility = View.GONE
        binding.modeAllEmptyKw.visibility = View.GONE
        binding.modeAllEmptyResult.visibility = View.GONE
        binding.searchUserEmptyState.visibility = View.GONE
        binding.resultLayout.visibility = View.GONE
    }

    companion object {
        /**
         * The two mode values are compared with mode and also serve as the order values of the
         * mode popup entries.
         */
        const val MODE_USER = "mode_user"
        const val MODE_ALL = "mode_all"
        /**
         * Result extra keys that the caller reads after RESULT_OK.
         */
        const val SELECT_ID = "select_id"
        const val SELECT_COVER = "select_cover"
        const val SELECT_TITLE = "select_title"
    }
}
