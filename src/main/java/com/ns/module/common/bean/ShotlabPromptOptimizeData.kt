/*
 * Holds a prompt-optimization reply parsed by Gson; each field is null when absent.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class ShotlabPromptOptimizeData(
    @SerializedName("requestId")
    val requestId: String? = null,
    @SerializedName("optimizedPrompt")
    val optimizedPrompt: String? = null
)
