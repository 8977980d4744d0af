/*
 * Drives a discovery screen with a collapsing search header, a rank list, a banner carousel, a
 * horizontal row of entry buttons and a tabbed pager. Entering the tab through onTabEnter records
 * whether this is the first visit of the day. It then loads the rank list through SearchRankLoader
 * and the top data through three parallel API calls. Each load is guarded by a generation counter,
 * so responses for an older request or a destroyed view are dropped. A refresh starts all loads
 * under one SectionTracker generation and stops the spinner once the sections report back. An
 * AppBar offset listener derives the status bar tint, header colours and debounced scroll-state
 * events from the collapse distance, while main-thread handlers rotate the search hint and reapply
 * the tint.
 */
package com.bralalix.newstudios.main.discovery.v2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.adapter.BaseViewHolder
import com.ns.module.common.ai.NSAIChatLauncher
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.base.IRefreshTab
import com.ns.module.common.bean.BannerBean
import com.ns.module.common.bean.BrandListResult
import com.ns.module.common.bean.CategoryBean
import com.ns.module.common.bean.DiscoveryListResult
import com.ns.module.common.bean.FunctionBean
import com.ns.module.common.bean.SearchShadingBean
import com.ns.module.common.databinding.FragmentDiscovery2Binding
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.TouchScaleHelper
import com.ns.module.common.play.ArticlePlaylistSource
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.DeepLinkUtils as SchemeUtil
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.utils.StatusBarHeightHelper
import com.ns.module.common.views.AppBarStateListener
import com.ns.module.common.views.BadgeHelper
import com.ns.module.common.views.NSCustomNameView
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.basiclib.Logger2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.form.ArticleFormMapper
import com.bralalix.newstudios.main.discovery.DiscoveryAdapter
import com.bralalix.newstudios.main.discovery.DiscoveryBannerItemHolder
import com.bralalix.newstudios.main.UploadButtonHelper
import com.bralalix.newstudios.media.EmptyMediaPickFetchListener
import com.bralalix.newstudios.media.MediaPickerImpl
import com.bralalix.newstudios.media.PickVideoData
import com.bralalix.newstudios.search.SearchShadingCache
import com.bralalix.newstudios.search.filter.SearchFilterStore
import com.bralalix.newstudios.transport.upload.dispatch.UploadControlImpl
import com.bralalix.newstudios.userinfo.UserInfoPagerAdapter
import com.bralalix.newstudios.util.AppRouter
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener

import app.events.LiveEvents
import app.events.ScrollStateData
import app.stats.LoginRouter
import app.route.ActionRouter
import app.route.VideoDetailLauncher
import app.theme.ThemeSettings

import kotlin.math.roundToInt

import me.galterix.utils.async.Promise
import me.galterix.utils.async.resolver.DirectResolver
import me.galterix.utils.async.resolver.PromiseDeferred

import kotlinx.coroutines.launch
import com.ns.module.common.utils.RequestCodes

/**
 * 发现页 v2
 * 顶部 AppBar：搜索输入框 + 背景色渐变
 * 固定区：Rank 排行榜
 * 下方区：横向 RecyclerView（Discovery2Adapter 包装 recommended_position）
 */
class Discovery2Fragment : BaseMagicFragment(), SwipeRefreshLayout.OnRefreshListener, IRefreshTab {

    /**
     * Inflated in onCreate rather than onCreateView, so every view access below assumes onCreate
     * has already run.
     */
    private lateinit var binding: FragmentDiscovery2Binding

    /**
     * Bumped by each loadRank call and in onDestroyView; a rank result whose captured value no
     * longer matches is ignored.
     */
    private var requestGeneration = 0
    /**
     * Plays the same role for loadTop: only the newest top-data response, on a live view, is
     * applied.
     */
    private var viewGeneration = 0
    /**
     * Set by onTabEnter and cleared on hide and in onDestroyView, so entry work runs once per
     * visible period; onPause leaves it set, so a plain pause and resume does not reload.
     */
    private var tabEntered = false
    /**
     * The elapsedRealtime of the latest entry; it appears in log lines and tells a pre-draw
     * listener whether it still belongs to the current entry.
     */
    private var enteredAtMs = 0L
    /**
     * Becomes true once the rank list is first drawn after an entry, so rank_display_ready is
     * logged only once per entry.
     */
    private var rankReady = false
    /**
     * True when the stored last_day differs from today's formatted date; it is passed to the rank
     * loader and to the banner index draw.
     */
    private var firstEntryToday = true

    /**
     * The rank currently bound to the list; new results are compared with it to skip rebinding an
     * identical rank.
     */
    private var rankData: SearchRankLoader.SearchRankResult? = null

    /**
     * The banner start index for the current entry; null means bindBanners draws a new one, and
     * onTabEnter resets it so each entry draws once.
     */
    private var bannerIndex: Int? = null
    /**
     * The last successful top-data result; later entries rebind banners from it when no full
     * reload is needed.
     */
    var topData: TopData? = null

    /**
     * The hint shown in the search box; when it has a link, the search button opens that link
     * instead of search.
     */
    private var searchShading: SearchShadingBean? = null
    /**
     * True until top data first binds; while it is true, loadTop hides the content layout and
     * onTabEnter reloads top data instead of reusing topData.
     */
    private var fullRefresh = true


    /**
     * 顶部轮播 / 推荐数据
     */
    data class TopData(
        val discoveryResult: DiscoveryListResult?,
        val brandResult: BrandListResult?,
        var courseList: List<AdapterData<*>>?,
        val originCourse: String?
    )

    /**
     * The current status bar icon tint; it is kept across intermediate offsets, so the tint only
     * changes at the fully expanded or fully collapsed ends.
     */
    private var darkStatusIcon = false

    /**
     * The absolute AppBar offset in pixels; zero means fully expanded, which refreshTab checks
     * before refreshing.
     */
    private var appBarOffset = 0
    /**
     * Updated by the state listener; runWhenCollapsed reads it to decide whether to run a task now
     * or defer it.
     */
    private var appBarState = AppBarStateListener.AppBarState.IDLE
    /**
     * A task deferred by runWhenCollapsed; it runs and is cleared when the AppBar reaches
     * COLLAPSED, and a later call replaces an earlier task that has not yet run.
     */
    private var pendingTask: Runnable? = null

    /**
     * The offset at which the last direction event was sent; a new one is sent only after moving
     * more than 50 px away from it.
     */
    private var lastOffset = 0

    /**
     * Receives forwarded scroll states; every forward in this class is skipped while it is null.
     */
    private var scrollEventSink: UploadButtonHelper? = null

    /**
     * True between the first offset change of a burst and the idle emit, so emitScrollStarted runs
     * once per burst.
     */
    private var scrollEmitPending = false

    private val scrollEmitDelayMs = 150L
    /**
     * Kept separate from handler and postHandler, whose removeCallbacksAndMessages(null) calls
     * would otherwise also drop the debounced idle task.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val scrollEmitTask = Runnable { flushScrollEmit() }

    /**
     * Set by the AppBar touch listener; while it is true, idle scroll states are held back from
     * the sink.
     */
    private var appBarTouched = false

    /**
     * Created in initUploadButton; activity results and permission results are forwarded to it.
     */
    private var mediaPicker: MediaPickerImpl? = null

    /**
     * The pages for the view pager; their order must match tabTitles, and onRefresh finds the
     * artists page by the current pager index.
     */
    private val tabFragments: List<Fragment> = listOf(
        Discovery2CateFragment(),
        Discovery2CreatorsFragment(),
        Discovery2CompanyFragment(),
        Discovery2ShotlabArtistsFragment(),
    )
    private val tabTitles = listOf(
        "分类",
        "认证创作人",
        "认证机构",
        "Shotlab签约艺术家",
    )
    /**
     * Stays at -1 until the pager is set up, so the first onTabSelected is not tracked as a tab
     * click.
     */
    private var selectedTab = -1
    /**
     * Tracks which sections of a refresh generation are still pending.
     */
    private val refreshState = SectionTracker()
    private val rankRepository = SearchRankLoader()

    /**
     * Carries only the search-hint rotation, because cancelLoadTask clears everything queued on
     * it.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Reposts itself through initSearchAndTimer, so while the fragment is shown the hint changes
     * every 3 s.
     */
    private val delayedLoadTask: Runnable by lazy {
        Runnable { initSearchAndTimer() }
    }
    /**
     * Holds only statusBarTask, so clearing it cannot drop the hint rotation.
     */
    private val postHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val statusBarTask: Runnable by lazy {
        // Posted on show and on resume; it does nothing if the fragment was hidden or paused
        // before the post ran.
        Runnable {
            if (isVisible && isResumed)
                ui.setStatusBarDarkIcon(darkStatusIcon)
        }
    }

    /**
     * Picks a new hint, then queues the next run 3 s later; together with delayedLoadTask this
     * forms a loop that stops only through cancelLoadTask.
     */
    private fun initSearchAndTimer() {
        bindSearchHint()
        scheduleLoadTask()
    }

    /**
     * Hides the content layout before refreshing; loadTop shows it again once its request resolves
     * or fails.
     */
    override fun onErrorRetry() {
        binding.contentLayout.visibility = View.GONE
        onRefresh()
    }

    /**
     * Reserves the rank area with four invisible rows and hidden header views, so the layout
     * height stays stable until data arrives; meanwhile the more button has no click action.
     */
    private fun showRankPlaceholders() {
        binding.rankContainer.visibility = View.VISIBLE
        binding.rankTitle.visibility = View.INVISIBLE
        binding.rankDate.visibility = View.INVISIBLE
        binding.rankMore.visibility = View.INVISIBLE
        binding.rankMore.setOnClickListener(null)
        binding.rankListContainer.removeAllViews()
        // Builds four rows, matching the most that bindRank shows; only the first three keep a
        // divider.
        repeat(4) { index ->
            val view = layoutInflater.inflate(
                R.layout.item_discovery_rank,
                binding.rankListContainer,
                false
            )
            view.findViewById<View>(R.id.discovery_rank_divider).visibility =
                if (index < 3) View.VISIBLE else View.GONE
            view.visibility = View.INVISIBLE
            binding.rankListContainer.addView(view)
        }
    }

    /**
     * Clears any queued rotation first, so repeated show or resume calls leave exactly one pending
     * task.
     */
    private fun scheduleLoadTask() {
        cancelLoadTask()
        handler.postDelayed(delayedLoadTask, 3000L)
    }

    private fun cancelLoadTask() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Hiding stops the banner and both handler loops and marks the tab as left; showing re-enters
     * the tab, which may reload data, and reapplies the status bar tint.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            tabEntered = false
            binding.banner.stop()
            postHandler.removeCallbacksAndMessages(null)
            cancelLoadTask()
        } else {
            onTabEnter()
            scheduleLoadTask()
            postHandler.removeCallbacksAndMessages(null)
            postHandler.post(statusBarTask)
        }
    }

    /**
     * Syncs selectedTab with the pager so a restored page is not tracked as a click, then enters
     * the tab; onTabEnter does nothing if the tab is already entered or the fragment is hidden.
     */
    override fun onResume() {
        super.onResume()
        selectedTab = binding.viewpager.currentItem
        onTabEnter()
        // Autoplay starts only when the fragment is shown; bindBanners applies the same check
        // after rebinding.
        if (!isHidden) {
            binding.banner.start()
        }
        scheduleLoadTask()
        postHandler.removeCallbacksAndMessages(null)
        postHandler.post(statusBarTask)
    }

    /**
     * Stops autoplay, the hint rotation and the tint task while paused.
     */
    override fun onPause() {
        super.onPause()
        binding.banner.stop()
        postHandler.removeCallbacksAndMessages(null)
        cancelLoadTask()
    }

    /**
     * Sets up the header layout, the AppBar offset and state listeners, and the upload button;
     * loading itself starts from onResume through onTabEnter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        darkStatusIcon = false
        ui.setStatusBarDarkIcon(false)

        binding.content.setColorSchemeResources(
            R.color.refresh_loading_color,
            R.color.refresh_loading_color,
            R.color.refresh_loading_color
        )
        binding.content.setOnRefreshListener(this)
        // Moves the spinner's resting position 80 dp down, below the search header.
        binding.content.setProgressViewEndTarget(false, DensityUtil2.dp2px(view.context, 80f))
        fullRefresh = true

        // The text area opens plain search with no hint title; the separate search button wired in
        // bindSearchHint uses the hint.
        binding.discoverySearch.setOnClickListener {
            AppRouter.startSearchWithSharedElement(
                requireActivity(), binding.discoverySearchContainer, null, null,
                "发现", null, false
            )
        }
        // Top padding equal to the status bar height keeps the search row below the status bar.
        binding.searchBg.setPadding(
            0,
            StatusBarHeightHelper.getInstance().getStatusBarHeight(context),
            0,
            0
        )

        binding.content.run {
            // Places the refreshable content under the header, at the shared-element search height
            // plus 16 dp plus the status bar height.
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                topMargin =
                    this@Discovery2Fragment.resources.getDimensionPixelSize(R.dimen.search_input_shared_element_height) +
                            DensityUtil2.dp2px(this@Discovery2Fragment.context, 16f) +
                            StatusBarHeightHelper.getInstance().getStatusBarHeight(this@Discovery2Fragment.context)
            }
        }

        // 状态栏图标：回到顶部时为浅色，滑到上限（|offset| >= maxHeight）后按主题切换
        val maxHeight = DensityUtil2.dp2px(context, 36f)
        // 背景色渐变：顶部 red6 → 滑到上限时 white_bg
        val expandedBgColor = resources.getColor(R.color.red6)
        val collapsedBgColor = resources.getColor(R.color.white_bg)
        // 缓存上次设置的值，避免重复赋值触发不必要的 UI 绘制
        var lastSearchBg: Int? = null
        var lastSearchBgColor: Int? = null
        var lastUserinfoCollapsingBg: Int? = null
        // 订阅发现页 RecyclerView 滚动事件，转发给上传按钮处理器
        LiveEvents.discoveryListScroll.observe(
            viewLifecycleOwner
        ) { data ->
            // 非 idle 状态立即转发；AppBar 被触摸时不转发 idle
            if (data.getScrollStateValue() != RecyclerView.SCROLL_STATE_IDLE || !appBarTouched) {
                scrollEventSink?.onScrollStateChanged(data)
            }
        }
        // Runs on every AppBar offset change; the offset is 0 when expanded and grows negative as
        // the header collapses, so progress is its absolute value.
        val offsetListener = AppBarLayout.OnOffsetChangedListener { _, offset ->
            if (getView() == null) return@OnOffsetChangedListener
            // lastSearchBg stores the last offset rather than a background, so the same offset
            // arriving twice is ignored.
            if (lastSearchBg != null && lastSearchBg == offset) {
                return@OnOffsetChangedListener
            }
            lastSearchBg = offset
            val progress = Math.abs(offset)
            val isDark = ThemeSettings.isDarkTheme.value == true
            // Between 0 and maxHeight the previous tint is kept, giving a hysteresis: the tint
            // flips only on reaching either end.
            val newDarkStatusIcon = when {
                progress == 0 -> false
                progress >= maxHeight -> ThemeSettings.isDarkTheme.value == false
                else -> darkStatusIcon
            }
            if (darkStatusIcon != newDarkStatusIcon) {
                darkStatusIcon = newDarkStatusIcon
                ui.setStatusBarDarkIcon(newDarkStatusIcon)
            }
            // Only in dark theme does the collapsing toolbar get a drawable, swapped at the two
            // ends; in light theme this listener never changes it.
            val targetSearchBg = when {
                isDark -> when {
                    progress == 0 -> R.drawable.discovery2_search_bg
                    progress >= maxHeight -> R.drawable.discovery2_search_bg_dark
                    else -> null
                }

                else -> null
            }
            if (targetSearchBg != null && (lastUserinfoCollapsingBg == null || targetSearchBg != lastUserinfoCollapsingBg)) {
                binding.userinfoCollapsingToolbar.setBackgroundResource(targetSearchBg)
                lastUserinfoCollapsingBg = targetSearchBg
            }
            // 中间区域按偏移量线性降低透明度
            val targetBgColor =
                when {
                    progress == 0 -> expandedBgColor

                    progress >= maxHeight -> collapsedBgColor

                    else -> Color.argb(255 - progress * 255 / maxHeight, 0xE7, 0x4B, 0x3B)
                }
            // For example, if maxHeight came to 108 px and progress is 54, the alpha is 255 -
            // 54*255/108 = 255 - 127 = 128 in integer arithmetic, applied over the fixed RGB; the
            // colour is set only when it differs from the last one applied.
            if (lastSearchBgColor == null || lastSearchBgColor != targetBgColor) {
                binding.searchBg.setBackgroundColor(targetBgColor)
                lastSearchBgColor = targetBgColor
            }
            // Stored for refreshTab, which refreshes only at offset 0.
            appBarOffset = progress
            // 防抖：持续转发滚动状态，停止 150ms 后发 idle
            if (scrollEventSink != null) {
                // Removing and then reposting scrollEmitTask restarts the 150 ms window on every
                // offset change.
                mainHandler.removeCallbacks(scrollEmitTask)
                if (!scrollEmitPending) {
                    scrollEmitPending = true
                    emitScrollStarted()
                }
                // An offset rising toward 0 (expanding) sends DRAGGING and a falling one sends
                // SETTLING, each only after moving more than 50 px from lastOffset. For example,
                // with lastOffset 0, an offset of -60 sends SETTLING and stores -60; -90 then
                // sends nothing until the offset drops below -110.
                if (offset > lastOffset) {
                    if (Math.abs(offset - lastOffset) > 50) {
                        emitScrollDown()
                        lastOffset = offset
                    }
                } else if (offset < lastOffset) {
                    if (Math.abs(offset - lastOffset) > 50) {
                        emitScrollUp()
                        lastOffset = offset
                    }
                }
                mainHandler.postDelayed(scrollEmitTask, scrollEmitDelayMs)
            }

        }
        // The matching removal is registered with viewDisposables, tying the listener to this
        // view's lifetime.
        binding.appbar.addOnOffsetChangedListener(offsetListener)
        viewDisposables.add(Disposables.onDispose { binding.appbar.removeOnOffsetChangedListener(offsetListener) })
        binding.appbar.setAppBarTouchListener { touched ->
            appBarTouched = touched
        }

        // Swipe-to-refresh stays disabled, and loadTop disables it again after resolving; the
        // spinner runs until the first loads clear it, and placeholders hold the rank area
        // meanwhile.
        binding.content.isEnabled = false
        binding.content.isRefreshing = true
        showRankPlaceholders()

        // AppBar 状态监听：COLLAPSED 时执行 pendingTask
        val stateListener = object : AppBarStateListener() {
            // Every state change is recorded; a deferred task runs once on reaching COLLAPSED and
            // is then dropped.
            override fun onStateChanged(layout: AppBarLayout?, state: AppBarState) {
                appBarState = state
                if (state == AppBarState.COLLAPSED) {
                    pendingTask?.run()
                    pendingTask = null
                }
            }
        }
        binding.appbar.addOnOffsetChangedListener(stateListener)
        viewDisposables.add(Disposables.onDispose { binding.appbar.removeOnOffsetChangedListener(stateListener) })

        initUploadButton()
    }

    /**
     * When the current hint has a link, the button opens that scheme URL; otherwise it opens
     * search prefilled with the hint title, or null if there is no hint.
     */
    private fun searchClick() {
        val sc = searchShading
        if (sc?.link?.isNotEmpty() == true) {
            SchemeUtil.handleSchemeUrl(activity, searchShading?.link, searchShading?.title, "发现")
        } else {
            AppRouter.startSearchWithSharedElement(
                requireActivity(), binding.discoverySearchContainer, searchShading?.title, null,
                "发现", null, true
            )
        }
    }

    /**
     * 搜索框
     */
    private fun bindSearchHint() {
        // The result may be null, in which case the default hint string is shown and searchClick
        // opens plain search.
        val result = SearchShadingCache.getRandomShading()
        searchShading = result
        binding.discoverySearch.text = result?.title ?: resources.getString(R.string.search_hint)

        binding.discoverySearchBtn.setOnClickListener { searchClick() }
    }

    /**
     * 排行榜
     */
    @SuppressLint("SetTextI18n")
    private fun bindRank() {
        // Reads the rankData set by applyRankData; a missing detail or an empty list hides the
        // whole rank block.
        val detailData = rankData?.detail
        val list = detailData?.article_list?.toList()
        if (detailData == null || list.isNullOrEmpty()) {
            binding.rankContainer.visibility = View.GONE
            return
        }
        binding.rankContainer.visibility = View.VISIBLE
        binding.rankTitle.visibility = View.VISIBLE
        binding.rankDate.visibility = View.VISIBLE
        binding.rankMore.visibility = View.VISIBLE
        // The more button opens the full list for this code, year and index.
        binding.rankMore.setOnClickListener {
            ActionRouter.openRankList(
                detailData.code,
                detailData.year.toString(),
                detailData.index.toString(),
                "发现"
            )
        }
        binding.rankListContainer.removeAllViews()
        binding.rankTitle.text = rankData?.title
        // monthlyRanking shows the year and month; every other code shows the year and an issue
        // number.
        binding.rankDate.text = if (detailData.code == "monthlyRanking") {
            "${detailData.year}年 ${detailData.index}月"
        } else {
            "${detailData.year} 第 ${detailData.index} 期"
        }
        // The whole list, not only the rows shown, is handed to the playlist source, under the
        // rank result URL built from code, year and index.
        ArticlePlaylistSource(
            "rank",
            String.format(
                ApiConfig.RANK_RESULT_LIST,
                detailData.code,
                detailData.year,
                detailData.index
            )
        ).update(list, null, false)
        // Shows at most four rows: 10 items show indices 0 to 3, and a 2-item list shows both.
        val displayList = list.subList(0, list.size.coerceAtMost(4))
        displayList.forEachIndexed { index, item ->
            val rankView =
                View.inflate(context, R.layout.item_discovery_rank, null)
            val indexImage = rankView.findViewById<ImageView>(R.id.index)
            val badgeImage = rankView.findViewById<ImageView>(R.id.badge)
            val cover = rankView.findViewById<ImageView>(R.id.cover)
            val title = rankView.findViewById<TextView>(R.id.title)
            val creatorName = rankView.findViewById<NSCustomNameView>(R.id.nick_name)
            val divider = rankView.findViewById<View>(R.id.discovery_rank_divider)

            // Picks the numbered index image for the row position.
            val indexResId = when (index) {
                0 -> R.mipmap.item_discovery_ad_rank_index_1
                1 -> R.mipmap.item_discovery_ad_rank_index_2
                2 -> R.mipmap.item_discovery_ad_rank_index_3
                3 -> R.mipmap.item_discovery_ad_rank_index_4
                4 -> R.mipmap.item_discovery_ad_rank_index_5
                else -> -1
            }
            if (indexResId != -1) {
                indexImage.setImageResource(indexResId)
            }
            BadgeHelper.bindBadge(badgeImage, item.badge, item.ranks, item)
            ImageLoader2.loadCover(context, item.cover, cover)
            title.text = item.title
            // Missing author fields fall back to vip flag 0, user id 0 for the list link, and user
            // id -1 for the label.
            creatorName.bindNameLabel(
                item.author?.userinfo?.username,
                NSNameViewUtil.toVipType(item.author?.userinfo?.vip_flag ?: 0),
                null,
                null,
                NSNameViewUtil.OnNameLabelClickListener {
                    AppRouter.openUserList(
                        requireActivity(),
                        item.author?.userinfo?.id ?: 0L,
                        "\u641c\u7d22\u5217\u8868"
                    )
                },
                NSNameViewUtil.OnNameVipIconClickListener {
                    AppRouter.openVipPage(requireActivity(), "\u6635\u79f0\u540e\u4f1a\u5458icon")
                },
                false,
                null,
                vipIconCode = item.author?.userinfo?.vip_icon_code,
                userId = item.author?.userinfo?.id ?: -1L
            )
            // Only the last displayed row drops its divider, for example the second row when just
            // two are shown.
            divider.visibility =
                if (index != displayList.lastIndex) View.VISIBLE else View.GONE
            binding.rankListContainer.addView(rankView)
            // Tapping a row opens that article's detail page, passing the item as card data.
            rankView.setOnClickListener {
                VideoDetailLauncher.openVideoDetail(
                    videoId = item.id,
                    videoCard = item,
                    from = "示例周榜",
                )
            }
        }
    }

    /**
     * 顶部轮播 + 横向入口：绑定 banner / recommended_position
     */
    private fun bindRecommended(top: TopData) {
        // Banners bind first and independently, so an empty recommended list still leaves the
        // banner visible.
        bindBanners(top)
        val raw = top.discoveryResult?.recommended_position
        if (raw.isNullOrEmpty()) {
            binding.actionRecyclerView.visibility = View.GONE
            return
        }
        val recycler = binding.actionRecyclerView
        recycler.visibility = View.VISIBLE
        recycler.layoutManager = LinearLayoutManager(recycler.context, RecyclerView.HORIZONTAL, false)

        // Each entry is wrapped as view type 141 and flagged isLast, which is set on the final
        // index only.
        val data = ArrayList<AdapterData<*>>(raw.size).also { result ->
            raw.forEachIndexed { idx, fn ->
                fn.isLast = (idx == raw.lastIndex)
                result.add(AdapterData(141, fn))
            }
        }
        val adapter = Discovery2Adapter()
        adapter.setData(data)
        // A click is tracked by title, then routed as a scheme URL; a null bean passes nulls to
        // both.
        adapter.setOnItemClickListener(object : DefaultHolderItemClickListener() {
            override fun onRecommendButtonClick(position: Int, bean: FunctionBean?) {
                val str=bean?.url
                val title=bean?.title
                StatisticsManager.trackSearchPageButtonClick(title)
                SchemeUtil.handleSchemeUrl(activity,str,title,"发现")
            }

        })
        recycler.adapter = adapter
        // 宽度确定后再计算入口宽度与左右留白
        if (recycler.isLaidOut && !recycler.isLayoutRequested) {
            recycler.post { updateActionLayout(adapter, raw.size) }
        } else {
            recycler.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    recycler.removeOnLayoutChangeListener(this)
                    recycler.post { updateActionLayout(adapter, raw.size) }
                }
            })
        }
    }

    /**
     * Called after layout and falls back to the screen width if the recycler still reports zero
     * width; the resulting icon width goes to the adapter through setActionType.
     */
    internal fun updateActionLayout(adapter: Discovery2Adapter, count: Int) {
        val recyclerView = binding.actionRecyclerView
        val context = recyclerView.context
        val edge = DensityUtil2.dp2px(context, ACTION_HORIZONTAL_PADDING_DP)
        val width = recyclerView.width.takeIf { it > 0 } ?: DensityUtil2.getScreenWidth(context)
        val large = resources.configuration.smallestScreenWidthDp >= ACTION_LARGE_SCREEN_MIN_DP
        val minIconWidth = DensityUtil2.dp2px(context, ACTION_ICON_WIDTH_DP)
        val iconWidth = if (large) {
            DensityUtil2.dp2px(context, ACTION_ICON_WIDTH_DP + ACTION_LARGE_SCREEN_GAP_DP)
        } else {
            // On phones, four whole icons fit after the left edge, with half a minimum-width icon
            // left to peek. For example, width 1080, edge 36 and minIconWidth 144 give (1080 - 36
            // - 72) / 4 = 243 px, never below 144.
            val available = width - edge - minIconWidth / 2f
            (available / (ACTION_PHONE_VISIBLE_COUNT - ACTION_PHONE_PARTIAL_COUNT)).roundToInt()
                .coerceAtLeast(minIconWidth)
        }
        val contentWidth = iconWidth * count
        // On large screens the row is centred: width 1600, icon 168 and 6 entries give (1600 -
        // 1008) / 2 = 296 px on each side. When the content is wider than the view, the padding
        // falls back to edge.
        val padding = if (large) {
            ((width - contentWidth) / 2).coerceAtLeast(edge)
        } else {
            edge
        }
        recyclerView.setPadding(padding, recyclerView.paddingTop, padding, recyclerView.paddingBottom)
        adapter.setActionType(iconWidth)
    }



    /**
     * 推荐轮播
     */
    private fun bindBanners(top: TopData) {
        // 跳转
        val listener = object : DiscoveryAdapter.OnDiscoveryListener {
            // A banner tap opens the bean URL as a scheme link with source banner; the other
            // callbacks do nothing here.
            override fun onBannerItemClick(position: Int, bean: BannerBean?) {
                SchemeUtil.handleSchemeUrl(activity, bean?.url, null, "banner")
            }

            override fun onCardItemClick(holder: BaseViewHolder, bean: CategoryBean?) {}
            override fun onRecommendButtonClick(position: Int, bean: FunctionBean?) {}
            override fun onBannerAttached() {
            }

            override fun onBannerDetached() {
            }

        }
        val banners = top.discoveryResult?.banners
        // With no banners, autoplay stops and the banner area is hidden.
        if (banners.isNullOrEmpty()) {
            Logger2.info("SearchRankSelection", "stage=banner_empty enteredAt=$enteredAtMs")
            binding.banner.stop()
            binding.bannerContainer.visibility = View.GONE
            return
        }
        binding.bannerContainer.visibility = View.VISIBLE

        binding.banner.setOffscreenPageLimit(3)
        binding.banner.setBannerHolderCreator {
            val view = View.inflate(context, R.layout.item_discovery_banner_item, null)
            DiscoveryBannerItemHolder(view, listener)
        }.setData(banners).let { view ->
            val resumedIndex = bannerIndex
            // The first bind after an entry draws a start index from RankSelector and stores it;
            // later binds in the same entry reuse it, so a refresh keeps the same banner.
            val index = if (resumedIndex != null) {
                Logger2.info(
                    "SearchRankSelection",
                    "stage=banner_start enteredAt=$enteredAtMs mode=reuse count=${banners.size} index=$resumedIndex"
                )
                resumedIndex
            } else {
                val value = RankSelector.drawIfAllowed(firstEntryToday, banners.size)
                bannerIndex = value
                Logger2.info(
                    "SearchRankSelection",
                    "stage=banner_start enteredAt=$enteredAtMs mode=${if (firstEntryToday) "daily_first" else "uniform_random"} count=${banners.size} index=$value"
                )
                value
            }
            view.execute(index)
        }
        // Autoplay is stopped again when the fragment is hidden or not resumed at bind time;
        // onResume starts it again.
        if(isHidden||!isResumed) {
            binding.banner.stop()
        }
    }

    /**
     * Runs only once per view, because an existing adapter means the tabs are already set up.
     */
    private fun setupViewPager() {
        if (binding.viewpager.adapter != null) return

        val fragmentAdapter = UserInfoPagerAdapter(
            childFragmentManager, tabFragments, tabTitles
        )

        binding.viewpager.setOffscreenPageLimit(3)
        binding.viewpager.adapter = fragmentAdapter
        // The listener is removed before setupWithViewPager and added back after the custom views
        // are styled, so it is never registered twice and does not run while the tabs are built.
        binding.tabLayout.removeOnTabSelectedListener(tabListener)
        binding.tabLayout.setupWithViewPager(binding.viewpager)
        for (i in tabTitles.indices) {
            val tab = binding.tabLayout.getTabAt(i)
            tab?.setCustomView(R.layout.discovery_category_tab)
            tab?.let { updateTabStyle(it, it.isSelected) }
        }

        selectedTab = binding.viewpager.currentItem

        binding.tabLayout.addOnTabSelectedListener(tabListener)

    }

    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            updateTabStyle(tab, true)
            // Only a switch away from a known, different tab, while resumed and shown, is tracked;
            // the first selection and reselection are not.
            val shouldTrackTabClick = selectedTab >= 0 && selectedTab != tab.position
            selectedTab = tab.position
            if (shouldTrackTabClick && isResumed && !isHidden) {
                StatisticsManager.trackSearchPageTabClick(tab.text.toString())
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            updateTabStyle(tab, false)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {}
    }

    /**
     * Does nothing for tabs without the custom view; the title, weight, colour and indicator all
     * follow selected.
     */
    private fun updateTabStyle(tab: TabLayout.Tab, selected: Boolean) {
        val customView = tab.customView ?: return
        val textView = customView.findViewById<TextView>(R.id.discovery_tab_title)
        textView.text = tab.text
        textView.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        textView.setTextColor(
            textView.resources.getColor(
                if (selected) R.color.discovery_tab_selected_text else R.color.discovery_tab_text
            )
        )
        customView.findViewById<View>(R.id.discovery_tab_indicator_view)
            .visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Starts the three requests together; BatchResponseResolver settles the returned promise from
     * their results.
     */
    private fun requestTopData(): Promise<TopData> {
        val deferred = PromiseDeferred.make<TopData>()
        val promiseA =
            MagicApiRequest.builder(DiscoveryListResult::class.java)
                .url(ApiConfig.MAIN_DISCOVERY_LIST)
                .promise()
        val promiseB =
            MagicApiRequest.builder(BrandListResult::class.java)
                .url(ApiConfig.BRAND_LIST)
                .promise()
        val promiseC =
            MagicApiRequest.builder(JsonElement::class.java)
                .url(ApiConfig.EDU_NATIVE_DISCOVERY)
                .promise()
        lifecycleScope.launch { loadCreatorFilter() }
        Promise.all(listOf(promiseA, promiseB, promiseC))
            .then(BatchResponseResolver(deferred))
        return deferred.promise()
    }

    /**
     * callback runs in finally on both paths, even for a stale response, so a refresh generation
     * always gets its TOP report.
     */
    private fun loadTop(callback: (() -> Unit)?) {
        showErrorState(false, null)
        if (fullRefresh) {
            binding.contentLayout.visibility = View.GONE
        }
        val generation = ++viewGeneration
        requestTopData().then(object : DirectResolver<TopData, Void?> {
            override fun reject(e: Exception): Void? {
                try {
                    if (view == null || generation != viewGeneration) return null
                    toast(HttpErrors.getErrorMessage(e))
                    e.printStackTrace()

                    // While refreshState has parts, stopping the spinner is left to finishRefresh;
                    // otherwise the spinner is stopped here.
                    if (!refreshState.hasParts()) {
                        binding.content.isRefreshing = false
                    }

                    binding.contentLayout.visibility = View.VISIBLE
                    // A failure still reveals the content layout, then turns on the error state
                    // with the exception.
                    showErrorState(true, e)
                } finally {
                    callback?.invoke()
                }
                return null
            }

            override fun resolve(data: TopData): Void? {
                try {
                    if (view == null || generation != viewGeneration) return null

                    // Stored before binding, so onTabEnter can later rebind banners from it.
                    topData = data
                    setupViewPager()

                    bindRecommended(data)
                    binding.content.isEnabled = false

                    if (!refreshState.hasParts()) {
                        binding.content.isRefreshing = false
                    }

                    binding.contentLayout.visibility = View.VISIBLE
                    // After the first success, entries only rebind banners, and reloads come from
                    // onRefresh.
                    fullRefresh = false
                } finally {
                    callback?.invoke()
                }
                return null
            }
        })
    }

    /**
     * Runs once per visible period. It records the daily first-entry flag in search_tab_visits
     * before any load reads it, then loads ranks and either reloads top data or rebinds the cached
     * banners.
     */
    private fun onTabEnter() {
        if (view == null || isHidden || tabEntered) return
        tabEntered = true
        enteredAtMs = SystemClock.elapsedRealtime()
        rankReady = false
        Logger2.info("SearchRankTiming", "stage=tab_enter enteredAt=$enteredAtMs")
        val prefs = requireContext().getSharedPreferences("search_tab_visits", Context.MODE_PRIVATE)
        val today = RankSelector.formatDate(System.currentTimeMillis())
        val lastDay = prefs.getString("last_day", null)
        firstEntryToday = lastDay != today
        Logger2.info(
            "SearchRankSelection",
            "stage=entry enteredAt=$enteredAtMs lastDay=$lastDay today=$today first=$firstEntryToday"
        )
        // Today's date is written immediately, so a second entry on the same day sees
        // firstEntryToday as false.
        prefs.edit().putString("last_day", today).apply()
        bannerIndex = null
        loadRank(null)
        if (fullRefresh) {
            loadTop(null)
        } else {
            topData?.let {
                bindBanners(it)
            }
        }
    }

    /**
     * Shows placeholders, then applies up to two results: a cached one through the fetchRanks
     * callback and the network one. callback runs on resolve or reject, and a rejection leaves
     * whatever was last shown, placeholders included.
     */
    private fun loadRank(callback: (() -> Unit)?) {
        val generation = ++requestGeneration
        val createdAt = SystemClock.elapsedRealtime()
        // A request id made from this fragment's identity hash and the generation, which tags
        // every timing log of this call.
        val id = "${System.identityHashCode(this@Discovery2Fragment)}-$generation"
        var cacheHit = false
        fun log(stage: String, extra: String = "") {
            Logger2.info(
                "SearchRankTiming",
                "request=$id stage=$stage elapsedMs=${SystemClock.elapsedRealtime() - createdAt} cacheHit=$cacheHit $extra"
            )
        }
        log("start", "firstEntryToday=$firstEntryToday")
        showRankPlaceholders()
        log("placeholder_bound")
        // displayed and bindCount belong to this call: displayed lets a network result identical
        // to the cached one skip rebinding, and bindCount marks which bind owns the pre-draw
        // listener.
        var displayed = false
        var bindCount = 0

        fun applyRankData(rankResult: SearchRankLoader.SearchRankResult?, source: String) {
            val detailData = rankResult?.detail
            val listCount = detailData?.article_list?.toList()?.size ?: 0
            val summary =
                "source=$source rank=${detailData?.code}/${detailData?.year}/${detailData?.index} count=$listCount"
            log("data_received", summary)
            if (view == null || generation != requestGeneration) {
                log("ignored", "$summary reason=stale_request_or_destroyed_view")
                return
            }
            // The rebind is skipped only when something was already bound in this call and the new
            // result is the same rank, or both are null.
            if (displayed && (rankResult?.isSameRank(rankData) == true || rankResult == null && rankData == null)) {
                log("ui_unchanged", summary)
                return
            }
            val bindGeneration = ++bindCount
            val start = SystemClock.elapsedRealtime()
            rankData = rankResult
            bindRank()
            displayed = true
            log("ui_bound", "$summary bindMs=${SystemClock.elapsedRealtime() - start}")
            // An empty list, or readiness already logged for this entry, needs no draw tracking.
            if (detailData?.article_list.isNullOrEmpty() || rankReady) return
            val container = binding.rankContainer
            val observer = container.viewTreeObserver
            val enteredAtSnapshot = enteredAtMs
            // The listener stays until the rank block is actually drawn while visible, or until a
            // newer request, entry or bind makes it outdated; only a draw that is still valid logs
            // readiness.
            val listener = object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // valid ties the listener to this request, entry and bind; any newer one makes
                    // it remove itself without logging.
                    val valid = view != null && generation == requestGeneration && enteredAtSnapshot == enteredAtMs && bindGeneration == bindCount && !rankReady
                    if (!valid || !isHidden && isResumed && container.isShown) {
                        if (observer.isAlive) observer.removeOnPreDrawListener(this)
                        if (valid) {
                            rankReady = true
                            log(
                                "rank_display_ready",
                                "$summary enteredAt=$enteredAtSnapshot tabToDisplayMs=${SystemClock.elapsedRealtime() - enteredAtSnapshot}"
                            )
                        }
                    }
                    // Returns true so the draw is never cancelled.
                    return true
                }
            }
            observer.addOnPreDrawListener(listener)
            // Also removed when the view is disposed, in case no qualifying draw happened.
            viewDisposables.add(Disposables.onDispose {
                if (observer.isAlive) observer.removeOnPreDrawListener(listener)
            })
        }

        // Any cached result passes through the lambda and marks later log lines as cache hits; the
        // network result arrives through the resolver.
        rankRepository.fetchRanks(firstEntryToday) { cached ->
            cacheHit = true
            applyRankData(cached, "cache")
        }.then(object : DirectResolver<SearchRankLoader.SearchRankResult?, Void?> {
            override fun resolve(result: SearchRankLoader.SearchRankResult?): Void? {
                try {
                    applyRankData(result, "network")
                } finally {
                    callback?.invoke()
                }
                return null
            }

            override fun reject(exception: Exception): Void? {
                callback?.invoke()
                return null
            }
        })
    }

    /**
     * If the header is not collapsed, starts an animated collapse and stores the task for the
     * state listener; otherwise runs the task at once.
     */
    fun runWhenCollapsed(task: Runnable) {
        if (appBarState != AppBarStateListener.AppBarState.COLLAPSED) {
            binding.appbar.setExpanded(false, true)
            pendingTask = task
        } else {
            task.run()
            pendingTask = null
        }
    }

    /**
     * Collapses instantly, with no animation and no deferred task.
     */
    fun collapseAppBar() = binding.appbar.setExpanded(false, false)

    /**
     * Tapping the upload view opens login when signed out, and otherwise tracks the tap and opens
     * the AI chat; the picker listener handles video picks separately.
     */
    private fun initUploadButton() {
        binding.homeUploadPublicView.run {
            mediaPicker=MediaPickerImpl.fromBaseFragment(this@Discovery2Fragment)
            TouchScaleHelper.setScaleOnTouch(this, true)
            setOnClickListener {
                if (!MagicSession.getInstance().isLoggedIn()) {
                    LoginRouter.toLogin(activity)
                } else {
                    StatisticsManager.trackAiPageView("气泡", "搜索")
                    activity?.let { NSAIChatLauncher.startAiChat(it) }
                }
            }

            mediaPicker?.setListener(
                object : EmptyMediaPickFetchListener(){
                    // A single picked video opens a new video form.
                    override fun onFetchPickVideo(data: PickVideoData) {
                        AppRouter.openNewVideoForm(activity,data)
                    }

                    // Each picked video is queued as a privateCreate upload, and the transport
                    // screen opens once after all are queued.
                    override fun onFetchMultipleVideo(dataList: List<PickVideoData>) {
                        for (data in dataList) {
                            UploadControlImpl.getInstance().add(
                                "privateCreate",
                                null,
                                null,
                                ArticleFormMapper.fromPickedVideo(data, true)
                            )
                        }
                        activity?.let { AppRouter.openTransport(it, 0, "视频文件选择") }
                    }

                }
            )
        }

    }




    /**
     * The content binding is created and set here, so it exists before onViewCreated; the tab
     * index and page name are registered for this mode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentDiscovery2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        syncTabIndex(RequestCodes.MAIN_DISCOVERY_MODE)
        setPageName("发现")
        SearchFilterStore.recordFirstResumeTime()
    }
    /**
     * The artists page is found only when it is the current pager page, so only then does its
     * refresh join the generation; rank and top data always refresh.
     */
    override fun onRefresh() {
        val artists = tabFragments.getOrNull(binding.viewpager.currentItem) as? Discovery2ShotlabArtistsFragment
        val generation = refreshState.begin(artists != null)
        binding.content.isRefreshing = true
        loadRank { onRankRefreshDone(generation) }
        loadTop { onTopRefreshDone(generation) }
        artists?.refresh { onArtistsRefreshDone(generation) }
    }

    private fun onRankRefreshDone(generation: Long) = finishRefresh(generation, SectionTracker.Section.RANK)

    private fun onTopRefreshDone(generation: Long) = finishRefresh(generation, SectionTracker.Section.TOP)

    private fun onArtistsRefreshDone(generation: Long) = finishRefresh(generation, SectionTracker.Section.ARTISTS)

    /**
     * The spinner stops only when refreshState reports this generation complete and a view still
     * exists.
     */
    private fun finishRefresh(generation: Long, section: SectionTracker.Section) {
        if (refreshState.finish(generation, section) && view != null) binding.content.isRefreshing = false
    }

    /**
     * At offset 0 a refresh starts; otherwise the header is only expanded, so a second call is
     * needed to refresh.
     */
    override fun refreshTab() {
        if (appBarOffset == 0) {
            binding.content.isRefreshing = true
            onRefresh()
        } else {
            binding.appbar.setExpanded(true, false)
        }
    }

    /**
     * Bumps both generations so any rank or top response still in flight is ignored, resets the
     * tracking and scroll debounce state, and releases the scroll sink before the view goes.
     */
    override fun onDestroyView() {
        refreshState.reset()
        viewGeneration++
        requestGeneration++
        tabEntered = false
        binding.banner.stop()
        binding.viewpager.adapter = null
        mainHandler.removeCallbacks(scrollEmitTask)
        binding.appbar.setAppBarTouchListener(null)
        scrollEmitPending = false
        appBarTouched = false
        lastOffset = 0
        scrollEventSink?.release()
        scrollEventSink = null
        super.onDestroyView()
    }

    private fun emitScrollStarted() {
    }

    /**
     * Sent when the offset rises by more than 50 px.
     */
    private fun emitScrollDown() {
        scrollEventSink?.onScrollStateChanged(ScrollStateData(RecyclerView.SCROLL_STATE_DRAGGING))
    }

    private fun emitScrollUp() {
        scrollEventSink?.onScrollStateChanged(ScrollStateData(RecyclerView.SCROLL_STATE_SETTLING))
    }

    /**
     * The idle state is withheld while the AppBar is being touched.
     */
    private fun emitScrollIdle() {
        if (!appBarTouched) {
            scrollEventSink?.onScrollStateChanged(ScrollStateData(RecyclerView.SCROLL_STATE_IDLE))
        }
    }

    /**
     * Runs from the debounced task; only the first run after a burst emits idle.
     */
    private fun flushScrollEmit() {
        if (!scrollEmitPending) return
        scrollEmitPending = false
        emitScrollIdle()
    }

    /**
     * Gives the picker the result first, then passes it to the base handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mediaPicker?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        mediaPicker?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * A visible count of 4.5 minus a partial count of 0.5 gives the four whole icons per phone
     * row; large screens use a fixed icon width of 48 + 36 = 84 dp.
     */
    private companion object {
        const val ACTION_ICON_WIDTH_DP = 48f
        const val ACTION_HORIZONTAL_PADDING_DP = 12f
        const val ACTION_LARGE_SCREEN_MIN_DP = 600
        const val ACTION_LARGE_SCREEN_GAP_DP = 36f
        const val ACTION_PHONE_VISIBLE_COUNT = 4.5f
        const val ACTION_PHONE_PARTIAL_COUNT = 0.5f
    }
}
