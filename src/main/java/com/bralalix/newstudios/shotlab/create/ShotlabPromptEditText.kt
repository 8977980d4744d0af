/*
 * An EditText with 1.2 times the line spacing multiplier that, while its text can scroll
 * vertically, stops its parent from intercepting the touch, so a drag scrolls the text rather than
 * the surrounding container.
 */
package com.bralalix.newstudios.shotlab.create

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import com.bralalix.newstudios.R

class ShotlabPromptEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {
    private var scrollable = false

    init {
        setLineSpacing(lineSpacingExtra, lineSpacingMultiplier * 1.2f)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // Decided once per gesture at ACTION_DOWN, and true only when the content overflows
            // either way.
            scrollable = canScrollVertically(-1) || canScrollVertically(1)
        }
        if (scrollable) {
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        val handled = super.onTouchEvent(event)
        // Released when the gesture ends so the parent can intercept later gestures.
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            scrollable = false
            parent?.requestDisallowInterceptTouchEvent(false)
        }
        return handled
    }
}
