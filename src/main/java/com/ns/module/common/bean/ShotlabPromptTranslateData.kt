/*
 * Holds a Gson-parsed translated prompt, null when no matching key appears.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class ShotlabPromptTranslateData(
    @SerializedName(value = "translated_prompt", alternate = ["translated_text", "translation"])
    val translatedPrompt: String? = null
)
