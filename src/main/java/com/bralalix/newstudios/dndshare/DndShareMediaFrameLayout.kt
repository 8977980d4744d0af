/*
 * A FrameLayout that forces an exact height derived from its width whenever enforceSixteenByNine
 * is on and the width is constrained. The height is either plain 16:9 or, when collapsible, a
 * scaled height that also depends on editing. Changing any of the three flags requests a new
 * layout. An optional ResizeTrace is given a start time before each measure and layout pass and
 * records the pass afterwards, tagged as media.
 */
package com.bralalix.newstudios.dndshare

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class DndShareMediaFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Public, and onMeasure consults it on every constrained pass.
     */
    val heightState = AspectRatioCalc()

    var editing: Boolean = false
        set(value) {
            // The equality guard skips requestLayout when a flag is set to its current value,
            // which avoids a needless measure pass; the other two setters follow the same rule.
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    var collapsible: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    var enforceSixteenByNine: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    var resizeTrace: ResizeTrace? = null

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val tracker = resizeTrace
        // With no tracker the start time is 0, and the safe calls that follow do nothing.
        val startedAt = tracker?.nanoTimeIfScrolling() ?: 0L
        super.onLayout(changed, left, top, right, bottom)
        resizeTrace?.recordLayout(startedAt, isMedia = true)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val tracker = resizeTrace
        val startedAt = tracker?.nanoTimeIfScrolling() ?: 0L
        // An UNSPECIFIED width carries no usable size, so the parent's specs are passed through
        // unchanged.
        if (enforceSixteenByNine && View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
            // EXACTLY makes the children measure against the computed height, whatever height the
            // parent offered.
            val heightMode = View.MeasureSpec.EXACTLY
            // When collapsible, the width is passed as normalVideoHeight and the editing flag as
            // isOn16x9.
            val heightSize = if (collapsible) {
                heightState.getScaledHeight(normalVideoHeight = widthSize, isOn16x9 = editing)
            } else {
                heightState.get16x9Height(widthSize)
            }
            super.onMeasure(
                widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(heightSize, heightMode)
            )
            resizeTrace?.recordMeasure(startedAt, isMedia = true)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            resizeTrace?.recordMeasure(startedAt, isMedia = true)
        }
    }
}
