/*
 * Shows two pages, a consumption list and a communication history list, in a ViewPager with a
 * TabLayout above it. onCreate inflates the layout, gives the tab bar a night-mode background,
 * hides the base toolbar and wires the back button. It then attaches the pager adapter, links the
 * tabs to it, styles the indicator and replaces each tab with a custom TextView. A margin pass is
 * posted to run after layout. tabTitles and fragments are parallel lists by index, and listeners
 * on both widgets keep the selected page and the selected tab in step.
 */
package com.bralalix.newstudios.userinfo.communication

import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.ns.module.common.base.BaseMagicActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityCreatorCommunicationHistoryBinding
import com.bralalix.newstudios.userinfo.UserInfoPagerAdapter
import aspect.ClickAspect

/**
 * 创作者沟通历史。
 */
@StabilityInferred(parameters = 0)
@Route(path = "/app/pay_talk_history")
class CreatorCommunicationHistoryActivity : BaseMagicActivity() {

    private lateinit var binding: ActivityCreatorCommunicationHistoryBinding

    /**
     * Parallel to fragments: title i labels fragment i, and setupTabs reads tabTitles[index] for
     * every tab, so the tab count must not exceed this list's size.
     */
    private val tabTitles = listOf("消耗明细", "沟通历史")
    /**
     * Both fragments are created with the activity, and these same instances are handed to the
     * pager adapter.
     */
    private val fragments = listOf<Fragment>(
        CreatorCommunicationConsumeFragment(),
        CreatorCommunicationHistoryFragment()
    )
    override fun shouldUseDarkTheme(): Boolean {
        return true
    }

    override fun setStatusBarTheme(dark: Boolean) {
        super.setStatusBarTheme(dark)
        // Called after the base implementation, so this toolbar colour is the last status bar
        // colour set in this method.
        ui.setStatusBarColor(resources.getColor(R.color.colorToolbar))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreatorCommunicationHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Night mode: give the tab bar its own background
        if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            binding.historyTabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white_bg))
        }
        ui.bindView(true)
        // The base toolbar is hidden; historyBack below is the back control wired on this screen.
        toolbar?.visibility = View.GONE

        binding.historyBack.setOnClickListener {
            onBackClicked(this, it)
        }

        // The limit equals the page count (2 here), so neither fragment is torn down when it is
        // off screen.
        binding.historyViewpager.offscreenPageLimit = fragments.size
        binding.historyViewpager.adapter = UserInfoPagerAdapter(
            supportFragmentManager,
            fragments,
            tabTitles
        )
        // setupWithViewPager creates the tabs from the adapter's titles, so it must run before
        // setupTabs, which walks those tabs and swaps in their custom views.
        binding.historyTabLayout.setupWithViewPager(binding.historyViewpager)
        setupTabIndicator()
        setupTabs()
        fitTabLayoutWidth()
    }

    private fun fitTabLayoutWidth() {
        val tabLayout = binding.historyTabLayout
        // Posted to the view's queue, so it runs after onCreate has finished, when the strip holds
        // the custom tab views.
        tabLayout.post {
            applyTabMargins(tabLayout)
        }
    }

    // Centers the tab strip and spaces the tabs evenly
    private fun applyTabMargins(tabLayout: TabLayout) {
        // Treats the TabLayout's first child as the strip that holds one view per tab; if it is
        // not a ViewGroup, or it has no tabs, nothing is changed.
        val tabStrip = tabLayout.getChildAt(0) as? ViewGroup ?: return
        val tabCount = tabStrip.childCount
        if (tabCount <= 0) return

        val layoutParams = tabStrip.layoutParams
        // WRAP_CONTENT shrinks the strip to its tabs' total width, and horizontal centre gravity
        // centres it when its params are FrameLayout ones.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        if (layoutParams is FrameLayout.LayoutParams) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        }
        tabStrip.layoutParams = layoutParams

        val marginPx = dpToPx(10f)
        for (index in 0 until tabCount) {
            val tabView = tabStrip.getChildAt(index)
            setTabMargins(tabView, index, tabCount, marginPx)
        }
        // Asks for a new layout pass so the strip is measured again with the changed width and
        // margins.
        tabStrip.requestLayout()
    }

    private fun dpToPx(dp: Float): Int {
        return DensityUtil2.dp2px(this, dp)
    }

    private fun setTabMargins(tabView: View, index: Int, tabCount: Int, marginPx: Int) {
        val layoutParams = tabView.layoutParams
        // Existing LinearLayout params are edited in place; any other params are copied into new
        // LinearLayout.LayoutParams so that margins can be set.
        val margins = when (layoutParams) {
            is LinearLayout.LayoutParams -> layoutParams
            is ViewGroup.MarginLayoutParams -> LinearLayout.LayoutParams(layoutParams)
            else -> LinearLayout.LayoutParams(layoutParams)
        }
        // Outer edges get no margin. Example with 2 tabs and 10 dp: tab 0 gets start 0 and end 10
        // dp, and tab 1 gets start 10 dp and end 0, leaving a 20 dp gap only between them.
        margins.marginStart = if (index == 0) 0 else marginPx
        margins.marginEnd = if (index == tabCount - 1) 0 else marginPx
        tabView.layoutParams = margins
    }

    private fun setupTabs() {
        for (index in 0 until binding.historyTabLayout.tabCount) {
            // Tabs that cannot be fetched are skipped.
            val tab = binding.historyTabLayout.getTabAt(index) ?: continue
            // Inflated against the TabLayout for its layout params but not attached to it; the
            // cast requires the item layout's root view to be a TextView.
            tab.customView = (layoutInflater.inflate(
                R.layout.item_creator_communication_history_tab,
                binding.historyTabLayout,
                false
            ) as TextView).apply {
                text = tabTitles[index]
                typeface = if (binding.historyViewpager.getCurrentItem() == index) {
                    Typeface.DEFAULT_BOLD
                } else {
                    Typeface.DEFAULT_BOLD
                }
            }
        }
        binding.historyTabLayout.addOnTabSelectedListener(TabSelectionListener())

        // Page index equals tab index because the tabs were built from this same adapter, so a
        // swipe selects the matching tab.
        binding.historyViewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(index: Int) {
                super.onPageSelected(index)
                binding.historyTabLayout.getTabAt(index)?.select()
            }
        })
    }

    private fun setupTabIndicator() {
        // 2 dp is converted to pixels once and used for both the drawable's size and the indicator
        // height.
        val indicatorHeight = dpToPx(2f)
        val indicatorDrawable = android.graphics.drawable.GradientDrawable().apply {
            shape = android.graphics.drawable.GradientDrawable.RECTANGLE
            setColor(ContextCompat.getColor(this@CreatorCommunicationHistoryActivity, R.color.primary200))
            cornerRadius = 0f
            // The 1 px width is only an intrinsic size; setTabIndicatorFullWidth(true) below sizes
            // the indicator to the full tab width.
            setSize(1, indicatorHeight)
        }
        binding.historyTabLayout.setSelectedTabIndicator(indicatorDrawable)
        binding.historyTabLayout.setSelectedTabIndicatorGravity(TabLayout.INDICATOR_GRAVITY_BOTTOM)
        binding.historyTabLayout.setSelectedTabIndicatorHeight(indicatorHeight)
        binding.historyTabLayout.setTabIndicatorFullWidth(true)
    }

    /**
     * A nested (not inner) class, so it holds no reference to the activity; it only touches the
     * tab's custom TextView.
     */
    private class TabSelectionListener : TabLayout.OnTabSelectedListener {
        @SensorsDataInstrumented
        override fun onTabSelected(tab: TabLayout.Tab) {
            (tab.customView as? TextView)?.apply {
                typeface = Typeface.DEFAULT_BOLD
            }
            // The selection is reported to analytics after the tab is restyled.
            SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            (tab.customView as? TextView)?.apply {
                typeface = Typeface.DEFAULT_BOLD
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab) = Unit
    }

    companion object {
        @SensorsDataInstrumented
        private fun onBackClicked(activity: CreatorCommunicationHistoryActivity, view: View) {
            // Order: the click hook runs first, then the activity finishes, and the click is
            // tracked last with the same view.
            ClickAspect.onViewClick(view)
            activity.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
