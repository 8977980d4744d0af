package com.bralalix.newstudios.ai.chat

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The chat screen's result area (fragment_ai_chat's result_state): a frame over the message list.
 */
class AIChatSelectionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
