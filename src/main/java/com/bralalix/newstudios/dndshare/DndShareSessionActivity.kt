/*
 * Hosts a four-tab session screen behind a login check. When no session is logged in, onCreate
 * starts login and finishes. Otherwise it restores the saved tab and collapse value, inflates the
 * layout, sets up a blurred bottom bar and the toolbar, and wires a ViewPager2 with one fragment
 * per Tab. Tab clicks only move the pager, and pageChangeCallback is the one place that records
 * currentTab and refreshes the icons and toolbar. The Mine tab hides the toolbar and lets
 * setMineCollapse pick the status bar icon color, while the other tabs use the toolbar colors.
 */
package com.bralalix.newstudios.dndshare

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.facade.annotation.Route
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.http.MagicSession
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityDndShareSessionBinding

import app.stats.LoginNavigator

import kotlin.jvm.JvmStatic

@Route(path = "/app/dndshare")
class DndShareSessionActivity : BaseDndShareActivity(), MagicSession.UserEventLogout {

    /**
     * Each constant's ordinal is both its pager position and the index saved in state, so
     * reordering changes which fragment shows and what a saved index restores.
     */
    private enum class Tab {
        SPACE,
        LINK,
        MESSAGE,
        MINE
    }

    private lateinit var binding: ActivityDndShareSessionBinding
    /**
     * Only onCreate's restore and pageChangeCallback assign this, so clicks take effect through
     * the pager rather than directly.
     */
    private var currentTab: Tab = Tab.SPACE
    /**
     * Collapse fraction for the Mine tab, kept within 0..1 by setMineCollapse and saved across
     * recreation so the icon choice survives.
     */
    private var mineCollapse = 0f

    override fun shouldUseDarkTheme(): Boolean = true

    /**
     * This can run while binding is still uninitialized, and then only the status bar color is set
     * because the tab and toolbar views do not exist yet.
     */
    override fun setStatusBarTheme(isDarkIcons: Boolean) {
        super.setStatusBarTheme(isDarkIcons)
        if (::binding.isInitialized) {
            binding.dndBottomBarBlur.setOverlayColor(getColor(R.color.dnd_bottom_bar_frost))
            updateTabs(currentTab)
            updateToolbar()
        } else {
            ui.setStatusBarColor(ContextCompat.getColor(this, R.color.dnd_toolbar_background))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The logged-out path finishes before binding is inflated, which is why onDestroy checks
        // binding.isInitialized.
        if (!MagicSession.getInstance().isLoggedIn) {
            LoginNavigator.startLogin(this)
            finish()
            return
        }
        PreviewExtensionConfig.refreshExtensions()
        MagicSession.getInstance().addEventListener(this)

        val tabs = Tab.values()
        // With no saved state the index is 0, and an out-of-range index falls back to SPACE
        // through getOrElse.
        val tabIndex = savedInstanceState?.getInt(STATE_TAB) ?: 0
        currentTab = tabs.getOrElse(tabIndex) { Tab.SPACE }
        mineCollapse = savedInstanceState?.getFloat(STATE_MINE_COLLAPSE) ?: 0f
        binding = ActivityDndShareSessionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The blur samples binding.root, clears each frame with the window background, and tints
        // the result with the frost overlay at a radius of 10f.
        binding.dndBottomBarBlur
            .setupWith(binding.root)
            .setFrameClearDrawable(window.decorView.background)
            .setBlurRadius(10f)
            .setOverlayColor(getColor(R.color.dnd_bottom_bar_frost))

        ui.bindView(true)
        clearElevation()
        ui.setStatusBarColor(ContextCompat.getColor(this, R.color.dnd_toolbar_background))
        ui.setStatusBarDarkIcon(!DndShareUi.isNightMode(this))

        setToolbarVisible(true)
        setTitleIcon(getDrawable(R.drawable.dnd_toolbar_title_3x))
        DndShareIconLoader.setTintedImage(getTitleIcon(), R.drawable.dnd_toolbar_title_3x)
        setRightContainerVisible(false)
        setToolbarHeight(44)

        // The exhaustive when maps each position's Tab to a new fragment, so adding a constant
        // requires a new branch here.
        binding.dndPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = Tab.values().size
            override fun createFragment(position: Int): BaseMagicFragment {
                return when (Tab.values()[position]) {
                    Tab.SPACE -> DndShareSpaceFragment()
                    Tab.LINK -> DndShareLinkFragment()
                    Tab.MESSAGE -> DndShareMessageFragment()
                    Tab.MINE -> DndShareMineFragment()
                }
            }
        }
        // With 4 tabs the limit is 3, which keeps every page attached so that switching tabs does
        // not recreate fragments.
        binding.dndPager.offscreenPageLimit = Tab.values().size - 1
        // Swiping is disabled, so the page changes only through tab clicks.
        binding.dndPager.isUserInputEnabled = false
        binding.dndPager.registerOnPageChangeCallback(pageChangeCallback)

        binding.dndTabSpace.setOnClickListener { onSpaceClick(it) }
        binding.dndTabLink.setOnClickListener { onLinkClick(it) }
        binding.dndTabMessage.setOnClickListener { onMessageClick(it) }
        binding.dndTabMine.setOnClickListener { onMineClick(it) }
        DndShareUi.bindPressEffects(binding.root)

        // This jumps to the restored tab without animation, and the updates are called directly so
        // the UI matches currentTab even if no page-change event arrives.
        binding.dndPager.setCurrentItem(currentTab.ordinal, false)
        updateTabs(currentTab)
        updateToolbar()
    }

    /**
     * The page callback is unregistered only when binding exists, because the logged-out path
     * never inflated it.
     */
    override fun onDestroy() {
        MagicSession.getInstance().removeEventListener(this)
        if (::binding.isInitialized) {
            binding.dndPager.unregisterOnPageChangeCallback(pageChangeCallback)
        }
        super.onDestroy()
    }

    /**
     * The ordinal stored here is read back through getOrElse in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(STATE_TAB, currentTab.ordinal)
        outState.putFloat(STATE_MINE_COLLAPSE, mineCollapse)
        super.onSaveInstanceState(outState)
    }

    override fun onUserLogout() {
        finish()
    }

    private fun onSpaceClick(view: View) {
        selectTab(Tab.SPACE)
    }

    private fun onLinkClick(view: View) {
        selectTab(Tab.LINK)
    }

    private fun onMessageClick(view: View) {
        selectTab(Tab.MESSAGE)
    }

    private fun onMineClick(view: View) {
        selectTab(Tab.MINE)
    }

    /**
     * This does not change currentTab itself; pageChangeCallback does that once the pager reports
     * the page.
     */
    private fun selectTab(tab: Tab) {
        binding.dndPager.setCurrentItem(tab.ordinal, false)
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Positions outside the Tab range are ignored, leaving currentTab and the UI
            // unchanged.
            val tab = Tab.values().getOrNull(position) ?: return
            currentTab = tab
            updateTabs(tab)
            updateToolbar()
        }
    }

    /**
     * On Mine the toolbar is hidden and the content's top margin drops to 0; on the other tabs the
     * margin is 44 dp, matching the 44 toolbar height.
     */
    private fun updateToolbar() {
        val isMineTab = currentTab == Tab.MINE
        setToolbarVisible(!isMineTab)
        setToolbarHeight(44)
        val content = binding.dndSessionContent
        val params = content.layoutParams as FrameLayout.LayoutParams
        params.topMargin = if (isMineTab) {
            0
        } else {
            DndShareUi.dpToPx(this, 44)
        }
        content.layoutParams = params
        if (!isMineTab) {
            setTitleIcon(getDrawable(R.drawable.dnd_toolbar_title_3x))
            DndShareIconLoader.setTintedImage(getTitleIcon(), R.drawable.dnd_toolbar_title_3x)
            setToolbarBackgroundColor(ContextCompat.getColor(this, R.color.dnd_toolbar_background))
            // Non-Mine tabs: status bar takes the toolbar background color.
            ui.setStatusBarColor(ContextCompat.getColor(this, R.color.dnd_toolbar_background))
            ui.setStatusBarDarkIcon(!DndShareUi.isNightMode(this))
        } else {
            // The Mine tab reuses the last stored collapse value instead of the toolbar colors.
            updateStatusBar(mineCollapse)
        }
    }

    /**
     * Dark icons appear only in day mode once collapse reaches 0.5, so 0.4 keeps light icons and
     * 0.5 switches to dark; night mode always uses light icons.
     */
    private fun updateStatusBar(collapse: Float) {
        val t = collapse.coerceIn(0f, 1f)
        // 始终使用透明状态栏
        ui.setStatusBarColor(Color.TRANSPARENT)
        val isNight = DndShareUi.isNightMode(this)
        val darkIcon = !isNight && t >= 0.5f
        ui.setStatusBarDarkIcon(darkIcon)
    }

    /**
     * Input is clamped, so 1.7 becomes 1f and -0.2 becomes 0f; on other tabs the value is only
     * stored until updateToolbar shows Mine.
     */
    fun setMineCollapse(collapse: Float) {
        mineCollapse = collapse.coerceIn(0f, 1f)
        if (currentTab == Tab.MINE) {
            updateStatusBar(mineCollapse)
        }
    }

    /**
     * Only the icons change with selection, and all four labels get the same dnd_text color.
     */
    private fun updateTabs(tab: Tab) {
        val isNight = DndShareUi.isNightMode(this)
        updateTabIcon(
            tab,
            isNight,
            binding.dndTabSpaceIcon,
            Tab.SPACE,
            R.drawable.dnd_tab_space_selected,
            R.drawable.dnd_tab_space
        )
        updateTabIcon(
            tab,
            isNight,
            binding.dndTabLinkIcon,
            Tab.LINK,
            R.drawable.dnd_tab_link_selected,
            R.drawable.dnd_tab_link
        )
        updateTabIcon(
            tab,
            isNight,
            binding.dndTabMessageIcon,
            Tab.MESSAGE,
            R.drawable.dnd_tab_message_selected,
            R.drawable.dnd_tab_message
        )
        updateTabIcon(
            tab,
            isNight,
            binding.dndTabMineIcon,
            Tab.MINE,
            R.drawable.dnd_tab_user_selected,
            R.drawable.dnd_tab_user
        )
        val labels = listOf(
            binding.dndTabSpaceText,
            binding.dndTabLinkText,
            binding.dndTabMessageText,
            binding.dndTabMineText
        )
        labels.forEach { it.setTextColor(ContextCompat.getColor(this, R.color.dnd_text)) }
    }

    /**
     * In day mode the plain drawable is set with no tint. In night mode a selected icon goes
     * through DndShareIconLoader, and an unselected one gets the inactive tint list.
     */
    private fun updateTabIcon(
        selectedTab: Tab,
        isNight: Boolean,
        iconView: ImageView,
        tab: Tab,
        selectedRes: Int,
        unselectedRes: Int
    ) {
        val selected = selectedTab == tab
        val targetRes = if (selected) selectedRes else unselectedRes
        iconView.setImageResource(targetRes)
        if (isNight && selected) {
            DndShareIconLoader.setTintedImage(iconView, selectedRes)
        }
        val tint = if (isNight && !selected) {
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.dnd_tab_inactive))
        } else {
            null
        }
        // Assigning null clears any inactive tint left from an earlier night-mode call when the
        // icon becomes selected or the mode is day.
        iconView.imageTintList = tint
    }

    companion object {
        private const val STATE_TAB = "dnd.session.tab"
        private const val STATE_MINE_COLLAPSE = "dnd.session.mine_collapse"

        /**
         * This applies the same login gate as onCreate but starts login without launching the
         * activity.
         */
        @JvmStatic
        fun start(activity: Activity) {
            if (!MagicSession.getInstance().isLoggedIn) {
                LoginNavigator.startLogin(activity)
                return
            }
            activity.startActivity(Intent(activity, DndShareSessionActivity::class.java))
        }
    }
}
