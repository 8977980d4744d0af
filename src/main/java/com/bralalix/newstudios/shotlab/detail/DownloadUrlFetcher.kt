/*
 * Asks the activity's task source for the download source of the request's user and source ids,
 * and returns its download_url only when it is non-blank, otherwise null.
 */
package com.bralalix.newstudios.shotlab.detail

internal suspend fun fetchDownloadUrl(
                activity: ShotlabDetailActivity,
                request: ShotlabDetailActivity.ShotlabDetailDownloadRequest,
            ): String? =
                ShotlabDetailActivity.taskResultOf(activity)
                    .fetchDownloadSource(request.userIdValue(), request.sourceIdValue())
                    ?.download_url
                    ?.takeIf { it.isNotBlank() }
