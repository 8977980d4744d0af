/*
 * Gson model holding two nullable lists of ShotlabSkuBean, read from the JSON keys "almighty" and
 * "frame".
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class ShotlabVideoModelConfigBean(
    @SerializedName("almighty")
    val almighty: List<ShotlabSkuBean>? = null,
    @SerializedName("frame")
    val frame: List<ShotlabSkuBean>? = null,
)
