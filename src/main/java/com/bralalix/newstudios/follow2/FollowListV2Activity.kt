/*
 * Shows two pages of follow lists for one user: the people they follow and the topics they follow.
 * Each page is a fragment that gets the same user id and is-mine flag from the launching intent.
 * onCreate inflates the binding and picks the title by the is-mine flag. It then calls
 * setupViewPager, which fills the shared fragment and title lists, attaches the pager adapter and
 * tabs, adds margins to the tabs, and can open on the topic page.
 */
package com.bralalix.newstudios.follow2

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.note.print.v2.topic.Note2TopicDetailPagerAdapter
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityFollowList2Binding

class FollowListV2Activity : BaseMagicActivity() {
    /**
     * This list and titles run in parallel: the fragment at each index pairs with the title at the
     * same index, and both lists go to the pager adapter.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    private val titles: MutableList<String> = mutableListOf()
    private lateinit var binding: ActivityFollowList2Binding

    /**
     * Built on first read in setupViewPager, after both lists have been filled.
     */
    private val pagerAdapter: Note2TopicDetailPagerAdapter by lazy {
        Note2TopicDetailPagerAdapter(
            supportFragmentManager, fragments, titles
        )
    }

    private val userId: Long by lazy {
        // Falls back to -1 when the intent has no user id, and that value is passed unchanged to
        // both fragments.
        intent.getLongExtra(KEY_USER_ID, -1L)
    }

    private val isMine: Boolean by lazy {
        intent.getBooleanExtra(KEY_IS_MINE, false)
    }

    private val selectTopic: Boolean by lazy {
        // When true, the pager opens on the second page, the topic list, instead of the first.
        intent.getBooleanExtra(KEY_SELECT_TOPIC, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFollowList2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        ui.bindView(true)
        // The title differs for the viewer's own list and another user's list.
        titleText.setText(if (isMine) R.string.user_followee_list else R.string.user_followee_other_list)
        toolbar.elevation = 0f
        // Must run after setContentView, because it reads the binding's pager and tab layout.
        setupViewPager()

    }

    private fun setupViewPager() {

        val folloAupersonBuilder = FolloweeListFragment()
        folloAupersonBuilder.arguments = Bundle().apply {
            // These literal keys equal the KEY_USER_ID and KEY_IS_MINE values declared below.
            putLong("user_id", userId)
            putBoolean("is_mine", isMine)
        }
        fragments += folloAupersonBuilder
        titles += "关注的人"

        val followTopicBuilder = FollowNoteTopicListFragment()
        followTopicBuilder.arguments = Bundle().apply {
            putLong("user_id", userId)
            putBoolean("is_mine", isMine)
        }
        fragments += followTopicBuilder
        titles += "关注的话题"

        binding.viewPager.adapter = pagerAdapter
        // Tabs are created here from the pager's adapter, so the margin loop below must come after
        // this call.
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        try {
            // horizontal margins around each tab view
            val padding = DensityUtil2.dpToPx(this, 8f)
            for (i in 0 until binding.tabLayout.tabCount) {
                // Each tab view is taken as the i-th child of the tab layout's first child; if
                // that child is not a ViewGroup, tab is null and nothing is changed.
                val tab: View? = (binding.tabLayout.getChildAt(0) as? ViewGroup)?.getChildAt(i)

                tab?.apply {
                    // This cast throws if the tab's params are not margin params; the catch then
                    // ends the loop, and later tabs get no margins.
                    val params = layoutParams as ViewGroup.MarginLayoutParams
                    params.marginStart = padding
                    params.marginEnd = padding
                    layoutParams = params
                }

                tab?.requestLayout()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (selectTopic) {
            // Index 1 is the topic page, the second one added; passing false switches pages
            // without the scroll animation.
            binding.viewPager.setCurrentItem(1, false)
        }

    }

    companion object {
        const val KEY_USER_ID = "user_id"
        const val KEY_IS_MINE = "is_mine"
        const val KEY_SELECT_TOPIC = "select_topic"
    }
    
}
