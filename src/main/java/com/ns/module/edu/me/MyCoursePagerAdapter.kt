/*
 * Serves a fixed list of fragments to a pager, titling each page from tabs at the same index; a
 * null fragment list gives zero pages.
 */
package com.ns.module.edu.me

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MyCoursePagerAdapter(
    fm: FragmentManager,
    private val fragments: List<Fragment>?,
    private val tabs: List<CharSequence>,
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return fragments?.size ?: 0
    }

    override fun getItem(position: Int): Fragment {
        return fragments!![position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // The tabs list must have an entry for every fragment index, otherwise this indexing
        // throws.
        return tabs[position]
    }
}
