package com.bralalix.newstudios.videodetail.description

import android.view.View

/**
 * Hides the loading layout and shows the content layout in the dialog's binding.
 */
suspend fun showContent(dialog: StoryboardDetailDialog) {
    dialog.binding.loadingLayout.visibility = View.GONE
    dialog.binding.content.visibility = View.VISIBLE
}
