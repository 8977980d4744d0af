/*
 * Turns a locally picked media file, a remote asset record or an upload-history record into one
 * uniform selectable item. The companion factories derive a prefixed key, a media type and
 * normalized duration and dimension fields. The two remote factories return null when a record's
 * type or identity can't be found. The resolve methods read title and URLs from whichever backing
 * record matches isLocal, trying several URL fields in a fixed order and skipping blank ones.
 */
package com.bralalix.newstudios.shotlab.source

import com.ns.module.note.image.pick.PickImageData
import com.ns.module.common.bean.ShotlabAssetBean
import com.ns.module.common.bean.ShotlabUserUploadHistoryBean

/**
 * The key is prefixed with local: or remote:, so a local item never shares a key with a remote
 * one; width and height are null rather than zero or negative.
 */
data class ShotlabSourceSelectItem(
        val key : String,
        val mediaType : String,
        val isLocal : Boolean,
        val durationSeconds : Long? = null,
        val preciseDurationSeconds : Double? = null,
        val sizeBytes : Long? = null,
        val width : Int? = null,
        val height : Int? = null,
        val localData : PickImageData? = null,
        val remoteData : ShotlabSourceRemoteData? = null,
) {
    fun resolveTitle(): String? {
        return if (isLocal) {
            localData?.title
        } else {
            remoteData?.title
        }
    }

    /**
     * For remote items the first non-blank of previewImage, previewUrl and originUrl wins, so a
     * blank previewImage falls through instead of giving an empty cover.
     */
    fun resolveCoverUrl(): String? {
        return if (isLocal) {
            localData?.path
        } else {
            remoteData?.previewImage?.takeIf { it.isNotBlank() }
                ?: remoteData?.previewUrl?.takeIf { it.isNotBlank() }
                ?: remoteData?.originUrl?.takeIf { it.isNotBlank() }
        }
    }

    /**
     * Does not check isLocal: items built by fromLocal have no remoteData, so this returns null
     * for them, while remote items try the four S3 fields in this order.
     */
    fun resolvePreviewUrl(): String? {
        return remoteData?.s3Url?.takeIf { it.isNotBlank() }
            ?: remoteData?.originS3Url?.takeIf { it.isNotBlank() }
            ?: remoteData?.previewS3Url?.takeIf { it.isNotBlank() }
            ?: remoteData?.previewImageS3Url?.takeIf { it.isNotBlank() }
    }

    /**
     * The remote path prefers originUrl over previewUrl, the reverse of the cover order.
     */
    fun resolvePath(): String? {
        return if (isLocal) {
            localData?.path
        } else {
            remoteData?.originUrl?.takeIf { it.isNotBlank() }
                ?: remoteData?.previewUrl?.takeIf { it.isNotBlank() }
        }
    }

    companion object {
        const val MEDIA_TYPE_IMAGE = "image"
        const val MEDIA_TYPE_VIDEO = "video"
        const val MEDIA_TYPE_AUDIO = "audio"

        fun fromLocal(data : PickImageData, durationMillis : Long? = null) : ShotlabSourceSelectItem {
            // A null mimeType counts as an image, and any type containing video, such as
            // video/mp4, counts as video.
            val isVideo = (data.mimeType ?: "").contains("video")
            // Falls back to the numeric id when the path is null or blank, so the key never ends
            // in an empty identity.
            var identity = data.path.orEmpty()
            if (identity.isBlank()) {
                identity = data.id.toString()
            }
            return ShotlabSourceSelectItem(
                    key = "local:$identity",
                    mediaType = if (isVideo) MEDIA_TYPE_VIDEO else MEDIA_TYPE_IMAGE,
                    isLocal = true,
                    durationSeconds = durationMillis?.let { millisToSeconds(it) },
                    preciseDurationSeconds = durationMillis?.div(1000.0),
                    width = positiveOrNull(data.width),
                    height = positiveOrNull(data.height),
                    localData = data,
            )
        }

        fun fromAsset(data : ShotlabAssetBean) : ShotlabSourceSelectItem? {
            // source_type takes precedence over resource_type, and only image, video or audio is
            // accepted; a record with neither returns null.
            val mediaType = data.source_type?.takeIf { MEDIA_TYPE_IMAGE == it || MEDIA_TYPE_VIDEO == it || MEDIA_TYPE_AUDIO == it }
                ?: data.resource_type?.takeIf { MEDIA_TYPE_IMAGE == it || MEDIA_TYPE_VIDEO == it || MEDIA_TYPE_AUDIO == it }
                ?: return null
            // Identity is tried in the order s3_url, origin_s3_url, uuid, source_id, then id, with
            // blank strings skipped, and a record with none of them is dropped.
            var identity = data.s3_url?.takeIf { it.isNotBlank() }
            if (identity == null) {
                identity = data.origin_s3_url?.takeIf { it.isNotBlank() }
            }
            if (identity == null) {
                identity = data.uuid?.takeIf { it.isNotBlank() }
            }
            if (identity == null) {
                identity = data.source_id?.toString()
            }
            if (identity == null) {
                identity = data.id?.toString()
            }
            if (identity == null) {
                return null
            }
            return ShotlabSourceSelectItem(
                    key = "remote:$identity",
                    mediaType = mediaType,
                    isLocal = false,
                    durationSeconds = data.duration?.let { toPositiveLong(it) },
                    preciseDurationSeconds = data.duration?.toDouble(),
                    width = positiveOrNull(data.width),
                    height = positiveOrNull(data.height),
                    remoteData = ShotlabSourceRemoteData.fromAssetBean(data),
            )
        }

        /**
         * Follows the same steps as fromAsset but reads file_type and upload_no, and it is the
         * only factory that fills sizeBytes.
         */
        fun fromUploadHistory(data : ShotlabUserUploadHistoryBean) : ShotlabSourceSelectItem? {
            val mediaType = data.file_type?.takeIf { MEDIA_TYPE_IMAGE == it || MEDIA_TYPE_VIDEO == it || MEDIA_TYPE_AUDIO == it }
                ?: data.resource_type?.takeIf { MEDIA_TYPE_IMAGE == it || MEDIA_TYPE_VIDEO == it || MEDIA_TYPE_AUDIO == it }
                ?: return null
            var identity = data.s3_url?.takeIf { it.isNotBlank() }
            if (identity == null) {
                identity = data.origin_s3_url?.takeIf { it.isNotBlank() }
            }
            if (identity == null) {
                identity = data.upload_no?.takeIf { it.isNotBlank() }
            }
            if (identity == null) {
                identity = data.id?.toString()
            }
            if (identity == null) {
                return null
            }
            return ShotlabSourceSelectItem(
                    key = "remote:$identity",
                    mediaType = mediaType,
                    isLocal = false,
                    durationSeconds = data.duration?.let { toPositiveLong(it) },
                    preciseDurationSeconds = data.duration?.toDouble(),
                    sizeBytes = data.size,
                    width = positiveOrNull(data.width),
                    height = positiveOrNull(data.height),
                    remoteData = ShotlabSourceRemoteData.fromUploadHistoryBean(data),
            )
        }

        /**
         * Integer division truncates toward zero and negatives clamp to 0, so a sub-second local
         * clip reports 0 rather than null.
         */
        private fun millisToSeconds(durationMillis : Long) : Long {
            val seconds = durationMillis / 1000L
            return if (seconds > 0L) seconds else 0L
        }

        /**
         * Maps null, zero and negative values to null, so null uniformly means an unknown
         * dimension.
         */
        private fun positiveOrNull(value : Int?) : Int? {
            return if (value != null && value > 0) {
                value
            } else {
                null
            }
        }

        /**
         * Truncates toward zero before the check, so 12.7 becomes 12 and 0.5 becomes null.
         */
        private fun toPositiveLong(value : Float) : Long? {
            val longValue = value.toLong()
            return if (longValue > 0L) longValue else null
        }

        private fun parseDurationSeconds(value : String) : Long? {
            val parsed = value.toDoubleOrNull() ?: return null
            val seconds = parsed.toLong()
            return if (seconds > 0) seconds else null
        }
    }
}
