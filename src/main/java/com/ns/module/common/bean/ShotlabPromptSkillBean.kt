/*
 * Gson-mapped skill entry; id and name stay null when the JSON omits them.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class ShotlabPromptSkillBean(
    @SerializedName("skillId")
    val skillId: String? = null,
    @SerializedName("name")
    val name: String? = null
)
