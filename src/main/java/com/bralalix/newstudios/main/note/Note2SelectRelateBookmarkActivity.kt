/*
 * Lets the signed-in user pick a bookmark folder and returns its id, cover and title to the caller
 * as the activity result. Loading starts at the end of onCreate. onRefresh fetches either the
 * user's own public folders or a site-wide folder search, depending on listMode, and
 * handleListResult replaces the shared bookmarks list with the response. onLoadMore then appends
 * pages by following nextPageUrl. Two popups change the state that onRefresh reads: the mode popup
 * sets listMode and the sort popup sets sortOrder, and each of them triggers a new refresh.
 */
package com.bralalix.newstudios.main.note

import android.annotation.SuppressLint
import android.app.Activity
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
import com.alibaba.android.arouter.facade.annotation.Route
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.BookmarkListResult
import com.ns.module.common.bean.WorksOrderInfo
import com.ns.module.common.databinding.ActivityNote2SelectRelateBookmarkBinding
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.NsUserMemory
import com.ns.module.common.views.LayoutManagerWithCompleted
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.userinfo.WorksOrderAdapter
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import kotlin.math.min

/**
 * Routing path that callers open this screen by; the selected folder is returned to them through
 * setResult rather than through navigation.
 */
@Route(path = "/app/relate_bookmark")
class Note2SelectRelateBookmarkActivity : ProgressBaseActivity(), MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener {
    companion object {
        /**
         * Extra key under which the chosen folder id, a Long, is returned; the cover and title
         * keys below carry values that may be null.
         */
        const val SELECT_BOOKMARK_ID = "select_bookmark_id"
        const val SELECT_BOOKMARK_COVER = "select_bookmark_cover"
        const val SELECT_BOOKMARK_TITLE = "select_bookmark_title"

        /**
         * The two mode strings are used as listMode values and also as the order field of the mode
         * popup's items, which is how picking an item switches listMode.
         */
        const val MODE_USER = "mode_user"
        const val MODE_ALL = "mode_all"
    }

    private lateinit var binding: ActivityNote2SelectRelateBookmarkBinding

    private var pageNumber: Int = 0

    /**
     * Both popups are created on first use and then reused; allOrderPopup is set back to null on
     * every mode change so that it is rebuilt.
     */
    private var userOrderPopup: PopupWindow? = null
    private var allOrderPopup: PopupWindow? = null
    /**
     * Search text as trimmed when the search action fired; it is null after a mode switch and an
     * empty string if the user searched with a blank field.
     */
    private var keyword: String? = null
    /**
     * Server sort key sent only in site-wide mode; it is null in user mode and an empty value is
     * dropped from the request.
     */
    private var sortOrder: String? = null

    private var adapter: SelectBookmarkAdapter? = null
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Next page URL from the last response, stored as a string; a null or empty value stops
     * load-more.
     */
    private var nextPageUrl: String? = null
    /**
     * Reported to the load-more view through isDataValidSinceLastCalled; it is true after a
     * successful response and false after a failed one.
     */
    private var dataValid: Boolean = false
    private var userOrderAdapter: WorksOrderAdapter? = null
    private var allOrderAdapter: WorksOrderAdapter? = null
    private var userOrderItems: List<AdapterData<WorksOrderInfo>>? = null
    private var allOrderItems: List<AdapterData<WorksOrderInfo>>? = null
    /**
     * Source list for the sort popup in user mode; nothing here adds to it, so the sort popup
     * stays unbuilt in that mode, where its button is hidden anyway.
     */
    private var userFolders: List<WorksOrderInfo> = arrayListOf()
    /**
     * Sort options for site-wide mode, filled once by initOrderFilter; the popup items wrap these
     * same objects, so isSelected changes persist across popup rebuilds.
     */
    private var allFolders: MutableList<WorksOrderInfo> = arrayListOf()
    /**
     * Resolved once on first access; it yields -1 when the session has no user.
     */
    private val userIdLazy = lazy { loadCurrentUserId() }
    private var listMode: String = MODE_USER
    /**
     * Rows shown by the adapter, set as its data in onCreate; every later change mutates this list
     * in place and is followed by a notify call.
     */
    private val bookmarks = ArrayList<AdapterData<*>>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNote2SelectRelateBookmarkBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)
        mToolbar.visibility = View.GONE
        binding.backButton.setOnClickListener(::onBackClick)
        binding.titleView.text = "选择收藏夹"
        // Without a session user there is nothing to list, so the screen closes before any view
        // wiring or loading happens.
        if (getTargetUserId() == -1L) {
            finish()
            return
        }
        layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.resultLayout.setColorSchemeResources(R.color.refresh_loading_color, R.color.refresh_loading_color, R.color.refresh_loading_color)
        binding.resultLayout.setOnCheckMoreContentListener(this)
        binding.resultLayout.setOnLoadingListener(this)
        binding.resultLayout.isEnabled = false
        val selectAdapter = SelectBookmarkAdapter()
        selectAdapter.setData(bookmarks)
        // A result is sent only when both the clicked bookmark and its id are non-null; otherwise
        // the tap is ignored.
        selectAdapter.setOnItemClickListener(object : DefaultHolderItemClickListener() {
            override fun onBookmarkClick(position: Int, bookmark: BookmarkBean?) {
                bookmark?.let {
                    it.id?.let { id ->
                        (this@Note2SelectRelateBookmarkActivity).sendResult(id, it.cover, it.name)
                    }
                }
            }
        })
        adapter = selectAdapter
        binding.resultLayout.setAdapter(adapter)
        binding.searchDelete.setOnClickListener(::onClearSearchClick)
        binding.searchInput.setOnEditorActionListener(editorActionListener)
        binding.filterMode.setOnClickListener(::onUserFilterClick)
        binding.filterOrder.setOnClickListener(::onAllFilterClick)
        // Must run last, because it calls onRefresh, which needs the adapter and the listeners
        // installed above.
        initOrderFilter()
    }

    override fun shouldUseDarkTheme(): Boolean {
        return true
    }

    override fun onErrorViewClicked() {
        // Retrying from the error view repeats a full first-page load with the current mode,
        // keyword and sort.
        onRefresh()
    }

    override fun setStatusBarTheme(isDarkText: Boolean) {
        super.setStatusBarTheme(isDarkText)
        ui.setStatusBarColor(ContextCompat.getColor(this, R.color.colorToolbar))
    }

    override fun canContentLoadMore(): Boolean {
        // Both conditions are needed: an empty result with a next URL, or a filled list with no
        // next URL, both report no more content.
        return bookmarks.isNotEmpty() && !TextUtils.isEmpty(nextPageUrl)
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }

    override fun onLoadMore() {
        // Copied into a local so the null check holds for the request even if a refresh clears the
        // field meanwhile.
        val nextPageUrl = nextPageUrl
        if (!nextPageUrl.isNullOrEmpty()) {
            lifecycleScope.launch {
                ApiRequests.create(BookmarkListResult::class.java)
                    .withGetUrl(nextPageUrl)
                    .asFlow()
                    .onCompletion { stopRefreshingView() }
                    .catch { e ->
                        dataValid = false
                        e.printStackTrace()
                        showToast(HttpErrors.getErrorMessage(e))
                    }
                    .collect { bookmarkListResult: BookmarkListResult ->
                        dataValid = true
                        setNextPageUrl(bookmarkListResult.next_page_url)
                        val list = bookmarkListResult.list
                        if (!list.isNullOrEmpty()) {
                            // The insert position is taken before addAll; for example, 20 existing
                            // rows and a 10-item page give an insert at 20 with a count of 10,
                            // since convertBookmarks maps items one to one.
                            val positionStart = bookmarks.size
                            val addedBookmarkCount: Int = list.size
                            bookmarks.addAll(convertBookmarks(list))
                            adapter?.notifyItemRangeInserted(positionStart, addedBookmarkCount)
                        }
                    }
            }
        }
    }

    override fun onRefresh() {
        // Clearing the URL first makes canContentLoadMore false until the new first page arrives,
        // so stale pages are not appended.
        nextPageUrl = null
        setErrorVisible(false, null)
        // Replaces whichever state view was showing; handleListResult or the catch block later
        // picks the final one.
        showLoading()
        lifecycleScope.launch {
            if (listMode == MODE_USER) {
                // User mode formats the favorites endpoint with the current user id and asks only
                // for public folders, filtered by keyword.
                val url = String.format(ApiConfig.FAVORITES_LIST, getTargetUserId())
                ApiRequests.create(BookmarkListResult::class.java)
                    .withGetUrl(url)
                    .withParam("list_type", "public")
                    .withParam("kw", keyword)
                    .asFlow()
                    .onCompletion { stopRefreshingView() }
                    .catch { e ->
                        dataValid = false
                        e.printStackTrace()
                        setErrorVisible(true, Exception(e))
                    }
                    .collect { bookmarkListResult -> handleListResult(bookmarkListResult) }
            } else {
                // Site-wide mode runs a folder search; takeIf turns empty sort and keyword strings
                // into null before they are sent.
                ApiRequests.create(BookmarkListResult::class.java)
                    .withGetUrl("${ApiConfig.HTTP_BASE_URL}/v2/search")
                    .withParam("type", "folder")
                    .withParam("sort", sortOrder?.takeIf { it.isNotEmpty() })
                    .withParam("kw", keyword?.takeIf { it.isNotEmpty() })
                    .asFlow()
                    .onCompletion { stopRefreshingView() }
                    .catch { e ->
                        dataValid = false
                        e.printStackTrace()
                        // In this mode a failure without a keyword shows the empty-keyword state
                        // instead of the error view.
                        if (keyword.isNullOrEmpty()) {
                            showKeywordEmpty()
                        } else {
                            setErrorVisible(true, Exception(e))
                        }
                    }
                    .collect { bookmarkListResult -> handleListResult(bookmarkListResult) }
            }
        }
    }

    private fun setNextPageUrl(nextPageUrl: HttpUrl?) {
        this.nextPageUrl = nextPageUrl?.toString()
    }

    /**
     * Full-data notifications are used here because a refresh replaces the whole list.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun handleListResult(result: BookmarkListResult?) {
        dataValid = true
        setNextPageUrl(result?.next_page_url)
        // The adapter is told about the clear before new rows are added, so it never holds
        // positions for rows that are gone.
        if (!bookmarks.isNullOrEmpty()) {
            bookmarks.clear()
            adapter?.notifyDataSetChanged()
        }
        val nextBookmarks = result?.list
        if (!nextBookmarks.isNullOrEmpty()) {
            bookmarks.addAll(convertBookmarks(nextBookmarks))
        }
        // An empty result chooses the empty state by mode: the user-empty view in user mode, the
        // no-result view in site-wide mode.
        if (bookmarks.isNotEmpty()) {
            showResults()
            adapter?.notifyDataSetChanged()
        } else {
            if (listMode == MODE_USER) {
                showUserEmpty()
            } else {
                showEmptyResult()
            }
        }
    }

    private fun showUserOrderPopup(orderListener: WorksOrderAdapter.OnOrderListener) {
        if (userOrderPopup == null) {
            // The first item starts selected to match the initial MODE_USER; selections change
            // later in onUserFilterClick.
            val orderReasonInfoList = listOf(
                WorksOrderInfo(
                    "我的收藏夹",
                    MODE_USER,
                    true
                ),
                WorksOrderInfo(
                    "全站收藏夹",
                    MODE_ALL,
                    false
                )
            )
            userOrderPopup = PopupWindow(this)
            userOrderPopup?.apply {
                width = DensityUtil2.dp2px(this@Note2SelectRelateBookmarkActivity, 88f)
                val maxPopupWindowHeight = DensityUtil2.dp2px(this@Note2SelectRelateBookmarkActivity, 233f)
                val itemHeight: Int = DensityUtil2.dp2px(this@Note2SelectRelateBookmarkActivity, 42f)
                // Height is the item count times 42dp, capped at 233dp; two items give 84dp.
                height = min((itemHeight * orderReasonInfoList.size).toDouble(), maxPopupWindowHeight.toDouble()).toInt()
                val rootView = View.inflate(this@Note2SelectRelateBookmarkActivity, R.layout.user_info_works_order_popupwindow, null)
                val recyclerView: RecyclerView = rootView.findViewById(R.id.order_recyclerView)
                recyclerView.layoutManager = LayoutManagerWithCompleted(this@Note2SelectRelateBookmarkActivity)
                userOrderAdapter = WorksOrderAdapter()
                userOrderAdapter?.setOrderListener(orderListener)
                userOrderItems = orderReasonInfoList.map { AdapterData(1, it) }
                userOrderAdapter?.setData(userOrderItems)
                recyclerView.adapter = userOrderAdapter
                contentView = rootView
                setBackgroundDrawable(ResourcesCompat.getDrawable(resources, R.drawable.user_info_order_popup_window_bg, null))
                isFocusable = true
                animationStyle = R.style.msg_chat_popupWindow_anim_style
                elevation = DensityUtil2.dp2px(this@Note2SelectRelateBookmarkActivity, 4f).toFloat()
            }
        }
        // Anchored under the mode button, shifted 20dp right and 5dp up.
        userOrderPopup?.showAsDropDown(binding.filterMode, DensityUtil2.dp2px(this, 20f), DensityUtil2.dp2px(this, -5f), Gravity.BOTTOM)
    }

    private fun showAllOrderPopup(orderListener: WorksOrderAdapter.OnOrderListener) {
        if (allOrderPopup == null) {
            // Reads listMode only when the popup is built; later mode changes take effect because
            // onUserFilterClick clears allOrderPopup.
            val orderReasonInfoList: List<WorksOrderInfo> = if (listMode == MODE_USER) {
                userFolders
            } else {
                allFolders
            }
            // Returns without building or showing anything when the chosen list is empty.
            if (orderReasonInfoList.isEmpty()) return
            allOrderPopup = PopupWindow(this)
            allOrderPopup?.apply {
                width = DensityUtil2.dp2px(this@Note2SelectRelateBookmarkActivity, 88f)
                val maxPopupWindowHeight = DensityUtil2.dp2px(this@Note2SelectRelateBookmarkActivity, 233f)
                val itemHeight: Int = DensityUtil2.dp2px(this@Note2SelectRelateBookmarkActivity, 42f)
                // With the three sort options the height is 126dp; six or more items would reach
                // the 233dp cap.
                height = min((itemHeight * orderReasonInfoList.size).toDouble(), maxPopupWindowHeight.toDouble()).toInt()
                val rootView = View.inflate(this@Note2SelectRelateBookmarkActivity, R.layout.user_info_works_order_popupwindow, null)
                val recyclerView: RecyclerView = rootView.findViewById(R.id.order_recyclerView)
                recyclerView.layoutManager = LayoutManagerWithCompleted(this@Note2SelectRelateBookmarkActivity)
                allOrderAdapter = WorksOrderAdapter()
                allOrderAdapter?.setOrderListener(orderListener)
                allOrderItems = orderReasonInfoList.map { AdapterData(1, it) }
                allOrderAdapter?.setData(allOrderItems)
                recyclerView.adapter = allOrderAdapter
                contentView = rootView
                setBackgroundDrawable(ResourcesCompat.getDrawable(resources, R.drawable.user_info_order_popup_window_bg, null))
                isFocusable = true
                animationStyle = R.style.msg_chat_popupWindow_anim_style
                elevation = DensityUtil2.dp2px(this@Note2SelectRelateBookmarkActivity, 4f).toFloat()
            }
        }
        allOrderPopup?.showAsDropDown(binding.filterOrder, DensityUtil2.dp2px(this, 20f), DensityUtil2.dp2px(this, -5f), Gravity.BOTTOM)
    }

    private fun loadCurrentUserId(): Long {
        // The -1 fallback is the value onCreate checks to close the screen.
        return MagicSession.getInstance().user?.id ?: -1L
    }

    private fun showEmptyResult() {
        hideAllStates()
        binding.modeAllEmptyResult.visibility = View.VISIBLE
    }

    private fun showResults() {
        hideAllStates()
        binding.resultLayout.visibility = View.VISIBLE
    }

    private fun showUserEmpty() {
        hideAllStates()
        binding.searchUserEmptyState.visibility = View.VISIBLE
    }

    private fun showKeywordEmpty() {
        hideAllStates()
        binding.modeAllEmptyKw.visibility = View.VISIBLE
    }

    private fun showLoading() {
        hideAllStates()
        binding.loadingLayout.visibility = View.VISIBLE
    }

    private fun getTargetUserId(): Long {
        return userIdLazy.value
    }

    /**
     * Every show* method calls this first, so exactly one of the five state views is visible at a
     * time.
     */
    private fun hideAllStates() {
        binding.loadingLayout.visibility = View.GONE
        binding.searchUserEmptyState.visibility = View.GONE
        binding.modeAllEmptyResult.visibility = View.GONE
        binding.modeAllEmptyKw.visibility = View.GONE
        binding.resultLayout.visibility = View.GONE
    }

    private fun initOrderFilter() {
        // The first option is marked selected, so it becomes the default sort when site-wide mode
        // is entered.
        val infoList: MutableList<WorksOrderInfo> = ArrayList()
        val worksOrder1 = WorksOrderInfo("综合排序", "recentHot", true)
        val worksOrder2 = WorksOrderInfo("最近更新", "addtime", false)
        val worksOrder3 = WorksOrderInfo("最多订阅", "subscribe", false)
        infoList.add(worksOrder1)
        infoList.add(worksOrder2)
        infoList.add(worksOrder3)
        // Called once from onCreate; a second call would append duplicate sort options.
        allFolders.addAll(infoList)
        listMode = MODE_USER
        sortOrder = null
        // User mode starts with no sort and with the sort button hidden, then performs the first
        // load.
        binding.filterOrder.visibility = View.GONE
        onRefresh()
    }

    private val editorActionListener = TextView.OnEditorActionListener { v, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyword = v?.text?.trim()?.toString()
            onRefresh()
        }
        false
    }

    @SensorsDataInstrumented
    private fun onBackClick(view: View) {
        finish()
    }

    @SensorsDataInstrumented
    private fun onClearSearchClick(view: View) {
        // Only empties the field; keyword and the shown results stay until the next search action.
        binding.searchInput.text?.clear()
    }

    @SensorsDataInstrumented
    private fun onUserFilterClick(view: View) {
        // The other popup is dismissed first so that at most one filter popup is open.
        allOrderPopup?.dismiss()
        showUserOrderPopup(object : WorksOrderAdapter.OnOrderListener {
            override fun onOrderSelected(position: Int, orderReasonInfo: WorksOrderInfo) {
                userOrderPopup?.dismiss()

                // The item's order field holds MODE_USER or MODE_ALL, so this assignment switches
                // the data source.
                listMode = orderReasonInfo.order
                binding.filterMode.text = orderReasonInfo.title
                // A mode switch discards the search, clearing both the stored keyword and the
                // input field.
                keyword = null
                binding.searchInput.text = null
                binding.searchInput.clearFocus()

                sortOrder = null
                allOrderPopup = null
                // These items wrap the allFolders objects, so this deselects them before the first
                // one is reselected below.
                allOrderItems?.forEach {
                    (it.data as WorksOrderInfo).isSelected = false
                }
                if (listMode == MODE_USER) {
                    sortOrder = null
                    binding.filterOrder.visibility = View.GONE
                    onRefresh()
                } else {
                    // Entering site-wide mode selects the first sort option, sends its key and
                    // shows the sort button.
                    val firstOrder = allFolders.firstOrNull()
                    firstOrder?.isSelected = true
                    sortOrder = firstOrder?.order
                    binding.filterOrder.text = firstOrder?.title
                    binding.filterOrder.visibility = View.VISIBLE
                    onRefresh()
                }

                // Selection marks are reset last, so the popup shows only the chosen mode when it
                // is next opened.
                userOrderItems?.forEach {
                    (it.data as WorksOrderInfo).isSelected = false
                }
                orderReasonInfo.isSelected = true
                userOrderAdapter?.notifyDataSetChanged()
            }
        })
    }

    @SensorsDataInstrumented
    private fun onAllFilterClick(view: View) {
        userOrderPopup?.dismiss()
        showAllOrderPopup(object : WorksOrderAdapter.OnOrderListener {
            override fun onOrderSelected(position: Int, orderReasonInfo: WorksOrderInfo) {
                allOrderPopup?.dismiss()

                // Changing the sort keeps the current keyword and mode, then reloads from the
                // first page.
                sortOrder = orderReasonInfo.order
                binding.filterOrder.text = orderReasonInfo.title
                allOrderItems?.forEach {
                    (it.data as WorksOrderInfo).isSelected = false
                }
                orderReasonInfo.isSelected = true
                allOrderAdapter?.notifyDataSetChanged()
                onRefresh()
            }
        })
    }

    private fun convertBookmarks(bookmarks: List<BookmarkBean>?): List<AdapterData<*>> {
        // Each bean is modified in place before it is wrapped; the rows use view type 165.
        return bookmarks?.toList().orEmpty().map {
            // Fall back to the first article's cover when the folder has none
            it.cover = if (it.cover.isNullOrEmpty()) {
                // For example, an empty cover with a first article cover of "x" becomes "x";
                // without articles the cover becomes null.
                it.article_list?.firstOrNull()?.item?.cover
            } else {
                it.cover
            }
            // Results in user mode belong to the current user, so the stored user info is attached
            // to each bean.
            if (listMode == MODE_USER) {
                it.userinfo = NsUserMemory.getNsUserMemoryOnly()
            }
            AdapterData(165, it)
        }
    }

    private fun stopRefreshingView() {
        // Runs from onCompletion, so it stops the loading indicator after both successful and
        // failed requests.
        binding.resultLayout.stopLoadingOrRefresh()
    }

    private fun sendResult(id: Long, cover: String?, title: String?) {
        // The caller receives RESULT_OK with the id and possibly null cover and title, and this
        // screen then closes.
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra(SELECT_BOOKMARK_ID, id)
            putExtra(SELECT_BOOKMARK_COVER, cover)
            putExtra(SELECT_BOOKMARK_TITLE, title)
        })
        finish()
    }
}
