package model

import android.net.Uri

/**
 * One picture of a note being written. A picture picked on the device carries its local fields
 * (localUri, localPath ...) and [localIsImage]; [image] is the server path, set once uploaded.
 * [step]: 1 waiting for upload, 3 uploaded, 4 upload failed (with [errorMessage]).
 */
data class PrintImage(
    var image: String? = null,
    var localUri: Uri? = null,
    var localPath: String? = null,
    var localTitle: String? = null,
    var localMimeType: String? = null,
    var localSize: Long = 0L,
    var localIsImage: Boolean = false,
    var step: Int = 0,
    var isUploaded: Boolean = false,
    var errorMessage: String? = null
) {
    /** The server address of the picture (same as [image]). */
    val url: String?
        get() = image

    /** The server address of the picture (same as [image]). */
    val remoteUrl: String?
        get() = image

    /** The local file path (same as [localPath]). */
    var path: String?
        get() = localPath
        set(value) {
            localPath = value
        }

    /** Whether the picture is shown from the device rather than from the server. */
    val isLocalFile: Boolean
        get() = localIsImage

    /** Upload state under the name the award/print screens use (same as [step]). */
    var status: Int
        get() = step
        set(value) {
            step = value
        }

    /** The server path once uploaded (same as [image]). */
    var remotePath: String?
        get() = image
        set(value) {
            image = value
        }

    /** Whether the picture was picked on the device (same as [localIsImage]). */
    var isLocal: Boolean
        get() = localIsImage
        set(value) {
            localIsImage = value
        }

    /** Same as [localTitle]. */
    var title: String?
        get() = localTitle
        set(value) {
            localTitle = value
        }

    /** Same as [localMimeType]. */
    var mime: String?
        get() = localMimeType
        set(value) {
            localMimeType = value
        }

    /** Same as [localSize]. */
    var size: Long
        get() = localSize
        set(value) {
            localSize = value
        }

    /** The upload error text (same as [errorMessage]). */
    var error: String?
        get() = errorMessage
        set(value) {
            errorMessage = value
        }
}
