/*
 * Shows a user's relation lists as ViewPager pages, one per tab that the server configures for the
 * target id. onCreate checks the id, picks one of two tab strips for own or other lists, registers
 * for session login and logout, and calls loadRelationTabs. On success applyRelationTabs turns
 * each tab type into a fragment, binds adapter and strip, builds tab labels and evens out tab
 * spacing. A login or logout clears all of this and loads it again.
 */
package com.bralalix.newstudios.relation

import clickaspect.ViewClickTracker
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.RelationTabBean
import com.ns.module.common.bean.RelationTabConfigResult
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicSession
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityRelationContainerBinding
import com.bralalix.newstudios.userinfo.UserInfoPagerAdapter

import me.galterix.utils.async.Promise
import me.galterix.utils.async.resolver.SimpleResolver

@Route(path = "/app/topics_followed2")
class RelationContainerActivity : BaseMagicActivity(), MagicSession.UserEventLogin, MagicSession.UserEventLogout {
    /**
     * Defaults to true when the extra is absent; the != false comparison also treats a null intent
     * as true.
     */
    val isMine: Boolean by lazy { intent?.getBooleanExtra(KEY_IS_MINE, true) != false }
    /**
     * -1 marks a missing id; onCreate finishes the activity on that value before any request is
     * made.
     */
    val targetId by lazy { intent?.getLongExtra(KEY_TARGET_ID, -1L) ?: -1L }
    val targetName by lazy { intent?.getStringExtra(KEY_TARGET_NAME) ?: "" }
    val showFollowA by lazy { intent?.getBooleanExtra(KEY_TARGET_SHOW_FOLLOW_A, false) == true }
    val showFollowB by lazy { intent?.getBooleanExtra(KEY_TARGET_SHOW_FOLLOW_B, false) == true }

    // 选中哪一个tab
    private val selectTab by lazy { intent?.getStringExtra(KEY_SELECT_TAB) ?: "followee" }

    private val selectTopic: Boolean by lazy { intent.getBooleanExtra(KEY_SELECT_TOPIC, false) }

    private lateinit var binding: ActivityRelationContainerBinding
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    private var pagerAdapter: UserInfoPagerAdapter? = null
    private val tabBeans: MutableList<RelationTabBean> = mutableListOf()
    private val fragments: MutableList<Fragment> = mutableListOf()

    override fun shouldUseDarkTheme(): Boolean {
        return true
    }

    override fun setStatusBarTheme(useDarkTheme: Boolean) {
        super.setStatusBarTheme(useDarkTheme)
        ui.setStatusBarColor(ContextCompat.getColor(this, R.color.colorToolbar))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRelationContainerBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // Masks uiMode down to its night bits; in night mode both tab strips get the white_bg
        // color, whichever of them ends up shown.
        if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            ContextCompat.getColor(this, R.color.white_bg).let {
                binding.relationTabLayout.setBackgroundColor(it)
                binding.relationTabLayoutOther.setBackgroundColor(it)
            }
        }
        ui.bindView(true)

        // Stops here without registering the session listener or loading tabs; with no target id
        // there is nothing to request.
        if (targetId == -1L) {
            finish()
            return
        }
        toolbar?.visibility = View.GONE
        setLoadingVisible(true)
        if (targetName.isNotEmpty()) {
            binding.relationTitleOther.text = targetName
        }
        // A limit of 3 keeps up to three pages on each side of the current one alive, so a set of
        // four tabs stays fully created while swiping.
        binding.relationViewpager.offscreenPageLimit = 3
        viewPager = binding.relationViewpager
        // tabLayout points at whichever strip is visible here, and all later tab steps go through
        // it.
        if (isMine) {
            binding.relationTabLayout.visibility = View.VISIBLE
            binding.relationTitleOther.visibility = View.GONE
            binding.relationTabLayoutOther.visibility = View.GONE
            tabLayout = binding.relationTabLayout
        } else {
            binding.relationTabLayout.visibility = View.GONE
            binding.relationTitleOther.visibility = View.VISIBLE
            binding.relationTabLayoutOther.visibility = View.VISIBLE
            tabLayout = binding.relationTabLayoutOther
        }
        binding.relationBack.setOnClickListener { onBackClicked(it) }
        MagicSession.getInstance().addEventListener(this)
        loadRelationTabs()
    }

    /**
     * 对齐 TabLayout 中 Tab 之间的间隔, 这样能保证 Tab 之间的间隔一致
     */
    private fun alignTabLayout() {
        if (!isMine) return
        val layout = tabLayout ?: return
        // Posted so it runs after layout, when the strip and its tab views have measured widths.
        layout.post {
            val tabView = layout.getChildAt(0)
            if (tabView is ViewGroup) {
                val childTotal = tabView.childCount
                if (childTotal <= 0) return@post
                val tabContentTotal = (0 until childTotal).sumBy { index ->
                    val child = tabView.getChildAt(index)
                    if (child is ViewGroup) {
                        val tab = layout.getTabAt(index)
                        val customView = tab?.customView
                        // A tab's custom label width is used when present; otherwise the tab
                        // view's width minus its own padding.
                        val width = customView?.measuredWidth
                                ?: child.measuredWidth - child.paddingLeft - child.paddingRight
                        width
                    } else 0
                }
                val layoutContentWidth = layout.width - layout.paddingLeft - layout.paddingRight
                // Spare width is split into equal left and right padding for every tab: 1000 px of
                // content width, 600 px of labels and 4 tabs give (1000 - 600) / 8 = 50 px per
                // side. When labels already fill the strip, the padding is 0.
                val padding = ((layoutContentWidth - tabContentTotal).coerceAtLeast(0) / (childTotal * 2)).coerceAtLeast(0)
                for (index in 0 until childTotal) {
                    val child = tabView.getChildAt(index)
                    child.setPadding(padding, child.paddingTop, padding, child.paddingBottom)
                }
                tabView.invalidate()
            }
        }
    }

    override fun onDestroy() {
        MagicSession.getInstance().removeEventListener(this)
        super.onDestroy()
    }

    override fun onUserLogin() {
        // Iterates a copy, removing each old page from the FragmentManager before new ones are
        // created; commitAllowingStateLoss avoids the exception a plain commit throws after state
        // is saved.
        val iterator = fragments.toMutableList().iterator()
        while (iterator.hasNext()) {
            val fragment = iterator.next()
            supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
        // Returns the screen to its loading state, hiding the strip until the new tab config
        // arrives in applyRelationTabs.
        setLoadingVisible(true)
        tabLayout?.visibility = View.GONE
        tabBeans.clear()
        fragments.clear()
        viewPager?.adapter = null
        loadRelationTabs()
    }


    override fun onUserLogout() {
        onUserLogin()
    }

    @SensorsDataInstrumented
    private fun onBackClicked(v: View) {
        ViewClickTracker.trackClick(v)
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun loadRelationTabs() {
        fetchRelationTabs().then(object : SimpleResolver<List<RelationTabBean>, Void>() {
            override fun resolve(newValue: List<RelationTabBean>?): Void? {
                if (isFinishing) return null
                setLoadingVisible(false)
                // A missing or empty tab config shows the error view instead of an empty pager.
                if (newValue.isNullOrEmpty()) {
                    setErrorVisible(true, Exception("服务器就没给配置"))
                    return null
                }
                applyRelationTabs(newValue)
                return null
            }
        })
    }

    private fun fetchRelationTabs(): Promise<List<RelationTabBean>> {
        return Promise.make { resolver ->
            val url = String.format(ApiConfig.RELATION_TAB_CONFIG, targetId)
            MagicApiRequest.builder(RelationTabConfigResult::class.java)
                    .get(url)
                    .setResponseListener {
                        // The server list is shown in reverse order: a response of [a, b, c]
                        // becomes tabs c, b, a. A null list resolves with null, which
                        // loadRelationTabs shows as an error.
                        val data = it.data.list?.asReversed()
                        resolver.resolve(data)
                    }
                    .send()
        }
    }

    /**
     * Replaces each tab's default label with an inflated TextView; must run after
     * setupWithViewPager, which rebuilds the tabs from the adapter's titles.
     */
    private fun buildTabViews() {
        tabLayout?.let {
            val tabCount = it.tabCount
            for (position in 0 until tabCount) {
                val tab = it.getTabAt(position) ?: continue
                val customView = layoutInflater.inflate(R.layout.item_relation_tab_item, null) as TextView
                val item = tabBeans.getOrNull(position)
                customView.text = item?.name
                // Bold goes to the page current at build time; after that TabSelectionListener
                // switches bold as the selection changes.
                customView.typeface = if (position == viewPager?.currentItem) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                tab.customView = customView
            }
            it.addOnTabSelectedListener(TabSelectionListener())
        }
    }

    private fun applyRelationTabs(list: List<RelationTabBean>) {
        tabBeans.clear()
        fragments.clear()
        tabBeans.addAll(list)
        // Maps a tab type to its page; own and other lists use different fragment classes, and the
        // mutual tab is typed each_other for own lists but together for others. Unknown types
        // yield null and get no page.
        val genericFragment: (String?) -> Fragment? = gen@{
            if (isMine) {
                when (it) {
                    "followee" -> RelationFollowAFragment()
                    "each_other" -> RelationFollowABFragment()
                    "follower" -> RelationFollowBFragment()
                    "recommend" -> RelationRecommendFragment()
                    else -> null
                }
            } else {
                when (it) {
                    "followee" -> RelationFollowAOtherFragment()
                    "together" -> RelationFollowABOtherFragment()
                    "follower" -> RelationFollowBOtherFragment()
                    "recommend" -> RelationRecommendFragment()
                    else -> null
                }
            }
        }
        fragments.addAll(list.mapNotNull { genericFragment.invoke(it.type) })
        pagerAdapter = UserInfoPagerAdapter(supportFragmentManager, fragments, tabBeans.map { it.name })
        viewPager?.adapter = pagerAdapter
        tabLayout?.setupWithViewPager(viewPager)
        buildTabViews()
        // Picks the page whose type matches the select_tab extra, followee when none was passed;
        // switching after the listener is attached lets it bold that tab.
        val target = tabBeans.indexOfFirst { it.type == selectTab }
        viewPager?.setCurrentItem(target, false)
        tabLayout?.visibility = View.VISIBLE
        // Runs last so the strip is visible before its widths are read in the posted block.
        alignTabLayout()
    }

    companion object {
        const val KEY_IS_MINE = "is_mine"
        const val KEY_TARGET_ID = "target_id"
        const val KEY_TARGET_NAME = "target_name"
        const val KEY_TARGET_SHOW_FOLLOW_A = "target_show_follow_a"
        const val KEY_TARGET_SHOW_FOLLOW_B = "target_show_follow_b"
        const val KEY_SELECT_TAB = "select_tab"
        const val KEY_SELECT_TOPIC = "select_topic"
    }
}
