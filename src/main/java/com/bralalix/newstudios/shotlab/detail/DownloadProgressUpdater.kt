/*
 * Pushes a progress value into the activity's download dialog, if one exists, and runs completion
 * handling only when progress equals exactly 100.
 */
package com.bralalix.newstudios.shotlab.detail

internal fun updateDownloadProgress(activity: ShotlabDetailActivity, progress: Int?) {
                ShotlabDetailActivity.downloadProgressDialog(activity)?.updateProgress(progress)
                if (progress == 100) {
                    ShotlabDetailActivity.onDownloadComplete(activity)
                }
            }
