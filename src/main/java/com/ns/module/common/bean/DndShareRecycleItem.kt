package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * A file or folder in the recycle bin of a share space: its id and name, its type ("folder" or a
 * file), size, thumbnail, who changed it last and when, the server's time of the reply (for "n
 * days left"), and what the user may do with it ("delete" allows restoring or deleting it for
 * good). Every parameter has a default, so Gson keeps the default for a missing key.
 */
data class DndShareRecycleItem(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("type") val type: String = "file",
    @SerializedName("fsize") val fsize: Long = 0,
    @SerializedName("thumbImg") val thumbImg: String? = null,
    @SerializedName("updateUser") val updateUser: DndShareUser? = null,
    @SerializedName("updateAt") val updateAt: String? = null,
    @SerializedName("nowTime") val nowTime: String? = null,
    @SerializedName("permission") val permission: List<String> = emptyList(),
)
