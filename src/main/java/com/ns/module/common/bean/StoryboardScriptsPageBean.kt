/*
 * One page of storyboard scripts; Gson reads the list from "scripts" or "list", plus the next page
 * URL.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class StoryboardScriptsPageBean(
    @SerializedName(value = "scripts", alternate = ["list"])
    val scripts: List<StoryboardScriptBean>? = null,
    @SerializedName("next_page_url")
    val next_page_url: String? = null
)
