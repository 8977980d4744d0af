/*
 * One upload permission entry pairing a stock type with its review status.
 */
package com.ns.module.common.bean

data class StockUploadPermissionBean(
    val stockType: String? = null,
    val reviewStatus: String? = null
)
