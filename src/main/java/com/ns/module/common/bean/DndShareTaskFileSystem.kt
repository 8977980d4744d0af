/*
 * File or folder details attached to a share task. Every field is nullable and defaults to null
 * when the key is missing.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class DndShareTaskFileSystem(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("ext")
    val ext: String? = null,
    @SerializedName("thumbImg")
    val thumbImg: String? = null
)
