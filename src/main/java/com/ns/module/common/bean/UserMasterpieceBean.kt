/*
 * Wraps one optional video card article, null by default.
 */
package com.ns.module.common.bean

data class UserMasterpieceBean(
    val article: VideoCardBean? = null,
)
