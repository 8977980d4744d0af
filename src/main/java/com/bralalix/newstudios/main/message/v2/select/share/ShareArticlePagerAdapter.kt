/*
 * Builds one ViewPager2 page per TabType entry, in declaration order. It logs each fragment
 * creation with its position, then builds the tab's fragment through
 * ShareArticleTabFragment.newInstance.
 */
package com.bralalix.newstudios.main.message.v2.select.share

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ShareArticlePagerAdapter(
    activity: FragmentActivity
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = TabType.entries.size

    override fun createFragment(position: Int): Fragment {
        val tabType = TabType.entries[position]
        ShareArticleLogger.logEvent(
            "pager_create_fragment",
            tabType = tabType,
            details = "position=$position"
        )
        return ShareArticleTabFragment.newInstance(tabType)
    }
}
