package com.bralalix.newstudios.edu

/**
 * Set when a course purchase went through (MainApp, DownloadEvents.coursePaySuccess) so that
 * CourseDetailActivity reloads the course on its next onResume and then clears the flag.
 * The flag itself is the process-wide one DeepLinkUtils keeps.
 */
object ConsumedFlagHolder {

    var hasConsumed: Boolean
        get() = DeepLinkUtils.INSTANCE.hasConsumed
        set(value) {
            DeepLinkUtils.INSTANCE.hasConsumed = value
        }
}
