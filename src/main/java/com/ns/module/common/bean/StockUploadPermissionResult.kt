/*
 * Wraps a nullable list of upload permission entries, defaulting to null.
 */
package com.ns.module.common.bean

data class StockUploadPermissionResult(
    val uploadPermissionList: List<StockUploadPermissionBean>? = null
)
