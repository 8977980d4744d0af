package com.bralalix.newstudios.shotlab.source

import android.os.Parcelable
import com.ns.module.note.image.pick.PickImageData
import kotlinx.parcelize.Parcelize

/**
 * One material picked on the source select screen, handed back to the create screens under
 * ShotlabSourceSelectActivity.KEY_SELECTED_SOURCES. A local pick carries its picked data and still
 * has to be uploaded; a remote asset carries its s3 url (url), cover (thumbnailUrl), origin url
 * (resourceId) and title (displayName). Durations are in seconds, sizes in bytes, width and height
 * in px.
 */
@Parcelize
data class ShotlabSourceSelectOutput(
    val isLocal: Boolean,
    val durationSeconds: Long? = null,
    val preciseDurationSeconds: Double? = null,
    val sizeBytes: Long? = null,
    val width: Int? = null,
    val height: Int? = null,
    val mediaType: String? = null,
    val pickImageData: PickImageData? = null,
    val url: String? = null,
    val thumbnailUrl: String? = null,
    val resourceId: String? = null,
    val displayName: String? = null,
) : Parcelable {

    // The names the create screens read.

    val isLocalFlag: Boolean get() = isLocal

    val pickImage: PickImageData? get() = pickImageData

    val duration: Double? get() = preciseDurationSeconds

    val mediaDuration: Long? get() = durationSeconds

    val fileSize: Long? get() = sizeBytes

    val s3Url: String? get() = url

    val previewUrl: String? get() = thumbnailUrl

    val sourceUrl: String? get() = resourceId

    val name: String? get() = displayName

    fun getMediaTypeName(): String? = mediaType

    fun getWidthValue(): Int? = width

    fun getHeightPx(): Int? = height

    fun getS3UrlValue(): String? = url

    fun getPreviewUrlValue(): String? = thumbnailUrl

    fun getOriginUrlValue(): String? = resourceId
}
