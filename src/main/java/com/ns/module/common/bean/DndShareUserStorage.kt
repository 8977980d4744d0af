package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * 账号级别的存储/限制配置
 */
data class DndShareUserStorage(
    @SerializedName("maxStorage") val maxStorage: Long = 0L,
    @SerializedName("maxSpaceNum") val maxSpaceNum: Int = 0,
    @SerializedName("usedStorage") val usedStorage: Long = 0L,
    @SerializedName("annotationAttachmentSizeMB") val annotationAttachmentSizeMB: Int = 0,
    @SerializedName("assetConfig") val assetConfig: List<String> = emptyList(),
    @SerializedName("currentSpaceNum") val currentSpaceNum: Int = 0,
    @SerializedName("downloadRateMBps") val downloadRateMBps: Int = 0,
    @SerializedName("maxCollaboratorDocumentSizeMB") val maxCollaboratorDocumentSizeMB: Int = 0,
    @SerializedName("maxCollaboratorNum") val maxCollaboratorNum: Int = 0,
    @SerializedName("maxShareTimesPerWeek") val maxShareTimesPerWeek: Int = 0,
    @SerializedName("maxTraffic") val maxTraffic: Long = 0L,
    @SerializedName("noticeConfig") val noticeConfig: List<String> = emptyList(),
    @SerializedName("reviewConfig") val reviewConfig: List<String> = emptyList(),
    @SerializedName("shareConfig") val shareConfig: List<String> = emptyList(),
    @SerializedName("shareExpireDay") val shareExpireDay: Int = 0,
    @SerializedName("spaceConfig") val spaceConfig: List<String> = emptyList(),
    @SerializedName("spaceExpireDay") val spaceExpireDay: Int = 0,
    @SerializedName("videoQuality") val videoQuality: List<String> = emptyList(),
)
