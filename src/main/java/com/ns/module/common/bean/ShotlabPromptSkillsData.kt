/*
 * Wraps Gson-parsed skill entries; the list is null when "items" is missing.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class ShotlabPromptSkillsData(
    @SerializedName("items")
    val items: List<ShotlabPromptSkillBean>? = null
)
