/*
 * Shows the new-followers screen: a list of fans followed by a recommended-users section, all kept
 * in one ordered `items` list that the adapter renders. Pull-to-refresh requests the first fan
 * page and the first recommendation page at the same time, then rebuilds the list in
 * bindInitialData. Later fan pages are inserted before the recommendation header, and later
 * recommendation pages are appended at the end. When more fan pages exist, the first batch may be
 * folded behind a type 102 footer, and scroll paging of fans waits until that footer is expanded
 * or was never shown. Follow buttons set a per-row loading flag, then find the row again by
 * identity when the request returns.
 */
package com.bralalix.newstudios.message.fans

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.libs.dorrono.refresh.WrapperBaseAdapter
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.CreatorCardBean
import com.bralalix.newstudios.bean.MultiUserStausBean
import com.ns.module.common.bean.RelationRecommendBean
import com.ns.module.common.bean.RelationRecommendResult
import com.ns.module.common.databinding.ActivityAddFansListV2Binding
import com.ns.module.common.extension.isValidIndex
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import com.ns.module.common.utils.FollowRequests
import com.ns.module.common.utils.StatisticsManager
import com.dorrono.libs.basiclib.Logger2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bean.MessageRemindingBean
import com.bralalix.newstudios.bean.MessageRemindingResult
import com.bralalix.newstudios.main.message.ChatLauncher
import com.bralalix.newstudios.main.message.MessageCountManager
import com.bralalix.newstudios.relation.RelationLoadMoreUiState
import com.bralalix.newstudios.util.AppRouter
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import me.galterix.utils.async.resolver.DirectResolver

/**
 * 新增粉丝列表 V2。
 * 首页只维护一份需要绘制的列表数据，之后的“查看更多”“分页加载”都在这份数据里继续追加。
 */
class AddFansListV2Activity : BaseMagicActivity(), MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener, AddFansListV2Adapter.OnAddFansItemClickListener {

    /**
     * Set in onCreate; every method that reads views assumes onCreate has already run.
     */
    private lateinit var binding: ActivityAddFansListV2Binding

    /**
     * Receives `items` through setData in onCreate. Each change to `items` here is followed by a
     * notify call on this adapter, so notified positions must match the list as it is right after
     * that change.
     */
    internal var adapter: AddFansListV2Adapter? = null

    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Order kept by the methods below: fan rows (101), an optional collapse footer (102), then
     * header 103, a 104 row, recommendation rows (105) and an optional recommendation footer
     * (106). findFirstHeaderIndex and the footer searches depend on this order.
     */
    internal val items: ArrayList<AdapterData<*>> = arrayListOf()

    /**
     * Set to true by the bind and by every page handler, and never set back to false in this
     * class; isDataValidSinceLastCalled reports it.
     */
    internal var dataLoaded = false

    // 粉丝列表和推荐用户分别维护独立分页游标。
    private var messageNextPageUrl: String? = null
    /**
     * Both cursors are stored as null rather than empty, so a null check alone means there is no
     * further page. The fan cursor also decides whether the first batch is folded.
     */
    private var relationNextPageUrl: String? = null

    // 折叠态只保留待补粉丝和推荐区的临时状态。
    private var pendingFans: List<MessageRemindingBean> = emptyList()
    /**
     * Holds only the first-page recommendations, for appendRecommendSection; later recommendation
     * pages go straight into `items`.
     */
    private var relationRecommendations: List<RelationRecommendBean> = emptyList()
    /**
     * Makes appendRecommendSection run at most once per bind. It is also set when there are no
     * recommendations, so no empty section is ever added.
     */
    private var recommendAdded = false
    /**
     * True once the fold is resolved, either because the footer was expanded or because no footer
     * was shown. It stops a second expand and enables hasMoreFans, which gates scroll paging.
     */
    private var collapseHandled = false
    /**
     * Prevents overlapping fan page requests. loadNextMessagePage sets it; it is cleared when that
     * collection ends, or in bindInitialData.
     */
    private var loadingMore = false
    /**
     * Kept so that a refresh can cancel a fan page still in flight before its result is inserted
     * into the rebuilt list.
     */
    private var messagePageJob: Job? = null
    /**
     * Payload of the type 102 footer; reset to VIEW_ALL on each bind.
     */
    private var collapseFooterState = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)
    /**
     * Replaced by setFooterState. Footers that appendRecommendSection or handleRelationPage add
     * later carry whatever state was last stored here.
     */
    private var relationFooterState = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)
    /**
     * Lazy, so the count is read once on first access in bindInitialData; later refreshes in the
     * same activity reuse that first value.
     */
    private val newFansCount by lazy { MessageCountManager.getInstance().getNewFansCount() }
    /**
     * Null means nothing is folded. Otherwise it is the number of first-page fans shown above the
     * collapse footer.
     */
    private var collapseCount: Int? = null

    /**
     * Rebuilds the whole list from the first page of each source. It first resets every paging and
     * folding field so nothing from an earlier refresh carries over. Either response may be null
     * and then counts as empty; the empty layout appears only when neither source leaves any row.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun bindInitialData(
        messageResponse: MessageRemindingResult?,
        relationResponse: RelationRecommendResult?,
    ) {
        dataLoaded = true
        binding.emptyLayout.visibility = View.GONE

        // 刷新首页时，直接重建完整数据源。
        items.clear()
        // Publishes the cleared list at once. The rows added below are announced by the final
        // notifyDataSetChanged, together with the range notification made inside
        // appendRecommendSection.
        adapter?.notifyDataSetChanged()

        // 首页只维护一份完整渲染列表，后续交互都基于这份列表插入、删除、追加数据。
        val fans = messageResponse?.getList()?.filterNotNull().orEmpty()
        val recommends = relationResponse?.list?.filterNotNull().orEmpty()
        relationRecommendations = recommends
        // next_page_url is turned into a String here. An empty string becomes null, so it is
        // treated the same as a missing cursor.
        messageNextPageUrl = messageResponse?.next_page_url?.toString()?.takeIf { it.isNotEmpty() }
        relationNextPageUrl = relationResponse?.next_page_url?.takeIf { it.isNotEmpty() }
        recommendAdded = false
        collapseHandled = false
        pendingFans = emptyList()
        // Cancelling the old fan job skips the line after collect that clears loadingMore, so the
        // flag is reset by hand on the next line.
        messagePageJob?.cancel()
        messagePageJob = null
        loadingMore = false
        collapseFooterState = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)
        relationFooterState = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)
        val hasMoreFans = !messageNextPageUrl.isNullOrEmpty()
        // Example: newFansCount 0 with a next page gives 1; newFansCount 2 gives 3; without a next
        // page, or with more than 3 new fans, it gives null and nothing is folded.
        collapseCount = computeCollapseCount(hasMoreFans)

        Logger2.log(
            TAG,
            "bindInitialData addNewFansCount=$newFansCount, fansTotal=${messageResponse?.total ?: 0L}, collapseCount=${collapseCount ?: -1}, fansHasMore=$hasMoreFans"
        )

        // With no fans there is no fold to manage, but collapseHandled stays false; fan paging
        // still cannot start here because messageNextPageUrl would have to be set as well.
        if (fans.isEmpty()) {
            // 没有新增粉丝时，只追加推荐区，不展示粉丝折叠的“查看更多”。
            appendRecommendSection()
            if (items.isEmpty()) {
                binding.emptyLayout.visibility = View.VISIBLE
            } else {
                adapter?.notifyDataSetChanged()
            }
            return
        }

        // Example: 20 fans with collapseCount 3 gives 3 visible fans and 17 kept in pendingFans.
        // With collapseCount null all 20 are visible and pendingFans is empty. The size check
        // keeps hiddenFans empty when the page is no larger than the fold.
        val visibleFans = collapseCount?.let { fans.take(it) } ?: fans
        val hiddenFans = collapseCount?.let { if (fans.size > it) fans.drop(it) else emptyList() }
            ?: emptyList()
        pendingFans = hiddenFans
        items.addAll(toMessageItems(visibleFans))

        // In the else branch there is no footer to expand, so collapseHandled is set right away.
        // With a next page but no fold (more than 3 new fans), scroll paging can start
        // immediately.
        if (hasMoreFans && collapseCount != null) {
            // 只有“有下一页且当前命中折叠规则”时，才展示底部“查看更多”。
            items.add(AdapterData(102, collapseFooterState))
        } else {
            collapseHandled = true
        }

        // 粉丝列表末尾追加推荐区。
        appendRecommendSection()

        // The list can still be empty here, because toMessageItems drops fans that have no user
        // and every recommendation list may be empty.
        if (items.isEmpty()) {
            binding.emptyLayout.visibility = View.VISIBLE
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Applies one fan page. The rows go directly before header 103, or at the end when there is no
     * recommendation section, so fans always stay above the recommendations. Only rows that
     * survive the user filter are counted in the insert notification.
     */
    internal fun handleMessagePage(response: MessageRemindingResult?) {
        // 粉丝分页结果插在推荐区标题之前。
        dataLoaded = true
        val fans = response?.getList()?.filterNotNull().orEmpty()
        val insertStart = findFirstHeaderIndex()
        if (fans.isNotEmpty()) {
            val fanItems = toMessageItems(fans)
            items.addAll(insertStart, fanItems)
            adapter?.notifyItemRangeInserted(insertStart, fanItems.size)
        }
        // Updated even when the page is empty. A null response or an empty cursor sets it to null,
        // which ends fan paging.
        messageNextPageUrl = response?.next_page_url?.toString()?.takeIf { it.isNotEmpty() }
    }

    /**
     * pendingFans is cleared inside `also` before the insert, so a second call does nothing.
     */
    private fun insertPendingFans() {
        // “查看更多”只做一件事：把折叠时缓存的剩余真实粉丝补进推荐区之前。
        if (pendingFans.isEmpty()) return
        val insertStart = findFirstHeaderIndex()
        val restFansItems = toMessageItems(pendingFans).also { pendingFans = emptyList() }
        dataLoaded = true
        items.addAll(insertStart, restFansItems)
        adapter?.notifyItemRangeInserted(insertStart, restFansItems.size)
    }

    /**
     * Removing the old footer first makes `items.size` point just after the last recommendation.
     * At most one footer is then added back at the very end.
     */
    internal fun handleRelationPage(response: RelationRecommendResult?) {
        // 推荐区的分页结果追加到列表末尾，再按是否还有下一页重新补 footer。
        dataLoaded = true
        removeLoadMoreFooter()

        val recommends = response?.list?.filterNotNull().orEmpty()
        val insertStart = items.size
        if (recommends.isNotEmpty()) {
            val recommendItems = toRelationItems(recommends)
            items.addAll(insertStart, recommendItems)
            adapter?.notifyItemRangeInserted(insertStart, recommendItems.size)
        }

        // A null response clears the cursor; then no footer is added back, and
        // loadNextRelationPage returns early from then on.
        relationNextPageUrl = response?.next_page_url?.takeIf { it.isNotEmpty() }
        if (!relationNextPageUrl.isNullOrEmpty()) {
            items.add(AdapterData(106, relationFooterState))
            adapter?.notifyItemInserted(items.lastIndex)
        }
    }

    /**
     * Clears any error view first, then loads both sources in lifecycleScope. If either load
     * throws, the current list stays as it is and the error view is shown. The finally block
     * always stops the refresh indicator.
     */
    override fun onRefresh() {
        setErrorVisible(false, null)
        lifecycleScope.launch {
            try {
                // 新增粉丝和推荐用户并发请求，最终统一绘制到同一份 items。
                val messageDeferred = async { MessageRemindingLoader(this@AddFansListV2Activity).invoke() }
                val relationDeferred = async { RelationRecommendLoader(this@AddFansListV2Activity).invoke() }
                // Both requests are already running before the first await. Waiting on the fan
                // result first does not delay the recommendation request, and the list is rebuilt
                // exactly once with both results.
                bindInitialData(messageDeferred.await(), relationDeferred.await())
            } catch (e: Exception) {
                e.printStackTrace()
                setErrorVisible(true, Exception(e))
            } finally {
                finishLoadingMore()
            }
        }
    }

    override fun onLoadMore() {
        // 首页统一使用顶部“查看更多”，这里只负责结束刷新控件的 loading 态。
        finishLoadingMore()
    }

    override fun canContentLoadMore(): Boolean {
        // 自定义分页触发点在 RecyclerView 滚动监听和 RecommendLoadMore 两处，
        // 不走通用的“滚到底部自动加载”。
        return false
    }

    /**
     * Returns whether any bind or page result has been applied; the flag only ever moves from
     * false to true here.
     */
    override fun isDataValidSinceLastCalled(): Boolean {
        return dataLoaded
    }

    /**
     * A retry from the error view runs a full refresh of both sources.
     */
    override fun onErrorViewClicked() {
        onRefresh()
    }

    /**
     * Called only from checkAutoLoadMore. The job is stored so that bindInitialData can cancel it;
     * errors are passed to ErrorHandler and results to ResultCollector.
     */
    private fun loadNextMessagePage() {
        // 粉丝分页只在滚动时自动触发。
        val nextPageUrl = messageNextPageUrl ?: return
        if (loadingMore) return
        loadingMore = true
        messagePageJob = lifecycleScope.launch {
            messageRemindingFlow(nextPageUrl)
                .catch { ErrorHandler(this@AddFansListV2Activity).handle(it) }
                .collect(ResultCollector(this@AddFansListV2Activity))
            // 请求失败已由 catch 处理，收集结束后释放并发锁，避免底部无法再次触发翻页。
            loadingMore = false
        }
    }

    /**
     * Reached through the adapter's top-load-more callback. Setting collapseHandled makes
     * hasMoreFans true when a cursor exists, so the next downward scroll can start fan paging;
     * expanding does not request anything itself.
     */
    private fun expandCollapsedFans() {
        // 折叠态点“查看更多”只补足首次未展示的粉丝，不会直接读取第二页数据。
        if (collapseHandled) return
        collapseHandled = true
        // The footer is removed first, so the pending fans land directly above header 103 with no
        // footer between them and the header.
        removeCollapseFooter()
        if (pendingFans.isNotEmpty()) {
            insertPendingFans()
        }
    }

    /**
     * Reached through the adapter's recommend-load-more callback. The footer shows LOADING before
     * the request; failures go to RelationRecommendErrorHandler and results to
     * RelationRecommendCollector.
     */
    private fun loadNextRelationPage() {
        // 推荐区底部命中时，把尾部 footer 切到 LOADING，再请求推荐区下一页。
        val nextPageUrl = relationNextPageUrl ?: return
        setFooterState(RelationLoadMoreUiState.LoadMoreState.LOADING)
        lifecycleScope.launch {
            relationRecommendFlow(nextPageUrl)
                .catch { RelationRecommendErrorHandler(this@AddFansListV2Activity).invoke(this, it) }
                .collect(RelationRecommendCollector(this@AddFansListV2Activity))
        }
    }

    /**
     * Example: 4 fan rows plus the 102 footer (size 5), 10 recommendations and a next cursor. The
     * section is inserted from index 5 with 2 + 10 + 1 = 13 rows.
     */
    private fun appendRecommendSection() {
        // 推荐区只追加一次：先插区头，再插首批推荐 item，最后按是否有分页补 footer。
        if (recommendAdded) return
        if (relationRecommendations.isEmpty()) {
            recommendAdded = true
            return
        }

        // Recorded before anything is added, so the insert notification covers exactly the rows
        // this call adds.
        val firstHeaderIndex = items.size
        items.add(AdapterData(103, null))
        items.add(AdapterData(104, null))
        items.addAll(toRelationItems(relationRecommendations))
        if (!relationNextPageUrl.isNullOrEmpty()) {
            items.add(AdapterData(106, relationFooterState))
        }
        recommendAdded = true
        adapter?.notifyItemRangeInserted(firstHeaderIndex, items.size - firstHeaderIndex)
    }

    /**
     * Fans whose content has no user are dropped, so the result can be shorter than the input;
     * callers use the returned size in notifications.
     */
    private fun toMessageItems(messages: List<MessageRemindingBean>?): List<AdapterData<*>> {
        return messages.orEmpty().filter { it.content?.data?.user != null }.map { AdapterData(101, it) }
    }

    /**
     * No filtering, so every recommendation becomes one type 105 row.
     */
    private fun toRelationItems(users: List<RelationRecommendBean>?): List<AdapterData<*>> {
        return users.orEmpty().map { AdapterData(105, it) }
    }

    /**
     * Removes the first type 102 row and does nothing when there is none; each bind adds at most
     * one.
     */
    private fun removeCollapseFooter() {
        // 查看更多只影响“粉丝首批打底”阶段。
        val footerIndex = items.indexOfFirst { it.type == 102 }
        if (footerIndex != -1) {
            items.removeAt(footerIndex)
            adapter?.notifyItemRemoved(footerIndex)
        }
    }

    private fun removeLoadMoreFooter() {
        // 推荐区内部只会保留一个 recommend footer，插入新页前先移除旧 footer。
        val footerIndex = items.indexOfFirst { it.type == 106 }
        if (footerIndex != -1) {
            items.removeAt(footerIndex)
            adapter?.notifyItemRemoved(footerIndex)
        }
    }

    /**
     * Example: [fan, fan, 103, …] gives 2. With no recommendation section it gives items.size, so
     * new fans are appended at the end.
     */
    private fun findFirstHeaderIndex(): Int {
        // 推荐区标题一旦插入，粉丝新增都必须插在它前面。
        val headerIndex = items.indexOfFirst { it.type == 103 }
        return if (headerIndex == -1) items.size else headerIndex
    }

    /**
     * Example: header at index 5 gives 4; header at 0 means no fan rows and gives NO_POSITION; no
     * header gives lastIndex.
     */
    private fun findLastFansPosition(): Int {
        // 滚动加载用“最后一个真实粉丝 item”来估算还剩多少距离，而不是只看最后一个 item。
        if (items.isEmpty()) return RecyclerView.NO_POSITION
        val firstHeaderIndex = items.indexOfFirst { it.type == 103 }
        return when {
            firstHeaderIndex > 0 -> firstHeaderIndex - 1
            firstHeaderIndex == 0 -> RecyclerView.NO_POSITION
            else -> items.lastIndex
        }
    }

    /**
     * Example: last fan at 20 and last visible row at 18 gives 2, which is at or below the
     * threshold, so a page is requested. A visible row already past the fans gives a negative
     * count and also triggers a request.
     */
    private fun checkAutoLoadMore() {
        // 真实粉丝区剩余不超过 2 个时自动追加下一页。
        if (!hasMoreFans() || loadingMore) return
        val lastFansPosition = findLastFansPosition()
        if (lastFansPosition == RecyclerView.NO_POSITION) return
        val remainingCount = lastFansPosition - layoutManager.findLastVisibleItemPosition()
        if (remainingCount <= TOP_AUTO_LOAD_THRESHOLD) {
            loadNextMessagePage()
        }
    }

    /**
     * A folded list never pages by scrolling, even with a cursor, until expandCollapsedFans runs.
     */
    private fun hasMoreFans(): Boolean {
        // 只有“查看更多已经展开完成”后，后续真实数据页才算已经接管整张列表。
        return collapseHandled && !messageNextPageUrl.isNullOrEmpty()
    }

    /**
     * 0 new fans gives 1 and 1 to 3 new fans give 3. Any other value, including more than 3,
     * returns null and leaves the whole first page visible.
     */
    private fun computeCollapseCount(hasMoreFans: Boolean): Int? {
        // 粉丝还有下一页时才折叠，折叠条数取决于新增粉丝数。
        if (!hasMoreFans) return null
        return when (newFansCount) {
            0 -> ZERO_NEW_FANS_COLLAPSE_COUNT
            in 1..3 -> DEFAULT_COLLAPSE_COUNT
            else -> null
        }
    }

    /**
     * The "http" prefix check also matches https. Other paths get the base URL prepended as they
     * are, with no separator added: "/a" becomes HTTP_BASE_URL + "/a".
     */
    internal fun toRequestUrl(url: String): String {
        // 分页地址可能是相对路径，需要补全域名。
        if (url.startsWith("http")) return url
        return ApiConfig.HTTP_BASE_URL + url
    }

    private fun finishLoadingMore() {
        // 自定义分页不依赖原生 load more 收口，这里只负责把下拉刷新动画和状态恢复干净。
        binding.refreshLayout.stopLoadingOrRefresh()
    }

    /**
     * Stores the state even when no footer exists, so the next footer added picks it up. An
     * existing footer gets a new AdapterData instead of being changed in place, and only that row
     * is notified.
     */
    internal fun setFooterState(state: RelationLoadMoreUiState.LoadMoreState) {
        // 推荐区分页复用尾部 footer，只切换它自己的展示状态，不额外插新的 item。
        relationFooterState = RelationLoadMoreUiState(state)
        val footerIndex = items.indexOfFirst { it.type == 106 }
        if (footerIndex != -1) {
            items[footerIndex] = AdapterData(106, relationFooterState)
            adapter?.notifyItemChanged(footerIndex)
        }
    }

    /**
     * The toolbar colour is applied after the base implementation, so it is what the status bar
     * shows.
     */
    override fun setStatusBarTheme(light: Boolean) {
        super.setStatusBarTheme(light)
        ui.setStatusBarColor(resources.getColor(R.color.colorToolbar))
    }

    /**
     * The adapter, the listeners and the scroll hook are all set up before startRefresh, so the
     * first load can bind into a ready list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddFansListV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)
        titleText.setText("新增粉丝")
        layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        val animator = binding.recyclerView.itemAnimator
        // Disabling change animations lets the many notifyItemChanged calls for loading and follow
        // status rebind rows in place.
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }

        binding.refreshLayout.setColorSchemeResources(R.color.refresh_loading_color, R.color.refresh_loading_color, R.color.refresh_loading_color)
        binding.refreshLayout.setProgressViewEndTarget(false, resources.getDimensionPixelSize(R.dimen.refresh_progress_top_offset))
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)
        binding.recyclerView.addItemDecoration(AddFansV2ListDecoration(this))

        adapter = AddFansListV2Adapter()
        binding.recyclerView.adapter = adapter
        adapter?.setData(items)
        adapter?.setOnAddFansItemClickListener(this)
        adapter?.setOnTopLoadMoreListener { expandCollapsedFans() }
        adapter?.setOnRecommendLoadMoreListener { loadNextRelationPage() }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    // 只在向下滚动时检查是否需要继续翻页。
                    checkAutoLoadMore()
                }
            }
        })
        // The first load starts here. The status bar colour is then applied again.
        binding.refreshLayout.startRefresh()
        ui.setStatusBarColor(resources.getColor(R.color.colorToolbar))

        val recyclerView = binding.recyclerView
        // The built-in load-more footer is hidden, because paging here is handled by the scroll
        // listener and the adapter callbacks, and canContentLoadMore returns false.
        recyclerView.footerView.hideLoadMore()
        recyclerView.adapter?.let {
            (it as? WrapperBaseAdapter)?.setFooterVisible(false)
        }
    }

    override fun shouldUseDarkTheme(): Boolean {
        return true
    }

    /**
     * Opens the list for targetUser.id after checking that the position is valid; the same happens
     * for fan rows and recommendation rows.
     */
    override fun onItemClickListener(position: Int, targetUser: CreatorCardBean, recommend: RelationRecommendBean?) {
        if (!items.isValidIndex(position)) return
        AppRouter.openUserList(this, targetUser.id, null)
    }

    /**
     * Sends the click to a handler based on the row's payload type; rows of any other type are
     * ignored.
     */
    override fun onBtnClick(position: Int, status: Int, targetUser: CreatorCardBean) {
        if (!items.isValidIndex(position)) return
        when (items[position].data) {
            is MessageRemindingBean -> onMessageItemAction(position, status, targetUser)
            is RelationRecommendBean -> onRelationItemAction(position, status, targetUser)
        }
    }

    /**
     * Each follow callback finds the row again by identity (===), because inserts or a refresh may
     * have moved or removed it while the request was running. If the row is gone, nothing changes.
     * A HAS_FOLLOWED error sets the same status as a success.
     */
    private fun onMessageItemAction(position: Int, status: Int, user: CreatorCardBean) {
        // 粉丝区按钮：0 关注，1 取消关注，2 回关，3 私信。
        when (status) {
            0 -> {
                val item = items[position].data as? MessageRemindingBean
                item?.setLoading(true)
                adapter?.notifyItemChanged(position)
                StatisticsManager.trackCreatorFollow(user, 1, PAGE_FROM)
                FollowRequests.setFollowCreator(user.id, true, null, null).then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void?> {
                    override fun resolve(data: MagicApiResponse<CreatorCardBean>?): Void? {
                        if (isFinishing) return null
                        // Identity search: after a refresh, the rebuilt list holds different bean
                        // objects, so this returns -1 and the callback stops.
                        val index = items.indexOfFirst { it.data === item }
                        if (index == -1) return null
                        item?.setLoading(false)
                        adapter?.notifyItemChanged(index)
                        if (data != null && data.isSuccess) {
                            // A plain follow from state 0 marks the user as "a_followed_b".
                            item?.getContent()?.getData()?.getUser()?.setUserStatusV2("a_followed_b")
                            adapter?.notifyItemChanged(index)
                        }
                        return null
                    }

                    override fun reject(e: Exception): Void? {
                        if (isFinishing) return null
                        val index = items.indexOfFirst { it.data === item }
                        if (index == -1) return null
                        item?.setLoading(false)
                        adapter?.notifyItemChanged(index)
                        if (e is MagicException) {
                            try {
                                if ("HAS_FOLLOWED" == e.getCode()) {
                                    item?.getContent()?.getData()?.getUser()?.setUserStatusV2("a_followed_b")
                                    adapter?.notifyItemChanged(index)
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                        return null
                    }
                })
            }

            // The row is read again at items[position] when the dialog is confirmed. The unfollow
            // result is handled by MessageRemindingFollowResolver with the position captured here.
            1 -> {
                val dialog = AlertDialog.Builder(this)
                    .setMessage(R.string.un_follow_dialog_message)
                    .setPositiveButton(R.string.un_follow_dialog_positive) { dialog, _ ->
                        val item = items[position].data as? MessageRemindingBean
                        item?.setLoading(true)
                        adapter?.notifyItemChanged(position)
                        StatisticsManager.trackCreatorFollow(user, 0, PAGE_FROM)
                        FollowRequests.setFollowCreator(user.id, false, null, null).then(MessageRemindingFollowResolver(this@AddFansListV2Activity, position))
                    }
                    .setNegativeButton(R.string.un_follow_dialog_negative, null)
                    .create()
                dialog.show()
            }

            2 -> {
                val item = items[position].data as? MessageRemindingBean
                item?.setLoading(true)
                adapter?.notifyItemChanged(position)
                StatisticsManager.trackCreatorFollow(user, 1, PAGE_FROM)
                FollowRequests.setFollowCreator(user.id, true, null, null).then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void?> {
                    override fun resolve(data: MagicApiResponse<CreatorCardBean>?): Void? {
                        if (isFinishing) return null
                        val index = items.indexOfFirst { it.data === item }
                        if (index == -1) return null
                        item?.setLoading(false)
                        adapter?.notifyItemChanged(index)
                        if (data != null && data.isSuccess) {
                            // Following back from state 2 marks the relation as "followed_each".
                            item?.getContent()?.getData()?.getUser()?.setUserStatusV2("followed_each")
                            adapter?.notifyItemChanged(index)
                        }
                        return null
                    }

                    override fun reject(e: Exception): Void? {
                        if (isFinishing) return null
                        val index = items.indexOfFirst { it.data === item }
                        if (index == -1) return null
                        item?.setLoading(false)
                        adapter?.notifyItemChanged(index)
                        if (e is MagicException) {
                            try {
                                if ("HAS_FOLLOWED" == e.getCode()) {
                                    item?.getContent()?.getData()?.getUser()?.setUserStatusV2("followed_each")
                                    adapter?.notifyItemChanged(index)
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                        return null
                    }
                })
            }

            3 -> {
                // Opens a chat with the user's id as a string; the other arguments are passed
                // unchanged.
                ChatLauncher.openChat(ui, user.id.toString(), "私信列表", 102)
            }
        }
    }

    /**
     * Mirrors the fan actions on RelationRecommendBean, using its loading property and
     * setFollow_status_v2. States 1 and 3 both ask for confirmation and unfollow, but hand the
     * result to different resolvers.
     */
    private fun onRelationItemAction(position: Int, status: Int, user: CreatorCardBean) {
        // 推荐区按钮整体收口到“关注 / 取消关注”两种结果。
        when (status) {
            0 -> {
                val item = items[position].data as? RelationRecommendBean
                item?.loading = true
                adapter?.notifyItemChanged(position)
                StatisticsManager.trackCreatorFollow(user, 1, PAGE_FROM)
                FollowRequests.setFollowCreator(user.id, true, null, null).then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void?> {
                    override fun resolve(data: MagicApiResponse<CreatorCardBean>?): Void? {
                        if (isFinishing) return null
                        val index = items.indexOfFirst { it.data === item }
                        if (index == -1) return null
                        item?.loading = false
                        adapter?.notifyItemChanged(index)
                        if (data != null && data.isSuccess) {
                            item?.user?.setFollow_status_v2("a_followed_b")
                            adapter?.notifyItemChanged(index)
                        }
                        return null
                    }

                    override fun reject(e: Exception): Void? {
                        if (isFinishing) return null
                        val index = items.indexOfFirst { it.data === item }
                        if (index == -1) return null
                        item?.loading = false
                        adapter?.notifyItemChanged(index)
                        if (e is MagicException) {
                            try {
                                if ("HAS_FOLLOWED" == e.getCode()) {
                                    item?.user?.setFollow_status_v2("a_followed_b")
                                    adapter?.notifyItemChanged(index)
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                        return null
                    }
                })
            }

            1 -> {
                val dialog = AlertDialog.Builder(this)
                    .setMessage(R.string.un_follow_dialog_message)
                    .setPositiveButton(R.string.un_follow_dialog_positive) { dialog, _ ->
                        val item = items[position].data as? RelationRecommendBean
                        item?.loading = true
                        adapter?.notifyItemChanged(position)
                        StatisticsManager.trackCreatorFollow(user, 0, PAGE_FROM)
                        FollowRequests.setFollowCreator(user.id, false, null, null).then(RelationNoRelationResolver(this@AddFansListV2Activity, position))
                    }
                    .setNegativeButton(R.string.un_follow_dialog_negative, null)
                    .create()
                dialog.show()
            }

            // Following back from state 2 sets "followed_each", both on success and on a
            // HAS_FOLLOWED error.
            2 -> {
                val item = items[position].data as? RelationRecommendBean
                item?.loading = true
                adapter?.notifyItemChanged(position)
                StatisticsManager.trackCreatorFollow(user, 1, PAGE_FROM)
                FollowRequests.setFollowCreator(user.id, true, null, null).then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void?> {
                    override fun resolve(data: MagicApiResponse<CreatorCardBean>?): Void? {
                        if (isFinishing) return null
                        val index = items.indexOfFirst { it.data === item }
                        if (index == -1) return null
                        item?.loading = false
                        adapter?.notifyItemChanged(index)
                        if (data != null && data.isSuccess) {
                            item?.user?.setFollow_status_v2("followed_each")
                            adapter?.notifyItemChanged(index)
                        }
                        return null
                    }

                    override fun reject(e: Exception): Void? {
                        if (isFinishing) return null
                        val index = items.indexOfFirst { it.data === item }
                        if (index == -1) return null
                        item?.loading = false
                        adapter?.notifyItemChanged(index)
                        if (e is MagicException) {
                            try {
                                if ("HAS_FOLLOWED" == e.getCode()) {
                                    item?.user?.setFollow_status_v2("followed_each")
                                    adapter?.notifyItemChanged(index)
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                        return null
                    }
                })
            }

            // Same confirmation as state 1, but the result goes to RelationFollowedResolver.
            3 -> {
                val dialog = AlertDialog.Builder(this)
                    .setMessage(R.string.un_follow_dialog_message)
                    .setPositiveButton(R.string.un_follow_dialog_positive) { dialog, _ ->
                        val item = items[position].data as? RelationRecommendBean
                        item?.loading = true
                        adapter?.notifyItemChanged(position)
                        StatisticsManager.trackCreatorFollow(user, 0, PAGE_FROM)
                        FollowRequests.setFollowCreator(user.id, false, null, null).then(RelationFollowedResolver(this@AddFansListV2Activity, position))
                    }
                    .setNegativeButton(R.string.un_follow_dialog_negative, null)
                    .create()
                dialog.show()
            }
        }
    }

    /**
     * channelFlow is cold, so FetchFansProducer runs once for each collect and does nothing until
     * loadNextMessagePage collects it.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun messageRemindingFlow(nextPageUrl: String): Flow<MessageRemindingResult> = channelFlow<MessageRemindingResult?> {
        with(FetchFansProducer(nextPageUrl, this@AddFansListV2Activity)) { fetch() }
    } as Flow<MessageRemindingResult>

    /**
     * Cold in the same way; FetchRecommendProducer runs when loadNextRelationPage collects it.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun relationRecommendFlow(nextPageUrl: String): Flow<RelationRecommendResult> = channelFlow<RelationRecommendResult?> {
        with(FetchRecommendProducer(nextPageUrl, this@AddFansListV2Activity)) { fetch() }
    } as Flow<RelationRecommendResult>

    /**
     * Writes follow statuses from the batch response onto the fan beans in place. Entries with a
     * null or 0 user_id, or a null status, are skipped; for duplicate ids, associate keeps the
     * last one. Nothing is notified here, so rows already on screen show the change only after
     * they are bound again.
     */
    internal fun applyUserStatuses(
        messageResponse: MessageRemindingResult?,
        multiUserStatusBean: MultiUserStausBean?,
    ) {
        // 列表接口只负责“谁出现在首页”，最终按钮状态还要以批量拉取的 follow_status 回填结果为准。
        val fans = messageResponse?.getList().orEmpty()
        if (fans.isEmpty()) return
        val statusMap = multiUserStatusBean?.list_v2
            ?.filterNotNull()
            ?.filter { it.user_id != null && it.user_id != 0L && it.follow_status != null }
            ?.associate { it.user_id to it.follow_status }
            .orEmpty()
        // When there is no usable status, the fans keep the statuses that came with the list.
        if (statusMap.isEmpty()) return
        for (item in fans) {
            val followUser = item.content?.data?.user ?: continue
            // A fan missing from the map keeps its current status.
            val status = statusMap[followUser.id] ?: continue
            followUser.setUserStatusV2(status)
        }
    }

    /**
     * TOP_AUTO_LOAD_THRESHOLD is compared in checkAutoLoadMore; the two collapse counts are
     * returned by computeCollapseCount.
     */
    companion object {
        // 自定义分页在还剩不超过 2 条真实粉丝时触发下一页请求。
        private const val TOP_AUTO_LOAD_THRESHOLD = 2

        // 没有新增粉丝时仍保留 1 条预览。
        private const val ZERO_NEW_FANS_COLLAPSE_COUNT = 1

        // 新增粉丝在 1~3 个时固定只先展开 3 条。
        private const val DEFAULT_COLLAPSE_COUNT = 3

        private const val TAG = "AddFansListV2"

        /**
         * Passed as the page source to every trackCreatorFollow call in this class.
         */
        const val PAGE_FROM = "新增粉丝"
    }
}
