/*
 * Moves each download progress report onto the main thread before handing it to the progress
 * updater.
 */
package com.bralalix.newstudios.shotlab.detail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun onDownloadProgress(activity: ShotlabDetailActivity, progress: Int?) {
                withContext(Dispatchers.Main) {
                    updateDownloadProgress(activity, progress)
                }
            }
