/*
 * Hosts a four-tab asset browser (all, image, video, audio) above a filter bar with three source
 * buttons ("all", "standalone", "canvas") and a favorites toggle. onCreate restores the filter
 * from the saved bundle and builds or reuses one ShotlabAssetsFragment per tab. It then wires
 * clicks that replace filterState with a modified copy and call refreshFilterViews, which updates
 * the button states and pushes the filter to every fragment. Selecting a tab pushes the current
 * filter again to the fragment at that position. onDestroy clears PlaybackStateHub before the base
 * teardown.
 */
package com.bralalix.newstudios.shotlab.assets

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.ns.module.common.base.BaseMagicActivity
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityShotlabAssetsBinding
import com.bralalix.newstudios.shotlab.audio.PlaybackStateHub
import com.bralalix.newstudios.userinfo.UserInfoPagerAdapter

@Route(path = "/app/shotlab/assets")
class ShotlabAssetsActivity : BaseMagicActivity() {
    companion object {
        const val SOURCE_TYPE_ALL = "all"
        const val SOURCE_TYPE_IMAGE = "image"
        const val SOURCE_TYPE_VIDEO = "video"
        const val SOURCE_TYPE_MUSIC = "audio"

        /**
         * Title order must match the when-branches in setupViewPager, position 0 to 3, and
         * tabs.indices sets how many fragments are built.
         */
        private val tabs = listOf("全部", "图片", "视频", "音乐")
    }

    private lateinit var binding: ActivityShotlabAssetsBinding
    private val fragments = mutableListOf<ShotlabAssetsFragment>()
    /**
     * Holds the one filter shared by all pages; each change swaps in a new copy, and
     * onSaveInstanceState stores it under "asset_source" and "asset_favorites".
     */
    private var filterState = ShotlabAssetFilters()

    override fun shouldUseDarkTheme(): Boolean = true

    override fun setStatusBarTheme(isDarkMode: Boolean) {
        super.setStatusBarTheme(isDarkMode)
        // Runs after the base call, so these bar colors and icon modes are the last ones applied
        // whenever the theme is set.
        applySystemBars()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShotlabAssetsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar.isVisible = false
        applySystemBars()
        // With no bundle, as on first launch, the source falls back to "all" and favorites to
        // false; an absent boolean key also reads as false.
        filterState = ShotlabAssetFilters(
            source = savedInstanceState?.getString("asset_source") ?: "all",
            favorites = savedInstanceState?.getBoolean("asset_favorites") ?: false
        )
        binding.backButton.setOnClickListener { finish() }
        // Must run before refreshFilterViews at the end of onCreate, so the fragments list is
        // filled when the first filter is pushed.
        setupViewPager()
        listOf(
            binding.filterAll to "all",
            binding.filterStandalone to "standalone",
            binding.filterCanvas to "canvas"
        ).forEach { (view, source) ->
            view.setOnClickListener {
                filterState = filterState.copy(source = source)
                refreshFilterViews()
            }
        }
        binding.collectFilter.setOnClickListener {
            filterState = filterState.copy(favorites = !filterState.favorites)
            refreshFilterViews()
        }
        // Fires on every layout of filterBar; layoutParams are reassigned only when the width or
        // weight differs, since assigning them requests another layout and would otherwise repeat
        // without end.
        binding.filterBar.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val sourceWidth = sourceFilterWidth()
            listOf(binding.filterAll, binding.filterStandalone, binding.filterCanvas).forEach { view ->
                val params = view.layoutParams as LinearLayout.LayoutParams
                if (params.width != sourceWidth || params.weight != 0f) {
                    params.width = sourceWidth
                    params.weight = 0f
                    view.layoutParams = params
                }
            }
        }
        refreshFilterViews()
    }

    override fun onDestroy() {
        PlaybackStateHub.clearAll()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("asset_source", filterState.source)
        outState.putBoolean("asset_favorites", filterState.favorites)
        super.onSaveInstanceState(outState)
    }

    private fun setupViewPager() {
        fragments.clear()
        tabs.indices.forEach { position ->
            // Reuse fragments restored by the pager adapter after recreation
            val cached = supportFragmentManager.findFragmentByTag("android:switcher:${binding.assetsViewpager.id}:$position")
            // A fragment already registered under the "android:switcher:<id>:<position>" tag is
            // reused, so the list holds the instances the manager actually shows and setFilters
            // reaches them.
            fragments += cached as? ShotlabAssetsFragment ?: when (position) {
                0 -> ShotlabAssetsFragment.newInstance(SOURCE_TYPE_ALL)
                1 -> ShotlabAssetsFragment.newInstance(SOURCE_TYPE_IMAGE)
                2 -> ShotlabAssetsFragment.newInstance(SOURCE_TYPE_VIDEO)
                else -> ShotlabAssetsFragment.newInstance(SOURCE_TYPE_MUSIC)
            }
        }
        // lastIndex is 3, so three pages beside the current one stay loaded and all four keep
        // receiving filter updates.
        binding.assetsViewpager.offscreenPageLimit = fragments.lastIndex
        binding.assetsViewpager.adapter = UserInfoPagerAdapter(supportFragmentManager, ArrayList<androidx.fragment.app.Fragment>(fragments), tabs)
        binding.tabLayout.setupWithViewPager(binding.assetsViewpager)
        setupTabs()
    }

    private fun setupTabs() {
        tabs.forEachIndexed { index, title ->
            binding.tabLayout.getTabAt(index)?.customView = createTabView(title, index == 0)
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                styleSelectedTab(tab, true)
                // A null tab falls back to position 0, and getOrNull ignores positions with no
                // fragment.
                fragments.getOrNull(tab?.position ?: 0)?.setFilters(filterState)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = styleSelectedTab(tab, false)
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })
    }

    private fun refreshFilterViews() {
        binding.filterAll.isSelected = filterState.source == "all"
        binding.filterStandalone.isSelected = filterState.source == "standalone"
        binding.filterCanvas.isSelected = filterState.source == "canvas"
        binding.collectCheck.isSelected = filterState.favorites
        binding.collectFilter.isSelected = filterState.favorites
        binding.collectFilter.contentDescription =
            if (filterState.favorites) "我的收藏，已选中" else "我的收藏，未选中"
        // Pushes the filter to every page, shown or not, so switching tabs shows already-filtered
        // content.
        fragments.forEach { it.setFilters(filterState) }
    }

    private fun sourceFilterWidth(): Int {
        val availableWidth = binding.filterBar.width -
            binding.filterBar.paddingLeft -
            binding.filterBar.paddingRight
        val filterGap = DensityUtil2.dp2px(this, 24f)
        // Splits the space left beside collectFilter and a 24dp gap evenly among the three source
        // buttons. Example at density 3: bar 1080px with no padding, collectFilter 300px, gap 72px
        // gives (1080 − 300 − 72) / 3 = 236, capped at 68dp = 204px. Before the first layout the
        // widths are 0, so the result is negative and is raised to 1.
        return ((availableWidth - binding.collectFilter.width - filterGap) / 3)
            .coerceAtMost(DensityUtil2.dp2px(this, 68f))
            .coerceAtLeast(1)
    }

    private fun createTabView(title: String, selected: Boolean): View {
        val root = layoutInflater.inflate(R.layout.item_shotlab_asset_tab, binding.tabLayout, false)
        root.findViewById<TextView>(R.id.tab_title).apply {
            text = title
            textSize = 14f
        }
        root.findViewById<View>(R.id.tab_indicator).layoutParams =
            root.findViewById<View>(R.id.tab_indicator).layoutParams.apply { width = DensityUtil2.dp2px(this@ShotlabAssetsActivity, 16f) }
        styleTab(root, selected)
        return root
    }

    private fun styleSelectedTab(tab: TabLayout.Tab?, selected: Boolean) {
        tab?.customView?.let { styleTab(it, selected) }
    }

    private fun styleTab(view: View, selected: Boolean) {
        view.findViewById<TextView>(R.id.tab_title).apply {
            // Selected and unselected tabs differ only in text color, font family and indicator
            // visibility, so the tab width stays the same.
            setTextColor(resources.getColor(if (selected) R.color.grey800 else R.color.grey500))
            typeface = Typeface.create(if (selected) "sans-serif-medium" else "sans-serif", Typeface.NORMAL)
        }
        view.findViewById<View>(R.id.tab_indicator).visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }

    private fun applySystemBars() {
        // Masks uiMode down to its night bits and compares them against UI_MODE_NIGHT_YES; other
        // night states count as not night.
        val isNight = resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK ==
            android.content.res.Configuration.UI_MODE_NIGHT_YES
        ui.setStatusBarColor(resources.getColor(R.color.shotlab_page_background))
        ui.setNavigationBarColor(resources.getColor(R.color.shotlab_page_background))
        // Dark bar icons are requested only outside night mode, for both the status bar and the
        // navigation bar.
        ui.setStatusBarDarkIcon(!isNight)
        ui.setNavigationBarDarkIcon(!isNight)
    }
}
