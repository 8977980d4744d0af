/*
 * Shows a bookmark recommendation screen. On create it fetches one BookmarkRecommendResult,
 * renders a horizontal "hot" list and an "official" list from it, then rebuilds three tab pages,
 * each a BookmarkRecommendInternalFragment with a different sort type. A double tap on the title
 * and the error view both rerun the same fetch, so sections and tabs are rebuilt on every
 * successful load. Clicks from both lists come back through the adapter listener interface.
 * Subscribe clicks set the item's status string to "loading" first and repaint that row before the
 * request. Tab touches set a flag that lets onTabSelected tell user taps from other selections.
 */
package com.bralalix.newstudios.recommend.v2

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.BookmarkRecommendResult
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.extension.isValidIndex
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.StatisticsManager
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bookmark.BookmarkManager
import com.bralalix.newstudios.databinding.ActivityBookmarkRecommend2Binding
import com.bralalix.newstudios.main.message.MessageCountManager
import com.bralalix.newstudios.recommend.BookmarkRecommendAdapter
import com.bralalix.newstudios.userinfo.UserInfoPagerAdapter
import holder.BookmarkListHolder
import app.stats.LoginNavigator
import app.route.ActionRouter
import app.route.VideoDetailLauncher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import me.galterix.utils.async.resolver.DirectResolver

@Route(path = "/app/bookmarks/recommend")
class BookmarkRecommendActivity2 : ProgressBaseActivity(), BookmarkRecommendAdapter.OnBookmarkRecommendListener, SwipeRefreshLayout.OnRefreshListener {
    private lateinit var binding: ActivityBookmarkRecommend2Binding
    /**
     * Set in collect before rendering starts, so it holds the latest successful result.
     */
    var recommendResult: BookmarkRecommendResult? = null

    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * Set to true on ACTION_DOWN over a tab view and reset by onTabSelected or onTabReselected, so
     * only a touch-driven selection scrolls the page to top and logs statistics.
     */
    private var userSwitchingTab = false
    /**
     * Absolute app bar offset kept by the offset listener; 0 means fully expanded, so the
     * double-tap handler expands the bar only when this is non-zero.
     */
    private var appBarOffset = 0
    /**
     * Kept so setupTabs can remove the previous listener before adding a new one; without this,
     * each reload would stack another listener and log each selection again.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    override fun shouldUseDarkTheme(): Boolean = true

    /**
     * Each section is independent and hides itself when its list is empty, so one empty section
     * does not block the other.
     */
    private fun renderSections(result: BookmarkRecommendResult) {
        renderHotSection(result)
        renderOfficialSection(result)
    }

    private fun renderHotSection(result: BookmarkRecommendResult) {
        // Takes the first entry whose type is "hot". Null data, no such entry, a null list or an
        // empty list all hide the section; for data = [official, hot] the second entry's list is
        // used.
        val hotList = result.data?.firstOrNull { it?.type == "hot" }?.list
        if (hotList.isNullOrEmpty()) {
            binding.hotSection.visibility = android.view.View.GONE
            return
        }
        // 有数据时才显示
        binding.hotSection.visibility = android.view.View.VISIBLE
        // The holder keeps the list so the refresh button's handler can rebuild the adapter from
        // the same items later.
        val holder = BookmarkListHolder().apply { list = hotList }
        // Mutates each bean in place. positionFrom is later passed as clickPosition by
        // onBookmarkItemClick, and 2 is the view type this list uses in the adapter.
        val adapterList = holder.list?.mapNotNull { bean -> bean.let {
            it.positionFrom = "热门收藏夹"
            AdapterData(2, it)
        } }
        if (adapterList.isNullOrEmpty()) return
        val adapterData = adapterList.toMutableList<AdapterData<*>>()
        binding.hotRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val adapter = BookmarkRecommendAdapter().apply {
            setData(adapterData)
            listener = this@BookmarkRecommendActivity2
        }
        binding.hotRecyclerView.adapter = adapter

        // Setting the click listener again on each render replaces the previous one. The adapter
        // is rebuilt only after the 600 ms full turn ends, and adding the listener after start
        // still works because the end is reported on a later frame.
        binding.hotRefresh.setOnClickListener {
            val animator = ObjectAnimator.ofFloat(binding.hotRefresh, View.ROTATION, 0f, 360f)
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.duration = 600L
            animator.start()
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) = Unit
                override fun onAnimationEnd(animator: Animator) {
                    // Skips the rebuild when the activity is already finishing, so views are not
                    // touched on a closing screen.
                    if (isFinishing) return
                    holder.list?.mapNotNull { bean -> bean?.let { item ->
                        AdapterData(2, item)
                    } }.let { item ->
                        if (item.isNullOrEmpty()) return
                        val adapterData = item.toMutableList<AdapterData<*>>()
                        // Replaces both the layout manager and the adapter with new instances
                        // built from holder.list, instead of notifying the old adapter.
                        binding.hotRecyclerView.layoutManager = LinearLayoutManager(this@BookmarkRecommendActivity2, LinearLayoutManager.HORIZONTAL, false)
                        val newAdapter = BookmarkRecommendAdapter().apply {
                            setData(adapterData)
                            listener = this@BookmarkRecommendActivity2
                        }
                        binding.hotRecyclerView.adapter = newAdapter
                    }
                }
                override fun onAnimationCancel(animator: Animator) = Unit
                override fun onAnimationRepeat(animator: Animator) = Unit
            })
        }
    }

    private fun renderOfficialSection(result: BookmarkRecommendResult) {
        // Same lookup as the hot section, by type "official"; null or empty lists hide the
        // section.
        val officialList = result.data?.firstOrNull { it?.type == "official" }?.list
        if (officialList.isNullOrEmpty()) {
            binding.officialSection.visibility = android.view.View.GONE
            return
        }
        // 有数据时才显示
        binding.officialSection.visibility = android.view.View.VISIBLE
        // Background colors cycle by index modulo the list size: with four colors, index 5 gives 5
        // % 4 = 1, the green one. subscribe_status -1 or 1 maps to "subscribe", and any other
        // value, such as 0, maps to "un_subscribe". View type 3 is used for these items.
        val adapterData = officialList.mapIndexed { index, bean ->
            bean.apply {
                positionFrom = "官方推荐"
                bg = OFFICIAL_BG_LIST[index % OFFICIAL_BG_LIST.size]
                subscribeStatusString = when (subscribe_status) {
                    -1, 1 -> "subscribe"
                    else -> "un_subscribe"
                }
            }
            AdapterData(3, bean)
        }.toMutableList<AdapterData<*>>()
        // 为 RecyclerView 设置明确的布局管理器
        binding.officialRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        //关闭动画，避免切换样式有闪动效果
        (binding.officialRecyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // getRecommendAdapter returns this adapter, so subscribe updates repaint rows in this
        // list.
        val adapter = BookmarkRecommendAdapter().apply {
            setData(adapterData)
            listener = this@BookmarkRecommendActivity2
        }
        binding.officialRecyclerView.adapter = adapter
    }

    /**
     * Read lazily from the launching intent; null when the extra is absent, and passed as is to
     * the view statistics.
     */
    private val fromSource by lazy { intent.getStringExtra(KEY_FROM) }

    /**
     * fragments and tabTitles are parallel lists: index i of each belongs to tab position i, which
     * onTabSelected relies on.
     */
    private val fragments = ArrayList<Fragment>()
    private val tabTitles = ArrayList<String>()

    companion object {
        const val KEY_FROM = "from"

        // Color resource ids cycled over official items by index.
        val OFFICIAL_BG_LIST = listOf(
            R.color.bookmark_recommend_official_blue_background,
            R.color.bookmark_recommend_official_green_background,
            R.color.bookmark_recommend_official_yellow_background,
            R.color.bookmark_recommend_official_red_background
        )
    }

    /**
     * The sort type reaches the fragment as the "sort_type" string argument.
     */
    private fun createInternalFragment(sortType: String): Fragment {
        return BookmarkRecommendInternalFragment().apply {
            arguments = Bundle().apply {
                putString("sort_type", sortType)
            }
        }
    }

    /**
     * Removes only fragments that are added, then commits synchronously before the list is
     * cleared, so the transaction still refers to the current instances. The state-loss variant
     * does not throw if this runs after state has been saved.
     */
    private fun removeFragments() {
        val ft = supportFragmentManager.beginTransaction()
        for (fragment in fragments) {
            if (fragment.isAdded) ft.remove(fragment)
        }
        ft.commitNowAllowingStateLoss()
        fragments.clear()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTabs() {
        // Titles and fragments are rebuilt in the same order: "featured", "latest" and "hottest"
        // at positions 0, 1 and 2.
        tabTitles.clear()
        tabTitles.add("综合推荐")
        tabTitles.add("最新")
        tabTitles.add("最热")
        removeFragments()
        fragments.add(createInternalFragment("featured"))
        fragments.add(createInternalFragment("latest"))
        fragments.add(createInternalFragment("hottest"))
        val pagerAdapter = UserInfoPagerAdapter(supportFragmentManager, fragments, tabTitles)
        // With three pages and a limit of 2, every page stays alive whichever page is selected.
        binding.viewpager.offscreenPageLimit = 2
        binding.viewpager.adapter = pagerAdapter
        // setupWithViewPager creates the tabs from the adapter titles, so the touch listeners
        // below must be attached after this call.
        binding.tabLayout.setupWithViewPager(binding.viewpager)
        if (binding.tabLayout.tabCount != 0) {
            for (index in 0 until binding.tabLayout.tabCount) {
                val tab = binding.tabLayout.getTabAt(index)
                // Returning false lets the tab still handle the touch and select itself; the
                // listener only records that a user started the change.
                tab?.view?.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        userSwitchingTab = true
                    }
                    false
                }
            }
        }
        tabSelectedListener?.let { binding.tabLayout.removeOnTabSelectedListener(it) }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (userSwitchingTab) {
                    // Guards selectedTabPosition with isValidIndex before indexing both parallel
                    // lists.
                    if (fragments.isValidIndex(binding.tabLayout.selectedTabPosition)) {
                        val fragment = fragments[binding.tabLayout.selectedTabPosition] as? BookmarkRecommendInternalFragment
                        fragment?.scrollToTop()
                        StatisticsManager.trackCollectListSort(tabTitles[binding.tabLayout.selectedTabPosition])
                    }
                    userSwitchingTab = false
                }
            }

            // Runs on every tab change, including page swipes, and collapses the app bar with
            // animation.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                binding.appbar.setExpanded(false, true)
            }

            // Reselecting does not call onTabSelected, so the flag is cleared here instead.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                userSwitchingTab = false
            }
        }.also { tabSelectedListener = it })
    }

    /**
     * Hides the error view, then fetches in lifecycleScope, which is cancelled when the activity
     * is destroyed. onCompletion sits before catch, so on failure it still runs first, hiding
     * loading and the refresh spinner, and then catch shows the error. Each emitted result is
     * stored, rendered, and the tabs are rebuilt.
     */
    private fun loadRecommendations() {
        setErrorVisible(false, null)
        lifecycleScope.launch {
            ApiRequests.create2(BookmarkRecommendResult::class.java)
                .withGetUrl(ApiConfig.BOOKMARK_RECOMMEND)
                .asFlow()
                .onCompletion {
                    setLoadingVisible(false)
                    binding.content.isRefreshing = false
                }
                .catch { throwable ->
                    setErrorVisible(true, Exception(throwable))
                }
                .collect { result -> recommendResult = result; renderSections(result); setupTabs() }
        }
    }

    /**
     * Shows the loading view first, because loadRecommendations only hides the error view.
     */
    override fun onErrorViewClicked() {
        setLoadingVisible(true)
        loadRecommendations()
    }

    /**
     * Applies the toolbar color after the base theme so it overrides the base status bar color.
     */
    override fun setStatusBarTheme(isDark: Boolean) {
        super.setStatusBarTheme(isDark)
        ui.setStatusBarColor(resources.getColor(R.color.colorToolbar))
    }

    /**
     * The parameter is the card itself. A null card passes a null id to the launcher.
     */
    override fun onArticleItemClick(position: VideoCardBean?) {
        val id = position?.id
        VideoDetailLauncher.openVideoDetail(
            videoId = id,
            from = "收藏夹广场"
        )
    }

    /**
     * Nothing opens when the bean or its id is null; clickPosition carries the positionFrom value
     * set while rendering the section.
     */
    override fun onBookmarkItemClick(position: BookmarkBean?) {
        position?.let {
            it.id?.toLong()?.let { bookmarkId ->
                ActionRouter.openBookmarksDetail(
                    bookmarkId,
                    from = "收藏夹广场",
                    commentId = -1L,
                    commentStatus = null,
                    title = null,
                    clickPosition = it.positionFrom
                )
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBookmarkRecommend2Binding.inflate(layoutInflater)
        // Masks uiMode down to its night bits; in night mode the tab bar is made transparent
        // before the view is attached.
        val currentNightMode = this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            binding.tabLayout.setBackgroundColor(Color.TRANSPARENT)
        }
        setContentView(binding.root)

        ui.bindView(true)

        titleText.text = "收藏夹广场"
        // A double tap on the title expands the app bar without animation if it is scrolled, shows
        // the spinner by hand and reloads.
        titleText.setOnTouchListener(
            DoubleTapListener(this).apply {
                listener = {
                    if (appBarOffset != 0) binding.appbar.setExpanded(true, false)
                    binding.content.isRefreshing = true
                    onRefresh()
                }
            }
        )
        val appbarListener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset -> appBarOffset = Math.abs(verticalOffset) }
        binding.appbar.addOnOffsetChangedListener(appbarListener)
        // Removes the offset listener when the destroy disposables run, so the app bar does not
        // keep the lambda after destroy.
        destroyDisposableList.add(Disposables.onDispose { binding.appbar.removeOnOffsetChangedListener(appbarListener) })

        binding.content.setOnRefreshListener(this)
        binding.content.setColorSchemeResources(R.color.refresh_loading_color, R.color.refresh_loading_color, R.color.refresh_loading_color)
        binding.content.setProgressViewEndTarget(false, resources.getDimensionPixelSize(R.dimen.refresh_progress_top_offset))
        // The pull gesture is turned off; the spinner appears only when isRefreshing is set in
        // code.
        binding.content.isEnabled = false

        setLoadingVisible(true)
        loadRecommendations()
        StatisticsManager.trackCollectSquareView(fromSource)
        // Sends logged-out users to login; when logged in, opens the current user's detail with
        // the numeric arguments as given, and does nothing if the user is null.
        binding.subscribeBookmarkLayout.setOnClickListener {
            if (!MagicSession.getInstance().isLoggedIn) {
                LoginNavigator.startLogin(this)
                return@setOnClickListener
            }
            val user = MagicSession.getInstance().user ?: return@setOnClickListener
            ActionRouter.openUserDetail(user.id, -1, null, 8, 10)
        }
        // Sets the dot from the current count; countChangeListener keeps it updated while the
        // screen is resumed.
        binding.subscribeBookmarkDot.visibility = if (MessageCountManager.getInstance().subscribeFavfolderCount > 0) View.VISIBLE else View.GONE
    }

    /**
     * Lazy, so onResume and onPause add and remove the same instance.
     */
    private val countChangeListener: MessageCountManager.OnCountChangeListener by lazy {
        MessageCountManager.OnCountChangeListener { subscribeFavfolderCount, _, _, _, _, _, _ ->
            binding.subscribeBookmarkDot.visibility = if (subscribeFavfolderCount > 0) View.VISIBLE else View.GONE
        }
    }

    override fun onPause() {
        MessageCountManager.getInstance().removeOnCountChangeListener(countChangeListener)
        super.onPause()
    }

    override fun onRefresh() {
        loadRecommendations()
    }

    override fun onRefreshHotList() {

    }

    override fun onResume() {
        super.onResume()
        MessageCountManager.getInstance().addOnCountChangeListener(countChangeListener)
        // Counts are refreshed after the listener is registered so the new value reaches the dot.
        MessageCountManager.getInstance().refreshCounts()
    }

    /**
     * A null id returns with no change. Otherwise the row shows "loading" until the request
     * resolves: success sets "subscribe", and a failed response or an exception sets
     * "un_subscribe". The adapter and position are captured at click time and reused in both
     * callbacks.
     */
    override fun onSubscribeClick(position: Int, itemData: BookmarkBean?) {
        itemData?.run {
            val favoriteId = id?.toLong() ?: return
            val adapter = getRecommendAdapter()
            subscribeStatusString = "loading"
            adapter?.notifyItemChanged(position)
            BookmarkManager.toggleBookmark(
                favoriteId,
                true,
                null
            ).then(object : DirectResolver<MagicApiResponse<JsonElement>, Void?> {
                override fun resolve(newValue: MagicApiResponse<JsonElement>): Void? {
                    // Skips UI updates if the activity is finishing when the response arrives.
                    if (isFinishing) return null
                    if (newValue.isSuccess) {
                        this@run.subscribeStatusString = "subscribe"
                        adapter?.notifyItemChanged(position)
                    } else {
                        this@run.subscribeStatusString = "un_subscribe"
                        adapter?.notifyItemChanged(position)
                    }
                    // The response message is shown for both success and failure responses.
                    showToast(newValue.message)
                    return null
                }

                override fun reject(e: Exception): Void? {
                    if (isFinishing) return null
                    this@run.subscribeStatusString = "un_subscribe"
                    adapter?.notifyItemChanged(position)
                    showToast(HttpErrors.getErrorMessage(e))
                    return null
                }
            })
        }
    }

    /**
     * Returns only the official list's adapter, the one whose rows use subscribe states.
     */
    private fun getRecommendAdapter(): BookmarkRecommendAdapter? = binding.officialRecyclerView.adapter as? BookmarkRecommendAdapter

    /**
     * Wraps a GestureDetector as a touch listener. Each touch event goes to the detector, and
     * listener is called only when the detector reports a double tap.
     */
    class DoubleTapListener(context: Context) : View.OnTouchListener {
        private val detector: GestureDetector
        var listener: ((MotionEvent) -> Unit)? = null

        init {
            detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    listener?.invoke(e)
                    // Returning true marks the double tap as handled by the detector.
                    return true
                }
            })
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            return detector.onTouchEvent(event)
        }
    }
}
