package com.bralalix.newstudios.shotlab.create

/**
 * 参考图项目。
 *
 * @property localId   项目本地唯一 ID。
 * @property path       本地路径。
 * @property status     上传状态。
 * @property uploadNo   服务器返回的上传编号。
 * @property previewUrl 服务器返回的预览地址（用于缩略图预览）。
 * @property s3Url      服务器返回的 S3 地址。
 * @property errorMsg   失败详情。
 * @property progressPercent 当前上传进度 0-100。
 */
data class ShotlabReferenceImageItem(
    val localId: String,
    val facts: ShotlabMediaFacts = ShotlabMediaFacts(),
    val path: String,
    val status: UploadStatus,
    val uploadNo: String? = null,
    val previewUrl: String? = null,
    val s3Url: String? = null,
    val errorMsg: String? = null,
    val progressPercent: Int = 0,
)
