/*
 * Two-column grid layout manager that reports it cannot scroll vertically.
 */
package com.bralalix.newstudios.main.me

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager

class PromoteLayoutManager(activity: FragmentActivity) : GridLayoutManager(activity, 2) {

    override fun canScrollVertically(): Boolean {
        return false
    }
}
