/*
 * Holds one share record in the JSON shape Gson maps by the SerializedName keys. It covers the
 * access flags, expiry, price and password settings, display strings, the creating user, and the
 * ids of the shared files, the space and the parent. The class only carries data and has no logic
 * of its own.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor on the JVM, and
 * Gson uses it. Keys missing from the JSON keep these defaults: videoQuality stays VIDEO_1080P and
 * both lists stay empty. Nullable fields such as canSearch, price and maxViews use null to mean
 * not set. The access flags default to false, so a bare instance grants no upload, download,
 * transfer-save or comment rights.
 */
data class DndShareShare(
    @SerializedName("id") val id: String = "",
    @SerializedName("shareToEmail") val shareToEmail: String? = null,
    @SerializedName("expireDay") val expireDay: Int = 0,
    @SerializedName("canUpload") val canUpload: Boolean = false,
    @SerializedName("canDownLoad") val canDownLoad: Boolean = false,
    @SerializedName("canTransferSave") val canTransferSave: Boolean = false,
    @SerializedName("canComment") val canComment: Boolean = false,
    @SerializedName("canSearch") val canSearch: Boolean? = null,
    @SerializedName("videoQuality") val videoQuality: DndShareVideoQuality? = DndShareVideoQuality.VIDEO_1080P,
    @SerializedName("price") val price: Double? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("password") val password: String? = null,
    @SerializedName("maxViews") val maxViews: Int? = null,
    @SerializedName("stripeProductId") val stripeProductId: String? = null,
    @SerializedName("shareThemeId") val shareThemeId: String? = null,
    @SerializedName("wallpaper") val wallpaper: String? = null,
    @SerializedName("name") val name: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("expireDayFormat") val expireDayFormat: String = "",
    @SerializedName("url") val url: String = "",
    @SerializedName("shortCode") val shortCode: String = "",
    @SerializedName("expireAt") val expireAt: String = "",
    @SerializedName("nowTime") val nowTime: String = "",
    @SerializedName("createAt") val createAt: String = "",
    @SerializedName("createAtFormat") val createAtFormat: String = "",
    @SerializedName("expireAtFormat") val expireAtFormat: String = "",
    @SerializedName("disable") val disable: Boolean = false,
    @SerializedName("permission") val permission: List<String> = emptyList(),
    @SerializedName("firstThumbImg") val firstThumbImg: String? = null,
    @SerializedName("firstType") val firstType: String? = null,
    @SerializedName("firstExt") val firstExt: String? = null,
    @SerializedName("fileSystemIds") val fileSystemIds: List<String> = emptyList(),
    @SerializedName("needPassword") val needPassword: Boolean = false,
    @SerializedName("createUser") val createUser: DndShareUser? = null,
    @SerializedName("spaceId") val spaceId: String = "",
    @SerializedName("parentId") val parentId: String = ""
)
