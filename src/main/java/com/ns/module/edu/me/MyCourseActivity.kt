/*
 * Shows a user's course-learning summary above two tabbed lists, learned courses and liked
 * courses, and lets a switch toggle the summary between this week and all time. onCreate wires the
 * pager and tabs, then starts a load. loadCourseData fetches the summary as a flow, and
 * bindLearnResult fills the header from it. A full load also rebuilds the tabs through
 * refreshTabs, while a switch-driven load only rebinds the header. The fragments and tabTitles
 * lists are shared with the pager adapter, so they must be changed before notifyDataSetChanged is
 * called. Tab labels read their counts back from the fragments through IMyCourseBridge.
 */
package com.ns.module.edu.me

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import clickaspect.ViewClickTracker

import com.google.android.material.tabs.TabLayout
import com.ns.module.common.ResourceIds
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.utils.DeepLinkUtils as SchemeUtil
import com.ns.module.common.views.AppBarLayoutEventHelper
import com.ns.module.common.views.CanForbidRecyclerView
import com.ns.module.edu.EduResources
import com.ns.module.edu.bean.http.CourseLeanResult
import com.ns.module.edu.databinding.ActivityCourseBinding
import com.ns.module.edu.me.internal.EduLikedFragment
import com.ns.module.edu.me.internal.IMyCourseBridge
import com.ns.module.edu.me.internal.LearnedFragment
import com.ns.module.edu.statis.EduStatistics
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * Also receives calls from its fragments through IMyCourseBridge.IFragmentToActivity, such as
 * refreshTabTitle.
 */
class MyCourseActivity: BaseMagicActivity(), IMyCourseBridge.IFragmentToActivity {
    private lateinit var binding: ActivityCourseBinding
    private lateinit var eventHelper: AppBarLayoutEventHelper

    /**
     * These two lists are the same instances the pager adapter holds, so mutating them here
     * changes what the adapter shows once it is notified.
     */
    private val tabTitles: MutableList<CharSequence> = mutableListOf()
    private val fragmentClasses: MutableList<Class<*>> = mutableListOf()
    private val fragments: MutableList<Fragment> = mutableListOf()
    private lateinit var pagerAdapter: MyCoursePagerAdapter
    /**
     * Set only around the switch revert in loadCourseData, so the checked-change listener can
     * ignore that programmatic change.
     */
    private var revertingSwitch = false

    override fun shouldUseDarkTheme(): Boolean {
        return true
    }

    override fun onErrorViewClicked() {
        // Retrying from the error view is a full load: errors are shown again and the tabs are
        // rebuilt on success.
        loadCourseData(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCourseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)
        titleText.setText(EduResources.Strings.my_course)

        eventHelper = AppBarLayoutEventHelper.get(this)
        eventHelper.init(binding.appBar)

        // The limit is above the two tabs, so neither page is torn down when the user swipes away
        // from it.
        binding.viewpager.offscreenPageLimit = 5
        pagerAdapter =
            MyCoursePagerAdapter(supportFragmentManager, fragments, tabTitles)
        binding.viewpager.adapter = pagerAdapter
        binding.tabLayout.setupWithViewPager(binding.viewpager)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            @SensorsDataInstrumented
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    // Rebuilding the label swaps between the bold and plain markup; the count is
                    // read from the fragment because no total is passed.
                    tab.text = buildTabTitle(tab.position, selected = true)
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    tab.text = buildTabTitle(tab.position, selected = false)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        binding.switchMode.setOnCheckedChangeListener { button, isChecked ->
            // A programmatic revert after a failed load is not a user tap: no reload, no tracking.
            if (revertingSwitch) return@setOnCheckedChangeListener
            ViewClickTracker.trackCheckedChanged(button, isChecked)
            // The query flag is the inverse of the checked state, so checked asks for "all" and
            // unchecked asks for "week", matching isWeek in bindLearnResult.
            loadCourseData(showLoading = false, isCheck = !isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(button)
        }
        loadCourseData(true)
        EduStatistics.logMyCourse()
    }

    fun updateRecyclerEvent(recyclerView: CanForbidRecyclerView) {
        // Passes the current app bar height so the helper can coordinate the list's scrolling with
        // the collapsing bar.
        eventHelper.updateEventStatus(recyclerView, binding.appBar.height)
    }

    private fun addTabFragments() {
        fragments.clear()
        fragments.add(LearnedFragment())
        fragments.add(EduLikedFragment())
    }

    /**
     * Position 0 is the learned tab; any other position is treated as the liked tab. When total is
     * null, the count comes from casting fragments[position], so the fragments must already exist.
     * For example, position 1, unselected, with 12 liked courses gives the plain liked label, two
     * spaces, and a small "12".
     */
    private fun buildTabTitle(position: Int, selected: Boolean, total: Long? = null): Spanned {
        return if (position == 0) {
            var learned = total ?: (fragments[position] as IMyCourseBridge.IActivityToFragment).learnedCount
            if (selected) {
                Html.fromHtml(
                    "<font><b>我学过的</b></font>  <font><small>" + learned + "</small></font>"
                )
            } else {
                Html.fromHtml(
                    "<font>我学过的</font>  <font><small>" + learned + "</small></font>"
                )
            }
        } else {
            var liked = total ?: (fragments[position] as IMyCourseBridge.IActivityToFragment).likedCount
            if (selected) {
                Html.fromHtml(
                    "<font><b>我收藏的</b></font>  <font><small>" + liked + "</small></font>"
                )
            } else {
                Html.fromHtml(
                    "<font>我收藏的</font>  <font><small>" + liked + "</small></font>"
                )
            }
        }
    }

    private fun showError(e: Exception) {
        setErrorVisible(true, e)
    }

    private fun showLoading() {
        setLoadingVisible(true)
    }

    override fun setStatusBarTheme(light: Boolean) {
        super.setStatusBarTheme(light)
        // Whatever light value is passed, the status bar is then painted with the toolbar color.
        ui.setStatusBarColor(resources.getColor(ResourceIds.Colors.colorToolbar))
    }

    private fun onLearnDataRefresh() {
        refreshTabs()
    }

    override fun refreshTabTitle(position: Int) {
        binding.tabLayout.getTabAt(position)?.let { tab ->
            if (position in 0..tabTitles.lastIndex) {
                tab.text =
                    buildTabTitle(position, tab.isSelected)
            }
        }
    }

    private fun refreshTabs() {
        tabTitles.clear()
        fragmentClasses.clear()
        // An explicit total of 0 avoids reading counts from fragments that addTabFragments has not
        // recreated yet. The first tab starts selected.
        tabTitles.add(buildTabTitle(0, selected = true, total = 0L))
        fragmentClasses.add(LearnedFragment::class.java)

        tabTitles.add(buildTabTitle(1, selected = false, total = 0L))
        fragmentClasses.add(EduLikedFragment::class.java)

        addTabFragments()
        // The lists are refilled before this call so that the adapter sees matching titles and
        // fragments.
        pagerAdapter.notifyDataSetChanged()

    }

    // showLoading: report load errors and rebuild the tabs after a successful load
    private fun loadCourseData(showLoading: Boolean = false, isCheck: Boolean = true) {
        lifecycleScope.launch {
            ApiRequests.builder(CourseLeanResult::class.java)
                .withGetUrl(ApiConfig.EDU_NATIVE_COURSE_LEARNED)
                .withParam("type", if (isCheck) "week" else "all")
                .asFlow()
                .onCompletion {
                    // onCompletion runs on both success and failure, so the loading view is hidden
                    // and the content is revealed in either case.
                    setLoadingVisible(false)
                    binding.rootLayout.visibility = View.VISIBLE
                }.catch {
                    if (showLoading) {
                        showError(Exception(it))
                    } else {
                        // A failed switch-driven load puts the switch back to its previous state.
                        // isCheck is the inverse of the new state, so it equals the old one, and
                        // the guard keeps the listener from starting another load.
                        revertingSwitch = true
                        binding.switchMode.isChecked = isCheck
                        revertingSwitch = false
                    }
                }.collect {
                    bindLearnResult(it)
                    if (showLoading) {
                        // The tabs are rebuilt only on full loads, so toggling the switch leaves
                        // the tab pages and their state untouched.
                        onLearnDataRefresh()
                    }
                }
        }
    }

    private fun updateTabTitle(index: Int, selected: Boolean) {
        if (index in 0..tabTitles.lastIndex) {
            // Replaces the stored title with one whose count is read from the fragment at that
            // index.
            tabTitles[index] = buildTabTitle(index, selected)
        }
    }

    private fun bindLearnResult(learnedJsonObject: CourseLeanResult?) {
        // A null result or a missing learn_info leaves the whole header, vip part included, as it
        // was.
        if (learnedJsonObject != null) {
            val learnInfo = learnedJsonObject.learn_info
            val vipInfo = learnedJsonObject.vip_info
            if (learnInfo != null) {
                var isWeek = !binding.switchMode.isChecked
                var learnHour = learnInfo.exceed
                // reused as a flag: 1 when some learning time exists, 0 otherwise
                var scoreHour = learnInfo.duration
                // For example, a duration of 0 or null becomes flag 0 and shows the "none" title,
                // while a duration of 5 becomes flag 1 and shows the learned title filled with
                // exceed.
                if (scoreHour == null || scoreHour <= 0) {
                    scoreHour = 0
                    binding.titleNone.visibility = View.VISIBLE
                    binding.titleLearned.visibility = View.GONE
                } else {
                    scoreHour = 1
                    binding.titleNone.visibility = View.GONE
                    binding.titleLearned.visibility = View.VISIBLE
                }
                binding.titlePrefix.text = if (isWeek) "本周学习超过 " else "累计学习超过 "
                if (scoreHour == 1L) {
                    binding.titleCount.text = learnHour
                } else {
                    binding.titleNone.text = if (isWeek) "开始本周的学习吧" else "开始学习吧"
                }
                binding.description.text = vipInfo?.message
                // The listener is replaced on every bind and captures this result's vipInfo, so a
                // click always follows the latest link.
                binding.description.setOnClickListener {
                    ViewClickTracker.trackClick(it)
                    if (vipInfo != null) {
                        val link = vipInfo.link
                        if (link != null) {
                            SchemeUtil.handleSchemeUrl(this, link)
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
                val descView = binding.description
                if (vipInfo?.link.isNullOrEmpty()) {
                    // The paint persists between binds, so the gradient from an earlier linked
                    // result has to be cleared here.
                    descView.paint.shader = null
                    descView.setTextColor(Color.parseColor("#66FFFFFF"))
                    descView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                } else {
                    descView.setCompoundDrawablesWithIntrinsicBounds(0, 0, EduResources.Gifs.my_course_top_arrow, 0)
                    val paint = descView.paint
                    // The gradient's end x is estimated as text size times character count. For
                    // example, 36px text with 10 characters ends at x=360, and CLAMP keeps the end
                    // color past that point.
                    val mShader: Shader = LinearGradient(0F, 0F, paint.textSize * descView.text.length, descView.height.toFloat(),
                        Color.parseColor("#F9E4B2"),
                        Color.parseColor("#CB8D40"), Shader.TileMode.CLAMP)
                    paint.setShader(mShader)
                    // The text color is set to the gradient's start color.
                    descView.setTextColor(Color.parseColor("#F9E4B2"))
                }

                // These counts are written on every bind, whichever period was requested.
                binding.ingHour.text = learnInfo.duration_hour.toString()
                binding.ingCount.text = learnInfo.learning_course.toString()
                binding.doneCount.text = learnInfo.end_course.toString()
            }
        }
    }
}
