/*
 * Slides a parent view upward in step with a list: scroll distance from a RecyclerView is summed,
 * clamped to a dp-based ceiling, and sent negated to the parent fragment. Subclasses call
 * attachRecyclerForTopTranslation once their list exists, and resetTranslation or resetOffset
 * snaps the offset back to zero. A separate total callback is only stored, for other code to set
 * and read.
 */
package com.bralalix.newstudios.relation

import android.content.res.Resources
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

@StabilityInferred(parameters = 0)
abstract class AbsRelationFollowAInternalFragment : RelationTabFragment() {

    /**
     * Scroll distance in pixels summed so far, always kept within 0..maxTranslation by the scroll
     * listener.
     */
    private var translationOffset = 0f
    private var maxTranslation = 0f

    private var totalCallback: OnRelationFollowATotalCallback? = null

    /**
     * Only the two parent types named here receive the offset; for any other parent both safe
     * casts yield null and nothing moves.
     */
    protected open fun dispatchOffsetToParent(offset: Float) {
        (parentFragment as? RelationFollowAFragment)?.setTabTranslationY(offset)
        (parentFragment as? RelationFollowAOtherFragment)?.setContentTranslationY(offset)
    }

    /**
     * 上滑时顶部筛选tab联动上滑
     */
    protected fun attachRecyclerForTopTranslation(
        recyclerView: RecyclerView,
        MAX_TRANSLATION_DP: Float = 88f
    ) {
        // Converted once per attach, e.g. the default 88 dp at density 3 gives a ceiling of 264
        // px.
        maxTranslation = dpToPx(MAX_TRANSLATION_DP)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy == 0) return

                // Scrolling down (positive dy) grows the offset and scrolling up shrinks it, e.g.
                // 250 + 30 clamps to 264, and 10 - 40 clamps to 0.
                val newOffset = (translationOffset + dy).coerceIn(0f, maxTranslation)
                // Once the offset is pinned at 0 or the ceiling, further scrolling the same way
                // causes no parent call.
                if (newOffset == translationOffset) return
                translationOffset = newOffset

                // Negated so the parent moves up by the distance scrolled.
                dispatchOffsetToParent(-translationOffset)
            }
        })
    }

    fun getTotalCallback(): OnRelationFollowATotalCallback? {
        return totalCallback
    }

    fun resetTranslation() {
        resetOffset()
    }

    protected fun resetOffset() {
        // Clearing the sum as well keeps later scrolls counting from zero, so they match the
        // position sent to the parent.
        translationOffset = 0f
        dispatchOffsetToParent(0f)
    }

    fun setTotalCallback(totalCallback: OnRelationFollowATotalCallback) {
        this.totalCallback = totalCallback
    }

    fun setTotalCallbackOrNull(totalCallback: OnRelationFollowATotalCallback?) {
        this.totalCallback = totalCallback
    }

    private fun dpToPx(dp: Float): Float {
        // Uses the system display density rather than this fragment's own resources.
        val px = dp * Resources.getSystem().displayMetrics.density
        return px
    }
}
