/*
 * Holds one color of a picture as an optional rgb string.
 */
package com.ns.module.common.bean

data class SearchPictureColorBean(
    val rgb: String? = null,
)
