/*
 * Gives a remote source item one shape, with a display title and its preview, origin and S3 URLs,
 * whichever backend bean it came from. The two factories copy the URL fields one to one. They
 * differ only in how the title falls back and in whether previewUrl is filled.
 */
package com.bralalix.newstudios.shotlab.source

import com.ns.module.common.bean.ShotlabAssetBean
import com.ns.module.common.bean.ShotlabUserUploadHistoryBean

data class ShotlabSourceRemoteData(
    val title: String? = null,
    val previewImage: String? = null,
    val previewUrl: String? = null,
    val originUrl: String? = null,
    val s3Url: String? = null,
    val originS3Url: String? = null,
    val previewS3Url: String? = null,
    val previewImageS3Url: String? = null
) {
    companion object {
        /**
         * previewUrl stays null here, and only the upload history factory sets it. For the title,
         * if uuid is null and source_id is 42, the title becomes "42". If all three are null, the
         * title is null.
         */
        fun fromAssetBean(data: ShotlabAssetBean) = ShotlabSourceRemoteData(
            // 依次取 uuid、source_id、id。
            title = data.uuid
                ?: data.source_id?.toString()
                ?: data.id?.toString(),
            previewImage = data.preview_image,
            originUrl = data.origin_url,
            s3Url = data.s3_url,
            originS3Url = data.origin_s3_url,
            previewS3Url = data.preview_s3_url,
            previewImageS3Url = data.preview_image_s3_url
        )

        /**
         * If both upload_no and uuid are null, the title stays null.
         */
        fun fromUploadHistoryBean(data: ShotlabUserUploadHistoryBean) = ShotlabSourceRemoteData(
            // 优先 upload_no，没有时用 uuid。
            title = data.upload_no ?: data.uuid,
            previewImage = data.preview_image,
            previewUrl = data.preview_url,
            originUrl = data.origin_url,
            s3Url = data.s3_url,
            originS3Url = data.origin_s3_url,
            previewS3Url = data.preview_s3_url,
            previewImageS3Url = data.preview_image_s3_url
        )
    }
}
