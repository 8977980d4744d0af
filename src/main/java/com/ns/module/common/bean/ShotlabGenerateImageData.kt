/*
 * Holds one nullable task id, keyed by its property name in JSON.
 */
package com.ns.module.common.bean

data class ShotlabGenerateImageData(
    val task_id: String? = null
)
