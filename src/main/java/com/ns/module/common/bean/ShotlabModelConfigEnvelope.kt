/*
 * Pairs a code string with a parsed model configuration value.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class ShotlabModelConfigEnvelope(
    @SerializedName("code") val code: String? = null,
    @SerializedName("value") val value: ShotlabModelConfigBean? = null,
)
