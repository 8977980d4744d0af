package com.bralalix.newstudios.videodetail.description

/**
 * Which lifetime a dialog's view-bound work follows; StoryboardDetailDialog names DIALOG.
 */
enum class ViewLifeScope {
    /** Tied to the dialog's own lifecycle. */
    DIALOG,
}
