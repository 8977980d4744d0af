/*
 * Wraps the task object found under the JSON key "task".
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class DndShareTaskEnvelope(
    @SerializedName("task")
    val task: DndShareTask? = null
)
