package com.bralalix.newstudios.videodetail.description

import android.view.View
import com.ns.module.common.http.HttpErrors

/**
 * Reports a failure: logs it, shows the mapped message as a toast, and replaces the loading layout
 * with the error layout.
 */
suspend fun showError(dialog: StoryboardDetailDialog, error: Throwable) {
    error.printStackTrace()
    dialog.toast(HttpErrors.getErrorMsg(error))
    // content keeps its current visibility.
    dialog.binding.loadingLayout.visibility = View.GONE
    dialog.binding.errorLayout.visibility = View.VISIBLE
}
