package com.bralalix.newstudios.videodetail.description

import android.content.Context
import android.webkit.MimeTypeMap
import java.util.Locale

object DownloadUtil {
    const val FILE_TYPE_OTHER = 0
    const val FILE_TYPE_IMAGE = 1
    const val FILE_TYPE_VIDEO = 2

    /** The kind of a downloaded file, from its extension's MIME type. */
    @JvmStatic
    fun getFileTypeInt(context: Context, path: String): Int {
        val extension = MimeTypeMap.getFileExtensionFromUrl(path).lowercase(Locale.ROOT)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            ?: context.contentResolver.getType(android.net.Uri.parse(path))
            ?: return FILE_TYPE_OTHER
        return when {
            mimeType.startsWith("image/") -> FILE_TYPE_IMAGE
            mimeType.startsWith("video/") -> FILE_TYPE_VIDEO
            else -> FILE_TYPE_OTHER
        }
    }
}
