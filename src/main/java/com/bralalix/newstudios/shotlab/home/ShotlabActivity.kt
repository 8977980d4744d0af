/*
 * Builds a dark-styled home page with a config-driven banner and model strip, four fixed shortcut
 * buttons, a member points badge and a four-tab pager. onCreate wires each section, with config
 * sections and the badge starting hidden, registers view model observers and then asks the view
 * model for config. Each config emission is filtered for hidden or imageless items, and a section
 * is shown only when something is left. Taps on banners, models and shortcuts either open the
 * create route with a page index or go to a generic link handler. Points are refetched on every
 * resume and dropped if the signed-in user changed meanwhile.
 */
package com.bralalix.newstudios.shotlab.home

import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import clickhook.ClickHook
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.ShotlabAppConfigData
import com.ns.module.common.bean.ShotlabConfigItemBean
import com.ns.module.common.bean.ShotlabConfigSectionBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.AppLinkHandler
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityShotlabBinding
import com.bralalix.newstudios.shotlab.DeepLinkHandler
import com.bralalix.newstudios.shotlab.FloatFormatter
import com.bralalix.newstudios.shotlab.point.ShotlabPointApi
import com.bralalix.newstudios.userinfo.UserInfoPagerAdapter
import app.route.AnimationSuppressor
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Route(path = "/app/shotlab")
class ShotlabActivity : BaseMagicActivity() {
    companion object {
        /**
         * A section or item whose hidden field equals this value is dropped by filterVisibleItems.
         */
        private const val HIDDEN_VALUE = 1
        /**
         * These exact strings are both the visible tab titles and the keys matched in setupPager
         * and tabTitleToType, so editing one text changes which fragment and source type that tab
         * gets.
         */
        private const val TAB_DISCOVER = "发现"
        private const val TAB_IMAGE = "图片"
        private const val TAB_VIDEO = "视频"
        private const val TAB_CANVAS = "画布"
        /**
         * openShortcut sends the first three schemes to the create route as pages 0, 1 and 2 via
         * mapSchemeToPage, and the assets scheme to its own route; anything else falls back to
         * AppLinkHandler.
         */
        private const val SCHEME_IMAGE = "xpc://shotlab/image"
        private const val SCHEME_VIDEO = "xpc://shotlab/video"
        private const val SCHEME_MUSIC = "xpc://shotlab/music"
        private const val SCHEME_ASSETS = "xpc://shotlab/assets"

        /**
         * List order is the left-to-right order of the views added in setupShortcuts.
         */
        private val shortcutItems = listOf(
            ShortcutItem(R.mipmap.ic_shotlab_shortcut_image, "图片生成", SCHEME_IMAGE),
            ShortcutItem(R.mipmap.ic_shotlab_shortcut_video, "视频生成", SCHEME_VIDEO),
            ShortcutItem(R.mipmap.ic_shotlab_shortcut_music, "音乐生成", SCHEME_MUSIC),
            ShortcutItem(R.mipmap.ic_shotlab_shortcut_me, "我的资产", SCHEME_ASSETS)
        )
        /**
         * Source type handed to feed fragments; the discover tab gets "all" because tabTitleToType
         * maps every title other than image and video to it.
         */
        const val SOURCE_TYPE_ALL = "all"
        const val SOURCE_TYPE_VIDEO = "video"
        const val SOURCE_TYPE_IMAGE = "image"
    }

    private lateinit var binding: ActivityShotlabBinding
    private lateinit var viewModel: ShotlabConfigViewModel
    /**
     * Filled in tabTitles order by setupPager, so a fragment's index equals its tab index.
     */
    private val fragments = mutableListOf<Fragment>()
    private val tabTitles = listOf(TAB_DISCOVER, TAB_IMAGE, TAB_VIDEO, TAB_CANVAS)
    private val modelAdapter = ShotlabModelAdapter()
    /**
     * Called only inside withContext(Dispatchers.IO) in refreshMemberPoints.
     */
    private val pointRepository = ShotlabPointApi()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShotlabBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(ShotlabConfigViewModel::class.java)
        // Hides the base activity toolbar; the page uses its own shotlabToolbar, whose shadow
        // registerAppBarListener controls.
        ui.bindView(true)
        toolbar.visibility = View.GONE
        applySystemBarStyle()
        setupMemberActions()
        setupBanner()
        setupShortcuts()
        setupModelList()
        setupPager()
        registerAppBarListener()
        observeViewModel()
        // Runs last so the banner holder creator, model adapter and observers are all set up
        // before config can arrive.
        viewModel.fetchConfig()
    }

    override fun onResume() {
        super.onResume()
        // Refetched on every resume, so the badge reflects changes made on the point detail or VIP
        // pages opened from here.
        refreshMemberPoints()
    }

    override fun setStatusBarTheme(isDark: Boolean) {
        super.setStatusBarTheme(isDark)
        // Called after the base method so the page's own bar colors and icon tint are the last
        // ones set.
        applySystemBarStyle()
    }

    override fun shouldUseDarkTheme(): Boolean = true

    override fun onErrorViewClicked() {
        // Retry from the error view re-runs the whole config fetch.
        viewModel.fetchConfig()
    }

    private fun applySystemBarStyle() {
        // Bar icons are dark only when the system is not in night mode, independent of
        // shouldUseDarkTheme.
        val isSystemDarkMode =
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
        val bgColor = resources.getColor(R.color.shotlab_page_background)
        ui.setStatusBarColor(bgColor)
        ui.setNavigationBarColor(bgColor)
        ui.setStatusBarDarkIcon(!isSystemDarkMode)
        ui.setNavigationBarDarkIcon(!isSystemDarkMode)
    }

    private fun observeViewModel() {
        // observeForever is not tied to the lifecycle, so each observer gets a matching removal
        // added to destroyDisposableList; null counts as false.
        val loadingObserver = Observer<Boolean?> {
            setLoadingVisible(it == true)
        }
        viewModel.loadingState.observeForever(loadingObserver)
        destroyDisposableList.add(Disposables.create {
            viewModel.loadingState.removeObserver(loadingObserver)
        })
        val errorObserver = Observer<Boolean?> {
            setErrorVisible(it == true, null)
        }
        viewModel.errorState.observeForever(errorObserver)
        destroyDisposableList.add(Disposables.create {
            viewModel.errorState.removeObserver(errorObserver)
        })
        val errorMsgObserver = Observer<String> {
            // Null or empty messages are ignored so no blank toast appears.
            if (!it.isNullOrEmpty()) {
                showToast(it)
            }
        }
        viewModel.errorMsg.observeForever(errorMsgObserver)
        destroyDisposableList.add(Disposables.create {
            viewModel.errorMsg.removeObserver(errorMsgObserver)
        })
        val configObserver = Observer<ShotlabAppConfigData?> { data ->
            setErrorVisible(false, null)
            applyConfig(data)
        }
        viewModel.configData.observeForever(configObserver)
        destroyDisposableList.add(Disposables.create {
            viewModel.configData.removeObserver(configObserver)
        })
    }

    private fun applyConfig(data: ShotlabAppConfigData?) {
        setBannerData(filterVisibleItems(data?.topBanner))
        setModelItems(filterVisibleItems(data?.categoryList))
    }

    private fun setupBanner() {
        binding.bannerContainer.visibility = View.GONE
        binding.banner.setOffscreenPageLimit(3)
        binding.banner.setBannerHolderCreator {
            // Inflated with a null parent, so the root's layout params from XML are not applied.
            val itemView = layoutInflater.inflate(R.layout.item_shotlab_banner, null, false)
            ShotlabBannerViewHolder(itemView) { item ->
                openHref(item.href)
            }
        }
    }

    private fun setBannerData(items: List<ShotlabConfigItemBean>) {
        val visible = items.isNotEmpty()
        // An empty list only hides the container; setData is not called, so the banner keeps its
        // previous items.
        binding.bannerContainer.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            binding.banner.setData(items).execute()
        }
    }

    private fun setupShortcuts() {
        // Cleared first so a repeated call does not add a second set of shortcut views.
        binding.shortcutCard.removeAllViews()
        binding.shortcutCard.orientation = LinearLayout.HORIZONTAL
        shortcutItems.forEach { item ->
            val shortcutView = createShortcutView(item)
            shortcutView.setOnClickListener { view ->
                ClickHook.onViewClicked(view)
                openShortcut(item)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            binding.shortcutCard.addView(shortcutView)
        }
    }

    private fun setupModelList() {
        binding.modelSection.visibility = View.GONE
        binding.modelRecycler.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.modelRecycler.adapter = modelAdapter
        // Model taps follow the same routing as banner taps.
        modelAdapter.itemClickListener = { item ->
            openHref(item.href)
        }
        binding.modelMore.setOnClickListener { view ->
            ClickHook.onViewClicked(view)
            showToast("更多模型")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun setModelItems(items: List<ShotlabConfigItemBean>) {
        val visible = items.isNotEmpty()
        binding.modelSection.visibility = if (visible) View.VISIBLE else View.GONE
        // Called even for an empty list, so old items are cleared, unlike the banner.
        modelAdapter.setData(items)
    }

    private fun setupPager() {
        fragments.clear()
        fragments += tabTitles.map { title ->
            when (title) {
                TAB_CANVAS -> ShotlabCanvasFragment.create()
                else -> ShotlabFeedFragment.newInstance(title, tabTitleToType(title))
            }
        }
        // lastIndex is 3, so the three tabs beside the current one stay loaded and no tab fragment
        // is torn down on switching.
        binding.viewpager.offscreenPageLimit = tabTitles.lastIndex
        binding.viewpager.adapter = UserInfoPagerAdapter(
            supportFragmentManager,
            fragments,
            tabTitles
        )
        // Must run before setupTabs: it creates the tabs from the adapter's titles, and getTabAt
        // would return null without them.
        binding.tabLayout.setupWithViewPager(binding.viewpager)
        setupTabs()
    }

    private fun setupTabs() {
        tabTitles.forEachIndexed { index, title ->
            binding.tabLayout.getTabAt(index)?.customView = createTabView(title, index == 0)
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabSelection(tab, true)
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabSelection(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })
    }

    private fun setupMemberActions() {
        // Stays hidden until refreshMemberPoints gets a summary for a signed-in user.
        binding.memberContainer.visibility = View.GONE
        binding.backButton.setOnClickListener { v ->
            ClickHook.onViewClicked(v)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        binding.coinCount.setOnClickListener { v ->
            ClickHook.onViewClicked(v)
            openPointDetail()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        binding.memberText.setOnClickListener { v ->
            ClickHook.onViewClicked(v)
            openVipPage()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    private fun refreshMemberPoints() {
        val userId = MagicSession.getInstance().getUserId()
        // A non-positive id is treated as signed out: the badge is hidden and no request is made.
        if (userId <= 0) {
            binding.memberContainer.visibility = View.GONE
            return
        }
        lifecycleScope.launch {
            // Failures are swallowed; the badge then keeps whatever state it had.
            runCatching {
                withContext(Dispatchers.IO) {
                    pointRepository.fetchPointSummary(userId)
                }
            }.onSuccess { summary ->
                // Ignore the result if the signed-in user changed meanwhile.
                if (MagicSession.getInstance().getUserId() != userId) return@launch
                // A missing remainPoint is shown as 0.
                binding.coinCount.text = FloatFormatter.formatPlain(summary.remainPoint ?: 0f)
                binding.memberContainer.visibility = View.VISIBLE
            }
        }
    }

    private fun createShortcutView(item: ShortcutItem): View {
        val view = layoutInflater.inflate(
            R.layout.item_shotlab_shortcut,
            binding.shortcutCard,
            false
        )
        val params = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1f
        )
        view.layoutParams = params
        view.findViewById<ImageView>(R.id.shortcut_icon).setImageResource(item.iconRes)
        view.findViewById<TextView>(R.id.shortcut_title).text = item.title
        return view
    }

    private fun createTabView(title: String, selected: Boolean): View {
        // Passing the tab layout as parent gives correct layout params without attaching the view,
        // since attachToRoot is false.
        val view = layoutInflater.inflate(R.layout.item_shotlab_tab, binding.tabLayout, false)
        view.findViewById<TextView>(R.id.tab_title).text = title
        styleTabView(view, selected)
        return view
    }

    private fun updateTabSelection(tab: TabLayout.Tab?, selected: Boolean) {
        // Tabs without a custom view are ignored.
        val view = tab?.customView ?: return
        styleTabView(view, selected)
    }

    private fun styleTabView(view: View, selected: Boolean) {
        val titleView = view.findViewById<TextView>(R.id.tab_title)
        titleView.setTextColor(
            resources.getColor(
                if (selected) {
                    // Selected tabs get red6 text and a visible indicator; unselected ones get
                    // grey1 and a gone indicator.
                    R.color.red6
                } else {
                    R.color.grey1
                }
            )
        )
        val indicator = view.findViewById<View>(R.id.tab_indicator)
        indicator.visibility = if (selected) View.VISIBLE else View.GONE
    }

    private fun registerAppBarListener() {
        val listener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val showShadow = abs(verticalOffset) > DensityUtil2.dp2px(this, 12f)
            binding.shotlabToolbar.elevation =
                if (showShadow) DensityUtil2.dp2px(this, 1f).toFloat() else 0f
        }
        binding.appbar.addOnOffsetChangedListener(listener)
        destroyDisposableList.add(Disposables.create {
            binding.appbar.removeOnOffsetChangedListener(listener)
        })
    }

    private fun openShortcut(item: ShortcutItem) {
        // Checked first because assets has no create-page index and uses its own route.
        if (item.scheme == SCHEME_ASSETS) {
            AnimationSuppressor.build("/app/shotlab/assets").navigate()
            return
        }
        val targetPage = mapSchemeToPage(item.scheme)
        if (targetPage != null) {
            AnimationSuppressor.build("/app/shotlab/create")
                .withInt("initial_page", targetPage)
                .navigate()
            return
        }
        // An exception from openAppLink counts as not handled, so the user sees the shortcut title
        // as a toast.
        val handled = runCatching {
            AppLinkHandler.openAppLink(
                this,
                Uri.parse(item.scheme),
                true
            )
        }.getOrDefault(false)
        if (!handled) {
            showToast(item.title)
        }
    }

    private fun openHref(href: String?) {
        // Null or blank hrefs do nothing.
        val link = href?.takeIf { it.isNotBlank() } ?: return
        // Links that parse as a create target take precedence; every other link goes to
        // DeepLinkHandler.
        val target = parseCreateTarget(link)
        if (target != null) {
            AnimationSuppressor.build("/app/shotlab/create")
                .withInt("initial_page", target.page)
                .withString("target_generate_type", target.generateType)
                .withString("target_model", target.model)
                .navigate()
            return
        }
        DeepLinkHandler.handleLink(this, link)
    }

    private fun openPointDetail() {
        AnimationSuppressor.build("/app/shotlab/point_detail").navigate()
    }

    private fun openVipPage() {
        DeepLinkHandler.handleLink(this, ApiConfig.VIP_URL)
    }

    /**
     * Extras passed to the create route: page index, the raw generate type segment and the model
     * segment.
     */
    private data class ShotlabCreateTarget(
        val page: Int,
        val generateType: String,
        val model: String
    )

    private fun parseCreateTarget(href: String): ShotlabCreateTarget? {
        val pathWithoutQuery = href.substringBefore("?").trim().trim('/')
        val segments = pathWithoutQuery
            .split('/')
            .filter { it.isNotBlank() }
        if (segments.size < 2) return null
        val targetPage = mapGenerateType(segments[0]) ?: return null
        return ShotlabCreateTarget(
            page = targetPage,
            generateType = segments[0],
            model = segments[1]
        )
    }

    /**
     * Page indices line up with mapSchemeToPage: 0 image, 1 video, 2 audio.
     */
    private fun mapGenerateType(generateType: String): Int? {
        return when (generateType) {
            "text_to_image", "image_to_image" -> 0
            "frame_to_video", "image_to_video", "text_to_video" -> 1
            "text_to_audio", "reference_to_audio" -> 2
            else -> null
        }
    }

    private fun mapSchemeToPage(scheme: String): Int? {
        return when (scheme) {
            SCHEME_IMAGE -> 0
            SCHEME_VIDEO -> 1
            SCHEME_MUSIC -> 2
            else -> null
        }
    }

    private fun filterVisibleItems(section: ShotlabConfigSectionBean?): List<ShotlabConfigItemBean> {
        // A hidden or null section yields an empty list; otherwise null children, hidden children
        // and children without an image URL are dropped, since the banner and model views need an
        // image.
        if (section?.hidden == HIDDEN_VALUE) return emptyList()
        return section?.children?.filterNotNull()?.filter {
            it.hidden != HIDDEN_VALUE && !it.imageUrl.isNullOrBlank()
        } ?: emptyList()
    }

    private fun tabTitleToType(title: String): String {
        // The canvas title also maps to "all", although setupPager gives that tab a canvas
        // fragment without calling this.
        return when (title) {
            TAB_IMAGE -> SOURCE_TYPE_IMAGE
            TAB_VIDEO -> SOURCE_TYPE_VIDEO
            else -> SOURCE_TYPE_ALL
        }
    }

    /**
     * One fixed shortcut: icon resource, label used both on screen and as fallback toast, and the
     * scheme that openShortcut routes on.
     */
    private data class ShortcutItem(
        val iconRes: Int,
        val title: String,
        val scheme: String
    )
}
