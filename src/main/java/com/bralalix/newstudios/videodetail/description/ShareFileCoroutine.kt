/*
 * Opens the system share chooser for a downloaded file through a FileProvider URI, after
 * dismissing the loading view. The MIME type comes from the file name's extension and falls back
 * to a wildcard type. If no app can handle the file, or any step fails, a toast reports it on the
 * dialog instead of an exception being thrown.
 */
package com.bralalix.newstudios.videodetail.description

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.ns.module.note.print.v2.Note2AiTextImageLoading
import java.io.File
import java.util.Locale

suspend fun shareFile(
    loading: Note2AiTextImageLoading,
    file: File,
    context: Context,
    dialog: StoryboardDetailDialog
) {
    if (loading.isShowing) {
        loading.dismiss()
    }
    val extension = MimeTypeMap.getFileExtensionFromUrl(file.name)
    val mimeType = extension?.let {
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.lowercase(Locale.ROOT))
    } ?: "*/*"

    try {
        // A FileProvider must be declared with this authority and cover the file's directory;
        // otherwise getUriForFile throws and the catch shows a toast.
        val authority = "${context.packageName}.provider"
        val uri = FileProvider.getUriForFile(context, authority, file)
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TITLE, file.name)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The read grant together with clipData lets the receiving app open the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            clipData = ClipData.newUri(context.contentResolver, file.name, uri)
        }
        if (shareIntent.resolveActivity(context.packageManager) == null) {
            dialog.toast("\u6ca1\u6709\u53ef\u7528\u5e94\u7528\u5904\u7406\u8be5\u6587\u4ef6")
            return
        }
        val chooser = Intent.createChooser(shareIntent, "\u5206\u4eab\u6587\u4ef6")
        dialog.startActivity(chooser)
    } catch (e: Exception) {
        e.printStackTrace()
        dialog.toast("\u6253\u5f00\u6587\u4ef6\u5931\u8d25: " + e.message)
    }
}
