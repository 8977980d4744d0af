package com.bralalix.newstudios.videodetail.description

import android.view.View
import com.ns.module.common.http.HttpErrors

suspend fun showError(dialog: StoryboardDetailDialog, error: Throwable) {
    error.printStackTrace()
    dialog.toast(HttpErrors.getErrorMsg(error))
    // loadingLayout and content keep their current visibility.
    dialog.binding.errorLayout.visibility = View.VISIBLE
}
