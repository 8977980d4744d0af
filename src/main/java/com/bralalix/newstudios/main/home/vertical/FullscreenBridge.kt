package com.bralalix.newstudios.main.home.vertical

import android.widget.LinearLayout
import com.bralalix.newstudios.videodetail.player.FullscreenPlayerCommentHelper

/**
 * Fixed answers for a player that is always fullscreen. The layout fills its parent in both
 * directions.
 */
class FullscreenBridge : FullscreenPlayerCommentHelper.OnFullscreenPlayerBridge {
    override fun isFullscreen(): Boolean {
        return true
    }

    override fun onCommentMaskVisibilityChanged(visible: Boolean) {

    }

    override fun getFullscreenLP(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
    }
}
