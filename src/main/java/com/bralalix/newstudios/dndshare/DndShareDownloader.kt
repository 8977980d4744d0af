package com.bralalix.newstudios.dndshare

import android.net.Uri
import android.os.Build

/**
 * Where a team-space download is written: the app's private download folder, the photo or video
 * album, or a folder tree the user picked (with the sub-folder names below it, so a folder keeps
 * its layout). DndShareJsonCodec stores it in a transfer row as a kind and a path.
 */
object DndShareDownloader {
    sealed class DownloadDestination {
        object PrivateDestination : DownloadDestination()

        object ImageDestination : DownloadDestination()

        object VideoDestination : DownloadDestination()

        data class TreeDestination(
            val treeRoot: Uri,
            val parents: List<String> = emptyList(),
        ) : DownloadDestination()
    }

    /**
     * Before Android 10 the shared album is written as files, which needs WRITE_EXTERNAL_STORAGE.
     */
    fun isLegacyStorage(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
}
