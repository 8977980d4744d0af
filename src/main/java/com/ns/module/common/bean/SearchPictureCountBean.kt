/*
 * Holds a picture's like count, kept mutable so like toggles edit it.
 */
package com.ns.module.common.bean

data class SearchPictureCountBean(
    var count_like: Long? = null
)
