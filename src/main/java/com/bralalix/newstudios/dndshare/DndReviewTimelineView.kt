package com.bralalix.newstudios.dndshare

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Strip under the file player of the share file screen where review markers sit along the
 * timeline. Nothing in the screen feeds it markers yet, so it draws nothing.
 */
class DndReviewTimelineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * One review comment on the timeline, as the candidate list under a marker shows it.
     */
    data class Marker(
        val nicknameText: String,
        val timeLabelText: String,
        val contentText: String,
        val avatarUrl: String?,
    )
}
