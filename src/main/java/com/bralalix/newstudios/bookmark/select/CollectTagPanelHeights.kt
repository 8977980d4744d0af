package com.bralalix.newstudios.bookmark.select

import kotlin.math.max
import kotlin.math.min

/**
 * Height of the collect-tag panel for the current window insets. Without the keyboard the panel
 * keeps its full height (at most the visible window height); with the keyboard it is shortened
 * by the part of the keyboard above the system bar, but never below minPanelHeight.
 */
object CollectTagPanelHeights {

    /** Null while the window has no visible height yet. */
    @JvmStatic
    fun resolveTargetHeight(
        fullTargetHeight: Int,
        windowVisibleHeight: Int,
        keyboardVisible: Boolean,
        imeBottom: Int,
        systemBarsBottom: Int,
        minPanelHeight: Int
    ): Int? {
        if (windowVisibleHeight <= 0) {
            return null
        }
        val available = if (keyboardVisible) {
            windowVisibleHeight - max(imeBottom - systemBarsBottom, 0)
        } else {
            windowVisibleHeight
        }
        return max(min(fullTargetHeight, available), min(minPanelHeight, fullTargetHeight))
    }
}
