/*
 * Shows the creators who visited the signed-in user's page, with all and yesterday filter tabs,
 * visit counts and a trend line. loadData sends a records request and a stats request in parallel
 * through Promise.all, and renderResult runs only after both lockers settle. A records error with
 * status 1067 still resolves, but flagged blurred, and that flag switches the screen to the blur
 * layout and blurred row types. The activity owns the items list and hands it to every adapter it
 * builds, while nextPageUrl links a full load to the paging that onLoadMore appends. Row clicks go
 * through VisitorRecordItemListener, which sends blurred rows to the access check instead of the
 * creator's page.
 */
package com.bralalix.newstudios.userinfo.visit

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import clicktrack.ClickTracker
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.FetchUserInfo
import com.ns.module.common.bean.VisitPrivateUserBean
import com.ns.module.common.bean.VisitStatsBean
import com.ns.module.common.bean.VisitStatsServerResult
import com.ns.module.common.bean.VisitorRecordsResult
import com.ns.module.common.bean.VisitorRecordsServerResult
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import com.ns.module.common.utils.FollowRequests
import com.ns.module.common.utils.VipBusinessCheckUtil
import com.ns.module.common.utils.YongPrefs
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityVisitorRecordsLayoutBinding
import com.bralalix.newstudios.main.message.ChatLauncher
import com.bralalix.newstudios.util.AppRouter
import com.bralalix.newstudios.yong.YongActivity
import me.galterix.utils.async.Promise
import me.galterix.utils.async.resolver.DirectResolver

/**
 * Acts as both the loading listener and the more-content checker for its own refresh layout, so
 * pull-to-refresh, paging and the "can load more" query all come back into this class.
 */
class VisitorRecordsActivity : BaseMagicActivity(), MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {
    /**
     * These strings are sent unchanged as the "type" parameter of the records request and are
     * compared against selectedFilter when deciding the private-visitor row.
     */
    companion object {
        const val ALL_FILTER = "all"
        const val YESTERDAY_FILTER = "yesterday"
    }

    private lateinit var binding: ActivityVisitorRecordsLayoutBinding
    private var recordsAdapter: VisitorRecordsAdapter? = null
    /**
     * Holds an absolute URL with the base already prefixed, or null when there is no further page;
     * canContentLoadMore and onLoadMore both read it.
     */
    private var nextPageUrl: String? = null
    /**
     * Becomes true after the first successful load, so later reloads such as a filter switch or
     * refresh skip the full loading view and rely on the refresh layout's own indicator.
     */
    private var dataLoaded = false
    /**
     * One list shared with every adapter built in renderResult; it is cleared and refilled on a
     * full load and appended to on paging, so adapter notifications must follow each change.
     */
    private val items: MutableList<AdapterData<*>> = ArrayList<AdapterData<*>>()
    private var selectedFilter = ALL_FILTER
    /**
     * Kept as a Lazy so the listener is created once and reused by every adapter instance rather
     * than rebuilt per load.
     */
    private val itemListenerLazy = lazy { VisitorRecordItemListener(this) }
    private val itemListener: VisitorRecordItemListener by itemListenerLazy

    override fun shouldUseDarkTheme(): Boolean {
        return true
    }

    /**
     * Retries the whole two-request load, not just the failed request.
     */
    override fun onErrorViewClicked() {
        loadData()
    }

    override fun setStatusBarTheme(lightTheme: Boolean) {
        super.setStatusBarTheme(lightTheme)
        ui.setStatusBarColor(ContextCompat.getColor(this, R.color.colorToolbar))
    }

    /**
     * Returns false once the server stops sending next_page_url, because setNextPageUrl stores
     * null for a missing or empty value.
     */
    override fun canContentLoadMore(): Boolean {
        return !nextPageUrl.isNullOrEmpty()
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVisitorRecordsLayoutBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.getRoot())
        // The root is filtered right after setContentView and before ui.bindView, so every view
        // inflated from the binding gets the same treatment.
        applyMonochromeFilter(binding.getRoot())
        ui.bindView(true)

        titleText.text = "来访创作人"

        rightText.isVisible = true
        rightText.text = "我看过谁"
        rightText.setTextColor(getColor(R.color.grey800))
        rightText.setOnClickListener { view ->
            ClickTracker.trackViewClick(view)
            startActivity(Intent(this, MyVisitorRecordsActivity::class.java))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        findViewById<TextView>(R.id.empty_text).text = "最近没有创作人访问你的主页哦"

        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setLayoutManager(layoutManager)
        binding.recyclerView.addItemDecoration(VisitorRecordListDecoration(this))
        binding.refreshLayout.setOnLoadingListener(this)
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setColorSchemeResources(
            R.color.refresh_loading_color,
            R.color.refresh_loading_color,
            R.color.refresh_loading_color
        )

        binding.filterAllTitleTip.setOnClickListener { view ->
            ClickTracker.trackViewClick(view)
            showToast("统计2025年2月12日后最近1年的访客信息")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // The blurred "all" tip just replays the normal tip's click, so both show the same toast.
        binding.filterBlurAllTitleTip.setOnClickListener { view ->
            ClickTracker.trackViewClick(view)
            binding.filterAllTitleTip.performClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        binding.filterAllLayout.setOnClickListener { view ->
            ClickTracker.trackViewClick(view)
            selectFilter(ALL_FILTER)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        binding.filterYesterdayLayout.setOnClickListener { view ->
            ClickTracker.trackViewClick(view)
            selectFilter(YESTERDAY_FILTER)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // In the blur layout the filter tabs do not switch filters; they route to the record
        // access check instead.
        binding.filterBlurAllLayout.setOnClickListener { view ->
            ClickTracker.trackViewClick(view)
            checkRecordAccess()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        binding.filterBlurYesterdayLayout.setOnClickListener { view ->
            ClickTracker.trackViewClick(view)
            checkRecordAccess()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // The blurred private-visit tab runs a different check from the two filter tabs, with its
        // own business key.
        binding.filterBlurBlurTab.setOnClickListener { view ->
            ClickTracker.trackViewClick(view)
            checkPrivateVisit()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        binding.blurTip.setOnClickListener { view ->
            ClickTracker.trackViewClick(view)
            showToast("来访创作人已开启隐身访问，暂时无法看到他的信息哦")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // Reuses blurTip's handler so both tips show the same message.
        binding.blurBlurTip.setOnClickListener { view ->
            ClickTracker.trackViewClick(view)
            binding.blurTip.performClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // Sets the startup state to match selectedFilter = ALL_FILTER: the all tab is disabled
        // because it is already chosen, and only the yesterday tab can be tapped.
        binding.filterBlurYesterdayLayout.setSelected(false)
        binding.filterBlurAllLayout.setSelected(true)
        binding.filterYesterdayLayout.setEnabled(true)
        binding.filterAllLayout.setEnabled(false)
        selectedFilter = ALL_FILTER
        loadData()
    }

    /** A filter tab tapped: the other tab becomes tappable and the list loads for filter. */
    private fun selectFilter(filter: String) {
        // Each tab is disabled exactly when it is the current filter. For example, filter =
        // "yesterday" enables the all tab and disables the yesterday tab, so tapping the active
        // tab does not fire a reload.
        binding.filterAllLayout.setEnabled(filter != ALL_FILTER)
        binding.filterYesterdayLayout.setEnabled(filter != YESTERDAY_FILTER)
        selectedFilter = filter
        loadData()
    }

    /**
     * When YongPrefs reports the flag set, this opens YongActivity and returns early; otherwise it
     * hands off to the VIP check.
     */
    private fun checkRecordAccess() {
        if (YongPrefs.isYongEnabled()) {
            startActivity(Intent(this, YongActivity::class.java))
            return
        }
        // The callback is empty, so nothing on this screen reloads after the check; the user must
        // refresh to see any change.
        VipBusinessCheckUtil.requestVipCheckWithServerBean(
            this,
            null,
            "visit_personal_home_record",
            "访客记录"
        ) { _, _ -> }
    }

    /**
     * Same flow as checkRecordAccess but with the private-visit business key and label.
     */
    private fun checkPrivateVisit() {
        if (YongPrefs.isYongEnabled()) {
            startActivity(Intent(this, YongActivity::class.java))
            return
        }
        VipBusinessCheckUtil.requestVipCheckWithServerBean(
            this,
            null,
            "private_visit_personal_home",
            "隐身访问他人主页"
        ) { _, _ -> }
    }

    private fun setNextPageUrl(nextPageUrl: String?) {
        // Prefixes the server's relative path. For example, a next_page_url of "/x?page=2" becomes
        // HTTP_BASE_URL + "/x?page=2", while null or "" clears paging.
        this.nextPageUrl = if (!nextPageUrl.isNullOrEmpty()) ApiConfig.HTTP_BASE_URL + nextPageUrl else null
    }

    /**
     * Both requests use the current selectedFilter and state, and the result always goes through
     * renderResult with init = true, which rebuilds the list from scratch.
     */
    private fun loadData() {
        setErrorVisible(false, null)
        setEmptyVisible(false)
        // The full-screen loading view appears only before the first success; afterwards the old
        // list stays visible while reloading.
        if (!dataLoaded) {
            setLoadingVisible(true)
        }
        // Promise.all waits for both lockers; if either rejects, reject runs instead of resolve,
        // so neither stats nor records are shown alone.
        Promise.all(
            listOf(
                Promise.make<Any?>(Promise.DirectFunction<Any?> { locker -> requestRecords(locker) }),
                Promise.make<Any?>(Promise.DirectFunction<Any?> { locker -> requestStats(locker) }),
            )
        )
            .then(
                object : DirectResolver<Array<Any?>, Any> {
                    override fun resolve(responseList: Array<Any?>): Any {
                        onLoadSucceeded(responseList)
                        return Unit
                    }

                    override fun reject(e: Exception?): Any {
                        onLoadFailed(e)
                        return Unit
                    }

                    private fun onLoadFailed(e: Exception?) {
                        e?.printStackTrace()
                        // A load can finish after the user leaves; the isFinishing check keeps an
                        // error view and toast off a closing activity.
                        if (isFinishing) {
                            return
                        }
                        setLoadingVisible(false)
                        binding.refreshLayout.stopLoadingOrRefresh()
                        setErrorVisible(true, e)
                        showToast(HttpErrors.getErrorMessage(e))
                    }

                    // The code reads index 0 as the records wrapper and index 1 as the stats
                    // wrapper, matching the order of the two promises handed to Promise.all.
                    private fun onLoadSucceeded(responseList: Array<Any?>) {
                        if (isFinishing) {
                            return
                        }
                        binding.refreshLayout.stopLoadingOrRefresh()
                        setLoadingVisible(false)
                        dataLoaded = true
                        // Any other array size, or a wrong type at either index, ends in the error
                        // view rather than a partial render.
                        if (responseList.size == 2) {
                            val recordsWrapper = responseList[0] as? VisitorRecordsWrapper
                            val statsWrapper = responseList[1] as? VisitorStatsWrapper
                            if (statsWrapper == null || recordsWrapper == null) {
                                setErrorVisible(true, IllegalStateException("数据异常"))
                                return
                            }

                            renderResult(
                                recordsWrapper,
                                statsWrapper,
                                true
                            )
                        } else {
                            setErrorVisible(true, IllegalStateException("数据异常"))
                        }
                    }
                }
            )
    }

    /**
     * Resolves the locker with a records wrapper on success, or hands errors to onRecordsError,
     * which may still resolve it.
     */
    private fun requestRecords(locker: Promise.Locker<Any?>) {
        MagicApiRequest.builder<VisitorRecordsResult?>(VisitorRecordsResult::class.java)
            .url(ApiConfig.USER_VISIT_RECORDS)
            .param("type", selectedFilter)
            .setResponseListener { response ->
                onRecordsResponse(
                    locker,
                    response
                )
            }
            .setErrorListener { e -> onRecordsError(locker, e) }
            .send()
    }

    private fun onRecordsResponse(
        locker: Promise.Locker<Any?>,
        response: MagicApiResponse<VisitorRecordsResult?>?
    ) {
        // A normal response is never blurred; the data may be null, and renderResult then treats
        // the list as empty.
        locker.resolve(VisitorRecordsWrapper(response?.data, false))
    }

    /**
     * Turns a failed request into a resolution when the error body carries status 1067, so the
     * screen still renders, but blurred.
     */
    private fun onRecordsError(locker: Promise.Locker<Any?>, e: VolleyError) {
        e.printStackTrace()
        // Only this exception type is parsed, so other failures such as timeouts reject straight
        // away.
        if (e is MagicException) {
            try {
                val jsonString =
                    MagicApiResponse.parseContent(e.getNetworkResponse())
                // Parsing the error body can throw on malformed JSON; the catch below rejects with
                // the original network error, not the parse error.
                val result = Gson().fromJson(jsonString, VisitorRecordsServerResult::class.java)
                // status 1067 still carries the records, shown blurred
                if (result.status == 1067) {
                    locker.resolve(VisitorRecordsWrapper(result.data, true))
                } else {
                    locker.reject(e)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                locker.reject(e)
            }
        } else {
            locker.reject(e)
        }
    }

    /**
     * Unlike the records request, this call sends no filter parameter, so the counts do not depend
     * on the selected tab.
     */
    private fun requestStats(locker: Promise.Locker<Any?>) {
        MagicApiRequest.builder<VisitStatsBean>(VisitStatsBean::class.java)
            .url(ApiConfig.USER_VISIT_STAT)
            .setResponseListener { response -> onStatsResponse(locker, response) }
            .setErrorListener { e -> onStatsError(locker, e) }
            .send()
    }

    private fun onStatsResponse(
        locker: Promise.Locker<Any?>,
        response: MagicApiResponse<VisitStatsBean>
    ) {
        val bean = response.data
        locker.resolve(VisitorStatsWrapper(bean, false))
    }

    private fun onStatsError(locker: Promise.Locker<Any?>, e: VolleyError) {
        e.printStackTrace()
        if (e is MagicException) {
            try {
                val jsonString =
                    MagicApiResponse.parseContent(e.getNetworkResponse())
                val result = Gson().fromJson(jsonString, VisitStatsServerResult::class.java)
                // status 1067 still carries the stats
                if (result.status == 1067) {
                    val bean = result.data
                    // Status 1067 here still yields an unblurred stats wrapper; the blur decision
                    // in renderResult comes only from the records wrapper.
                    locker.resolve(VisitorStatsWrapper(bean, false))
                } else {
                    locker.reject(e)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                locker.reject(e)
            }
        } else {
            locker.reject(e)
        }
    }

    /**
     * Builds the rows for a full load (init = true) or appends a page (init = false); on a page,
     * statsWrapper is null and only records matter.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun renderResult(
        recordsWrapper: VisitorRecordsWrapper?,
        statsWrapper: VisitorStatsWrapper?,
        init: Boolean
    ) {
        val recordsResult = recordsWrapper?.getRecordsResult()
        // Runs before either branch so paging state is refreshed on every full load and every
        // appended page.
        setNextPageUrl(recordsResult?.next_page_url)
        if (init) {
            // The blur flag picks which of the two filter layouts is visible; one is hidden and
            // the other shown in each branch.
            if (recordsWrapper?.isBlur() == true) {
                binding.filterLayout.visibility = View.GONE
                binding.filterBlurLayout.visibility = View.VISIBLE
                binding.trendBlurLayout.visibility = View.VISIBLE
                binding.trendBlurIcon.visibility = View.VISIBLE
                val record = statsWrapper?.getStatsNonNull()
                val privateUser = record?.private_user
                val privateEntry = privateUser != null
                // toList copies the server list, so later changes to items do not touch the result
                // object.
                val list = recordsResult?.list?.toList()
                // Empty happens only when there are no records and no private user, so a lone
                // private user still produces a list.
                if (list.isNullOrEmpty() && privateEntry == false) {
                    setEmptyVisible(true)
                    items.clear()
                    recordsAdapter?.notifyDataSetChanged()
                } else {
                    // The old rows are cleared and the current adapter told before the new adapter
                    // replaces it.
                    if (items.isNotEmpty()) {
                        items.clear()
                        recordsAdapter?.notifyDataSetChanged()
                    }
                    val mergedItems = mutableListOf<AdapterData<*>>()
                    // The first record gets row type 1 and the rest type 4; a later page in this
                    // state is still appended as type 1 by the paging branch.
                    if (!list.isNullOrEmpty()) {
                        mergedItems.addAll(
                            list.mapIndexed { index, item ->
                                if (index == 0) {
                                    AdapterData(1, item)
                                } else {
                                    AdapterData(4, item)
                                }
                            })
                    }
                    // The private-visitor row goes second. With records [a, b, c] the list becomes
                    // [a, private, b, c]; with one or no record it is appended, giving [a,
                    // private] or [private].
                    if (privateEntry) {
                        privateUser?.selectedFilter = selectedFilter
                        if (mergedItems.size <= 1) {
                            mergedItems.add(AdapterData(5, privateUser))
                        } else {
                            mergedItems.add(1, AdapterData(5, privateUser))
                        }
                    }

                    items.addAll(mergedItems)
                    // A trailing row of type 6 with an empty payload is added only in the blurred
                    // layout.
                    items.add(
                        AdapterData(
                            6,
                            ""
                        )
                    )
                    // A new adapter is made on each full load and bound to the same items list and
                    // shared listener.
                    recordsAdapter = VisitorRecordsAdapter().apply {
                        setItemClickListener(itemListener)
                        setData(items)
                    }
                    binding.refreshLayout.setAdapter(recordsAdapter)
                }
            } else {
                binding.filterLayout.visibility = View.VISIBLE
                binding.filterBlurLayout.visibility = View.GONE
                val stats = statsWrapper?.getStatsNonNull()
                // Missing stats show as 0 instead of an empty label.
                binding.filterAll.text = "${stats?.total_visited_pv ?: 0L}"
                binding.filterYesterday.text = "${stats?.yesterday_visited_pv ?: 0L}"
                binding.filterBlur.text = "${stats?.total_visited_private_pv ?: 0L}"

                val yesterdayPvUp = stats?.yesterday_visited_pv_up
                val totalVisitedPrivateUv =
                    stats?.total_visited_private_uv
                val yesterdayVisitedPrivateUv =
                    stats?.yesterday_visited_private_uv

                // The trend row appears only for a non-empty string and is hidden otherwise; its
                // icon is only ever made visible here.
                if (!yesterdayPvUp.isNullOrEmpty()) {
                    binding.trendLayout.visibility = View.VISIBLE
                    binding.trendIcon.visibility = View.VISIBLE
                    binding.trendText.text = yesterdayPvUp
                } else {
                    binding.trendLayout.visibility = View.GONE
                }

                // In the normal layout the private row also needs a private count for the selected
                // filter. A null count keeps it, while exactly 0 drops it. For example, with
                // ALL_FILTER and total_visited_private_uv = 0, there is no private row even if
                // private_user is present.
                val privateUser = statsWrapper?.getStatsNonNull()?.private_user
                var privateEntry = privateUser != null
                if (privateEntry) {
                    privateEntry = if (selectedFilter == ALL_FILTER) {
                        totalVisitedPrivateUv == null || totalVisitedPrivateUv != 0L
                    } else {
                        yesterdayVisitedPrivateUv == null || yesterdayVisitedPrivateUv != 0L
                    }
                }

                val list = recordsResult?.list?.toList()
                // With no records and no private row the empty text shows and the old filter's
                // rows are removed.
                if ((list.isNullOrEmpty() && privateEntry == false)) {
                    setEmptyVisible(true)
                    // The rows of the earlier filter go with it.
                    items.clear()
                    recordsAdapter?.notifyDataSetChanged()
                } else {
                    if (items.isNotEmpty()) {
                        items.clear()
                        recordsAdapter?.notifyDataSetChanged()
                    }
                    // Every record here gets row type 1, and the private row uses type 2 rather
                    // than the blurred type 5.
                    val mergedItems = mutableListOf<AdapterData<*>>()
                    if (!list.isNullOrEmpty()) {
                        mergedItems.addAll(
                            list.map {
                                AdapterData(1, it)
                            })
                    }
                    if (privateEntry) {
                        privateUser?.selectedFilter = selectedFilter
                        // Same placement as in the blurred branch: second when there are two or
                        // more records, otherwise last.
                        if (mergedItems.size <= 1) {
                            mergedItems.add(AdapterData(2, privateUser))
                        } else {
                            mergedItems.add(1, AdapterData(2, privateUser))
                        }
                    }

                    items.addAll(mergedItems)
                    recordsAdapter = VisitorRecordsAdapter().apply {
                        setItemClickListener(itemListener)
                        setData(items)
                    }
                    binding.refreshLayout.setAdapter(recordsAdapter)
                }
            }
        } else {
            // Paging branch: only records are appended, and no private or trailing row is added.
            val list = recordsResult?.list?.toList()
            if (!list.isNullOrEmpty()) {
                // The insert starts at the old size. For example, with 10 rows and 5 new ones,
                // notifyItemRangeInserted(10, 5) runs, avoiding a full rebind.
                val positionStart = items.size
                val mergedItems = mutableListOf<AdapterData<*>>()
                mergedItems.addAll(list.map {
                    AdapterData(1, it)
                })

                items.addAll(mergedItems)
                recordsAdapter?.notifyItemRangeInserted(positionStart, mergedItems.size)
            }
        }
    }

    /**
     * Holds the activity directly and calls its private checks; every action takes the
     * access-check path when the row is blurred.
     */
    class VisitorRecordItemListener(private val activity: VisitorRecordsActivity) :
        VisitorRecordsAdapter.OnVisitorRecordItemClickListener {
        override fun onBlurVipClick() {
            activity.checkRecordAccess()
        }

        /**
         * A blurred creator row opens the access check instead of the creator's user list.
         */
        override fun onCreatorItemClick(
            creator: FetchUserInfo,
            blur: Boolean
        ) {
            if (blur) {
                activity.checkRecordAccess()
            } else {
                AppRouter.openUserList(activity, creator.id, null)
            }
        }

        /**
         * Builds a two-item dialog: index 0 opens chat, and index 1 follows or unfollows based on
         * the current follow_status.
         */
        override fun onCreatorMoreClick(
            creator: FetchUserInfo,
            blur: Boolean
        ) {
            // Any follow_status other than 0 counts as followed, and a null status counts as not
            // followed.
            val followed = (creator.user_status?.follow_status ?: 0) != 0
            val items = arrayOf(
                "联系合作",
                if (followed) "取消关注" else "关注"
            )

            val dialog = AlertDialog.Builder(activity)
                .setItems(items) { dialog, which ->
                    ClickTracker.trackDialogClick(dialog, which)
                    // For a blurred row, both dialog items lead to the access check, and no chat
                    // or follow request is sent.
                    if (blur) {
                        activity.checkRecordAccess()
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                        return@setItems
                    }
                    if (0 == which) {
                        ChatLauncher.openChat(activity.ui, creator.id.toString(), null, -1)
                    } else {
                        // Sends the opposite of the current state: followed becomes an unfollow
                        // request, and not followed becomes a follow request.
                        FollowRequests.setFollowCreator(
                            creator.id,
                            !followed,
                            null,
                            null
                        )
                            .then(
                                object :
                                    DirectResolver<MagicApiResponse<CreatorCardBean?>?, Boolean?> {
                                    override fun resolve(response: MagicApiResponse<CreatorCardBean?>?): Boolean {
                                        if (activity.isFinishing) {
                                            return false
                                        }
                                        val userStatus = creator.user_status
                                        // Only the in-memory creator is updated; the adapter is
                                        // not notified, so the next dialog reads the new state
                                        // while the row's bound view is not redrawn here.
                                        userStatus?.follow_status = (if (!followed) 1 else 0)
                                        activity.showToast(if (!followed) "关注成功" else "已取消")
                                        return true
                                    }

                                    // Failures show the mapped error message, and follow_status
                                    // keeps its old value.
                                    override fun reject(e: Exception?): Boolean {
                                        if (activity.isFinishing) {
                                            return false
                                        }
                                        activity.showToast(
                                            HttpErrors.getErrorMessage(
                                                e
                                            )
                                        )

                                        return true
                                    }
                                })
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                }
                .create()
            dialog.show()
        }

        /**
         * A blurred private row runs the private-visit check; otherwise it shows the private-mode
         * dialog with request code 11.
         */
        override fun onPrivateDetailClick(
            creator: VisitPrivateUserBean,
            blur: Boolean
        ) {
            if (blur) {
                activity.checkPrivateVisit()
            } else {
                VisitorRecordPrivateModeDialog().showForResult(activity, 11, false)
            }
        }
    }

    override fun onLoadMore() {
        // If nextPageUrl is null the function returns before sending, so a page is requested only
        // after a full load supplied a next URL.
        MagicApiRequest.builder<VisitorRecordsResult?>(VisitorRecordsResult::class.java)
            .url(nextPageUrl ?: return)
            .setResponseListener { response -> onLoadMoreResponse(response) }
            .setErrorListener { throwable -> onLoadMoreError(throwable) }
            .send()
    }

    /**
     * Wraps the page as unblurred and renders with init = false, which appends rows and updates
     * nextPageUrl.
     */
    private fun onLoadMoreResponse(response: MagicApiResponse<VisitorRecordsResult?>) {
        if (isFinishing) {
            return
        }
        // The loader stops here and on the error path below, which also shows a toast.
        binding.refreshLayout.stopLoadingOrRefresh()
        renderResult(VisitorRecordsWrapper(response.data, false), null, false)
    }

    /**
     * A failed page leaves nextPageUrl unchanged, so the next load-more retries the same URL.
     */
    private fun onLoadMoreError(e: VolleyError) {
        e.printStackTrace()
        if (isFinishing) {
            return
        }
        binding.refreshLayout.stopLoadingOrRefresh()
        showToast(HttpErrors.getErrorMessage(e))
    }

    override fun onRefresh() {
        // Paging is cleared before the full reload; loadData sets it again from the new first
        // page.
        nextPageUrl = null
        loadData()
    }

    /**
     * Pairs a records result, which may be null, with the blur flag set when the 1067 error path
     * produced it.
     */
    private data class VisitorRecordsWrapper(
        private val visitorRecords: VisitorRecordsResult?,
        private val blur: Boolean
    ) {
        fun getRecordsResult(): VisitorRecordsResult? {
            return visitorRecords
        }

        fun isBlur(): Boolean {
            return blur
        }

    }

    /**
     * Holds a non-null stats bean with a blur flag; in the shown code the flag is always passed as
     * false and never read.
     */
    private data class VisitorStatsWrapper(private val visitorsStat: VisitStatsBean, private val blur: Boolean) {
        fun getStatsNonNull(): VisitStatsBean {
            return visitorsStat
        }

        fun isBlur(): Boolean {
            return blur
        }

    }
}
