package app.note.publish

import com.ns.module.note.print.v2.publish.NotePublishDelegate
import okhttp3.ResponseBody
import java.io.File

/** 推导图片的文件名：URL hash 加扩展名，取不到扩展名时用 jpg */
fun buildImageFileName(
    @Suppress("UNUSED_PARAMETER") delegate: NotePublishDelegate?,
    remoteUrl: String,
): String {
    // Example: a/b/pic.png?x=1 gives png, and a/b/noext gives jpg.
    val ext = remoteUrl
        .substringBefore("?")
        .substringAfterLast('/')
        .substringAfterLast('\\')
        .substringAfterLast('.', "")
        .takeIf { it.isNotBlank() && !it.contains('/') && !it.contains('\\') }
        ?: "jpg"
    // toUInt keeps negative hashes from producing a leading minus sign.
    val hash = remoteUrl.hashCode().toUInt().toString(16)
    return "$hash.$ext"
}

/**
 * Writes the body to a temporary file beside target, then renames it into place, so a download
 * that breaks off never leaves a half-written target to be reused as a cached image.
 */
fun ResponseBody.saveAtomically(target: File) {
    val tmpFile = File.createTempFile("download", ".tmp", target.parentFile)
    try {
        tmpFile.outputStream().use { output ->
            byteStream().use { input -> input.copyTo(output) }
        }
        check(tmpFile.renameTo(target)) { "move image to cache failed" }
    } finally {
        tmpFile.delete()
    }
}
