package com.bralalix.newstudios.videodetail.description

import android.view.View

/**
 * Hides loadingLayout and shows content. errorLayout is left as it is.
 */
suspend fun showContent(dialog: StoryboardDetailDialog) {
    dialog.getBinding().loadingLayout.visibility = View.GONE
    dialog.getBinding().content.visibility = View.VISIBLE
}
