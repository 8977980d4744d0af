/*
 * Gson-mapped record of a task's id, state, readiness flag and its file, space and folder ids;
 * each parameter defaults to null, except ready, which defaults to false.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class PrivatePanTask(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("state")
    val state: String? = null,
    @SerializedName("ready")
    val ready: Boolean = false,
    @SerializedName("fileId")
    val fileId: String? = null,
    @SerializedName("spaceId")
    val spaceId: String? = null,
    @SerializedName("folderId")
    val folderId: String? = null,
)
