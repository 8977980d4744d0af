/*
 * Holds one banner entry, with Gson mapping the snake_case keys cover_type, cover_video and
 * cover_webp; those three default to null.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class BannerBean(
    var id: Long,
    val title: String?,
    var cover: String?,
    var url: String,
    //跳转
    var link: String,
    var type: String,

    @SerializedName("cover_type")
    var coverType: Int? = null,
    @SerializedName("cover_video")
    var coverVideo: String? = null,
    @SerializedName("cover_webp")
    var coverWebp: String? = null
) {

}
