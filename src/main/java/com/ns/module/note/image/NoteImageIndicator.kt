/*
 * Places a NumberIndicator at the top center of the parent FrameLayout with a 75 pixel top margin.
 * It can then be shown bound to a ViewPager, hidden, or removed from its parent. attach must run
 * first; before it the other calls find no indicator and do nothing.
 */
package com.ns.module.note.image

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.ns.module.transferee.style.IIndexIndicator
import com.ns.module.transferee.view.indicator.NumberIndicator

internal class NoteImageIndicator : IIndexIndicator {

    private var indicator: NumberIndicator? = null

    override fun attach(parent: FrameLayout) {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        params.topMargin = 75
        indicator = NumberIndicator(parent.context)
        indicator!!.layoutParams = params
        parent.addView(indicator)
    }

    override fun onRemove() {
        if (indicator != null) {
            // The view is taken out of its parent but the field is kept, so onShow after onRemove
            // changes a detached view.
            if (indicator!!.parent is ViewGroup) {
                (indicator!!.parent as ViewGroup).removeView(indicator)
            }
        }
    }

    override fun onShow(viewPager: ViewPager) {
        indicator?.apply {
            visibility = View.VISIBLE
            setViewPager(viewPager)
        }
    }

    override fun onHide() {
        indicator?.visibility = View.GONE
    }

}
