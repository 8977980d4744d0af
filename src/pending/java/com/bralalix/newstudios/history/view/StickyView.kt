/*
 * Exposes a sticky view type and checks whether a nullable view is sticky.
 */
package com.bralalix.newstudios.history.view

import android.view.View

interface StickyView {
    /**
     * 返回吸顶的View Type
     */
    val stickViewType: Int

    /**
     * 返回该View是否为吸顶View
     */
    fun isStickyView(view: View?): Boolean
}
