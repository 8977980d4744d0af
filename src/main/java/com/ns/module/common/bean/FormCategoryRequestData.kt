/*
 * Pairs a parent category id with a child category id.
 */
package com.ns.module.common.bean

data class FormCategoryRequestData(
    val parent_id: Int,
    val child_id: Int
)
