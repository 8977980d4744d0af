/*
 * Bridges a media scanner completion callback to a suspended coroutine waiting for the scanned
 * file's Uri.
 */
package com.bralalix.newstudios.main.message.group

import android.media.MediaScannerConnection
import android.net.Uri
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class MediaScanCallback(private val continuation: CancellableContinuation<Uri?>) : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        if (continuation.isActive) {
            // The Uri may be null when the scan fails, and it is passed through unchanged.
            continuation.resume(uri)
        }
    }
}
