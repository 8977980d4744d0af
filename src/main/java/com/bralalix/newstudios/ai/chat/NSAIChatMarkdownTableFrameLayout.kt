/*
 * Hosts a markdown table and keeps its children from drawing outside the outline set by its
 * background or outline provider.
 */
package com.bralalix.newstudios.ai.chat

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Clips table content to this view's outline.
 */
class NSAIChatMarkdownTableFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        clipToOutline = true
    }
}
