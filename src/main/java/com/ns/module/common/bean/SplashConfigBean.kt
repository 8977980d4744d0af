/*
 * Keeps warm_splash_interval as a raw JsonElement, so any JSON type parses; it is null when
 * absent.
 */
package com.ns.module.common.bean

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class SplashConfigBean(
    @SerializedName("warm_splash_interval")
    val warmSplashInterval: JsonElement? = null
)
